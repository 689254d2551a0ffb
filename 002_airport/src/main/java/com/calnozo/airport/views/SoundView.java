package com.calnozo.airport.views;

import com.calnozo.airport.animated.AnimatedElement;
import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.GraphicsContainer;
import com.calnozo.airport.utils.MotionEvent;

import javax.microedition.lcdui.Image;

public class SoundView
{
	public static class MenuOption
	{
		public static final int NONE			=0;
		public static final int ON				=1;
		public static final int OFF				=2;
	}
	
	private boolean      loaded=false;
	private long         start_time;
	
	private AnimatedElement   on;
	private AnimatedElement   off;
	
	private MainActivity activity;
	
	private int select_option = MenuOption.NONE;
	
	private Image         bg;
	
	public SoundView(MainActivity activity)
	{
		this.activity=activity;
		start_time = System.currentTimeMillis();
		
		try {
			bg = Image.createImage("/opening_bg_sky.png");
		} catch (Exception e) {
		}
	}
	
	public void destroy()
	{
		on.recycle();
		off.recycle();
	}
	
	public AnimatedElement traverse(AnimatedElement element, int d)
	{
		switch (d)
		{
			case 1:
			case 6:
				return element;
	
			case 2:
				return on;
		}
		
		return off;
	}
	
	private void loadResources(float a,float w,float h)
	{
		activity.registerDimensions(w, h);
		on =new AnimatedElement(activity,"soundon",  0.30f,0.50f,       w,h,3,300); // load our bitmaps and set each of their positions, and the number of frames they have
		off=new AnimatedElement(activity,"soundoff",0.70f,0.50f,w,h,4,300); // 0,0 refers to the top left, 1,1 refers to the bottom right
		
		if (activity.getSharedPref().getBoolean("sound_on", true))
		{
			activity.getCanvas().setFocus(on);
		}
		else
		{
			activity.getCanvas().setFocus(off);
		}
		
		loaded=true; // set our loaded flag so that we don't go through this again unless needed
	}
	
	public void onDraw(GraphicsContainer g)
	{
		float w=activity.getCanvas().getRZWidth();
		float h=activity.getCanvas().getRZHeight();
		
		if (!loaded)
		{
			loadResources(w/h,w,h);
		}
	
		boolean drawn=true;    // Tracks if we drew everything (no animations still running)
		long past=System.currentTimeMillis()-start_time; // Time elapsed since view has been created (used for determining current states)
	
		// Draw a solid white page
		g.setColor(0xFFffffff);
		g.fillScreen();
	
		// Draw our elements
		if (!on .render(g, past)) drawn=false;
		if (!off.render(g, past)) drawn=false;
		
		// If not all elements have been drawn, this element isn't done animating yet (post new invalidate)
		if (!drawn)
		{
			activity.invalidate();
		}
	}
	
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		
		activity.invalidate();
		switch (action)
		{
			case 2:
				if      (on .inRange((float) event.getX() / activity.getCanvas().getRZWidth(), (float) event.getY() / activity.getCanvas().getRZHeight())) { select_option=MenuOption.ON;      on .setFilter(MenuView.filter_dark); }
				else if (off.inRange((float) event.getX() / activity.getCanvas().getRZWidth(), (float) event.getY() / activity.getCanvas().getRZHeight())) { select_option=MenuOption.OFF;    off.setFilter(MenuView.filter_dark); }
			return true;

			case 3:
				switch (select_option)
				{
					case MenuOption.ON:      if (!on .inRange((float) event.getX() / activity.getCanvas().getRZWidth(), (float) event.getY() / activity.getCanvas().getRZHeight())) { select_option=MenuOption.NONE; on .setFilter(null); } break;
					case MenuOption.OFF:     if (!off.inRange((float) event.getX() / activity.getCanvas().getRZWidth(), (float) event.getY() / activity.getCanvas().getRZHeight())) { select_option=MenuOption.NONE; off.setFilter(null); } break;
				}
			return true;
			
			case 1:
				switch (select_option)
				{
					case MenuOption.ON     : { on .setFilter(null); activity.getPrefEditor().putBoolean("music_on", true); activity.getPrefEditor().putBoolean("sound_on", true); activity.getPrefEditor().commit(); activity.onSoundComplete(); } break;
					case MenuOption.OFF    : { off.setFilter(null); activity.getPrefEditor().putBoolean("music_on", false); activity.getPrefEditor().putBoolean("sound_on", false); activity.getPrefEditor().commit(); activity.onSoundComplete(); } break;
				}
				select_option = MenuOption.NONE;
			return false;
		}
		return true;
	}
}
