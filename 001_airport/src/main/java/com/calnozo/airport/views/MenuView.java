package com.calnozo.airport.views;

import com.calnozo.airport.animated.AnimatedElement;
import com.calnozo.airport.c2m.C2MValues;
import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.ColorMatrixColorFilter;
import com.calnozo.airport.utils.List;
import com.calnozo.airport.utils.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuView
{
	/*
	 * inner classes
	 */
	public static class MenuOption
	{
		public final static int NONE		= 0;
		public final static int PLAY 		= 1;
		public final static int OPTIONS 	= 2;
		public final static int HELP 		= 3;
		public final static int MOREGAMES 	= 4;
		public final static int FACEBOOK	= 5;
		public final static int TWITTER		= 6;
		public final static int RESET 		= 7;
		public final static int SOUND 		= 8;
		public final static int BACK		= 10;
		public final static int RESET_YES	= 11;
		public final static int RESET_NO	= 12;
		public final static int HELP_BACK	= 13;
		public final static int HELP_PREV	= 14;
		public final static int HELP_NEXT	= 15;
		public final static int QUIT		= 16;
	}
	
	/*
	 * final static vars
	 */
	public final static ColorMatrixColorFilter filter_dark 		= new ColorMatrixColorFilter(1);
	public final static ColorMatrixColorFilter filter_light 	= new ColorMatrixColorFilter(3);
	public final static ColorMatrixColorFilter filter_bright 	= filter_light;
	public final static ColorMatrixColorFilter filter_dimmed 	= filter_dark;
	public final static long EXTRA_DELAY	= 400L;
	public final static long FLY_SPACING	= 100L;
	public final static int HELP_LINES		= 13;
	public final static long INIT_START_TIME = 2500L;
	
	/*
	 * vars
	 */
	private Image backsky;
	private Image background;
	private AnimatedElement pizzatime;
	private AnimatedElement play;
	private AnimatedElement options;
	private AnimatedElement help;
	private AnimatedElement moregames;
	private AnimatedElement quit;
	private List aelist;
	private MainActivity activity;
	private boolean loaded = false;
	private long start_time;
	private int select_option = MenuOption.NONE;
	
	private boolean menu_loaded = false;
	private boolean options_loaded = false;
	
	private AnimatedElement optioncanv;
	private AnimatedElement reset;
	private AnimatedElement sound;
	private AnimatedElement back;
	
	private long out_time;
	private boolean animate_out = false;
	
	private boolean reset_confirm = false;
	private AnimatedElement resetcanv;
	private AnimatedElement resetyes;
	private AnimatedElement resetno;
	
	private boolean help_loaded = false;
	private AnimatedElement helpcanv;
	private AnimatedElement helpnext;
	private AnimatedElement helpprev;
	private AnimatedElement helpback;
	private int target = MenuOption.NONE;
	
	private boolean quit_confirm = false;
	
	private int dialog_index;
	private String[] dialog_lines;
	
	private boolean initial;
	
	private boolean isquit = false;
	
	private boolean more_confirm = false;
	
	
	/*
	 * constructors
	 */
	public MenuView(MainActivity activity, boolean initial)
	{
		this.activity = activity;
		
		this.initial = initial;
        try
        {
        	backsky = Image.createImage("/opening_bg.png");
        } catch (Exception ex) { }
		
		aelist = new List();
		
		start_time = System.currentTimeMillis();
		
		if (this.initial)
			start_time += INIT_START_TIME;
	}
	
	
	/*
	 * destruction method
	 */
	public void destroy()
	{
		backsky = null;
		background = null;
		pizzatime.recycle();
		quit.recycle();
		if (menu_loaded)
			unloadMenu();
		if (options_loaded)
			unloadOptions();
		System.gc();
	}
	
	
	/*
	 * InputListener methods
	 */
	public AnimatedElement traverse(AnimatedElement elem, int keyCode)
	{
		if (initial)
			return null;
		
		if (elem == null)
		{
			if (menu_loaded)
				return play;
			else if (options_loaded)
				return back;
			else if (help_loaded)
				return helpback;
			else
				return null;
		}
		if (elem == play && quit.getElapsed(System.currentTimeMillis() - start_time) < 200L)
			return play;
		switch (keyCode)
		{
			case 2:
				if (reset_confirm || quit_confirm || more_confirm)
					return resetyes;
				if (menu_loaded)
					return elem;
				else if (options_loaded)
					return elem;
				else if (help_loaded)
					return (elem == helpnext || dialog_index == 0) ? helpback : helpprev;
				else
					return elem;
			case 5:
				if (reset_confirm || quit_confirm || more_confirm)
					return resetno;
				if (menu_loaded)
					return elem;
				else if (options_loaded)
					return elem;
				else if (help_loaded)
					return (elem == helpprev || dialog_index + HELP_LINES >= dialog_lines.length) ? helpback : helpnext;
				else
					return elem;
			case 1:
				if (reset_confirm || quit_confirm || more_confirm)
					return elem;
				if (menu_loaded)
				{
					if (elem == play)
						return quit;
					else if (elem == options)
						return play;
					else if (elem == help)
						return options;
					else if (elem == moregames)
						return help;
					else if (elem == quit)
						return quit;
					else
						return elem;
				}
				else if (options_loaded)
				{
					if (elem == reset)
						return reset;
					else if (elem == sound)
						return reset;
					else if (elem == back)
						return sound;
					else
						return back;
				}
				else if (help_loaded)
					return elem;
				else
					return elem;
			case 6:
				if (reset_confirm || quit_confirm || more_confirm)
					return elem;
				if (menu_loaded)
				{
					if (elem == quit)
						return play;
					else if (elem == play)
						return options;
					else if (elem == options)
						return help;
					else if (elem == help)
					{
						// the more games button is only reachable when the buy setup shows it
						try {
							if (activity.getAppProperty("C2M-BuySetup").equals("menu,exit"))
								return moregames;
						} catch (Exception ex) { }
						return quit;
					}
					else if (elem == moregames)
						return moregames;
					else
						return elem;
				}
				else if (options_loaded)
				{
					if (elem == reset)
						return sound;
					else if (elem == sound)
						return back;
					else if (elem == back)
						return back;
					else
						return back;
				}
				else if (help_loaded)
					return elem;
				else
					return elem;
			default:
				return elem;
		}
	}
	
	public boolean onBack()
	{
		if (isquit)
			return false;
		else if (reset_confirm || quit_confirm || more_confirm)
		{
			activity.invalidate();
			unloadConfirm();
		}
		else if (options_loaded && !animate_out)
		{
			activity.invalidate();
			optionsOut(System.currentTimeMillis() - start_time);
		}
		else if (help_loaded && !animate_out)
		{
			activity.invalidate();
			helpOut(System.currentTimeMillis() - start_time);
		}
		else
		{
			activity.invalidate();
			quitConfirm(System.currentTimeMillis() - start_time);
		}
		return true;
	}
	
	
	/*
	 * animation methods
	 */
	private void loadResources(float screenproportion, float width, float height)
	{
		activity.registerDimensions(width, height);
		aelist.add(pizzatime = new AnimatedElement(activity, "gamelogo", 0.5f, (1 - screenproportion * 4f / 3f) / 2 + screenproportion * 395f / 1536f, width, height, 0, -INIT_START_TIME));
		if (!initial)
			loadMenu(screenproportion, width, height, EXTRA_DELAY);
		aelist.add(quit = new AnimatedElement(activity, "buttons_quitgame_opening", 110f / 1536f, screenproportion * 114f / 1536f + (1 - screenproportion * 4f / 3f) / 2, width, height, 3, 1100L));
		loaded = true;
	}
	
	private void loadMenu(float screenproportion, float width, float height, long delay_time)
	{
		play = new AnimatedElement(activity, "button_play", 0.5f, screenproportion * 1301f / 1536f + (1 - screenproportion * 4f / 3f) / 2, width, height, 3, delay_time + FLY_SPACING * 1);
		options = new AnimatedElement(activity, "button_options", 0.5f, screenproportion * 1542f / 1536f + (1 - screenproportion * 4f / 3f) / 2, width, height, 3, delay_time + FLY_SPACING * 2);
		help = new AnimatedElement(activity, "button_help", 0.5f, screenproportion * 1747f / 1536f + (1 - screenproportion * 4f / 3f) / 2, width, height, 3, delay_time + FLY_SPACING * 3);
		moregames = new AnimatedElement(activity, "button_moregames", 0.5f, screenproportion * 1940f / 1536f + (1 - screenproportion * 4f / 3f) / 2, width, height, 3, delay_time + FLY_SPACING * 4);
		try {
			if (!activity.getAppProperty("C2M-BuySetup").equals("menu,exit"))
				moregames.animateOut(-1000L);
		} catch (Exception ex) { moregames.animateOut(-1000L); };
		aelist.addAll(new AnimatedElement[] {play, options, help, moregames});
		menu_loaded = true;
		activity.getCanvas().setFocus(play);
	}
	
	private void menuOut(long cur_time)
	{
		AnimatedElement[] set;
		if (moregames.isAnimatingOut())
			set = new AnimatedElement[] {play, options, help};
		else
			set = new AnimatedElement[] {play, options, help, moregames};
		for (int i = 0; i < set.length; i++)
		{
			set[i].animate(4, cur_time);
			set[i].animateOut(cur_time);
		}
		out_time = cur_time;
		animate_out = true;
	}
	
	private void unloadMenu()
	{
		AnimatedElement[] set = {play, options, help, moregames};
		for (int i = 0; i < set.length; i++)
		{
			aelist.remove(set[i]);
			set[i].recycle();
		}
		menu_loaded = false;
		animate_out = false;
	}
	
	private void loadOptions(float screenproportion, float width, float height, long delay_time)
	{
		optioncanv = new AnimatedElement(activity, "options_canvas", 0.5f, screenproportion * 1400f / 1536f + (1 - screenproportion * 4f / 3f), width, height, 3, delay_time);
		reset = new AnimatedElement(activity, activity.getLanguageCode() + "button_resetprogress", 0.5f, screenproportion * 1278f / 1536f + (1 - screenproportion * 4f / 3f), width, height, 3, delay_time);
		if (activity.getSharedPref().getBoolean("sound_on", true))
			sound = new AnimatedElement(activity, "toggleon_sound", 0.5f, screenproportion * 1479f / 1536f + (1 - screenproportion * 4f / 3f), width, height, 3, delay_time);
		else
			sound = new AnimatedElement(activity, "toggleoff_sound", 0.5f, screenproportion * 1479f / 1536f + (1 - screenproportion * 4f / 3f), width, height, 3, delay_time);
		back = new AnimatedElement(activity, "button_back", 396f / 1536f, screenproportion * 1698f / 1536f + (1 - screenproportion * 4f / 3f), width, height, 3, delay_time);
		aelist.addAll(new AnimatedElement[] {optioncanv, reset, sound, back});
		options_loaded = true;
		activity.getCanvas().setFocus(sound);
	}
	
	private void optionsOut(long cur_time)
	{
		AnimatedElement[] set = {optioncanv, reset, sound, back};
		for (int i = 0; i < set.length; i++)
		{
			set[i].animate(4, cur_time);
			set[i].animateOut(cur_time);
		}
		out_time = cur_time;
		animate_out = true;
	}
	
	private void unloadOptions()
	{
		AnimatedElement[] set = {optioncanv, reset, sound, back};
		for (int i = 0; i < set.length; i++)
		{
			aelist.remove(set[i]);
			set[i].recycle();
		}
		options_loaded = false;
		animate_out = false;
	}
	
	private void loadHelp(float screenproportion, float width, float height, long delay_time)
	{
		
		helpcanv = new AnimatedElement(activity, "help_screen_canvas", 0.5f, screenproportion * 940f / 1536f + (1 - screenproportion * 4f / 3f), width, height, 3, delay_time);
		helpback = new AnimatedElement(activity, "button_backtomenu", 0.5f, screenproportion * 1541f / 1536f + (1 - screenproportion * 4f / 3f), width, height, 3, delay_time);
		helpnext = new AnimatedElement(activity, "button_next", 1216f / 1536f, screenproportion * 1541f / 1536f + (1 - screenproportion * 4f / 3f), width, height, 3, delay_time);
		helpprev = new AnimatedElement(activity, "button_previous", 342f / 1536f, screenproportion * 1541f / 1536f + (1 - screenproportion * 4f / 3f), width, height, 3, delay_time);
		
		this.dialog_index = 0;
		float cur_length = 0;
		int lines = 1;
		String finalmsg = C2MValues.HELP_MENU[activity.getLanguage()].toUpperCase() + " ";
		finalmsg = finalmsg.replace('\251', 'c');
		// first pass counts the lines: "/" starts a new line, "//" starts a new page
		for (int i = 0; i + 1 < finalmsg.length(); i = finalmsg.indexOf(" ", i + 1))
		{
	    	if (finalmsg.charAt(i+1) == '/')
	    	{
	    		if (finalmsg.charAt(i+2) == '/')
	    		{
	    			i += 3;
		    		cur_length = 0;
	    			do
	    			{
	    				lines++;
	    			}
	    			while ((lines - 1) % HELP_LINES != 0);
	    		}
	    		else
	    		{
	    			i += 2;
	    			cur_length = 0;
	    			lines++;
	    		}
	    	}
			if (cur_length + activity.getBrady().measure(finalmsg.substring(i, finalmsg.indexOf(" ", i + 1))) < 1160f * width / 1536)
			{
				cur_length += activity.getBrady().measure(finalmsg.substring(i, finalmsg.indexOf(" ", i + 1)));
			}
			else
			{
				cur_length = activity.getBrady().measure(finalmsg.substring(i, finalmsg.indexOf(" ", i + 1)));
	    		lines++;
			}
		}
		dialog_lines = new String[lines];
		dialog_lines[0] = " ";
		cur_length = 0;
		int cur_line = 0;
		// second pass fills the lines
		for (int i = 0; i + 1 < finalmsg.length(); i = finalmsg.indexOf(" ", i + 1))
		{
	    	if (finalmsg.charAt(i+1) == '/')
	    	{
	    		if (finalmsg.charAt(i+2) == '/')
	    		{
	    			i += 3;
		    		cur_length = 0;
		    		do
	    			{
		    			cur_line++;
		    			dialog_lines[cur_line] = "";
	    			}
	    			while (cur_line % HELP_LINES != 0);
	    		}
	    		else
	    		{
	    			i += 2;
	    			cur_length = 0;
	    			cur_line++;
	    			dialog_lines[cur_line] = "";
	    		}
	    	}
			if (cur_length + activity.getBrady().measure(finalmsg.substring(i, finalmsg.indexOf(" ", i + 1))) < 1160f * width / 1536)
			{
				cur_length += activity.getBrady().measure(finalmsg.substring(i, finalmsg.indexOf(" ", i + 1)));
				dialog_lines[cur_line] = dialog_lines[cur_line] + finalmsg.substring(i, finalmsg.indexOf(" ", i + 1));
			}
			else
			{
				cur_length = activity.getBrady().measure(finalmsg.substring(i, finalmsg.indexOf(" ", i + 1)));
				dialog_lines[++cur_line] = finalmsg.substring(i, finalmsg.indexOf(" ", i + 1));
			}
		}
		aelist.addAll(new AnimatedElement[] {helpcanv, helpback, helpnext});
		help_loaded = true;
		activity.getCanvas().setFocus(helpback);
	}
	
	private void helpOut(long cur_time)
	{
		AnimatedElement[] set = {helpcanv, helpback, helpnext, helpprev};
		for (int i = 0; i < set.length; i++)
		{
			set[i].animate(4, cur_time);
			set[i].animateOut(cur_time);
		}
		out_time = cur_time;
		animate_out = true;
	}
	
	private void unloadHelp()
	{
		AnimatedElement[] set = {helpcanv, helpback, helpnext, helpprev};
		for (int i = 0; i < set.length; i++)
		{
			aelist.remove(set[i]);
			set[i].recycle();
		}
		help_loaded = false;
		animate_out = false;
		dialog_index = 0;
	}
	
	private void resetConfirm(long cur_time)
	{
		float index = (float)activity.getCanvas().getWidth() / (float)backsky.getWidth();
		float width = backsky.getWidth();
		float height = activity.getCanvas().getHeight() / index;
		float screenproportion = width / height;
		
		resetcanv = new AnimatedElement(activity, "resetgame_confirmation_canvas", 0.5f, (1 - screenproportion * 4f / 3f) + screenproportion * 1236f / 1536f, width, height, 3, cur_time);
		resetyes = new AnimatedElement(activity, "button_ok", 550f / 1536f, (1 - screenproportion * 4f / 3f) + screenproportion * 1527f / 1536f, width, height, 3, cur_time);
		resetno = new AnimatedElement(activity, "button_no", 986f / 1536f, (1 - screenproportion * 4f / 3f) + screenproportion * 1527f / 1536f, width, height, 3, cur_time);
		reset_confirm = true;
		activity.getCanvas().setFocus(resetno);
	}
	
	public void quitSelect()
	{
		if (quit == null)
			return;
		if (quit.getElapsed(System.currentTimeMillis() - start_time) < 200L)
			return;
		if (!quit_confirm && !options_loaded && !help_loaded && !reset_confirm)
			quitConfirm(System.currentTimeMillis() - start_time);
	}
	
	private void quitConfirm(long cur_time)
	{
		float index = (float)activity.getCanvas().getWidth() / (float)backsky.getWidth();
		float width = backsky.getWidth();
		float height = activity.getCanvas().getHeight() / index;
		float screenproportion = width / height;
		
		resetcanv = new AnimatedElement(activity, "resetgame_confirmation_canvas", 0.5f, (1 - screenproportion * 4f / 3f) + screenproportion * 1236f / 1536f, width, height, 3, cur_time);
		resetyes = new AnimatedElement(activity, "button_ok", 550f / 1536f, (1 - screenproportion * 4f / 3f) + screenproportion * 1527f / 1536f, width, height, 3, cur_time);
		resetno = new AnimatedElement(activity, "button_no", 986f / 1536f, (1 - screenproportion * 4f / 3f) + screenproportion * 1527f / 1536f, width, height, 3, cur_time);
		quit_confirm = true;
		activity.getCanvas().setFocus(resetno);
	}
	
	private void moreConfirm(long cur_time)
	{
		float index = (float) activity.getCanvas().getWidth() / (float) backsky.getWidth();
		float width = backsky.getWidth();
		float height = activity.getCanvas().getHeight() / index;
		float screenproportion = width / height;
		
		resetcanv = new AnimatedElement(activity, "resetgame_confirmation_canvas", 0.5f, (1 - screenproportion * 4f / 3f) + screenproportion * 1236f / 1536f, width, height, 3, cur_time);
		resetyes = new AnimatedElement(activity, "button_ok", 550f / 1536f, (1 - screenproportion * 4f / 3f) + screenproportion * 1527f / 1536f, width, height, 3, cur_time);
		resetno = new AnimatedElement(activity, "button_no", 986f / 1536f, (1 - screenproportion * 4f / 3f) + screenproportion * 1527f / 1536f, width, height, 3, cur_time);
		more_confirm = true;
		activity.getCanvas().setFocus(resetno);
	}
	
	private void unloadConfirm()
	{
		resetcanv.recycle();
		resetyes.recycle();
		resetno.recycle();
		if (reset_confirm)
			activity.getCanvas().setFocus(back);
		else if (quit_confirm)
			activity.getCanvas().setFocus(quit);
		else if (more_confirm)
			activity.getCanvas().setFocus(moregames);
		reset_confirm = false;
		quit_confirm = false;
		more_confirm = false;
	}
	
	
	/*
	 * rendering methods
	 */
	public void onDraw(Graphics g)
	{
		float index = (float)activity.getCanvas().getWidth() / (float)backsky.getWidth();
		float width = backsky.getWidth();
		float height = ((float)activity.getCanvas().getHeight()) / index;
		if (!loaded)
			loadResources(width / height, width, height);
		boolean invalidate = false;
		long cur_time = System.currentTimeMillis() - start_time;
		if (animate_out && cur_time - out_time > 200L)
		{
			if (menu_loaded)
			{
				unloadMenu();
				if (target == MenuOption.OPTIONS)
					loadOptions(width / height, width, height, cur_time);
				else
					loadHelp(width / height, width, height, cur_time);
			}
			else if (options_loaded)
			{
				unloadOptions();
				loadMenu(width / height, width, height, cur_time);
			}
			else if (help_loaded)
			{
				unloadHelp();
				loadMenu(width / height, width, height, cur_time);
			}
		}
		g.drawImage(backsky, 0, 0, Graphics.TOP | Graphics.LEFT);
		for (int i = 0; i < aelist.size(); i++)
			if (!((AnimatedElement) aelist.get(i)).render(g, cur_time))
				invalidate = true;
		
		if (options_loaded)
		{
			g.translate((int) (optioncanv.getX(cur_time) - activity.getCartoon().measure(C2MValues.TEXT_OPTIONS[activity.getLanguage()]) / 2), (int) (width * 1008f / 1536f + height * (1f - width / height * 4f / 3f)));
			activity.getCartoon().renderString(g, -1, C2MValues.TEXT_OPTIONS[activity.getLanguage()]);
			g.translate(-(int) (optioncanv.getX(cur_time) - activity.getCartoon().measure(C2MValues.TEXT_OPTIONS[activity.getLanguage()]) / 2), -(int) (width * 1008f / 1536f + height * (1f - width / height * 4f / 3f)));
			g.translate((int) (reset.getX(cur_time) - activity.getBrady().measure(C2MValues.TEXT_RESET_GAME[activity.getLanguage()]) / 2), (int) (reset.getY(cur_time) - activity.getCanvas().getHeight() * 7 / 320 / 2));
			activity.getBrady().renderString(g, -1, C2MValues.TEXT_RESET_GAME[activity.getLanguage()]);
			g.translate(-(int) (reset.getX(cur_time) - activity.getBrady().measure(C2MValues.TEXT_RESET_GAME[activity.getLanguage()]) / 2), -(int) (reset.getY(cur_time) - activity.getCanvas().getHeight() * 7 / 320 / 2));
		}
		else if (help_loaded)
		{
			g.translate((int) (helpcanv.getX(cur_time) - activity.getCartoon().measure(C2MValues.TEXT_HELP[activity.getLanguage()]) / 2), (int) (width * 250f / 1536f + height * (1f - width / height * 4f / 3f)));
			activity.getCartoon().renderString(g, -1, C2MValues.TEXT_HELP[activity.getLanguage()]);
			g.translate(-(int) (helpcanv.getX(cur_time) - activity.getCartoon().measure(C2MValues.TEXT_HELP[activity.getLanguage()]) / 2), -(int) (width * 250f / 1536f + height * (1f - width / height * 4f / 3f)));
			for (int i = 0; i < HELP_LINES && dialog_index + i < dialog_lines.length; i++)
			{
				g.translate((int) (helpcanv.getX(cur_time) - width * 568f / 1536f), (int) (helpcanv.getY(cur_time) + width * (1000f * (i - HELP_LINES / 2 - 1f) / HELP_LINES) / 1536f));
				activity.getBrady().renderString(g, -1, dialog_lines[dialog_index + i]);
				g.translate(-(int) (helpcanv.getX(cur_time) - width * 568f / 1536f), -(int) (helpcanv.getY(cur_time) + width * (1000f * (i - HELP_LINES / 2 - 1f) / HELP_LINES) / 1536f));
			}
		}
		else if (menu_loaded)
		{
			AnimatedElement[] set = new AnimatedElement [] {play, options, help, moregames};
			String[][] messages = new String[][] {C2MValues.TEXT_PLAY, C2MValues.TEXT_OPTIONS, C2MValues.TEXT_HELP, C2MValues.TEXT_MORE_GAMES};
			for (int i = 0; i < set.length; i++)
			{
				g.translate((int) (set[i].getX(cur_time) - activity.getCartoon().measure(messages[i][activity.getLanguage()]) / 2), (int) (set[i].getY(cur_time) - activity.getCanvas().getHeight() * 17 / 320 / 2));
				activity.getCartoon().renderString(g, -1, messages[i][activity.getLanguage()]);
				g.translate(-(int) (set[i].getX(cur_time) - activity.getCartoon().measure(messages[i][activity.getLanguage()]) / 2), -(int) (set[i].getY(cur_time) - activity.getCanvas().getHeight() * 17 / 320 / 2));
			}
		}
		
		if (reset_confirm || quit_confirm || more_confirm)
		{
			if (!resetcanv.render(g, cur_time))
				invalidate = true;
			if (!resetyes.render(g, cur_time))
				invalidate = true;
			if (!resetno.render(g, cur_time))
				invalidate = true;
			if (reset_confirm)
			{
				g.translate((int) (resetcanv.getX(cur_time) - activity.getCartoon().measure(C2MValues.TEXT_RESET_GAME[activity.getLanguage()]) / 2), (int) (width * 944f / 1536f + height * (1f - width / height * 4f / 3f)));
				activity.getCartoon().renderString(g, -1, C2MValues.TEXT_RESET_GAME[activity.getLanguage()]);
				g.translate(-(int) (resetcanv.getX(cur_time) - activity.getCartoon().measure(C2MValues.TEXT_RESET_GAME[activity.getLanguage()]) / 2), -(int) (width * 944f / 1536f + height * (1f - width / height * 4f / 3f)));
				g.translate((int) resetcanv.getX(cur_time), (int) (width * 1103f / 1536f + height * (1f - width / height * 4f / 3f)));
				for (int i = 0; i < C2MValues.TEXT_RESET_MESSAGE[activity.getLanguage()].length; i++)
				{
					g.translate(-(activity.getKomika().measure(C2MValues.TEXT_RESET_MESSAGE[activity.getLanguage()][i]) / 2), 0);
					activity.getKomika().renderString(g, -1, C2MValues.TEXT_RESET_MESSAGE[activity.getLanguage()][i]);
					g.translate(activity.getKomika().measure(C2MValues.TEXT_RESET_MESSAGE[activity.getLanguage()][i]) / 2, (int) (width * 11f / 240f));
				}
				g.translate(-(int) resetcanv.getX(cur_time), -(int) (width * 1103f / 1536f + height * (1f - width / height * 4f / 3f)) - C2MValues.TEXT_RESET_MESSAGE[activity.getLanguage()].length * (int) (width * 11f / 240f));
			}
			else if (quit_confirm)
			{
				g.translate((int) (resetcanv.getX(cur_time) - activity.getCartoon().measure(C2MValues.TEXT_QUIT_GAME[activity.getLanguage()]) / 2), (int) (width * 944f / 1536f + height * (1f - width / height * 4f / 3f)));
				activity.getCartoon().renderString(g, -1, C2MValues.TEXT_QUIT_GAME[activity.getLanguage()]);
				g.translate(-(int) (resetcanv.getX(cur_time) - activity.getCartoon().measure(C2MValues.TEXT_QUIT_GAME[activity.getLanguage()]) / 2), -(int) (width * 944f / 1536f + height * (1f - width / height * 4f / 3f)));
				g.translate((int) resetcanv.getX(cur_time), (int) (width * 1103f / 1536f + height * (1f - width / height * 4f / 3f)));
				for (int i = 0; i < C2MValues.TEXT_QUIT_MESSAGE[activity.getLanguage()].length; i++)
				{
					g.translate(-(activity.getKomika().measure(C2MValues.TEXT_QUIT_MESSAGE[activity.getLanguage()][i]) / 2), 0);
					activity.getKomika().renderString(g, -1, C2MValues.TEXT_QUIT_MESSAGE[activity.getLanguage()][i]);
					g.translate(activity.getKomika().measure(C2MValues.TEXT_QUIT_MESSAGE[activity.getLanguage()][i]) / 2, (int) (width * 11f / 240f));
				}
				g.translate(-(int) resetcanv.getX(cur_time), -(int) (width * 1103f / 1536f + height * (1f - width / height * 4f / 3f)) - C2MValues.TEXT_QUIT_MESSAGE[activity.getLanguage()].length * (int) (width * 11f / 240f));
			}
			else if (more_confirm)
			{
				g.translate((int) (resetcanv.getX(cur_time) - activity.getCartoon().measure(C2MValues.TEXT_MORE_GAMES[activity.getLanguage()]) / 2), (int) (width * 944f / 1536f + height * (1f - width / height * 4f / 3f)));
				activity.getCartoon().renderString(g, -1, C2MValues.TEXT_MORE_GAMES[activity.getLanguage()]);
				g.translate(-(int) (resetcanv.getX(cur_time) - activity.getCartoon().measure(C2MValues.TEXT_MORE_GAMES[activity.getLanguage()]) / 2), -(int) (width * 944f / 1536f + height * (1f - width / height * 4f / 3f)));
				g.translate((int) resetcanv.getX(cur_time), (int) (width * 1103f / 1536f + height * (1f - width / height * 4f / 3f)));
				for (int i = 0; i < C2MValues.TEXT_MORE_MESSAGE[activity.getLanguage()].length; i++)
				{
					g.translate(-(activity.getKomika().measure(C2MValues.TEXT_MORE_MESSAGE[activity.getLanguage()][i]) / 2), 0);
					activity.getKomika().renderString(g, -1, C2MValues.TEXT_MORE_MESSAGE[activity.getLanguage()][i]);
					g.translate(activity.getKomika().measure(C2MValues.TEXT_MORE_MESSAGE[activity.getLanguage()][i]) / 2, (int) (width * 11f / 240f));
				}
				g.translate(-(int) resetcanv.getX(cur_time), -(int) (width * 1103f / 1536f + height * (1f - width / height * 4f / 3f)) - C2MValues.TEXT_MORE_MESSAGE[activity.getLanguage()].length * (int) (width * 11f / 240f));
			}
		}
		if (initial && cur_time > -EXTRA_DELAY)
		{
			loadMenu(width / height, width, height, Math.max(cur_time, EXTRA_DELAY));
			invalidate = true;
			initial = false;
		}
		if (invalidate || animate_out)
			activity.invalidate();
	}
	
	public boolean onTouchEvent(MotionEvent event)
	{
		if (System.currentTimeMillis() - start_time < 900L)
			return false;
		int action = event.getAction();
		activity.invalidate();
		float x = 0, y = 0;
		switch (action)
		{
			case 2:
				x = (float) event.getX() / activity.getCanvas().getWidth();
				y = (float) event.getY() / activity.getCanvas().getHeight();
				if (reset_confirm || quit_confirm || more_confirm)
				{
					if (resetyes.inRange(x, y))
					{
						select_option = MenuOption.RESET_YES;
						resetyes.setFilter(filter_dark);
						activity.playSound("standard_click");
					}
					else if (resetno.inRange(x, y))
					{
						select_option = MenuOption.RESET_NO;
						resetno.setFilter(filter_dark);
						activity.playSound("standard_click");
					}
				}
				else if (help_loaded)
				{
					if (helpback.inRange(x, y))
					{
						select_option = MenuOption.HELP_BACK;
						helpback.setFilter(filter_dark);
						activity.playSound("standard_click");
					}
					else if (helpnext.inRange(x, y) && dialog_index + HELP_LINES < dialog_lines.length)
					{
						select_option = MenuOption.HELP_NEXT;
						helpnext.setFilter(filter_dark);
						activity.playSound("standard_click");
					}
					else if (helpprev.inRange(x, y) && dialog_index > 0)
					{
						select_option = MenuOption.HELP_PREV;
						helpprev.setFilter(filter_dark);
						activity.playSound("standard_click");
					}
				}
				else if (animate_out)
					return false;
				else
				{
					if (quit.inRange(x, y))
					{
						select_option = MenuOption.QUIT;
						quit.setFilter(filter_dark);
						activity.playSound("standard_click");
					}
					else if (menu_loaded)
					{
						if (play.inRange(x, y))
						{
							select_option = MenuOption.PLAY;
							play.setFilter(filter_dark);
							activity.playSound("tap_play_button");
						}
						else if (options.inRange(x, y))
						{
							select_option = MenuOption.OPTIONS;
							options.setFilter(filter_dark);
							activity.playSound("standard_click");
						}
						else if (help.inRange(x, y))
						{
							select_option = MenuOption.HELP;
							help.setFilter(filter_dark);
							activity.playSound("standard_click");
						}
						else if (moregames.inRange(x, y))
						{
							select_option = MenuOption.MOREGAMES;
							moregames.setFilter(filter_dark);
							activity.playSound("standard_click");
						}
					}
					else if (options_loaded)
					{
						if (reset.inRange(x, y))
						{
							select_option = MenuOption.RESET;
							reset.setFilter(filter_dark);
							activity.playSound("standard_click");
						}
						else if (sound.inRange(x, y))
						{
							select_option = MenuOption.SOUND;
							sound.setFilter(filter_dark);
							activity.playSound("standard_click");
						}
						else if (back.inRange(x, y))
						{
							select_option = MenuOption.BACK;
							back.setFilter(filter_dark);
							activity.playSound("standard_click");
						}
					}
				}
				return true;
			case 3:
				x = (float) event.getX() / activity.getCanvas().getWidth();
				y = (float) event.getY() / activity.getCanvas().getHeight();
				switch (select_option)
				{
					case MenuOption.RESET_YES:
						if (!resetyes.inRange(x, y))
						{
							select_option = MenuOption.NONE;
							resetyes.setFilter(null);
						}
						break;
					case MenuOption.RESET_NO:
						if (!resetno.inRange(x, y))
						{
							select_option = MenuOption.NONE;
							resetno.setFilter(null);
						}
						break;
					case MenuOption.HELP_BACK:
						if (!helpback.inRange(x, y))
						{
							select_option = MenuOption.NONE;
							helpback.setFilter(null);
						}
						break;
					case MenuOption.HELP_NEXT:
						if (!helpnext.inRange(x, y))
						{
							select_option = MenuOption.NONE;
							helpnext.setFilter(null);
						}
						break;
					case MenuOption.HELP_PREV:
						if (!helpprev.inRange(x, y))
						{
							select_option = MenuOption.NONE;
							helpprev.setFilter(null);
						}
						break;
					case MenuOption.QUIT:
						if (!quit.inRange(x, y))
						{
							select_option = MenuOption.NONE;
							quit.setFilter(null);
						}
						break;
					case MenuOption.PLAY:
						if (!play.inRange(x, y))
						{
							select_option = MenuOption.NONE;
							play.setFilter(null);
						}
						break;
					case MenuOption.OPTIONS:
						if (!options.inRange(x, y))
						{
							select_option = MenuOption.NONE;
							options.setFilter(null);
						}
						break;
					case MenuOption.HELP:
						if (!help.inRange(x, y))
						{
							select_option = MenuOption.NONE;
							help.setFilter(null);
						}
						break;
					case MenuOption.MOREGAMES:
						if (!moregames.inRange(x, y))
						{
							select_option = MenuOption.NONE;
							moregames.setFilter(null);
						}
						break;
					case MenuOption.RESET:
						if (!reset.inRange(x, y))
						{
							select_option = MenuOption.NONE;
							reset.setFilter(null);
						}
						break;
					case MenuOption.SOUND:
						if (!sound.inRange(x, y))
						{
							select_option = MenuOption.NONE;
							sound.setFilter(null);
						}
						break;
					case MenuOption.BACK:
						if (!back.inRange(x, y))
						{
							select_option = MenuOption.NONE;
							back.setFilter(null);
						}
						break;
				}
				return true;
			case 1:
				switch (select_option)
				{
					case MenuOption.RESET_NO:
						unloadConfirm();
						break;
					case MenuOption.HELP_BACK:
						helpOut(System.currentTimeMillis() - start_time);
						helpback.setFilter(null);
						break;
					case MenuOption.HELP_PREV:
						helpprev.setFilter(null);
						if (dialog_index + HELP_LINES >= dialog_lines.length)
							aelist.add(helpnext);
						dialog_index -= HELP_LINES;
						if (dialog_index == 0)
						{
							aelist.remove(helpprev);
							activity.getCanvas().setFocus(helpback);
						}
						break;
					case MenuOption.HELP_NEXT:
						helpnext.setFilter(null);
						if (dialog_index == 0)
							aelist.add(helpprev);
						dialog_index += HELP_LINES;
						if (dialog_index + HELP_LINES >= dialog_lines.length)
						{
							aelist.remove(helpnext);
							activity.getCanvas().setFocus(helpback);
						}
						break;
					case MenuOption.QUIT:
						quit.setFilter(null);
						quitConfirm(System.currentTimeMillis() - start_time);
						break;
					case MenuOption.PLAY:
						activity.openKitchen();
						break;
					case MenuOption.OPTIONS:
						menuOut(System.currentTimeMillis() - start_time);
						target = MenuOption.OPTIONS;
						options.setFilter(null);
						break;
					case MenuOption.HELP:
						menuOut(System.currentTimeMillis() - start_time);
						target = MenuOption.HELP;
						help.setFilter(null);
						break;
					case MenuOption.MOREGAMES:
						moregames.setFilter(null);
						moreConfirm(System.currentTimeMillis() - start_time);
						break;
					case MenuOption.RESET:
						resetConfirm(System.currentTimeMillis() - start_time);
						reset.setFilter(null);
						break;
					case MenuOption.SOUND:
						activity.getPrefEditor().putBoolean("sound_on", !activity.getSharedPref().getBoolean("sound_on", true));
						activity.getPrefEditor().putBoolean("music_on", !activity.getSharedPref().getBoolean("music_on", true));
						activity.getPrefEditor().commit();
						if (activity.getSharedPref().getBoolean("sound_on", true))
						{
							sound.setPNG("toggleon_sound");
							activity.getMusic().startMusic();
						}
						else
						{
							sound.setPNG("toggleoff_sound");
							activity.getMusic().stopMusic();
						}
						sound.setFilter(null);
						break;
					case MenuOption.BACK:
						optionsOut(System.currentTimeMillis() - start_time);
						back.setFilter(null);
						break;
					case MenuOption.RESET_YES:
						if (reset_confirm)
						{
							activity.resetAll();
							unloadConfirm();
							optionsOut(System.currentTimeMillis() - start_time);
						}
						else if (quit_confirm)
						{
							isquit = true;
							activity.onBackPressed();
						}
						else if (more_confirm)
						{
							try {
								activity.platformRequest(activity.getAppProperty("C2M-URL-" + activity.getBMGLang()));
							} catch (Exception ex) { };
							isquit = true;
							activity.onBackPressed();
						}
						break;
					default:
						break;
				}
				select_option = MenuOption.NONE;
				return false;
			default:
				return true;
		}
	}
}
