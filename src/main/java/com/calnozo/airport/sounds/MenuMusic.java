/*
 * Plays looping MIDI background music and one-shot MP3 effects through MMAPI players, gated by the
 * "music_on" and "sound_on" preferences. The track name "mainloop" means no MIDI: in that case
 * playMusic closes the music player and startMusic does nothing, and effects play only then. When
 * an effect starts, the current music position is saved so that restarted music can resume from
 * it. The listener restarts background music when a listened-to player reaches its end.
 */
package com.calnozo.airport.sounds;

import com.calnozo.airport.main.MainActivity;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class MenuMusic implements PlayerListener
{
	private MainActivity activity;
	
	private String track;
	private long musictime = 0;
	private Player musicplayer;
	private Player effectplayer;
	
	public MenuMusic( MainActivity activity, int num, int streams )
	{
		this.activity = activity;
		
		// Kitchen and map states start on "mainloop", so no menu music plays there.
		if (this.activity.getState() != MainActivity.State.KITCHEN && this.activity.getState() != MainActivity.State.MAP) track = "pizza_openingscreen_music_j2me";
		else track = "mainloop";
	}
	
	/**
	 * Players are closed and nulled so that startMusic later builds a fresh one.
	 */
	public synchronized void kill()
	{
		stopMusic();
		
		if (musicplayer != null) musicplayer.close();  
		musicplayer = null;
		if (effectplayer != null) effectplayer.close();
		effectplayer = null;
	}
	
	public void playVictory()
	{
		try {
			// The preference defaults to false, so sound stays off until it is set.
			if (!activity.getSharedPref().getBoolean("sound_on", false)) return;
			
			Player music = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/pizza_victory.mp3"), "audio/mpeg");		
	        music.start();
	        // When this tune reaches its end, playerUpdate closes it and restarts background
	        // music.
	        music.addPlayerListener(this);
	        
		} catch (Exception e) { }    
	}
	
	public synchronized void playMusic( String track )
	{
		this.track = track;
		
		// With no player yet, only the track name is recorded, and startMusic creates the player
		// later.
		if (musicplayer == null) return;
		
		if (this.track.equals("mainloop"))
		{
			if (musicplayer.getState() == Player.STARTED) try { musicplayer.stop(); } catch (Exception e) {}
			
			musicplayer.close();
			musicplayer = null;
			
			return;
		}
		
        try {
        	// If music is playing, the new track starts immediately and seeks to the saved
        	// position. Otherwise the player is only prepared and waits for startMusic.
        	if (musicplayer.getState() == Player.STARTED)         	
        	{
	        	musicplayer.stop();
	        	musicplayer.close();
	        	
	        	musicplayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/"+this.track+".mid"), "audio/midi");
	        	// A loop count of -1 repeats indefinitely.
	        	musicplayer.setLoopCount(-1);
	        	
	        	musicplayer.start();
	        	if (musictime > 0) musicplayer.setMediaTime(musictime);
        	}
        	else
        	{
        		musicplayer.close();
        		musicplayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/"+this.track+".mid"), "audio/midi");
        		musicplayer.setLoopCount(-1);
        	}
        	
		} catch (Exception e) { }        
	}
	
	public void playEffect( String sound )
	{
		if (!this.track.equals("mainloop")) return;
		
		try {
			if (!activity.getSharedPref().getBoolean("sound_on", false)) return;
			
			// The music position is saved so that startMusic can resume from it after the effect.
			if (musicplayer != null) musictime = musicplayer.getMediaTime();
			
			// Only one effect plays at a time, and the previous effect player is closed first.
			if (effectplayer != null) effectplayer.close();
			effectplayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/"+sound+".mp3"), "audio/mpeg");
	        effectplayer.start();
		} catch (Exception e) { }   
	}
	
	public synchronized void stopMusic()
	{
		if (musicplayer == null) return;
        try {
        	if (musicplayer.getState() == Player.STARTED) musicplayer.stop();
		} catch (Exception e) { }      
	}
	
	public synchronized void startMusic() 
	{
		if (track.equals("mainloop")) return;
	
			
		try {
			if (!activity.getSharedPref().getBoolean("music_on", false)) return;
			
			// The player is created lazily, and an already playing player is left untouched.
			if (musicplayer == null)
				musicplayer = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/"+track+".mid"), "audio/midi");
			else 
				if (musicplayer.getState() == Player.STARTED) return;
		
			if (!track.equals("mainloop"))
			{
				musicplayer.setLoopCount(-1);
				musicplayer.start();
				// Seeking after start resumes from the position saved by playEffect, if one was
				// saved.
				if (musictime > 0) musicplayer.setMediaTime(musictime);
				
				return;
			} else
			{
				musicplayer.close();
				musicplayer = null;
				
				return;
			}
		
		} catch (Exception e) {}
	}

	public void playerUpdate(Player player, String event, Object eventData) {
		// END_OF_MEDIA is compared by reference, which matches because the player passes the
		// shared constant.
		if(event == PlayerListener.END_OF_MEDIA)
        {
			player.close();
			
			startMusic();
        }
		
	}
}
