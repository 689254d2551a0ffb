package com.calnozo.airport.views;

import com.calnozo.airport.animated.AnimatedElement;
import com.calnozo.airport.animated.AnimatedOrder;
import com.calnozo.airport.animated.Appliance;
import com.calnozo.airport.animated.OrderItem;
import com.calnozo.airport.animated.Patient;
import com.calnozo.airport.animated.StatusBar;
import com.calnozo.airport.c2m.C2MValues;
import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.utils.List;
import com.calnozo.airport.utils.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class KitchenView
{
	public static final int LINES_PER_DIALOG = 3;

	private MainActivity activity;

	private Image	background = null;
	private Image	wood, note;

	private AnimatedElement scene;
	private StatusBar		topbar;
	private AnimatedElement	pause;
	private AnimatedElement	bwood;

	private AnimatedElement	map;

	private Appliance		oven1, oven2, drink, salad, dessert;
	private AnimatedElement	appboard;
	private AnimatedElement	appnext, appprev;

	private List			orderitems;

	private boolean		loaded = false;

	private boolean		apploaded = true;

	private boolean		orderloaded = false;
	private boolean		upgradeloaded = false;

	private List			aelist;
	private List			appliances;
	private List			menus;
	private List			overmenu;

	private int			select_option = 0;
	private AnimatedOrder	select_order = null;
	private AnimatedOrder	on_order	= null;
	private Appliance		select_appliance = null;

	private int			select_menu = -1;
	private int			select_slot = -1;
	private int			on_slot		= -1;

	private long		last_time;

	private int			pageoffset = 0;

	private float		clickx = -1;

	private List			deliveries;
	private boolean		deliveryloaded = false;

	private AnimatedElement	deliverycanv;
	private AnimatedElement	deliveryno;

	private int select_delivery = -1;

	private Image exclamation;
	private Image warning;

	private AnimatedElement upcanv, upback;
	private boolean dialogloaded = false;

	private String[] dialog_lines;
	private int dialog_index;
	private String dialog_res;

	private AnimatedElement dialog_box, dialog_img, dialog_btn;

	private boolean options_loaded = false;

	private AnimatedElement	optioncanv, quit, music, sound, back;

	private boolean leveluploaded = false;
	private AnimatedElement leveluppanel, levelupowner, levelupok;

	private boolean isvictory = false;

	private AnimatedElement post_dialog_target = null;

	private AnimatedElement[] upimg = new AnimatedElement[5];
	private AnimatedElement[] upupgrade;
	private int patient_select = -1, patient_move = -1, patient_room = -1;

	private Image[] infos, dots;

	private long[] finish_times = new long[] {
		-10000, -10000, -10000, -10000, -10000
	};

	private int upgrade_over = -1;

	private AnimatedElement speedup, calmdown;

	private int[] isupgrade = new int[] {
		-1, -1, -1, -1, -1
	};

	private Image roomtag, graytag;

	private int dialog_seq = 0;
	private int last_dialog = 0;

	private long lvl_up_time = 0;

	private AnimatedElement square;

	private Image caution;

	private Image[] icons;

	private Appliance last_appliance = null;

	public KitchenView(MainActivity ma)
	{
		activity = ma;

		aelist		= new List();
		appliances	= new List();
		menus		= new List();
		overmenu	= new List();

		orderitems	= new List();

		x3Init();
	}

	static public class MenuOption
	{
		public static final int NONE			= 0;
		public static final int MAP				= 1;
		public static final int PAUSE			= 2;
		public static final int ORDER			= 3;
		public static final int ORDER_OK		= 4;
		public static final int APPLIANCE		= 5;
		public static final int APP_OK			= 6;
		public static final int APP_NEXT		= 7;
		public static final int APP_PREV		= 8;
		public static final int APP_MENU		= 9;
		public static final int APP_SLOT		= 10;
		public static final int APP_PLUS		= 11;
		public static final int APP_PLUSSLOT	= 12;
		public static final int APP_TRASH		= 13;
		public static final int DELIVERY		= 14;
		public static final int UP_BACK			= 15;
		public static final int UP_UPGRADE		= 16;
		public static final int DIALOG			= 17;
		public static final int QUIT			= 18;
		public static final int SOUND			= 19;
		public static final int BACK			= 20;
		public static final int DELIVERY_NO		= 21;
		public static final int LEVELUP_OK		= 22;
	}

	private void x3Init()
	{
		if (activity == null)
			return;

		// load always visible elements
		try
		{
			wood = Image.createImage("/bottompanel.png");

			exclamation	= Image.createImage("/patient_checkmark.png");
			warning		= Image.createImage("/stresswarning_red.png");
			caution		= Image.createImage("/stresswarning_yellow.png");

			infos = new Image[] {
				Image.createImage("/roominfo_departure.png"),
				Image.createImage("/roominfo_maintenance.png"),
				Image.createImage("/roominfo_baggage.png"),
				Image.createImage("/roominfo_repair.png"),
				Image.createImage("/roominfo_wash.png"),
				Image.createImage("/roominfo_arrival.png")
			};

			dots = new Image[] {
				Image.createImage("/roomslots_empty.png"),
				Image.createImage("/roomslots_full.png"),
				Image.createImage("/roomslots_inprogress.png"),
				Image.createImage("/roomslots_complete.png"),
				null,
				Image.createImage("/button_upgrade.png")
			};

			roomtag = Image.createImage("/upgrade_pricetag.png");
			graytag = Image.createImage("/upgrade_pricetag_unavailable.png");

			icons = new Image[] {
				Image.createImage("/roof_symbol_departure.png"),
				Image.createImage("/roof_symbol_maintenance.png"),
				Image.createImage("/roof_symbol_baggage.png"),
				Image.createImage("/roof_symbol_repair.png"),
				Image.createImage("/roof_symbol_wash.png"),
				Image.createImage("/roof_symbol_arrival.png")
			};

			background = Image.createImage("/background.png");
		} catch (Exception e) { }

		last_time = activity.getTime();
	}

	public void destroy()
	{
		background = null;

		note = null;

		exclamation = null;
		warning	    = null;

		appnext = appprev = null;

		roomtag = graytag = null;

		speedup = calmdown = null;

		if (upupgrade != null)
		{
			for (int x = 0; x < upupgrade.length; x++)
			{
				upupgrade[x] = null;
			}
		}

		for (int x = 0; x < infos.length; x++)
			infos[x] = null;

		for (int x = 0; x < dots.length; x++)
			dots[x] = null;

		if (topbar != null)
		{
			pause = null;
			map	  = null;
			topbar = null;
		}

		if (apploaded)
			unloadApp();

		else if (orderloaded)
			unloadOrder();

		else if (upgradeloaded)
			unloadUpgrade();

		if (dialogloaded)
			unloadDialog();

		if (options_loaded)
			unloadOptions();

		if (leveluploaded)
			unloadLevelUp();

		System.gc();
	}

	/*
	*	Focus traversal: returns the element that gets the focus when
	*	moving from the given element in the given direction
	*/

	public AnimatedElement traverse(AnimatedElement element, int direction)
	{
		if (activity.isPaused() && !upgradeloaded && !dialogloaded && !options_loaded && !leveluploaded)
			return pause;

		if (leveluploaded)
			return levelupok;

		if (dialogloaded)
			return dialog_btn;

		switch (direction)
		{
			case 1:
				if (options_loaded)
				{
					if (element == back)
						return sound;

					return quit;
				}

				if (upgradeloaded)
				{
					if (element == upupgrade[0])
						return upupgrade[0];

					for (int a = 1; a < 3; a ++)
					{
						if (element == upupgrade[a])
							return upupgrade[a - 1];
					}

					return upupgrade[2];
				}

				if (element == pause)
					return pause;

				if (element == map)
				{
					if (!activity.getPatients(getAppCode(select_appliance))[0].isEmpty())
						return activity.getPatients(getAppCode(select_appliance))[0];

					return square;
				}

				for (int a = 0; a < activity.getPatients(getAppCode(select_appliance)).length; a ++)
				{
					if (element == activity.getPatients(getAppCode(select_appliance))[a])
						return square;
				}

				if ((element == speedup) || (element == calmdown))
					return oven1;

				if (element == square)
					return drink;

				if ((element == oven1) || (element == upimg[0]))
				{
					if ((isupgrade[0] == 1) && (element != upimg[0]))
						return upimg[0];

					return pause;
				}

				if ((element == dessert) || (element == upimg[4]))
				{
					if ((isupgrade[4] == 1) && (element != upimg[4]))
						return upimg[4];

					return oven1;
				}

				if ((element == oven2) || (element == upimg[1]))
				{
					if ((isupgrade[1] == 1) && (element != upimg[1]))
						return upimg[1];

					return oven1;
				}

				if ((element == drink) || (element == upimg[2]))
				{
					if ((isupgrade[2] == 1) && (element != upimg[2]))
						return upimg[2];

					if (oven2 != null)
						return oven2;

					if (isupgrade[1] == 1)
						return upimg[1];

					return oven1;
				}

				if ((element == salad) || (element == upimg[3]))
				{
					if ((isupgrade[3] == 1) && (element != upimg[3]))
						return upimg[3];

					if (dessert != null)
						return dessert;

					if (isupgrade[4] == 1)
						return upimg[4];

					return oven1;
				}

				return square;

			case 2:
				if (options_loaded)
					return element;

				if (element == pause)
					return pause;

				if (element == map)
					return map;

				if (upgradeloaded)
				{
					for (int a = 0; a < 3; a ++)
					{
						if (element == upupgrade[a])
							return upupgrade[a];
					}

					return upback;
				}

				for (int a = 0; a < activity.getPatients(getAppCode(select_appliance)).length; a ++)
				{
					if (element == activity.getPatients(getAppCode(select_appliance))[a])
					{
						if (a > 0)
							return activity.getPatients(getAppCode(select_appliance))[a - 1];

						return activity.getPatients(getAppCode(select_appliance))[a];
					}
				}

				if ((element == speedup) || (element == oven1) || (element == upimg[0]))
					return speedup;

				if (element == square)
					return square;

				if (element == calmdown)
					return oven1;

				if ((element == oven2) || (element == upimg[1]))
					return element;

				if ((element == dessert) || (element == upimg[4]))
				{
					if (oven2 != null)
						return oven2;

					if (isupgrade[1] == 1)
						return upimg[1];

					return dessert;
				}

				if ((element == salad) || (element == upimg[3]))
					return drink;

				if ((element == drink) || (element == upimg[2]))
					return drink;

				return square;

			case 5:
				if (options_loaded)
					return element;

				if (element == pause)
					return pause;

				if (element == map)
					return map;

				if (upgradeloaded)
				{
					for (int a = 0; a < 3; a ++)
					{
						if (element == upupgrade[a])
							return upupgrade[a];
					}

					return upback;
				}

				if (element == calmdown)
					return calmdown;

				if (element == speedup)
					return oven1;

				if ((element == oven1) || (element == upimg[0]))
				{
					if (calmdown != null)
						return calmdown;

					return element;
				}

				if ((element == oven2) || (element == upimg[1]))
				{
					if (dessert != null)
						return dessert;

					if (isupgrade[4] == 1)
						return upimg[4];

					return oven2;
				}

				if ((element == drink) || (element == upimg[2]))
				{
					if (salad != null)
						return salad;

					if (isupgrade[3] == 1)
						return upimg[3];

					return element;
				}

				if ((element == square) || (element == dessert) || (element == upimg[4]) ||
					(element == salad) || (element == upimg[3]))
					return element;

				for (int a = 0; a < activity.getPatients(getAppCode(select_appliance)).length; a ++)
				{
					if (element == activity.getPatients(getAppCode(select_appliance))[a])
					{
						if ((a < activity.getPatients(getAppCode(select_appliance)).length - 1) &&
							(activity.getPatients(getAppCode(select_appliance))[a + 1] != null) &&
							!activity.getPatients(getAppCode(select_appliance))[a + 1].isEmpty())
							return activity.getPatients(getAppCode(select_appliance))[a + 1];

						return activity.getPatients(getAppCode(select_appliance))[a];
					}
				}

				return square;

			case 6:
				if (options_loaded)
				{
					if (element == quit)
						return sound;

					return back;
				}

				if (upgradeloaded)
				{
					for (int a = 0; a < 2; a ++)
					{
						if (element == upupgrade[a])
							return upupgrade[a + 1];
					}

					return upback;
				}

				if (element == pause)
					return oven1;

				if (element == drink)
					return square;

				for (int a = 0; a < 5; a ++)
				{
					if (element == upimg[a])
					{
						if (activity.getCapacity(a) > 0)
							return getAppliance(a);

						if (a == 1)
							return drink;

						if (a == 3)
							return square;

						if (a == 4)
						{
							if (salad != null)
								return salad;

							return square;
						}
					}
				}

				if (element == oven2)
					return drink;

				if (element == salad)
					return square;

				if (element == dessert)
				{
					if (salad != null)
						return salad;

					if (isupgrade[3] == 1)
						return upimg[3];

					return square;
				}

				if (element == oven1)
				{
					if (oven2 != null)
						return oven2;

					if (isupgrade[1] == 1)
						return upimg[1];

					if (dessert != null)
						return dessert;

					if (isupgrade[4] == 1)
						return upimg[4];

					return drink;
				}

				if (element == calmdown)
				{
					if (dessert != null)
						return dessert;

					if (isupgrade[4] == 1)
						return upimg[4];

					if (salad != null)
						return salad;

					if (isupgrade[3] == 1)
						return upimg[3];

					return square;
				}

				if (element == speedup)
				{
					if (oven2 != null)
						return oven2;

					if (isupgrade[1] == 1)
						return upimg[1];

					return drink;
				}

				if (((element != square) && !map.isAnimatingOut()) ||
					activity.getPatients(getAppCode(select_appliance))[0].isEmpty())
				{
					if (map.isAnimatingOut())
						return square;

					return map;
				}

				return activity.getPatients(getAppCode(select_appliance))[0];

			default:
				return element;
		}
	}

	/*
	*	Level up popup
	*/

	public void loadLevelUp(float aspect, float width, float height)
	{
		activity.pause();

		long time = last_time;

		leveluppanel = new AnimatedElement
		(
			activity, "panel_levelup",
			0.5f,
			scene.getY(0) / height + 0.2063802f * aspect,
			width, height, 0, time
		);

		levelupowner = new AnimatedElement
		(
			activity, "shop_and_owner",
			0.5f,
			scene.getY(0) / height + -0.140625f * aspect,
			width, height, 0, time
		);
		levelupok = new AnimatedElement
		(
			activity, "button_dialogueok",
			0.5f,
			scene.getY(0) / height + 0.36002603f * aspect,
			width, height, 0, time
		);

		overmenu.addAll(new AnimatedElement[] { levelupowner, leveluppanel, levelupok });

		leveluploaded = true;
	}

	public void unloadLevelUp()
	{
		activity.resume();

		leveluploaded = false;

		overmenu.removeAll(new AnimatedElement[] { levelupowner, leveluppanel, levelupok });

		levelupowner.recycle();
		leveluppanel.recycle();
		levelupok.recycle();

		applianceInit();

		activity.checkMessage(14);
	}

	public void applianceInit()
	{
	}

	public void onUpgrade()
	{
		float xscale = (float)activity.getCanvas().getWidth() / background.getWidth();

		float width  = background.getWidth();
		float height = activity.getCanvas().getHeight() / xscale;

		if (apploaded)
		{
			unloadApp();
			loadApp(width / height, width, height);
		}

		for (int r = 0; r < 6; r ++)
		{
			for (int a = 0; a < activity.getCapacity(r); a ++)
			{
				if (activity.getPatients(r)[a] == null)
				{
					activity.getPatients(r)[a] = Patient.getEmpty
					(
						activity,
						scene.getY(last_time) / height + 0.44726562f * width / height,
						width, height, r
					);
				}
			}
		}

		if (activity.getCapacity(1) > 0)
			checkMessage(128);
	}

	public void onLevelUp()
	{
		float xscale = (float)activity.getCanvas().getWidth() / background.getWidth();

		float width  = background.getWidth();
		float height = activity.getCanvas().getHeight() / xscale;

		lvl_up_time = last_time;

		if (apploaded)
		{
			unloadApp();
			loadApp(width / height, width, height);
		}

		for (int a = 0; a < 6; a ++)
		{
			if (a < 5)
			{
				// initialize
				isupgrable:
				{
					isupgrade[a] = -1;

					for (int u = 0; u < 3; u ++)
					{
						if (activity.upgradeAvailable(a, u) >= 0)
						{
							if (getAppliance(a) == null)
							{
								switch (a)
								{
									case 1:
										upimg[a] = new AnimatedElement
										(
											activity, "add_room_canvas",
											0.23502605f,
											scene.getY(0) / height + -0.25065103f * width / height,
											width, height, 0, last_time
										);
										break;

									case 3:
										upimg[a] = new AnimatedElement
										(
											activity, "add_room_canvas",
											0.76497394f,
											scene.getY(0) / height + 0.029947916f * width / height,
											width, height, 0, last_time
										);
										break;

									case 4:
										upimg[a] = new AnimatedElement
										(
											activity, "add_room_canvas",
											0.76497394f,
											scene.getY(0) / height + -0.25065103f * width / height,
											width, height, 0, last_time
										);
										break;
								}

								isupgrade[a] = activity.upgradeAvailable(a, 0);
								break isupgrable;
							}

							if (activity.upgradeAvailable(a, u) == 1)
							{
								upimg[a] = new AnimatedElement
								(
									dots[5],
									(
										getAppliance(a).getX(last_time) +
										getAppliance(a).getWidth() / 4
									) / width,
									(
										getAppliance(a).getY(last_time) -
										getAppliance(a).getHeight() / 20
									) / height,
									width, height, 0, last_time
								);
								isupgrade[a] = 1;
							}

							break;
						}
					}
				}
			}

			for (int slot = 0; slot < activity.getCapacity(a); slot ++)
			{
				if (activity.getPatients(a)[slot] == null)
				{
					activity.getPatients(a)[slot] = Patient.getEmpty
					(
						activity,
						scene.getY(last_time) / height + 0.44726562f * width / height,
						width, height, a
					);

					switch (a)
					{
						case 1:
							loadOven2(width / height, width, height, last_time);
							break;

						case 3:
							loadSalad(width / height, width, height, last_time);
							break;

						case 4:
							loadDessert(width / height, width, height, last_time);
							break;
					}
				}
			}
		}

		loadLevelUp(width / height, width, height);
	}

	public void onVictory()
	{
		float xscale = (float)activity.getCanvas().getWidth() / background.getWidth();

		float width  = background.getWidth();
		float height = activity.getCanvas().getHeight() / xscale;
		float aspect = width / height;

		activity.pause();

		long time = last_time;

		leveluppanel = new AnimatedElement
		(
			activity, "panel_victory",
			0.5f,
			scene.getY(0) / height + 0.23828125f * aspect,
			width, height, 0, time
		);

		levelupowner = new AnimatedElement
		(
			activity, "shop_and_owner",
			0.5f,
			scene.getY(0) / height + -0.140625f * aspect,
			width, height, 0, time
		);
		levelupok = new AnimatedElement
		(
			activity, "button_dialogueok",
			0.5f,
			scene.getY(0) / height + 0.421875f * aspect,
			width, height, 0, time
		);

		overmenu.addAll(new AnimatedElement[] { levelupowner, leveluppanel, levelupok });

		leveluploaded = true;

		isvictory = true;
	}

	/*
	*	AnimatedOrder handling
	*/

	public Appliance getSelectedAppliance()
	{
		return select_appliance;
	}

	public void registerOrder(AnimatedOrder order)
	{
		order.setPNG(note);
	}

	private void loadResources(float aspect, float width, float height)
	{
		activity.registerDimensions(width, height);

		long time = last_time;

		scene = new AnimatedElement
		(
			background,
			0.5f,
			((0.47509766f * (1 - (height / width - 1.3333334f) * 9.0f / 4.0f)) +
			(0.4815086f * (height / width - 1.3333334f) * 9.0f / 4.0f)),
			width, height, 0, time
		);
		topbar = new StatusBar
		(
			activity, activity.topbar,
			0.44596353f,
			(0.037109375f * (1 - (height / width - 1.3333334f) * 9.0f / 4.0f)) +
			(0.05346027f * (height / width - 1.3333334f) * 9.0f / 4.0f),
			width, height, 0, time
		);
		pause = new AnimatedElement
		(
			activity.pausebutton,
			0.9433594f,
			(0.046875f * (1 - (height / width - 1.3333334f) * 9.0f / 4.0f)) +
			(0.05346027f * (height / width - 1.3333334f) * 9.0f / 4.0f),
			width, height, 0, time
		);
		map = new AnimatedElement
		(
			activity, "button_to_mapscreen",
			0.8220486f,
			1 - 0.057291668f * width / height,
			width, height, 0, time
		);
		bwood = new AnimatedElement
		(
			wood, 0.5f, 1 - 0.15559895f * aspect, width, height, 0, time
		);

		square = new AnimatedElement
		(
			activity, "building_arrival_hilite",
			0.23502605f,
			scene.getY(time) / height + 0.29296875f * width / height,
			width, height, 0, time
		);

		aelist.addAll(new AnimatedElement[]
		{
			scene, pause
		});

		// load constant appliances
		loadOven1(aspect, width, height, time);
		loadOven2(aspect, width, height, time);
		loadDrink(aspect, width, height, time);
		loadSalad(aspect, width, height, time);
		loadDessert(aspect, width, height, time);

		activity.getCanvas().setFocus(map);

		loaded = true;

		applianceInit();

		// initialize patients and rooms
		for (int a = 0; a < 6; a ++)
		{
			for (int slot = 0; slot < activity.getCapacity(a); slot ++)
			{
				if (activity.getPatients(a)[slot] == null)
				{
					activity.getPatients(a)[slot] = Patient.getEmpty
					(
						activity,
						scene.getY(last_time) / height + 0.44726562f * width / height,
						width, height, a
					);
				}
			}

			if (a < 5)
			{
				// initialize
				isupgrable:
				{
					for (int u = 0; u < 3; u ++)
					{
						if (activity.upgradeAvailable(a, u) >= 0)
						{
							if (getAppliance(a) == null)
							{
								switch (a)
								{
									case 1:
										upimg[a] = new AnimatedElement
										(
											activity, "add_room_canvas",
											0.23502605f,
											scene.getY(0) / height + -0.25065103f * aspect,
											width, height, 0, time
										);
										break;

									case 3:
										upimg[a] = new AnimatedElement
										(
											activity, "add_room_canvas",
											0.76497394f,
											scene.getY(0) / height + 0.029947916f * aspect,
											width, height, 0, time
										);
										break;

									case 4:
										upimg[a] = new AnimatedElement
										(
											activity, "add_room_canvas",
											0.76497394f,
											scene.getY(0) / height + -0.25065103f * aspect,
											width, height, 0, time
										);
										break;
								}

								isupgrade[a] = activity.upgradeAvailable(a, 0);
								break isupgrable;
							}

							if (activity.upgradeAvailable(a, u) == 1)
							{
								upimg[a] = new AnimatedElement
								(
									dots[5],
									(
										getAppliance(a).getX(time) +
										getAppliance(a).getWidth() / 4
									) / width,
									(
										getAppliance(a).getY(time) -
										getAppliance(a).getHeight() / 20
									) / height,
									width, height, 0, time
								);
								isupgrade[a] = 1;
							}

							break;
						}
					}
				}
			}
		}

		if ((activity.hasSpeedUp(time)) && (speedup == null))
		{
			speedup = new AnimatedElement
			(
				activity, "buttons_speedup",
				0.071614586f,
				scene.getY(0) / height + -0.453125f * width / height,
				width, height, 0, time
			);
		}

		if (activity.hasCalmDown(time) && (calmdown == null))
		{
			calmdown = new AnimatedElement
			(
				activity, "buttons_calmdown",
				0.92838544f,
				scene.getY(0) / height + -0.453125f * width / height,
				width, height, 0, time
			);
		}

		if (activity.getLevel() < 3)
			map.animateOut(0);

		if (activity.getPoints() == 0)
		{
			select_appliance = oven1;
			loadApp(width / height, width, height);
		}

		if (select_appliance == null)
			activity.getCanvas().setFocus(square);
		else
			activity.getCanvas().setFocus(oven1);
	}

	/*
	*	Options handling
	*/

	public boolean goBack()
	{
		activity.invalidate();

		if ((orderloaded) && (!activity.isPaused()))
		{
			unloadOrder();
			on_order	 = null;
			select_order = null;
			return true;
		}

		if (upgradeloaded)
		{
			unloadUpgrade();
			return true;
		}

		if (leveluploaded)
		{
			unloadLevelUp();
			return true;
		}

		if (dialogloaded)
		{
			unloadDialog();
			return true;
		}

		if (!activity.isPaused())
		{
			activity.togglePause();

			float xscale = (float)activity.getCanvas().getWidth() / background.getWidth();

			float width  = background.getWidth();
			float height = activity.getCanvas().getHeight() / xscale;

			// activate options box
			loadOptions(width / height, width, height, System.currentTimeMillis());
			return true;
		}

		activity.togglePause();
		unloadOptions();
		return true;
	}

	/*
	*	Dialog handling
	*/

	private void loadDialog(float aspect, float width, float height, String res, String message)
	{
		post_dialog_target = activity.getCanvas().getFocus();

		if (dialogloaded)
			unloadDialog();

		activity.pause();

		dialog_res   = res;
		dialog_index = 0;

		int lines = 1;

		// divide message into dialog_lines
		{
			int k;
			float senlen = 0f;

			message = message.toUpperCase() + " ";

			for (int n = 0; n + 1 < message.length(); n = message.indexOf(" ", n + 1))
			{
				if (senlen + activity.getKomika().measure(message.substring(n, message.indexOf(" ", n + 1))) <
					1160 * width / 1536)
				{
					senlen += activity.getKomika().measure(message.substring(n, message.indexOf(" ", n + 1)));
				}

				else
				{
					senlen = activity.getKomika().measure(message.substring(n, message.indexOf(" ", n + 1)));
					lines ++;
				}
			}

			dialog_lines = new String[lines];
			dialog_lines[0] = " ";

			k = 0;
			senlen = 0;
			for (int n = 0; n + 1 < message.length(); n = message.indexOf(" ", n + 1))
			{
				if (senlen + activity.getKomika().measure(message.substring(n, message.indexOf(" ", n + 1))) <
					1160 * width / 1536)
				{
					senlen += activity.getKomika().measure(message.substring(n, message.indexOf(" ", n + 1)));
					dialog_lines[k] += message.substring(n, message.indexOf(" ", n + 1));

					continue;
				}

				else
				{
					senlen = activity.getKomika().measure(message.substring(n, message.indexOf(" ", n + 1)));
					k ++;
					dialog_lines[k] = message.substring(n, message.indexOf(" ", n + 1));
				}
			}
		}

		long time = last_time;

		dialog_box = new AnimatedElement
		(
			activity, "dialoguebox",
			0.5f,
			bwood.getY(0) / height + -0.5449219f * aspect,
			width, height, 0, time
		);
		dialog_img = new AnimatedElement
		(
			activity, res,
			0.69466144f,
			bwood.getY(0) / height + -0.79752606f * aspect,
			width, height, 0, time
		);

		if (dialog_lines.length > LINES_PER_DIALOG)
		{
			dialog_btn = new AnimatedElement
			(
				activity, "button_dialoguenext",
				0.5f,
				bwood.getY(0) / height + -0.31640625f * aspect,
				width, height, 0, time
			);
		}
		else
		{
			dialog_btn = new AnimatedElement
			(
				activity, "button_dialogueok",
				0.5f,
				bwood.getY(0) / height + -0.31640625f * aspect,
				width, height, 0, time
			);
		}

		overmenu.addAll(new AnimatedElement[] { dialog_img, dialog_box, dialog_btn });

		dialogloaded = true;

		activity.getCanvas().setFocus(dialog_btn);
	}

	private void unloadDialog()
	{
		overmenu.removeAll(new AnimatedElement[] { dialog_img, dialog_box, dialog_btn });

		dialog_img = null;
		dialog_box = null;
		dialog_btn = null;

		dialogloaded = false;

		float xscale = (float)activity.getCanvas().getWidth() / background.getWidth();

		float width  = background.getWidth();
		float height = activity.getCanvas().getHeight() / xscale;

		long time = last_time;

		if (dialog_seq > 0)
		{
			dialog_seq --;
			last_dialog ++;

			String sprite;

			switch (C2MValues.TUTORIAL_SPEAKER[last_dialog - 100])
			{
				case 0:
					sprite = "dialogue_manager";
				break;

				case 1:
					sprite = "dialogue_aircontrol";
				break;

				case 2:
					sprite = "dialogue_pilot";
				break;

				case 3:
					sprite = "dialogue_aircontrol";
				break;

				default:
					sprite = "dialogue_manager";
				break;
			}

			activity.getCanvas().setFocus(post_dialog_target);
			loadDialog(width / height, width, height, sprite, C2MValues.TUTORIAL_DIALOG[activity.getLanguage()][last_dialog - 100]);
		}

		else
		{
			activity.resume();
			activity.getCanvas().setFocus(post_dialog_target);
		}
	}

	private void loadUpgrade(float aspect, float width, float height, int proom)
	{
		long time = last_time;

		upupgrade = new AnimatedElement[3];

		upcanv = new AnimatedElement
		(
			activity, "upgrade_menu",
			0.5f,
			scene.getY(0) / height + 0.06640625f * aspect,
			width, height, 0, time
		);
		upback = new AnimatedElement
		(
			activity, "button_no",
			0.5f,
			scene.getY(0) / height + 0.4609375f * aspect,
			width, height, 0, time
		);

		for (int i = 0; i < 3; i ++)
		{
			if (activity.upgradeAvailable(proom, i) == 1)
			{
				upupgrade[i] = new AnimatedElement
				(
					activity, "upgrade_pricetag",
					0.71158856f,
					scene.getY(0) / height + (776.0f + 206.0f * i - 823.0f) / 2048.0f * 4.0f / 3.0f * aspect,
					width, height, 0, time
				);

				activity.getCanvas().setFocus(upupgrade[i]);
			}
			
			else
			{
				upupgrade[i] = new AnimatedElement
				(
					activity, "upgrade_pricetag_unavailable",
					0.71158856f,
					scene.getY(0) / height + (776.0f + 206.0f * i - 823.0f) / 2048.0f * 4.0f / 3.0f * aspect,
					width, height, 0, time
				);
			}
		}

		overmenu.addAll(new AnimatedElement[]
		{
			upcanv, upback,
			upupgrade[0], upupgrade[1], upupgrade[2]
		});

		upgradeloaded = true;
	}

	private void unloadUpgrade()
	{
		overmenu.removeAll(new AnimatedElement[]
		{
			upcanv, upback,
			upupgrade[0], upupgrade[1], upupgrade[2]
		});

		upupgrade = null;

		upgradeloaded = false;
	}

	/*
	*	AnimatedOrder menu handling
	*/

	private void loadOrder(float aspect, float width, float height)
	{
		orderloaded = true;

		long time = last_time;

		for (int a = 0; a < activity.getPatients(getAppCode(select_appliance))[patient_select].getAilments().length; a ++)
		{
			orderitems.add(new OrderItem
			(
				activity,
				activity.appitems
				[activity.getPatients(getAppCode(select_appliance))[patient_select].getAilments()[a] / activity.appitems.length]
				[activity.getPatients(getAppCode(select_appliance))[patient_select].getAilments()[a] % activity.appitems.length],
				(95.0f + 170.0f * a) / 1536.0f,
				1 - 0.05859375f * aspect,
				width, height, 0, time,
				activity.cooknames
				[activity.getPatients(getAppCode(select_appliance))[patient_select].getAilments()[a] / activity.appitems.length]
				[activity.getPatients(getAppCode(select_appliance))[patient_select].getAilments()[a] % activity.appitems.length],
				activity.getPatients(getAppCode(select_appliance))[patient_select].isCured(a)
			));
		}

		if (activity.getLevel() == 1)
		{
			if (activity.getPatients(getAppCode(select_appliance))[patient_select].getAilments().length == 1)
				checkMessage(153);

			else
				checkMessage(112);
		}
	}

	private void unloadOrder()
	{
		orderloaded = false;
		orderitems.clear();
	}

	/*
	*	Options handling
	*/

	private void loadOptions(float aspect, float width, float height, long time)
	{
		optioncanv = new AnimatedElement
		(
			activity, "options_canvas",
			0.5f,
			aspect * 800.0f / 1536.0f + (1 - aspect * 4.0f / 3.0f),
			width, height, 3, time
		);

		quit = new AnimatedElement
		(
			activity, activity.getLanguageCode() + "button_quitgame",
			0.5f,
			aspect * 678.0f / 1536.0f + (1 - aspect * 4.0f / 3.0f),
			width, height, 3, time
		);

		if (activity.getSharedPref().getBoolean("sound_on", true))
		{
			sound = new AnimatedElement
			(
				activity, "toggleon_sound",
				0.5f,
				aspect * 879.0f / 1536.0f + (1 - aspect * 4.0f / 3.0f),
				width, height, 3, time
			);
		}

		else
		{
			sound = new AnimatedElement
			(
				activity, "toggleoff_sound",
				0.5f,
				aspect * 879.0f / 1536.0f + (1 - aspect * 4.0f / 3.0f),
				width, height, 3, time
			);
		}

		back = new AnimatedElement
		(
			activity, "button_back",
			0.2578125f,
			aspect * 1098.0f / 1536.0f + (1 - aspect * 4.0f / 3.0f),
			width, height, 3, time
		);

		overmenu.addAll(new AnimatedElement[]
		{
			optioncanv, quit, sound, back
		});

		options_loaded = true;

		activity.getCanvas().setFocus(sound);
	}

	private void unloadOptions()
	{
		AnimatedElement[] aes = new AnimatedElement[]
		{
			optioncanv, quit, sound, back
		};

		for (int a = 0; a < aes.length; a ++)
		{
			overmenu.remove(aes[a]);
			aes[a].recycle();
		}

		options_loaded = false;
	}

	/*
	*	Appliance menu handling
	*/

	private void loadApp(float aspect, float width, float height)
	{
		apploaded = true;
	}

	private void unloadApp()
	{
		if (!apploaded)
			return;

		apploaded = false;
	}

	public void updateAppImage(int cat)
	{
		switch (cat)
		{
			case 0: oven1.setPNG(activity.appimgs[0][activity.getAppUpgrade(0)]); break;
			case 1: oven2.setPNG(activity.appimgs[1][activity.getAppUpgrade(1)]); break;
			case 2: drink.setPNG(activity.appimgs[2][activity.getAppUpgrade(2)]); break;
			case 3: salad.setPNG(activity.appimgs[3][activity.getAppUpgrade(3)]); break;
			case 4: dessert.setPNG(activity.appimgs[4][activity.getAppUpgrade(4)]); break;
		}
	}

	/*
	*	AnimatedOrder handling
	*/

	public void removeOrder(AnimatedOrder order, long time)
	{
		int shift = 0;

		if ((on_order == order) && orderloaded)
			unloadOrder();

		for (int a = 0; a < activity.getOrders().size(); a ++)
		{
			if (shift != 0)
				((AnimatedOrder) activity.getOrders().get(a)).setIndex(a, time);

			else if (activity.getOrders().get(a) == order)
			{
				activity.getOrders().remove(order);
				shift = 1;
				a --;
			}
		}
	}

	/*
	*	Appliance group loaders
	*/

	private void loadOven1(float aspect, float width, float height, long time)
	{
		if (activity.getAppSlots(0) == 0)
			return;

		oven1 = new Appliance
		(
			activity, activity.appimgs[0][activity.getAppUpgrade(0)], exclamation, warning,
			0.48470053f,
			scene.getY(0) / height + -0.4544271f * aspect,
			width, height, 0, time
		);

		appliances.add(oven1);
	}

	private void loadOven2(float aspect, float width, float height, long time)
	{
		if (activity.getAppSlots(1) == 0)
			return;

		oven2 = new Appliance
		(
			activity, activity.appimgs[1][activity.getAppUpgrade(1)], exclamation, warning,
			0.23502605f,
			scene.getY(0) / height + -0.25065103f * aspect,
			width, height, 0, time
		);

		appliances.add(oven2);
	}

	private void loadDrink(float aspect, float width, float height, long time)
	{
		if (activity.getAppSlots(2) == 0)
			return;

		drink = new Appliance
		(
			activity, activity.appimgs[2][activity.getAppUpgrade(2)], exclamation, warning,
			0.23502605f,
			scene.getY(0) / height + 0.029947916f * aspect,
			width, height, 0, time
		);

		appliances.add(drink);
	}

	private void loadSalad(float aspect, float width, float height, long time)
	{
		if (activity.getAppSlots(3) == 0)
			return;

		salad = new Appliance
		(
			activity, activity.appimgs[3][activity.getAppUpgrade(3)], exclamation, warning,
			0.76497394f,
			scene.getY(0) / height + 0.029947916f * aspect,
			width, height, 0, time
		);

		appliances.add(salad);
	}

	private void loadDessert(float aspect, float width, float height, long time)
	{
		if (activity.getAppSlots(4) == 0)
			return;

		dessert = new Appliance
		(
			activity, activity.appimgs[4][activity.getAppUpgrade(4)], exclamation, warning,
			0.76497394f, 
			scene.getY(0) / height + -0.25065103f * aspect,
			width, height, 0, time
		);

		appliances.add(dessert);
	}

	/*
	*	Notification handler
	*/

	public void notifyFailed(int cat, long time)
	{
		if (getAppCode(select_appliance) == cat)
		{
			unloadOrder();

			patient_move   = -1;
			patient_select = -1;
			patient_room   = -1;

			select_option = MenuOption.NONE;
		}
	}

	public void notifyCured(int cat, long time, boolean wait)
	{
		finish_times[cat] = time;

		if ((getAppCode(select_appliance) == cat) && (wait))
		{
			unloadOrder();

			patient_move   = -1;
			patient_select = -1;
			patient_room   = -1;

			select_option = MenuOption.NONE;
		}

		float xscale = (float)activity.getCanvas().getWidth() / background.getWidth();

		float width  = background.getWidth();
		float height = activity.getCanvas().getHeight() / xscale;

		for (int a = 0; a < 5; a ++)
		{
			if (activity.getCapacity(a) != 0)
			{
				// initialize
				isupgrable:
				{
					for (int u = 0; u < 3; u ++)
					{
						if (activity.upgradeAvailable(a, u) == 1)
						{
							upimg[a] = new AnimatedElement
							(
								dots[5],
								(
									getAppliance(a).getX(time) +
									getAppliance(a).getWidth() / 4
								) / width,
								(
									getAppliance(a).getY(time) -
									getAppliance(a).getHeight() / 20
								) / height,
								width, height, 0, time
							);
							isupgrade[a] = 1;
							break isupgrable;
						}
					}
				}
			}

			else if (activity.getLevel() >= C2MValues.CAPACITY_UPGRADE_LEVEL[a][0])
			{
				switch (a)
				{
					case 1:
						upimg[a] = new AnimatedElement
						(
							activity, "add_room_canvas",
							0.23502605f,
							scene.getY(0) / height + -0.25065103f * width / height,
							width, height, 0, last_time
						);
						break;

					case 3:
						upimg[a] = new AnimatedElement
						(
							activity, "add_room_canvas",
							0.76497394f,
							scene.getY(0) / height + 0.029947916f * width / height,
							width, height, 0, last_time
						);
						break;

					case 4:
						upimg[a] = new AnimatedElement
						(
							activity, "add_room_canvas",
							0.76497394f,
							scene.getY(0) / height + -0.25065103f * width / height,
							width, height, 0, last_time
						);
						break;
				}

				if (activity.getMoney() >= C2MValues.CAPACITY_UPGRADE_COST[a][0])
					isupgrade[a] = 1;

				else
					isupgrade[a] = 0;
			}
		}
	}

	/*
	*	Message/dialog handler
	*/

	public boolean checkMessage(int dia)
	{
		if (dia < 100)
			return false;

		if (activity.getSharedPref().getBoolean("msg_" + (dia - 100), false))
			return false;

		// activate dialog
		last_dialog = dia;

		dialog_seq = 0;

		if (dia == 101)
			dialog_seq = 6;

		else if (dia == 115)
			dialog_seq =  1;

		else if (dia == 119)
			dialog_seq =  4;

		else if (dia == 124)
			dialog_seq =  1;

		else if (dia == 126)
			dialog_seq =  1;

		else if (dia == 128)
			dialog_seq =  1;

		else if (dia == 130)
			dialog_seq =  1;

		else if (dia == 133)
			dialog_seq =  1;

		else if (dia == 139)
			dialog_seq =  1;

		else if (dia == 144)
			dialog_seq =  1;

		else if (dia == 147)
			dialog_seq =  1;

		else if (dia == 150)
			dialog_seq =  1;

		else if (dia == 153)
			dialog_seq =  1;

		else if (dia == 157)
			dialog_seq =  1;

		float xscale = (float)activity.getCanvas().getWidth() / background.getWidth();

		float width  = background.getWidth();
		float height = activity.getCanvas().getHeight() / xscale;

		String sprite;

		switch (C2MValues.TUTORIAL_SPEAKER[dia - 100])
		{
			case 0:
				sprite = "dialogue_manager";
			break;

			case 1:
				sprite = "dialogue_aircontrol";
			break;

			case 2:
				sprite = "dialogue_pilot";
			break;

			case 3:
				sprite = "dialogue_aircontrol";
			break;

			default:
				sprite = "dialogue_manager";
			break;
		}

		activity.playSound("dialogue_popup");
		loadDialog(width / height, width, height, sprite, C2MValues.TUTORIAL_DIALOG[activity.getLanguage()][dia - 100]);

		// mark message as seen
		activity.getPrefEditor().putBoolean("msg_" + (dia - 100), true);
		activity.getPrefEditor().commit();

		return true;
	}

	public void onDraw(Graphics g)
	{
		long time = activity.getTime();

		float xscale = (float)activity.getCanvas().getWidth() / 360;

		float width  = 360;
		float height = activity.getCanvas().getHeight() / xscale;

		if (background == null)
		{
			try { Thread.sleep(500); } catch (Exception e) { }
			if (background == null)
				x3Init();
		}

		else if (background.getWidth() < 50)
		{
			try { Thread.sleep(500); } catch (Exception e) { }
			if (background.getWidth() < 50)
				x3Init();
		}

		if (!loaded)
			loadResources(width / height, width, height);

		if ((activity.getOrders().size() > 0) &&
			(((AnimatedOrder) activity.getOrders().peek()).isAnimatingOut()) &&
			 (((AnimatedOrder) activity.getOrders().peek()).getElapsed(time) > 200))
		{
			removeOrder((AnimatedOrder) activity.getOrders().peek(), time);
		}

		activity.refresh(time);

		if (select_appliance != last_appliance)
		{
			if (last_appliance != null)
				last_appliance.setPNG(activity.appimgs[getAppCode(last_appliance)][activity.getApplianceUpgrade(getAppCode(last_appliance))]);

			if (select_appliance != null)
				select_appliance.setPNG(activity.appimgs_hi[getAppCode(select_appliance)][activity.getApplianceUpgrade(getAppCode(select_appliance))]);

			last_appliance = select_appliance;
		}

		if (activity.getLevel() == 1)
		{
			if (activity.getPatients(5)[0].isEmpty() &&
				activity.getPatients(0)[0].isEmpty() &&
				activity.getPatients(2)[0].isEmpty() &&
				(time > 500))
			{
				activity.addPatient(false);
				activity.addPatient(false);

				checkMessage(101);
			}
		}

		else if (activity.getLevel() == 2)
		{
			if (!activity.isPaused() && (time - lvl_up_time > 1000))
			{
				if (!checkMessage(124) && !checkMessage(126))
				{
					if ((activity.getCapacity(1) != 0) && (activity.getMoney() >= C2MValues.CAPACITY_UPGRADE_COST[0][2]))
					{
						checkMessage(130);
					}

					if ((activity.getCapacity(0) > 2) || (activity.getCapacity(2) > 2))
					{
						checkMessage(132);
					}
				}
			}
		}

		else if (activity.getLevel() == 3)
		{
			if (!activity.isPaused() && (time - lvl_up_time > 1000))
				checkMessage(133);

			if (map.isAnimatingOut())
				map.animate(0, 0);
		}

		else
		{
			if (!activity.isPaused() && (time - lvl_up_time > 1000))
			{
				if (activity.getCapacity(3) > 0)
				{
					checkMessage(146);
				}

				else if ((activity.getLevel() >= C2MValues.CAPACITY_UPGRADE_LEVEL[3][0]) &&
						 (activity.getMoney() >= C2MValues.CAPACITY_UPGRADE_COST [3][0]))
				{
					checkMessage(144);
				}

				if (activity.getCapacity(4) > 0)
				{
					checkMessage(149);
				}

				else if ((activity.getLevel() >= C2MValues.CAPACITY_UPGRADE_LEVEL[4][0]) &&
						 (activity.getMoney() >= C2MValues.CAPACITY_UPGRADE_COST [4][0]))
				{
					checkMessage(147);
				}
			}
		}

		if ((activity.hasSpeedUp(time)) && (speedup == null))
		{
			speedup = new AnimatedElement
			(
				activity, "buttons_speedup",
				0.071614586f,
				scene.getY(0) / height + -0.453125f * width / height,
				width, height, 1, time
			);
		}

		if (activity.hasCalmDown(time) && (calmdown == null))
		{
			calmdown = new AnimatedElement
			(
				activity, "buttons_calmdown",
				0.92838544f,
				scene.getY(0) / height + -0.453125f * width / height,
				width, height, 1, time
			);
		}

		g.setColor(0xFF4D4D4D);
		g.fillRect(0, 0, (int)width, (int)height);

		boolean unfinished = false;

		for (int a = 0; a < aelist.size(); a ++)
			((AnimatedElement) aelist.get(a)).render(g, time);

		for (int i = 0; i < appliances.size(); i ++)
			if (!((AnimatedElement) appliances.get(i)).render(g, time))
				unfinished = true;

		for (int a = 0; a < 5; a ++)
		{
			if ((upimg[a] != null) && (isupgrade[a] >= 0))
			{
				if ((isupgrade[a] == 1) || (activity.getCapacity(a) == 0))
				{
					upimg[a].render(g, time);

					if (isupgrade[a] >= 0 && activity.getCapacity(a) == 0)
					{
						String[] txt;

						if (C2MValues.TEXT_ADD_ROOM[activity.getLanguage()].indexOf(" ") > 0)
						{
							txt = new String[] {
								C2MValues.TEXT_ADD_ROOM[activity.getLanguage()].substring(0, C2MValues.TEXT_ADD_ROOM[activity.getLanguage()].indexOf(" ")),
								C2MValues.TEXT_ADD_ROOM[activity.getLanguage()].substring(C2MValues.TEXT_ADD_ROOM[activity.getLanguage()].indexOf(" ") + 1)
							};
						}
						
						else
						{
							txt = new String[] {
								C2MValues.TEXT_ADD_ROOM[activity.getLanguage()]
							};
						}

						if (txt.length == 1)
						{
							g.translate((int)(upimg[a].getX(time) - upimg[a].getWidth() / 4 - activity.getKomika().measure(txt[0]) / 2), (int)(upimg[a].getY(time) - (activity.getCanvas().getHeight() * 7 / 320) / 2));
							activity.getKomika().renderString(g, 0xFF000000, txt[0]);
							g.translate(-(int)(upimg[a].getX(time) - upimg[a].getWidth() / 4 - activity.getKomika().measure(txt[0]) / 2), -(int)(upimg[a].getY(time) - (activity.getCanvas().getHeight() * 7 / 320) / 2));
						}
						
						else
						{
							if (txt.length == 3)
							{
								if (txt[0].length() < txt[2].length())
								{
									txt[0] += " " + txt[1];
									txt[1] =    txt[2];
								}
								
								else
								{
									txt[1] += " " + txt[2];
								}
							}
	
							else if (txt.length > 3)
							{
								txt[0] += " " + txt[1];
								txt[1] = txt[2] + " " + txt[3];
	
								for (int t = 4; t < txt.length; t ++)
								{
									txt[1] += " " + txt[t];
								}
							}

							g.translate((int)(upimg[a].getX(time) - activity.getKomika().measure(txt[0]) / 2), (int)(upimg[a].getY(time) - upimg[a].getHeight() / 10 - activity.getCanvas().getHeight() * 7 / 320 * 7 / 6));
							activity.getKomika().renderString(g, 0xFF000000, txt[0]);
							g.translate(-(int)(upimg[a].getX(time) - activity.getKomika().measure(txt[0]) / 2), -(int)(upimg[a].getY(time) - upimg[a].getHeight() / 10 - activity.getCanvas().getHeight() * 7 / 320 * 7 / 6));
	
							g.translate((int)(upimg[a].getX(time) - activity.getKomika().measure(txt[1]) / 2), (int)(upimg[a].getY(time) - upimg[a].getHeight() / 10 + activity.getCanvas().getHeight() * 7 / 320 * 1 / 6));
							activity.getKomika().renderString(g, 0xFF000000, txt[1]);
							g.translate(-(int)(upimg[a].getX(time) - activity.getKomika().measure(txt[1]) / 2), -(int)(upimg[a].getY(time) - upimg[a].getHeight() / 10 + activity.getCanvas().getHeight() * 7 / 320 * 1 / 6));
						}

						g.translate((int)(upimg[a].getX(time) + upimg[a].getWidth() * 0.23f), (int)upimg[a].getY(time));

						if (isupgrade[a] == 1)
							g.drawImage(roomtag, 0, 0, Graphics.HCENTER | Graphics.VCENTER);
						else
							g.drawImage(graytag, 0, 0, Graphics.HCENTER | Graphics.VCENTER);

						String txt2 = "$" + C2MValues.CAPACITY_UPGRADE_COST[a][0];
						
						g.translate(-(activity.getCartoon().measure(txt2) / 2), -((activity.getCanvas().getHeight() * 17 / 320) / 2));
						activity.getCartoon().renderString(g, 0xFFFFFFFF, txt2);
						g.translate(-(-(activity.getCartoon().measure(txt2) / 2)), -(-((activity.getCanvas().getHeight() * 17 / 320) / 2)));

						g.translate(-(int)(upimg[a].getX(time) + upimg[a].getWidth() * 0.23f), -(int)upimg[a].getY(time));
					}
				}
			}
		}

		// square for arrival
		if (getAppCode(select_appliance) >= 5)
			square.render(g, time);

		topbar.render(g, time);
		bwood.render(g, time);

		map.render(g, time);

		if ((speedup != null) && !activity.isPaused() && (time - lvl_up_time > 3000))
		{
			speedup.render(g, time);

			checkMessage(157);
		}
		if ((calmdown != null) && !activity.isPaused() && (time - lvl_up_time > 3000))
			calmdown.render(g, time);

		for (int a = 1; a != 6; a = (a + 2) % 7)
		{
			float[] ox = { 0.0f, 0.032552082f,  0.032552082f, -0.032552082f, -0.032552082f,  0.13216145f };
			float[] oy = { 0.0859375f, 0.10221354f,  0.11328125f,  0.11328125f,  0.10221354f,   0.026041666f };

			if (activity.getCapacity(a) > 0)
			{
				if (a < 5)
				{
					g.translate((int)getAppliance(a).getX(time), (int)getAppliance(a).getY(time));

					if (time - finish_times[a] < 1500)
					{
						for (int b = 0; b < 5; b ++)
						{
							g.drawImage
							(
								activity.getHeart(),
								-getAppliance(a).getWidth() * 2 / 3 + (getAppliance(a).getWidth() * b) / 6,
								(int)(-getAppliance(a).getWidth() * (time - finish_times[a] + (b * 2 % 5) * 100) / 1000),
								Graphics.HCENTER | Graphics.VCENTER
							);
						}
					}
				}

				else
					g.translate((int)(width / 2.0f), (int)(scene.getY(time) + scene.getWidth() * 416.0f / 1536.0f));

				g.translate((int)(ox[a] * width), (int)(oy[a] * width));

				g.drawImage(infos[a], 0, 0, Graphics.HCENTER | Graphics.VCENTER);

				if ((a < 5) && (a > 0))
				{
					for (int b = 0; b < activity.getCapacity(a); b ++)
					{
						if (activity.getPatients(a)[b].isEmpty())
							g.drawImage(dots[0], -dots[3].getWidth() * 7 / 4 + (dots[3].getWidth() * (b * 5)) / 4, -dots[3].getHeight() / 2, Graphics.TOP | Graphics.LEFT);

						else if ((b == 0) && (activity.getPatients(a)[b].getProgress(time) != -1))
						{
							if (activity.getPatients(a)[b].getProgress(time) == -2)
								g.drawImage(dots[3], -dots[3].getWidth() * 7 / 4 + (dots[3].getWidth() * (b * 5)) / 4, -dots[3].getHeight() / 2, Graphics.TOP | Graphics.LEFT);

							else
								g.drawImage(dots[2], -dots[3].getWidth() * 7 / 4 + (dots[3].getWidth() * (b * 5)) / 4, -dots[3].getHeight() / 2, Graphics.TOP | Graphics.LEFT);
						}

						else
							g.drawImage(dots[1], -dots[3].getWidth() * 7 / 4 + (dots[3].getWidth() * (b * 5)) / 4, -dots[3].getHeight() / 2, Graphics.TOP | Graphics.LEFT);
					}
				}

				else if (a == 0)
				{
					for (int b = 0; b < activity.getCapacity(a); b ++)
					{
						if (activity.getPatients(a)[b].isEmpty())
							g.drawImage(dots[0], -dots[3].getWidth() * 6 / 2 + (dots[3].getWidth() * (b * 5)) / 4, -dots[3].getHeight() / 2, Graphics.TOP | Graphics.LEFT);

						else if (activity.getPatients(a)[b].getProgress(time) == -2)
							g.drawImage(dots[3], -dots[3].getWidth() * 6 / 2 + (dots[3].getWidth() * (b * 5)) / 4, -dots[3].getHeight() / 2, Graphics.TOP | Graphics.LEFT);

						else
							g.drawImage(dots[2], -dots[3].getWidth() * 6 / 2 + (dots[3].getWidth() * (b * 5)) / 4, -dots[3].getHeight() / 2, Graphics.TOP | Graphics.LEFT);
					}
				}

				else
				{
					for (int b = 0; b < activity.getCapacity(a); b ++)
					{
						if (activity.getPatients(a)[b].isEmpty())
							g.drawImage(dots[0], -dots[3].getWidth() * 6 / 2 + (dots[3].getWidth() * (b * 5)) / 4, -dots[3].getHeight() / 2, Graphics.TOP | Graphics.LEFT);

						else
							g.drawImage(dots[1], -dots[3].getWidth() * 6 / 2 + (dots[3].getWidth() * (b * 5)) / 4, -dots[3].getHeight() / 2, Graphics.TOP | Graphics.LEFT);
					}
				}

				g.translate(-(int)(ox[a] * width), -(int)(oy[a] * width));

				if (a < 5)
					g.translate(-(int)getAppliance(a).getX(time), -(int)getAppliance(a).getY(time));

				else
					g.translate(-(int)(width / 2.0f), -(int)(scene.getY(time) + scene.getWidth() * 416.0f / 1536.0f));

				if (a < 5)
				{
					if (activity.getStress(a) > 1.0f)
					{
						if (a < 3)
						{
							g.drawImage
							(
								warning, (int)(getAppliance(a).getX(time) - getAppliance(a).getWidth() * 9 / 20), (int)(getAppliance(a).getY(time) - getAppliance(a).getHeight() * 2 / 5),
								Graphics.TOP | Graphics.LEFT
							);
						}

						else
						{
							g.drawImage
							(
								warning, (int)(getAppliance(a).getX(time) + getAppliance(a).getWidth() * 3 / 20), (int)(getAppliance(a).getY(time) - getAppliance(a).getHeight() * 2 / 5),
								Graphics.TOP | Graphics.LEFT
							);
						}
					}

					else if (activity.getStress(a) > 0.7f)
					{
						if (a < 3)
						{
							g.drawImage
							(
								caution, (int)(getAppliance(a).getX(time) - getAppliance(a).getWidth() * 9 / 20), (int)(getAppliance(a).getY(time) - getAppliance(a).getHeight() * 2 / 5),
								Graphics.TOP | Graphics.LEFT
							);
						}

						else
						{
							g.drawImage
							(
								caution, (int)(getAppliance(a).getX(time) + getAppliance(a).getWidth() * 3 / 20), (int)(getAppliance(a).getY(time) - getAppliance(a).getHeight() * 2 / 5),
								Graphics.TOP | Graphics.LEFT
							);
						}
					}

					if (a == 0)
					{
						g.drawImage
						(
							icons[a], (int)(getAppliance(a).getX(time) - icons[a].getWidth() / 2), (int)(getAppliance(a).getY(time) - getAppliance(a).getHeight() / 3),
							Graphics.TOP | Graphics.LEFT
						);
					}

					else if (a < 3)
					{
						g.drawImage
						(
							icons[a], (int)(getAppliance(a).getX(time) - getAppliance(a).getWidth() * 9 / 20), (int)(getAppliance(a).getY(time) + getAppliance(a).getHeight() / 4),
							Graphics.TOP | Graphics.LEFT
						);
					}

					else
					{
						g.drawImage
						(
							icons[a], (int)(getAppliance(a).getX(time) + getAppliance(a).getWidth() * 3 / 10), (int)(getAppliance(a).getY(time) + getAppliance(a).getHeight() / 4),
							Graphics.TOP | Graphics.LEFT
						);
					}
				}

				else
				{
					g.drawImage
					(
						icons[a], (int)(0.8645833f * width), (int)(scene.getY(time) + 0.25260416f * width),
						Graphics.TOP | Graphics.LEFT
					);
				}
			}
		}

		for (int a = 0; a < menus.size(); a ++)
			if (!((AnimatedElement) menus.get(a)).render(g, time))
				unfinished = true;
		
		for (int a = 0; a < activity.getOrders().size(); a ++)
		{
			if (!((AnimatedOrder) activity.getOrders().get(a)).isTaken())
			{
				boolean delivered = true;
				
				for (int n = 0; n < activity.getDeliverers(); n ++)
				{
					if (activity.getDeliveryState(n) <= 2)
					{
						delivered = false;
					}
				}

				if (!delivered)
				{
					if ((time % 700) > 350)
					{
						g.drawImage
						(
							warning, (int)(map.getX(time) - warning.getWidth() / 2),
							(int)(map.getY(time) - warning.getHeight() / 2), Graphics.TOP | Graphics.LEFT
						);
					}

					unfinished = true;
				}

				break;
			}
		}

		for (int a = 0; a < activity.getCapacity(getAppCode(select_appliance)); a ++)
			activity.getPatients(getAppCode(select_appliance))[a].renderInPlace(g, time, a, getAppCode(select_appliance));

		if ((getAppCode(select_appliance) < 5) && (!activity.getPatients(getAppCode(select_appliance))[0].isEmpty()))
			if ((activity.getPatients(getAppCode(select_appliance))[0].getProgress(time) >= 1.0f) || (activity.getPatients(getAppCode(select_appliance))[0].getProgress(time) == -2.0f))
				g.drawImage
				(
					exclamation, (int)(activity.getPatients(getAppCode(select_appliance))[0].getX(time) - exclamation.getWidth() / 2),
					(int)(activity.getPatients(getAppCode(select_appliance))[0].getY(time) - exclamation.getHeight() / 2), Graphics.TOP | Graphics.LEFT
				);

		// AnimatedOrder menu
		if (orderloaded)
		{
			if (activity.getPatients(getAppCode(select_appliance))[patient_select].isEmpty())
			{
				unloadOrder();
				patient_select = -1;
			}

			else
			{
				int shown = 0;

				for (int a = 0; a < orderitems.size(); a ++)
				{
					if (activity.getPatients(getAppCode(select_appliance))[patient_select].isCured(a))
						((OrderItem) orderitems.get(a)).addOne();

					if (!((OrderItem) orderitems.get(a)).isDone() && ((a < orderitems.size() - 1) || (shown == 0)))
					{
						g.translate((int)((170.0f * shown / 1536.0f) * width), 0);

						if (!((OrderItem) orderitems.get(a)).render(g, time))
							unfinished = true;

						shown ++;
					}
				}
			}
		}

		// level up menu
		if (leveluploaded)
		{
			for (int a = 0; a < overmenu.size(); a ++)
				if (!((AnimatedElement) overmenu.get(a)).render(g, time))
					unfinished = true;

			if (isvictory)
			{
				g.translate((int)(width / 2.0f - activity.getBrady().measure(C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()]) / 2), (int)(leveluppanel.getY(time) + -0.20507812f * width));
				activity.getBrady().renderString(g, 0xFFFFFFFF, C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()]);
				g.translate((int)(-(width / 2.0f - activity.getBrady().measure(C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()]) / 2)), (int)(-(leveluppanel.getY(time) + -0.20507812f * width)));

				for (int x = 0; x < C2MValues.TEXT_VICTORY[activity.getLanguage()].length; x ++)
				{
					g.translate((int)(width / 2.0f - activity.getKomika().measure(C2MValues.TEXT_VICTORY[activity.getLanguage()][x].toUpperCase()) / 2), (int)(leveluppanel.getY(time) + (-181.0f + 70.0f * x) / 2048.0f * 4.0f / 3.0f * width));
					activity.getKomika().renderString(g, 0xFF000000, C2MValues.TEXT_VICTORY[activity.getLanguage()][x].toUpperCase());
					g.translate((int)(-(width / 2.0f - activity.getKomika().measure(C2MValues.TEXT_VICTORY[activity.getLanguage()][x].toUpperCase()) / 2)), (int)(-(leveluppanel.getY(time) + (-181.0f + 70.0f * x) / 2048.0f * 4.0f / 3.0f * width)));
				}
			}

			else
			{
				g.translate((int)(width / 2.0f - activity.getBrady().measure(C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()]) / 2), (int)(leveluppanel.getY(time) + -0.17317708f * width));
				activity.getBrady().renderString(g, 0xFFFFFFFF, C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()]);
				g.translate((int)(-(width / 2.0f - activity.getBrady().measure(C2MValues.TEXT_CONGRATULATIONS[activity.getLanguage()]) / 2)), (int)(-(leveluppanel.getY(time) + -0.17317708f * width)));

				g.translate((int)(width / 2.0f - activity.getBrady().measure(C2MValues.TEXT_REACHED_LEVEL[activity.getLanguage()]) / 2), (int)(leveluppanel.getY(time) + -0.10221354f * width));
				activity.getBrady().renderString(g, 0xFFFFFFFF, C2MValues.TEXT_REACHED_LEVEL[activity.getLanguage()]);
				g.translate((int)(-(width / 2.0f - activity.getBrady().measure(C2MValues.TEXT_REACHED_LEVEL[activity.getLanguage()]) / 2)), (int)(-(leveluppanel.getY(time) + -0.10221354f * width)));

				g.translate((int)(width / 2.0f - activity.getCartoon().measure(String.valueOf(activity.getLevel())) / 2), (int)(leveluppanel.getY(time) + -0.022786459f * width));
				activity.getCartoon().renderString(g, 0xFF000000, String.valueOf(activity.getLevel()));
				g.translate((int)(-(width / 2.0f - activity.getCartoon().measure(String.valueOf(activity.getLevel())) / 2)), (int)(-(leveluppanel.getY(time) + -0.022786459f * width)));
			}
		}

		// dialog popup
		else if (dialogloaded)
		{
			if (last_dialog == 150)
				activity.getPatients(5)[0].renderInPlace(g, time, 0, 5);

			if (last_dialog == 150)
				activity.getPatients(5)[1].renderInPlace(g, time, 1, 5);

			if (last_dialog == 154)
				oven1.render(g, time);

			if (last_dialog == 112)
				drink.render(g, time);

			if (last_dialog == 127)
				upimg[1].render(g, time);

			if (last_dialog == 131)
			{
				upimg[0].render(g, time);
				upimg[2].render(g, time);
			}

			if (last_dialog == 134)
				map.render(g, time);

			for (int a = 0; a < overmenu.size(); a ++)
				if (!((AnimatedElement) overmenu.get(a)).render(g, time))
					unfinished = true;

			g.translate((int)(width * 159.0f / 1536.0f), (int)(bwood.getY(0) + -0.71875f * width));
			if (dialog_res.equals("dialogue_manager"))
				activity.getCartoon().renderString(g, 0xFFFFFFFF, C2MValues.CHARACTER_NAMES[activity.getLanguage()][0]);
			else if (dialog_res.equals("dialogue_aircontrol"))
				activity.getCartoon().renderString(g, 0xFFFFFFFF, C2MValues.CHARACTER_NAMES[activity.getLanguage()][1]);
			else if (dialog_res.equals("dialogue_pilot"))
				activity.getCartoon().renderString(g, 0xFFFFFFFF, C2MValues.CHARACTER_NAMES[activity.getLanguage()][2]);
			else
				activity.getCartoon().renderString(g, 0xFFFFFFFF, C2MValues.CHARACTER_NAMES[activity.getLanguage()][3]);
			g.translate(-(int)(width * 159.0f / 1536.0f), -(int)(bwood.getY(0) + -0.71875f * width));

			g.translate((int)(width * 195.0f / 1536.0f), (int)(bwood.getY(0) + -0.5807292f * width));
			activity.getKomika().renderString(g, 0xFF000000, dialog_lines[dialog_index]);
			g.translate(-(int)(width * 195.0f / 1536.0f), -(int)(bwood.getY(0) + -0.5807292f * width));

			if (dialog_lines.length > dialog_index + 1)
			{
				g.translate((int)(width * 195.0f / 1536.0f), (int)(bwood.getY(0) + -0.52213544f * width));
				activity.getKomika().renderString(g, 0xFF000000, dialog_lines[dialog_index + 1]);
				g.translate(-(int)(width * 195.0f / 1536.0f), -(int)(bwood.getY(0) + -0.52213544f * width));
			}

			if (dialog_lines.length > dialog_index + 2)
			{
				g.translate((int)(width * 195.0f / 1536.0f), (int)(bwood.getY(0) + -0.46354166f * width));
				activity.getKomika().renderString(g, 0xFF000000, dialog_lines[dialog_index + 2]);
				g.translate(-(int)(width * 195.0f / 1536.0f), -(int)(bwood.getY(0) + -0.46354166f * width));
			}
		}

		// upgrade menu
		else if (upgradeloaded)
		{
			activity.pause();

			for (int a = 0; a < overmenu.size(); a ++)
				if (!((AnimatedElement) overmenu.get(a)).render(g, time))
					unfinished = true;

			g.setColor(0xFFFFFFFF);

			if (activity.getCapacity(getAppCode(select_appliance)) < 5 && getAppCode(select_appliance) == 0 ||
				activity.getCapacity(getAppCode(select_appliance)) < 3)
			{
				String txt;

				if (activity.getLevel() >= C2MValues.CAPACITY_UPGRADE_LEVEL[getAppCode(select_appliance)][activity.getCapacity(getAppCode(select_appliance))])
					txt = "$" + C2MValues.CAPACITY_UPGRADE_COST[getAppCode(select_appliance)][activity.getCapacity(getAppCode(select_appliance))];
				else
					txt = C2MValues.TEXT_LEVEL[activity.getLanguage()] + " " + C2MValues.CAPACITY_UPGRADE_LEVEL[getAppCode(select_appliance)][activity.getCapacity(getAppCode(select_appliance))];

				g.translate((int)(upupgrade[0].getX(time) - activity.getCartoon().measure(txt) / 2), (int)(upupgrade[0].getY(time) - (activity.getCanvas().getHeight() * 17 / 320) / 2));
				activity.getCartoon().renderString(g, 0xFFFFFFFF, txt);
				g.translate(-(int)(upupgrade[0].getX(time) - activity.getCartoon().measure(txt) / 2), -(int)(upupgrade[0].getY(time) - (activity.getCanvas().getHeight() * 17 / 320) / 2));
			}

			if (activity.getProcedureTime(getAppCode(select_appliance)) > C2MValues.PROCEDURE_TIME_BY_UPGRADE[C2MValues.PROCEDURE_TIME_BY_UPGRADE.length - 1])
			{
				int up = 0;

				for (int d = 0; d < C2MValues.PROCEDURE_TIME_BY_UPGRADE.length; d ++)
				{
					if (activity.getProcedureTime(getAppCode(select_appliance)) == C2MValues.PROCEDURE_TIME_BY_UPGRADE[d])
					{
						up = d;
						break;
					}
				}

				String txt;

				if (activity.getLevel() >= C2MValues.PROCEDURE_TIME_UPGRADE_LEVEL[getAppCode(select_appliance)][up])
					txt = "$" + C2MValues.PROCEDURE_TIME_UPGRADE_COST[getAppCode(select_appliance)][up];
				else
					txt = C2MValues.TEXT_LEVEL[activity.getLanguage()] + " " + C2MValues.PROCEDURE_TIME_UPGRADE_LEVEL[getAppCode(select_appliance)][up];

				g.translate((int)(upupgrade[1].getX(time) - activity.getCartoon().measure(txt) / 2), (int)(upupgrade[1].getY(time) - (activity.getCanvas().getHeight() * 17 / 320) / 2));
				activity.getCartoon().renderString(g, 0xFFFFFFFF, txt);
				g.translate(-(int)(upupgrade[1].getX(time) - activity.getCartoon().measure(txt) / 2), -(int)(upupgrade[1].getY(time) - (activity.getCanvas().getHeight() * 17 / 320) / 2));
			}

			if (activity.getStressCap(getAppCode(select_appliance)) < C2MValues.STRESS_HANDLING_BY_UPGRADE[C2MValues.STRESS_HANDLING_BY_UPGRADE.length - 1])
			{
				int up = 0;

				for (int d = 0; d < C2MValues.STRESS_HANDLING_BY_UPGRADE.length; d ++)
				{
					if (activity.getStressCap(getAppCode(select_appliance)) == C2MValues.STRESS_HANDLING_BY_UPGRADE[d])
					{
						up = d;
						break;
					}
				}

				String txt;

				if (activity.getLevel() >= C2MValues.STRESS_HANDLING_UPGRADE_LEVEL[getAppCode(select_appliance)][up])
					txt = "$" + C2MValues.STRESS_HANDLING_UPGRADE_COST[getAppCode(select_appliance)][up];
				else
					txt = C2MValues.TEXT_LEVEL[activity.getLanguage()] + " " + C2MValues.STRESS_HANDLING_UPGRADE_LEVEL[getAppCode(select_appliance)][up];

				g.translate((int)(upupgrade[2].getX(time) - activity.getCartoon().measure(txt) / 2), (int)(upupgrade[2].getY(time) - (activity.getCanvas().getHeight() * 17 / 320) / 2));
				activity.getCartoon().renderString(g, 0xFFFFFFFF, txt);
				g.translate(-(int)(upupgrade[2].getX(time) - activity.getCartoon().measure(txt) / 2), -(int)(upupgrade[2].getY(time) - (activity.getCanvas().getHeight() * 17 / 320) / 2));
			}

			g.setColor(0xFF000000);

			for (int i = 0; i < 3; i++)
			{
				String[] desc;

				switch (i)
				{
					case 0:
						desc = new String[] { C2MValues.TEXT_CAPACITY        [activity.getLanguage()] };
						break;

					case 1:
						desc = new String[] { C2MValues.TEXT_SPEED           [activity.getLanguage()] };
						break;

					case 2:
						desc = new String[] { C2MValues.TEXT_STRESS_HANDLING [activity.getLanguage()] };
						break;

					default:
						desc = new String[] { C2MValues.TEXT_CAPACITY        [activity.getLanguage()] };
						break;
				}

				if (desc[0].indexOf(" ") > 0)
				{
					desc = new String[]
					{
						desc[0].substring(0, desc[0].indexOf(" ")), desc[0].substring(desc[0].indexOf(" ") + 1)
					};
				}

				if (desc.length == 1)
				{
					g.translate((int)(width * 301.0f / 1536.0f), (int)(upupgrade[i].getY(time) - (activity.getCanvas().getHeight() * 7 / 320) / 2));
					activity.getKomika().renderString(g, 0xFF000000, desc[0]);
					g.translate(-(int)(width * 301.0f / 1536.0f), -(int)(upupgrade[i].getY(time) - (activity.getCanvas().getHeight() * 7 / 320) / 2));
				}

				else
				{
					// join any remaining words into the second line
					for (int a = 2; a < desc.length; a ++)
						desc[1] += ' ' + desc[a];

					g.translate((int)(width * 301.0f / 1536.0f), (int)(upupgrade[i].getY(time) - activity.getCanvas().getHeight() * 7 / 320 * 9 / 8));
					activity.getKomika().renderString(g, 0xFF000000, desc[0]);
					g.translate(0, activity.getCanvas().getHeight() * 7 / 320 * 5 / 4);
					activity.getKomika().renderString(g, 0xFF000000, desc[1]);
					g.translate(-(int)(width * 301.0f / 1536.0f), -(int)(upupgrade[i].getY(time) - activity.getCanvas().getHeight() * 7 / 320 * 9 / 8)
																	  - activity.getCanvas().getHeight() * 7 / 320 * 5 / 4);
				}
			}

			g.setColor(0xFF196AC7);
			g.translate((int)(0.5f * width - activity.getCartoon().measure(C2MValues.TEXT_ROOM_UPGRADES[activity.getLanguage()][getAppCode(select_appliance)]) / 2), (int)(upupgrade[0].getY(time) + -306.0f * width / 1536.0f));
			activity.getCartoon().renderString(g, 0xFF196AC7, C2MValues.TEXT_ROOM_UPGRADES[activity.getLanguage()][getAppCode(select_appliance)]);
			g.translate(-(int)(0.5f * width - activity.getCartoon().measure(C2MValues.TEXT_ROOM_UPGRADES[activity.getLanguage()][getAppCode(select_appliance)]) / 2), -(int)(upupgrade[0].getY(time) + -306.0f * width / 1536.0f));
		}

		for (int a = 0; a < activity.getDeliverers(); a ++)
		{
			if ((activity.getDeliveryState(a) == 1) || (activity.getDeliveryState(a) == 2))
			{
				g.drawImage(exclamation, (int)(map.getX(time) + map.getWidth() / 2), (int)(map.getY(time) - map.getHeight() / 2), Graphics.VCENTER | Graphics.RIGHT);
				break;
			}
		}

		// fade menu
		if (activity.isPaused())
		{
			unfinished = false;
		}

		if (activity.isPaused() && !upgradeloaded && !dialogloaded && !leveluploaded) 
		{
			long realtime = System.currentTimeMillis();

			if (!options_loaded)
				loadOptions(width / height, width, height, realtime);

			for (int a = 0; a < overmenu.size(); a ++)
				if (!((AnimatedElement) overmenu.get(a)).render(g, realtime))
					unfinished = true;

			g.translate((int)(optioncanv.getX(realtime) - activity.getCartoon().measure(C2MValues.TEXT_PAUSED[activity.getLanguage()]) / 2), (int)(width * 408.0f / 1536.0f + height * (1 - width / height * 4.0f / 3.0f)));
			activity.getCartoon().renderString(g, 0xFFFFFFFF, C2MValues.TEXT_PAUSED[activity.getLanguage()]);
			g.translate(-(int)(optioncanv.getX(realtime) - activity.getCartoon().measure(C2MValues.TEXT_PAUSED[activity.getLanguage()]) / 2), -(int)(width * 408.0f / 1536.0f + height * (1 - width / height * 4.0f / 3.0f)));

			g.translate((int)(quit.getX(realtime) - activity.getBrady().measure(C2MValues.TEXT_QUIT_GAME[activity.getLanguage()]) / 2), (int)(quit.getY(realtime) - (activity.getCanvas().getHeight() * 7 / 320) / 2));
			activity.getBrady().renderString(g, 0xFFFFFFFF, C2MValues.TEXT_QUIT_GAME[activity.getLanguage()]);
			g.translate(-(int)(quit.getX(realtime) - activity.getBrady().measure(C2MValues.TEXT_QUIT_GAME[activity.getLanguage()]) / 2), -(int)(quit.getY(realtime) - (activity.getCanvas().getHeight() * 7 / 320) / 2));
		}

		if (unfinished)
			activity.invalidate();

		else if (apploaded)
			activity.postInvalidateDelayed(100 - (time - last_time));

		else
			activity.postInvalidateDelayed(1000 - (time - last_time));

		last_time = time;
	}

	public int getAppCode(Appliance appliance)
	{
		if (appliance == null)
			return 5;

		else if (appliance == oven1)
			return 0;

		else if (appliance == oven2)
			return 1;

		else if (appliance == drink)
			return 2;

		else if (appliance == salad)
			return 3;

		else if (appliance == dessert)
			return 4;

		else
			return 5;
	}

	public Appliance getAppliance(int cat)
	{
		switch (cat)
		{
			case 0: return oven1;
			case 1: return oven2;
			case 2: return drink;
			case 3: return salad;
			case 4: return dessert;
		}

		return null;
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		int act = event.getAction();

		activity.invalidate();

		if (!loaded)
			return false;

		switch (act)
		{
			// press
			case 2:

					if (leveluploaded)
					{
						if (levelupok.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
						{
							select_option = MenuOption.LEVELUP_OK;
							levelupok.setFilter(MenuView.filter_dark);
							activity.playSound("standard_click");
						}

						break;
					}

					else if (dialogloaded)
					{
						if (dialog_btn.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
						{
							select_option = MenuOption.DIALOG;
							dialog_btn.setFilter(MenuView.filter_dark);
							activity.playSound("standard_click");
						}

						break;
					}

					else if (upgradeloaded)
					{
						if (upback.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
						{
							select_option = MenuOption.UP_BACK;
							upback.setFilter(MenuView.filter_dark);
							activity.playSound("standard_click");
						}

						else
						{
							for (int a = 0; a < 3; a ++)
							{
								if ((upupgrade[a] != null) && upupgrade[a].inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
								{
									if (activity.upgradeAvailable(getAppCode(select_appliance), a) == 1)
									{
										select_option = MenuOption.UP_UPGRADE;
										upupgrade[a].setFilter(MenuView.filter_dark);
										activity.playSound("confirm_upgrade");

										upgrade_over = a;
									}
								}
							}
						}

						break;
					}

					if (pause.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
					{
						select_option = MenuOption.PAUSE;
						pause.setFilter(MenuView.filter_dark);
						activity.playSound("standard_click");
						break;
					}

					if (activity.isPaused())
					{
						if (options_loaded)
						{
							if (quit.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
							{
								select_option = MenuOption.QUIT;
								quit.setFilter(MenuView.filter_dark);
								activity.playSound("standard_click");
							}

							else if (sound.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
							{
								select_option = MenuOption.SOUND;
								sound.setFilter(MenuView.filter_dark);
								activity.playSound("standard_click");
							}

							else if (back.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
							{
								select_option = MenuOption.BACK;
								back.setFilter(MenuView.filter_dark);
								activity.playSound("standard_click");
							}
						}

						break;
					}

					if (map.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()) && !deliveryloaded)
					{
						select_option = MenuOption.MAP;
						map.setFilter(MenuView.filter_dark);
						activity.playSound("standard_click");
					}

					else
					{
						if ((speedup != null) && (speedup.inRange((float)event.getX() / activity.getCanvas().getWidth(),
														   (float)event.getY() / activity.getCanvas().getHeight())))
						{
							select_option = MenuOption.APP_NEXT;
							speedup.setFilter(MenuView.filter_dark);
							activity.playSound("speedup_special");
							break;
						}

						if ((calmdown != null) && (calmdown.inRange((float)event.getX() / activity.getCanvas().getWidth(),
														   (float)event.getY() / activity.getCanvas().getHeight())))
						{
							select_option = MenuOption.APP_PREV;
							calmdown.setFilter(MenuView.filter_dark);
							activity.playSound("stressdown_special");
							break;
						}
					}

					// no upgrades when patients are selected
					if (patient_select < 0)
					{
						for (int a = 0; a < 5; a ++)
						{
							if ((isupgrade[a] == 1) && upimg[a].inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
							{
								select_option = MenuOption.APP_PLUS;
								patient_room  = a;

								float xscale = (float)activity.getCanvas().getWidth() / background.getWidth();

								float width  = background.getWidth();
								float height = activity.getCanvas().getHeight() / xscale;

								loadApp(width / height, width, height);

								upimg[a].setFilter(MenuView.filter_dark);
								activity.playSound("standard_click");
								return true;
							}
						}
					}

					for (int a = 0; a < activity.getCapacity(getAppCode(select_appliance)); a ++)
					{
						if (activity.getPatients(getAppCode(select_appliance))[a].inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()) ||
							((a == 0) && (((float)event.getX() / activity.getCanvas().getWidth()) < 0.2f) &&
										   (event.getY() < map.getY(last_time) - map.getHeight() / 2) &&
										   (event.getY() > scene.getY(last_time) + scene.getHeight() * 2 / 5)))
						{
							if (patient_select >= 0)
							{
								select_option = MenuOption.ORDER_OK;
								patient_move = a;
								activity.getPatients(getAppCode(select_appliance))[patient_move].setFilter(MenuView.filter_dark);
								activity.playSound("assigned_patient");
								return true;
							}

							else if (!activity.getPatients(getAppCode(select_appliance))[a].isEmpty())
							{
								select_option  = MenuOption.ORDER;
								patient_select = a;
								activity.getPatients(getAppCode(select_appliance))[a].setFilter(MenuView.filter_dark);
								activity.playSound("standard_click");
								return true;
							}
						}
					}

					for (int a = 0; a < appliances.size(); a ++)
					{
						if (((Appliance) appliances.get(a)).inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
						{
							if (patient_select >= 0)
							{
								select_option = MenuOption.APPLIANCE;
								patient_room  = getAppCode((Appliance) appliances.get(a));
								activity.playSound("assigned_patient");
							}

							else
							{
								select_option = MenuOption.APPLIANCE;
								select_appliance = (Appliance) appliances.get(a);
								activity.playSound("standard_click");
							}

							return true;
						}
					}

					if (((float)event.getY() * background.getWidth() / activity.getCanvas().getWidth()) > (drink.getY(last_time) + drink.getHeight() / 2))
					{
						if (((float)event.getY() * background.getWidth() / activity.getCanvas().getWidth()) < (drink.getY(last_time) + drink.getHeight() * 3 / 2))
						{
							if (patient_select < 0)
							{
								// deselect the current room
								if (select_appliance != null)
								{
									select_option = MenuOption.APPLIANCE;
									select_appliance = null;
									activity.playSound("standard_click");
								}

								return true;
							}
						}
					}

				break;

			// release
			case 1:

					switch (select_option)
					{
						case MenuOption.PAUSE:
							pause.setFilter(null);

							if (!leveluploaded && !upgradeloaded && !dialogloaded)
							{
								activity.togglePause();

								float xscale = (float)activity.getCanvas().getWidth() / background.getWidth();

								float width  = background.getWidth();
								float height = activity.getCanvas().getHeight() / xscale;

								// activate options box
								loadOptions(width / height, width, height, System.currentTimeMillis());
							}

							break;

						case MenuOption.MAP:
							if (leveluploaded || upgradeloaded || dialogloaded)
								map.setFilter(null);

							else
								// go to the map
								activity.openMap();

							break;

						case MenuOption.APP_NEXT:
							speedup = null;
							activity.speedUp(last_time);

							break;

						case MenuOption.APP_PREV:
							calmdown = null;
							activity.calmDown(last_time);

							break;

						case MenuOption.APPLIANCE:
							if (!leveluploaded && !upgradeloaded && !dialogloaded)
							{
								if (patient_select >= 0)
								{
									getAppliance(patient_room).setFilter(null);

									if (patient_room != getAppCode(select_appliance))
									{
										activity.movePatient(patient_room, -1, getAppCode(select_appliance), patient_select);
									}

									unloadOrder();

									patient_select = -1;
									patient_room   = -1;
								}

								else 
								{
									if (select_appliance == null)
									{
										checkMessage(150);
										break;
									}

									if (activity.getPoints() == 0 && !activity.getPatients(5)[1].isEmpty())
									{
										checkMessage(152);
										activity.getPrefEditor().putBoolean("msg_52", false);
										activity.getPrefEditor().commit();
									}

									select_appliance.setFilter(null);
									select_appliance.clearSignal();

									float xscale = (float)activity.getCanvas().getWidth() / background.getWidth();

									float width  = background.getWidth();
									float height = activity.getCanvas().getHeight() / xscale;

									Math.max(1, getAppCode(select_appliance));
									loadApp(width / height, width, height);
								}
							}

							break;

						case MenuOption.APP_OK:
							if (patient_room == -1 && patient_select != -1)
							{
								select_appliance.setFilter(null);

								unloadOrder();

								patient_select = -1;
								patient_room   = -1;

							}

							else
							{
								select_appliance.setFilter(null);

								patient_room = -1;
								patient_select = -1;

								unloadApp();

								activity.getCanvas().setFocus(select_appliance);
								select_appliance = null;
							}

							break;

						case MenuOption.ORDER:
							if (!leveluploaded && !upgradeloaded && !dialogloaded)
							{
								activity.getPatients(getAppCode(select_appliance))[patient_select].setFilter(null);

								if (!orderloaded && !activity.getPatients(getAppCode(select_appliance))[patient_select].isEmpty())
								{
									float xscale = (float)activity.getCanvas().getWidth() / background.getWidth();

									float width  = background.getWidth();
									float height = activity.getCanvas().getHeight() / xscale;

									loadOrder(width / height, width, height);
								}

								else
								{
									unloadOrder();
								}
							}

							break;

						case MenuOption.ORDER_OK:
						case MenuOption.DELIVERY_NO:
							activity.getPatients(getAppCode(select_appliance))[patient_move].setFilter(null);

							if (patient_move != patient_select)
							{
								activity.movePatient(getAppCode(select_appliance), patient_move, getAppCode(select_appliance), patient_select);
							}

							patient_move = -1;
							patient_select = -1;
							patient_room   = -1;

							unloadOrder();
							on_order = null;

							break;

						case MenuOption.UP_BACK:
							{
								unloadUpgrade();

								activity.resume();

								float xscale = (float)activity.getCanvas().getWidth() / background.getWidth();

								float width  = background.getWidth();
								float height = activity.getCanvas().getHeight() / xscale;

								loadApp(width / height, width, height);
							}

							break;

						case MenuOption.UP_UPGRADE:
							activity.upgradeAppliance(getAppCode(select_appliance), upgrade_over);

							unloadUpgrade();

							for (int r = 0; r < 5; r ++)
							{
								if (isupgrade[r] == 1)
								{
									// determine whether all upgrades are maxed
									boolean maxed = false;

									int u;
									for (u = 0; u < 3; u ++)
									{
										if ((activity.upgradeAvailable(r, u) == 1) && ((activity.getCapacity(r) > 0) || (activity.upgradeAvailable(r, 0) == 1)))
										{
											maxed = false;
											break;
										}

										else if (activity.upgradeAvailable(r, u) == 0)
											maxed = true;
									}

									if (u == 3)
									{
										if ((maxed == false) && (activity.getCapacity(r) == 0))
											upimg[r] = null;

										if (maxed == true)
											isupgrade[r] =  0;

										else
											isupgrade[r] = -1;
									}
								}
							}

							activity.resume();

							break;

						case MenuOption.APP_PLUS:
							upimg[patient_room].setFilter(null);

							if (!leveluploaded && !upgradeloaded && !dialogloaded)
							{
								float xscale = (float)activity.getCanvas().getWidth() / background.getWidth();

								float width  = background.getWidth();
								float height = activity.getCanvas().getHeight() / xscale;

								if (activity.getCapacity(patient_room) == 0)
								{
									upimg[patient_room] = null;
									isupgrade[patient_room] = -1;
									activity.upgradeAppliance(patient_room, 0);

									switch (patient_room)
									{
										case 1:
											loadOven2(width / height, width, height, last_time);
											break;

										case 3:
											loadSalad(width / height, width, height, last_time);
											break;

										case 4:
											loadDessert(width / height, width, height, last_time);
											break;
									}

									patient_room = -1;

									for (int r = 0; r < 5; r ++)
									{
										if (isupgrade[r] == 1)
										{
											// determine whether all upgrades are maxed
											boolean maxed = false;

											int u;
											for (u = 0; u < 3; u ++)
											{
												if ((activity.upgradeAvailable(r, u) == 1) && ((activity.getCapacity(r) > 0) || (activity.upgradeAvailable(r, 0) == 1)))
												{
													maxed = false;
													break;
												}

												else if (activity.upgradeAvailable(r, u) == 0)
													maxed = true;
											}

											if (u == 3)
											{
												if ((maxed == false) && (activity.getCapacity(r) == 0))
													if (upimg[r] != null)
														upimg[r] = null;

												if (maxed == true)
													isupgrade[r] =  0;

												else
													isupgrade[r] = -1;
											}
										}
									}
								}

								else
								{
									select_appliance = getAppliance(patient_room);

									select_appliance.setFilter(null);

									loadApp(width / height, width, height);
									loadUpgrade(width / height, width, height, patient_room);
								}
							}

							break;

						case MenuOption.QUIT:
							activity.loadAll();

							activity.openMainMenu();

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

						case MenuOption.LEVELUP_OK:
							unloadLevelUp();

							break;

						case MenuOption.DIALOG:
							dialog_index += LINES_PER_DIALOG;

							if (dialog_lines.length > dialog_index)
							{
								if (dialog_lines.length <= dialog_index + LINES_PER_DIALOG)
									dialog_btn.setPNG("button_dialogueok");

								dialog_btn.setFilter(null);
							}

							else
							{
								unloadDialog();
							}

							break;

						case MenuOption.BACK:
							unloadOptions();
							activity.resume();

							break;
					}

					clickx = -1;

					select_option = MenuOption.NONE;
				return false;

			// drag
			case 3:

					switch (select_option)
					{
						case MenuOption.MAP:
							if (!map.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
							{
								select_option = MenuOption.NONE;
								map.setFilter(null);
							}

							break;

						case MenuOption.PAUSE:
							if (!pause.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
							{
								select_option = MenuOption.NONE;
								pause.setFilter(null);
							}

							break;

						case MenuOption.APP_NEXT:
							if (!speedup.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
							{
								select_option = MenuOption.NONE;
								speedup.setFilter(null);
							}

							break;

						case MenuOption.APP_PREV:
							if (!calmdown.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
							{
								select_option = MenuOption.NONE;
								calmdown.setFilter(null);
							}

							break;

						case MenuOption.APPLIANCE:
							if (patient_select >= 0)
							{
								if (!getAppliance(patient_room).inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
								{
									select_option = MenuOption.NONE;
									getAppliance(patient_room).setFilter(null);
									patient_room = -1;
								}
							}

							else if ((select_appliance != null) &&
								!select_appliance.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
							{
								select_option = MenuOption.NONE;
								select_appliance.setFilter(null);
								select_appliance = null;
							}

							break;

						case MenuOption.APP_OK:
							if (!select_appliance.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
							{
								select_option = MenuOption.NONE;
								select_appliance.setFilter(null);
								select_appliance = null;
							}

							break;

						case MenuOption.APP_PLUS:
							if (!upimg[patient_room].inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
							{
								select_option = MenuOption.NONE;
								upimg[patient_room].setFilter(null);
								patient_room = -1;
							}

							break;

						case MenuOption.ORDER:
							if (!activity.getPatients(getAppCode(select_appliance))[patient_select].inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()) &&
								((patient_select != 0) ||
								!(((float)event.getX() / activity.getCanvas().getWidth() < 0.2f) &&
								(event.getY() < map.getY(last_time) - map.getHeight() / 2) &&
								(event.getY() > scene.getY(last_time) + scene.getHeight() * 2 / 5))))
							{
								select_option = MenuOption.NONE;
								activity.getPatients(getAppCode(select_appliance))[patient_select].setFilter(null);
								patient_select = -1;
								patient_room   = -1;
							}

							break;

						case MenuOption.ORDER_OK:
							if (!activity.getPatients(getAppCode(select_appliance))[patient_move].inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
							{
								select_option = MenuOption.NONE;
								activity.getPatients(getAppCode(select_appliance))[patient_move].setFilter(null);
								patient_move = -1;
							}

							break;

						case MenuOption.UP_UPGRADE:
							if (!upupgrade[upgrade_over].inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
							{
								select_option = MenuOption.NONE;
								upupgrade[upgrade_over].setFilter(null);
							}

							break;

						case MenuOption.UP_BACK:
							if (!upback.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
							{
								select_option = MenuOption.NONE;
								upback.setFilter(null);
							}

							break;

						case MenuOption.QUIT:
							if (!quit.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
							{
								select_option = MenuOption.NONE;
								quit.setFilter(null);
							}

							break;

						case MenuOption.SOUND:
							if (!sound.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
							{
								select_option = MenuOption.NONE;
								sound.setFilter(null);
							}

							break;

						case MenuOption.BACK:
							if (!back.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
							{
								select_option = MenuOption.NONE;
								back.setFilter(null);
							}

							break;

						case MenuOption.LEVELUP_OK:
							if (!levelupok.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
							{
								select_option = MenuOption.NONE;
								levelupok.setFilter(null);
							}

							break;

						case MenuOption.DIALOG:
							if (!dialog_btn.inRange((float)event.getX() / activity.getCanvas().getWidth(), (float)event.getY() / activity.getCanvas().getHeight()))
							{
								select_option = MenuOption.NONE;
								dialog_btn.setFilter(null);
							}

							break;
					}

				break;
		}

		return true;
	}
}
