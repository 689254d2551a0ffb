/*
 * Runs the game as a MIDlet and holds its whole model: patients in six rows of slots, a list of
 * pending orders, two delivery slots, money, points, level and a pausable game clock. A background
 * thread calls itself back through run, repaints the canvas at least every 100 ms and starts or
 * stops music depending on whether the canvas is shown. The views (splash, language, sound, menu,
 * kitchen, map) are created and destroyed by the open and on...Complete methods, which move the
 * state field through a fixed order. Views call refresh with getTime to advance the simulation.
 * Every change to money, points, level and upgrades is written through the preferences editor so
 * it survives restarts.
 */
package com.calnozo.airport.main;

import com.calnozo.airport.animated.AnimatedOrder;
import com.calnozo.airport.animated.Patient;
import com.calnozo.airport.c2m.C2MValues;
import com.calnozo.airport.sounds.MenuMusic;
import com.calnozo.airport.utils.BMPFont;
import com.calnozo.airport.utils.List;
import com.calnozo.airport.utils.Path;
import com.calnozo.airport.utils.SharedPreferences;
import com.calnozo.airport.views.KitchenView;
import com.calnozo.airport.views.LanguageView;
import com.calnozo.airport.views.MapView;
import com.calnozo.airport.views.MenuView;
import com.calnozo.airport.views.SoundView;
import com.calnozo.airport.views.SplashC2MView;
import com.calnozo.airport.views.SplashRocktasticView;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Implements Runnable so the same object is the body of the repaint thread; the thread is
 * recreated in startApp after each minimize because run returns once isminimized is set.
 */
public class MainActivity extends MIDlet implements Runnable{
	public static final int PIZZERIA_ROW = 4;
	public static final int PIZZERIA_COL = 2;
	
	/**
	 * Loaded in loadAll and handed to every Patient created by addPatient; it stays null if the
	 * resource cannot be read.
	 */
	private Image heart;
	/**
	 * Indexed [row][slot]: rows 0 to 4 are the treatment rows and row 5 is the waiting row; each
	 * row has five slots, but only the first capacity[row] slots are used. Empty slots hold the
	 * object returned by Patient.getEmpty and are compared by reference.
	 */
	private Patient[][] patients;
	
	/**
	 * Usable slot count per row, six entries; rows 0 to 4 come from stored upgrade levels and row
	 * 5 is derived from the current level in setAvailableSlots.
	 */
	private int[] capacity;
	private int[] proc_time;
	/**
	 * Stress a row can take before it counts as overstressed, stored as a fraction (upgrade value
	 * times .01); getStress divides the summed patient stress by this.
	 */
	private float[] stress_cap;

	/**
	 * Delivery positions as they were at the start of the last refresh, used by getDeliverRot to
	 * tell the direction of travel.
	 */
	private float[] delivery_lastx;
	private float[] delivery_lasty;

	/**
	 * Game time at which the speed-up becomes available again; 60000 is both the initial value and
	 * the "never used" marker checked in addPatient.
	 */
	private long next_speedup = 60000;
	private long next_calmdown = 60000;

	private boolean screen_locked = false;

	public static final float DOOR_OFFSET = .15f;

	/**
	 * Game time of the last patient or order generation attempt; refresh waits at least 3000 ms
	 * past it before trying again.
	 */
	public long ltick_time = 0;

	public static final int PATH_SCALE = 25;
	public static final int MAX_LEVEL = 45;
	
	public static String[][] appitems;
	public static String[][] cookitems;
	public static String[][] cooknames;
	public static int[][] cookprices;
	
	public String[] apptitles;
	
	/**
	 * One entry per appliance index 0 to 4; the first two share the same canvas.
	 */
	public static final String[] appcanv = {
		"order_build_canvas_pizza",
		"order_build_canvas_pizza",
		"order_build_canvas_beverage",
		"order_build_canvas_salad",
		"order_build_canvas_dessert",
	};
	
	/**
	 * Image keys by [appliance][upgrade level], three levels for each of the five appliances;
	 * appimgs_hi and appups follow the same indexing.
	 */
	public static final String[][] appimgs = {
		{
			"building_departure_1",
			"building_departure_2",
			"building_departure_3",
		}, {
			"building_maintanance_1",
			"building_maintanance_2",
			"building_maintanance_3",
		}, {
			"building_baggage_1",
			"building_baggage_2",
			"building_baggage_3",
		}, {
			"building_repair_1",
			"building_repair_2",
			"building_repair_3",
		}, {
			"building_wash_1",
			"building_wash_2",
			"building_wash_3",
		}
	};
	
	public static final String[][] appimgs_hi = {
		{
			"building_departure_1_hilite",
			"building_departure_2_hilite",
			"building_departure_3_hilite",
		}, {
			"building_maintanance_1_hilite",
			"building_maintanance_2_hilite",
			"building_maintanance_3_hilite",
		}, {
			"building_baggage_1_hilite",
			"building_baggage_2_hilite",
			"building_baggage_3_hilite",
		}, {
			"building_repair_1_hilite",
			"building_repair_2_hilite",
			"building_repair_3_hilite",
		}, {
			"building_wash_1_hilite",
			"building_wash_2_hilite",
			"building_wash_3_hilite",
		}
	};
	
	public static final String[][] appups = {
		{
			"upgradeview_oven_level1",
			"upgradeview_oven_level2",
			"upgradeview_oven_level3",
		}, {
			"upgradeview_oven_level1",
			"upgradeview_oven_level2",
			"upgradeview_oven_level3",
		}, {
			"upgradeview_sodamachine_level1",
			"upgradeview_sodamachine_level2",
			"upgradeview_sodamachine_level3",
		}, {
			"upgradeview_saladbar_level1",
			"upgradeview_saladbar_level2",
			"upgradeview_saladbar_level3",
		}, {
			"upgradeview_dessert_level1",
			"upgradeview_dessert_level2",
			"upgradeview_dessert_level3",
		}
	};
	
	public static final String[] delivery_pics = {
		"deliveryportrait1_jacob",
		"deliveryportrait2_emily",
		"deliveryportrait3_josh",
		"deliveryportrait4_elizabeth",
		"deliveryportrait5_nathan",
	};
	
	/**
	 * Four entries, one per vehicle upgrade step after the first.
	 */
	public static final String[] deliveryups = {
		"vehicle_level2",
		"vehicle_level3",
		"vehicle_level4",
		"vehicle_level5",
	};
	
	private MenuView menu;
	private KitchenView kitchen;
	private MapView map;
	private SplashC2MView splashone;
	private SplashRocktasticView splashtwo;
	private SoundView soundview;
	private MenuMusic music;
	
	/**
	 * Holds one of the State constants; run keeps looping until it becomes EXITING.
	 */
	private int state;
	
	private List orders;
	private float[] delivery_x;
	private float[] delivery_y;
	/**
	 * Per deliverer: -1 means the deliverer does not exist (slot 1 starts this way), 0 idle, 1 and
	 * 2 loaded, 3 sent out and moving, 5 returning after a failed order; 4 is only handled when an
	 * order fails.
	 */
	private int[] delivery_state;
	/**
	 * Two order references per deliverer; when a deliverer carries one order both entries point to
	 * the same object, and several checks rely on that identity.
	 */
	private AnimatedOrder[][] delivery_items;
	/**
	 * Index into delivery_hspeed and delivery_vspeed and into the pair table DELIVERY_UPGRADES;
	 * values of 5 or more enable the second load slot.
	 */
	private int delivery_upgrade;

	/**
	 * Game clock origin: getTime measures from it, resume pushes it forward by the paused
	 * duration, and getTime pushes it forward to swallow large jumps.
	 */
	private long start_time;
	private long pause_time;
	private SharedPreferences shared_pref;
	private SharedPreferences.Editor pref_editor;
	private boolean paused = false;
	
	/**
	 * Procedure-time upgrade level per appliance, mirrored from the "ptime" preference; must be
	 * allocated before setAvailableSlots writes into it.
	 */
	private int[] appupgrades;
	
	private BMPFont brady;
	private BMPFont cartoon;

	private long refresh_time;
	private Path[] deliver_paths;
	
	private int level;
	private int money;
	private int points;
	private float width;
	private float height;
	
	private float[] delivery_hspeed;
	private float[] delivery_vspeed;
	
	/**
	 * Last value returned by getTime while running, used to cap how far the clock may advance
	 * between calls.
	 */
	private long last_time = 0;

    private MainCanvas canvas;
    private Thread thread;
	/**
	 * Wall-clock time at which the next repaint is due; invalidate sets it to now and
	 * postInvalidateDelayed to a future time.
	 */
	private long invalidate_time;

    private boolean started = false;
    /**
     * Set by pauseApp; makes run return so startApp can later start a fresh thread.
     */
    private boolean isminimized = false;

    private LanguageView languageview;
    private int language = 0;
    public Image topbar;
    public Image pausebutton;
    public Image mapbutton; 
    public Image kitchenbutton;
    public long next_cooldown;
    
/**
 * Values for the state field; the order of use is SPLASH_1, SPLASH_2, LANGUAGE, SOUND, OPENING,
 * then MENU, KITCHEN and MAP during play, and EXITING to end the loop.
 */
public class State {
		public static final int OPENING = 1;
		public static final int MENU = 2;
		public static final int KITCHEN = 3;
		public static final int MAP = 4;
		public static final int EXITING = 5;
		public static final int SPLASH_1 = 6;
		public static final int SPLASH_2 = 7;
		public static final int SOUND = 8;
		public static final int LANGUAGE = 9;
	}
	
	/**
	 * Called on first start and after each return to the foreground. The first call builds
	 * everything through init; later calls only rebuild the music and restart the render thread,
	 * and only if pauseApp marked the app minimized.
	 */
	protected void startApp() throws javax.microedition.midlet.MIDletStateChangeException {

        if(!started){
            started = true;
            init();
        } else {
            if(isminimized){
                isminimized = false;
                if(music != null){
                    music.kill();
                }
				music = new MenuMusic(this, 50, 50);
				thread = new Thread(this);
        		thread.start();				
            }
        }

	}

    /**
     * The thread is created before the canvas but started last, so run never sees a null canvas or
     * splash view.
     */
    private void init(){
        invalidate_time = System.currentTimeMillis();
        
        thread = new Thread(this);
        
        Display display = Display.getDisplay(this);
		canvas = new MainCanvas(this);
		display.setCurrent(canvas);
		canvas.setFullScreenMode(true);
        
		shared_pref = new SharedPreferences();
		pref_editor = shared_pref.edit();
        
		splashone = new SplashC2MView(this);
		state = State.SPLASH_1;

        thread.start();
    }

    /**
     * Done as a step of the first splash so the font is ready before the later screens draw text.
     */
    public void splashTaskOne(){
    	brady = new BMPFont("brady", "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ:/+-x$'!.?()c@,ÁÂÀÄÃªÇÉÊÈÍÎ¡¿ÑÓÔÖÕºÚÛÙÜ");
    }

    /**
     * Also fixes start_time, so the game clock counts from the end of the splash work.
     */
    public void splashTaskTwo(){
    	cartoon = new BMPFont("cartoon", "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ,$ÁÂÀÄÃªÇÉÊÈÍ¿ÑÓÔÖÕºÚÛÜ");
    	
		start_time = System.currentTimeMillis();
    }

    public void onSplashOneComplete(){
		splashone.destroy();
		splashtwo = new SplashRocktasticView(this);
		state = State.SPLASH_2;
    }

    public void onSplashTwoComplete(){
		splashtwo.destroy();
		state = State.LANGUAGE;
		languageview = new LanguageView(this);
    }

    /**
     * The language is read from preferences after the language view is destroyed, and loadAll runs
     * after that because setAvailableSlots picks item names by the language index.
     */
    public void onLanguageComplete(){
		languageview.destroy();
		soundview = new SoundView(this);
		state = State.SOUND;
        language = getSharedPref().getInt("language", 0);
		loadAll();
    }

    /**
     * OPENING is set before openMainMenu so the menu is built as the opening menu and no kitchen
     * or map cleanup runs.
     */
    public void onSoundComplete(){
		soundview.destroy();
		state = State.OPENING;
		music = new MenuMusic(this, 50, 50);
        music.startMusic();
		openMainMenu();
    }
    
    public SplashC2MView getSplashOne(){
    	return splashone;
    }
    
    public SplashRocktasticView getSplashTwo(){
    	return splashtwo;
    }
    
    public SoundView getSoundView(){
    	return soundview;
    }
    
    public LanguageView getLanguageView(){
    	return languageview;
    }
    
    /**
     * Wipes all stored progress and then reloads, so loadAll sees every preference at its default:
     * level 1, no money or points, and starting capacities.
     */
    public void resetAll(){
    	getPrefEditor().clearAll();

    	start_time = pause_time = System.currentTimeMillis();
    	next_speedup = 60000;
    	next_calmdown = 60000;
    	
        loadAll();
    }

    /**
     * Rebuilds the model from preferences. The order matters: the arrays that setAvailableSlots
     * fills (speed arrays, item tables, appupgrades) are allocated before it is called, and the
     * game clock is paused so nothing advances until a view resumes it.
     */
    public void loadAll(){
    	level = shared_pref.getInt("level", 1);
    	money = shared_pref.getInt("money", 0);
    	points = shared_pref.getInt("points", 0);
    	
    	orders = new List();
    	
    	// Six rows of five slots each; the slots stay null here and are filled by Patient.getEmpty
    	// or Patient.create later, which is why several loops check for null.
    	patients = new Patient[6][];
    	
    	for(int i = 0; i < patients.length; i++){
    		patients[i] = new Patient[5];
    	}
    	
    	try {
    		heart = Image.createImage("/floating_heart.png");
    	} catch (Exception e){}
    	
    	delivery_hspeed = new float[C2MValues.AVERAGE_DELIVERY_TIME_BY_UPGRADE.length];
    	delivery_vspeed = new float[C2MValues.AVERAGE_DELIVERY_TIME_BY_UPGRADE.length];

    	appitems = new String[5][];
    	cookitems = new String[5][];
    	cooknames = new String[5][];
    	cookprices = new int[5][];
    	
    	pref_editor.putLong("order_time", getTime()+3000);
    	pause();
    	
    	appupgrades = new int[] {0, 0, 0, 0, 0};
    	
    	delivery_upgrade = shared_pref.getInt("delivery_upgrade", 0);
    	// Deliverer 0 starts idle and deliverer 1 starts as absent (-1), so getDeliverers reports
    	// one.
    	delivery_state = new int[] {0, -1};
    	setAvailableSlots();
    	
    	delivery_x = new float[] {2, 2};
    	delivery_y = new float[] {1, 1};
    	delivery_lastx = new float[] {2, 2};
    	// Last positions differ from the current ones, so the first getDeliverRot call sees y
    	// decreasing and returns 0.
    	delivery_lasty = new float[] {3.85f, 3.85f};
    	delivery_items = new AnimatedOrder[2][2];
    	
    	deliver_paths = new Path[2];
    	for(int i = 0; i < deliver_paths.length; i++){
    		deliver_paths[i] = new Path();
    	}
    	
    	refresh_time = getTime();
    	
    	ltick_time = refresh_time;
	}
    
	/**
	 * Sleeps in steps of at most 50 ms until the due time is within 30 ms, then repaints and
	 * schedules the next repaint 100 ms later unless invalidate moves it earlier. For example,
	 * with invalidate_time 120 ms ahead it sleeps 50, 50, then breaks when 20 ms remain.
	 */
	public void run(){
        while(state != State.EXITING){
            try {
            	while(!isminimized){
            		long timeout = invalidate_time - System.currentTimeMillis();
            		
            		if(timeout <= 30){
            			break;
            		}
            		
            		Thread.sleep(Math.min(50, timeout));
            	}
            	
            	// Returning ends this thread; startApp starts a new one when the app comes back.
            	if(isminimized){
                    return;
                }
            } catch (Exception e){}
            
            invalidate_time = System.currentTimeMillis()+100;
            
            if(state == State.EXITING){
            	break;
            }
            
            canvas.repaint();

            // A hidden canvas pauses the game clock and silences music; a shown one restarts
            // music, creating the player only while in a play or menu state.
            if(!canvas.isShown()){
                pause();

                if(music != null){
                    music.stopMusic();
                }
            } else {
            	if(music != null){
            		music.startMusic();
            	} else if(state == State.MENU || state == State.KITCHEN || state == State.MAP){
            		music = new MenuMusic(this, 50, 50);
            		music.startMusic();
            	}
            }
        }
        
        notifyDestroyed();
    }
	
	/**
	 * Makes the render loop repaint on its next check, within about 50 ms.
	 */
	public void invalidate(){
		invalidate_time = System.currentTimeMillis();
	}
	
	public void postInvalidateDelayed(long delay){
		invalidate_time = System.currentTimeMillis()+delay;
	}
	
	public MainCanvas getCanvas(){
		return canvas;
	}
	
	public int getState(){
		return state;
	}
	
	public int getLanguage(){
		return language;
	}
	
	/**
	 * Maps the language index to a locale tag; any index other than 1 to 4, including 0, gives the
	 * English tag.
	 */
	public String getBMGLang() {
		switch (getLanguage()) {
			case 1:
				return "fr-FR";
			case 2:
				return "de-DE";
			case 3:
				return "pt-PT";
			case 4:
				return "es-ES";
			default:
				return "en-GB";
		}
	}
	
	public String getLanguageCode(){
		return "";
	}

	/**
	 * Recomputes every derived per-row value from preferences and the current level; called again
	 * on level-up and delivery upgrade. Rows 0 and 2 start with two slots, rows 1, 3 and 4 with
	 * none, and row 5 gets one slot for each level threshold reached.
	 */
	private void setAvailableSlots(){
		capacity = new int[6];
		stress_cap = new float[5];
		proc_time = new int[5];
		
		for(int i = 0; i < 6; i++){
			if(i == 0 || i == 2){
				capacity[i] = shared_pref.getInt("cap"+i, 2);
			} else if(i == 1 || i == 3 || i == 4){
				capacity[i] = shared_pref.getInt("cap"+i, 0);
			} else {
				capacity[i] = 0;
				
				// Each threshold the level meets raises the count to its index plus one; for
				// example with thresholds {1, 5, 10} and level 6, capacity[5] ends as 2.
				for(int j = 0; j < C2MValues.CAPACITY_UPGRADE_LEVEL[5].length; j++){
					if(level >= C2MValues.CAPACITY_UPGRADE_LEVEL[5][j]){
						capacity[5] = j+1;
					}
				}
			}
			
			if(i < 5){
				stress_cap[i] = .01f*C2MValues.STRESS_HANDLING_BY_UPGRADE[shared_pref.getInt("stress"+i, 0)];
				proc_time[i] = C2MValues.PROCEDURE_TIME_BY_UPGRADE[shared_pref.getInt("ptime"+i, 0)];

				appupgrades[i] = shared_pref.getInt("ptime"+i, 0);
			}
		}
		
		for(int i = 0; i < 5; i++){
			// The item count is capped by both the level's allowance and the number of names in
			// the first language's table.
			int count = Math.min(C2MValues.ITEMS_PER_LEVEL[level][i], C2MValues.ITEM_NAMES[0][i].length);
			
			appitems[i] = new String[count];
			cookitems[i] = new String[count];
			cooknames[i] = new String[count];
			cookprices[i] = new int[count];
			
			for(int j = 0; j < count; j++){
				// Image keys always come from language 0 names, so they stay the same whatever the
				// display language; spaces and slashes become underscores.
				appitems[i][j] = "ailment_"+C2MValues.ITEM_NAMES[0][i][j].replace(' ', '_').replace('/', '_');
				cookitems[i][j] = "ailment_"+C2MValues.ITEM_NAMES[0][i][j].replace(' ', '_').replace('/', '_');
				cooknames[i][j] = C2MValues.ITEM_NAMES[getLanguage()][i][j];
				
				cookprices[i][j] = 5;
			}
		}
		
		for(int i = 0; i < delivery_hspeed.length; i++){
			// One speed per delivery upgrade: the level's speed percentage divided by that
			// upgrade's average delivery time; vertical speed is 70 percent of horizontal.
			delivery_hspeed[i] = 9.737f*C2MValues.DELIVERY_SPEED_PERCENT_BY_LEVEL[level]/(C2MValues.AVERAGE_DELIVERY_TIME_BY_UPGRADE[i]*100000);
			delivery_vspeed[i] = delivery_hspeed[i]*.7f;
		}
	}
	
	public Image getHeart(){
		return heart;
	}
	
	public int getProcedureTime(int row){
		return proc_time[row];
	}
	
	/**
	 * Available once the 60-second cooldown has passed, and only from level 4.
	 */
	public boolean hasSpeedUp(long time){
		return time >= next_speedup && level >= 4;
	}

	public boolean hasCalmDown(long time){
		return time >= next_calmdown && level >= 4;
	}

	/**
	 * Only the first slot of each row with capacity gets the speed-up, and the cooldown restarts
	 * from the given time.
	 */
	public void speedUp(long time){
		next_speedup = time+60000;
		
		for(int row = 0; row < 6; row++){
			if(capacity[row] > 0 && patients[row][0] != null && !patients[row][0].isEmpty()){
				patients[row][0].speedUp(true, time);
			}
		}
	}

	public void calmDown(long time){
		next_calmdown = time+60000;
		
		for(int row = 0; row < 6; row++){
			for(int col = 0; col < capacity[row]; col++){
				if(patients[row][col] != null && !patients[row][col].isEmpty()){
					patients[row][col].calmDown();
				}
			}
		}
	}

	/**
	 * Places a new patient in the first empty slot of the waiting row 5 and reports false when
	 * none is free. If the last speed-up was used less than 15 seconds ago, the new patient gets
	 * it too: after speedUp at 100000, next_speedup is 160000, so a patient added at 110000 (below
	 * 115000) is sped up from 100000.
	 */
	public boolean addPatient(boolean delivery){
		final float scale = .9238281f*(1f-(height/width-1.3333334f)*9f/4f)+
							 .94287807f*(height/width-1.3333334f)*9f/4f;
		
		final float right = 1f+.014973958f*width/height;
		
		for(int i = 0; i < capacity[5]; i++){
			if(patients[5][i] == Patient.getEmpty(this, right-.2233073f*width/height,
				width, height, 5)){
				patients[5][i] = Patient.create(this, right-.2233073f*width/height,
					width, height, heart, delivery);

				if(getTime() < next_speedup-60000+15000 && next_speedup != 60000){
					patients[5][i].speedUp(true, next_speedup-60000);
				}

				return true;
			}
		}

		return false;
	}
	
	/**
	 * Same as the other addPatient, but passes an id to Patient.create; refresh uses it when a
	 * delivered order turns into a patient.
	 */
	public boolean addPatient(boolean delivery, int id){
		final float scale = .9238281f*(1f-(height/width-1.3333334f)*9f/4f)+
							 .94287807f*(height/width-1.3333334f)*9f/4f;
		
		final float right = 1f+.014973958f*width/height;
		
		for(int i = 0; i < capacity[5]; i++){
			if(patients[5][i] == Patient.getEmpty(this, right-.2233073f*width/height,
				width, height, 5)){
				patients[5][i] = Patient.create(this, right-.2233073f*width/height,
					width, height, heart, delivery, id);
				
				if(getTime() < next_speedup-60000+15000 && next_speedup != 60000){
					patients[5][i].speedUp(true, next_speedup-60000);
				}
				
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Moves a patient between rows or within a row and returns false, after showing a message,
	 * when the move is refused. Row 0 accepts only patients whose ailments before the last are all
	 * cured; with col -1 the patient joins the first empty slot of another row; any other col
	 * reorders within the row.
	 */
	public boolean movePatient(int row, int col, int from_row, int from_col){
		if(row == 0){
			for(int i = 0; i < patients[from_row][from_col].getAilments().length-1; i++){
				if(!patients[from_row][from_col].isCured(i)){
					kitchen.checkMessage(160);
					
					getPrefEditor().putBoolean("msg_60", false);
					getPrefEditor().commit();

					return false;
				}
			}
		}

		final float scale = .9238281f*(1f-(height/width-1.3333334f)*9f/4f)+
							 .94287807f*(height/width-1.3333334f)*9f/4f;
		
		final float right = 1f+.014973958f*width/height;
		
		Patient patient = patients[from_row][from_col];
		
		// A single-ailment patient from the waiting row cannot go to row 2 while points are below
		// 4.
		if(points < 4 && from_row == 5 && row == 2 && patient.getAilments().length == 1){
			kitchen.checkMessage(110);
			
			getPrefEditor().putBoolean("msg_10", false);
			getPrefEditor().commit();

			return false;
		}
		
		if(col == -1){
			// A treatment row already at or above its stress limit accepts no one; row 5 has no
			// stress limit.
			if(row < 5 && getStress(row) >= 1){
				kitchen.checkMessage(159);
				
				getPrefEditor().putBoolean("msg_59", false);
				getPrefEditor().commit();

				return false;
			}

			for(int i = 0; i < capacity[row]; i++){
				if(patients[row][i] == Patient.getEmpty(this, right-.2233073f*width/height,
					width, height, row)){
					patients[from_row][from_col] = Patient.getEmpty(this, right-.2233073f*width/height,
						width, height, from_row);
					
					patients[row][i] = patient;
					patient.stopProcedure();

					// Only the patient in slot 0 is treated, so the procedure starts only when the
					// patient lands there; the row 0 check is a second way to start it there.
					if((i == 0 && row < 5) || row == 0){
						patient.startProcedure(row);
					}
					
					// Closes the gap in the source row: with slots [A, B, C] and A leaving slot 0,
					// the row becomes [B, C, empty] and B then starts its procedure.
					for(int j = from_col+1; j < capacity[from_row]; j++){
						patients[from_row][j-1] = patients[from_row][j];
					}

					patients[from_row][capacity[from_row]-1] = Patient.getEmpty(this, right-.2233073f*width/height,
						width, height, from_row);

					if(from_col == 0 && !patients[from_row][0].isEmpty() && from_row < 5){
						patients[from_row][0].startProcedure(from_row);
					}
					
					if(level == 1){
						if(points >= 4 && patients[5][0].isEmpty()){
							kitchen.checkMessage(119);
						} else if(row == 0){
							kitchen.checkMessage(109);
						} else if((row == 0 || row == 2) && patient.getAilments().length == 2){
							if(!kitchen.checkMessage(113)){
								kitchen.checkMessage(114);
							}
						}
					}
					
					return true;
				}
			}
			
			kitchen.checkMessage(108);
			
			getPrefEditor().putBoolean("msg_8", false);
			getPrefEditor().commit();

			return false;
		}

		// Reordering within a row: the current head's procedure stops whenever slot 0 is involved,
		// and the new head restarts it below.
		if((col == 0 || from_col == 0) && (row > 0 || row != from_row)){
			patients[row][0].stopProcedure();
		}

		patients[row][from_col] = Patient.getEmpty(this, right-.2233073f*width/height,
			width, height, row);
		
		// A drop onto an empty slot is pulled back to just before the first empty slot after the
		// source, so patients stay packed at the front.
		if(patients[row][col].isEmpty()){
			for(int i = from_col+1; i <= col; i++){
				if(patients[row][i].isEmpty()){
					col = i-1;
					break;
				}
			}
		}
		
		// Shifts the patients in between by one toward the vacated slot; moving slot 0 to slot 2
		// in [A, B, C] gives [B, C, A].
		if(col > from_col){
			for(int i = from_col; i < col; i++){
				patients[row][i] = patients[row][i+1];
			}
		} else {
			for(int i = from_col; i > col; i--){
				patients[row][i] = patients[row][i-1];
			}
		}
		
		patients[row][col] = patient;

		if(row > 0 || row != from_row){
			patient.stopProcedure();
		}
		
		if(row != 0){
			if(col == 0 && row < 5){
				patient.startProcedure(row);
			} else if(from_col == 0 && row < 5){
				patients[row][from_col].startProcedure(row);
			}
		}
		
		return true;
	}
	
	public Patient[] getPatients(int row){
		return patients[row];
	}
	
	/**
	 * Sum of stress of the occupied used slots divided by the row's cap; 1 or more means
	 * overstressed. The cap array has five entries, so only rows 0 to 4 can be passed.
	 */
	public float getStress(int row){
		float total = 0;
		
		for(int i = 0; i < capacity[row]; i++){
			if(patients[row][i] != null && !patients[row][i].isEmpty()){
				total += patients[row][i].getStress();
			}
		}
		
		return total/stress_cap[row];
	}
	
	public int getStressCap(int row){
		// Cap as a whole percentage, rounded to nearest.
		return (int)(100*stress_cap[row]+.5f);
	}
	
	public int getCapacity(int row){
		return capacity[row];
	}
	
	/**
	 * Returns -1 when the upgrade is maxed out or the level is too low, 0 when it is unlocked but
	 * unaffordable, and 1 when it can be bought. Type 0 is capacity, 1 procedure time and 2 stress
	 * handling; the next step's level and cost are indexed by the current upgrade count.
	 */
	public int upgradeAvailable(int row, int type){
		switch(type){
		case 0:
			if(capacity[row] == C2MValues.CAPACITY_UPGRADE_LEVEL[row].length){
				return -1;
			}
			
			if(level < C2MValues.CAPACITY_UPGRADE_LEVEL[row][capacity[row]]){
				return -1;
			}
			
			if(money < C2MValues.CAPACITY_UPGRADE_COST[row][capacity[row]]){
				return 0;
			}
			
			return 1;
		case 1:
		{
			int upgrade = shared_pref.getInt("ptime"+row, 0);
			
			if(upgrade == C2MValues.PROCEDURE_TIME_UPGRADE_LEVEL[row].length){
				return -1;
			}
			
			if(level < C2MValues.PROCEDURE_TIME_UPGRADE_LEVEL[row][upgrade]){
				return -1;
			}
			
			if(money < C2MValues.PROCEDURE_TIME_UPGRADE_COST[row][upgrade]){
				return 0;
			}
			
			return 1;
		}
		case 2:
		{
			int upgrade = shared_pref.getInt("stress"+row, 0);
			
			if(upgrade == C2MValues.STRESS_HANDLING_UPGRADE_LEVEL[row].length){
				return -1;
			}
			
			if(level < C2MValues.STRESS_HANDLING_UPGRADE_LEVEL[row][upgrade]){
				return -1;
			}
			
			if(money < C2MValues.STRESS_HANDLING_UPGRADE_COST[row][upgrade]){
				return 0;
			}
			
			return 1;
		}
		default:
			return -1;
		}
	}
	
	/**
	 * Charges the cost and applies one step; any type other than 1 or 2 is treated as a capacity
	 * upgrade. The stored level is written first and the derived value is then read back from
	 * preferences. The kitchen view is used here, so it has to exist.
	 */
	public void upgradeAppliance(int row, int type){
		int cost;
		
		switch(type){
		case 1:
			cost = C2MValues.PROCEDURE_TIME_UPGRADE_COST[row][shared_pref.getInt("ptime"+row, 0)];

			break;
		case 2:
			cost = C2MValues.STRESS_HANDLING_UPGRADE_COST[row][shared_pref.getInt("stress"+row, 0)];

			break;
		default:
			cost = C2MValues.CAPACITY_UPGRADE_COST[row][capacity[row]];
		}
		
		if(money >= cost){
			chargeMoney(cost);
			
			switch(type){
			case 1:
				pref_editor.putInt("ptime"+row, 1+shared_pref.getInt("ptime"+row, 0));
				pref_editor.commit();

				appupgrades[row]++;
				proc_time[row] = C2MValues.PROCEDURE_TIME_BY_UPGRADE[shared_pref.getInt("ptime"+row, 0)];
				
				kitchen.updateAppImage(row);
				break;
			case 2:
				pref_editor.putInt("stress"+row, 1+shared_pref.getInt("stress"+row, 0));
				pref_editor.commit();

				stress_cap[row] = .01f*C2MValues.STRESS_HANDLING_BY_UPGRADE[shared_pref.getInt("stress"+row, 0)];
				break;
			default:
				capacity[row]++;
				
				pref_editor.putInt("cap"+row, capacity[row]);
				pref_editor.commit();
				
				kitchen.onUpgrade();
			}
		}
	}
	
	/**
	 * Direction code from the move since the last refresh: 1 when x grew, 2 when y grew, 0 when y
	 * shrank, 3 otherwise; the 1e-6 margin keeps float noise from counting as movement.
	 */
	public int getDeliverRot(int ind){
		if(delivery_x[ind] > delivery_lastx[ind]+1e-6f){
			return 1;
		} else if(delivery_y[ind] > delivery_lasty[ind]+1e-6f){
			return 2;
		} else if(delivery_y[ind] < delivery_lasty[ind]-1e-6f){
			return 0;
		} else {
			return 3;
		}
	}
	
	/**
	 * Costs sit at odd indexes of a pair table, one pair per upgrade step; after the purchase the
	 * speeds are recomputed for the new step.
	 */
	public void upgradeDelivery(){
		int cost = C2MValues.DELIVERY_UPGRADES[delivery_upgrade*2+1];
		
		if(money > cost){
			chargeMoney(cost);
			
			delivery_upgrade++;
			
			pref_editor.putInt("delivery_upgrade", delivery_upgrade);
			pref_editor.commit();
			
			setAvailableSlots();
		}
	}
	
	public int getDeliveryUpgrade(){
		return AnimatedOrder.getPID();
	}
	
	public int getApplianceUpgrade(int i){
		return appupgrades[i];
	}

	public void registerDimensions(float width, float height){
		this.width = width;
		this.height = height;
	}

	
	public int getLevel(){
		return level;
	}

	public int getMoney(){
		return money;
	}

	public int getPoints(){
		return points;
	}

	public void addMoney(int amount){
		money += amount;
		
		pref_editor.putInt("money", money);
		pref_editor.commit();
	}

	public void chargeMoney(int amount){
		money -= amount;
		
		pref_editor.putInt("money", money);
		pref_editor.commit();
	}

	/**
	 * A level is gained when points reach the threshold for the next level, at most one level per
	 * call. At MAX_LEVEL, reaching 5000 points shows the victory once, guarded by a stored flag.
	 * The new level is committed together with the points at the end.
	 */
	public void addPoints(int amount){
		points += amount;

		if(level < MAX_LEVEL){
			if(points >= C2MValues.REPUTATION_TO_REACH_LEVEL[level+1]){
				level++;
				
				pref_editor.putInt("level", level);
				
				setAvailableSlots();

				if(state == State.KITCHEN){
					kitchen.onLevelUp();
				} else if(state == State.MAP){
					map.onLevelUp();
				}
				
				playSound("level_up");
			}
		} else if(points >= 5000 && !shared_pref.getBoolean("victory_shown", false)){
			pref_editor.putBoolean("victory_shown", true);
			pref_editor.commit();

			if(state == State.KITCHEN){
				kitchen.onVictory();
			} else if(state == State.MAP){
				map.onVictory();
			}
			
			music.playVictory();
		}
		
		pref_editor.putInt("points", points);
		pref_editor.commit();
	}
	
	/**
	 * Points never fall below the threshold of the current level, so a penalty cannot lose a
	 * level; with a threshold of 200 and 205 points, subtracting 7 gives 200.
	 */
	public void subtractPoints(int amount){
		points = Math.max(points-amount, C2MValues.REPUTATION_TO_REACH_LEVEL[level]);
		
		pref_editor.putInt("points", points);
		pref_editor.commit();
	}
	
	public void swapDeliveryOrder(int i){
		AnimatedOrder order = delivery_items[i][0];
		delivery_items[i][0] = delivery_items[i][1];
		delivery_items[i][1] = order;
	}
	
	public int getDeliveryState(int i){
		return delivery_state[i];
	}
	
	public AnimatedOrder getDeliveryItem(int i, int index){
		return delivery_items[i][index];
	}
	
	/**
	 * The first order fills both entries with the same object. With five or more delivery upgrades
	 * the deliverer waits in state 1 for a second order, which replaces entry 1 and moves it to
	 * state 2.
	 */
	public void addToDelivery(int i, AnimatedOrder order, long time){
		if(delivery_items[i][0] == null && delivery_state[i] != -1){
			delivery_items[i][0] = delivery_items[i][1] = order;

			if(delivery_upgrade >= 5){
				delivery_state[i] = 1;
				return;
			}
		} else if(delivery_items[i][1] == delivery_items[i][0] && delivery_upgrade >= 5){
			delivery_items[i][1] = order;
		}
		
		delivery_state[i] = 2;
	}
	
	/**
	 * Counts deliverers whose state is not -1.
	 */
	public int getDeliverers(){
		int n = 0;
		
		for(int i = 0; i < delivery_state.length; i++){
			if(delivery_state[i] != -1){
				n++;
			}
		}
		
		return n;
	}
	
	/**
	 * Orders stack vertically by list position (.1, .3, .5, ...) and each gets a time limit from
	 * the level's table. The persisted "orders" count is what refresh checks to force the first
	 * order at level 3.
	 */
	public void addOrder(long time){
		final float scale = .9238281f*(1f-(height/width-1.3333334f)*9f/4f)+
							 .94287807f*(height/width-1.3333334f)*9f/4f;
		
		final float right = 1f+.014973958f*width/height;
		
		AnimatedOrder order = new AnimatedOrder(this, null, null, .2f*getOrders().size()+.1f,
			right-.2233073f*width/height, width, height, time,
			C2MValues.TIME_FOR_ORDER[level]*1000, level);
		
		getOrders().add(order);
		
		playSound("new_emergency");
		
		pref_editor.putInt("orders", getSharedPref().getInt("orders", 0)+1);
		pref_editor.commit();

		if(state == State.KITCHEN){
			kitchen.registerOrder(order);
		}
		
		checkMessage(1);
	}
	
	/**
	 * State 3 makes refresh move the deliverer toward the order's column until it arrives.
	 */
	public void sendOut(int i){
		delivery_state[i] = 3;
		
		checkMessage(13);
	}
	
	public float getDeliveryX(int i){
		return delivery_x[i];
	}
	
	public float getDeliveryY(int i){
		return delivery_y[i];
	}
	
	public int getDeliverySlots(){
		return delivery_upgrade >= 5 ? 2 : 1;
	}
	
	public Path getPath(int i){
		return deliver_paths[i];
	}
	
	/**
	 * Does nothing outside the map view; otherwise clears the path.
	 */
	private void setPath(int i, int req){
		if(state != State.MAP){
			return;
		}
		
		deliver_paths[i].reset();
	}

	/**
	 * Sends a message id to whichever play view is active; in any other state nothing is shown and
	 * false is returned.
	 */
	public boolean checkMessage(int msg){
	    	if(state == State.KITCHEN){
	    		return kitchen.checkMessage(msg);
	    	} else if(state == State.MAP){
	   	 		return map.checkMessage(msg);
	   	 	}
	    	
	    	return false;
	}
	
	/**
	 * Advances the simulation to tick_time in four passes: failed orders, generation of new
	 * patients or orders, treatment progress and stress per row, then delivery movement. Deliverer
	 * movement scales by tick_time - refresh_time, so refresh_time is updated only at the end.
	 */
	public void refresh(long tick_time){
		AnimatedOrder order;
		int col;

		for(int j = 0; j < orders.size(); j++){ //GET RID OF FAILED ORDER
			order = (AnimatedOrder)(orders.get(j));

			// Any failed order clears the whole list; the message depends on whether deliverer 0
			// has been sent out (state above 2).
			if(order.checkFailed(tick_time)){
				orders.clear();
				
				if(delivery_state[0] <= 2){
					checkMessage(142);
				} else {
					checkMessage(143);
				}
			}
		}

		// COUNT OCCUPIED AND TOTAL SLOTS
		int cap = 0;
		int total_cap = 0;

		// Starts at row 1, so row 0 slots count neither as occupied nor as free; pending orders
		// count as occupied below.
		for(int i = 1; i < capacity.length; i++){
			for(int j = 0; j < capacity[i]; j++){
				if(patients[i][j] != null && !patients[i][j].isEmpty()){
					cap++;
				}
				total_cap++;
			}
		}

		cap += orders.size();
		
		// Generation needs more free slots than a fifth of the occupied ones and 3000 ms since the
		// last try. The time modulo 79 gives a fraction in [0, 1); e.g. with 10 slots and 5
		// occupied the threshold is (5 - 1) times the level's generation value over 100 over 10.
		if(total_cap-cap > cap/5 && tick_time > ltick_time+3000){
			if((System.currentTimeMillis()%79L)/79.0f < (total_cap-cap-cap/5)*
			   C2MValues.PATIENT_GENERATION_PROBABILITY[level]/100.0/total_cap
			   || cap == 0
			   || (level == 3 && getSharedPref().getInt("orders", 0) == 0)){
			   	
				// Level 1 never generates here; level 2 waits for enough capacity or for a row 1
				// slot while short of money; level 3 only when no order is pending and deliverer 0
				// is not out.
				if(level > 1){
					if(level != 2 || getCapacity(0) > 2 || getCapacity(2) > 2 || (getCapacity(1) > 0 && money < C2MValues.CAPACITY_UPGRADE_COST[0][2])){
						if(level != 3 || (orders.size() == 0 && delivery_state[0] <= 2)){
						    // An order is chosen about 15 percent of the time from level 3 when
						    // nothing is pending and deliverer 0 is not out, and always for the
						    // first order at level 3; otherwise a patient is added.
						    if(((System.currentTimeMillis()%57L)/57.0f < .15
						       && orders.size() == 0 && delivery_state[0] <= 2 && level >= 3)
						    	|| (getSharedPref().getInt("orders", 0) == 0 && level == 3)){
						    	addOrder(tick_time);
						    } else {
							    addPatient(false);
						    }
						}
					}
				}
			}
			
			// Set after every attempt, whether or not anything was created, so tries are at least
			// 3000 ms apart.
			ltick_time = tick_time;
		}

		for(int i = 0; i < 6; i++){ //PATIENT PROGRESS
			if(patients[i][0] != null && !patients[i][0].isEmpty() &&
			   patients[i][0].getProgress(tick_time) >= 1){
				// cure() decides between a finished patient and one with ailments left; a finished
				// patient is recycled and the rest of the row moves forward by one through
				// movePatient.
				if(patients[i][0].cure()){
					patients[i][0].recycle();
					
					patients[i][0] = Patient.getEmpty(this, .9238281f*(1f-(height/width-1.3333334f)*9f/4f)+
												 .94287807f*(height/width-1.3333334f)*9f/4f-
												 .2233073f*width/height, width, height, i);
					
					for(col = 1; col < patients[i].length; col++){
						if(patients[i][col] != null && !patients[i][col].isEmpty()){
							movePatient(i, col-1, i, col);
						}
					}

					if(level == 1){
						if(state == State.KITCHEN){
							if(!kitchen.checkMessage(117)){
								kitchen.checkMessage(118);
							}
						} else {
							if(!map.checkMessage(117)){
								map.checkMessage(118);
							}
						}
					}
					
					if(state == State.KITCHEN){
						kitchen.notifyCured(i, tick_time, true);
					}
				} else {
					// Ailments remain, so the head patient ends this procedure and starts the next
					// in the same row.
					patients[i][0].finishProcedure(tick_time);
					patients[i][0].startProcedure(i);
					
					if(level == 1){
						if(state == State.KITCHEN){
							kitchen.checkMessage(115);
						} else {
							map.checkMessage(115);
						}
					}
					
					if(state == State.KITCHEN){
						kitchen.notifyCured(i, tick_time, false);
					}
				}
			}

			// Each overstressed patient costs 7 points and, above level 3, 10 money; money is then
			// clamped to zero and the patient records a penalty interval.
			for(int j = 0; j < capacity[i]; j++){
				if(patients[i][j] != null && !patients[i][j].isEmpty() &&
				   patients[i][j].getStress() > 1){
					subtractPoints(7);

					if(level > 3){
						addMoney(-10);
					}

					if(getMoney() < 0){
						addMoney(-getMoney());
					}

					checkMessage(139);

					patients[i][j].addPenaltyInterval();
				}
			}

			// Only rows 0 to 4 have a stress cap; row 0 flags every occupied slot, the others only
			// the head.
			if(i < 5){
				boolean over = (getStress(i) >= 1);

				if(patients[i][0] != null && !patients[i][0].isEmpty()){
					patients[i][0].setOverstress(over);
				}
				
				if(i == 0){
					for(col = 1; col < patients[i].length; col++){
						if(patients[i][col] != null && !patients[i][col].isEmpty()){
							patients[i][col].setOverstress(over);
						}
					}
				}
			}
		}

		for(col = 0; col < delivery_state.length; col++){
			delivery_lastx[col] = delivery_x[col];
			delivery_lasty[col] = delivery_y[col];
			
			// A single load is copied into entry 1 so the same-object check means "one order".
			if(delivery_items[col][1] == null && delivery_items[col][0] != null){
				delivery_items[col][1] = delivery_items[col][0];
			}
			
			for(int i = 0; i < 2; i++){
				if(delivery_items[col][i] != null && delivery_items[col][i].checkFailed(tick_time)){
					// What a failed order does depends on the state: a waiting deliverer drops it
					// and goes idle, a loaded one keeps the other order if any, and a deliverer
					// already out turns back (state 5) when its only order failed.
					switch(delivery_state[col]){
					case 1:
						delivery_items[col][i] = null;
						
						delivery_state[col] = 0;
						
						break;
					case 2:
						if(delivery_items[col][0] == delivery_items[col][1]){
							delivery_items[col][1] = delivery_items[col][0] = null;
							delivery_state[col] = 0;
						} else {
							if(i == 0){
								delivery_items[col][0] = delivery_items[col][1];
							}
							
							delivery_items[col][i] = delivery_items[col][1-i];
							
							delivery_state[col] = 1;
						}
						
						break;
					case 3:
						if(delivery_items[col][0] == delivery_items[col][1]){
							delivery_state[col] = 5;
						} else {
							delivery_items[col][i] = delivery_items[col][1-i];
						}
						
						break;
					case 4:
						delivery_items[col][1] = delivery_items[col][0];
						delivery_state[col] = 5;
					}
				}
			}
			
			// Moves at full speed above y 0.1, then slows by (y + .11) / .21 near zero; at y 0 the
			// factor is about .52. Past -0.1 the order is delivered and becomes a patient.
			if(delivery_state[col] == 3){
				delivery_x[col] = delivery_items[col][0].getColumn();
				
				if(delivery_y[col] > 0.1f){
					delivery_y[col] -= delivery_vspeed[delivery_upgrade]*(tick_time-refresh_time);
				} else if(delivery_y[col] > -0.1f){
					delivery_y[col] -= delivery_vspeed[delivery_upgrade]*(tick_time-refresh_time)*((delivery_y[col]+.11f)/.21f);
				} else {
					delivery_items[col][0].deliver();
					
					getOrders().remove(delivery_items[col][0]);
					
					addPatient(true, AnimatedOrder.getPID());
					
					music.playEffect("plane_landing");
					
					checkMessage(141);
					
					delivery_state[col] = 0;
					delivery_items[col][1] = delivery_items[col][0] = null;
					
					delivery_y[col] = 1;
				}
			} else if(delivery_state[col] == 5){
				delivery_x[col] = delivery_items[col][0].getColumn();
				
				if(delivery_y[col] > -1f){
					delivery_y[col] -= delivery_vspeed[delivery_upgrade]*(tick_time-refresh_time)*2f;
				} else {
					delivery_state[col] = 0;
					delivery_items[col][1] = delivery_items[col][0] = null;
					
					delivery_y[col] = 1;
				}
			}
		}
		
		refresh_time = tick_time;
	}
	
	private float min(float a, float b){
		if(a > b){
			return b;
		} else {
			return a;
		}
	}

	private float max(float a, float b){
		if(a < b){
			return b;
		} else {
			return a;
		}
	}

	public KitchenView getKitchen(){
		return kitchen;
	}
	
	public MapView getMap(){
		return map;
	}
	
	public MenuView getMenu(){
		return menu;
	}
	
	public BMPFont getBrady(){
		return brady;
	}
	
	public BMPFont getCartoon(){
		return cartoon;
	}
	
	public BMPFont getKomika(){
		return brady;
	}
	
	public SharedPreferences.Editor getPrefEditor(){
		return pref_editor;
	}
	
	public SharedPreferences getSharedPref(){
		return shared_pref;
	}

	public int getAppSlots(int id){
		return getCapacity(id);
	}
	
	public int getAppUpgrade(int id){
		return appupgrades[id];
	}

	/**
	 * Switches between pause and resume; both return early when already in the wanted state.
	 */
	public void togglePause(){
		if(paused){
			resume();
		} else {
			pause();
		}
	}

	public boolean isPaused(){
		return paused;
	}

	public boolean isLocked(){
		return screen_locked;
	}

	/**
	 * Freezes the game clock and stores the elapsed game time in preferences.
	 */
	public void pause(){
		if(paused){
			return;
		}
		
		pause_time = System.currentTimeMillis();
		
		pref_editor.putLong("elapsed", pause_time-start_time);
		pref_editor.commit();
		
		paused = true;
	}

	public void resume(){
		if(!paused){
			return;
		}
		
		// Shifting start_time by the paused duration makes getTime continue from where it froze.
		start_time += System.currentTimeMillis()-pause_time;
		
		paused = false;
	}
	
	public MenuMusic getMusic(){
		return music;
	}
	
	public List getOrders(){
		return orders;
	}
	
	/**
	 * While paused returns the frozen value. Otherwise each call may advance at most 500 ms past
	 * the last value, and any larger jump is removed from the clock: with last_time 1000 and
	 * elapsed 3000, start_time moves forward 1500 and 1500 is returned.
	 */
	public long getTime(){
		if(paused){
			return pause_time-start_time;
		}
		
		long elapsed = System.currentTimeMillis()-start_time;
		
		if(elapsed-last_time > 500){
			start_time += elapsed-last_time-500;
			
			last_time = last_time+500;
			
			return last_time;
		}
		
		last_time = elapsed;
		
		return elapsed;
	}
	
	/**
	 * In the menu, an unhandled back press ends the app by setting EXITING, which stops run; in
	 * the kitchen or map it returns to the menu and pauses the clock.
	 */
	public void onBackPressed(){
		switch(state){
			case State.MENU:
				if(menu == null){
					music.kill();
					System.gc();
					state = State.EXITING;
				} else if(!menu.onBack()){
					menu.destroy();
					menu = null;
					
					music.kill();
					System.gc();
					state = State.EXITING;
				}
				
				break;
			case State.KITCHEN:
				if(!kitchen.goBack()){
					openMainMenu();
					pause();
				}
				
				break;
			case State.MAP:
				if(!map.goBack()){
					openMainMenu();
					pause();
				}
				
				break;
		}
	}
	
	/**
	 * The map opens only from level 3; leaving the kitchen destroys its view first.
	 */
	public void openMap(){
		if(level < 3){
			return;
		}
		
		switch(state){
		case State.KITCHEN:
			if(kitchen != null){
				kitchen.destroy();
				kitchen = null;
			}
			
			break;
		}
		
		map = new MapView(this);
		state = State.MAP;
	}
	
	/**
	 * Coming from the menu resumes the game clock and loads the top bar and button images; the
	 * kitchen view is built last so it finds them.
	 */
	public void openKitchen(){
		switch(state){
		case State.MENU:
			if(menu != null){
				menu.destroy();
				menu = null;
			}
			
			resume();
			music.playMusic("mainloop");
			try {
	    		topbar = Image.createImage("/topbar.png");
	    		pausebutton = Image.createImage("/button_pause.png");
	    		mapbutton = Image.createImage("/button_mapview.png");
	    		kitchenbutton = Image.createImage("/button_restview.png");
	    	} catch (Exception e){}
			
			break;
		case State.MAP:
			if(map != null){
				map.destroy();
				map = null;
			}
			
			break;
		}
		
		kitchen = new KitchenView(this);
		state = State.KITCHEN;
	}
	
	/**
	 * The shared images are released only when leaving a play view. MenuView is created before the
	 * state changes to MENU, so it sees whether this is the opening menu.
	 */
	public void openMainMenu(){
		switch(state){
		case State.KITCHEN:
			if(kitchen != null){
				kitchen.destroy();
				kitchen = null;
			}
			
			pause();
			music.playMusic("pizza_openingscreen_music_j2me");

			break;
		case State.MAP:
			if(map != null){
				map.destroy();
				map = null;
			}
			
			pause();
			music.playMusic("pizza_openingscreen_music_j2me");
			
			break;
		}
		
		if(state == State.KITCHEN || state == State.MAP){
			topbar = null;
			pausebutton = null;
			mapbutton = null;
			kitchenbutton = null;
			
			System.gc();
		}
			
		menu = new MenuView(this, state == State.OPENING);
		state = State.MENU;
	}
	
	public void playSound(String sound){
		music.playEffect(sound);
	}

    /**
     * Destroys only the view that matches the current state, then stops music and sets EXITING so
     * the render loop ends.
     */
    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		switch(state){
		case State.MENU:
			menu.destroy();
			break;
		case State.KITCHEN:
			kitchen.destroy();
			break;
		case State.MAP:
			map.destroy();
			break;
		}
		
		if(music != null){
			music.kill();
		}
		
		System.gc();
		state = State.EXITING;
    }

    /**
     * Passes a return to the foreground on to startApp, which restarts the thread only when the
     * app was minimized.
     */
    protected void showNotify(){
        try {
            startApp();
        } catch (Exception e){
            
        }
    }

    protected void hideNotify(){
        
        if(music != null){
            music.stopMusic();
        }
        
        pauseApp();
    }

    /**
     * Pauses the game clock and marks the app minimized, which makes run return.
     */
    protected void pauseApp(){
        pause();
        isminimized = true;
    }
}
