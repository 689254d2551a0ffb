package com.calnozo.airport.utils;

/**
 * A touch event as MainCanvas hands it to the views:
 * action 1 released, 2 pressed, 3 dragged; x and y in canvas pixels.
 */
public class MotionEvent {
	/**
	 * One of 1, 2 or 3 as listed above. The value is stored as given and is not checked here.
	 */
	private int action;
	private float x;
	private float y;
	
	public MotionEvent(int action, float x, float y){
		this.action = action;
		this.x = x;
		this.y = y;
	}
	
	public int getAction(){
		return action;
	}
	
	public float getX(){
		return x;
	}
	
	public float getY(){
		return y;
	}
}
