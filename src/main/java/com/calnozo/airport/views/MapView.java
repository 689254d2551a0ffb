/*
 * Drives the airport map screen: it lays out and draws the scene, a row of six runways, the
 * delivery planes, drifting clouds and a status bar, and it turns touches and key presses into
 * game actions. onDraw builds every element lazily through loadResources on its first call. Each
 * frame it then refreshes the activity, draws the layers in a fixed order, moves the clouds, and
 * asks for another frame while the game runs. Overlays (pause options, upgrade offer, tutorial
 * dialog, level-up or victory panel) share the menus list, and their four loaded flags decide
 * which one takes input. onTouchEvent records a press in select_option, cancels it when the
 * pointer leaves the element, and acts on release; traverse gives the matching key-driven focus
 * moves.
 */
package com.calnozo.airport.views;

import com.calnozo.airport.animated.AnimatedElement;
import com.calnozo.airport.animated.AnimatedElement.Animation;
import com.calnozo.airport.animated.AnimatedOrder;
import com.calnozo.airport.animated.StatusBar;
import com.calnozo.airport.c2m.C2MValues;
import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.ColorMatrixColorFilter;
import com.calnozo.airport.utils.GraphicsContainer;
import com.calnozo.airport.utils.List;
import com.calnozo.airport.utils.MotionEvent;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class MapView
	{
	
	/**
	 * Marks a runway or button as pressed or unavailable; elsewhere, filter_light marks a runway
	 * that can be picked, and traverse and the touch code test which filter a runway holds by
	 * reference.
	 */
	public static final ColorMatrixColorFilter filter_dark = new ColorMatrixColorFilter(ColorMatrixColorFilter.Type.HALF);
	/**
	 * Image names for the runways, indexed [row][column] exactly like houses; loadResources reads
	 * one name per runway, so both arrays must keep the same shape of one row of six.
	 */
	public static final String house_ids[][] = { { "runway1", "runway2", "runway3", "runway4", 
	                                             "runway5", "runway6" } };
	
	private MainActivity activity;
	
	private Image background;
	private AnimatedElement scene;
	private StatusBar topbar;
	private AnimatedElement pause;
	private AnimatedElement bwood;
	private AnimatedElement kitchen;
	private AnimatedElement appplus;
	/**
	 * Top-down plane images, one slot per possible deliverer; slots are filled from index 0 up to
	 * activity.getDeliverers().
	 */
	private AnimatedElement delivery[] = new AnimatedElement[5];
	/**
	 * Runway elements, indexed [row][column]; traverse and the touch handlers use the row and
	 * column of an order to find its runway.
	 */
	private AnimatedElement houses[][] = new AnimatedElement[1][6];
	
	/**
	 * Backdrop strip; the side plane and both clouds are placed relative to its y position and
	 * scaled height.
	 */
	private AnimatedElement sky;
	private AnimatedElement cloud1;
	private AnimatedElement cloud2;
	
	/**
	 * Set once loadResources has built the elements; onTouchEvent ignores input until then.
	 */
	private boolean loaded = false;
	/**
	 * Elements drawn every frame right after the runways: the status bar, the pause and kitchen
	 * buttons, and each side plane.
	 */
	private List aelist;
	
	/**
	 * Which MenuOption is currently pressed, so that a later release or move knows what to act on
	 * or cancel.
	 */
	private int select_option = 0;
	/**
	 * Index of the side plane under a press that has not been released yet, or -1.
	 */
	private int select_delivery = -1;
	/**
	 * Index of the plane chosen for dispatch, or -1; while it is set, the runways with waiting
	 * orders are lit for picking.
	 */
	private int on_delivery = -1;
	/**
	 * Column and row of the runway under an unreleased press, or -1.
	 */
	private int select_housej = -1;
	private int select_housei = -1;
	/**
	 * First runway fixed for a plane that carries two different orders; it stays -1 until that
	 * first pick is made.
	 */
	private int dest_housej = -1;
	private int dest_housei = -1;
	
	/**
	 * Overlay elements drawn above the map; each load method appends its elements here and the
	 * matching unload removes them.
	 */
	private List menus;
	
	/**
	 * Time stamp of the previous frame; it drives the cloud speed and is the start time given to
	 * overlay elements.
	 */
	private long last_time = 0;
	
	public static final float DASH_SIZE = 0.0833333f;
	public static final float TIME_RADIUS = 1f;
	public static final float OUT_RADIUS = 1.04f;
	
	private boolean upgradeloaded = false;
	private AnimatedElement upcanv;
	private AnimatedElement upimg;
	private AnimatedElement upback;
	private AnimatedElement upupgrade;
	private int upgrade_cost;
	/**
	 * Rebuilt every frame: the waiting orders followed by the undelivered orders each plane still
	 * carries.
	 */
	private List drawlist;
	
	public static final long LIGHT_FLASH_TIME = 350;
	public static final ColorMatrixColorFilter filter_light = new ColorMatrixColorFilter(ColorMatrixColorFilter.Type.BRIGHT);
	private AnimatedElement deliverers[] = new AnimatedElement[5];
	
	private boolean dialogloaded = false;
	private String dialog_lines[];
	private int dialog_index;
	private String dialog_res;
    private AnimatedElement dialog_box;
    private AnimatedElement dialog_img;
    private AnimatedElement dialog_btn;
    
    /**
     * How many follow-up tutorial messages are still to be shown after the current dialog closes.
     */
    private int dialog_seq = 0;
    /**
     * Number of the message now shown, stored as index plus 100; unloadDialog advances it to chain
     * the next message.
     */
    private int last_dialog = 0;
    
    private boolean options_loaded = false;
    private AnimatedElement optioncanv;
    private AnimatedElement quit;
    private AnimatedElement music;
    private AnimatedElement sound;
    private AnimatedElement back;
    
    private boolean leveluploaded = false;
    private AnimatedElement leveluppanel;
    private AnimatedElement levelupowner;
    private AnimatedElement levelupok;
    private boolean isvictory = false;
    
    /**
     * Element that traverse hands focus to once, on its first call after it is set, before any
     * normal navigation.
     */
    private AnimatedElement post_dialog_target = null;
	
	/**
	 * Only the background image is loaded here; every other element waits for the first onDraw,
	 * because layout needs the canvas size.
	 */
	public MapView(MainActivity activity)
		{
		this.activity = activity;
		aelist = new List();
		menus = new List();
		// Any exception while loading is ignored and background stays null; every layout size
		// below is derived from its width.
		try
			{
			background = Image.createImage("/mapscreenbg.png");
			}
		catch (Exception e) {}
		drawlist = new List();
		}
	
	/**
	 * Drops references to the screen's elements so they can be collected, closing whichever
	 * overlays are loaded first.
	 */
	public void destroy()
		{
		if (topbar !=null)
			{
			topbar = null;
			pause = null;
			kitchen = null;
			topbar = null;
			sky = null;
			cloud1 = null;
			cloud2 = null;
			}
		if (appplus != null)
			appplus = null;
		appplus = null;
		if (upgradeloaded)
			unloadUpgrade();
		if (dialogloaded)
			unloadDialog();
		if (options_loaded)
			unloadOptions();
		if (leveluploaded)
			unloadLevelUp();
		background = null;
		// The plane arrays are filled from index 0 without gaps, so the first empty slot ends each
		// loop.
		for (int d = 0; d < deliverers.length; d++)
			{
			if (deliverers[d] != null)
				deliverers[d] = null;
			else
				break;
			}
		for (int d = 0; d < delivery.length; d++)
			{
			if (delivery[d] != null)
				delivery[d] = null;
			else
				break;
			}
		for (int r = 0; r < houses.length; r++)
			for (int c = 0; c < houses[r].length; c++)
				houses[r][c] = null;
		System.gc();
		}
	
	/**
	 * Returns the element that should receive focus when direction is pressed while ae has it. An
	 * open overlay always wins: plain pause keeps focus on the pause button, level-up on its OK
	 * button, a dialog on its button. A pending post_dialog_target is returned once and cleared.
	 * Unknown directions leave focus where it is.
	 */
	public AnimatedElement traverse(AnimatedElement ae, int direction)
		{
		if (activity.isPaused() && !upgradeloaded && !dialogloaded && !options_loaded && !leveluploaded)
			return pause;
		else if (leveluploaded)
			return levelupok;
		else if (dialogloaded)
			return dialog_btn;
		
		if (post_dialog_target != null)
			{
			AnimatedElement focuspop = post_dialog_target;
			post_dialog_target = null;
			return focuspop;
			}
		
		switch (direction)
			{
		case Canvas.UP:
			{
			// In the options panel, up from back goes to the sound toggle, and up from any other
			// element goes to the quit button.
			if (options_loaded)
				{
				if (ae == back)
					return sound;
				else
					return quit;
				}
			// From a plane, up goes to the plus button if one exists, else to pause when no plane
			// is chosen, else to the first lit runway. From the kitchen, up goes to the
			// lowest-numbered plane that is not flying out, but only while orders are waiting.
			for (int d = 0; d < activity.getDeliverers(); d++)
				if (ae == deliverers[d])
					{
					if (appplus != null) // appplus hides delivery if present
						return appplus;
					else
						{
						if (on_delivery == -1) // first click selects plane, second sends it
							return pause;
						else			// so, go to house selection
							{
							for (int r = 0; r < houses.length; r++)
								for (int c = 0; c < houses[r].length; c++)
									if (houses[r][c].getFilter() == filter_light)
										return houses[r][c];
							}
						}
					}
				else if (ae == kitchen)
					if (activity.getOrders().size() > 0)
						if (!deliverers[d].isAnimatingOut())
							return deliverers[d];
			// The plus button sits between the kitchen and the planes, so it gets the same
			// runway-or-pause rule as a plane.
			if (appplus != null)
				{
				if (ae == appplus)
					{
					if (on_delivery == -1)
						return pause;
					else
						{
						for (int r = 0; r < houses.length; r++)
							for (int c = 0; c < houses[r].length; c++)
								if (houses[r][c].getFilter() == filter_light)
									return houses[r][c];
						}
					}
				else if (ae == kitchen)
					return appplus;
				}
			// The kitchen, any runway and pause all lead up to pause; the upgrade buttons keep
			// focus; anything else falls back to the kitchen.
			if (ae == kitchen)
				return pause;
			
			for (int r = 0; r < houses.length; r++)
				for (int c = 0; c < houses[r].length; c++)
					if (ae == houses[r][c])
						return pause;
			
			if (ae == pause)
				return pause;
			else if (upgradeloaded)
				{
				if (ae == upupgrade)
					return upupgrade;
				else if (ae == upback)
					return upback;
				}
			return kitchen;
			}
		case Canvas.LEFT:
			{
			// Left and right do nothing inside options, and pause and the kitchen have no
			// horizontal neighbour.
			if (options_loaded)
				return ae;
			if (ae == pause)
				return pause;
			else if (ae == kitchen)
				return kitchen;
			else if (upgradeloaded)
				{
				// The upgrade button sits on the left and back on the right, so left always lands
				// on upgrade.
				if (ae == upupgrade)
					return upupgrade;
				else if (ae == upback)
					return upupgrade;
				}
			
			if (ae == appplus)
				if (appplus != null)
					return appplus;
			
			// While a plane is chosen, left from a runway jumps to the last lit runway in
			// row-major order other than the focused one, or stays if none is lit. Example: lit
			// columns 1 and 4 with focus on 1 gives 4, and focus on 4 gives 1.
			if (on_delivery != -1)
				{
				AnimatedElement target = null;
				boolean on_house = false;
				for (int r = 0; r < houses.length; r++)
					for (int c = 0; c < houses[r].length; c++)
						if (ae == houses[r][c])
							{
							if (target == null)
								target = houses[r][c];
							on_house = true;
							}
						else if (houses[r][c].getFilter() == filter_light)
							target = houses[r][c];
				if (on_house)
					return target;
				}
			// Left from plane d moves to plane d-1, but only while orders are waiting; the
			// leftmost plane keeps focus.
			for (int d = 0; d < activity.getDeliverers(); d++)
				if (ae == deliverers[d])
					{
					for (int down = d - 1; down >= 0; down--)
						if (activity.getOrders().size() > 0)
							return deliverers[down];
					return ae;
					}
			return kitchen;
			}
		case Canvas.RIGHT:
			{
			if (options_loaded)
				return ae;
			if (ae == pause)
				return pause;
			else if (ae == kitchen)
				return kitchen;
			else if (upgradeloaded)
				{
				// Right always lands on the back button, which sits to the right of upgrade.
				if (ae == upupgrade)
					return upback;
				else if (ae == upback)
					return upback;
				}
			
			if (ae == appplus)
				if (appplus != null)
					return appplus;
			
			// Same pick as for left: the last lit runway other than the focused one, so with two
			// lit runways left and right both toggle between them.
			if (on_delivery != -1)
				{
				AnimatedElement target = null;
				boolean on_house = false;
				for (int r = 0; r < houses.length; r++)
					for (int c = 0; c < houses[r].length; c++)
						if (ae == houses[r][c])
							{
							if (target == null)
								target = houses[r][c];
							on_house = true;
							}
						else if (houses[r][c].getFilter() == filter_light)
							target = houses[r][c];
				if (on_house)
					return target;
				}
			for (int d = 0; d < activity.getDeliverers(); d++)
				if (ae == deliverers[d])
					{
					// Right from plane d moves to plane d+1 while orders are waiting; the last
					// plane keeps focus.
					for (int down = d + 1; down < activity.getDeliverers(); down++)
						if (activity.getOrders().size() > 0)
							return deliverers[down];
					return ae;
					}
			return kitchen;
			}
		case Canvas.DOWN:
			{
			// In the options panel, down from quit goes to the sound toggle, and down from any
			// other element goes to back.
			if (options_loaded)
				{
				if (ae == quit)
					return sound;
				else
					return back;
				}
			// Down from pause picks the first lit runway when a plane is chosen; with none chosen,
			// pause is treated as the first runway so it continues with the runway rule below.
			if (ae == pause)
				{
				if (on_delivery != -1)
					{
					for (int r = 0; r < houses.length; r++)
						for (int c = 0; c < houses[r].length; c++)
							if (houses[r][c].getFilter() == filter_light)
								return houses[r][c];
					}
				else
					ae = houses[0][0];
				}
			
			// The plus test inside the loop does not depend on r or c, so any focus on the plus
			// button sets the flag on the first iteration.
			boolean on_house_or_plus = false;
			
			for (int r = 0; r < houses.length; r++)
				for (int c = 0; c < houses[r].length; c++)
					if (ae == houses[r][c] || (ae == appplus && appplus != null))
						{
						on_house_or_plus = true;
						break;
						}
			
			// Below a runway comes the plus button if it exists, then the first plane that is not
			// flying out while orders wait, and otherwise the kitchen.
			if (on_house_or_plus)
				{
				if (appplus != null && ae != appplus)
					{
					return appplus;
					}
				else
					{
					for (int d = 0; d < activity.getDeliverers(); d++)
						if (activity.getOrders().size() > 0)
							if (!deliverers[d].isAnimatingOut())
								return deliverers[d];
					}
				return kitchen;
				}
			
			if (ae == kitchen)
				return kitchen;
			else if (upgradeloaded)
				{
				if (ae == upupgrade)
					return upupgrade;
				else if (ae == upback)
					return upback;
				}
			return kitchen;
			}
		default:
			return ae;
			}
		}
	
	/**
	 * Builds every map element once, using the virtual size that onDraw computes. Many y positions
	 * blend two fractions by aspect: with t = (height/width - 4/3) * 9/4, the value is a*(1-t) +
	 * b*t. So a 4:3 screen (t = 0) uses a, and a 16:9 portrait screen (height/width about 1.778, t
	 * = 1) uses b.
	 */
	private void loadResources(float h2wratio, float width, float height)
		{
		long cur = last_time;
		scene = new AnimatedElement(background, 1f/2f, 0.40185547f * (1 - (height / width - 1.3333334f) * 9f / 4f)
		                            + 0.38484073f * (height / width - 1.3333334f) * 9f / 4f, width, height, Animation.NONE, cur);
		
		// The status bar and pause button use the same aspect blend, so they stay near the top on
		// both screen shapes.
		topbar = new StatusBar(activity, activity.topbar, 0.44596353f, 0.037109375f * (1 - (height / width - 1.3333334f) * 9f / 4f)
		                          + 0.05346027f * (height / width - 1.3333334f) * 9f / 4f, width, height, Animation.NONE, cur);
		pause = new AnimatedElement(activity.pausebutton, 0.9433594f, 0.046875f * (1 - (height / width - 1.3333334f) * 9f / 4f)
		                            + 0.05346027f * (height / width - 1.3333334f) * 9f / 4f, width, height, Animation.NONE, cur);
		// Offsets are expressed as fractions of width and multiplied by width/height to become
		// fractions of height. This keeps the kitchen button a fixed width-relative distance above
		// the bottom edge.
		kitchen = new AnimatedElement(activity, "mapscreen_button_back", 0.88151044f, 1f - 0.066840276f * width / height,
		                              width, height, Animation.NONE, cur);
		bwood = new AnimatedElement(background, 1f / 2f, 0.8847656f * (1 - (height / width - 1.3333334f) * 9f / 4f)
		                            + 0.8293665f * (height / width - 1.3333334f) * 9f / 4f, width, height, Animation.NONE, cur);
		sky = new AnimatedElement(activity, "mapscreen_sky", 1f / 2f, 1f - 0.23242188f * width / height, width, height, Animation.NONE, cur);
		
		// Both clouds start at the sky's vertical position; getY returns pixels, so dividing by
		// height turns it back into a fraction.
		cloud1 = new AnimatedElement(activity, "cloud1", 1f / 2f, sky.getY(cur) / height, width, height, Animation.NONE, cur);
		cloud2 = new AnimatedElement(activity, "cloud2", 1f / 2f, sky.getY(cur) / height, width, height, Animation.NONE, cur);
		
		houses = new AnimatedElement[5][5];
		// One row of six runways, matching house_ids.
		houses = new AnimatedElement[1][6];
		
		// Columns 0-2 sit at x = (253 + 128c)/1536 and columns 3-5 at (1040 + 128(c-3))/1536: two
		// groups of three, 128 virtual pixels apart. Example: column 0 is at about 0.165 of the
		// width and column 3 at about 0.677. All runways sit 0.192 width-units above the scene
		// centre.
		for (int r = 0; r < houses.length; r++)
			for (int c = 0; c < houses[r].length; c++)
				if (c < 3)
					houses[r][c] = new AnimatedElement(activity, house_ids[r][c], (253 + 128 * c)
					                                   / 1536f, scene.getY(cur) / height - 0.1920573f * width / height, width, height, Animation.NONE, cur);
				else
					houses[r][c] = new AnimatedElement(activity, house_ids[r][c], (1040
					                                   + 128 * (c - 3)) / 1536f, scene.getY(cur) / height - 0.1920573f
					                                   * width / height, width, height, Animation.NONE, cur);
		
		// The order of this list is the draw order for the bar, the two buttons and then the
		// planes added below.
		aelist.addAll(new AnimatedElement[] { topbar, pause, kitchen });
		delivery = new AnimatedElement[5];
		for (int d = 0; d < activity.getDeliverers(); d++)
			{
			try
				{
				// The plane image grows with the delivery upgrade level, from "topplane1" at level
				// 0 upward. A failure to build it is ignored and leaves that slot null.
				delivery[d] = new AnimatedElement(
													activity,
													"topplane"
					                              + (activity.getDeliveryUpgrade() + 1),
													0, 0, width, height, Animation.NONE,
													0);
				}
			catch (Exception e) {}
			// The side plane sits horizontally centred, a sixth of the sky's scaled height above
			// the sky's centre.
			deliverers[d] = new AnimatedElement(activity, "sideplane"
			                                    + (activity.getDeliveryUpgrade() + 1), 0.5f,
			                                    (sky.getY(last_time) - sky.getHeight() * activity.getCanvas().getHFactor() / 6f)
			                                    / height, width, height, Animation.NONE,
			                                    0);
			
			// Planes start hidden when no order is waiting or when their delivery state is above
			// 2; onDraw flies plane 0 back in once it has work.
			if (activity.getOrders().size() == 0 || activity.getDeliveryState(d) > 2)
				{
				deliverers[d].animateOut(cur);
				}
			aelist.add(deliverers[d]);
			}
		// Focus starts on the kitchen, and loaded is set before deliveryInit so that touches are
		// accepted from now on.
		activity.getCanvas().setFocus(kitchen);
		loaded = true;
		deliveryInit();
		}
	
	/**
	 * Back-key handling, always reported as consumed. It closes the topmost overlay in the order
	 * upgrade, level-up, dialog. Otherwise it pauses and opens options, or, when already paused,
	 * unpauses and removes options.
	 */
	public boolean goBack()
		{
		activity.invalidate();
		if (upgradeloaded)
			{
			unloadUpgrade();
			return true;
			}
		else if (leveluploaded)
			{
			unloadLevelUp();
			return true;
			}
		else if (dialogloaded)
			{
			unloadDialog();
			return true;
			}
		if (!activity.isPaused())
			{
			activity.togglePause();
			
			// Same virtual size as onDraw: width4 is three quarters of the background width, and
			// height4 keeps the screen's aspect. Example: a 2048-wide background on a 480x800
			// screen gives width4 1536, a ratio of 0.3125 and height4 2560.
			float ratio = (float) activity.getCanvas().getRZWidth()
					/ (background.getWidth() * 3 / 4);
			float width4 = background.getWidth() * 3 / 4;
			float height4 = activity.getCanvas().getRZHeight() / ratio;
			// Options fly in on the wall clock, matching the clock onDraw uses to render the pause
			// panel.
			loadOptions(width4 / height4, width4, height4, System.currentTimeMillis());
			return true;
			}
		else
			activity.togglePause();
			unloadOptions();
			return true;
		}
	
	/**
	 * Pauses the game and shows message as a paged dialog with the given portrait. Its lines are
	 * wrapped to 1160/1536 of the width and shown three at a time by onDraw.
	 */
	private void loadDialog(float h2wratio, float width, float height, String res, String message)
		{
		// The current focus is saved before any open dialog is closed, so a chained unloadDialog
		// can hand it back. After that, the return target is fixed to the first plane.
		post_dialog_target = activity.getCanvas().getFocus();
		if (dialogloaded)
			unloadDialog();
		post_dialog_target = deliverers[0];
		activity.pause();
		
		dialog_res = res;
		
		dialog_index = 0;
		
		int lines = 1;
		float curw = 0;
		
		String nstr;
		
		// Text is upper-cased before measuring, because onDraw renders it upper-cased too.
		nstr = message.toUpperCase();
		
		// The trailing space means every word, the last one included, ends at a space. So indexOf
		// never returns -1 inside the loops, and the loop stops when i reaches that final space.
		nstr += " ";
		
		// First pass only counts lines. Each chunk runs from i (a space, or 0) to the next space,
		// so each word after the first carries its leading space. A chunk that would pass the
		// limit starts a new line, even when it is wider than the limit itself.
		for (int i = 0; i + 1 < nstr.length(); i = nstr.indexOf(" ", i + 1))
			if (curw + activity.getKomika().measure(
			                                        nstr.substring(i,
			                                                       nstr.indexOf(" ", i + 1))) < width
					* 1160 / 1536)
				curw += activity.getKomika().measure(nstr.substring(i,
				                                                    nstr.indexOf(" ", i + 1)));
			else
				{
				curw = activity.getKomika().measure(nstr.substring(i,
				                                                   nstr.indexOf(" ", i + 1)));
				lines++;
				}
		
		dialog_lines = new String[lines];
		dialog_lines[0] = " ";
		
		int index = 0;
		
		curw = 0;
		
		// Second pass repeats the same measurements, so it produces exactly the number of lines
		// counted above.
		for (int i = 0; i + 1 < nstr.length(); i = nstr.indexOf(" ", i + 1))
			if (curw + activity.getKomika().measure(
			                                        nstr.substring(i,
			                                                       nstr.indexOf(" ", i + 1))) < width
					* 1160 / 1536)
				{
				curw += activity.getKomika().measure(nstr.substring(i,
				                                                    nstr.indexOf(" ", i + 1)));
				dialog_lines[index] += nstr.substring(
				                                      i,
				                                      nstr.indexOf(" ", i + 1));
				}
			else
				{
				curw = activity.getKomika().measure(nstr.substring(i,
				                                                   nstr.indexOf(" ", i + 1)));
				index++;
				dialog_lines[index] = nstr.substring(i,
				                                     nstr.indexOf(" ", i + 1));
				}
		
		long cur = last_time;
		
		dialog_box = new AnimatedElement(activity, "dialoguebox", 1f/2f, bwood.getY(0l) / height
		                                 - 0.5449219f * h2wratio, width, height, Animation.NONE, cur);
		
		dialog_img = new AnimatedElement(activity, res, 0.69466144f, bwood.getY(0l) / height
		                                 - 0.79752606f * h2wratio, width, height, Animation.NONE, cur);
		
		// More than three lines need several pages, so the button starts as "next"; the release
		// handler switches it to "ok" on the last page.
		if (dialog_lines.length > 3)
			dialog_btn = new AnimatedElement(activity, "button_dialoguenext", 1f/2f, bwood
			                                 .getY(0l) / height - 81f / 256f * h2wratio, width, height, Animation.NONE, cur);
		else
			dialog_btn = new AnimatedElement(activity, "button_dialogueok", 1f/2f, bwood
			                                 .getY(0l) / height - 81f / 256f * h2wratio, width, height, Animation.NONE, cur);
		
		// List order sets the draw order: the portrait first, the box over it, and the button on
		// top.
		menus.addAll(new AnimatedElement[] { dialog_img, dialog_box, dialog_btn });
		
		dialogloaded = true;
		
		activity.getCanvas().setFocus(dialog_btn);
		}
	
	/**
	 * Removes the dialog. While dialog_seq is above 0, it opens the next tutorial message at once
	 * instead of resuming the game. Unlike checkMessage, a chained message plays no sound and is
	 * not recorded in preferences.
	 */
	private void unloadDialog()
		{
		menus.removeAll(new AnimatedElement[] { dialog_img, dialog_box, dialog_btn });
		dialog_img = null;
		dialog_box = null;
		dialog_btn = null;
		dialogloaded = false;
		float ratio = (float) activity.getCanvas().getRZWidth()
				/ (background.getWidth() * 3 / 4);
		float width4 = background.getWidth() * 3 / 4;
		float height4 = activity.getCanvas().getRZHeight() / ratio;
		
		if (dialog_seq > 0)
			{
			dialog_seq--;
			last_dialog++;
			
			String res;
			
			// The speaker table is indexed by message number minus 100. Speakers 1 and 3 both map
			// to the air-control portrait, 2 to the pilot, and any other value to the manager.
			switch (C2MValues.TUTORIAL_SPEAKER[last_dialog - 100])
				{
			case 1:
				res = "dialogue_aircontrol";
				break;
			case 2:
				res = "dialogue_pilot";
				break;
			case 3:
				res = "dialogue_aircontrol";
				break;
			default:
				res = "dialogue_manager";
				break;
				}
			// Focus is restored before the next dialog opens, so loadDialog saves this same target
			// again.
			activity.getCanvas().setFocus(post_dialog_target);
			loadDialog(width4 / height4, width4, height4, res,
			           C2MValues.TUTORIAL_DIALOG[activity.getLanguage()][last_dialog - 100]);
			}
		else
			activity.resume();
		}
	
	/**
	 * Shows the upgrade offer with the given picture and keeps cost for the price line that onDraw
	 * renders.
	 */
	private void loadUpgrade(float h2wratio, float width, float height, String picture, int cost)
		{
		upgrade_cost = cost;
		// Same aspect blend as the scene's centre, so the panel is centred on the scene.
		float basey = 0.40185547f * (1 - (height / width - 1.3333334f) * 9f / 4f) + 0.38484073f
		                        * (height / width - 1.3333334f) * 9f / 4f;
		long cur = last_time;
		upcanv = new AnimatedElement(activity, activity.getLanguageCode() + "ambulance_upgade_canvas", 1f/2f, basey
		                             - 0.032552082f * h2wratio, width, height, Animation.NONE, cur);
		upimg = new AnimatedElement(activity, picture, 1f/2f, basey
		                            - 0.11393229f * h2wratio, width, height, Animation.NONE, cur);
		upback = new AnimatedElement(activity, "button_back", 0.65690106f, basey
		                             + 0.21679688f * h2wratio, width, height, Animation.NONE, cur);
		upupgrade = new AnimatedElement(activity, "button_upgrade", 0.34114584f, basey
		                                + 0.21679688f * h2wratio, width, height, Animation.NONE, cur);
		
		// The canvas is drawn first so the picture and buttons sit on it; focus starts on the
		// upgrade button.
		menus.addAll(new AnimatedElement[] { upcanv, upimg, upback, upupgrade });
		activity.getCanvas().setFocus(upupgrade);
		upgradeloaded = true;
		}
	
	/**
	 * Removes the upgrade panel from drawing and returns focus to the kitchen.
	 */
	private void unloadUpgrade()
		{
		menus.removeAll(new AnimatedElement[] { upcanv, upimg, upback, upupgrade });
		activity.getCanvas().setFocus(kitchen);
		upgradeloaded = false;
		}
	
	/**
	 * Builds the pause options panel, flying in from the left, starting at time cur. Vertical
	 * offsets are virtual pixels out of 1536 widths, turned into height fractions by multiplying
	 * by width/height.
	 */
	private void loadOptions(float h2wratio, float width, float height, long cur)
		{
		
		// basey is 0 on a 4:3 screen, where width/height is 0.75, and grows on taller screens.
		// Example: 16:9 portrait gives width/height 0.5625, so basey is 0.25 and the panel sits a
		// quarter of the way down.
		float basey = 1f - (4f * h2wratio/3f);
		
		optioncanv = new AnimatedElement(activity, "options_canvas", 1f/2f, basey + h2wratio
		                                  * 800f / 1536f, width, height, Animation.FLY_LEFT, cur);
		quit = new AnimatedElement(activity, "button_quitgame", 1f/2f, basey + h2wratio
                                  * 678f / 1536f, width, height, Animation.FLY_LEFT, cur);
		
		// The toggle image follows the stored preference; sound counts as on when it has never
		// been set.
		if (activity.getSharedPref().getBoolean("sound_on", true))
		    sound = new AnimatedElement(activity, "toggleon_sound", 1f/2f, basey + h2wratio
		                                * 879f / 1536f, width, height, Animation.FLY_LEFT, cur);
		else 
			sound = new AnimatedElement(activity, "toggleoff_sound", 1f/2f, basey + h2wratio
		                                * 879f / 1536f, width, height, Animation.FLY_LEFT, cur);
		back = new AnimatedElement(activity, "button_back", 396f/1536f, basey + h2wratio
                                  * 1098f / 1536f, width, height, Animation.FLY_LEFT, cur);
		
		// Focus starts on the sound toggle, which traverse treats as the middle of the quit,
		// sound, back column.
		menus.addAll(new AnimatedElement[] { optioncanv, quit, sound, back });
		options_loaded = true;
		activity.getCanvas().setFocus(sound);
		}

	/**
	 * Removes each options element from drawing and recycles it; all four must have been built by
	 * loadOptions.
	 */
	private void unloadOptions()
		{
		AnimatedElement elements[] = new AnimatedElement[] { optioncanv, quit, sound, back };
		for (int i = 0; i < elements.length; i++)
			{
			menus.remove(elements[i]);
			elements[i].recycle();
			}
		options_loaded = false;
		}
	
	/**
	 * Pauses the game and builds the level-up panel, its owner picture and OK button. onDraw
	 * writes the congratulation text and the level number over it.
	 */
	public void loadLevelUp(float h2wratio, float width, float height)
		{
		activity.pause();
		// basey is in pixels here and is divided by height again below, which gives the same
		// aspect-blended centre as the scene.
		float basey = height * (0.40185547f * (1 - (height / width - 1.3333334f) * 9f / 4f) + 0.38484073f
                * (height / width - 1.3333334f) * 9f / 4f);
		long cur = last_time;
		
		leveluppanel = new AnimatedElement(activity, "panel_levelup", 1f/2f, basey / height
		                                   + 0.2063802f * h2wratio, width, height, Animation.NONE, cur);
		levelupowner = new AnimatedElement(activity, "shop_and_owner", 1f/2f, basey / height
		                              - 216f / 1536f * h2wratio, width, height, Animation.NONE, cur);
		levelupok = new AnimatedElement(activity, "button_dialogueok", 1f/2f, basey / height
		                                        + 0.36002603f * h2wratio, width, height, Animation.NONE, cur);
		
		// The owner picture is drawn first so the panel overlaps it.
		menus.addAll(new AnimatedElement[] { levelupowner, leveluppanel, levelupok });
		leveluploaded = true;
		}
	
	/**
	 * Resumes the game before tearing down the panel, then reruns deliveryInit so that a new
	 * deliverer count is noted.
	 */
	public void unloadLevelUp()
		{
		activity.resume();
		leveluploaded = false;
		menus.removeAll(new AnimatedElement[] { levelupowner, leveluppanel, levelupok });
		levelupowner.recycle();
		leveluppanel.recycle();
		levelupok.recycle();
		deliveryInit();
		activity.checkMessage(14);
		}
	
	/**
	 * Runs once per increase in the deliverer count. The count is saved under "delivery_shown",
	 * which defaults to 1, so the block only repeats after another level adds a plane.
	 */
	public void deliveryInit()
		{
		if (activity.getDeliverers() > activity.getSharedPref().getInt("delivery_shown", 1))
			{
			float ratio = (float) activity.getCanvas().getRZWidth()
					/ (background.getWidth() * 3 / 4);
			float width4 = background.getWidth() * 3 / 4;
			float height4 = activity.getCanvas().getRZHeight() / ratio;
			
			dialog_seq = 0;
			select_option = MenuOption.NONE;
			activity.getPrefEditor().putInt("delivery_shown", activity.getDeliverers());
			activity.getPrefEditor().commit();
			}
		
		}
	
	/**
	 * Opens the level-up panel in the same virtual size that onDraw uses.
	 */
	public void onLevelUp()
		{
		float ratio = (float) activity.getCanvas().getRZWidth()
				/ (background.getWidth() * 3 / 4);
		float width4 = background.getWidth() * 3 / 4;
		float height4 = activity.getCanvas().getRZHeight() / ratio;
		int level = activity.getDeliverers() - 1;
		
		loadLevelUp(width4 / height4, width4, height4);
		}
	
	/**
	 * Reuses the level-up slots with the victory panel. isvictory makes onDraw write the victory
	 * lines instead of the level number, and level-up OK still closes it.
	 */
	public void onVictory()
		{
		float ratio = (float) activity.getCanvas().getRZWidth()
				/ (background.getWidth() * 3 / 4);
		float width4 = background.getWidth() * 3 / 4;
		float height4 = activity.getCanvas().getRZHeight() / ratio;
		float h2wratio = width4 / height4;
		float basey = height4 * (0.40185547f * (1 - (height4 / width4 - 1.3333334f) * 9f / 4f) + 0.38484073f
                * (height4 / width4 - 1.3333334f) * 9f / 4f);
		activity.pause();
		long cur = last_time;
		
		leveluppanel = new AnimatedElement(activity, "panel_victory", 1f/2f, basey / height4
		                                   + 366f / 1536f * h2wratio, width4, height4, Animation.NONE, cur);
		levelupowner = new AnimatedElement(activity, "shop_and_owner", 1f/2f, basey / height4
		                                    - 216f / 1536f * h2wratio, width4, height4, Animation.NONE, cur);
		levelupok = new AnimatedElement(activity, "button_dialogueok", 1f/2f, basey / height4
		                                 + 648f / 1536f * h2wratio, width4, height4, Animation.NONE, cur);
		
		menus.addAll(new AnimatedElement[] { levelupowner, leveluppanel, levelupok });
		leveluploaded = true;
		
		isvictory = true;
		}
	
	/**
	 * Shows tutorial message msgnum at most once. Numbers below 100 are not tutorial messages and
	 * return false. The rest map to index msgnum-100 in the tutorial tables and to the preference
	 * "msg_<index>". It returns true only when a dialog was opened.
	 */
	public boolean checkMessage(int msgnum)
		{
		if (msgnum < 100)
			return false;
		msgnum -= 100;
		if (activity.getSharedPref().getBoolean("msg_" + msgnum, false)) // already shown
			return false;
		
		// The full number is kept so that unloadDialog can step to the next message and subtract
		// 100 again.
		last_dialog = msgnum + 100;
		
		// These indices have one follow-up. Example: checkMessage(115) sets dialog_seq to 1, and
		// closing that dialog moves last_dialog to 116 and shows index 16 straight away.
		if (msgnum == 15)
			dialog_seq = 1;
		else if (msgnum == 24)
			dialog_seq = 1;
		else if (msgnum == 35)
			dialog_seq = 1;
		else if (msgnum == 37)
			dialog_seq = 1;
		else if (msgnum == 39)
			dialog_seq = 1;
		
		float ratio = (float) activity.getCanvas().getRZWidth()
                / (background.getWidth() * 3 / 4);
		float width4 = background.getWidth() * 3 / 4;
		float height4 = activity.getCanvas().getRZHeight() / ratio;
		
		String res;
		
		// Same speaker-to-portrait mapping as in unloadDialog.
		switch (C2MValues.TUTORIAL_SPEAKER[msgnum])
			{
		case 1:
			res = "dialogue_aircontrol";
			break;
		case 2:
			res = "dialogue_pilot";
			break;
		case 3:
			res = "dialogue_aircontrol";
			break;
		default:
			res = "dialogue_manager";
			break;
			}

		activity.playSound("dialogue_popup");
		loadDialog(width4 / height4, width4, height4, res,
		           C2MValues.TUTORIAL_DIALOG[activity.getLanguage()][msgnum]);
		
		// The message is marked as shown only after the dialog is built.
		activity.getPrefEditor().putBoolean("msg_" + msgnum, true);
		activity.getPrefEditor().commit();
		return true;
		}
	
	/**
	 * Draws one frame. It works in the virtual size (width4 by height4) and drives the level-3
	 * tutorial hints. It also swaps runway highlights, draws order timers and overlay text, and
	 * requests the next frame.
	 */
	public void onDraw(GraphicsContainer g)
		{
		long cur = activity.getTime();
		float ratio = (float) activity.getCanvas().getRZWidth()
				/ (background.getWidth() * 3 / 4);
		float width4 = background.getWidth() * 3 / 4;
		float height4 = activity.getCanvas().getRZHeight() / ratio;
		
		// First frame only: loadResources needs the canvas size, which is known only here.
		if (!loaded)
			loadResources(width4 / height4, width4, height4);
		
		activity.refresh(cur);
			
		// Level-3 hints, only while running. While plane 0 is available, message 135 shows first.
		// After it, while orders wait and no plane is chosen, message 156 may show in the first
		// half of every 5-second window. Its shown-flag is cleared in the second half, so the hint
		// can come back.
		if (activity.getLevel() == 3)
			{
			if (!activity.isPaused())
				{
				// Once plane 0's delivery state passes 2, hint 137 is tried instead.
				if (activity.getDeliveryState(0) <= 2)
					{
					if (!checkMessage(135))
						if (on_delivery == -1 && activity.getOrders().size() > 0)
							if (cur % 5000 < 2500)
								checkMessage(156);
							else
								{
								activity.getPrefEditor().putBoolean("msg_56", false);
								activity.getPrefEditor().commit();
								}
					}
				else
					checkMessage(137);
				}
			}
		
		// Clear the whole resized canvas before drawing the scene.
		g.setColor(-8224126);
		g.fillRect(0, 0, activity.getCanvas().getRZWidth(), activity
		           .getCanvas().getRZHeight());
		
		scene.render(g, cur);
		
		g.setColor(-9539986);
		
		float house_spacing = houses[0][1].getX(0l) - houses[0][0].getX(0l);
		
		float full = 0;
		float fate = 0.12f;
		float dash = 0.05f;

		int dels = activity.getDeliverers();
		
		// Only plane 0 is shown on the side view. It flies in when orders wait and it is free
		// (state up to 2), and it flies left and is marked out otherwise. The isAnimatingOut
		// checks keep each animation from restarting every frame.
		if (activity.getOrders().size() > 0 && activity.getDeliveryState(0) <= 2)
			{
			if (deliverers[0].isAnimatingOut())
				{
				deliverers[0].animate(Animation.FLY_RIGHT, cur);
				}
			}
		else        
			{
			if (!deliverers[0].isAnimatingOut())
				{
				deliverers[0].animate(Animation.FLY_LEFT, cur);
				deliverers[0].animateOut(cur);
				}
			}
		for (int r = 0; r < houses.length; r++)
			for (int c = 0; c < houses[r].length; c++)
				{
				houses[r][c].render(g, cur);
				}
		
		// Drawn after the runways, so the buttons and side planes overlap them.
		for (int e = 0; e < aelist.size(); e++)
			{
			final AnimatedElement ae = (AnimatedElement) aelist.get(e);
			ae.render(g, cur);
			}
		
		// Waiting orders come first, so drawlist.get(0) below is the oldest waiting order when any
		// wait.
		drawlist.clear();
		drawlist.addAll(activity.getOrders());
		
		for (int d = 0; d < dels; d++)
			{
			if (activity.getDeliveryItem(d, 0) != null)
				{
				if (!activity.getDeliveryItem(d, 0).isDelivered())
					drawlist.add(activity.getDeliveryItem(d, 0));
				// A plane's second item is listed only when it is a different object from its
				// first, so a plane carrying one order does not list it twice.
				if (activity.getDeliveryItem(d, 0) != activity
				    .getDeliveryItem(d, 1))
					if (!activity.getDeliveryItem(d, 1).isDelivered())
						drawlist.add(activity.getDeliveryItem(d, 1));
				}
			}
		
		// Example: if the first listed order is in column 2, runway 3 shows its "_hilite" image
		// and the others show their normal image.
		int hilite_column = -1;
		
		if (drawlist.size() > 0)
			hilite_column = ((AnimatedOrder) drawlist.get(0)).getColumn();
		
		for (int c = 0; c < houses[0].length; c++)
			if (hilite_column == c)
				houses[0][c].setPNG("runway" + (c + 1) + "_hilite"); // flash
			else
				houses[0][c].setPNG("runway" + (c + 1));
		
		// Each listed order gets a timer border around its runway, traced clockwise as the
		// remaining fraction goes from 0 to 1.
		for (int o = 0; o < drawlist.size(); o++)
			{
			AnimatedElement house = houses[((AnimatedOrder) drawlist.get(o))
				                               .getRow()][((AnimatedOrder) drawlist.get(o)).getColumn()];
			
			float remaining = ((AnimatedOrder) drawlist.get(o)).getRemaining(cur);
			
			// After this scaling, each (int)(remaining*100) below equals the original fraction
			// times 1000, so p runs from 0 to 1000.
			remaining = 10 * remaining;
			
			// A darkened runway gets one border colour and every other runway gets another.
			if (house.getFilter() == filter_dark)
				g.setColor(-7829368);
			else
				g.setColor(-1);
			
			// rx and ry are the border's half-width and half-height: 0.7 of the runway width, and
			// half its scaled height plus a fifth of its width. offset is half the bar thickness.
			float rx = house.getWidth() * 7 / 10;
			float ry = (house.getHeight() * activity.getCanvas().getHFactor() / 2f)
				+ (house.getWidth() / 5);			
			int offset = (int) width4 / 80;
			// Top edge grows left to right as p goes 0 to 100; its right end moves from x -
			// rx*OUT_RADIUS to x + rx*OUT_RADIUS. Each fillRect takes width and height as end
			// minus start.
			g.fillRect((int) (house.getX(0l) - rx * OUT_RADIUS),
			           (int) (house.getY(0l) - ry * TIME_RADIUS - offset),
			           (int) (house.getX(0l) + rx * (Math.min(100, (int)(remaining * 100)) - 50) / 100 * OUT_RADIUS * 2 - (house.getX(0l) - rx * OUT_RADIUS)),
			           (int) (house.getY(0l) - ry * TIME_RADIUS + offset - (house.getY(0l) - ry * TIME_RADIUS - offset)));
			// Right edge grows downward as p goes 100 to 500. Example: p = 300 gives (300-300)/100
			// = 0, so the bar reaches the runway's centre line.
			g.fillRect((int) (house.getX(0l) + rx * TIME_RADIUS - offset),
			           (int) (house.getY(0l) - ry * OUT_RADIUS),
			           (int) (house.getX(0l) + rx * TIME_RADIUS + offset - (house.getX(0l) + rx	* TIME_RADIUS - offset)),
			           (int) (house.getY(0l) + ry * (Math.min(500, Math.max(100, (int)(remaining * 100))) - 300) / 100 * OUT_RADIUS / 2 - (house.getY(0l) - ry * OUT_RADIUS)));
			// Bottom edge grows right to left as p goes 500 to 600; at 500 its left end equals its
			// right end, so its width is zero.
			g.fillRect((int) (house.getX(0l) - rx * (Math.min(600, Math.max(500, (int)(remaining * 100))) - 550) / 100 * OUT_RADIUS * 2),
			           (int) (house.getY(0l) + ry * TIME_RADIUS - offset),
			           (int) (house.getX(0l) + rx * OUT_RADIUS - (house.getX(0l) - rx * (Math.min(600, Math.max(500, (int)(remaining * 100))) - 550) / 100 * OUT_RADIUS * 2)),
			           (int) (house.getY(0l) + ry * TIME_RADIUS + offset - (house.getY(0l) + ry * TIME_RADIUS - offset)));
			// Left edge grows upward as p goes 600 to 1000. At 600 its top is y + ry*OUT_RADIUS,
			// at 800 the centre, and at 1000 y - ry*OUT_RADIUS.
			g.fillRect(
					   (int) (house.getX(0l) - rx * TIME_RADIUS - offset),
					   (int) (house.getY(0l) - ry * (Math.max(600, (int)(100 * remaining)) - 800) / 100 * OUT_RADIUS / 2),
					   (int) (house.getX(0l) - rx * TIME_RADIUS + offset - (house.getX(0l) - rx * TIME_RADIUS - offset)),
					   (int) (house.getY(0l) + ry * OUT_RADIUS - (house.getY(0l) - ry * (Math.max(600, (int)(100 * remaining)) - 800) / 100 * OUT_RADIUS / 2)));
			}
		
		
		// Each pass sets the graphics colour for that plane index, so after the loop the colour
		// for the last plane remains set.
		for (int d = 0; d < dels; d++)
			{
			switch (d)
				{
			case 0:
			    g.setColor(-16750900);
			    break;
            case 1:
                g.setColor(-4521984);
                break;
            case 2:
                g.setColor(-16729344);
                break;
            case 3:
                g.setColor(-4474112);
                break;
            case 4:
                g.setColor(-65281);
                break;
			}
			}
		
		// Each top-down plane is drawn at its runway column plus a vertical offset in width units,
		// by translating the graphics and rendering the element at 0,0.
		for (int d = 0; d < dels; d++)
			{
			delivery[d].setX(0);
			delivery[d].setY(0);
			// The added 0.01 keeps a column value just below a whole number, such as 2.9999, from
			// truncating to the column before.
			g.translate((int) (houses[0][(int) (activity.getDeliveryX(d) + 0.01f)].getX(cur)),
			                   (int) (houses[0][0].getY(cur) + activity.getDeliveryY(d) * width4));
			delivery[d].render(g, cur);
			}
		
		// Sky, clouds, plane 0 and the kitchen button are drawn last, so they cover the runways
		// and timers.
		sky.render(g, cur);
		cloud1.render(g, cur);
		cloud2.render(g, cur);
		deliverers[0].render(g, cur);
		kitchen.render(g, cur);
		
		// getX is in pixels while setX takes a fraction, hence the division. Speed is a fraction
		// per millisecond: a 50 ms frame moves cloud1 by 0.017 widths and cloud2 by 0.01.
		cloud1.setX(cloud1.getX(cur) / width4 + 0.00034f * (cur - last_time));
		cloud2.setX(cloud2.getX(cur) / width4 + 0.0002f * (cur - last_time));
		
		// A cloud whose x, minus its width, is more than 40 past the right edge restarts at -0.42.
		// Its new height comes from the frame time mod 53, giving an offset between -1/4 and +1/4
		// of the sky's scaled height.
		if (cloud1.getX(cur) - cloud1.getWidth() > width4 + 40)
			{
			cloud1.setX(-0.42f);
			cloud1.setY((sky.getY(cur)
				+ sky.getHeight() * activity.getCanvas().getHFactor()
				* ((cur - last_time) % 53) / 106f - sky.getHeight()
				* activity.getCanvas().getHFactor() / 4f)
				/ height4);
			}
		
		// Same wrap for cloud2, with mod 41 over 82 so the two clouds do not reappear at the same
		// height.
		if (cloud2.getX(cur) - cloud2.getWidth() > width4 + 40)
			{
			cloud2.setX(-0.42f);
			cloud2.setY((sky.getY(cur)
				+ sky.getHeight() * activity.getCanvas().getHFactor()
				* ((cur - last_time) % 41) / 82f - sky.getHeight()
				* activity.getCanvas().getHFactor() / 4f)
				/ height4);
			}
		
		// Keeps the game paused for as long as an upgrade offer or dialog is on screen.
		if (upgradeloaded || dialogloaded)
			activity.pause();
		
		// While options are open, the menus are drawn in the pause block below instead, on the
		// wall clock.
		if (!options_loaded)
			for (int m = 0; m < menus.size(); m++)
				((AnimatedElement) menus.get(m)).render(g, cur);
		
		// Each text below is centred by translating to half the width minus half its measured
		// width, drawing at the origin, and translating back by the same amount.
		if (leveluploaded)
			{
			if (isvictory)
				{
				g.translate(
				          (int) (width4 / 2 - activity.getBrady().measure(C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()])
				          / 2), (int) (leveluppanel.getY(cur) - 315f/1536f * width4));
				activity.getBrady().renderString(g, -1, C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()]);
				g.translate(
				          -(int) (width4 / 2 - activity.getBrady().measure(C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()])
				          / 2), -(int) (leveluppanel.getY(cur) - 315f/1536f * width4));
				// Victory lines are 70/2048 of the panel scale apart; times 4/3, that is 70/1536
				// of the width.
				for (int line = 0; line < C2MValues.TEXT_VICTORY[activity.getLanguage()].length; line++)
					{
					g.translate(
				          (int) (width4 / 2 - activity.getKomika().measure(C2MValues.TEXT_VICTORY[activity.getLanguage()][line].toUpperCase())
				          / 2), (int) (leveluppanel.getY(cur) + (-181+70*line)/2048f * 4f/3f * width4));
					activity.getKomika().renderString(g, -16777216, C2MValues.TEXT_VICTORY[activity.getLanguage()][line].toUpperCase());
					g.translate(
							          -(int) (width4 / 2 - activity.getKomika().measure(C2MValues.TEXT_VICTORY[activity.getLanguage()][line].toUpperCase())
							          / 2), -(int) (leveluppanel.getY(cur) + (-181+70*line)/2048f * 4f/3f*width4));
					}
				}
			else
				{
				g.translate(
				          (int) (width4 / 2 - activity.getBrady().measure(C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()])
				          / 2), (int) (leveluppanel.getY(cur) - 266f/1536f * width4));
				activity.getBrady().renderString(g, -1, C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()]);
				g.translate(
				          -(int) (width4 / 2 - activity.getBrady().measure(C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()])
				          / 2), -(int) (leveluppanel.getY(cur) - 266f/1536f * width4));
				g.translate(
				          (int) (width4 / 2 - activity.getBrady().measure(C2MValues.TEXT_REACHED_LEVEL[activity.getLanguage()])
				          / 2), (int) (leveluppanel.getY(cur) - 157f/1536f * width4));
				activity.getBrady().renderString(g, -16777216, C2MValues.TEXT_REACHED_LEVEL[activity.getLanguage()]);
				g.translate(
				          -(int) (width4 / 2 - activity.getBrady().measure(C2MValues.TEXT_REACHED_LEVEL[activity.getLanguage()])
				          / 2), -(int) (leveluppanel.getY(cur) - 157f/1536f * width4));
				g.translate(
				          (int) (width4 / 2 - activity.getCartoon().measure(String.valueOf(activity.getLevel()))
				          / 2), (int) (leveluppanel.getY(cur) - 0.022786459f * width4));
				activity.getCartoon().renderString(g, -16777216, String.valueOf(activity.getLevel()));
				g.translate(
				          -(int) (width4 / 2 - activity.getCartoon().measure(String.valueOf(activity.getLevel()))
				          / 2), -(int) (leveluppanel.getY(cur) - 0.022786459f * width4));
				}
			}
		else if(dialogloaded)
			{
			for (int m = 0; m < menus.size(); m++)
				((AnimatedElement) menus.get(m)).render(g, cur);
			
			// Name tag drawn from the dialog's portrait resource.
			g.translate((int) (width4 * 159f / 1536f), (int) (bwood.getY(0l)
			                                                   - 0.71875f * width4));
			if (dialog_res == "dialogue_manager")
				activity.getCartoon().renderString(g, -1, C2MValues.CHARACTER_NAMES[activity.getLanguage()][0]);
			else if (dialog_res == "dialogue_aircontrol")
				activity.getCartoon().renderString(g, -1, C2MValues.CHARACTER_NAMES[activity.getLanguage()][1]);
			else if (dialog_res == "dialogue_pilot")
				activity.getCartoon().renderString(g, -1, C2MValues.CHARACTER_NAMES[activity.getLanguage()][2]);
			else if (dialog_res == "dialogue_aircontrol")
				activity.getCartoon().renderString(g, -1, C2MValues.CHARACTER_NAMES[activity.getLanguage()][3]);
			
			g.translate(-(int) (width4 * 159f / 1536f), -(int) (bwood.getY(0l)
			                                                   - 0.71875f * width4));
			g.translate((int) (width4 * 195f / 1536f), (int) (bwood
			                                        .getY(0l) - 0.5807292f * width4));
			// Shows one page of up to three lines starting at dialog_index; the DIALOG release
			// handler advances it by three.
			activity.getKomika().renderString(g, -16777216,
			                                               dialog_lines[dialog_index]);
			g.translate(-(int) (width4 * 195f / 1536f), -(int) (bwood
                    .getY(0l) - 0.5807292f * width4));
			if (dialog_lines.length > dialog_index + 1)
				{
				g.translate((int) (width4 * 195f / 1536f), (int) (bwood
                        .getY(0l) - 0.52213544f * width4));
				activity.getKomika().renderString(g, -16777216, 
				                                               dialog_lines[dialog_index + 1]);
				g.translate(-(int) (width4 * 195f / 1536f), -(int) (bwood
                        .getY(0l) - 0.52213544f * width4));
				}
			if (dialog_lines.length > dialog_index + 2)
				{
				g.translate((int) (width4 * 195f / 1536f), (int) (bwood
                        .getY(0l) - 0.46354166f * width4));
				activity.getKomika().renderString(g, -16777216, 
				                                               dialog_lines[dialog_index + 2]);
				g.translate(-(int) (width4 * 195f / 1536f), -(int) (bwood
                        .getY(0l) - 0.46354166f * width4));
				}
			}
		else if (upgradeloaded)
			{
			// Upgrade headline centred on the canvas, 0.4 of its scaled height above the canvas
			// centre.
			g.translate(
			          (int) (upcanv.getX(0l) - activity.getCartoon().measure(C2MValues.TEXT_UPGRADE_AVAILABLE[activity.getLanguage()])
			          / 2), (int) (upcanv.getY(0l) - upcanv
			          .getHeight() * activity.getCanvas().getHFactor()* 0.4f));
			activity.getCartoon().renderString(g, -16777216,
			                                                C2MValues.TEXT_UPGRADE_AVAILABLE[activity.getLanguage()]);
			g.translate(
			          -(int) (upcanv.getX(0l) - activity.getCartoon().measure(C2MValues.TEXT_UPGRADE_AVAILABLE[activity.getLanguage()])
			          / 2), -(int) (upcanv.getY(0l) - upcanv
			          .getHeight() * activity.getCanvas().getHFactor()* 0.4f));
			String craft = C2MValues.TEXT_AMBULANCE[activity.getLanguage()];
			String lines[] = new String[]
			  { C2MValues.TEXT_DELIVERY_SPEED[activity.getLanguage()],
				C2MValues.TEXT_UPTO_1[activity.getLanguage()] + craft
				                                  + C2MValues.TEXT_UPTO_2[activity.getLanguage()],
				                                  C2MValues.TEXT_UPGRADE_COST[activity.getLanguage()]
				                                                   + "  $" + upgrade_cost,
				                                                   C2MValues.TEXT_YOUR_CASH[activity.getLanguage()] + "   $"
				                                                             + activity.getMoney() };
			float heights[] = new float[] { -0.79f, -0.615f, 0.521f,
				0.685f };
			
			for (int z = 0; z < heights.length; z++)
				{
				if (z < 2)
					heights[z] += 0.17f;
				else
					heights[z] += 0.14f;
				}
			
			for (int line = 1; line < 3; line++)
				{
				g.translate((int) upimg.getX(0l) - activity.getBrady()
				                             .measure(lines[line]) / 2, (int) (upimg.getY(0l) + upimg
				                                               .getHeight() * activity.getCanvas().getHFactor()* heights[line]));
				activity.getBrady().renderString(g, -16777216, 
				                                               lines[line]);
				g.translate(-(int) upimg.getX(0l) + activity.getBrady().measure(lines[line])
				                         / 2, -(int) (upimg.getY(0l) + upimg.getHeight()
				                                 * activity.getCanvas().getHFactor()* heights[line]));
				}
			}
		
		boolean animating = false;
		
		// Plain pause with no other overlay: the options panel is built if missing and animated
		// against the wall clock, the same clock loadOptions received.
		if (activity.isPaused() && !upgradeloaded && !dialogloaded && !leveluploaded)
			{
			long now = System.currentTimeMillis();
			
			if (!options_loaded)
				loadOptions(width4 / height4, width4, height4, now);
			
			// render returns false while an element is still flying in; that keeps frames coming
			// even though the game is paused.
			for (int m = 0; m < menus.size(); m++)
				if (!((AnimatedElement) menus.get(m)).render(g, now))
					animating = true;
			
			// The PAUSED title is centred on the options canvas. Its y is the same 408/1536 width
			// offset plus the basey shift that loadOptions uses for taller screens.
			g.translate((int) (optioncanv.getX(now) - activity.getCartoon().measure(C2MValues.TEXT_PAUSED[activity.getLanguage()])
                    / 2), (int) (width4 * (368f + 40f) / 1536f + height4
                    * (1f - (width4 / height4 * 4f / 3f))));
			activity.getCartoon().renderString(g, -1, C2MValues.TEXT_PAUSED[activity.getLanguage()]);
			g.translate(-(int) (optioncanv.getX(now) - activity.getCartoon().measure(C2MValues.TEXT_PAUSED[activity.getLanguage()])
                    / 2), -(int) (width4 * (368f + 40f) / 1536f + height4
                    * (1f - (width4 / height4 * 4f / 3f))));
			
			g.translate((int) (quit.getX(now) - activity.getBrady().measure(C2MValues.TEXT_QUIT_GAME[activity.getLanguage()])
                    / 2), (int) (quit.getY(now) - activity.getCanvas().getRZHeight() * 7 / 320 / 2));
			activity.getBrady().renderString(g, -1, C2MValues.TEXT_QUIT_GAME[activity.getLanguage()]);
			g.translate(-(int) (quit.getX(now) - activity.getBrady().measure(C2MValues.TEXT_QUIT_GAME[activity.getLanguage()])
                    / 2), -(int) (quit.getY(now) - activity.getCanvas().getRZHeight() * 7 / 320 / 2));
			}
		
		// A running game redraws continuously; a paused one only until its panels finish
		// animating.
		if (!activity.isPaused() || animating)
			activity.invalidate();
		// Saved after drawing, so the next frame's cloud step uses the time between the two
		// frames.
		last_time = cur;
		}
	
	/**
	 * Touch coordinates are divided by the screen size, so inRange receives fractions from 0 to 1.
	 */
	public boolean onTouchEvent(MotionEvent event)
		{
		int action = event.getAction();
		activity.invalidate();
		
		// Nothing exists to hit before the first frame has built the elements.
		if (!loaded)
			return false;
		
		switch (action)
			{
		// Action 2 starts a selection. The first matching element in priority order (level-up,
		// dialog, upgrade, pause, options, kitchen, plus, planes, runways) is darkened and stored
		// in select_option. No game state changes until release.
		case 2:
			
			// An open level-up or dialog takes every press, even one that misses its button.
			if (leveluploaded)
				{
				if (levelupok.inRange(event.getX() / activity.getCanvas().getRZWidth(), event.getY()
				        		/ activity.getCanvas().getRZHeight()))
					{
					select_option = MenuOption.LEVELUP_OK;
					levelupok.setFilter(MenuView.filter_dark);
					activity.playSound("standard_click");
					}
				return true;
				}
			else if (dialogloaded)
				{
				if (dialog_btn.inRange(event.getX() / activity.getCanvas().getRZWidth(), event.getY()
				        		/ activity.getCanvas().getRZHeight()))
					{
					select_option = MenuOption.DIALOG;
					dialog_btn.setFilter(MenuView.filter_dark);
					activity.playSound("standard_click");
					}
				return true;
				}
			if (upgradeloaded)
				{
				if (upback.inRange(event.getX() / activity.getCanvas().getRZWidth(), event.getY()
				        		/ activity.getCanvas().getRZHeight()))
					{
					select_option = MenuOption.UP_BACK;
					upback.setFilter(MenuView.filter_dark);
					activity.playSound("standard_click");
					}
				else if (upupgrade.inRange(event.getX()
				        		/ activity.getCanvas().getRZWidth(), event
				        		.getY()
				        		/ activity.getCanvas().getRZHeight()))
					{
					select_option = MenuOption.UP_UPGRADE;
					upupgrade.setFilter(MenuView.filter_dark);
					activity.playSound("confirm_upgrade");
					}
				return true;
				}
			// Pause is tested before the paused check, so it can also be pressed while paused to
			// close the options.
			if (pause.inRange(event.getX() / activity.getCanvas().getRZWidth(), event.getY()
			        		/ activity.getCanvas().getRZHeight()))
				{
				select_option = MenuOption.PAUSE;
				pause.setFilter(MenuView.filter_dark);
				activity.playSound("standard_click");
				}
			else if (activity.isPaused())
				{
				if (options_loaded)
					{
					if (quit.inRange(event
	                        		.getX()
					        		/ activity.getCanvas().getRZWidth(), event
	                        		.getY()
					        		/ activity.getCanvas().getRZHeight()))
						{
						select_option = MenuOption.QUIT;
						quit.setFilter(MenuView.filter_dark);
						activity.playSound("standard_click");
						}
					else if (sound.inRange(event
		                        		.getX()
						        		/ activity.getCanvas().getRZWidth(), event
		                        		.getY()
						        		/ activity.getCanvas().getRZHeight()))
							{
							select_option = MenuOption.SOUND;
							sound.setFilter(MenuView.filter_dark);
							activity.playSound("standard_click");
							}
					else if (back.inRange(event
		                        		.getX()
						        		/ activity.getCanvas().getRZWidth(), event
		                        		.getY()
						        		/ activity.getCanvas().getRZHeight()))
							{
							select_option = MenuOption.BACK;
							back.setFilter(MenuView.filter_dark);
							activity.playSound("standard_click");
							}
					}
				}
			else if (kitchen.inRange(event.getX() / activity.getCanvas().getRZWidth(), event.getY()
			        		/ activity.getCanvas().getRZHeight()))
				{
				select_option = MenuOption.KITCHEN;
				kitchen.setFilter(MenuView.filter_dark);
				activity.playSound("standard_click");
				}
			else
				{
				if (appplus != null)
					if (appplus.inRange(event.getX() / activity.getCanvas().getRZWidth(), event.getY()
					        		/ activity.getCanvas().getRZHeight()))
						{
						select_option = MenuOption.PLUS;
						appplus.setFilter(MenuView.filter_dark);
						activity.playSound("standard_click");
						return true;
						}
				
				// index counts the planes checked so far, so it equals d when a plane matches.
				int index = 0;
				for (int d = 0; d < deliverers.length; d++)
					{
					if (deliverers[d] == null)
						break;
					if (deliverers[d].inRange(event
					                            .getX()
						                            / activity.getCanvas().getRZWidth(), event
							                            .getY()
						                            / activity.getCanvas().getRZHeight()))
						{
						// A plane can only be picked while the oldest waiting order has not been
						// taken.
						if (activity.getOrders().size() > 0)
							if (!((AnimatedOrder) activity.getOrders().get(0))
								.isTaken())
								{
								select_option = MenuOption.DELIVERY;
								deliverers[d].setFilter(MenuView.filter_dark);
								select_delivery = index;
								activity.playSound("standard_click");
								return true;
								}
						}
					index++;
					}
				// Runways respond only while a plane is chosen, and only the lit ones that have an
				// untaken order.
				if (on_delivery != -1)
					for (int r = 0; r < houses.length; r++)
						for (int c = 0; c < houses[r].length; c++)
							if (houses[r][c]
								.inRange(event
				                        		.getX()
								        		/ activity.getCanvas().getRZWidth(), event
				                        		.getY()
								        		/ activity.getCanvas().getRZHeight()))
							if (houses[r][c].getFilter() == filter_light)
							{
							select_option = MenuOption.HOUSE;
							houses[r][c].setFilter(filter_dark);
							select_housej = c;
							select_housei = r;
							activity.playSound("standard_click");
							return true;
							}
				}
			return true;
		// Action 1 commits the stored selection, then clears select_option and reports the event
		// as not consumed.
		case 1:
			switch (select_option)
				{
			case MenuOption.PAUSE:
				pause.setFilter(null);
				// Pause does nothing under level-up, upgrade or dialog. With options open, it goes
				// through goBack to unpause.
				if (leveluploaded || upgradeloaded || dialogloaded)
					break;
				if (options_loaded)
					{
					goBack();
					break;
					}
				activity.togglePause();
				float ratio = (float) activity.getCanvas().getRZWidth()
				/ (background.getWidth() * 3 / 4);
				float width4 = background.getWidth() * 3 / 4;
				float height4 = activity.getCanvas().getRZHeight() / ratio;
				loadOptions(width4 / height4, width4, height4, System.currentTimeMillis());
				break;
			case MenuOption.KITCHEN:
				if (leveluploaded || upgradeloaded || dialogloaded)
					{
					kitchen.setFilter(null);
					break;
					}
				activity.openKitchen();
				break;
			// The pressed plane's darkening is always cleared; its action is skipped under any
			// overlay.
			case MenuOption.DELIVERY:
				deliverers[select_delivery].setFilter(null);
				if (leveluploaded || upgradeloaded || dialogloaded)
					break;
				// Tapping the chosen plane again cancels the dispatch and clears every runway's
				// filter.
				if (select_delivery == on_delivery)
					{
					on_delivery = -1;
					select_delivery = -1;
					for (int r = 0; r < houses.length; r++)
							for (int c = 0; c < houses[r].length; c++)
									houses[r][c].setFilter(null);
					}
				else
					{
					// Choosing a plane shows hint 155 once. Then all runways are darkened and only
					// those with untaken orders are lit, which is the state traverse and the
					// runway press look for.
					checkMessage(155);
					for (int r = 0; r < houses.length; r++)
						for (int c = 0; c < houses[r].length; c++)
							houses[r][c].setFilter(MapView.filter_dark);
					for (int o = 0; o < activity.getOrders().size(); o++)
						if (!((AnimatedOrder) activity.getOrders().get(o))
							.isTaken())
							houses[((AnimatedOrder) activity.getOrders()
					            		.get(o)).getRow()][((AnimatedOrder) activity
					            		                      .getOrders().get(o)).getColumn()]
							.setFilter(MapView.filter_light);
					on_delivery = select_delivery;
					select_delivery = -1;
					dest_housej = -1;
					dest_housei = -1;
					}
				break;
			// Runway release, in one or two steps. A plane holding two different items first fixes
			// a destination and keeps the other lit runway selectable. Otherwise, or on the second
			// pick, the orders at that runway are loaded and the plane is sent.
			case MenuOption.HOUSE:
				if (leveluploaded || upgradeloaded || dialogloaded)
					break;
				for (int r = 0; r < houses.length; r++)
					{
					for (int c = 0; c < houses[r].length; c++)
						{
						// While the first of two destinations is still open, the loop breaks on
						// every row, so the runway filters stay as they are.
						if (activity.getDeliveryItem(on_delivery, 1) != activity
							    .getDeliveryItem(on_delivery, 0) && dest_housei == -1)
							break;
						houses[r][c].setFilter(null);
						}
					}
				if (activity.getDeliveryItem(on_delivery, 1) != activity
					    .getDeliveryItem(on_delivery, 0) && dest_housei == -1)
					{
					dest_housej = select_housej;
					dest_housei = select_housei;
					select_housej = -1;
					select_housei = -1;
					houses[dest_housei][dest_housej]
						       .setFilter(MapView.filter_dark);
					// Focus moves with traverse RIGHT from the chosen runway, which lands on the
					// last lit runway other than it.
					activity.getCanvas().setFocus(
					                              traverse(houses[dest_housei][dest_housej],
					                                       Canvas.RIGHT));
					// If the plane's second item belongs to the runway just picked, the order of
					// the plane's two items is swapped.
					if (activity.getDeliveryItem(on_delivery, 1).getRow() == dest_housei && activity.getDeliveryItem(on_delivery, 1).getColumn() == dest_housej)
						activity.swapDeliveryOrder(on_delivery);
					}
				else
					{
					// Every waiting order at the picked runway is added to the plane and marked
					// taken, so it is not listed as waiting again.
					for (int o = 0; o < activity.getOrders().size(); o++)
						if (((AnimatedOrder) activity.getOrders().get(o))
					                                .getRow() == select_housei)
							if (((AnimatedOrder) activity.getOrders().get(o))
					                                	.getColumn() == select_housej)
			                   	{
			                   	activity.addToDelivery(on_delivery, (AnimatedOrder) activity.getOrders().get(o), last_time);
									((AnimatedOrder) activity.getOrders().get(o))
										.take();
									}
					// The plane is only sent once it holds at least one item; the dispatch state
					// is then fully reset and focus returns to the kitchen.
					if (activity.getDeliveryItem(on_delivery, 0) != null)
						activity.sendOut(on_delivery);
					
					activity.getCanvas().setFocus(kitchen);
					select_housej = -1;
					select_housei = -1;
					dest_housej = -1;
					dest_housei = -1;
					on_delivery = -1;
					}
				break;
			case MenuOption.QUIT:
				activity.loadAll();
				activity.openMainMenu();
				break;
			// One toggle flips both the sound and the music preference, then sets the icon and
			// starts or stops the music from the new sound value.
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
				unloadOptions();
				activity.resume();
				break;
			// Pages forward by three lines. Example: 5 lines start at index 0 with "next"; one tap
			// goes to 3 and switches to "ok", since 5 <= 6; the next tap goes to 6, which is past
			// the end, and closes the dialog.
			case MenuOption.DIALOG:
				dialog_index += 3;
				if (dialog_lines.length > dialog_index)
					{
					if (dialog_lines.length <= dialog_index + 3)
						dialog_btn.setPNG("button_dialogueok");
					dialog_btn
										.setFilter(null);
					}
				else
					unloadDialog();
				break;
			case MenuOption.LEVELUP_OK:
				unloadLevelUp();
				break;
			case MenuOption.NONE:
			default:
				break;
				}
			// Reset after every release, so a release without a matching press does nothing.
			select_option = MenuOption.NONE;

			return false;
		// Action 3 cancels a press once the pointer leaves the pressed element. A runway goes back
		// to lit rather than plain, so it can still be picked.
		case 3:
			switch (select_option)
				{
			case MenuOption.PAUSE:
				if (!pause
					.inRange(event
					        		.getX()
						        		/ activity.getCanvas().getRZWidth(), event
						        		.getY()
						        		/ activity.getCanvas().getRZHeight()))
					{
					select_option = MenuOption.NONE;
					pause.setFilter(null);
					}
				break;
			case MenuOption.KITCHEN:
				if (!kitchen
					.inRange(event
					        		.getX()
						        		/ activity.getCanvas().getRZWidth(), event
						        		.getY()
						        		/ activity.getCanvas().getRZHeight()))
					{
					select_option = MenuOption.NONE;
					kitchen.setFilter(null);
					}
				break;
			case MenuOption.DELIVERY:
				if (!deliverers[select_delivery].inRange(
				                                         event
				                                         .getX()
				                                         / activity.getCanvas().getRZWidth(),
				                                         event
				                                         .getY()
				                                         / activity.getCanvas().getRZHeight()))
					{
					select_option = MenuOption.NONE;
					deliverers[select_delivery].setFilter(null);
					select_delivery = -1;
					}
				break;
			case MenuOption.DIALOG:
				if (!dialog_btn.inRange(
				                         event
				                         .getX()
				                         / activity.getCanvas().getRZWidth(),
				                         event
				                         .getY()
				                         / activity.getCanvas().getRZHeight()))
					{
					select_option = MenuOption.NONE;
					dialog_btn.setFilter(null);
					}
				break;
			case MenuOption.HOUSE:
				if (!houses[select_housei][select_housej]
						.inRange(event
				                        		.getX()
						        		/ activity.getCanvas().getRZWidth(), event
				                        		.getY()
						        		/ activity.getCanvas().getRZHeight()))
					{
					select_option = MenuOption.NONE;
					houses[select_housei][select_housej].setFilter(filter_light);
					select_housej = -1;
					select_housei = -1;
					}
				break;
			case MenuOption.UP_BACK:
				if (!upback.inRange(event.getX() / activity.getCanvas().getRZWidth(),
						event.getY() / activity.getCanvas().getRZHeight()))
					{
					select_option = MenuOption.NONE;
					upback.setFilter(null);
					}
				break;
			case MenuOption.UP_UPGRADE:
				if (!upupgrade.inRange(event.getX() / activity.getCanvas().getRZWidth(),
						event.getY() / activity.getCanvas().getRZHeight()))
					{
					select_option = MenuOption.NONE;
					upupgrade.setFilter(null);
					}
				break;
			case MenuOption.PLUS:
				if (!appplus.inRange(event.getX() / activity.getCanvas().getRZWidth(),
						event.getY() / activity.getCanvas().getRZHeight()))
					{
					select_option = MenuOption.NONE;
					appplus.setFilter(null);
					}
				break;
			case MenuOption.QUIT:
				if (!quit.inRange(event.getX() / activity.getCanvas().getRZWidth(),
						event.getY() / activity.getCanvas().getRZHeight()))
					{
					select_option = MenuOption.NONE;
					quit.setFilter(null);
					}
				break;
			case MenuOption.SOUND:
				if (!sound.inRange(event.getX() / activity.getCanvas().getRZWidth(),
						event.getY() / activity.getCanvas().getRZHeight()))
					{
					select_option = MenuOption.NONE;
					sound.setFilter(null);
					}
				break;
			case MenuOption.BACK:
				if (!back.inRange(event.getX() / activity.getCanvas().getRZWidth(),
						event.getY() / activity.getCanvas().getRZHeight()))
					{
					select_option = MenuOption.NONE;
					back.setFilter(null);
					}
				break;
			case MenuOption.LEVELUP_OK:
				if (!levelupok
					.inRange(event
					        		.getX()
						        		/ activity.getCanvas().getRZWidth(), event
						        		.getY()
						        		/ activity.getCanvas().getRZHeight()))
					{
					select_option = MenuOption.NONE;
					levelupok.setFilter(null);
					}
				break;
				}
		// Action 3 has no break after its switch and ends here as well, as do all other actions,
		// which return true.
		default:
			return true;
			}
		}
	
	/**
	 * Codes held in select_option; they only need to be distinct, since they are compared in
	 * switch cases.
	 */
	public static class MenuOption
		{
		public static final int NONE = 0;
		public static final int KITCHEN = 1;
		public static final int DELIVERY = 2;
		public static final int HOUSE = 3;
		public static final int PLUS = 4;
		public static final int UP_BACK = 5;
		public static final int UP_UPGRADE = 6;
		public static final int PAUSE = 7;
		public static final int DIALOG = 8;
		public static final int QUIT = 18;
		public static final int SOUND = 19;
		public static final int BACK = 20;
		public static final int LEVELUP_OK = 21;
		}
	
	}
