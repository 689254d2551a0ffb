/*
 * A named list entry with a done flag, drawn exactly like its base element; the constructor fixes
 * its horizontal position.
 */
package com.calnozo.airport.animated;

import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.GraphicsContainer;

public class OrderItem extends AnimatedElement {
	public static final float TEXT_SCALE = .25f;
	
	private boolean done = false;
	private boolean reduced = false;
	
	private String name;
	
	private MainActivity activity;
	
	public OrderItem(MainActivity activity, String res, float x, float y, float parent_width, float parent_height, int animation, long animate_time, String name, boolean done) {
		super(activity, res, 0.05859375f, y, parent_width, parent_height, animation, animate_time);
		
		this.activity = activity;
		this.name = name.toUpperCase();
		this.done = done;
	}
	
	public void addOne() {
		// Only sets the flag, so repeated calls have no further effect.
		done = true;
	}
	
	public boolean isDone() {
		return done;
	}
	
	@Override
	protected void draw(GraphicsContainer g) {
		super.draw(g);
	}
}
