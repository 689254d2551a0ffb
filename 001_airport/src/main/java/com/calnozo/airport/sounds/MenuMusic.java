package com.calnozo.airport.sounds;

import com.calnozo.airport.main.MainActivity;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class MenuMusic implements PlayerListener{
	private String track; //name of the music track
	private long musictime = 0;//time into media in microsec
	private Player effectPlayer;
	private Player musicplayer;
	
	private MainActivity activity;
	
	public MenuMusic(MainActivity context, int next, int track_id){
		activity = context;
		track = "mainloop";
	}
	
	public void kill(){
		stopMusic();
		if(musicplayer!=null){
			musicplayer.close();
		}
		musicplayer = null;
	}
	
	
	public void playVictory(){
		try{
	   		if(activity.getSharedPref().getBoolean("sound_on",false)==true){
	   			Player soundEffect = Manager.createPlayer(getClass().getResourceAsStream("/sound/pizza_victory.mp3"), "audio/mpeg");
	   		    soundEffect.start();
	   		    soundEffect.addPlayerListener(this);
	   		}
		}catch(Exception ex){}
	}

	public void playMusic(String name){
		startMusic();
	}
	
	public void playEffect(String name){
		
	}
	
	public synchronized void stopMusic(){
		if(musicplayer==null){return;}
		try{
			if(musicplayer.getState()==Player.STARTED){
				musicplayer.stop();
			}
		}catch(Exception ex){}
	}
	
	public synchronized void startMusic(){
		try{
	   		if(activity.getSharedPref().getBoolean("music_on",false)==true){
	   			if(musicplayer == null){
					musicplayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/"+track+".mid"), "audio/midi"); //load the song
				}
				else{
					if(musicplayer.getState()!=Player.STARTED){
						if(track.equals("mainloop")){
						}
					}else{
						return;
					}
				}
				musicplayer.setLoopCount(-1);
			    musicplayer.start();
			    if(musictime>0){
			    	musicplayer.setMediaTime(musictime);
			    }
	   		}
		}catch(Exception ex){}
	}
	
	public void playerUpdate(Player player, String event, Object data){
		if(event == PlayerListener.END_OF_MEDIA){
			player.close();
			startMusic();
		}

	}
}
