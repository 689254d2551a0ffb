package com.calnozo.airport.views;

import com.calnozo.airport.animated.AnimatedElement;
import com.calnozo.airport.c2m.C2MValues;
import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.GraphicsContainer;
import com.calnozo.airport.utils.MotionEvent;

import javax.microedition.lcdui.Image;

public class LanguageView
{
	public static class MenuOption
	{
		public static final int NONE		=0;
		public static final int EN			=1;
		public static final int FR			=2;
		public static final int DE			=3;
		public static final int PT			=4;
		public static final int ES			=5;
	}

	private boolean      loaded=false;
	private long         start_time;

	private AnimatedElement   en;
	private AnimatedElement   fr;
	private AnimatedElement   de;
	private AnimatedElement   pt;
	private AnimatedElement   es;
	
	private MainActivity activity;
	
	private int select_option = MenuOption.NONE;
	
	private Image         bg;
	
	public LanguageView(MainActivity activity)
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
		en.recycle();
		fr.recycle();
		de.recycle();
		pt.recycle();
		es.recycle();
	}
 
	public AnimatedElement traverse(AnimatedElement element, int d)
	{
		if (element == null)
		{
			switch (activity.getSharedPref().getInt("language",0))
			{
				default:
				case 0: return en;
				case 1: return fr;
				case 2: return de;
				case 3: return pt;
				case 4: return es;
			}
		}
		else
		{
			switch (d)
			{
				case 2:
				case 5:
					return element;
					
				case 1:
					if (element == en) return en;
					if (element == fr) return en;
					if (element == de) return fr;
					if (element == pt) return de;
					if (element == es) return pt;
				break;
	
				case 6:
					if (element == es) return es;
					if (element == pt) return es;
					if (element == de) return pt;
					if (element == fr) return de;
					if (element == en) return fr;
				break;
			}
		}
		
		return element;
	}
	
	private void loadResources(float a,float w,float h)
	{
		activity.registerDimensions(w, h);
		en       =new AnimatedElement(activity,"UKUS_flag",     0.3111979f,0.32421875f,w,h,3,300);
		fr       =new AnimatedElement(activity,"france_flag",   0.3111979f,0.4189453f, w,h,3,400);
		de       =new AnimatedElement(activity,"germany_flag",  0.3111979f,0.5136719f, w,h,3,500);
		pt       =new AnimatedElement(activity,"portugal_flag", 0.3111979f,0.60839844f,w,h,3,600);
		es       =new AnimatedElement(activity,"spain_flag",    0.3111979f,0.703125f,  w,h,3,700);
		
		switch (activity.getSharedPref().getInt("language",0))
		{
			default:
			case 0: activity.getCanvas().setFocus(en); break;
			case 1: activity.getCanvas().setFocus(fr); break;
			case 2: activity.getCanvas().setFocus(de); break;
			case 3: activity.getCanvas().setFocus(pt); break;
			case 4: activity.getCanvas().setFocus(es); break;
		}
		
		loaded=true;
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
		if (!en      .render(g, past)) drawn=false;
		if (!fr      .render(g, past)) drawn=false;
		if (!de      .render(g, past)) drawn=false;
		if (!pt      .render(g, past)) drawn=false;
		if (!es      .render(g, past)) drawn=false;
		
		float coff=w/10;
		activity.getCartoon().renderString(g, 0xFF000000, C2MValues.LANGUAGE_NAME[0], (int)(en       .getX(past) + coff), (int)(en       .getY(past) - w/30));
		activity.getCartoon().renderString(g, 0xFF000000, C2MValues.LANGUAGE_NAME[1], (int)(fr       .getX(past) + coff), (int)(fr       .getY(past) - w/30));
		activity.getCartoon().renderString(g, 0xFF000000, C2MValues.LANGUAGE_NAME[2], (int)(de       .getX(past) + coff), (int)(de       .getY(past) - w/30));
		activity.getCartoon().renderString(g, 0xFF000000, C2MValues.LANGUAGE_NAME[3], (int)(pt       .getX(past) + coff), (int)(pt       .getY(past) - w/30));
		activity.getCartoon().renderString(g, 0xFF000000, C2MValues.LANGUAGE_NAME[4], (int)(es       .getX(past) + coff), (int)(es       .getY(past) - w/30));
	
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
		
		if (!loaded || System.currentTimeMillis()-start_time<700) return false;
		switch (action)
		{
			case 2:
				if      (en      .inRange(en      .getX(2000) / activity.getCanvas().getRZWidth(), (float) event.getY() / activity.getCanvas().getRZHeight())) { select_option=MenuOption.EN;       en      .setFilter(MenuView.filter_dark); }
				else if (fr      .inRange(en      .getX(2000) / activity.getCanvas().getRZWidth(), (float) event.getY() / activity.getCanvas().getRZHeight())) { select_option=MenuOption.FR;       fr      .setFilter(MenuView.filter_dark); }
				else if (de      .inRange(en      .getX(2000) / activity.getCanvas().getRZWidth(), (float) event.getY() / activity.getCanvas().getRZHeight())) { select_option=MenuOption.DE;       de      .setFilter(MenuView.filter_dark); }
				else if (pt      .inRange(en      .getX(2000) / activity.getCanvas().getRZWidth(), (float) event.getY() / activity.getCanvas().getRZHeight())) { select_option=MenuOption.PT;       pt      .setFilter(MenuView.filter_dark); }
				else if (es      .inRange(en      .getX(2000) / activity.getCanvas().getRZWidth(), (float) event.getY() / activity.getCanvas().getRZHeight())) { select_option=MenuOption.ES;       es      .setFilter(MenuView.filter_dark); }
			return true;

			case 3:
				switch (select_option)
				{
					case MenuOption.EN:       if (!en      .inRange(en      .getX(2000) / activity.getCanvas().getRZWidth(), (float) event.getY() / activity.getCanvas().getRZHeight())) { select_option=MenuOption.NONE; en      .setFilter(null); } break;
					case MenuOption.FR:       if (!fr      .inRange(en      .getX(2000) / activity.getCanvas().getRZWidth(), (float) event.getY() / activity.getCanvas().getRZHeight())) { select_option=MenuOption.NONE; fr      .setFilter(null); } break;
					case MenuOption.DE:       if (!de      .inRange(en      .getX(2000) / activity.getCanvas().getRZWidth(), (float) event.getY() / activity.getCanvas().getRZHeight())) { select_option=MenuOption.NONE; de      .setFilter(null); } break;
					case MenuOption.PT:       if (!pt      .inRange(en      .getX(2000) / activity.getCanvas().getRZWidth(), (float) event.getY() / activity.getCanvas().getRZHeight())) { select_option=MenuOption.NONE; pt      .setFilter(null); } break;
					case MenuOption.ES:       if (!es      .inRange(en      .getX(2000) / activity.getCanvas().getRZWidth(), (float) event.getY() / activity.getCanvas().getRZHeight())) { select_option=MenuOption.NONE; es      .setFilter(null); } break;
				}
			return true;
			
			case 1:
				switch (select_option)
				{
					case MenuOption.EN : { en      .setFilter(null); activity.getPrefEditor().putInt("language",0); activity.getPrefEditor().commit(); activity.onLanguageComplete(); } break;
					case MenuOption.FR : { fr      .setFilter(null); activity.getPrefEditor().putInt("language",1); activity.getPrefEditor().commit(); activity.onLanguageComplete(); } break;
					case MenuOption.DE : { de      .setFilter(null); activity.getPrefEditor().putInt("language",2); activity.getPrefEditor().commit(); activity.onLanguageComplete(); } break;
					case MenuOption.PT : { pt      .setFilter(null); activity.getPrefEditor().putInt("language",3); activity.getPrefEditor().commit(); activity.onLanguageComplete(); } break;
					case MenuOption.ES : { es      .setFilter(null); activity.getPrefEditor().putInt("language",4); activity.getPrefEditor().commit(); activity.onLanguageComplete(); } break;
				}
				select_option = MenuOption.NONE;
			return false;
		}
		
		return true;
	}
}
