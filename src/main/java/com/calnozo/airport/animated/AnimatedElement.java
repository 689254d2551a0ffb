/*
 * Draws a bitmap centred at a position given as fractions of a parent area, and animates its
 * arrival or departure over time. Callers pass a start time to the constructor or animate(), then
 * call render() each frame with the current time. render translates the graphics to the element's
 * centre, offsets it according to the chosen animation, calls the drawTime hook that subclasses
 * override, and resets the translation. animateOut() plays a fly animation backwards from its
 * start time. getX/getY compute the same fly positions in pixels outside rendering.
 */
package com.calnozo.airport.animated;

import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.ColorMatrixColorFilter;
import com.calnozo.airport.utils.GraphicsContainer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedElement {
	public static final long FLY_TIME = 200;
	public static final int WIGGLE_DEGREE =30;
	public static final long WIGGLE_TIME = 600;
	public static final float STAMP_SMALL = .5f;
	public static final float STAMP_LARGE = 2f;
	public static final long STAMP_SMALL_TIME = 150;
	public static final long STAMP_LARGE_TIME = 300;
	public static final long STAMP_BACK_TIME = 150;
	public static final long FADE_TIME = 200;
	public static final long BOUNCE_TIME = 700;
	public static final float BOUNCE_DIST = .03f;
	/**
	 * With half a bounce of 700/2 = 350, 350*350*GRAVITY = 0.03 = BOUNCE_DIST. The parabola in
	 * render is therefore at rest at each cycle's ends and exactly BOUNCE_DIST above rest at its
	 * middle.
	 */
	public static final float GRAVITY = BOUNCE_DIST*4/BOUNCE_TIME/BOUNCE_TIME;
	
	/**
	 * Centre position as fractions of the parent size; multiplied by parent_width/parent_height to
	 * get pixels.
	 */
	protected float x,y;
	protected float parent_width, parent_height;
	/**
	 * Start time of the current animation; while fly_out is set it is the moment the reverse play
	 * began.
	 */
	private long animate_time;
	private int animation;
	protected Image bmp;
	private boolean fly_out = false;
	protected ColorMatrixColorFilter filter;
	
	/**
	 * Name last loaded by name, so setPNG(String) can skip reloading the same resource.
	 */
	private String current_res = null;
	
	public static class Animation {
		public static final int NONE = 0;
		public static final int STAMP = 1;
		public static final int FLY_LEFT = 3;
		public static final int FLY_RIGHT = 4;
		public static final int FLY_TOP = 5;
		public static final int FLY_BOTTOM = 6;
		public static final int BOUNCE = 7;
		public static final int FADE = 8;
			
	}
	
	public AnimatedElement(MainActivity context, String res, float x, float y, float parent_width, float parent_height, int animation, long animate_time) {
		
		this.x = x;
		this.y = y;
		this.parent_width = parent_width;
		this.parent_height = parent_height;
		this.animation = animation;
		this.animate_time = animate_time;
		try
		{
			// Read from the class path root as <res>.png. On failure only the name is printed and
			// bmp stays null, so this element must not then be measured or drawn.
			bmp = Image.createImage("/" + res + ".png");
		}
		catch (Exception e)
		{
			System.out.println("err: " + res);
		}
		this.current_res = res;
	}
	
	public AnimatedElement(MainActivity context, String res, float x, float y, float parent_width, float parent_height)
	{
		
		this.x = x;
		this.y = y;
		this.parent_width = parent_width;
		this.parent_height = parent_height;
		this.animation = Animation.NONE;
		this.animate_time = 0;
		try
		{
			bmp = Image.createImage("/" + res + ".png");
		}
		catch (Exception e)
		{
			System.out.println("err: " + res);
		}
		this.current_res = res;
	}
	
	/**
	 * Leaves bmp null; setPNG must supply an image before the element is measured or drawn.
	 */
	public AnimatedElement(float x, float y, float parent_width, float parent_height, int animation, long animate_time) {
		
		this.x = x;
		this.y = y;
		this.parent_width = parent_width;
		this.parent_height = parent_height;
		this.animation = animation;
		this.animate_time = animate_time;
		
	}
	
	public AnimatedElement(Image bmp, float x, float y, float parent_width, float parent_height, int animation, long animate_time) {
		this.x = x;
		this.y = y;
		this.parent_width = parent_width;
		this.parent_height = parent_height;
		this.animation = animation;
		this.animate_time = animate_time;

		this.bmp = bmp;
	}
	
	/**
	 * The copy shares the same Image instance and starts with fly_out cleared; filter and the
	 * resource name are not carried over.
	 */
	public AnimatedElement copy()
	{
		return new AnimatedElement(bmp, x, y, parent_width, parent_height, animation, animate_time);
	}
	
	/**
	 * Counts forward from animate_time even while flying out, unlike render and getX/getY.
	 */
	public long getElapsed(long time) {
		return time-animate_time;
	}
	
	public int getAnimation() {
		return animation;
	}
	
	/**
	 * After this the element has no bitmap, so it must not be rendered, measured or hit-tested
	 * until setPNG supplies one.
	 */
	public void recycle() {
		if(bmp!=null) {
			bmp = null;
			System.gc();
		}
	}
	
	/**
	 * x1 and y1 are fractions like x and y. The difference is truncated to thousandths and
	 * compared with half the bitmap size as a fraction of the parent: a 100 px bitmap in a 400 px
	 * parent accepts points within 0.125 of the centre. Elements flying out never match.
	 */
	public boolean inRange(float x1, float y1) {
		if(fly_out) return false;
		
		return Math.abs((int)(1000*(x-x1)))/1000f<bmp.getWidth()/parent_width/2
			&& Math.abs((int)(1000*(y-y1)))/1000f<bmp.getHeight()/parent_height/2;
	}
	
	public int getWidth() {
		return bmp.getWidth();
	}
	
	public int getHeight() {
		return bmp.getHeight();
	}
	
	public void setX(float x) {
		this.x = x;
	}
	
	public void setY(float y) {
		this.y = y;
	}
	
	public float getX(long time) {
		long elapsed;
		// While flying out elapsed counts down, so the motion plays backwards: FLY_TIME at the
		// start, 0 after FLY_TIME.
		if(fly_out) elapsed = FLY_TIME + animate_time - time;
		else elapsed = time - animate_time;
		
		// Negative elapsed, before the start or after a fly-out ends, also takes this branch and
		// places the element further beyond the edge.
		if(elapsed<FLY_TIME) {
			if(animation == Animation.FLY_LEFT) {
				// At elapsed 0 this is -width/2, just off the left edge; x=.5, parent 400, width
				// 100, elapsed 100 gives 200 - 250*100/200 = 75.
				return x*parent_width - ((x*parent_width + getWidth()/2)*(FLY_TIME - elapsed)/(float)FLY_TIME);
			} else if(animation == Animation.FLY_RIGHT) {
				// At elapsed 0 this is parent_width + width/2, just off the right edge.
				return x*parent_width + (((1-x)*parent_width + getWidth()/2)*(FLY_TIME - elapsed)/(float)FLY_TIME);
			}
		}
		// Past the fly window, and for non-fly animations, the resting pixel position is returned.
		return x*parent_width;
	}
	
	/**
	 * Vertical counterpart of getX, used by FLY_TOP and FLY_BOTTOM.
	 */
	public float getY(long time) {
		long elapsed;
		if(fly_out) {
			elapsed = FLY_TIME + animate_time - time;
		} else {
			elapsed = time - animate_time;
		}
		
		if(elapsed<FLY_TIME) {
			if(animation == Animation.FLY_TOP) {
				return y*parent_height - ((y*parent_height+getHeight()/2)*(FLY_TIME - elapsed)/(float)FLY_TIME);
			} else if(animation == Animation.FLY_BOTTOM) {
				return y*parent_height + (((1-y)*parent_height + getHeight()/2)*(FLY_TIME - elapsed)/(float)FLY_TIME);
			}
		}
		return y*parent_height;
	}
	

	public boolean isAnimatingOut() {
		return fly_out;
	}
	
	/**
	 * Keeps the current animation type and replays it backwards from start_time; after FLY_TIME,
	 * elapsed turns negative and render draws nothing.
	 */
	public void animateOut(long start_time) {
		animate_time = start_time;
		fly_out = true;
	}
	
	/**
	 * Clears any fly-out, so an element that animated out can be shown again.
	 */
	public void animate(int animation, long start_time) {
		fly_out = false;

		this.animation = animation;
		this.animate_time = start_time;
	}
	
	public void setPNG(String res) {
		// On a load failure the old bitmap is kept but the name is still recorded, so the same
		// name is not retried.
		if(res.equals(current_res)) return;
		try
		{
			bmp = Image.createImage("/"+res+".png");
		}
		catch (Exception e)
		{
		}
		
		current_res = res;
	}
	
	public void setPNG(Image bmp) {
		this.bmp = bmp;
	}
	
	public void setFilter(ColorMatrixColorFilter filter) {
		this.filter = filter;
	}
	
	public ColorMatrixColorFilter getFilter() {
		return this.filter;
	}
	
	/**
	 * Returns true once the animation has finished. For each listed animation it returns false
	 * without drawing while elapsed is negative: before the start, or after a fly-out has ended.
	 * BOUNCE never reports done.
	 */
	public boolean render(GraphicsContainer canvas, long canvasTime)
	{
		boolean anim_done = false;
		
		long elapsed;
		if(fly_out) elapsed = FLY_TIME + animate_time - canvasTime;
		else elapsed = canvasTime - animate_time;
		
		// All offsets and drawing below are relative to the element's centre.
		canvas.translate((int)(x*parent_width), (int)(y*parent_height));
		
		switch(animation) {
			case Animation.NONE:
				if(elapsed<0) {
					// Resets the translation to the origin rather than removing only this
					// element's offset, so render expects an untranslated canvas.
					canvas.translate(-canvas.getTranslateX(),-canvas.getTranslateY());
					return false;
				}
				anim_done = true;
				break;
				
			case Animation.STAMP:
				float scale = 0;
				if(elapsed<0) {
					canvas.translate(-canvas.getTranslateX(),-canvas.getTranslateY());
					return false;
				}
				else if(elapsed<STAMP_SMALL_TIME) {
					scale = 1 - (1-STAMP_SMALL)*elapsed/(float)STAMP_SMALL_TIME;
				} else if(elapsed<STAMP_SMALL_TIME + STAMP_LARGE_TIME) {
					scale = STAMP_SMALL + (STAMP_LARGE - STAMP_SMALL)*(elapsed-STAMP_SMALL_TIME)/(float)STAMP_LARGE_TIME;
				} else if(elapsed<STAMP_SMALL_TIME + STAMP_LARGE_TIME + STAMP_BACK_TIME) {
					// The stamp reports done after 150 + 300 + 150 = 600 of elapsed time.
					scale = STAMP_LARGE - (STAMP_LARGE - 1)*(elapsed-STAMP_SMALL_TIME-STAMP_LARGE_TIME)/(float)STAMP_BACK_TIME;
				} else {
					scale = 1;
					anim_done = true;
				}
				
				break;
				
			case Animation.FLY_LEFT:
				if(elapsed>=0 && elapsed<FLY_TIME) {
					// Offset shrinks linearly from the full distance past the left edge to zero
					// over FLY_TIME.
					canvas.translate((int)(-((x*parent_width+getWidth()/2)*(FLY_TIME - elapsed)/(float)FLY_TIME)), 0);
				} else if(elapsed<0) {
					canvas.translate(-canvas.getTranslateX(),-canvas.getTranslateY());
					return false;
				}
				else anim_done = true;
				
				break;
				
			case Animation.FLY_RIGHT:
				if(elapsed>=0 && elapsed<FLY_TIME) {
					canvas.translate((int)(((1-x)*parent_width+getWidth()/2)*(FLY_TIME - elapsed)/(float)FLY_TIME), 0);
				}
				else if(elapsed<0) {
					canvas.translate(-canvas.getTranslateX(),-canvas.getTranslateY());
					return false;
				}
				else anim_done = true;
				
				break;
			
			case Animation.FLY_TOP:
				if(elapsed>=0 && elapsed<FLY_TIME) {
					canvas.translate(0, (int)(-(y*parent_height+getHeight()/2)*(FLY_TIME - elapsed)/(float)FLY_TIME));
				}
				else if(elapsed<0) {
					canvas.translate(-canvas.getTranslateX(),-canvas.getTranslateY());
					return false;
				}
				else anim_done = true;
				
				break;
				
			case Animation.FLY_BOTTOM:
				if(elapsed>=0 && elapsed<FLY_TIME) {
					canvas.translate(0, (int)(((1-y)*parent_height+getHeight()/2)*(FLY_TIME - elapsed)/(float)FLY_TIME));
				} else if(elapsed<0) {
					canvas.translate(-canvas.getTranslateX(),-canvas.getTranslateY());
					return false;
				}
				else anim_done = true;
				
				break;
			
			case Animation.BOUNCE:
				if(elapsed<0) {
					canvas.translate(-canvas.getTranslateX(),-canvas.getTranslateY());
					return false;
				}
				// t repeats 0..699 and from_top is 350 at t=0 and 0 at t=350. The offset is 0 at
				// the ends and -BOUNCE_DIST (upward) in the middle, scaled by parent_width
				// although it moves vertically: with parent_width 480 the peak is -14 px.
				long t = (elapsed%BOUNCE_TIME);
				long from_top = Math.abs(t-BOUNCE_TIME/2);
				canvas.translate(0, (int)((-BOUNCE_DIST+from_top*from_top*GRAVITY)*parent_width));
				break;
			
			// FADE applies no change here and counts as done as soon as it starts.
			case Animation.FADE:
				if(elapsed<0) {
					canvas.translate(-canvas.getTranslateX(),-canvas.getTranslateY());
					return false;
				}
				else anim_done = true;
				break;
	
		}
			
		// Drawing goes through drawTime so subclasses receive the frame time.
		drawTime(canvas, canvasTime);
		
		canvas.translate(-canvas.getTranslateX(), -canvas.getTranslateY());
		
		return anim_done;
	}
	
	protected void drawTime(GraphicsContainer g, long canvasTime) {
		draw(g);
	}
	
	/**
	 * Draws centred on the current origin; when a filter is set it is applied to the bitmap on
	 * every draw.
	 */
	protected void draw(GraphicsContainer canvas)
	{
		if(filter!=null) {
			canvas.drawImage(filter.applyTo(bmp), 0,0,Graphics.VCENTER | Graphics.HCENTER);
		} else {
			canvas.drawImage(bmp, 0,0,Graphics.VCENTER | Graphics.HCENTER);
		}
	}
}
