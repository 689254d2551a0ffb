/*
 * Runs the main play screen. It shows a background scene with up to five rooms, room codes 0 to 4,
 * each held as an Appliance. It also shows the waiting slots that code 5 stands for, the patient
 * slots, upgrade markers and special buttons, and several overlays: tutorial dialogs, the upgrade
 * panel, the pause options and the level-up or victory panel. The owner calls onDraw every frame.
 * Its first call lays the scene out through loadResources, and later calls advance the game
 * through activity.refresh, trigger tutorial messages and schedule the next repaint. Touches pass
 * through onTouchEvent as press, drag and release, with the pending action stored in
 * select_option; traverse and goBack handle keys. Each overlay has a load/unload pair and a
 * boolean flag, and those flags decide both which overlay takes input and what is drawn on top.
 */
package com.calnozo.airport.views;

import com.calnozo.airport.animated.AnimatedElement;
import com.calnozo.airport.animated.AnimatedElement.Animation;
import com.calnozo.airport.animated.AnimatedOrder;
import com.calnozo.airport.animated.Appliance;
import com.calnozo.airport.animated.OrderItem;
import com.calnozo.airport.animated.Patient;
import com.calnozo.airport.animated.StatusBar;
import com.calnozo.airport.c2m.C2MValues;
import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.GraphicsContainer;
import com.calnozo.airport.utils.List;
import com.calnozo.airport.utils.MotionEvent;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Layout uses logical units taken from the background image. w is three quarters of its pixel
 * width, and h is the screen height divided by the same factor (getRZWidth()/w), so screen pixels
 * times w/getRZWidth() give logical units. Positions passed to elements are fractions of w or h.
 * Many constants are pixel offsets written over 1536 or 2048.
 */
public class KitchenView {

	/**
	 * Number of wrapped dialog lines per page. onDraw draws dialog_lines[dialog_index] to
	 * [dialog_index+2], and the DIALOG release moves dialog_index forward by this amount, so the
	 * three must stay in step.
	 */
	public static final int LINES_PER_DIALOG = 3;
	
	/**
	 * Integer codes stored in select_option between a touch press and its release. The press
	 * branch of onTouchEvent picks a code and darkens the touched element, the drag branch resets
	 * it to NONE when the touch leaves, and the release branch runs the action for whatever code
	 * remains.
	 */
	public static class MenuOption {
		public static final int NONE = 0;
		public static final int MAP = 1;
		public static final int PAUSE = 2;
		public static final int ORDER = 3;
		public static final int ORDER_OK = 4;
		public static final int APPLIANCE = 5;
		public static final int APP_OK = 6;
		public static final int APP_NEXT = 7;
		public static final int APP_PREV = 8;
		public static final int APP_MENU = 9;
		public static final int APP_SLOT = 10;
		public static final int APP_PLUS = 11;
		public static final int APP_PLUSSLOT = 12;
		public static final int APP_TRASH = 13;
		public static final int DELIVERY = 14;
		public static final int UP_BACK = 15;
		public static final int UP_UPGRADE = 16;
		public static final int DIALOG = 17;
		public static final int QUIT = 18;
		public static final int SOUND = 19;
		public static final int BACK = 20;
		public static final int DELIVERY_NO = 21;
		public static final int LEVELUP_OK = 22;
	}

	private MainActivity activity;

	/**
	 * Background element. Its y position is the anchor for nearly every room, panel, marker and
	 * patient position, so it must exist before any of them is built.
	 */
	private AnimatedElement scene;
	private StatusBar topbar;
	private AnimatedElement pause;
	private AnimatedElement bwood;
	private AnimatedElement map;
	private Appliance oven1;
	private Appliance oven2;
	private Appliance salad;
	private Appliance drink;
	private Appliance dessert;
	private AnimatedElement appboard;
	private AnimatedElement appnext;
	private AnimatedElement appprev;
	/**
	 * One OrderItem per ailment of the patient whose order panel is open. loadOrder fills it and
	 * unloadOrder empties it; its indexes line up with the patient's isCured(i).
	 */
	private List orderitems;
	/**
	 * Set by loadResources. onDraw builds the layout on the first frame where this is false, and
	 * onTouchEvent ignores touches until it is true.
	 */
	private boolean loaded = false;
	/**
	 * loadApp and unloadApp only toggle this flag. onDraw reads it to choose a 100 ms instead of a
	 * 1000 ms delay before the next repaint.
	 */
	private boolean apploaded = true;
	private boolean orderloaded = false;
	private boolean upgradeloaded = false;
	/**
	 * Elements drawn first each frame, in list order: only the scene and the pause button.
	 */
	private List aelist;
	/**
	 * Room elements in the order they were loaded. Touch hit-testing walks this list, and onDraw
	 * draws it after aelist.
	 */
	private List appliances;
	private List menus;
	/**
	 * Elements of whichever overlay is open (level-up, dialog, upgrade or options). Each load
	 * method adds its own elements and its unload method removes them, so several overlays may
	 * share the list briefly.
	 */
	private List overmenu;
	/**
	 * Pending touch action, one of the MenuOption codes. It is reset to NONE after every release.
	 */
	private int select_option = MenuOption.NONE;
	private AnimatedOrder select_order = null;
	private AnimatedOrder on_order = null;
	/**
	 * Room whose patient slots are shown and touched. Null selects the code-5 slots, because
	 * getAppCode(null) returns 5.
	 */
	private Appliance select_appliance = null;
	private int select_menu = -1;
	private int select_slot = -1;
	private int on_slot = -1;
	/**
	 * Activity time of the previous frame. Elements created outside onDraw use it as their start
	 * time, and onDraw uses it to shorten the next repaint delay.
	 */
	private long last_time;
	private int pageoffset = 0;
	private float clickx = -1f;
	private List deliveries;
	private boolean deliveryloaded = false;
	private AnimatedElement deliverycanv;
	private AnimatedElement deliveryno;
	private int select_delivery = -1;
	private Image exclamation;
	private Image warning;
	private AnimatedElement upcanv;
	private AnimatedElement upback;
	private boolean dialogloaded = false;
	/**
	 * Upper-cased dialog text split by loadDialog into lines that fit the dialog box. dialog_index
	 * is the first line of the page on screen.
	 */
	private String [] dialog_lines;
	private int dialog_index;
	/**
	 * Avatar image name of the current dialog. onDraw compares it with the three known avatars to
	 * pick the speaker name.
	 */
	private String dialog_res;
	private AnimatedElement dialog_box;
	private AnimatedElement dialog_img;
	private AnimatedElement dialog_btn;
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
	 * Focus owner captured when a dialog opens; unloadDialog gives focus back to it.
	 */
	private AnimatedElement post_dialog_target = null;
	
	/**
	 * Upgrade marker per room code 0 to 4. It is either an "add_room_canvas" panel for a room that
	 * has no slots yet, or the dots[5] button placed above an existing room. It is only drawn or
	 * touchable when the matching isupgrade entry allows it.
	 */
	private AnimatedElement [] upimg = new AnimatedElement [5];
	/**
	 * The three price tags of the open upgrade panel: capacity, speed and stress handling, top to
	 * bottom. Null while the panel is closed.
	 */
	private AnimatedElement [] upupgrade;
	
	/**
	 * Slot index of the patient picked on the selected room, or -1 when none is picked.
	 * patient_move is the slot a picked patient is dropped on, and patient_room is the room code
	 * touched as a target or whose marker is pressed.
	 */
	private int patient_select = -1;
	private int patient_move = -1;
	private int patient_room = -1;
	
	/**
	 * Room info panel images indexed by room code 0 to 5. The icons array uses the same order.
	 */
	private Image [] infos;
	/**
	 * Slot state images: 0 empty, 1 occupied, 2 in progress, 3 complete. Index 4 stays null and
	 * index 5 is the upgrade button used for room markers. Slot spacing is always measured from
	 * dots[3]'s width.
	 */
	private Image [] dots;
	
	/**
	 * Time each room last finished a patient. onDraw shows rising hearts for 1500 ms after it. The
	 * start value of -10000 puts every room well outside that window, so no hearts show on the
	 * first frames.
	 */
	private long [] finish_times = {-10000, -10000, -10000, -10000, -10000};
	
	/**
	 * Which upgrade tag (0 to 2) was pressed, kept until release so UP_UPGRADE buys that row.
	 */
	private int upgrade_over = -1;
	
	private AnimatedElement speedup;
	private AnimatedElement calmdown;
	
	/**
	 * Marker state per room: -1 no marker, 0 marker shown with the grey price tag and not
	 * touchable, 1 marker shown and touchable.
	 */
	private int [] isupgrade = {-1, -1, -1, -1, -1};
	
	private Image roomtag;
	private Image graytag;
	
	/**
	 * Follow-up tutorial messages still to show after the current dialog closes. last_dialog holds
	 * the current message id plus 100, and it doubles as the index into the tutorial tables after
	 * subtracting 100.
	 */
	private int dialog_seq = 0;
	private int last_dialog = 0;
	
	/**
	 * Time of the last level-up. Tutorial checks wait 1000 ms after it and the special buttons
	 * stay hidden for 3000 ms.
	 */
	private long lvl_up_time = 0;
	
	/**
	 * Highlight for the code-5 slots. onDraw draws it only while no room is selected, and it is a
	 * focus stop in traverse.
	 */
	private AnimatedElement square;
	
	private Image caution;
	private Image [] icons;
	
	/**
	 * Room drawn with its highlighted image on the last frame. Comparing it with select_appliance
	 * tells onDraw when to swap images back and forth.
	 */
	private Appliance last_appliance = null;
	
	/**
	 * All lists are created before loadImages so that destroy and onDraw never meet a null list.
	 * Layout itself waits for the first onDraw, which knows the canvas size.
	 */
	public KitchenView(MainActivity a) {
		activity = a;
		
		aelist = new List();
		appliances = new List();
		menus = new List();
		overmenu = new List();
		orderitems = new List();
		loadImages();
	}
	
	/**
	 * Loads every bitmap this view draws directly. Images that elements load by name are handled
	 * inside AnimatedElement.
	 */
	private void loadImages() {
		if(activity == null) {
			return;
		}
		// Any failed load is swallowed and the remaining fields stay null. onDraw retries this
		// method, after a 500 ms sleep, while background is null or its scaled width is under 50.
		try {
			wood = Image.createImage("/bottompanel.png");

			exclamation = Image.createImage("/patient_checkmark.png");
			warning = Image.createImage("/stresswarning_red.png");
			caution = Image.createImage("/stresswarning_yellow.png");

			// Order matches room codes 0 to 5, so infos[i] is drawn at room i.
			infos = new Image [] {
					// roominfo_departure
					Image.createImage("/roominfo_departure.png"),
					// roominfo_maintenance
					Image.createImage("/roominfo_maintenance.png"),
					// roominfo_baggage
					Image.createImage("/roominfo_baggage.png"),
					// roominfo_repair
					Image.createImage("/roominfo_repair.png"),
					// roominfo_wash
					Image.createImage("/roominfo_wash.png"),
					// roominfo_arrival
					Image.createImage("/roominfo_arrival.png"),
			};
			
			// Index 4 is a placeholder that keeps the upgrade button at index 5, where upimg
			// markers expect it.
			dots = new Image [] {
					Image.createImage("/roomslots_empty.png"),
					Image.createImage("/roomslots_full.png"),
					Image.createImage("/roomslots_inprogress.png"),
					Image.createImage("/roomslots_complete.png"),
					null,
					Image.createImage("/button_upgrade.png"),
			};
			
			roomtag = Image.createImage("/upgrade_pricetag.png");
			graytag = Image.createImage("/upgrade_pricetag_unavailable.png");
			
			icons = new Image [] {
					// roof_symbol_departure.png 
					Image.createImage("/roof_symbol_departure.png"),
					// roof_symbol_maintenance.png 
					Image.createImage("/roof_symbol_maintenance.png"),
					// roof_symbol_baggage.png 
					Image.createImage("/roof_symbol_baggage.png"),
					// roof_symbol_repair.png 
					Image.createImage("/roof_symbol_repair.png"),
					// roof_symbol_wash.png 
					Image.createImage("/roof_symbol_wash.png"),
					// roof_symbol_arrival.png 
					Image.createImage("/roof_symbol_arrival.png"),
			};

			background = Image.createImage("/background.png");
			
		}
		catch(Exception e) {}

		// Seeds last_time so the first frame's repaint delay is measured from load time.
		last_time = activity.getTime();
	}

	private Image background;
	private Image wood;
	private Image note;
	
	/**
	 * Drops image references and unloads every open overlay so the memory can be reclaimed. The
	 * view should not be drawn again afterwards, because onDraw would find images such as dots
	 * cleared.
	 */
	public void destroy() {
		// Try to free up some memory
		note = null;
		exclamation = null;
		warning = null;
		appnext = null;
		appprev = null;
		roomtag = null;
		graytag = null;
		speedup = null;
		calmdown = null;
		
		if(upupgrade != null) {
			for(int i = 0; i < upupgrade.length; i++) {
				upupgrade[i] = null;
			}
		}
		for(int i = 0; i < infos.length; i++) {
			infos[i] = null;
		}
		for(int i = 0; i < dots.length; i++) {
			dots[i] = null;
		}
		if(topbar != null) {
			pause = null;
			map = null;
			topbar = null;
		}
		
		// apploaded starts true, so this unload runs even if loadApp was never called.
		if(apploaded) {
			unloadApp();
		}
		if(orderloaded) {
			unloadOrder();
		}
		if(upgradeloaded) {
			unloadUpgrade();
		}
		if(dialogloaded) {
			unloadDialog();
		}
		if(options_loaded) {
			unloadOptions();
		}
		if(leveluploaded) {
			unloadLevelUp();
		}
		background = null;
		
		System.gc();
	}

	// Moves the focus for a directional key press
	public AnimatedElement traverse(AnimatedElement ae, int direction) {
		int i;
		// Open overlays pin the focus: with the pause options alone it stays on pause, and a
		// level-up panel or dialog always keeps it on their button whatever the direction.
		if(activity.isPaused() && !upgradeloaded && !dialogloaded && !options_loaded && !leveluploaded) {
			return pause;
		}
		if(leveluploaded) {
			return levelupok;
		}
		if(dialogloaded) {
			return dialog_btn;
		}
		// Directional moves follow the screen layout. oven1 is top centre, oven2 and dessert are
		// upper left and right, drink and salad are lower left and right, square lies below drink,
		// the speed-up and calm-down buttons are in the top corners, and the map button is at the
		// bottom. A room that is not built is skipped, or replaced by its upimg marker when
		// isupgrade is 1.
		switch(direction) {
		case Canvas.UP:
			if(options_loaded) {
				if(ae == back) {
					return sound;
				}
				return quit;
			}
			// In the upgrade panel UP moves one tag higher and stops at the top tag. From the back
			// button it goes to the bottom tag.
			if(upgradeloaded) {
				if(ae == upupgrade[0]) {
					return upupgrade[0];
				}
				for(i = 1; i < 3; i++) {
					if(ae == upupgrade[i]) {
						return upupgrade[i-1];
					}
				}
				return upupgrade[2];
			}
			if(ae == pause) {
				return pause;
			}
			if(ae == map) {
				// From the map button UP enters the first patient slot only when it is occupied,
				// otherwise the square.
				if(activity.getPatients(getAppCode(select_appliance))[0].isEmpty() == false) {
					return activity.getPatients(getAppCode(select_appliance))[0];
				}
				return square;
			}
			// Every patient slot leads UP to the square.
			for(i = 0; i < activity.getPatients(getAppCode(select_appliance)).length; i++) {
				if(ae == activity.getPatients(getAppCode(select_appliance))[i]) {
					return square;
				}
			}
			if(ae == speedup || ae == calmdown) {
				return oven1;
			}
			if(ae == square) {
				return drink;
			}
			if(ae == oven1 || ae == upimg[0]) {
				if(isupgrade[0] == 1 && ae != upimg[0]) {
					return upimg[0];
				}
				return pause;
			}
			if(ae == dessert || ae == upimg[4]) {
				if(isupgrade[4] == 1 && ae != upimg[4]) {
					return upimg[4];
				}
				return oven1;
			}
			if(ae == oven2 || ae == upimg[1]) {
				if(isupgrade[1] == 1 && ae != upimg[1]) {
					return upimg[1];
				}
				return oven1;
			}
			if(ae == drink || ae == upimg[2]) {
				if(isupgrade[2] == 1 && ae != upimg[2]) {
					return upimg[2];
				}
				if(oven2 != null) {
					return oven2;
				}
				if(isupgrade[1] == 1) {
					return upimg[1];
				}
				return oven1;
			}
			if(ae == salad || ae == upimg[3]) {
				if(isupgrade[3] == 1 && ae != upimg[3]) {
					return upimg[3];
				}
				if(dessert != null) {
					return dessert;
				}
				if(isupgrade[4] == 1) {
					return upimg[4];
				}
				return oven1;
			}
			// Any element not matched above falls back to the square.
			return square;
		case Canvas.LEFT:
			if(options_loaded) {
				return ae;
			}
			if(ae == pause) {
				return pause;
			}
			if(ae == map) {
				return map;
			}
			if(upgradeloaded) {
				for(i = 0; i < 3; i++) {
					if(ae == upupgrade[i]) {
						return upupgrade[i];
					}
				}
				return upback;
			}
			// LEFT walks the patient slots toward slot 0 and stays on slot 0.
			for(i = 0; i < activity.getPatients(getAppCode(select_appliance)).length; i++) {
				if(ae == activity.getPatients(getAppCode(select_appliance))[i]) {
					if(i > 0) {
						return activity.getPatients(getAppCode(select_appliance))[i-1];
					}
					return activity.getPatients(getAppCode(select_appliance))[i];
				}
			}
			if(ae == speedup || ae == oven1 || ae == upimg[0]) {
				return speedup;
			}
			if(ae == square) {
				return square;
			}
			if(ae == calmdown) {
				return oven1;
			}
			if(ae == oven2 || ae == upimg[1]) {
				return ae;
			}
			if(ae == dessert || ae == upimg[4]) {
				if(oven2 != null) {
					return oven2;
				}
				if(isupgrade[1] == 1) {
					return upimg[1];
				}
				return dessert;
			}
			if(ae == salad || ae == upimg[3]) {
				return drink;
			}
			if(ae == drink || ae == upimg[2]) {
				return drink;
			}
			return square;
		case Canvas.RIGHT:
			if(options_loaded) {
				return ae;
			}
			if(ae == pause) {
				return pause;
			}
			if(ae == map) {
				return map;
			}
			if(upgradeloaded) {
				for(i = 0; i < 3; i++) {
					if(ae == upupgrade[i]) {
						return upupgrade[i];
					}
				}
				return upback;
			}
			if(ae == calmdown) {
				return calmdown;
			}
			if(ae == speedup) {
				return oven1;
			}
			if(ae == oven1 || ae == upimg[0]) {
				if(calmdown != null) {
					return calmdown;
				}
				return ae;
			}
			if(ae == oven2 || ae == upimg[1]) {
				if(dessert != null) {
					return dessert;
				}
				if(isupgrade[4] == 1) {
					return upimg[4];
				}
				return oven2;
			}
			if(ae == drink || ae == upimg[2]) {
				if(salad != null) {
					return salad;
				}
				if(isupgrade[3] == 1) {
					return upimg[3];
				}
				return ae;
			}
			if(ae == square || ae == dessert || ae == upimg[4] ||
				ae == salad || ae == upimg[3]) {
				return ae;
			}
			// RIGHT steps to the next slot only when that slot exists and holds a patient.
			// Otherwise the focus stays where it is, so focus never lands on an empty slot to the
			// right.
			for(i = 0; i < activity.getPatients(getAppCode(select_appliance)).length; i++) {
				if(ae == activity.getPatients(getAppCode(select_appliance))[i]) {
					if(i < (activity.getPatients(getAppCode(select_appliance)).length - 1) &&
						activity.getPatients(getAppCode(select_appliance))[i+1] != null) {
						if(!activity.getPatients(getAppCode(select_appliance))[i+1].isEmpty()) {
							return activity.getPatients(getAppCode(select_appliance))[i+1];
						}
					}
					return activity.getPatients(getAppCode(select_appliance))[i];
				}
			}
			return square;
		case Canvas.DOWN:
			if(options_loaded) {
				if(ae == quit) {
					return sound;
				}	
				return back;
			}
			if(upgradeloaded) {
				for(i = 0; i < 2; i++) {
					if(ae == upupgrade[i]) {
						return upupgrade[i+1];
					}
				}
				return upback;
			}
			if(ae == pause) {
				return oven1;
			}
			if(ae == drink) {
				return square;
			}
			// DOWN from a marker enters its room when the room has slots. Otherwise it jumps to
			// the element below that position; rooms 0 and 2 have no case here and fall through to
			// the checks that follow.
			for(i = 0; i < 5; i++) {
				if(ae == upimg[i]) {
					if(activity.getCapacity(i) > 0) {
						return getAppliance(i);
					}
					if(i == 1) {
						return drink;
					}
					if(i == 3) {
						return square;
					}
					if(i == 4) {
						if(salad != null) {
							return salad;
						}
						return square;
					}
				}
			}
			if(ae == oven2) {
				return drink;
			}
			if(ae == salad) {
				return square;
			}
			if(ae == dessert) {
				if(salad != null) {
					return salad;
				}
				if(isupgrade[3] == 1) {
					return upimg[3];
				}
				return square;
			}
			if(ae == oven1) {
				if(oven2 != null) {
					return oven2;
				}
				if(isupgrade[1] == 1) {
					return upimg[1];
				}
				if(dessert != null) {
					return dessert;
				}
				if(isupgrade[4] == 1) {
					return upimg[4];
				}
				return drink;
			}
			if(ae == calmdown) {
				if(dessert != null) {
					return dessert;
				}
				if(isupgrade[4] == 1) {
					return upimg[4];
				}
				if(salad != null) {
					return salad;
				}
				if(isupgrade[3] == 1) {
					return upimg[3];
				}
				return square;
			}
			if(ae == speedup) {
				if(oven2 != null) {
					return oven2;
				}
				if(isupgrade[1] == 1) {
					return upimg[1];
				}
				return drink;
			}
			// Reached from the square or a slot. The map is the target unless it is animating out
			// (hidden below level 3), in which case the square is used. When the square is focused
			// and slot 0 is occupied, DOWN enters that slot.
			if((ae != square && !map.isAnimatingOut()) ||
				activity.getPatients(getAppCode(select_appliance))[0].isEmpty()) {
				if(map.isAnimatingOut()) {
					return square;
				}
				return map;
			}
			return activity.getPatients(getAppCode(select_appliance))[0];
		default:
			return ae;
		}
	}
	
	/**
	 * Opens the level-up panel: it pauses the activity and stacks the owner image, panel and OK
	 * button into overmenu. aspect must be w/h, because the y offsets are fractions of w converted
	 * to fractions of h.
	 */
	public void loadLevelUp(float aspect, float w, float h) {
		activity.pause();
		long now = last_time;
		leveluppanel = new AnimatedElement(activity, "panel_levelup", 0.5f, scene.getY(0)/h + 0.2063802f * aspect, w, h, Animation.NONE, now);
		levelupowner = new AnimatedElement(activity, "shop_and_owner", 0.5f, scene.getY(0)/h - 0.140625f * aspect, w, h, Animation.NONE, now);
		levelupok = new AnimatedElement(activity, "button_dialogueok", 0.5f, scene.getY(0)/h + 0.36002603f * aspect, w, h, Animation.NONE, now);

		overmenu.addAll(new AnimatedElement[] {levelupowner, leveluppanel, levelupok});
		leveluploaded = true;
	}

	/**
	 * Closes the level-up or victory panel and resumes the activity. unloadLevelUp is the only
	 * place that clears leveluploaded, which onDraw checks before any other overlay.
	 */
	public void unloadLevelUp() {
		activity.resume();
		leveluploaded = false;
		overmenu.removeAll(new AnimatedElement[] {levelupowner, leveluppanel, levelupok});
		levelupowner.recycle();
		leveluppanel.recycle();
		levelupok.recycle();

		applianceInit();

		activity.checkMessage(14);
	}

	public void applianceInit() {
	}

	/**
	 * Called after a room gains slots. It rebuilds the app state, then fills each new slot with an
	 * empty Patient placeholder, because onDraw and touch handling dereference every slot up to
	 * getCapacity without null checks.
	 */
	public void onUpgrade() {
		float aspect = (float) activity.getCanvas().getRZWidth() / (background.getWidth() * 3 / 4);
		float w = background.getWidth() * 3 / 4;
		float h = activity.getCanvas().getRZHeight() / aspect;
		if(apploaded) {
			unloadApp();
			loadApp(w/h,
				w, h);
		}
		// Covers all six codes, including the code-5 slots. Existing patients are left alone and
		// only null entries get a placeholder.
		for(int i = 0; i < 6; i++) {
			for(int j = 0; j < activity.getCapacity(i); j++) {
				if(activity.getPatients(i)[j] == null) {
					activity.getPatients(i)[j] = Patient.getEmpty(activity, scene.getY(last_time)/h + 0.44726562f * w / h, w , h, i);
				}
			}
		}
		if(activity.getCapacity(1) > 0) {
			// Shows tutorial message 28 the first time room 1 has slots; checkMessage subtracts
			// 100.
			checkMessage(128);
		}
	}

	/**
	 * Runs at a level-up. It records lvl_up_time, recomputes each room's marker, fills new slots
	 * with placeholders, loads rooms that just gained slots, and finally opens the level-up panel.
	 */
	public void onLevelUp() {
		float aspect = (float) activity.getCanvas().getRZWidth() / (background.getWidth() * 3 / 4);
		float w = background.getWidth() * 3 / 4;
		float h = activity.getCanvas().getRZHeight() / aspect;
		lvl_up_time = last_time;
		if(apploaded) {
			unloadApp();
			loadApp(w/h,
				w, h);
		}
		for(int i = 0; i < 6; i++) {
			if(i < 5) {
				// Markers are rebuilt from scratch, so a room with nothing at its first existing
				// upgrade level ends with no marker.
				isupgrade[i] = -1;
				// Only the first upgrade level j that exists (upgradeAvailable at least 0) is
				// inspected, because both branches break after it. A missing room gets the
				// add-room panel with isupgrade taken from level 0. A built room gets the dots[5]
				// button only when that level is purchasable (value 1).
				for(int j = 0; j < 3; j++) {
					if(activity.upgradeAvailable(i, j) >= 0) {
						if(getAppliance(i) == null) {
							switch(i) {
								default:{}
								break;
								case 1:{
									upimg[i]=new AnimatedElement(activity, "add_room_canvas", 0.23502605f, scene.getY(0)/h - 0.25065103f * w / h, w, h, Animation.NONE, last_time);
									}
									break;
								case 4:{
									upimg[i]=new AnimatedElement(activity, "add_room_canvas", 0.76497394f, scene.getY(0)/h - 0.25065103f * w / h, w, h, Animation.NONE, last_time);
									}
									break;
								case 3:{
									upimg[i]=new AnimatedElement(activity, "add_room_canvas", 0.76497394f, scene.getY(0)/h + 0.029947916f * w / h, w, h, Animation.NONE, last_time);
									}
									break;
							}
							isupgrade[i] = activity.upgradeAvailable(i, 0);
							break;
						}
						else if(activity.upgradeAvailable(i, j) == 1) {
							upimg[i] = new AnimatedElement(dots[5],
									((getAppliance(i).getX(last_time) + (getAppliance(i).getWidth()/4))/w),
									((getAppliance(i).getY(last_time) - ((getAppliance(i).getHeight() * activity.getCanvas().getHFactor())/20f))/h),
									w ,
									h, Animation.NONE, last_time);
							isupgrade[i] = 1;
						}
						break;
					}
				}
			}
			// Each null slot of a room gets a placeholder, and for rooms 1, 3 and 4 the matching
			// load method also runs. That load method does nothing while getAppSlots is 0, so it
			// must follow the capacity change in the activity.
			for(int j = 0; j < activity.getCapacity(i); j++) {
				if(activity.getPatients(i)[j] == null) {
					activity.getPatients(i)[j] = Patient.getEmpty(activity, scene.getY(last_time)/h + 0.44726562f * w / h, w , h, i);
					switch(i) {
					default:{}
					break;
					case 1:{
						loadOven2(w/h, w,
								h, 
								last_time);
						}
						break;
					case 4:{
						loadDessert(w/h, w,
								h, 
								last_time);
						}
						break;
					case 3:{
						loadSalad(w/h, w,
								h, 
								last_time);
						}
						break;
					}
				}
			}
		}

		// Opened last so the panel covers the freshly rebuilt rooms.
		loadLevelUp(w/h, w,
				h);
	}

	/**
	 * Same panel layout as loadLevelUp but with the victory image, lower offsets for the longer
	 * text, and isvictory set. The flag makes onDraw print TEXT_VICTORY lines instead of the
	 * reached-level number.
	 */
	public void onVictory() {
		float aspect = (float) activity.getCanvas().getRZWidth() / (background.getWidth() * 3 / 4);
		float w = background.getWidth() * 3 / 4;
		float h = activity.getCanvas().getRZHeight() / aspect;
		activity.pause();
		long now = last_time;
		leveluppanel = new AnimatedElement(activity, "panel_victory", 0.5f, scene.getY(0)/h + 0.23828125f * (w/h), w, h, Animation.NONE, now);
		levelupowner = new AnimatedElement(activity, "shop_and_owner", 0.5f, scene.getY(0)/h - 0.140625f * (w/h), w, h, Animation.NONE, now);
		levelupok = new AnimatedElement(activity, "button_dialogueok", 0.5f, scene.getY(0)/h + 0.421875f * (w/h), w, h, Animation.NONE, now);
		overmenu.addAll(new AnimatedElement[] {levelupowner, leveluppanel, levelupok});
		leveluploaded = true;
		isvictory = true;
	}

	public Appliance getSelectedAppliance() {
		return select_appliance;
	}

	/**
	 * Gives the order the note image this view keeps.
	 */
	public void registerOrder(AnimatedOrder order) {
		order.setPNG(note);
	}

	/**
	 * Builds the whole scene once, on the first onDraw. Because rooms, the square, markers and
	 * patient placeholders are all offset from scene.getY, the scene must be created first.
	 */
	private void loadResources(float aspect, float w, float h) {

		activity.registerDimensions(w, h);
		
		long now = last_time;
		// The y fraction blends two tuned values by screen shape, with t = (h/w - 4/3)*9/4. At h/w
		// = 4/3, t is 0 and y = 0.47509766; at h/w = 16/9, t is 1 and y = 0.4815086. Shapes
		// outside that range extrapolate.
		scene = new AnimatedElement(background, 0.5f,
				0.47509766f * (1f - (h / w - 4f/3f) * 9f / 4f) + 0.4815086f * (h / w - 4f/3f) * 9f / 4f,
				w, h, Animation.NONE, now);
		topbar = new StatusBar(activity, activity.topbar,
				0.44596353f, 0.037109375f * (1f - (h / w - 4f/3f) * 9f / 4f) + 0.05346027f * (h / w - 4f/3f) * 9f / 4f,
				w, h, Animation.NONE, now);
		pause = new AnimatedElement(activity.pausebutton,
				0.9433594f, 0.046875f * (1f - (h / w - 4f/3f) * 9f / 4f) + 0.05346027f * (h / w - 4f/3f) * 9f / 4f,
				w, h, Animation.NONE, now);
		
		// Bottom anchored: y = 1 - 0.0573*w/h. For w/h = 0.6 that is about 0.966 of the height.
		map = new AnimatedElement(activity, "button_to_mapscreen",
				0.8220486f, 1f - 0.057291668f * w / h,
				w, h, Animation.NONE, now);
		
		bwood = new AnimatedElement(wood, 0.5f,
				1f - 0.15559895f * aspect,
				w, h, Animation.NONE, now);
		
		// Same x as oven2 and drink, and 0.293 w below the scene centre, under the drink room.
		square = new AnimatedElement(activity, "building_arrival_hilite", 0.23502605f, scene.getY(last_time)/h + 0.29296875f * w / h, w, h, Animation.NONE, now);
		
		// Only scene and pause go into aelist. topbar, bwood and map are drawn one by one in
		// onDraw so they can be layered between rooms and markers.
		aelist.addAll(new AnimatedElement[] {scene, pause});
		
		// Each load method returns early while its room has zero slots, leaving that field null.
		// Code that reads the room fields directly assumes the room was loaded.
		loadOven1(aspect, w, h, now);
		loadOven2(aspect, w, h, now);
		loadDrink(aspect, w, h, now);
		loadSalad(aspect, w, h, now);
		loadDessert(aspect, w, h, now);
		
		activity.getCanvas().setFocus(map);
		
		loaded = true;

		applianceInit();
		// Gives every existing slot of every code an empty Patient placeholder so that later code
		// can call isEmpty on any slot without null checks.
		for(int i = 0; i < 6; i++) {
			for(int j = 0; j < activity.getCapacity(i); j++) {
				if(activity.getPatients(i)[j] == null) {
					activity.getPatients(i)[j] = Patient.getEmpty(activity, scene.getY(last_time)/h + 0.44726562f * w / h, w , h, i);
				}
			}
			if(i < 5) {
				// Same marker rule as onLevelUp: only the first existing upgrade level per room is
				// examined.
				for(int j = 0; j < 3; j++) {
				if(activity.upgradeAvailable(i, j) >= 0) {
					if(getAppliance(i) == null) {
						switch(i) {
						default:{}
						break;
						case 1:{
							upimg[i]=new AnimatedElement(activity, "add_room_canvas", 0.23502605f, scene.getY(0)/h - 0.25065103f * aspect, w, h, Animation.NONE, now);
							}
							break;
						case 4:{
							upimg[i]=new AnimatedElement(activity, "add_room_canvas", 0.76497394f, scene.getY(0)/h - 0.25065103f * aspect, w, h, Animation.NONE, now);
							}
							break;
						case 3:{
							upimg[i]=new AnimatedElement(activity, "add_room_canvas", 0.76497394f, scene.getY(0)/h + 0.029947916f * aspect, w, h, Animation.NONE, now);
							}
							break;
						}
						isupgrade[i] = activity.upgradeAvailable(i, 0);
						break;
					}
					else if(activity.upgradeAvailable(i, j) == 1) {
						upimg[i] = new AnimatedElement(dots[5],
								((getAppliance(i).getX(now) + (getAppliance(i).getWidth()/4))/w),
								((getAppliance(i).getY(now) - ((getAppliance(i).getHeight() * activity.getCanvas().getHFactor())/20f))/h),
								w ,
								h, Animation.NONE, now);
						isupgrade[i] = 1;
					}
					break;
				}
			}
			}
		}
		// The special buttons are only created when the activity reports them available and they
		// do not exist yet. Touching one nulls the field, so it can be created again later.
		if(activity.hasSpeedUp(now) && speedup == null) {
			speedup = new AnimatedElement(activity, "buttons_speedup", 0.071614586f,
					scene.getY(0)/h - 0.453125f * w / h,
					w, h, Animation.NONE, now);
		}
		if(activity.hasCalmDown(now) && calmdown == null) {
			calmdown = new AnimatedElement(activity, "buttons_calmdown", 0.92838544f,
					scene.getY(0)/h - 0.453125f * w / h,
					w, h, Animation.NONE, now);
		}
		// Below level 3 the map button starts animated out. onDraw brings it back once level 3 is
		// reached, and traverse skips it while it is animating out.
		if(activity.getLevel() < 3) {
			map.animateOut(0);
		}
		// With zero points, which the code treats as a fresh game, oven1 starts selected so its
		// slots show at once.
		if(activity.getPoints() == 0) {
			select_appliance = oven1;
			loadApp(w/h,
					w, h);
		}
		if(select_appliance == null) {
			activity.getCanvas().setFocus(square);
		}
		else {
			activity.getCanvas().setFocus(oven1);
		}
	}
	
	/**
	 * Back key handler. It closes the topmost overlay in a fixed priority: order panel (only when
	 * not paused), upgrade, level-up, then dialog. Otherwise it toggles pause and opens or closes
	 * the options. It always returns true, so the back key never leaves this screen from here.
	 */
	public boolean goBack() {
		activity.invalidate();
		if(orderloaded && !activity.isPaused()) {
			unloadOrder();
			on_order = null;
			select_order = null;
			return true;
		}
		if(upgradeloaded) {
			unloadUpgrade();
			return true;
		}
		if(leveluploaded) {
			unloadLevelUp();
			return true;
		}
		if(dialogloaded) {
			unloadDialog();
			return true;
		}
		if(activity.isPaused() == false) {
			activity.togglePause();
			float aspect = (float) activity.getCanvas().getRZWidth() / (background.getWidth() * 3 / 4);
			float w = background.getWidth() * 3 / 4;
			float h = activity.getCanvas().getRZHeight() / aspect;
			// The options use the system clock rather than activity time for their fly-in
			// animation, and onDraw draws them with the same clock.
			loadOptions(w/h, w, h, System.currentTimeMillis());
			return true;
		}
		activity.togglePause();
		unloadOptions();
		activity.getCanvas().setFocus(pause);
		return true;
	}
	
	private void loadDialog(float aspect, float w, float h, String res, String contents) {
		
		// Captured before any open dialog is unloaded. When unloadDialog chains into this method
		// it restores focus first, so the original target carries across a whole tutorial chain.
		post_dialog_target = activity.getCanvas().getFocus();
		
		if(dialogloaded) {
			unloadDialog();
		}
		activity.pause();
		dialog_res = res;
		dialog_index = 0;
		
		int linenum = 1;
		float curw = 0f;
		int index = 0;
		
		// The trailing space guarantees indexOf(" ", index + 1) always finds a space, so every
		// substring call has a valid end.
		contents = contents.toUpperCase();
		contents = contents + " ";
		
		// First pass: count the lines needed to wrap the text
		while(index + 1 < contents.length()) {
			// The width limit is 1160/1536 of w. If every piece measured 400 with a limit of 1160,
			// two pieces fit (800) and a third (1200) starts a new line.
			if(curw + activity.getKomika().measure(contents.substring(index, contents.indexOf(" ", index + 1))) < 1160f * w / 1536f) {
				curw += activity.getKomika().measure(contents.substring(index, contents.indexOf(" ", index + 1)));
			}
			// We're over the limit
			else {
				
				curw = activity.getKomika().measure(contents.substring(index, contents.indexOf(" ", index + 1)));
				
				// This line will be full. Get started on the next one.
				linenum++;
			}
			index = contents.indexOf(" ", index + 1);
		}
		
		dialog_lines = new String [linenum];
		dialog_lines[0] = " ";
		
		index = 0;
		linenum = 0;
		curw = 0f;
		// Second pass: fill the lines
		while(index + 1 < contents.length()) {
			if(curw + activity.getKomika().measure(contents.substring(index, contents.indexOf(" ", index + 1))) < 1160f * w / 1536f) {
				curw += activity.getKomika().measure(contents.substring(index, contents.indexOf(" ", index + 1)));
				dialog_lines[linenum] += contents.substring(index, contents.indexOf(" ", index + 1));
			}
			// We're over the limit
			else {
				
				curw = activity.getKomika().measure(contents.substring(index, contents.indexOf(" ", index + 1)));
	
				linenum++;
				dialog_lines[linenum] = contents.substring(index, contents.indexOf(" ", index + 1));
			}
			index = contents.indexOf(" ", index + 1);
		}
		
		long now = last_time;
		dialog_box = new AnimatedElement(activity, "dialoguebox", 0.5f, bwood.getY(0)/h - 0.5449219f * aspect, w, h, Animation.NONE, now);
		dialog_img = new AnimatedElement(activity, res, 0.69466144f, bwood.getY(0)/h - 0.79752606f * aspect, w, h, Animation.NONE, now);
		// More than three lines means more than one page, so the button starts as "next". The
		// DIALOG release changes it to "ok" on the last page.
		if(dialog_lines.length > KitchenView.LINES_PER_DIALOG) {
			dialog_btn = new AnimatedElement(activity, "button_dialoguenext", 0.5f, bwood.getY(0)/h - 0.31640625f * aspect, w, h, Animation.NONE, now);
		}
		else {
			dialog_btn = new AnimatedElement(activity, "button_dialogueok", 0.5f, bwood.getY(0)/h - 0.31640625f * aspect, w, h, Animation.NONE, now);
		}

		overmenu.addAll(new AnimatedElement[] {dialog_img, dialog_box, dialog_btn});
		
		dialogloaded = true;
		activity.getCanvas().setFocus(dialog_btn);
	}
	
	/**
	 * Removes the dialog elements. If follow-up messages remain, it opens the next one at once;
	 * otherwise it resumes the activity and returns focus.
	 */
	private void unloadDialog() {
		overmenu.removeAll(new AnimatedElement[] {dialog_img, dialog_box, dialog_btn});
		
		dialog_img = null;
		dialog_box = null;
		dialog_btn = null;
		
		dialogloaded = false;

		float aspect = (float) activity.getCanvas().getRZWidth() / (background.getWidth() * 3 / 4);
		float w = background.getWidth() * 3 / 4;
		float h = activity.getCanvas().getRZHeight() / aspect;

		// Chain to the next tutorial message of a sequence
		if(dialog_seq > 0) {
			dialog_seq--;
			last_dialog++;
			String avatar = "dialogue_aircontrol";
			// Speaker 2 gets the pilot avatar, 1 and 3 get the aircontrol avatar, and any other
			// value gets the manager avatar.
			switch(C2MValues.TUTORIAL_SPEAKER[last_dialog - 100]) {
			default:{
				avatar = "dialogue_manager";
			}
			break;
			case 1:{
				avatar = "dialogue_aircontrol";
			}
			break;
			case 2:{
				avatar = "dialogue_pilot";
			}
			break;
			case 3:{
				avatar = "dialogue_aircontrol";
			}
			break;
			}
			activity.getCanvas().setFocus(post_dialog_target);
			loadDialog(w/h, w, h, avatar,
					C2MValues.TUTORIAL_DIALOG[activity.getLanguage()][last_dialog - 100]);
		}
		else {
			activity.resume();
			activity.getCanvas().setFocus(post_dialog_target);
		}
	}
	
	/**
	 * Opens the upgrade panel for room code app. It has one price tag per upgrade row, and the
	 * focus ends on the last purchasable tag. Callers use the last purchasable tag as the panel's
	 * default focus. onDraw writes each row's price or level requirement onto its tag.
	 */
	private void loadUpgrade(float aspect, float w, float h, int app) {
		
		long now = last_time;
		upupgrade = new AnimatedElement[3];
		
		upcanv = new AnimatedElement(activity, "upgrade_menu", 0.5f, scene.getY(0)/h + 0.06640625f * aspect, w, h, Animation.NONE, now);
		upback = new AnimatedElement(activity, "button_no", 0.5f, scene.getY(0)/h + 0.4609375f * aspect, w, h, Animation.NONE, now);
		for(int j = 0; j < 3; j++) {
			if(activity.upgradeAvailable(app, j) == 1) {
				// Row y offsets: j = 0 gives (776-823)/2048*4/3, about -0.031, times aspect, and
				// each further row adds 206/2048*4/3, about 0.134, times aspect.
				upupgrade[j] = new AnimatedElement(activity, "upgrade_pricetag", 0.71158856f, scene.getY(0)/h + (776f + 206f * j - 823f) / 2048f * 4f / 3f * aspect, w, h, Animation.NONE, now);
				activity.getCanvas().setFocus(upupgrade[j]);
			}
			else {
				upupgrade[j] = new AnimatedElement(activity, "upgrade_pricetag_unavailable", 0.71158856f, scene.getY(0)/h + (776f + 206f * j - 823f) / 2048f * 4f / 3f * aspect, w, h, Animation.NONE, now);
			}
		}
		overmenu.addAll(new AnimatedElement[] {upcanv, upback, upupgrade[0], upupgrade[1], upupgrade[2]});
		
		upgradeloaded = true;
	}
	
	private void unloadUpgrade() {
		overmenu.removeAll(new AnimatedElement[] {upcanv, upback, upupgrade[0], upupgrade[1], upupgrade[2]});
		
		upupgrade = null;
		
		upgradeloaded = false;
	}
	
	/**
	 * Builds one OrderItem per ailment of the picked patient in the selected room. patient_select
	 * must already be a valid occupied slot, because it is dereferenced without checks.
	 */
	private void loadOrder(float aspect, float w, float h) {
		orderloaded = true;
		long now = last_time;
		for(int i = 0; i < activity.getPatients(getAppCode(select_appliance))[patient_select].getAilments().length; i++) {
			// An ailment value encodes both table indexes: row = value / appitems.length and
			// column = value % appitems.length. With a length of 5, ailment 7 maps to [1][2].
			// Items sit 170/1536 of w apart, starting at 95/1536.
			orderitems.add(
					new OrderItem(activity,
							MainActivity.appitems[activity.getPatients(getAppCode(select_appliance))[patient_select].getAilments()[i]/MainActivity.appitems.length][activity.getPatients(getAppCode(select_appliance))[patient_select].getAilments()[i]%MainActivity.appitems.length],
							(95f + i*170f)/1536f, 1f - (0.05859375f * aspect),
							w, h, Animation.NONE, now,
							MainActivity.cooknames[activity.getPatients(getAppCode(select_appliance))[patient_select].getAilments()[i]/MainActivity.appitems.length][activity.getPatients(getAppCode(select_appliance))[patient_select].getAilments()[i]%MainActivity.appitems.length],
							activity.getPatients(getAppCode(select_appliance))[patient_select].isCured(i)));
		}
		// Level 1 tutorial: message 53 for a single-ailment patient, message 12 otherwise.
		if(activity.getLevel() == 1) {
			if(activity.getPatients(getAppCode(select_appliance))[patient_select].getAilments().length == 1) {
				checkMessage(153);
			}
			else {
				checkMessage(112);
			}
		}
	}
	
	private void unloadOrder() {
		orderloaded = false;
		orderitems.clear();
	}
	
	/**
	 * aspect here is w/h. The term 1 - aspect*4/3 is the height fraction left above a 4:3 area,
	 * which bottom-aligns the menu. For w/h = 0.6 that term is 0.2, and the canvas sits at
	 * 0.6*800/1536 + 0.2, about 0.51.
	 */
	private void loadOptions(float aspect, float w, float h, long now) {
		optioncanv = new AnimatedElement(activity, "options_canvas", 0.5f, aspect * 800f / 1536f + (1f - aspect * 4f / 3f), w, h, Animation.FLY_LEFT, now);
		quit = new AnimatedElement(activity, activity.getLanguageCode() + "button_quitgame", 0.5f, aspect * 678f / 1536f + (1f - aspect * 4f / 3f), w, h, Animation.FLY_LEFT, now);
		// The sound toggle image follows the "sound_on" preference, which defaults to on.
		if(activity.getSharedPref().getBoolean("sound_on", true)) {
			sound = new AnimatedElement(activity, "toggleon_sound", 0.5f, aspect * 879f / 1536f + (1f - aspect * 4f / 3f), w, h, Animation.FLY_LEFT, now);
		}
		else {
			sound = new AnimatedElement(activity, "toggleoff_sound", 0.5f, aspect * 879f / 1536f + (1f - aspect * 4f / 3f), w, h, Animation.FLY_LEFT, now);
		}
		back = new AnimatedElement(activity, "button_back", 0.2578125f, aspect * 1098f / 1536f + (1f - aspect * 4f / 3f), w, h, Animation.FLY_LEFT, now);
		overmenu.addAll(new AnimatedElement[] {optioncanv, quit, sound, back});
		options_loaded = true;
		activity.getCanvas().setFocus(sound);
	}
	
	/**
	 * Recycles the four option elements after removing them. The fields are not cleared, so this
	 * should only run after loadOptions has created them.
	 */
	private void unloadOptions() {
		AnimatedElement [] ae = new AnimatedElement [] {optioncanv, quit, sound, back};
		for(int i = 0; i < ae.length; i++) {
			overmenu.remove(ae[i]);
			ae[i].recycle();
		}
		options_loaded = false;
	}
	
	private void loadApp(float aspect, float w, float h) {
		apploaded = true;
	}
	
	private void unloadApp() {
		if(!apploaded) {
			return;
		}
		apploaded = false;
	}
	
	/**
	 * Sets a room's image to the one for its current upgrade level. On a room that was never
	 * loaded, the field is null.
	 */
	public void updateAppImage(int app) {
		switch(app) {
		case 0: {
			oven1.setPNG(MainActivity.appimgs[app][activity.getAppUpgrade(app)]);
		} break;
		case 1: {
			oven2.setPNG(MainActivity.appimgs[app][activity.getAppUpgrade(app)]);
		} break;
		case 2: {
			drink.setPNG(MainActivity.appimgs[app][activity.getAppUpgrade(app)]);
		} break;
		case 3: {
			salad.setPNG(MainActivity.appimgs[app][activity.getAppUpgrade(app)]);
		} break;
		case 4: {
			dessert.setPNG(MainActivity.appimgs[app][activity.getAppUpgrade(app)]);
		} break;
		}
	}
	
	/**
	 * Removes an order and renumbers the ones after it. Closes the order panel first if it belongs
	 * to that order.
	 */
	public void removeOrder(AnimatedOrder ao, long now) {
		
		boolean found = false;
		
		if(on_order == ao && orderloaded) {
			unloadOrder();
		}
		// Once the order is found and removed, every later order gets setIndex with its new
		// position. The i-- makes the loop visit again the index that the removal shifted the next
		// order into.
		for(int i = 0; i < activity.getOrders().size(); i++) {			
			if(found) {
				((AnimatedOrder) activity.getOrders().get(i)).setIndex(i, now);
			}
			else {
				if((AnimatedOrder)activity.getOrders().get(i) == ao) {
					activity.getOrders().remove(ao);
					found = true;
					i--;
				}
			}
		}
	}
	
	/**
	 * The five load methods share one pattern: skip when the room has no slots, otherwise build it
	 * with the image for its upgrade level and add it to appliances. oven1 is centred above the
	 * scene midline, while oven2 and dessert sit 0.251 aspect above it on the left and right.
	 */
	private void loadOven1(float aspect, float w, float h, long now) {
		if(activity.getAppSlots(0) == 0) {
			return;
		}
		oven1 = new Appliance(activity, MainActivity.appimgs[0][activity.getAppUpgrade(0)], exclamation, warning, 0.48470053f,
				scene.getY(0)/h - 0.4544271f * aspect,
				w, h, Animation.NONE, now);
		appliances.add(oven1);
	}
	
	private void loadOven2(float aspect, float w, float h, long now) {
		if(activity.getAppSlots(1) == 0) {
			return;
		}
		oven2 = new Appliance(activity, MainActivity.appimgs[1][activity.getAppUpgrade(1)], exclamation, warning, 0.23502605f,
				scene.getY(0)/h - 0.25065103f * aspect,
				w, h, Animation.NONE, now);
		appliances.add(oven2);
	}
	
	/**
	 * drink and salad sit just below the scene midline (+0.030 aspect), on the left and right.
	 */
	private void loadDrink(float aspect, float w, float h, long now) {
		if(activity.getAppSlots(2) == 0) {
			return;
		}
		drink = new Appliance(activity, MainActivity.appimgs[2][activity.getAppUpgrade(2)], exclamation, warning,
				0.23502605f,
				scene.getY(0)/h + 0.029947916f * aspect,
				w, h, Animation.NONE, now);
		appliances.add(drink);
	}
	
	private void loadSalad(float aspect, float w, float h, long now) {
		if(activity.getAppSlots(3) == 0) {
			return;
		}
		salad = new Appliance(activity, MainActivity.appimgs[3][activity.getAppUpgrade(3)], exclamation, warning,
				0.76497394f,
				scene.getY(0)/h + 0.029947916f * aspect,
				w, h, Animation.NONE, now);
		appliances.add(salad);
	}
	
	private void loadDessert(float aspect, float w, float h, long now) {
		if(activity.getAppSlots(4) == 0) {
			return;
		}
		dessert = new Appliance(activity, MainActivity.appimgs[4][activity.getAppUpgrade(4)], exclamation, warning,
				0.76497394f,
				scene.getY(0)/h - 0.25065103f * aspect,
				w, h, Animation.NONE, now);
		appliances.add(dessert);
	}

	/**
	 * Drops any pick or order panel when a patient fails in the room on screen.
	 */
	public void notifyFailed(int app, long now) {
		if(getAppCode(select_appliance) == app) {
			unloadOrder();
			patient_move = -1;
			patient_select = -1;
			patient_room = -1;
			select_option = MenuOption.NONE;
		}
	}

	/**
	 * Records the finish time for the heart effect, and clears selection state when the selected
	 * room's patient is fully done. Then it refreshes the markers, since money may now buy new
	 * upgrades or rooms.
	 */
	public void notifyCured(int app, long now, boolean entirely) {
		finish_times[app] = now;
		if(getAppCode(select_appliance) == app && entirely) {
			unloadOrder();
			patient_move = -1;
			patient_select = -1;
			patient_room = -1;
			select_option = MenuOption.NONE;
		}
		float aspect = (float) activity.getCanvas().getRZWidth() / (background.getWidth() * 3 / 4);
		float w = background.getWidth() * 3 / 4;
		float h = activity.getCanvas().getRZHeight() / aspect;
		// Built rooms get the dots[5] marker with isupgrade 1 as soon as any of the three upgrade
		// levels is purchasable. A room with none keeps its previous marker.
		for(int i = 0; i < 5; i++) {
			if(activity.getCapacity(i) != 0) {
				for(int j = 0; j < 3; j++) {
					if(activity.upgradeAvailable(i, j) == 1) {
						upimg[i] = new AnimatedElement(dots[5],
								((getAppliance(i).getX(now) + (getAppliance(i).getWidth()/4))/w),
								((getAppliance(i).getY(now) - ((getAppliance(i).getHeight() * activity.getCanvas().getHFactor())/20f))/h),
								w ,
								h, Animation.NONE, now);
						isupgrade[i] = 1;
						break;
					}
				}
			} else if(activity.getLevel() >= C2MValues.CAPACITY_UPGRADE_LEVEL[i][0]) {
				switch(i) {
				default:{}
				break;
				case 1:{
					upimg[i]=new AnimatedElement(activity, "add_room_canvas", 0.23502605f, scene.getY(0)/h - 0.25065103f * w / h, w, h, Animation.NONE, last_time);
					}
					break;
				case 4:{
					upimg[i]=new AnimatedElement(activity, "add_room_canvas", 0.76497394f, scene.getY(0)/h - 0.25065103f * w / h, w, h, Animation.NONE, last_time);
					}
					break;
				case 3:{
					upimg[i]=new AnimatedElement(activity, "add_room_canvas", 0.76497394f, scene.getY(0)/h + 0.029947916f * w / h, w, h, Animation.NONE, last_time);
					}
					break;
				}
				if(activity.getMoney() >= C2MValues.CAPACITY_UPGRADE_COST[i][0]) {
					isupgrade[i] = 1;
				}
				else {
					isupgrade[i] = 0;
				}
			}
		}
	}

	/**
	 * Shows tutorial message msg-100 once ever. It returns true only when it opens a dialog. Ids
	 * below 100 and ids already recorded in preferences as "msg_N" return false, so callers can
	 * chain checks with && and ||.
	 */
	public boolean checkMessage(int msg) {
		if(msg < 100) {
			return false;
		}
		msg -= 100;
		
		// The preference key uses the id minus 100: checkMessage(124) reads and writes "msg_24".
		boolean shown = activity.getSharedPref().getBoolean("msg_"+msg, false);
		if(shown) {
			return false;
		}
		last_dialog = msg + 100;
		dialog_seq = 0;
		// Some messages are followed by further messages in sequence
		if(msg == 1) {
			dialog_seq = 6;
		}
		else if(msg == 15) {
			dialog_seq = 1;
		}
		else if(msg == 19) {
			dialog_seq = 4;
		}
		else if(msg == 24) {
			dialog_seq = 1;
		}
		else if(msg == 26) {
			dialog_seq = 1;
		}
		else if(msg == 28) {
			dialog_seq = 1;
		}
		else if(msg == 30) {
			dialog_seq = 1;
		}
		else if(msg == 33) {
			dialog_seq = 1;
		}
		else if(msg == 39) {
			dialog_seq = 1;
		}
		else if(msg == 44) {
			dialog_seq = 1;
		}
		else if(msg == 47) {
			dialog_seq = 1;
		}
		else if(msg == 50) {
			dialog_seq = 1;
		}
		else if(msg == 53) {
			dialog_seq = 1;
		}
		else if(msg == 57) {
			dialog_seq = 1;
		}
		
		// The speaker table is indexed by the id minus 100, the same index used for
		// TUTORIAL_DIALOG.
		int speaker = C2MValues.TUTORIAL_SPEAKER[msg];
		
		String avatar = "dialogue_aircontrol";
		switch(speaker) {
		default:{
			avatar = "dialogue_manager";
		}
		break;
		case 1:{
			avatar = "dialogue_aircontrol";
		}
		break;
		case 2:{
			avatar = "dialogue_pilot";
		}
		break;
		case 3:{
			avatar = "dialogue_aircontrol";
		}
		break;
		}
		
		float aspect = (float) activity.getCanvas().getRZWidth() / (background.getWidth() * 3 / 4);
		float w = background.getWidth() * 3 / 4;
		float h = activity.getCanvas().getRZHeight() / aspect;
		
		activity.playSound("dialogue_popup");
		loadDialog(w/h,
				w, h, avatar,
				C2MValues.TUTORIAL_DIALOG[activity.getLanguage()][msg]);
		
		// Only the opening message of a chain is recorded here; follow-ups shown by unloadDialog
		// are not written to preferences.
		activity.getPrefEditor().putBoolean("msg_"+msg, true);
		activity.getPrefEditor().commit();
		
		return true;
	}
	
	/**
	 * Draws one frame and advances the game: it retries missing images, lays the scene out on the
	 * first call, refreshes game state, triggers level-based tutorials, draws rooms, markers,
	 * slots and overlays, and finally schedules the next repaint.
	 */
	public void onDraw(GraphicsContainer c) {
		long now = activity.getTime();
		// If images failed or came back tiny, the method sleeps 500 ms and reloads before
		// computing w, because every layout value below divides by the background width.
		if(background == null) {
			try {
				Thread.sleep(500);
			}
			catch(Exception e){}
			loadImages();
		}
		else if(background.getWidth() * 3 / 4 < 50) {
			try {
				Thread.sleep(500);
			}
			catch(Exception e){}
			loadImages();
		}
		float aspect = (float) activity.getCanvas().getRZWidth() / (background.getWidth() * 3 / 4);
		float w = background.getWidth() * 3 / 4;
		float h = activity.getCanvas().getRZHeight() / aspect;
		if(!loaded) {
			loadResources(w/h,
					w, h);
		}
		// The front order is removed once it has been animating out for more than 200 ms.
		if(activity.getOrders().size() > 0) {
			if(((AnimatedOrder) activity.getOrders().peek()).isAnimatingOut() && ((AnimatedOrder) activity.getOrders().peek()).getElapsed(now) > 200) {
				removeOrder((AnimatedOrder) activity.getOrders().peek(), now);
			}
		}
		activity.refresh(now);

		// When the selection changes, the old room gets its normal image back and the new room
		// gets its highlighted image, both for the current upgrade level.
		if(select_appliance != last_appliance) {
			if(last_appliance != null) {
				last_appliance.setPNG(MainActivity.appimgs[getAppCode(last_appliance)][activity.getApplianceUpgrade(getAppCode(last_appliance))]);
			}
			if(select_appliance != null) {
				select_appliance.setPNG(MainActivity.appimgs_hi[getAppCode(select_appliance)][activity.getApplianceUpgrade(getAppCode(select_appliance))]);
			}
			last_appliance = select_appliance;
		}
		
		// Level 1 keeps the tutorial scene populated. Whenever the code-5, 0 and 2 first slots are
		// all empty after 500 ms, it adds two patients and tries message 1, which starts a
		// seven-message chain.
		if(activity.getLevel() == 1) {
			if(activity.getPatients(5)[0].isEmpty() && activity.getPatients(0)[0].isEmpty() &&
					activity.getPatients(2)[0].isEmpty() && now > 500) {
				activity.addPatient(false);
				activity.addPatient(false);
				checkMessage(101);
			}
		} else if(activity.getLevel() == 2) {
			if(activity.isPaused() == false && now - lvl_up_time > 1000) {
				// Messages 24 and 26 come first. A true result from either skips the rest this
				// frame, and the later checks only run once both have been shown.
				if(!checkMessage(124) && !checkMessage(126)) {
					if(activity.getCapacity(1) != 0 && activity.getMoney() >= C2MValues.CAPACITY_UPGRADE_COST[0][2]) {
						checkMessage(130);
					}
					if(activity.getCapacity(0) > 2 || activity.getCapacity(2) > 2) {
						checkMessage(132);
					}
				}
			}
		} else if(activity.getLevel() == 3) {
			if(!activity.isPaused() && now - lvl_up_time > 1000) {
				checkMessage(133);
			}
			// Level 3 restores the map button hidden since loadResources.
			if(map.isAnimatingOut()) {
				map.animate(Animation.NONE, 0);
			}
		} else {
			if(activity.isPaused() == false && now - lvl_up_time > 1000) {
				if(activity.getCapacity(3) > 0) {
					checkMessage(146);
				} else if(activity.getLevel() >= C2MValues.CAPACITY_UPGRADE_LEVEL[3][0] && activity.getMoney() >= C2MValues.CAPACITY_UPGRADE_COST[3][0]) {
					checkMessage(144);
				}
				if(activity.getCapacity(4) > 0) {
					checkMessage(149);
				} else if(activity.getLevel() >= C2MValues.CAPACITY_UPGRADE_LEVEL[4][0] && activity.getMoney() >= C2MValues.CAPACITY_UPGRADE_COST[4][0]) {
					checkMessage(147);
				}
			}
		}
		
		// Created here with a STAMP animation when they appear during play, rather than the static
		// version built at layout time.
		if(activity.hasSpeedUp(now) && speedup == null) {
			speedup = new AnimatedElement(activity, "buttons_speedup", 0.071614586f,
					scene.getY(0)/h - 0.453125f * w / h,
					w, h, Animation.STAMP, now);
		}
		if(activity.hasCalmDown(now) && calmdown == null) {
			calmdown = new AnimatedElement(activity, "buttons_calmdown", 0.92838544f,
					scene.getY(0)/h - 0.453125f * w / h,
					w, h, Animation.STAMP, now);
		}
		
		// The whole logical area is filled first so that areas not covered by images never show
		// the previous frame.
		c.setColor(-11711155);
		c.fillRect(0, 0, (int)w, (int)h);
		
		// Set when any element reports its animation unfinished (render returns false); it makes
		// the frame repaint immediately instead of after a delay.
		boolean redraw = false;
		
		for(int i = 0; i < aelist.size(); i++) {
				((AnimatedElement)aelist.get(i)).render(c, now);
		}

		for(int i = 0; i < appliances.size(); i++) {
			if(!((AnimatedElement)appliances.get(i)).render(c, now)) {
				redraw = true;
			}
		}
		
		// Offsets of the room info panels, relative to the room
		float [] xes = new float [] {0.0f, 0.032552082f, 0.032552082f, -0.032552082f, -0.032552082f, 0.13216145f};
		float [] yes = new float [] {0.0859375f, 0.10221354f, 0.11328125f, 0.11328125f, 0.10221354f, 0.026041666f};
		
		// A marker is drawn when it is touchable, or when its room is not built yet (grey or not).
		// Only unbuilt rooms also get the two-line "add room" caption and a price tag.
		for(int i = 0; i < 5; i++) {
			if(upimg[i] != null && isupgrade[i] >= 0) {
				if(isupgrade[i] == 1 || activity.getCapacity(i) == 0) {
					upimg[i].render(c, now);
					if(isupgrade[i] >= 0 && activity.getCapacity(i) == 0) {
							
							String [] lines;
							
							// The caption splits at its first space into two centred lines; a
							// caption without a space is drawn as one line shifted left by a
							// quarter of the marker width.
							if(C2MValues.TEXT_ADD_ROOM[activity.getLanguage()].indexOf(" ") > 0) {
								lines = new String [] {C2MValues.TEXT_ADD_ROOM[activity.getLanguage()].substring(0,
										C2MValues.TEXT_ADD_ROOM[activity.getLanguage()].indexOf(" ")),
										C2MValues.TEXT_ADD_ROOM[activity.getLanguage()].substring(C2MValues.TEXT_ADD_ROOM[activity.getLanguage()].indexOf(" ") + 1)};
							}
							else {
								lines = new String [] {C2MValues.TEXT_ADD_ROOM[activity.getLanguage()]};
							}
							if(lines.length == 1) {
								c.translate((int) (upimg[i].getX(now) - (upimg[i].getWidth()/4) - activity.getKomika().measure(lines[0])/2), (int) (upimg[i].getY(now) - activity.getCanvas().getRZHeight()*7/320/2));
						            activity.getKomika().renderString(c, -16777216, lines[0]);
						        c.translate(-((int) (upimg[i].getX(now) - (upimg[i].getWidth()/4) -  activity.getKomika().measure(lines[0])/2)), -((int) (upimg[i].getY(now) - activity.getCanvas().getRZHeight()*7/320/2)));
							}
							else {
								if(lines.length == 3) {
									if(lines[0].length() < lines[2].length()) {
										lines[0] = lines[0] + " " + lines[1];
										lines[1] = lines[2];
									}
									else {
										lines[1] = lines[1] + " " + lines[2];
									}
								}
								else if(lines.length > 3) {
									lines[0] = lines[0] + " " + lines[1];
									lines[1] = lines[2] + " " + lines[3];
									for(int x = 4; x < lines.length; x++) {
										lines[1] = lines[1] + " " + lines[x];
									}
								}
							c.translate((int) (upimg[i].getX(now) - activity.getKomika().measure(lines[0])/2), (int) (upimg[i].getY(now) - upimg[i].getHeight() * activity.getCanvas().getHFactor() / 10f - activity.getCanvas().getRZHeight()*7/320*7/6));
					            activity.getKomika().renderString(c, -16777216, lines[0]);
					            	c.translate(-((int) (upimg[i].getX(now) - activity.getKomika().measure(lines[0])/2)), -((int) (upimg[i].getY(now) - upimg[i].getHeight() * activity.getCanvas().getHFactor() / 10f - activity.getCanvas().getRZHeight()*7/320*7/6)));
					            c.translate((int) (upimg[i].getX(now) - activity.getKomika().measure(lines[1])/2), (int) (upimg[i].getY(now) - upimg[i].getHeight() * activity.getCanvas().getHFactor() / 10f + activity.getCanvas().getRZHeight()*7/320*1/6));
					            	activity.getKomika().renderString(c, -16777216, lines[1]);
					            	c.translate(-((int) (upimg[i].getX(now) - activity.getKomika().measure(lines[1])/2)), -((int) (upimg[i].getY(now) - upimg[i].getHeight() * activity.getCanvas().getHFactor() / 10f + activity.getCanvas().getRZHeight()*7/320*1/6)));
							
							}
							// The price tag sits 0.23 of the marker width right of its centre,
							// drawn centred (anchor 3 is HCENTER|VCENTER). The colour tag means
							// touchable and the grey tag means not affordable.
							c.translate((int) (upimg[i].getX(now) + (upimg[i].getWidth() * 0.23f)), (int) (upimg[i].getY(now)));

							if(isupgrade[i] == 1) {
								c.drawImage(roomtag, 0, 0, 3);
							}
							else {
								c.drawImage(graytag, 0, 0, 3);
							}
							
							// The price is the first capacity cost of the room, centred on the tag
							// by half its measured width and half of 17/320 of the screen height.
							String tinytext = "$"+C2MValues.CAPACITY_UPGRADE_COST[i][0];
				            	c.translate(-(activity.getCartoon().measure(tinytext)/2), -(((17 * activity.getCanvas().getRZHeight())/320)/2));
				            	activity.getCartoon().renderString(c, -1, tinytext);
				            	c.translate(-(-(activity.getCartoon().measure(tinytext)/2)), -(-(((17 * activity.getCanvas().getRZHeight())/320)/2)));
							
							c.translate(-((int) (upimg[i].getX(now) + (upimg[i].getWidth() * 0.23f))), -((int) (upimg[i].getY(now))));
					}
				}
			}
		}

		// The code-5 highlight shows only while no room is selected.
		if(getAppCode(select_appliance) >= 5) {
			square.render(c, now);
		}
		topbar.render(c, now);
		bwood.render(c, now);
		map.render(c, now);
		// The special buttons stay hidden while paused and for 3 s after a level-up. The first
		// time speed-up is drawn, it shows message 57.
		if(speedup != null && !activity.isPaused() && now - lvl_up_time > 3000) {
			speedup.render(c, now);
			checkMessage(157);
		}
		if(calmdown != null && !activity.isPaused() && now - lvl_up_time > 3000) {
			calmdown.render(c, now);
		}
		
		// Visits the rooms in the order 1, 3, 5, 0, 2, 4
		for(int i = 1; i != 6; i = (i + 2) % 7) {
			if(activity.getCapacity(i) > 0) {
				if(i < 5) {
					c.translate((int) (getAppliance(i).getX(now)), ((int) (getAppliance(i).getY(now))));
					// For 1500 ms after a finish, five hearts fan out from left of centre and
					// rise. Their y is -width*(elapsed + stagger)/1000, where stagger =
					// hrt*2%5*100 gives 0, 200, 400, 100 and 300 ms for hearts 0 to 4.
					if((now - finish_times[i]) < 1500) {
						for(int hrt = 0; hrt < 5; hrt++) {
							c.drawImage(
									activity.getHeart(),
									-getAppliance(i).getWidth() * 2 / 3 + getAppliance(i).getWidth() * hrt / 6,
									(int) (-getAppliance(i).getWidth() * (now - finish_times[i] + hrt * 2 % 5 * 100) / 1000L), 3);
						}
					}
				}
				else {
					c.translate((int) (w/2f), ((int)(scene.getY(now) + w * 416f/1536f)));
				}
				c.translate((int)(xes[i] * w), (int)(yes[i] * w));
				c.drawImage(infos[i], 0, 0, 3);
				// Rooms 1 to 4: slot x = -1.75*dw + 1.25*dw*j, with dw the width of dots[3], so
				// three slots sit at -1.75, -0.5 and 0.75 dot widths, left-anchored (anchor 6 is
				// VCENTER|LEFT). Only slot 0 can show in-progress or complete (getProgress -2).
				if(i < 5 && i > 0) {
					for(int j = 0; j < activity.getCapacity(i); j++) {
						if(activity.getPatients(i)[j].isEmpty()) {
							c.drawImage(dots[0], -dots[3].getWidth() * 7 / 4 + dots[3].getWidth() * (j * 5) / 4, 0, 6);
						}
						else if(j == 0 && activity.getPatients(i)[j].getProgress(now) != -1) {
							if(activity.getPatients(i)[j].getProgress(now) == -2) {
								c.drawImage(dots[3], -dots[3].getWidth() * 7 / 4 + dots[3].getWidth() * (j * 5) / 4, 0, 6);
							}
							else {
								c.drawImage(dots[2], -dots[3].getWidth() * 7 / 4 + dots[3].getWidth() * (j * 5) / 4, 0, 6);
							}
						}
						else {
							c.drawImage(dots[1], -dots[3].getWidth() * 7 / 4 + dots[3].getWidth() * (j * 5) / 4, 0, 6);
						}
					}
				}
				else if(i == 0) {
					for(int j = 0; j < activity.getCapacity(i); j++) {
						if(activity.getPatients(i)[j].isEmpty()) {
							c.drawImage(dots[0], -dots[3].getWidth() * 6 / 2 + dots[3].getWidth() * (j * 5) / 4, 0, 6);
						}
						else if(activity.getPatients(i)[j].getProgress(now) == -2) {
							c.drawImage(dots[3], -dots[3].getWidth() * 6 / 2 + dots[3].getWidth() * (j * 5) / 4, 0, 6);
						}
						else {
							c.drawImage(dots[2], -dots[3].getWidth() * 6 / 2 + dots[3].getWidth() * (j * 5) / 4, 0, 6);
						}
					}
				}
				else {
					for(int j = 0; j < activity.getCapacity(i); j++) {
						if(activity.getPatients(i)[j].isEmpty()) {
							c.drawImage(dots[0], -dots[3].getWidth() * 6 / 2 + dots[3].getWidth() * (j * 5) / 4, 0, 6);
						}
						else {
							c.drawImage(dots[1], -dots[3].getWidth() * 6 / 2 + dots[3].getWidth() * (j * 5) / 4, 0, 6);
						}
					}
				}
				// The translations are undone in reverse order so the graphics origin is back at
				// zero before the absolute-position drawing below.
				c.translate(-(int)(xes[i] * w), -(int)(yes[i] * w));
				if(i < 5) {
					c.translate(-((int) getAppliance(i).getX(now)), ((-(int) getAppliance(i).getY(now))));
				}
				else {
					c.translate((-(int)(w/2f)), (-((int)(scene.getY(now) + w * 416f/1536f))));
				}
				if(i < 5) {
					// Stress above 1 shows the red warning and above 0.7 the yellow caution. Rooms
					// 0 to 2 put it left of centre and rooms 3 and 4 right of centre, all top-left
					// anchored (20 is TOP|LEFT).
					if(activity.getStress(i) > 1) {
						if(i < 3) {
							c.drawImage(warning,
									((int)(getAppliance(i).getX(now) - getAppliance(i).getWidth() * 9 / 20)),
									((int)(getAppliance(i).getY(now) - getAppliance(i).getHeight() * activity.getCanvas().getHFactor() * 2f / 5f)),
									20);
						}
						else {
							c.drawImage(warning,
									((int)(getAppliance(i).getX(now) + getAppliance(i).getWidth() * 3 / 20)),
									((int)(getAppliance(i).getY(now) - getAppliance(i).getHeight() * activity.getCanvas().getHFactor() * 2f / 5f)),
									20);
						}
					}
					else if(activity.getStress(i) > 0.7f) {
						if(i < 3) {
							c.drawImage(caution,
									((int)(getAppliance(i).getX(now) - getAppliance(i).getWidth() * 9 / 20)),
									((int)(getAppliance(i).getY(now) - getAppliance(i).getHeight() * activity.getCanvas().getHFactor() * 2f / 5f)),
									20);
						}
						else {
							c.drawImage(caution,
									((int)(getAppliance(i).getX(now) + getAppliance(i).getWidth() * 3 / 20)),
									((int)(getAppliance(i).getY(now) - getAppliance(i).getHeight() * activity.getCanvas().getHFactor() * 2f / 5f)),
									20);
						}
					}
					// Room symbols: room 0 centred above, rooms 1 and 2 lower left, rooms 3 and 4
					// lower right. The code-5 symbol uses fixed fractions of w from the scene
					// anchor.
					if(i == 0) {
						c.drawImage(icons[i],
								((int)(getAppliance(i).getX(now) - (icons[i].getWidth()/2))),
								((int)(getAppliance(i).getY(now) - ((getAppliance(i).getHeight() * activity.getCanvas().getHFactor())/3f))),
								20);
					}
					else if(i < 3) {
						c.drawImage(icons[i],
								((int)(getAppliance(i).getX(now) - getAppliance(i).getWidth() * 9 / 20)),
								((int)(getAppliance(i).getY(now) + ((getAppliance(i).getHeight() * activity.getCanvas().getHFactor())/4f))),
								20);
					}
					else {
						c.drawImage(icons[i],
								((int)(getAppliance(i).getX(now) + getAppliance(i).getWidth() * 3 / 10)),
								((int)(getAppliance(i).getY(now) + ((getAppliance(i).getHeight() * activity.getCanvas().getHFactor())/4f))),
								20);
					}
				}
				else {
					c.drawImage(icons[i],
							((int)(0.8645833f * w)),
							((int)(scene.getY(now) + 0.25260416f * w)),
							20);
				}
			}
		}
		
		for(int i = 0 ; i < menus.size(); i++) {
			if(!((AnimatedElement)menus.get(i)).render(c, now)) {
				redraw = true;
			}
		}
		
		// Flash a warning on the map button when an order is waiting and a deliverer is free
		for(int i = 0 ; i < activity.getOrders().size(); i++) {
			if(!((AnimatedOrder)activity.getOrders().get(i)).isTaken()) {
				boolean allbusy = true;
				// A deliverer with state 2 or lower counts as free. The warning blinks 350 ms on
				// and 350 ms off (now % 700 > 350), and only the first untaken order is checked.
				for(int j = 0; j < activity.getDeliverers(); j++) {
					if(activity.getDeliveryState(j) > 2) {
						continue;
					}
					allbusy = false;
				}
				if(allbusy == false) {
					if(now % 700 > 350) {
						c.drawImage(warning,
							(int)(map.getX(now) - (warning.getWidth() / 2)),
							(int)(map.getY(now) - warning.getHeight() * activity.getCanvas().getHFactor() / 2f),
							20);
					}
					redraw = true;
				}
				break;
			}
		}
		
		
		// Draws every slot of the selected room, or the code-5 slots when none is selected, in
		// their on-screen positions.
		for(int i = 0; i < activity.getCapacity(getAppCode(select_appliance)); i++) {
			activity.getPatients(getAppCode(select_appliance))[i].renderInPlace(c, now, i, getAppCode(select_appliance));
		}
		
		// An exclamation mark over slot 0 when its progress has reached 1 or is -2, for rooms 0 to
		// 4 only.
		if(getAppCode(select_appliance) < 5 &&
				!activity.getPatients(getAppCode(select_appliance))[0].isEmpty() && (activity.getPatients(getAppCode(select_appliance))[0].getProgress(now) >= 1 ||
				activity.getPatients(getAppCode(select_appliance))[0].getProgress(now) == -2f)) {
					c.drawImage(exclamation, (int) (activity.getPatients(getAppCode(select_appliance))[0].getX(now) - ((exclamation.getWidth())/2)),
							(int) (activity.getPatients(getAppCode(select_appliance))[0].getY(now) - ((exclamation.getHeight() * activity.getCanvas().getHFactor())/2f)),
							20);
		}
		// Closes the order panel if the picked patient has left the slot. Otherwise cured ailments
		// are reported to their items and the unfinished ones are drawn side by side, 170/1536 of
		// w apart.
		if(orderloaded) {
			if(activity.getPatients(getAppCode(select_appliance))[patient_select].isEmpty()) {
					unloadOrder();
					patient_select = -1;
			}
			else {
			int shown = 0;
			for(int i = 0; i < orderitems.size(); i++) {
				if(activity.getPatients(getAppCode(select_appliance))[patient_select].isCured(i)) {
					((OrderItem)orderitems.get(i)).addOne();
				}
				OrderItem oi = (OrderItem) orderitems.get(i);
				// The last item is drawn only when no earlier item is still open.
				if(oi.isDone() == false && (i < orderitems.size() - 1 || shown == 0)) {
					c.translate((int)(170f * shown / 1536f * w), 0);
					
					if(oi.render(c, now) == false) {
					redraw = true;
					}
					shown++;
				}
			}
			}
		}
		
		// The level-up overlay has top priority; only one of the four overlay blocks draws
		// overmenu per frame.
		if(leveluploaded) {
			for(int i = 0; i < overmenu.size(); i++) {
				if(!((AnimatedElement) overmenu.get(i)).render(c, now)) {
					redraw = true;
				}
			}
			if(isvictory) {
				c.translate((int) ((w/2f) - (activity.getBrady().measure(C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()])/2)),
						(int) (leveluppanel.getY(now) - 0.20507812f * w));
				activity.getBrady().renderString(c, -1, C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()]);
				c.translate(-((int) ((w/2f) - (activity.getBrady().measure(C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()])/2))),
						-((int) (leveluppanel.getY(now) - 0.20507812f * w)));
				for(int i = 0; i < C2MValues.TEXT_VICTORY[activity.getLanguage()].length; i++) {
					c.translate((int) ((w/2f) - (activity.getKomika().measure(C2MValues.TEXT_VICTORY[activity.getLanguage()][i].toUpperCase())/2)),
							(int) (leveluppanel.getY(now) + (-181f + 70f * i) / 2048f * 4f / 3f * w));
					activity.getKomika().renderString(c, -16777216, C2MValues.TEXT_VICTORY[activity.getLanguage()][i].toUpperCase());
					c.translate(-((int) ((w/2f) - (activity.getKomika().measure(C2MValues.TEXT_VICTORY[activity.getLanguage()][i].toUpperCase())/2))),
							-((int) (leveluppanel.getY(now) + (-181f + 70f * i) / 2048f * 4f / 3f * w)));
				}
			}
			else {
				c.translate((int) ((w/2f) - (activity.getBrady().measure(C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()])/2)),
						(int) (leveluppanel.getY(now) - 0.17317708f * w));
				activity.getBrady().renderString(c, -1, C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()]);
				c.translate(-((int) ((w/2f) - (activity.getBrady().measure(C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()])/2))),
						-((int) (leveluppanel.getY(now) - 0.17317708f * w)));

				c.translate((int) ((w/2f) - (activity.getBrady().measure(C2MValues.TEXT_REACHED_LEVEL[activity.getLanguage()])/2)),
						(int) (leveluppanel.getY(now) - 0.10221354f * w));
				activity.getBrady().renderString(c, -1, C2MValues.TEXT_REACHED_LEVEL[activity.getLanguage()]);
				c.translate(-((int) ((w/2f) - (activity.getBrady().measure(C2MValues.TEXT_REACHED_LEVEL[activity.getLanguage()])/2))),
						-((int) (leveluppanel.getY(now) - 0.10221354f * w)));

				c.translate((int) ((w/2f) - (activity.getCartoon().measure(String.valueOf(activity.getLevel()))/2)),
						(int) (leveluppanel.getY(now) - 0.022786459f * w));
				activity.getCartoon().renderString(c, -16777216, String.valueOf(activity.getLevel()));
				c.translate(-((int) ((w/2f) - (activity.getCartoon().measure(String.valueOf(activity.getLevel()))/2))),
						-((int) (leveluppanel.getY(now) - 0.022786459f * w)));
			}
		}
		else if(dialogloaded) {
			// Elements the current tutorial message refers to are drawn above the dimmed scene
			if(last_dialog == 150) {
				activity.getPatients(5)[0].renderInPlace(c, now, 0, 5);
			}
			if(last_dialog == 150) {
				activity.getPatients(5)[1].renderInPlace(c, now, 1, 5);
			}
			if(last_dialog == 154) {
				oven1.render(c, now);
			}
			if(last_dialog == 112) {
				drink.render(c, now);
			}
			if(last_dialog == 127) {
				upimg[1].render(c, now);
			}
			if(last_dialog == 131) {
				upimg[0].render(c, now);
				upimg[2].render(c, now);
			}
			if(last_dialog == 134) {
				map.render(c, now);
			}

			for(int i = 0; i < overmenu.size(); i++) {
				if(!((AnimatedElement) overmenu.get(i)).render(c, now)) {
					redraw = true;
				}
			}
			// The speaker name is chosen from dialog_res: manager, aircontrol and pilot map to
			// names 0 to 2, and any other image to name 3.
			c.translate((int) ((w*159f)/1536f), (int) (bwood.getY(0) - 0.71875f * w));
			if(dialog_res.equals("dialogue_manager")) {
				activity.getCartoon().renderString(c, -1, C2MValues.CHARACTER_NAMES[activity.getLanguage()][0]);
			}
			else if(dialog_res.equals("dialogue_aircontrol")) {
				activity.getCartoon().renderString(c, -1, C2MValues.CHARACTER_NAMES[activity.getLanguage()][1]);
			}
			else if(dialog_res.equals("dialogue_pilot")) {
				activity.getCartoon().renderString(c, -1, C2MValues.CHARACTER_NAMES[activity.getLanguage()][2]);
			}
			else {
				activity.getCartoon().renderString(c, -1, C2MValues.CHARACTER_NAMES[activity.getLanguage()][3]);
			}
			c.translate(-((int) ((w*159f)/1536f)), -((int) (bwood.getY(0) - 0.71875f * w)));
			// Up to three lines of the current page are drawn at fixed fractions of w above the
			// bottom panel; missing lines on the last page are skipped.
			c.translate((int) ((w*195f)/1536f), (int) (bwood.getY(0) - 0.5807292f * w));
			activity.getKomika().renderString(c, -16777216, dialog_lines[dialog_index]);
			c.translate(-((int) ((w*195f)/1536f)), -((int) (bwood.getY(0) - 0.5807292f * w)));
			if(dialog_lines.length > dialog_index + 1) {
				c.translate((int) ((w*195f)/1536f), (int) (bwood.getY(0) - 0.52213544f * w));
				activity.getKomika().renderString(c, -16777216, dialog_lines[dialog_index + 1]);
				c.translate(-((int) ((w*195f)/1536f)), -((int) (bwood.getY(0) - 0.52213544f * w)));
			}
			if(dialog_lines.length > dialog_index + 2) {
				c.translate((int) ((w*195f)/1536f), (int) (bwood.getY(0) - 0.46354166f * w));
				activity.getKomika().renderString(c, -16777216, dialog_lines[dialog_index + 2]);
				c.translate(-((int) ((w*195f)/1536f)), -((int) (bwood.getY(0) - 0.46354166f * w)));
			}
		}
		else if(upgradeloaded) {
			// The activity is paused again every frame while the upgrade panel is open, and
			// UP_BACK or UP_UPGRADE resumes it.
			activity.pause();
			for(int i = 0; i < overmenu.size(); i++) {
				if(!((AnimatedElement) overmenu.get(i)).render(c, now)) {
					redraw = true;
				}
			}
			c.setColor(-1);
			// A capacity price appears while room 0 has fewer than 5 slots or any room fewer than
			// 3. The tables are indexed by the current capacity, and the text is a level
			// requirement until the player's level reaches it.
			if((activity.getCapacity(getAppCode(select_appliance)) < 5 && getAppCode(select_appliance) == 0) || activity.getCapacity(getAppCode(select_appliance)) < 3) {
				String tinytext;
				if(activity.getLevel() >= C2MValues.CAPACITY_UPGRADE_LEVEL[getAppCode(select_appliance)][activity.getCapacity(getAppCode(select_appliance))]) {
					tinytext = "$"+C2MValues.CAPACITY_UPGRADE_COST[getAppCode(select_appliance)][activity.getCapacity(getAppCode(select_appliance))];
				}
				else {
					tinytext = C2MValues.TEXT_LEVEL[activity.getLanguage()]
					           +" "+C2MValues.CAPACITY_UPGRADE_LEVEL[getAppCode(select_appliance)][activity.getCapacity(getAppCode(select_appliance))];
				}
				
					c.translate((int) (upupgrade[0].getX(now) - (activity.getCartoon().measure(tinytext)/2)), (int) (upupgrade[0].getY(now) - (((17 * activity.getCanvas().getRZHeight())/320)/2)));
		            	activity.getCartoon().renderString(c, -1, tinytext);
		            	c.translate(-((int) (upupgrade[0].getX(now) - (activity.getCartoon().measure(tinytext)/2))), -((int) (upupgrade[0].getY(now) - (((17 * activity.getCanvas().getRZHeight())/320)/2))));
			}
			// The speed tables end with the fastest time, so a larger current time means more
			// speed upgrades remain. pindex is the position of the current time in the table, or 0
			// if it is not there.
			if(activity.getProcedureTime(getAppCode(select_appliance)) > C2MValues.PROCEDURE_TIME_BY_UPGRADE[C2MValues.PROCEDURE_TIME_BY_UPGRADE.length - 1]) {
				int pindex = 0;
				for(int i = 0; i < C2MValues.PROCEDURE_TIME_BY_UPGRADE.length; i++) {
					if(activity.getProcedureTime(getAppCode(select_appliance)) == C2MValues.PROCEDURE_TIME_BY_UPGRADE[i]) {
						pindex = i;
						break;
					}
				}
				String tinytext;
				if(activity.getLevel() >= C2MValues.PROCEDURE_TIME_UPGRADE_LEVEL[getAppCode(select_appliance)][pindex]) {
					tinytext = "$"+C2MValues.PROCEDURE_TIME_UPGRADE_COST[getAppCode(select_appliance)][pindex];
				}
				else {
					tinytext = C2MValues.TEXT_LEVEL[activity.getLanguage()]
					           +" "+C2MValues.PROCEDURE_TIME_UPGRADE_LEVEL[getAppCode(select_appliance)][pindex];
				}
				
					c.translate((int) (upupgrade[1].getX(now) - (activity.getCartoon().measure(tinytext)/2)), (int) (upupgrade[1].getY(now) - (((17 * activity.getCanvas().getRZHeight())/320)/2)));
		            	activity.getCartoon().renderString(c, -1, tinytext);
		            	c.translate(-((int) (upupgrade[1].getX(now) - (activity.getCartoon().measure(tinytext)/2))), -((int) (upupgrade[1].getY(now) - (((17 * activity.getCanvas().getRZHeight())/320)/2))));
			}
			// The stress table ends with the largest capacity, so the stress price is shown while
			// the current value is below it, with pindex found the same way.
			if(activity.getStressCap(getAppCode(select_appliance)) < C2MValues.STRESS_HANDLING_BY_UPGRADE[C2MValues.STRESS_HANDLING_BY_UPGRADE.length - 1]) {
				int pindex = 0;
				for(int i = 0; i < C2MValues.STRESS_HANDLING_BY_UPGRADE.length; i++) {
					if(activity.getStressCap(getAppCode(select_appliance)) == C2MValues.STRESS_HANDLING_BY_UPGRADE[i]) {
						pindex = i;
						break;
					}
				}
				String tinytext;
				if(activity.getLevel() >= C2MValues.STRESS_HANDLING_UPGRADE_LEVEL[getAppCode(select_appliance)][pindex]) {
					tinytext = "$"+C2MValues.STRESS_HANDLING_UPGRADE_COST[getAppCode(select_appliance)][pindex];
				}
				else {
					tinytext = C2MValues.TEXT_LEVEL[activity.getLanguage()]
					           +" "+C2MValues.STRESS_HANDLING_UPGRADE_LEVEL[getAppCode(select_appliance)][pindex];
				}
				
					c.translate((int) (upupgrade[2].getX(now) - (activity.getCartoon().measure(tinytext)/2)), (int) (upupgrade[2].getY(now) - (((17 * activity.getCanvas().getRZHeight())/320)/2)));
		            	activity.getCartoon().renderString(c, -1, tinytext);
		            	c.translate(-((int) (upupgrade[2].getX(now) - (activity.getCartoon().measure(tinytext)/2))), -((int) (upupgrade[2].getY(now) - (((17 * activity.getCanvas().getRZHeight())/320)/2))));
			}
			c.setColor(-16777216);
			for(int i = 0; i < 3; i++) {
				String [] lines;
				switch(i) {
				default:{
					lines = new String [] {C2MValues.TEXT_CAPACITY[activity.getLanguage()]};
				}
				break;
				case 1:{
					lines = new String [] {C2MValues.TEXT_SPEED[activity.getLanguage()]};
				}
				break;
				case 2:{
					lines = new String [] {C2MValues.TEXT_STRESS_HANDLING[activity.getLanguage()]};
				}
				break;
				}
				// Row labels split at their first space onto two lines, 7/320*5/4 of the screen
				// height apart, left-aligned at 301/1536 of w.
				if(lines[0].indexOf(" ") > 0) {
					lines = new String [] {lines[0].substring(0,
							lines[0].indexOf(" ")),lines[0].substring(lines[0].indexOf(" ") + 1)};
				}
				if(lines.length == 1) {
					c.translate((int) ((w*301f)/1536f), (int) (upupgrade[i].getY(now) - (activity.getCanvas().getRZHeight()*7/320/2)));
		            activity.getKomika().renderString(c, -16777216, lines[0]);
		            c.translate(-((int) ((w*301f)/1536f)), -((int) (upupgrade[i].getY(now) - (activity.getCanvas().getRZHeight()*7/320/2))));
				}
				else {
					for(int j = 2; j < lines.length; j++) {
						lines[1] = lines[1] + ' ' + lines[j];
					}
					c.translate((int) ((w*301f)/1536f), (int) (upupgrade[i].getY(now) - activity.getCanvas().getRZHeight()*7/320*9/8));
		            activity.getKomika().renderString(c, -16777216, lines[0]);
		            c.translate(0, activity.getCanvas().getRZHeight()*7/320*5/4);
		            activity.getKomika().renderString(c, -16777216, lines[1]);
		            c.translate(-((int) ((w*301f)/1536f)), -((int) (upupgrade[i].getY(now) - activity.getCanvas().getRZHeight()*7/320*9/8)) - activity.getCanvas().getRZHeight()*7/320*5/4);
				}
			}
			c.setColor(-15111481);
			c.translate((int) ((w*0.5f) - (activity.getCartoon().measure(C2MValues.TEXT_ROOM_UPGRADES[activity.getLanguage()][getAppCode(select_appliance)])/2)), (int) (upupgrade[0].getY(now) - 306f * w/1536f));
			activity.getCartoon().renderString(c, -15111481, C2MValues.TEXT_ROOM_UPGRADES[activity.getLanguage()][getAppCode(select_appliance)]);
			c.translate(-((int) ((w*0.5f) - (activity.getCartoon().measure(C2MValues.TEXT_ROOM_UPGRADES[activity.getLanguage()][getAppCode(select_appliance)])/2))), -((int) (upupgrade[0].getY(now) - 306f * w/1536f)));
		}
		
		// An exclamation at the map button's right edge (anchor 10 is VCENTER|RIGHT) while any
		// deliverer is in state 1 or 2.
		for(int i = 0; i < activity.getDeliverers(); i++) {
			if(activity.getDeliveryState(i) == 1 || activity.getDeliveryState(i) == 2) {
				c.drawImage(exclamation, (int) (map.getX(now) + (map.getWidth()/2)), (int) (map.getY(now) - ((map.getHeight() * activity.getCanvas().getHFactor())/2f)), 10);
				break;
			}
		}
		
		// A paused game skips the immediate repaint, except when the options overlay below reports
		// an animation still running.
		if(activity.isPaused()) {
			redraw = false;
		}
		
		// Any pause not caused by another overlay shows the options. They are loaded here on the
		// first paused frame when no overlay has loaded them yet.
		if(activity.isPaused() && upgradeloaded == false && dialogloaded == false && leveluploaded == false) {
			long time_now = System.currentTimeMillis();
			if(options_loaded == false) {
				loadOptions(w/h,
						w, h, time_now);
			}
			
			for(int i = 0; i < overmenu.size(); i++) {
				if(!((AnimatedElement) overmenu.get(i)).render(c, time_now)) {
					redraw = true;
				}
			}
			// Paused title y = w*408/1536 + h - 4w/3, so it is bottom-aligned the same way as
			// loadOptions.
			c.translate((int) (optioncanv.getX(time_now) - (activity.getCartoon().measure(C2MValues.TEXT_PAUSED[activity.getLanguage()])/2)),
					(int) (w * 408f / 1536f + h * (1f - w / h * 4f / 3f)));
	        activity.getCartoon().renderString(c, -1, C2MValues.TEXT_PAUSED[activity.getLanguage()]);
			c.translate(-((int) (optioncanv.getX(time_now) - (activity.getCartoon().measure(C2MValues.TEXT_PAUSED[activity.getLanguage()])/2))),
					-((int) (w * 408f / 1536f + h * (1f - w / h * 4f / 3f))));
	        c.translate((int) (quit.getX(time_now) - (activity.getBrady().measure(C2MValues.TEXT_QUIT_GAME[activity.getLanguage()])/2)),
	        		(int) (quit.getY(time_now) - ((7 * activity.getCanvas().getRZHeight())/320/2)));
            activity.getBrady().renderString(c, -1, C2MValues.TEXT_QUIT_GAME[activity.getLanguage()]);
            c.translate(-((int) (quit.getX(time_now) - (activity.getBrady().measure(C2MValues.TEXT_QUIT_GAME[activity.getLanguage()])/2))),
            		-((int) (quit.getY(time_now) - ((7 * activity.getCanvas().getRZHeight())/320/2))));
		}
		
		// The repaint delay counts the time this frame took. A frame 40 ms after the previous one
		// schedules the next 60 ms later when apploaded is set, or 960 ms later otherwise.
		if(redraw) {
			activity.invalidate();
		} else if(apploaded) {
			activity.postInvalidateDelayed(100 - (now - last_time));
		} else {
			activity.postInvalidateDelayed(1000 - (now - last_time));
		}
		
		last_time = now;
	}

	/**
	 * Maps a room element to its code by identity. Null and any element that is not one of the
	 * five rooms both give 5, the code-5 slots.
	 */
	public int getAppCode(Appliance a) {
		if(a == null) {
			return 5;
		}
		else if(a == oven1) {
			return 0;
		}
		else if(a == oven2) {
			return 1;
		}
		else if(a == drink) {
			return 2;
		}
		else if(a == salad) {
			return 3;
		}
		else if(a == dessert) {
			return 4;
		}
		else {
			return 5;
		}
	}
	
	/**
	 * Inverse of getAppCode for codes 0 to 4. It returns null for other codes and for rooms that
	 * were never loaded.
	 */
	public Appliance getAppliance(int app) {
		switch(app) {
		case 0: {
			return oven1;
		}
		case 1: {
			return oven2;
		}
		case 2: {
			return drink;
		}
		case 3: {
			return salad;
		}
		case 4: {
			return dessert;
		}
		default: {
			return null;
		}
		}
	}
	
	/**
	 * Touch handling. Action 2 (press) picks a target, darkens it and stores a MenuOption. Action
	 * 3 (drag) cancels it when the touch leaves the target. Action 1 (release) runs it.
	 * Coordinates are normalised by the canvas size before each inRange test.
	 */
	public boolean onTouchEvent(MotionEvent e) {
		int action;

		action = e.getAction();
		// Every touch asks for a repaint so filter changes show at once.
		activity.invalidate();
		if(!loaded) {
			return false;
		}
		switch(action) {
		// Release: perform the option selected on press
		case 1:
		switch(select_option) {
		// Releasing on the map opens the map screen unless an overlay is open, in which case only
		// the darkening is cleared.
		case MenuOption.MAP:{
			if(leveluploaded || upgradeloaded || dialogloaded) {
				map.setFilter(null);
			}
			else {
				activity.openMap();
			}
		}
		break;
		// Pause toggles: a second tap while the options are open goes through goBack, which
		// resumes and closes them.
		case MenuOption.PAUSE:{
			pause.setFilter(null);
			if(leveluploaded || upgradeloaded || dialogloaded) {
				break;
			}
			if(options_loaded) {
				goBack();
				break;
			}
			activity.togglePause();
			float aspect = (float) activity.getCanvas().getRZWidth() / (background.getWidth() * 3 / 4);
			float w = background.getWidth() * 3 / 4;
			float h = activity.getCanvas().getRZHeight() / aspect;
			loadOptions(w/h, w, h, System.currentTimeMillis());
		}
		break;
		// Releasing on a picked patient toggles the order panel: an occupied slot opens it and an
		// empty slot or an open panel closes it.
		case MenuOption.ORDER:{
			if(leveluploaded || upgradeloaded || dialogloaded) {
				break;
			}
			activity.getPatients(getAppCode(select_appliance))[patient_select].setFilter(null);
			if(!orderloaded) {
				if(!activity.getPatients(getAppCode(select_appliance))[patient_select].isEmpty()) {
					float aspect = (float) activity.getCanvas().getRZWidth() / (background.getWidth() * 3 / 4);
					float w = background.getWidth() * 3 / 4;
					float h = activity.getCanvas().getRZHeight() / aspect;
					
					loadOrder(w/h,
								w, h);
				}
				else {
					unloadOrder();
				}
			}
			else {
				unloadOrder();
			}
		}
		break;
		// Drop on a slot of the same room. Different slots are passed to movePatient; either way
		// every pick index is cleared and the order panel is closed.
		case MenuOption.ORDER_OK:
		case MenuOption.DELIVERY_NO:{
			activity.getPatients(getAppCode(select_appliance))[patient_move].setFilter(null);
			if(patient_move != patient_select) {
				activity.movePatient(getAppCode(select_appliance), patient_move, getAppCode(select_appliance), patient_select);
			}
			patient_move = -1;
			patient_select = -1;
			patient_room = -1;
			unloadOrder();
			on_order = null;
		}
		break;
		// With a patient picked, releasing on a room sends the picked patient from the selected
		// room's slot to the touched room, unless it is the same room. Without a pick, the touched
		// room becomes the selection.
		case MenuOption.APPLIANCE:{
			if(leveluploaded || upgradeloaded || dialogloaded) {
				break;
			}
			if(patient_select >= 0) {
				getAppliance(patient_room).setFilter(null);
				if(patient_room != getAppCode(select_appliance)) {
					activity.movePatient(patient_room, -1, getAppCode(select_appliance), patient_select);
				}
				unloadOrder();
				patient_select = -1;
				patient_room = -1;
			}
			else {
				if(select_appliance == null) {
					checkMessage(150);
					break;
				}

				// In a fresh game, with a second code-5 patient present, message 52 is shown and
				// its preference reset to false, so the message can show again later.
				if(activity.getPoints() == 0) {
					if(!activity.getPatients(5)[1].isEmpty()) {
						checkMessage(152);
						activity.getPrefEditor().putBoolean("msg_52", false);
						activity.getPrefEditor().commit();
					}
				}
				select_appliance.setFilter(null);
				select_appliance.clearSignal();
				float aspect = (float) activity.getCanvas().getRZWidth() / (background.getWidth() * 3 / 4);
				float w = background.getWidth() * 3 / 4;
				float h = activity.getCanvas().getRZHeight() / aspect;
				loadApp(w/h,
						w, h);
			}
		}
		break;
		// Confirms a room: with no patient picked, or a target room chosen, it deselects the room
		// and moves focus to it; otherwise it only clears the pick.
		case MenuOption.APP_OK:{
			if(patient_room != -1 || patient_select == -1) {
				select_appliance.setFilter(null);
				patient_room = -1;
				patient_select = -1;
				unloadApp();
				activity.getCanvas().setFocus(select_appliance);
				select_appliance = null;
			}
			else {
				select_appliance.setFilter(null);
				unloadOrder();
				patient_select = -1;
				patient_room = -1;
			}
		}
		break;
		// Speed-up button
		case MenuOption.APP_NEXT:{
			speedup = null;
			activity.speedUp(last_time);
		}
		break;
		// Calm-down button
		case MenuOption.APP_PREV:{
			calmdown = null;
			activity.calmDown(last_time);
		}
		break;
		// A marker press stores its room in patient_room. On release an unbuilt room is built
		// through capacity upgrade 0 and loaded; a built room becomes the selection and opens the
		// upgrade panel.
		case MenuOption.APP_PLUS:{
			upimg[patient_room].setFilter(null);
			if(!leveluploaded && !upgradeloaded && !dialogloaded) {

				float aspect = (float) activity.getCanvas().getRZWidth() / (background.getWidth() * 3 / 4);
				float w = background.getWidth() * 3 / 4;
				float h = activity.getCanvas().getRZHeight() / aspect;
				if(activity.getCapacity(patient_room) == 0) {
					// Build a new room
					upimg[patient_room] = null;
					isupgrade[patient_room] = -1;
					activity.upgradeAppliance(patient_room, 0);
					switch(patient_room) {
					default:{}
					break;
					case 1:{
						loadOven2(w/h, w,
								h, 
								last_time);
						}
						break;
					case 4:{
						loadDessert(w/h, w,
								h, 
								last_time);
						}
						break;
					case 3:{
						loadSalad(w/h, w,
								h, 
								last_time);
						}
						break;
					}
					patient_room = -1;

					// After building, each touchable marker is checked again. The loop ends with j
					// == 3 when no level is purchasable. The marker then turns grey if some level
					// has value 0, or disappears otherwise, and an unbuilt room loses its panel
					// image.
					for(int i = 0; i < 5; i++) {
						if(isupgrade[i] == 1) {
							boolean hasIt = false;
							boolean buyable = false;
							int j;
							for(j = 0; j < 3; j++) {
								if(activity.upgradeAvailable(i, j) == 1 && (activity.getCapacity(i) > 0 || activity.upgradeAvailable(i, 0) == 1)) {
									hasIt = true;
									break;
								}
								if(activity.upgradeAvailable(i, j) == 0) {
									buyable = true;
								}
							}
							if(j == 3) {
								if(!buyable && activity.getCapacity(i) == 0 && upimg[i] != null) {
									upimg[i] = null;
								}
								if(buyable) {
									isupgrade[i] = 0;
								}
								else {
									isupgrade[i] = -1;
								}
							}
						}
					}
				}
				else {
					select_appliance = getAppliance(patient_room);
					select_appliance.setFilter(null);
					loadApp(w/h,
							w, h);
					loadUpgrade(w/h,
							w, h, patient_room);
				}
			}
		}
		break;
		case MenuOption.UP_BACK:{
			unloadUpgrade();
			activity.resume();
			float aspect = (float) activity.getCanvas().getRZWidth() / (background.getWidth() * 3 / 4);
			float w = background.getWidth() * 3 / 4;
			float h = activity.getCanvas().getRZHeight() / aspect;
			loadApp(w/h,
					w, h);
		}
		break;
		// Buys upgrade row upgrade_over for the selected room, closes the panel, and rechecks the
		// touchable markers with the same rule as after building a room, since money has dropped.
		case MenuOption.UP_UPGRADE:{
			activity.upgradeAppliance(getAppCode(select_appliance), upgrade_over);
			unloadUpgrade();
			for(int i = 0; i < 5; i++) {
				if(isupgrade[i] == 1) {
					boolean hasIt = false;
					boolean buyable = false;
					for(int j = 0; j < 3; j++) {
						if(activity.upgradeAvailable(i, j) == 1 && (activity.getCapacity(i) > 0 || activity.upgradeAvailable(i, 0) == 1)) {
							hasIt = true;
							break;
						}
						if(activity.upgradeAvailable(i, j) == 0) {
							buyable = true;
						}
					}
					if(!hasIt) {
						if(!buyable && activity.getCapacity(i) == 0) {
							upimg[i] = null;
						}
						if(buyable) {
							isupgrade[i] = 0;
						}
						else {
							isupgrade[i] = -1;
						}
					}
				}
			}
			activity.resume();
		}
		break;
		// Pages the dialog. With seven lines, the pages start at 0, 3 and 6: the second press
		// switches the button to "ok", because 6+3 >= 7, and the third press, at 9, closes the
		// dialog.
		case MenuOption.DIALOG:{
			dialog_index += LINES_PER_DIALOG;
			if(dialog_lines.length > dialog_index) {
				if(dialog_index + LINES_PER_DIALOG >= dialog_lines.length) {
					dialog_btn.setPNG("button_dialogueok");
				}
				dialog_btn.setFilter(null);
			}
			else {
				unloadDialog();
			}
		}
		break;
		case MenuOption.QUIT:{
			activity.loadAll();
			activity.openMainMenu();
		}
		break;
		// Flips the sound and music preferences together and commits them. The toggle image and
		// the music player follow the new sound value.
		case MenuOption.SOUND:{
			activity.getPrefEditor().putBoolean("sound_on", !activity.getSharedPref().getBoolean("sound_on", true));
			activity.getPrefEditor().putBoolean("music_on", !activity.getSharedPref().getBoolean("music_on", true));
			activity.getPrefEditor().commit();
			if((activity.getSharedPref()).getBoolean("sound_on", true)) {
				sound.setPNG("toggleon_sound");
				activity.getMusic().startMusic();
			}
			else {
				sound.setPNG("toggleoff_sound");
				activity.getMusic().stopMusic();
			}
			sound.setFilter(null);
		}
		break;
		case MenuOption.BACK:{
			unloadOptions();
			activity.resume();
			activity.getCanvas().setFocus(pause);
		}
		break;
		case MenuOption.LEVELUP_OK:{
			unloadLevelUp();
		}
		break;
		}
			
			// Every release clears the pending action; only the release returns false.
			clickx = -1f;
			select_option = MenuOption.NONE;
			return false;
		// Press: highlight the element under the touch
		case 2:
			// Open overlays take every press: the level-up and dialog buttons, then the upgrade
			// panel, are the only targets, and presses elsewhere are consumed.
			if(leveluploaded) {
				if(levelupok.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight())) {
					select_option = MenuOption.LEVELUP_OK;
					levelupok.setFilter(MenuView.filter_dark);
					activity.playSound("standard_click");
				}
				return true;
			}
			if(dialogloaded) {
				if(dialog_btn.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight())) {
					select_option = MenuOption.DIALOG;
					dialog_btn.setFilter(MenuView.filter_dark);
					activity.playSound("standard_click");
				}
				return true;
			}
			if(upgradeloaded) {
				if(upback.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight())) {
					select_option = MenuOption.UP_BACK;
					upback.setFilter(MenuView.filter_dark);
					activity.playSound("standard_click");
				}
				else {
					for(int i = 0; i < 3; i++) {
						if(upupgrade[i] != null) {
							if(upupgrade[i].inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight())) {
								// Only a purchasable row (value 1) can be pressed; greyed rows
								// ignore the touch.
								if(activity.upgradeAvailable(getAppCode(select_appliance), i) == 1) {
									select_option = MenuOption.UP_UPGRADE;
									upupgrade[i].setFilter(MenuView.filter_dark);
									activity.playSound("confirm_upgrade");
									upgrade_over = i;
								}
							}
						}
					}
				}
				return true;
			}
			if(pause.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight())) {
				select_option = MenuOption.PAUSE;
				pause.setFilter(MenuView.filter_dark);
				activity.playSound("standard_click");
				return true;
			}
			// While paused only the options buttons respond, and pause was already checked above,
			// so a paused press never reaches the scene.
			if(activity.isPaused()) {
				if(options_loaded) {
					if(quit.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight())) {
						select_option = MenuOption.QUIT;
						quit.setFilter(MenuView.filter_dark);
						activity.playSound("standard_click");
					}
					else if(sound.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight())) {
						select_option = MenuOption.SOUND;
						sound.setFilter(MenuView.filter_dark);
						activity.playSound("standard_click");
					}
					else if(back.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight())) {
						select_option = MenuOption.BACK;
						back.setFilter(MenuView.filter_dark);
						activity.playSound("standard_click");
					}
				}
				return true;
			}
			if(map.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight()) && deliveryloaded == false) {
				select_option = MenuOption.MAP;
				map.setFilter(MenuView.filter_dark);
				activity.playSound("standard_click");
			}
			else {
				if(speedup != null && speedup.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight())) {
					select_option = MenuOption.APP_NEXT;
					speedup.setFilter(MenuView.filter_dark);
					activity.playSound("speedup_special");
					return true;
				}
				if(calmdown != null && calmdown.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight())) {
					select_option = MenuOption.APP_PREV;
					calmdown.setFilter(MenuView.filter_dark);
					activity.playSound("stressdown_special");
					return true;
				}
			}
			// Markers are only touchable when isupgrade is 1 and no patient is picked. The press
			// also marks the app state loaded, which shortens the repaint delay.
			for(int i = 0; i < 5; i++) {
				if(isupgrade[i] == 1 && patient_select < 0) {
					if(upimg[i].inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight())) {
						select_option = MenuOption.APP_PLUS;
						patient_room = i;
						float aspect = (float) activity.getCanvas().getRZWidth() / (background.getWidth() * 3 / 4);
						float w = background.getWidth() * 3 / 4;
						float h = activity.getCanvas().getRZHeight() / aspect;
						loadApp(w/h,
									w, h);
						upimg[i].setFilter(MenuView.filter_dark);
						activity.playSound("standard_click");
						return true;
					}
				}
			}
			// Slot presses on the room on screen. With a patient already picked, this press
			// becomes the drop target for ORDER_OK; otherwise an occupied slot becomes the pick.
			for(int i = 0; i < activity.getCapacity(getAppCode(select_appliance)); i++) {
				// The first slot also accepts touches on the strip left of the rooms
				if(activity.getPatients(getAppCode(select_appliance))[i].inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight()) ||
					(i == 0 &&
								e.getX() / activity.getCanvas().getRZWidth() < 0.2f &&
								e.getY() < map.getY(last_time) - ((map.getHeight() * activity.getCanvas().getHFactor())/2f) &&
								e.getY() > scene.getY(last_time) + scene.getHeight() * activity.getCanvas().getHFactor() * 2f / 5f)) {
					if(patient_select >= 0) {
						patient_move = i;
						select_option = MenuOption.ORDER_OK;
						activity.getPatients(getAppCode(select_appliance))[patient_move].setFilter(MenuView.filter_dark);
						activity.playSound("assigned_patient");
						return true;
					}
					if(activity.getPatients(getAppCode(select_appliance))[i].isEmpty() == false) {
						patient_select = i;
						select_option = MenuOption.ORDER;
						activity.getPatients(getAppCode(select_appliance))[i].setFilter(MenuView.filter_dark);
						activity.playSound("standard_click");
						return true;
					}
				}
			}
			// Rooms are hit-tested in load order. With a pick, the touched room becomes the move
			// target; without one, it becomes the selection at press time, before release.
			for(int i = 0; i < appliances.size(); i++) {
				if(((Appliance)appliances.get(i)).inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight())) {
					if(patient_select >= 0) {
						select_option = MenuOption.APPLIANCE;
						patient_room = getAppCode((Appliance) appliances.get(i));
						activity.playSound("assigned_patient");
					}
					else {
						select_option = MenuOption.APPLIANCE;
						select_appliance = (Appliance)appliances.get(i);
						activity.playSound("standard_click");
					}
					return true;
				}
			}
			// The press y is converted to logical units (times w over the canvas width) and tested
			// against a band from the drink room's bottom edge down one more room height. A press
			// there with no pick deselects the room and returns to the code-5 slots.
			if(e.getY() * (background.getWidth() * 3 / 4) / activity.getCanvas().getRZWidth()
					> (drink.getY(last_time) + ((drink.getHeight() * activity.getCanvas().getHFactor())/2f)) && e.getY() * (background.getWidth() * 3 / 4) / activity.getCanvas().getRZWidth()
					< (drink.getY(last_time) + drink.getHeight() * activity.getCanvas().getHFactor() * 3f / 2f) &&
					patient_select < 0) {
				if(select_appliance != null) {
					select_option = MenuOption.APPLIANCE;
					select_appliance = null;
					activity.playSound("standard_click");
				}
				return true;
			}
			return true;
		// Drag: drop the selection once the touch leaves the element
		case 3:
			// A drag off the pressed target clears its darkening and the stored action, and resets
			// any pick made by that press. The slot-0 side strip counts as still inside for ORDER,
			// matching the press test.
			switch(select_option) {
			case MenuOption.UP_UPGRADE:{
				if(upupgrade[upgrade_over].inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight()) == false) {
					select_option = MenuOption.NONE;
					upupgrade[upgrade_over].setFilter(null);
				}
			}
			break;
			case MenuOption.UP_BACK:{
				if(upback.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight()) == false) {
					select_option = MenuOption.NONE;
					upback.setFilter(null);
				}
			}
			break;
			case MenuOption.MAP:{
				if(map.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight()) == false) {
					select_option = MenuOption.NONE;
					map.setFilter(null);
				}
			}
			break;
			case MenuOption.PAUSE:{
				if(pause.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight()) == false) {
					select_option = MenuOption.NONE;
					pause.setFilter(null);
				}
			}
			break;
			case MenuOption.ORDER:{
				if(activity.getPatients(getAppCode(select_appliance))[patient_select].inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight()) == false) {
					if(!(patient_select == 0 && (e.getX() / activity.getCanvas().getRZWidth() < 0.2f) && (e.getY() < map.getY(last_time) - ((map.getHeight() * activity.getCanvas().getHFactor())/2f)) && (e.getY() > scene.getY(last_time) + scene.getHeight() * activity.getCanvas().getHFactor() * 2f / 5f))) {
						select_option = MenuOption.NONE;
						activity.getPatients(getAppCode(select_appliance))[patient_select].setFilter(null);
						patient_select = -1;
						patient_room = -1;
					}
				}
			}
			break;
			case MenuOption.ORDER_OK:{
				if(activity.getPatients(getAppCode(select_appliance))[patient_move].inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight()) == false) {
					select_option = MenuOption.NONE;
					activity.getPatients(getAppCode(select_appliance))[patient_move].setFilter(null);
					patient_move = -1;
				}
			}
			break;
			case MenuOption.APP_NEXT:{
				if(speedup.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight()) == false) {
					select_option = MenuOption.NONE;
					speedup.setFilter(null);
				}
			}
			break;
			case MenuOption.APP_PREV:{
				if(calmdown.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight()) == false) {
					select_option = MenuOption.NONE;
					calmdown.setFilter(null);
				}
			}
			break;
			case MenuOption.APP_PLUS:{
				if(upimg[patient_room].inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight()) == false) {
					select_option = MenuOption.NONE;
					upimg[patient_room].setFilter(null);
					patient_room = -1;
				}
			}
			break;
			case MenuOption.APPLIANCE:{
				if(patient_select >= 0) {
					if(getAppliance(patient_room).inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight()) == false) {
						select_option = MenuOption.NONE;
						getAppliance(patient_room).setFilter(null);
						patient_room = -1;
					}
				}
				else if(select_appliance != null && select_appliance.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight()) == false) {
					select_option = MenuOption.NONE;
					select_appliance.setFilter(null);
					select_appliance = null;
				}
			}
			break;
			case MenuOption.APP_OK:{
				if(select_appliance.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight()) == false) {
					select_option = MenuOption.NONE;
					select_appliance.setFilter(null);
					select_appliance = null;
				}
			}
			break;
			case MenuOption.BACK:{
				if(back.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight()) == false) {
					select_option = MenuOption.NONE;
					back.setFilter(null);
				}
			}
			break;
			case MenuOption.SOUND:{
				if(sound.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight()) == false) {
					select_option = MenuOption.NONE;
					sound.setFilter(null);
				}
			}
			break;
			case MenuOption.QUIT:{
				if(quit.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight()) == false) {
					select_option = MenuOption.NONE;
					quit.setFilter(null);
				}
			}
			break;
			case MenuOption.DIALOG:{
				if(dialog_btn.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight()) == false) {
					select_option = MenuOption.NONE;
					dialog_btn.setFilter(null);
				}
			}
			break;
			case MenuOption.LEVELUP_OK:{
				if(levelupok.inRange(e.getX() / activity.getCanvas().getRZWidth(), e.getY() / activity.getCanvas().getRZHeight()) == false) {
					select_option = MenuOption.NONE;
					levelupok.setFilter(null);
				}
			}
			break;
			}
		}
		return true;
	}
}
