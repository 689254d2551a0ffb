package com.calnozo.airport.main;

import com.calnozo.airport.animated.AnimatedElement;
import com.calnozo.airport.animated.AnimatedPointer;
import com.calnozo.airport.utils.MotionEvent;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class MainCanvas extends Canvas{
	
	private MainActivity activity;
	private AnimatedElement focus;
	private AnimatedPointer pointer;
	
	public MainCanvas(MainActivity activity){
		this.activity = activity;
	}
	
	public void paint(Graphics g){
		//check for landscape and render landscape view
		if(getWidth()>getHeight()){
			//pause while in the game, the map or the menu
			if(activity.getState()==3 || activity.getState()==4 || activity.getState()==2){
				activity.pause();
			}
			
			String ttext = "";
			switch(activity.getLanguage()){
				case 0:
					ttext = "Please reorientate handset screen.";
					break;
				case 1:
					ttext = "Veuillez rÃ©orienter l'Ã©cran de votre appareil.";
					break;
				case 2:
					ttext = "Bitte den Bildschirm des Handys neu orientieren.";
					break;
				case 3:
					ttext = "Reorienta o ecrÃ£ do telemÃ³vel.";
					break;
				case 4:
					ttext = "Reorienta la pantalla del dispositivo.";
					break;
				default:
					ttext = "Please reorientate handset screen.";
					break;
			}
			ttext = ttext.toUpperCase();
			
			g.setColor(0xFFFFFFFF);
		    g.fillRect(0, 0,getWidth(), getHeight());    
			g.translate(getWidth()/2-activity.getBrady().measure(ttext)/2,getHeight()/2-g.getFont().getHeight()/2);
			activity.getBrady().renderString(g, 0xFF000000, ttext);
			g.translate(-(getWidth()/2-activity.getBrady().measure(ttext)/2),-(getHeight()/2-g.getFont().getHeight()/2));
			activity.invalidate();
		}else{
			switch(activity.getState()){
			case 6:
				activity.getSplashOne().onDraw(g);
				break;
			case 7:
				activity.getSplashTwo().onDraw(g);
				break;
			case 2:
				activity.getMenu().onDraw(g);
				break;
			case 4:
				activity.getMap().onDraw(g);
				break;
			case 3:
				activity.getKitchen().onDraw(g);
				break;
			case 8:
				activity.getSoundView().onDraw(g);
				break;
			case 9:
				activity.getLanguageView().onDraw(g);
				break;
			}
		}
		
	}
	
	private void sendMotionEvent(int ac, int x, int y){
		activity.invalidate();
		
		switch(activity.getState()){
		case 6:
			activity.getSplashOne().onTouchEvent(new MotionEvent(ac,x,y));
			break;
		case 7:
			activity.getSplashTwo().onTouchEvent(new MotionEvent(ac,x,y));
			break;
		case 2:
			activity.getMenu().onTouchEvent(new MotionEvent(ac,x,y));
			break;
		case 4:
			activity.getMap().onTouchEvent(new MotionEvent(ac,x,y));
			break;
		case 3:
			activity.getKitchen().onTouchEvent(new MotionEvent(ac,x,y));
			break;
		case 8:
			activity.getSoundView().onTouchEvent(new MotionEvent(ac,x,y));
			break;
		case 9:
			activity.getLanguageView().onTouchEvent(new MotionEvent(ac,x,y));
			break;
		}
	}
	
	public AnimatedElement getFocus(){
		return focus;
	}
	
	private AnimatedElement getNeighbor(int direction){
		activity.invalidate();
		switch(activity.getState()){
		case 2:
			return activity.getMenu().traverse(focus,direction);
		case 8:
			return activity.getSoundView().traverse(focus,direction);
		case 9:
			return activity.getLanguageView().traverse(focus,direction);
		case 4:
			return activity.getMap().traverse(focus,direction);
		case 3:
			return activity.getKitchen().traverse(focus,direction);
		default:
			return focus;
		}
	}
	
	public void setFocus(AnimatedElement a){
	}
	
	protected void keyPressed(int keyCode) {
		if(keyCode == -11)//back button
			activity.onBackPressed();
	}
	
	protected void keyRepeated(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}
	
	protected void pointerReleased(int x, int y) {
		sendMotionEvent(1,x,y);
	}
	
	protected void pointerPressed(int x, int y) {
		sendMotionEvent(2,x,y);
	}
	
	protected void pointerDragged(int x, int y){
		sendMotionEvent(3,x,y);
	}
}
