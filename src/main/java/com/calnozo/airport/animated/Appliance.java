/*
 * An appliance picture with a badge at its upper right that stamps in when the appliance signals
 * success or a warning.
 */
package com.calnozo.airport.animated;

import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.GraphicsContainer;

import javax.microedition.lcdui.Image;

public class Appliance extends AnimatedElement {
	private AnimatedElement excl;
	private long signal_time;
	private boolean signal_on = false;
	private Image warn, done;
	
	public static final long FLASH_TIME = 500;
	public static final long BLINK_TIME = 1200;
	
	public Appliance(MainActivity activity, String res, Image success, Image fail, float x, float y, float width, float height, int animation, long animate_time) {
		super(activity,res,x,y,width,height, animation, animate_time);
		// The badge sits a third of the appliance size away in parent fractions: a 90 px bitmap in
		// a 450 px parent shifts it .0667 right. bmp is read here, so res must load.
		excl = new AnimatedElement(success, x+bmp.getWidth()/width/3, y-bmp.getHeight()/height/3, width, height, Animation.STAMP, 0);
		warn = fail;
		done = success;
	}
	
	public void signalDone(long animate_time) {
		excl.setPNG(done);
		signal_on = true;
		signal_time = animate_time;
		
		excl.animate(Animation.STAMP, animate_time);
	}
	
	public void signalWarn(long animate_time) {
		excl.setPNG(warn);
		signal_on = true;
		signal_time = animate_time;
		
		excl.animate(Animation.STAMP, animate_time);
	}
	
	public void clearSignal() {
		signal_on = false;
	}
	
	@Override
	public boolean render(GraphicsContainer g, long time) {
		super.render(g,time);
		
		if(signal_on) {
			return excl.render(g,time);
		}
		
		return true;
	}
	
	protected void drawTime(GraphicsContainer g, long time) {
		draw(g);
	}
}
