package com.calnozo.airport.c2m;

/**
 * Game balance and texts of the airport game.
 *
 * Languages are indexed 0..4: English, French, German, Portuguese, Spanish
 * (MainActivity.getLanguage()). Level tables have 46 entries: index 0 is a copy
 * of level 1 and is not read, levels run 1..45 (MainActivity.MAX_LEVEL).
 * Rooms and task categories: 0 departure, 1 maintenance, 2 baggage, 3 repair,
 * 4 wash, 5 arrival queue.
 *
 * Texts are drawn with the bitmap fonts of utils.BMPFont, which hold upper-case
 * letters only, so every text is stored upper-case (the code upper-cases
 * TUTORIAL_DIALOG, HELP_MENU and TEXT_VICTORY once more). There is no sharp s,
 * no E or I with diaeresis, no OE ligature and no ; % " & in the fonts. Texts drawn
 * with the cartoon font use only A-Z, 0-9, the comma, $ and the accented
 * capitals it holds (no punctuation). Non-ASCII characters are written as
 * unicode escapes.
 */
public class C2MValues
{
	/*
	 *	Levels and reputation
	 */

	/**
	 * Reputation points needed to reach a level. MainActivity.addPoints raises the
	 * level when points >= [level+1]; subtractPoints never goes below [level].
	 * Level 2 comes with the tutorial planes of level 1 (3 + 1 + 3 points).
	 * Must stay below 5000: the victory is level 45 with 5000 points.
	 */
	public static final int[] REPUTATION_TO_REACH_LEVEL = {
		// 0, then levels 1..45
		0,
		0, 7, 30, 60, 85, 115, 150, 195, 240, 300,	// 1..10
		360, 430, 500, 575, 655, 740, 830, 920, 1015, 1115,	// 11..20
		1215, 1320, 1430, 1540, 1655, 1770, 1890, 2015, 2140, 2265,	// 21..30
		2400, 2530, 2665, 2805, 2945, 3085, 3230, 3380, 3530, 3680,	// 31..40
		3835, 3990, 4150, 4310, 4470	// 41..45
	};

	/*
	 *	Planes (animated.Patient)
	 */

	/*
	 * Number of tasks of a new plane, the final departure included:
	 * MIN + random * (MAX - MIN + 1). Patient generates the tasks before the
	 * departure in the open rooms 1..4 and never puts two tasks of the same room
	 * one after the other, so with only the baggage building open (the player
	 * does not have to buy the others) a plane can have one such task at most:
	 * MAX stays 2, or the generator would never end.
	 */
	/** Minimum number of tasks of a plane, departure included (>= 1). */
	public static final int[] MIN_PROCEDURES_PER_LEVEL = {
		// 0 (copy of level 1), then levels 1..45
		1,
		1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2,	// 1..15
		2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,	// 16..30
		2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2	// 31..45
	};

	/** Maximum number of tasks of a plane, departure included (see above). */
	public static final int[] MAX_PROCEDURES_PER_LEVEL = {
		// 0 (copy of level 1), then levels 1..45
		2,
		2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,	// 1..15
		2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,	// 16..30
		2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2	// 31..45
	};

	/**
	 * Kinds of task unlocked per level and category (departure, maintenance,
	 * baggage, repair, wash); task code = category * 5 + kind. At most
	 * ITEM_NAMES[0][category].length and 5; a category stays 0 before its
	 * building can be opened (CAPACITY_UPGRADE_LEVEL[category][0]) and never
	 * decreases. The more kinds a category has, the more often the open
	 * building is picked for a task. Level 1 needs baggage kind 0 (code 10).
	 */
	public static final int[][] ITEMS_PER_LEVEL = {
		{ 1, 0, 1, 0, 0 },	// 0 (copy of level 1)
		{ 1, 0, 1, 0, 0 },	// 1
		{ 1, 1, 1, 0, 0 },	// 2
		{ 1, 1, 2, 0, 0 },	// 3
		{ 1, 2, 2, 0, 0 },	// 4
		{ 1, 2, 2, 1, 0 },	// 5
		{ 1, 2, 3, 1, 0 },	// 6
		{ 1, 2, 3, 2, 0 },	// 7
		{ 1, 3, 3, 2, 0 },	// 8
		{ 1, 3, 3, 2, 1 },	// 9
		{ 1, 3, 3, 2, 1 },	// 10
		{ 1, 3, 3, 3, 1 },	// 11
		{ 1, 3, 4, 3, 2 },	// 12
		{ 1, 3, 4, 3, 2 },	// 13
		{ 1, 4, 4, 3, 2 },	// 14
		{ 1, 4, 4, 3, 2 },	// 15
		{ 1, 4, 4, 3, 3 },	// 16
		{ 1, 4, 4, 4, 3 },	// 17
		{ 1, 4, 4, 4, 3 },	// 18
		{ 1, 4, 4, 4, 3 },	// 19
		{ 1, 4, 5, 4, 3 },	// 20
		{ 1, 4, 5, 4, 4 },	// 21
		{ 1, 5, 5, 4, 4 },	// 22
		{ 1, 5, 5, 4, 4 },	// 23
		{ 1, 5, 5, 4, 4 },	// 24
		{ 1, 5, 5, 5, 4 },	// 25
		{ 1, 5, 5, 5, 4 },	// 26
		{ 1, 5, 5, 5, 4 },	// 27
		{ 1, 5, 5, 5, 5 },	// 28
		{ 1, 5, 5, 5, 5 },	// 29
		{ 1, 5, 5, 5, 5 },	// 30
		{ 1, 5, 5, 5, 5 },	// 31
		{ 1, 5, 5, 5, 5 },	// 32
		{ 1, 5, 5, 5, 5 },	// 33
		{ 1, 5, 5, 5, 5 },	// 34
		{ 1, 5, 5, 5, 5 },	// 35
		{ 1, 5, 5, 5, 5 },	// 36
		{ 1, 5, 5, 5, 5 },	// 37
		{ 1, 5, 5, 5, 5 },	// 38
		{ 1, 5, 5, 5, 5 },	// 39
		{ 1, 5, 5, 5, 5 },	// 40
		{ 1, 5, 5, 5, 5 },	// 41
		{ 1, 5, 5, 5, 5 },	// 42
		{ 1, 5, 5, 5, 5 },	// 43
		{ 1, 5, 5, 5, 5 },	// 44
		{ 1, 5, 5, 5, 5 }	// 45
	};

	/** Base patience of a plane, in seconds. */
	public static final int[] BASE_TTL = {
		// 0 (copy of level 1), then levels 1..45
		90,
		90, 80, 75, 74, 73, 72, 71, 70, 69, 68,	// 1..10
		67, 66, 65, 65, 64, 63, 62, 61, 60, 59,	// 11..20
		58, 57, 56, 55, 54, 53, 52, 51, 50, 49,	// 21..30
		48, 47, 46, 45, 45, 44, 43, 42, 41, 40,	// 31..40
		39, 38, 37, 36, 35	// 41..45
	};

	/** Extra patience per task of a plane, in seconds. */
	public static final int[] PER_PROCEDURE_TTL = {
		// 0 (copy of level 1), then levels 1..45
		20,
		20, 18, 17, 17, 17, 16, 16, 16, 16, 16,	// 1..10
		16, 16, 15, 15, 15, 15, 15, 14, 14, 14,	// 11..20
		14, 14, 14, 14, 13, 13, 13, 13, 13, 12,	// 21..30
		12, 12, 12, 12, 12, 12, 11, 11, 11, 11,	// 31..40
		11, 10, 10, 10, 10	// 41..45
	};

	/** Base patience of an emergency plane landed from the map, in seconds (it arrives already (BASE_TTL - this) seconds impatient). */
	public static final int[] EMERGENCY_BASE_TTL = {
		// 0 (copy of level 1), then levels 1..45
		54,
		54, 48, 45, 44, 44, 43, 43, 42, 41, 41,	// 1..10
		40, 40, 39, 39, 38, 38, 37, 37, 36, 35,	// 11..20
		35, 34, 34, 33, 32, 32, 31, 31, 30, 29,	// 21..30
		29, 28, 28, 27, 27, 26, 26, 25, 25, 24,	// 31..40
		23, 23, 22, 22, 21	// 41..45
	};

	/** Chance factor, in percent, of a new arrival at each 3 second tick (planes come from level 2). */
	public static final int[] PATIENT_GENERATION_PROBABILITY = {
		// 0 (copy of level 1), then levels 1..45
		30,
		30, 35, 40, 42, 43, 45, 47, 48, 50, 52,	// 1..10
		53, 55, 57, 58, 60, 62, 63, 65, 67, 68,	// 11..20
		70, 72, 73, 75, 77, 78, 80, 82, 83, 85,	// 21..30
		87, 88, 90, 92, 93, 95, 97, 98, 100, 102,	// 31..40
		103, 105, 107, 108, 110	// 41..45
	};

	/*
	 *	Map: emergencies and landings (from level 3)
	 */

	/** Time limit of an emergency, in seconds. */
	public static final int[] TIME_FOR_ORDER = {
		// 0 (copy of level 1), then levels 1..45
		60,
		60, 60, 60, 59, 58, 58, 57, 56, 55, 54,	// 1..10
		53, 52, 52, 51, 50, 49, 48, 48, 47, 46,	// 11..20
		45, 44, 43, 42, 42, 41, 40, 39, 38, 38,	// 21..30
		37, 36, 35, 34, 33, 32, 32, 31, 30, 29,	// 31..40
		28, 28, 27, 26, 25	// 41..45
	};

	/** Speed of a landing plane, in percent. */
	public static final int[] DELIVERY_SPEED_PERCENT_BY_LEVEL = {
		// 0 (copy of level 1), then levels 1..45
		100,
		100, 100, 100, 101, 102, 104, 105, 106, 107, 108,	// 1..10
		110, 111, 112, 113, 114, 115, 117, 118, 119, 120,	// 11..20
		121, 123, 124, 125, 126, 127, 129, 130, 131, 132,	// 21..30
		133, 135, 136, 137, 138, 139, 140, 142, 143, 144,	// 31..40
		145, 146, 148, 149, 150	// 41..45
	};

	/** Average landing time, in seconds, per landing upgrade (0 to the 5 of DELIVERY_UPGRADES). */
	public static final int[] AVERAGE_DELIVERY_TIME_BY_UPGRADE = { 20, 17, 14, 12, 10, 8 };

	/** Landing upgrades as (level, cost) pairs; the cost of upgrade u is [u * 2 + 1]. */
	public static final int[] DELIVERY_UPGRADES = {
		5, 500,
		10, 1000,
		15, 2000,
		20, 3000,
		25, 4000
	};

	/*
	 *	Buildings and upgrades
	 */

	/**
	 * Level at which slot k + 1 of a room can be had; the row length is the most
	 * slots the room can have. Rows 0..4 are bought (departure and baggage start
	 * with 2 slots, maintenance, repair and wash start closed and [row][0] is the
	 * level at which they can be opened); row 5, the arrival queue, comes with the
	 * level alone (2 places at level 1 for the two tutorial planes).
	 * At level 2 new planes come only once the player has opened maintenance
	 * or bought a third departure or baggage slot, so these three are open at
	 * level 2 and nothing else can be bought before.
	 */
	public static final int[][] CAPACITY_UPGRADE_LEVEL = {
		{ 1, 1, 2, 7, 14 },	// departure
		{ 2, 6, 12 },		// maintenance
		{ 1, 1, 2 },		// baggage
		{ 5, 10, 16 },		// repair
		{ 9, 15, 21 },		// wash
		{ 1, 1, 3, 8, 16 }	// arrival queue
	};

	/**
	 * Price of the next slot, same shape as CAPACITY_UPGRADE_LEVEL rows 0..4;
	 * [row][0] of maintenance, repair and wash is the price of opening them.
	 * The level 1 tutorial planes earn 30, enough for any level 2 purchase;
	 * baggage [2] costs no more than departure [2] (both signs are shown together).
	 */
	public static final int[][] CAPACITY_UPGRADE_COST = {
		{ 0, 0, 30, 150, 400 },	// departure
		{ 25, 120, 300 },		// maintenance
		{ 0, 0, 30 },			// baggage
		{ 150, 250, 450 },		// repair
		{ 250, 400, 600 }		// wash
	};

	/** Duration of a task in milliseconds, per speed upgrade (decreasing). */
	public static final int[] PROCEDURE_TIME_BY_UPGRADE = { 6000, 4500, 3000 };

	/** Level needed for the next speed upgrade of a room. */
	public static final int[][] PROCEDURE_TIME_UPGRADE_LEVEL = {
		{ 3, 10 },	// departure
		{ 4, 12 },	// maintenance
		{ 3, 10 },	// baggage
		{ 7, 16 },	// repair
		{ 11, 20 }	// wash
	};

	/** Price of the next speed upgrade of a room. */
	public static final int[][] PROCEDURE_TIME_UPGRADE_COST = {
		{ 60, 200 },	// departure
		{ 80, 250 },	// maintenance
		{ 60, 200 },	// baggage
		{ 120, 300 },	// repair
		{ 150, 350 }	// wash
	};

	/**
	 * Stress a room can take, in percent, per stress upgrade (increasing): a room
	 * is overloaded when the impatience of its planes adds up to this.
	 */
	public static final int[] STRESS_HANDLING_BY_UPGRADE = { 150, 225, 300 };

	/** Level needed for the next stress upgrade of a room. */
	public static final int[][] STRESS_HANDLING_UPGRADE_LEVEL = {
		{ 4, 12 },	// departure
		{ 5, 14 },	// maintenance
		{ 4, 12 },	// baggage
		{ 8, 18 },	// repair
		{ 12, 22 }	// wash
	};

	/** Price of the next stress upgrade of a room. */
	public static final int[][] STRESS_HANDLING_UPGRADE_COST = {
		{ 80, 250 },	// departure
		{ 100, 300 },	// maintenance
		{ 80, 250 },	// baggage
		{ 150, 350 },	// repair
		{ 180, 400 }	// wash
	};

	/*
	 *	Texts
	 */

	/** Language names next to the flags (cartoon font), not per language. */
	public static final String[] LANGUAGE_NAME = {
		"ENGLISH", "FRAN\u00C7AIS", "DEUTSCH", "PORTUGU\u00CAS", "ESPA\u00D1OL"
	};

	/**
	 * Task names per language, category and kind. The English names also name
	 * the task images: "ailment_" + name with ' ' and '/' replaced by '_'.
	 */
	public static final String[][][] ITEM_NAMES = {
		{	// English
			{ "TAKE OFF" },	// departure
			{ "REFUEL", "OIL", "TIRES", "BRAKES", "INSPECTION" },	// maintenance
			{ "SUITCASES", "CARGO", "MAIL", "CATERING", "PETS" },	// baggage
			{ "WING", "ENGINE", "LANDING GEAR", "RADAR", "WINDOWS" },	// repair
			{ "RINSE", "FOAM", "POLISH", "WAX", "DE ICING" }	// wash
		},
		{	// French
			{ "D\u00C9COLLAGE" },	// departure
			{ "PLEIN", "HUILE", "PNEUS", "FREINS", "INSPECTION" },	// maintenance
			{ "VALISES", "FRET", "COURRIER", "REPAS", "ANIMAUX" },	// baggage
			{ "AILE", "MOTEUR", "TRAIN", "RADAR", "HUBLOTS" },	// repair
			{ "RIN\u00C7AGE", "MOUSSE", "LUSTRAGE", "CIRE", "D\u00C9GIVRAGE" }	// wash
		},
		{	// German
			{ "START" },	// departure
			{ "TANKEN", "\u00D6L", "REIFEN", "BREMSEN", "INSPEKTION" },	// maintenance
			{ "KOFFER", "FRACHT", "POST", "BORDESSEN", "TIERE" },	// baggage
			{ "FL\u00DCGEL", "TRIEBWERK", "FAHRWERK", "RADAR", "FENSTER" },	// repair
			{ "SP\u00DCLEN", "SCHAUM", "POLITUR", "WACHS", "ENTEISEN" }	// wash
		},
		{	// Portuguese
			{ "DESCOLAGEM" },	// departure
			{ "COMBUST\u00CDVEL", "\u00D3LEO", "PNEUS", "TRAV\u00D5ES", "INSPE\u00C7\u00C3O" },	// maintenance
			{ "MALAS", "CARGA", "CORREIO", "REFEI\u00C7\u00D5ES", "ANIMAIS" },	// baggage
			{ "ASA", "MOTOR", "TREM", "RADAR", "JANELAS" },	// repair
			{ "ENXAGUAR", "ESPUMA", "POLIMENTO", "CERA", "DEGELO" }	// wash
		},
		{	// Spanish
			{ "DESPEGUE" },	// departure
			{ "COMBUSTIBLE", "ACEITE", "NEUM\u00C1TICOS", "FRENOS", "INSPECCI\u00D3N" },	// maintenance
			{ "MALETAS", "CARGA", "CORREO", "CATERING", "MASCOTAS" },	// baggage
			{ "ALA", "MOTOR", "TREN", "RADAR", "VENTANILLAS" },	// repair
			{ "ACLARADO", "ESPUMA", "PULIDO", "CERA", "DESHIELO" }	// wash
		}
	};

	/** Speaker names above the tutorial dialog (cartoon font): manager, air control, pilot, tower (not drawn). */
	public static final String[][] CHARACTER_NAMES = {
		// English
		{ "MANAGER", "AIR CONTROL", "PILOT", "TOWER" },
		// French
		{ "DIRECTEUR", "CONTR\u00D4LEUR", "PILOTE", "TOUR" },
		// German
		{ "CHEF", "FLUGLOTSE", "PILOT", "TOWER" },
		// Portuguese
		{ "GERENTE", "CONTROLADOR", "PILOTO", "TORRE" },
		// Spanish
		{ "GERENTE", "CONTROLADOR", "PILOTO", "TORRE" }
	};

	/** Menu button label (cartoon font). */
	public static final String[] TEXT_PLAY = {
		"PLAY",	// English
		"JOUER",	// French
		"SPIELEN",	// German
		"JOGAR",	// Portuguese
		"JUGAR"	// Spanish
	};

	/** Menu button label and title of the options panel (cartoon font). */
	public static final String[] TEXT_OPTIONS = {
		"OPTIONS",	// English
		"OPTIONS",	// French
		"OPTIONEN",	// German
		"OP\u00C7\u00D5ES",	// Portuguese
		"OPCIONES"	// Spanish
	};

	/** Menu button label and title of the help panel (cartoon font). */
	public static final String[] TEXT_HELP = {
		"HELP",	// English
		"AIDE",	// French
		"HILFE",	// German
		"AJUDA",	// Portuguese
		"AYUDA"	// Spanish
	};

	/** Menu button label and title of the more-games confirmation (cartoon font). */
	public static final String[] TEXT_MORE_GAMES = {
		"MORE GAMES",	// English
		"PLUS DE JEUX",	// French
		"MEHR SPIELE",	// German
		"MAIS JOGOS",	// Portuguese
		"M\u00C1S JUEGOS"	// Spanish
	};

	/** Options button label (brady) and title of the reset confirmation (cartoon). */
	public static final String[] TEXT_RESET_GAME = {
		"RESET GAME",	// English
		"R\u00C9INITIALISER",	// French
		"ZUR\u00DCCKSETZEN",	// German
		"REINICIAR",	// Portuguese
		"REINICIAR"	// Spanish
	};

	/** Title of the quit confirmation (cartoon) and quit button of the pause panel (brady). */
	public static final String[] TEXT_QUIT_GAME = {
		"QUIT GAME",	// English
		"QUITTER",	// French
		"BEENDEN",	// German
		"SAIR",	// Portuguese
		"SALIR"	// Spanish
	};

	/** Title of the pause panel (cartoon font). */
	public static final String[] TEXT_PAUSED = {
		"PAUSED",	// English
		"PAUSE",	// French
		"PAUSE",	// German
		"PAUSA",	// Portuguese
		"PAUSA"	// Spanish
	};

	/** Status bar and locked price tags: TEXT_LEVEL + " " + level (cartoon font). */
	public static final String[] TEXT_LEVEL = {
		"LEVEL",	// English
		"NIVEAU",	// French
		"STUFE",	// German
		"N\u00CDVEL",	// Portuguese
		"NIVEL"	// Spanish
	};

	/** Title of the level-up and victory panels (brady font). */
	public static final String[] TEXT_CONGRATULATIONS = {
		"CONGRATULATIONS!",	// English
		"F\u00C9LICITATIONS!",	// French
		"GL\u00DCCKWUNSCH!",	// German
		"PARAB\u00C9NS!",	// Portuguese
		"\u00A1ENHORABUENA!"	// Spanish
	};

	/** Level-up panel, the new level is drawn below it (brady font). */
	public static final String[] TEXT_REACHED_LEVEL = {
		"YOU REACHED LEVEL",	// English
		"VOUS \u00CATES AU NIVEAU",	// French
		"DU ERREICHST STUFE",	// German
		"CHEGOU AO N\u00CDVEL",	// Portuguese
		"HAS LLEGADO AL NIVEL"	// Spanish
	};

	/** Sign of a closed building, split in two lines at the first space (brady font). */
	public static final String[] TEXT_ADD_ROOM = {
		"ADD BUILDING",	// English
		"NOUVEAU B\u00C2TIMENT",	// French
		"NEUES GEB\u00C4UDE",	// German
		"NOVO EDIF\u00CDCIO",	// Portuguese
		"NUEVO EDIFICIO"	// Spanish
	};

	/** Upgrade menu, first row (split at the first space) (brady font). */
	public static final String[] TEXT_CAPACITY = {
		"MORE SLOTS",	// English
		"PLUS DE PLACES",	// French
		"MEHR PL\u00C4TZE",	// German
		"MAIS VAGAS",	// Portuguese
		"M\u00C1S PLAZAS"	// Spanish
	};

	/** Upgrade menu, second row (split at the first space) (brady font). */
	public static final String[] TEXT_SPEED = {
		"FASTER WORK",	// English
		"TRAVAIL RAPIDE",	// French
		"SCHNELLERE ARBEIT",	// German
		"TRABALHO R\u00C1PIDO",	// Portuguese
		"TRABAJO R\u00C1PIDO"	// Spanish
	};

	/** Upgrade menu, third row (split at the first space) (brady font). */
	public static final String[] TEXT_STRESS_HANDLING = {
		"STRESS HANDLING",	// English
		"GESTION DU STRESS",	// French
		"STRESS ABBAU",	// German
		"CONTROLO DE STRESS",	// Portuguese
		"CONTROL DEL ESTR\u00C9S"	// Spanish
	};

	/** Title of the landing upgrade panel of the map (cartoon font). */
	public static final String[] TEXT_UPGRADE_AVAILABLE = {
		"UPGRADE AVAILABLE",	// English
		"AM\u00C9LIORATION",	// French
		"AUSBAU M\u00D6GLICH",	// German
		"MELHORIA DISPON\u00CDVEL",	// Portuguese
		"MEJORA DISPONIBLE"	// Spanish
	};

	/** Landing upgrade panel of the map (brady font). */
	public static final String[] TEXT_DELIVERY_SPEED = {
		"LANDING SPEED",	// English
		"VITESSE D'ATTERRISSAGE",	// French
		"LANDETEMPO",	// German
		"RAPIDEZ DE ATERRAGEM",	// Portuguese
		"RAPIDEZ DE ATERRIZAJE"	// Spanish
	};

	/** Landing upgrade panel: TEXT_UPTO_1 + TEXT_AMBULANCE + TEXT_UPTO_2 (brady font). */
	public static final String[] TEXT_UPTO_1 = {
		"UP TO 2 ",	// English
		"JUSQU'\u00C0 2 ",	// French
		"BIS ZU 2 ",	// German
		"AT\u00C9 2 ",	// Portuguese
		"HASTA 2 "	// Spanish
	};

	/** The vehicle of the map: planes (brady font). */
	public static final String[] TEXT_AMBULANCE = {
		"PLANES",	// English
		"AVIONS",	// French
		"FLUGZEUGE",	// German
		"AVI\u00D5ES",	// Portuguese
		"AVIONES"	// Spanish
	};

	/** Landing upgrade panel, end of the sentence (brady font). */
	public static final String[] TEXT_UPTO_2 = {
		" AT ONCE",	// English
		" \u00C0 LA FOIS",	// French
		" ZUGLEICH",	// German
		" DE CADA VEZ",	// Portuguese
		" A LA VEZ"	// Spanish
	};

	/** Landing upgrade panel: TEXT_UPGRADE_COST + "  $" + cost (brady font). */
	public static final String[] TEXT_UPGRADE_COST = {
		"UPGRADE COST",	// English
		"CO\u00DBT",	// French
		"KOSTEN",	// German
		"CUSTO",	// Portuguese
		"COSTE"	// Spanish
	};

	/** Landing upgrade panel: TEXT_YOUR_CASH + "   $" + money (brady font). */
	public static final String[] TEXT_YOUR_CASH = {
		"YOUR CASH",	// English
		"VOTRE ARGENT",	// French
		"DEIN GELD",	// German
		"O SEU DINHEIRO",	// Portuguese
		"TU DINERO"	// Spanish
	};

	/** Title of the upgrade menu of each room 0..4 (cartoon font). */
	public static final String[][] TEXT_ROOM_UPGRADES = {
		// English
		{ "DEPARTURE", "MAINTENANCE", "BAGGAGE", "REPAIR", "WASH" },
		// French
		{ "D\u00C9PARTS", "MAINTENANCE", "BAGAGES", "R\u00C9PARATION", "LAVAGE" },
		// German
		{ "ABFLUG", "WARTUNG", "GEP\u00C4CK", "REPARATUR", "WASCHANLAGE" },
		// Portuguese
		{ "PARTIDAS", "MANUTEN\u00C7\u00C3O", "BAGAGEM", "REPARA\u00C7\u00C3O", "LAVAGEM" },
		// Spanish
		{ "SALIDAS", "MANTENIMIENTO", "EQUIPAJE", "REPARACI\u00D3N", "LAVADO" }
	};

	/** Quit confirmation, one line each (brady font). */
	public static final String[][] TEXT_QUIT_MESSAGE = {
		// English
		{ "DO YOU REALLY WANT", "TO QUIT THE GAME?" },
		// French
		{ "VOULEZ-VOUS VRAIMENT", "QUITTER LE JEU?" },
		// German
		{ "WILLST DU DAS SPIEL", "WIRKLICH BEENDEN?" },
		// Portuguese
		{ "QUER MESMO", "SAIR DO JOGO?" },
		// Spanish
		{ "\u00BFSEGURO QUE QUIERES", "SALIR DEL JUEGO?" }
	};

	/** Reset confirmation, one line each (brady font). */
	public static final String[][] TEXT_RESET_MESSAGE = {
		// English
		{ "ALL YOUR PROGRESS", "WILL BE LOST.", "RESET THE GAME?" },
		// French
		{ "TOUTE VOTRE PARTIE", "SERA EFFAC\u00C9E.", "R\u00C9INITIALISER?" },
		// German
		{ "DEIN GANZER", "FORTSCHRITT GEHT", "VERLOREN. SICHER?" },
		// Portuguese
		{ "TODO O PROGRESSO", "SER\u00C1 PERDIDO.", "REINICIAR O JOGO?" },
		// Spanish
		{ "SE PERDER\u00C1 TODO", "TU PROGRESO.", "\u00BFREINICIAR EL JUEGO?" }
	};

	/** More-games confirmation, one line each (brady font). */
	public static final String[][] TEXT_MORE_MESSAGE = {
		// English
		{ "VISIT OUR WEBSITE", "FOR MORE GAMES?", "THE GAME WILL CLOSE." },
		// French
		{ "VISITER NOTRE SITE", "POUR PLUS DE JEUX?", "LE JEU VA SE FERMER." },
		// German
		{ "UNSERE WEBSEITE", "MIT MEHR SPIELEN", "BESUCHEN? DAS SPIEL", "WIRD DANN BEENDET." },
		// Portuguese
		{ "VISITAR O NOSSO SITE", "PARA MAIS JOGOS?", "O JOGO VAI FECHAR." },
		// Spanish
		{ "\u00BFVISITAR NUESTRA WEB", "PARA M\u00C1S JUEGOS?", "EL JUEGO SE CERRAR\u00C1." }
	};

	/** Victory panel, one line each (brady font). */
	public static final String[][] TEXT_VICTORY = {
		// English
		{ "YOU ARE THE BEST", "AIRPORT MANAGER", "IN THE WORLD!", "THANKS FOR PLAYING!" },
		// French
		{ "VOUS \u00CATES LE MEILLEUR", "DIRECTEUR D'A\u00C9ROPORT", "DU MONDE!", "MERCI D'AVOIR JOU\u00C9!" },
		// German
		{ "DU BIST DER BESTE", "FLUGHAFENCHEF", "DER WELT!", "DANKE F\u00DCRS SPIELEN!" },
		// Portuguese
		{ "\u00C9 O MELHOR GERENTE", "DE AEROPORTO", "DO MUNDO!", "OBRIGADO POR JOGAR!" },
		// Spanish
		{ "\u00A1ERES EL MEJOR", "GERENTE DE AEROPUERTO", "DEL MUNDO!", "\u00A1GRACIAS POR JUGAR!" }
	};

	/*
	 *	Tutorial: message id - 100 is the index of TUTORIAL_SPEAKER and TUTORIAL_DIALOG
	 *	(KitchenView.checkMessage, MapView.checkMessage); 0 and 11 are not used.
	 */

	/** Speaker of each tutorial message: 0 manager, 1 air control, 2 pilot. */
	public static final int[] TUTORIAL_SPEAKER = {
		0, 1, 1, 1, 1, 1, 1, 2, 1, 2,	// 0..9
		2, 0, 1, 1, 1, 1, 1, 1, 1, 1,	// 10..19
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1,	// 20..29
		1, 1, 1, 1, 1, 1, 1, 2, 1, 2,	// 30..39
		1, 2, 1, 2, 1, 1, 1, 1, 1, 1,	// 40..49
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1,	// 50..59
		2	// 60
	};

	/** Tutorial messages (brady font, upper-cased and word-wrapped by the code). */
	public static final String[][] TUTORIAL_DIALOG = {
		{	// English
			"",	// 100 unused
			"WELCOME TO YOUR NEW AIRPORT, MANAGER! I'M UP IN THE CONTROL TOWER AND I'LL HELP YOU GET STARTED.",	// 101 level 1, two planes have just been added to the arrival queue (chain 101..107)
			"TWO PLANES HAVE JUST LANDED. THEY ARE WAITING IN THE ARRIVAL QUEUE.",	// 102
			"EACH PLANE HAS TASKS, LIKE LOADING BAGGAGE, THAT MUST BE DONE BEFORE IT CAN TAKE OFF AGAIN.",	// 103
			"TAP THE ARRIVAL AREA TO SEE THE WAITING PLANES. TAP A PLANE TO SEE ITS TASKS.",	// 104
			"THEN TAP THE BUILDING THAT DOES THE TASK, AND THE PLANE GOES THERE.",	// 105
			"WHEN ALL ITS TASKS ARE DONE, SEND THE PLANE TO THE DEPARTURE BUILDING TO TAKE OFF.",	// 106
			"HELLO TOWER! MY PLANE ONLY NEEDS TO TAKE OFF. PLEASE SEND ME TO DEPARTURE.",	// 107 the first plane in the queue only needs departure
			"THAT BUILDING IS FULL! WAIT FOR A FREE SLOT, OR BUY MORE SLOTS WITH AN UPGRADE.",	// 108 the building the player picked has no free slot
			"THANK YOU! WE ARE AT THE DEPARTURE GATE AND WILL TAKE OFF IN A MOMENT.",	// 109 level 1, a plane has just been moved to departure
			"WE HAVE NO BAGGAGE TO LOAD! PLEASE SEND US STRAIGHT TO DEPARTURE.",	// 110 level 1, the departure-only plane was sent to baggage (refused)
			"",	// 111 unused
			"ITS TASKS ARE SHOWN AT THE BOTTOM. THIS PLANE NEEDS ITS BAGGAGE LOADED: TAP THE BAGGAGE BUILDING.",	// 112 level 1, the player opened the task list of the plane that needs baggage (baggage building shown)
			"GOOD! THE BAGGAGE IS BEING LOADED. THE BAR SHOWS HOW FAR THE WORK HAS GOT.",	// 113 level 1, the plane has been moved to baggage
			"THE BAGGAGE IS BEING LOADED. WAIT UNTIL THE BAR IS FULL.",	// 114 the same, when 113 has already been shown
			"TASK DONE! THE BAGGAGE IS ON BOARD, SO THIS PLANE IS READY FOR ITS NEXT STEP.",	// 115 level 1, a task (the baggage) is finished, the plane is not done yet (chain 115..116)
			"TAP THE BAGGAGE BUILDING, TAP THE PLANE, THEN TAP DEPARTURE TO SEND IT THERE.",	// 116
			"IT TOOK OFF! EVERY PLANE THAT LEAVES EARNS YOU MONEY AND REPUTATION.",	// 117 level 1, the first plane has taken off
			"ANOTHER PLANE IS IN THE AIR. WELL DONE, MANAGER!",	// 118 level 1, another plane has taken off
			"GREAT WORK! YOU ARE GETTING THE HANG OF IT. HERE ARE A FEW MORE TIPS.",	// 119 level 1, the queue is empty and the last plane is on its way out (chain 119..123)
			"THE BAR UNDER EACH PLANE SHOWS THE PILOT'S PATIENCE. GREEN IS HAPPY, YELLOW IS WORRIED, RED IS ANGRY.",	// 120
			"IF A PLANE WAITS TOO LONG, YOU LOSE REPUTATION. KEEP THE PLANES MOVING!",	// 121
			"EARN REPUTATION TO REACH NEW LEVELS WITH MORE PLANES, NEW BUILDINGS AND NEW TASKS.",	// 122
			"SPEND YOUR MONEY ON UPGRADES TO MAKE YOUR AIRPORT BIGGER AND FASTER. GOOD LUCK!",	// 123
			"LEVEL 2! WORD IS SPREADING AND MORE PLANES WANT TO LAND HERE.",	// 124 level 2 reached; new planes only come after a purchase (chain 124..125)
			"BUT BEFORE THEY COME, YOUR AIRPORT HAS TO GROW.",	// 125
			"YOU HAVE EARNED SOME MONEY. LET'S OPEN A MAINTENANCE HANGAR, WHERE PLANES GET THEIR CHECK-UPS.",	// 126 level 2, open the maintenance building (chain 126..127, its sign is shown with 127)
			"TAP THE ADD BUILDING SIGN TO OPEN IT.",	// 127
			"THE MAINTENANCE HANGAR IS OPEN! FROM NOW ON SOME PLANES WILL NEED MAINTENANCE THERE.",	// 128 the maintenance building has just been opened (chain 128..129)
			"A BUILDING WORKS ON ONE PLANE AT A TIME WHILE THE OTHERS WAIT IN LINE. ONLY DEPARTURE HANDLES ALL ITS PLANES AT ONCE.",	// 129
			"YOU HAVE ENOUGH MONEY TO MAKE ROOM FOR MORE PLANES.",	// 130 level 2, maintenance is open and a third departure slot is affordable (chain 130..131, both signs shown with 131)
			"TAP THE UPGRADE SIGN ON THE DEPARTURE OR BAGGAGE BUILDING AND BUY ONE MORE SLOT.",	// 131
			"WELL DONE! WITH MORE ROOM, MORE PLANES CAN COME IN NOW.",	// 132 level 2, a third departure or baggage slot has been bought
			"LEVEL 3! EMERGENCY: A PLANE IN TROUBLE IS CALLING THE TOWER!",	// 133 level 3, the first emergency (chain 133..134, the map button is shown with 134)
			"TAP THE MAP BUTTON TO GUIDE IT TO A RUNWAY BEFORE ITS TIME RUNS OUT.",	// 134
			"THIS IS THE MAP. WHEN AN EMERGENCY COMES IN, A RUNWAY LIGHTS UP WITH A TIMER.",	// 135 level 3, first look at the map, no plane sent yet (chain 135..136)
			"TAP THE WAITING PLANE, THEN TAP THE LIT RUNWAY TO LAND IT BEFORE TIME RUNS OUT.",	// 136
			"TOWER, WE HAVE THE RUNWAY IN SIGHT. STARTING OUR APPROACH NOW!",	// 137 level 3, the emergency plane is on its way to the runway (chain 137..138)
			"ONCE IT LANDS, THE PLANE JOINS THE ARRIVAL QUEUE. GO BACK TO THE AIRPORT TO TAKE CARE OF IT.",	// 138
			"WE HAVE BEEN WAITING FAR TOO LONG! YOUR AIRPORT IS LOSING ITS GOOD NAME.",	// 139 a plane has run out of patience, points are lost (chain 139..140)
			"DON'T LET PLANES WAIT TOO LONG: IT COSTS REPUTATION, AND FROM LEVEL 4 MONEY TOO. SPEED AND STRESS UPGRADES HELP.",	// 140
			"TOUCHDOWN! THANKS, TOWER. WE ARE WAITING IN THE ARRIVAL QUEUE.",	// 141 the emergency plane has landed and joined the arrival queue
			"TOO LATE! THE EMERGENCY PLANE COULD NOT WAIT AND FLEW TO ANOTHER AIRPORT.",	// 142 an emergency ran out of time before a plane was sent
			"SORRY TOWER, WE RAN OUT OF TIME BEFORE LANDING. WE ARE HEADING TO ANOTHER AIRPORT.",	// 143 an emergency ran out of time while its plane was still flying in
			"GOOD NEWS: YOU CAN NOW OPEN A REPAIR HANGAR!",	// 144 the repair building can be opened and is affordable (chain 144..145)
			"TAP ITS ADD BUILDING SIGN. DAMAGED PLANES WILL THEN GET REPAIRED THERE.",	// 145
			"THE REPAIR HANGAR IS OPEN! FROM NOW ON SOME PLANES WILL NEED REPAIRS.",	// 146 the repair building is open
			"GOOD NEWS: YOU CAN NOW OPEN A WASH BAY!",	// 147 the wash building can be opened and is affordable (chain 147..148)
			"TAP ITS ADD BUILDING SIGN. DIRTY PLANES WILL THEN GET WASHED THERE.",	// 148
			"THE WASH BAY IS OPEN! FROM NOW ON SOME PLANES WILL NEED A WASH.",	// 149 the wash building is open
			"THESE ARE THE PLANES WAITING IN THE ARRIVAL QUEUE.",	// 150 the player switched to the arrival queue (its planes are shown; chain 150..151)
			"TAP A PLANE TO SEE ITS TASKS, THEN TAP THE BUILDING WHERE IT SHOULD GO.",	// 151
			"THE PLANES ARE WAITING AT ARRIVAL! TAP THE ARRIVAL AREA FIRST, THEN PICK A PLANE.",	// 152 start of the game, a building was tapped while the planes still wait at arrival (shown again each time)
			"THIS PLANE HAS NO OTHER TASKS. IT ONLY NEEDS TO TAKE OFF.",	// 153 level 1, the task list of the departure-only plane is open (chain 153..154, departure shown with 154)
			"TAP THE DEPARTURE BUILDING TO SEND IT THERE.",	// 154
			"NOW TAP THE LIT RUNWAY TO BRING THE PLANE DOWN.",	// 155 on the map a plane has been picked
			"AN EMERGENCY IS WAITING! TAP THE PLANE TO GUIDE IT IN.",	// 156 level 3 map, an emergency waits and no plane is picked (reminder)
			"NEW BUTTONS! SPEED UP, TOP LEFT, MAKES ALL WORK TWICE AS FAST FOR 15 SECONDS.",	// 157 level 4+, the special buttons appear (chain 157..158)
			"CALM DOWN, TOP RIGHT, GIVES EVERY PLANE MORE PATIENCE. EACH BUTTON WORKS ONCE A MINUTE.",	// 158
			"THAT BUILDING IS OVERLOADED WITH ANGRY PILOTS! CLEAR SOME PLANES FIRST OR UPGRADE ITS STRESS HANDLING.",	// 159 the chosen building is overloaded with impatient planes (refused)
			"WE CAN'T TAKE OFF YET! OUR OTHER TASKS MUST BE DONE FIRST."	// 160 a plane with unfinished tasks was sent to departure (refused)
		},
		{	// French
			"",	// 100
			"BIENVENUE DANS VOTRE NOUVEL A\u00C9ROPORT, DIRECTEUR! JE SUIS \u00C0 LA TOUR DE CONTR\u00D4LE ET JE VAIS VOUS GUIDER.",	// 101
			"DEUX AVIONS VIENNENT D'ATTERRIR. ILS ATTENDENT DANS LA FILE DES ARRIV\u00C9ES.",	// 102
			"CHAQUE AVION A DES T\u00C2CHES, COMME CHARGER LES BAGAGES, \u00C0 FAIRE AVANT DE POUVOIR RED\u00C9COLLER.",	// 103
			"TOUCHEZ LA ZONE DES ARRIV\u00C9ES POUR VOIR LES AVIONS EN ATTENTE. TOUCHEZ UN AVION POUR VOIR SES T\u00C2CHES.",	// 104
			"TOUCHEZ ENSUITE LE B\u00C2TIMENT QUI FAIT LA T\u00C2CHE, ET L'AVION S'Y REND.",	// 105
			"QUAND TOUTES SES T\u00C2CHES SONT FAITES, ENVOYEZ L'AVION AU B\u00C2TIMENT DES D\u00C9PARTS POUR D\u00C9COLLER.",	// 106
			"BONJOUR LA TOUR! MON AVION DOIT SEULEMENT D\u00C9COLLER. ENVOYEZ-MOI AUX D\u00C9PARTS, S'IL VOUS PLA\u00CET.",	// 107
			"CE B\u00C2TIMENT EST PLEIN! ATTENDEZ UNE PLACE LIBRE OU ACHETEZ PLUS DE PLACES.",	// 108
			"MERCI! NOUS SOMMES \u00C0 LA PORTE DE D\u00C9PART ET NOUS D\u00C9COLLONS DANS UN INSTANT.",	// 109
			"NOUS N'AVONS AUCUN BAGAGE \u00C0 CHARGER! ENVOYEZ-NOUS DIRECTEMENT AUX D\u00C9PARTS.",	// 110
			"",	// 111
			"SES T\u00C2CHES SONT AFFICH\u00C9ES EN BAS. CET AVION DOIT CHARGER SES BAGAGES: TOUCHEZ LE B\u00C2TIMENT DES BAGAGES.",	// 112
			"BIEN! LES BAGAGES SONT EN COURS DE CHARGEMENT. LA BARRE MONTRE L'AVANCEMENT.",	// 113
			"CHARGEMENT DES BAGAGES EN COURS. ATTENDEZ QUE LA BARRE SOIT PLEINE.",	// 114
			"T\u00C2CHE TERMIN\u00C9E! LES BAGAGES SONT \u00C0 BORD, L'AVION EST PR\u00CAT POUR L'\u00C9TAPE SUIVANTE.",	// 115
			"TOUCHEZ LE B\u00C2TIMENT DES BAGAGES, PUIS L'AVION, PUIS LES D\u00C9PARTS POUR L'Y ENVOYER.",	// 116
			"IL A D\u00C9COLL\u00C9! CHAQUE AVION QUI PART VOUS RAPPORTE DE L'ARGENT ET DE LA R\u00C9PUTATION.",	// 117
			"ENCORE UN AVION DANS LES AIRS. BRAVO, DIRECTEUR!",	// 118
			"EXCELLENT TRAVAIL! VOUS APPRENEZ VITE. VOICI ENCORE QUELQUES CONSEILS.",	// 119
			"LA BARRE SOUS CHAQUE AVION MONTRE LA PATIENCE DU PILOTE. VERT: CONTENT, JAUNE: INQUIET, ROUGE: F\u00C2CH\u00C9.",	// 120
			"SI UN AVION ATTEND TROP LONGTEMPS, VOUS PERDEZ DE LA R\u00C9PUTATION. FAITES VITE!",	// 121
			"GAGNEZ DE LA R\u00C9PUTATION POUR PASSER DE NIVEAU: PLUS D'AVIONS, DE B\u00C2TIMENTS ET DE T\u00C2CHES.",	// 122
			"D\u00C9PENSEZ VOTRE ARGENT EN AM\u00C9LIORATIONS POUR AGRANDIR ET ACC\u00C9L\u00C9RER VOTRE A\u00C9ROPORT. BONNE CHANCE!",	// 123
			"NIVEAU 2! LA NOUVELLE SE R\u00C9PAND ET PLUS D'AVIONS VEULENT ATTERRIR ICI.",	// 124
			"MAIS AVANT LEUR ARRIV\u00C9E, VOTRE A\u00C9ROPORT DOIT S'AGRANDIR.",	// 125
			"VOUS AVEZ GAGN\u00C9 DE L'ARGENT. OUVRONS UN HANGAR DE MAINTENANCE, O\u00D9 LES AVIONS SONT R\u00C9VIS\u00C9S.",	// 126
			"TOUCHEZ LE PANNEAU NOUVEAU B\u00C2TIMENT POUR L'OUVRIR.",	// 127
			"LE HANGAR DE MAINTENANCE EST OUVERT! D\u00C9SORMAIS, CERTAINS AVIONS DEVRONT Y PASSER.",	// 128
			"UN B\u00C2TIMENT S'OCCUPE D'UN AVION \u00C0 LA FOIS, LES AUTRES FONT LA QUEUE. SEULS LES D\u00C9PARTS TRAITENT TOUS LEURS AVIONS EN M\u00CAME TEMPS.",	// 129
			"VOUS AVEZ ASSEZ D'ARGENT POUR ACCUEILLIR PLUS D'AVIONS.",	// 130
			"TOUCHEZ LE PANNEAU D'AM\u00C9LIORATION DES D\u00C9PARTS OU DES BAGAGES ET ACHETEZ UNE PLACE DE PLUS.",	// 131
			"BRAVO! AVEC PLUS DE PLACE, PLUS D'AVIONS PEUVENT VENIR.",	// 132
			"NIVEAU 3! URGENCE: UN AVION EN DIFFICULT\u00C9 APPELLE LA TOUR!",	// 133
			"TOUCHEZ LE BOUTON DE LA CARTE POUR LE GUIDER VERS UNE PISTE AVANT LA FIN DU TEMPS.",	// 134
			"VOICI LA CARTE. LORS D'UNE URGENCE, UNE PISTE S'ALLUME AVEC UN CHRONO.",	// 135
			"TOUCHEZ L'AVION EN ATTENTE, PUIS LA PISTE ALLUM\u00C9E POUR LE FAIRE ATTERRIR \u00C0 TEMPS.",	// 136
			"LA TOUR, NOUS VOYONS LA PISTE. NOUS COMMEN\u00C7ONS L'APPROCHE!",	// 137
			"UNE FOIS POS\u00C9, L'AVION REJOINT LA FILE DES ARRIV\u00C9ES. RETOURNEZ \u00C0 L'A\u00C9ROPORT POUR VOUS EN OCCUPER.",	// 138
			"NOUS ATTENDONS DEPUIS BIEN TROP LONGTEMPS! VOTRE A\u00C9ROPORT PERD SA R\u00C9PUTATION.",	// 139
			"\u00C9VITEZ LES LONGUES ATTENTES: ELLES CO\u00DBTENT DE LA R\u00C9PUTATION, ET DE L'ARGENT D\u00C8S LE NIVEAU 4. LES AM\u00C9LIORATIONS AIDENT.",	// 140
			"ATTERRISSAGE R\u00C9USSI! MERCI LA TOUR. NOUS ATTENDONS DANS LA FILE DES ARRIV\u00C9ES.",	// 141
			"TROP TARD! L'AVION EN URGENCE N'A PAS PU ATTENDRE ET EST PARTI VERS UN AUTRE A\u00C9ROPORT.",	// 142
			"D\u00C9SOL\u00C9 LA TOUR, LE TEMPS EST \u00C9COUL\u00C9 AVANT L'ATTERRISSAGE. NOUS PARTONS VERS UN AUTRE A\u00C9ROPORT.",	// 143
			"BONNE NOUVELLE: VOUS POUVEZ OUVRIR UN HANGAR DE R\u00C9PARATION!",	// 144
			"TOUCHEZ SON PANNEAU NOUVEAU B\u00C2TIMENT. LES AVIONS AB\u00CEM\u00C9S Y SERONT R\u00C9PAR\u00C9S.",	// 145
			"LE HANGAR DE R\u00C9PARATION EST OUVERT! D\u00C9SORMAIS, CERTAINS AVIONS DEVRONT \u00CATRE R\u00C9PAR\u00C9S.",	// 146
			"BONNE NOUVELLE: VOUS POUVEZ OUVRIR UNE STATION DE LAVAGE!",	// 147
			"TOUCHEZ SON PANNEAU NOUVEAU B\u00C2TIMENT. LES AVIONS SALES Y SERONT LAV\u00C9S.",	// 148
			"LA STATION DE LAVAGE EST OUVERTE! D\u00C9SORMAIS, CERTAINS AVIONS DEVRONT \u00CATRE LAV\u00C9S.",	// 149
			"VOICI LES AVIONS QUI ATTENDENT DANS LA FILE DES ARRIV\u00C9ES.",	// 150
			"TOUCHEZ UN AVION POUR VOIR SES T\u00C2CHES, PUIS LE B\u00C2TIMENT O\u00D9 IL DOIT ALLER.",	// 151
			"LES AVIONS ATTENDENT AUX ARRIV\u00C9ES! TOUCHEZ D'ABORD LA ZONE DES ARRIV\u00C9ES, PUIS CHOISISSEZ UN AVION.",	// 152
			"CET AVION N'A PAS D'AUTRE T\u00C2CHE. IL DOIT SEULEMENT D\u00C9COLLER.",	// 153
			"TOUCHEZ LE B\u00C2TIMENT DES D\u00C9PARTS POUR L'Y ENVOYER.",	// 154
			"TOUCHEZ MAINTENANT LA PISTE ALLUM\u00C9E POUR FAIRE ATTERRIR L'AVION.",	// 155
			"UNE URGENCE ATTEND! TOUCHEZ L'AVION POUR LE GUIDER.",	// 156
			"NOUVEAUX BOUTONS! ACC\u00C9L\u00C9RER, EN HAUT \u00C0 GAUCHE, DOUBLE LA VITESSE DU TRAVAIL PENDANT 15 SECONDES.",	// 157
			"CALMER, EN HAUT \u00C0 DROITE, DONNE PLUS DE PATIENCE \u00C0 TOUS LES AVIONS. CHAQUE BOUTON SERT UNE FOIS PAR MINUTE.",	// 158
			"CE B\u00C2TIMENT EST D\u00C9BORD\u00C9 PAR DES PILOTES F\u00C2CH\u00C9S! LIB\u00C9REZ D'ABORD DES AVIONS OU AM\u00C9LIOREZ SA GESTION DU STRESS.",	// 159
			"NOUS NE POUVONS PAS ENCORE D\u00C9COLLER! NOS AUTRES T\u00C2CHES DOIVENT D'ABORD \u00CATRE FAITES."	// 160
		},
		{	// German
			"",	// 100
			"WILLKOMMEN AUF DEINEM NEUEN FLUGHAFEN, CHEF! ICH SITZE OBEN IM TOWER UND HELFE DIR BEIM START.",	// 101
			"ZWEI FLUGZEUGE SIND GERADE GELANDET. SIE WARTEN IN DER ANKUNFT.",	// 102
			"JEDES FLUGZEUG HAT AUFGABEN, ZUM BEISPIEL GEP\u00C4CK LADEN, DIE VOR DEM ABFLUG ERLEDIGT SEIN M\u00DCSSEN.",	// 103
			"TIPPE AUF DIE ANKUNFT, UM DIE WARTENDEN FLUGZEUGE ZU SEHEN. TIPPE AUF EIN FLUGZEUG, UM SEINE AUFGABEN ZU SEHEN.",	// 104
			"TIPPE DANN AUF DAS GEB\u00C4UDE F\u00DCR DIE AUFGABE, UND DAS FLUGZEUG ROLLT DORTHIN.",	// 105
			"SIND ALLE AUFGABEN ERLEDIGT, SCHICKE DAS FLUGZEUG ZUM ABFLUG, DAMIT ES STARTEN KANN.",	// 106
			"HALLO TOWER! MEIN FLUGZEUG MUSS NUR STARTEN. SCHICK MICH BITTE ZUM ABFLUG.",	// 107
			"DAS GEB\u00C4UDE IST VOLL! WARTE AUF EINEN FREIEN PLATZ ODER KAUFE MEHR PL\u00C4TZE.",	// 108
			"DANKE! WIR STEHEN AM ABFLUGGATE UND STARTEN GLEICH.",	// 109
			"WIR HABEN KEIN GEP\u00C4CK ZU LADEN! SCHICK UNS DIREKT ZUM ABFLUG.",	// 110
			"",	// 111
			"SEINE AUFGABEN STEHEN UNTEN. DIESES FLUGZEUG MUSS GEP\u00C4CK LADEN: TIPPE AUF DAS GEP\u00C4CKGEB\u00C4UDE.",	// 112
			"GUT! DAS GEP\u00C4CK WIRD GELADEN. DER BALKEN ZEIGT DEN FORTSCHRITT.",	// 113
			"DAS GEP\u00C4CK WIRD GELADEN. WARTE, BIS DER BALKEN VOLL IST.",	// 114
			"AUFGABE ERLEDIGT! DAS GEP\u00C4CK IST AN BORD, DAS FLUGZEUG IST BEREIT F\u00DCR DEN N\u00C4CHSTEN SCHRITT.",	// 115
			"TIPPE AUF DAS GEP\u00C4CKGEB\u00C4UDE, DANN AUF DAS FLUGZEUG UND DANN AUF DEN ABFLUG.",	// 116
			"ES IST GESTARTET! JEDES FLUGZEUG, DAS ABFLIEGT, BRINGT DIR GELD UND RUF.",	// 117
			"NOCH EIN FLUGZEUG IN DER LUFT. GUT GEMACHT, CHEF!",	// 118
			"SUPER ARBEIT! DU HAST DEN DREH RAUS. HIER NOCH EIN PAAR TIPPS.",	// 119
			"DER BALKEN UNTER JEDEM FLUGZEUG ZEIGT DIE GEDULD DES PILOTEN. GR\u00DCN IST FROH, GELB BESORGT, ROT W\u00DCTEND.",	// 120
			"WARTET EIN FLUGZEUG ZU LANGE, VERLIERST DU RUF. HALTE DEN BETRIEB AM LAUFEN!",	// 121
			"SAMMLE RUF, UM NEUE STUFEN MIT MEHR FLUGZEUGEN, NEUEN GEB\u00C4UDEN UND AUFGABEN ZU ERREICHEN.",	// 122
			"GIB DEIN GELD F\u00DCR AUSBAUTEN AUS, DAMIT DEIN FLUGHAFEN GR\u00D6SSER UND SCHNELLER WIRD. VIEL GL\u00DCCK!",	// 123
			"STUFE 2! ES SPRICHT SICH HERUM, UND MEHR FLUGZEUGE WOLLEN HIER LANDEN.",	// 124
			"ABER BEVOR SIE KOMMEN, MUSS DEIN FLUGHAFEN WACHSEN.",	// 125
			"DU HAST ETWAS GELD VERDIENT. ER\u00D6FFNEN WIR EINE WARTUNGSHALLE, IN DER FLUGZEUGE GEWARTET WERDEN.",	// 126
			"TIPPE AUF DAS SCHILD NEUES GEB\u00C4UDE, UM SIE ZU ER\u00D6FFNEN.",	// 127
			"DIE WARTUNGSHALLE IST OFFEN! AB JETZT M\u00DCSSEN MANCHE FLUGZEUGE DORT GEWARTET WERDEN.",	// 128
			"EIN GEB\u00C4UDE BEARBEITET IMMER NUR EIN FLUGZEUG, DIE ANDEREN WARTEN. NUR DER ABFLUG BEDIENT ALLE SEINE FLUGZEUGE ZUGLEICH.",	// 129
			"DU HAST GENUG GELD, UM PLATZ F\u00DCR MEHR FLUGZEUGE ZU SCHAFFEN.",	// 130
			"TIPPE AUF DAS AUSBAU-ZEICHEN AM ABFLUG ODER AM GEP\u00C4CK UND KAUFE EINEN PLATZ MEHR.",	// 131
			"GUT GEMACHT! MIT MEHR PLATZ K\u00D6NNEN JETZT MEHR FLUGZEUGE KOMMEN.",	// 132
			"STUFE 3! NOTFALL: EIN FLUGZEUG IN NOT RUFT DEN TOWER!",	// 133
			"TIPPE AUF DIE KARTEN-TASTE UND LEITE ES ZU EINER LANDEBAHN, BEVOR DIE ZEIT ABL\u00C4UFT.",	// 134
			"DAS IST DIE KARTE. BEI EINEM NOTFALL LEUCHTET EINE LANDEBAHN MIT EINER UHR AUF.",	// 135
			"TIPPE AUF DAS WARTENDE FLUGZEUG UND DANN AUF DIE LEUCHTENDE LANDEBAHN, UM ES RECHTZEITIG ZU LANDEN.",	// 136
			"TOWER, WIR HABEN DIE LANDEBAHN IN SICHT. WIR BEGINNEN DEN ANFLUG!",	// 137
			"NACH DER LANDUNG WARTET DAS FLUGZEUG IN DER ANKUNFT. GEH ZUR\u00DCCK ZUM FLUGHAFEN UND K\u00DCMMERE DICH DARUM.",	// 138
			"WIR WARTEN SCHON VIEL ZU LANGE! DEIN FLUGHAFEN VERLIERT SEINEN GUTEN RUF.",	// 139
			"LASS FLUGZEUGE NICHT ZU LANGE WARTEN: DAS KOSTET RUF UND AB STUFE 4 AUCH GELD. AUSBAUTEN F\u00DCR TEMPO UND STRESS HELFEN.",	// 140
			"AUFGESETZT! DANKE, TOWER. WIR WARTEN JETZT IN DER ANKUNFT.",	// 141
			"ZU SP\u00C4T! DAS NOTFALL-FLUGZEUG KONNTE NICHT WARTEN UND IST ZU EINEM ANDEREN FLUGHAFEN GEFLOGEN.",	// 142
			"TUT MIR LEID, TOWER, DIE ZEIT IST VOR DER LANDUNG ABGELAUFEN. WIR FLIEGEN ZU EINEM ANDEREN FLUGHAFEN.",	// 143
			"GUTE NACHRICHT: DU KANNST JETZT EINE REPARATURHALLE ER\u00D6FFNEN!",	// 144
			"TIPPE AUF IHR SCHILD NEUES GEB\u00C4UDE. BESCH\u00C4DIGTE FLUGZEUGE WERDEN DANN DORT REPARIERT.",	// 145
			"DIE REPARATURHALLE IST OFFEN! AB JETZT BRAUCHEN MANCHE FLUGZEUGE EINE REPARATUR.",	// 146
			"GUTE NACHRICHT: DU KANNST JETZT EINE WASCHANLAGE ER\u00D6FFNEN!",	// 147
			"TIPPE AUF IHR SCHILD NEUES GEB\u00C4UDE. SCHMUTZIGE FLUGZEUGE WERDEN DANN DORT GEWASCHEN.",	// 148
			"DIE WASCHANLAGE IST OFFEN! AB JETZT M\u00DCSSEN MANCHE FLUGZEUGE GEWASCHEN WERDEN.",	// 149
			"DAS SIND DIE FLUGZEUGE, DIE IN DER ANKUNFT WARTEN.",	// 150
			"TIPPE AUF EIN FLUGZEUG, UM SEINE AUFGABEN ZU SEHEN, UND DANN AUF DAS GEB\u00C4UDE, WOHIN ES SOLL.",	// 151
			"DIE FLUGZEUGE WARTEN IN DER ANKUNFT! TIPPE ZUERST AUF DIE ANKUNFT UND W\u00C4HLE DANN EIN FLUGZEUG.",	// 152
			"DIESES FLUGZEUG HAT KEINE ANDEREN AUFGABEN. ES MUSS NUR STARTEN.",	// 153
			"TIPPE AUF DAS ABFLUGGEB\u00C4UDE, UM ES DORTHIN ZU SCHICKEN.",	// 154
			"TIPPE JETZT AUF DIE LEUCHTENDE LANDEBAHN, UM DAS FLUGZEUG ZU LANDEN.",	// 155
			"EIN NOTFALL WARTET! TIPPE AUF DAS FLUGZEUG, UM ES HEREINZUHOLEN.",	// 156
			"NEUE TASTEN! TEMPO, OBEN LINKS, MACHT ALLE ARBEITEN 15 SEKUNDEN LANG DOPPELT SO SCHNELL.",	// 157
			"BERUHIGEN, OBEN RECHTS, GIBT ALLEN FLUGZEUGEN MEHR GEDULD. JEDE TASTE GEHT EINMAL PRO MINUTE.",	// 158
			"DAS GEB\u00C4UDE IST MIT W\u00DCTENDEN PILOTEN \u00DCBERLASTET! FERTIGE ERST FLUGZEUGE AB ODER BAUE DEN STRESSABBAU AUS.",	// 159
			"WIR K\u00D6NNEN NOCH NICHT STARTEN! ERST M\u00DCSSEN UNSERE ANDEREN AUFGABEN ERLEDIGT SEIN."	// 160
		},
		{	// Portuguese
			"",	// 100
			"BEM-VINDO AO SEU NOVO AEROPORTO, GERENTE! ESTOU NA TORRE DE CONTROLO E VOU AJUD\u00C1-LO A COME\u00C7AR.",	// 101
			"DOIS AVI\u00D5ES ACABARAM DE ATERRAR. EST\u00C3O \u00C0 ESPERA NA FILA DE CHEGADAS.",	// 102
			"CADA AVI\u00C3O TEM TAREFAS, COMO CARREGAR A BAGAGEM, QUE T\u00CAM DE SER FEITAS ANTES DE VOLTAR A DESCOLAR.",	// 103
			"TOQUE NA ZONA DE CHEGADAS PARA VER OS AVI\u00D5ES EM ESPERA. TOQUE NUM AVI\u00C3O PARA VER AS SUAS TAREFAS.",	// 104
			"DEPOIS TOQUE NO EDIF\u00CDCIO QUE FAZ A TAREFA E O AVI\u00C3O VAI PARA L\u00C1.",	// 105
			"QUANDO TODAS AS TAREFAS ESTIVEREM FEITAS, ENVIE O AVI\u00C3O PARA AS PARTIDAS PARA DESCOLAR.",	// 106
			"OL\u00C1 TORRE! O MEU AVI\u00C3O S\u00D3 PRECISA DE DESCOLAR. ENVIE-ME PARA AS PARTIDAS, POR FAVOR.",	// 107
			"ESSE EDIF\u00CDCIO EST\u00C1 CHEIO! ESPERE POR UMA VAGA LIVRE OU COMPRE MAIS VAGAS.",	// 108
			"OBRIGADO! ESTAMOS NA PORTA DE PARTIDA E VAMOS DESCOLAR DENTRO DE MOMENTOS.",	// 109
			"N\u00C3O TEMOS BAGAGEM PARA CARREGAR! ENVIE-NOS DIRETAMENTE PARA AS PARTIDAS.",	// 110
			"",	// 111
			"AS TAREFAS APARECEM EM BAIXO. ESTE AVI\u00C3O TEM DE CARREGAR A BAGAGEM: TOQUE NO EDIF\u00CDCIO DA BAGAGEM.",	// 112
			"BOA! A BAGAGEM EST\u00C1 A SER CARREGADA. A BARRA MOSTRA O PROGRESSO.",	// 113
			"A BAGAGEM EST\u00C1 A SER CARREGADA. ESPERE AT\u00C9 A BARRA FICAR CHEIA.",	// 114
			"TAREFA CONCLU\u00CDDA! A BAGAGEM EST\u00C1 A BORDO E O AVI\u00C3O EST\u00C1 PRONTO PARA O PASSO SEGUINTE.",	// 115
			"TOQUE NO EDIF\u00CDCIO DA BAGAGEM, DEPOIS NO AVI\u00C3O E DEPOIS NAS PARTIDAS PARA O ENVIAR PARA L\u00C1.",	// 116
			"DESCOLOU! CADA AVI\u00C3O QUE PARTE D\u00C1-LHE DINHEIRO E REPUTA\u00C7\u00C3O.",	// 117
			"MAIS UM AVI\u00C3O NO AR. MUITO BEM, GERENTE!",	// 118
			"EXCELENTE TRABALHO! EST\u00C1 A APRENDER DEPRESSA. AQUI FICAM MAIS ALGUMAS DICAS.",	// 119
			"A BARRA SOB CADA AVI\u00C3O MOSTRA A PACI\u00CANCIA DO PILOTO: VERDE CONTENTE, AMARELO PREOCUPADO, VERMELHO ZANGADO.",	// 120
			"SE UM AVI\u00C3O ESPERAR DEMASIADO, PERDE REPUTA\u00C7\u00C3O. MANTENHA OS AVI\u00D5ES EM MOVIMENTO!",	// 121
			"GANHE REPUTA\u00C7\u00C3O PARA CHEGAR A NOVOS N\u00CDVEIS, COM MAIS AVI\u00D5ES, EDIF\u00CDCIOS E TAREFAS.",	// 122
			"GASTE O SEU DINHEIRO EM MELHORIAS PARA TORNAR O AEROPORTO MAIOR E MAIS R\u00C1PIDO. BOA SORTE!",	// 123
			"N\u00CDVEL 2! A NOT\u00CDCIA ESPALHA-SE E MAIS AVI\u00D5ES QUEREM ATERRAR AQUI.",	// 124
			"MAS ANTES DE ELES CHEGAREM, O SEU AEROPORTO TEM DE CRESCER.",	// 125
			"J\u00C1 GANHOU ALGUM DINHEIRO. VAMOS ABRIR UM HANGAR DE MANUTEN\u00C7\u00C3O, ONDE OS AVI\u00D5ES S\u00C3O REVISTOS.",	// 126
			"TOQUE NO SINAL NOVO EDIF\u00CDCIO PARA O ABRIR.",	// 127
			"O HANGAR DE MANUTEN\u00C7\u00C3O EST\u00C1 ABERTO! A PARTIR DE AGORA ALGUNS AVI\u00D5ES V\u00C3O PRECISAR DE MANUTEN\u00C7\u00C3O.",	// 128
			"CADA EDIF\u00CDCIO TRATA DE UM AVI\u00C3O DE CADA VEZ, OS OUTROS ESPERAM. S\u00D3 AS PARTIDAS TRATAM DE TODOS AO MESMO TEMPO.",	// 129
			"TEM DINHEIRO SUFICIENTE PARA RECEBER MAIS AVI\u00D5ES.",	// 130
			"TOQUE NO SINAL DE MELHORIA DAS PARTIDAS OU DA BAGAGEM E COMPRE MAIS UMA VAGA.",	// 131
			"MUITO BEM! COM MAIS ESPA\u00C7O, AGORA PODEM VIR MAIS AVI\u00D5ES.",	// 132
			"N\u00CDVEL 3! EMERG\u00CANCIA: UM AVI\u00C3O EM APUROS EST\u00C1 A CHAMAR A TORRE!",	// 133
			"TOQUE NO BOT\u00C3O DO MAPA PARA O GUIAR AT\u00C9 UMA PISTA ANTES QUE O TEMPO ACABE.",	// 134
			"ESTE \u00C9 O MAPA. NUMA EMERG\u00CANCIA, UMA PISTA ACENDE-SE COM UM REL\u00D3GIO.",	// 135
			"TOQUE NO AVI\u00C3O EM ESPERA E DEPOIS NA PISTA ACESA PARA O FAZER ATERRAR A TEMPO.",	// 136
			"TORRE, TEMOS A PISTA \u00C0 VISTA. A INICIAR A APROXIMA\u00C7\u00C3O!",	// 137
			"DEPOIS DE ATERRAR, O AVI\u00C3O ENTRA NA FILA DE CHEGADAS. VOLTE AO AEROPORTO PARA TRATAR DELE.",	// 138
			"ESTAMOS \u00C0 ESPERA H\u00C1 DEMASIADO TEMPO! O SEU AEROPORTO EST\u00C1 A PERDER REPUTA\u00C7\u00C3O.",	// 139
			"N\u00C3O DEIXE OS AVI\u00D5ES ESPERAR DEMASIADO: CUSTA REPUTA\u00C7\u00C3O E, A PARTIR DO N\u00CDVEL 4, DINHEIRO. AS MELHORIAS AJUDAM.",	// 140
			"ATERRAGEM FEITA! OBRIGADO, TORRE. ESTAMOS \u00C0 ESPERA NA FILA DE CHEGADAS.",	// 141
			"TARDE DEMAIS! O AVI\u00C3O EM EMERG\u00CANCIA N\u00C3O P\u00D4DE ESPERAR E FOI PARA OUTRO AEROPORTO.",	// 142
			"DESCULPE, TORRE, O TEMPO ACABOU ANTES DE ATERRARMOS. VAMOS PARA OUTRO AEROPORTO.",	// 143
			"BOAS NOT\u00CDCIAS: J\u00C1 PODE ABRIR UM HANGAR DE REPARA\u00C7\u00C3O!",	// 144
			"TOQUE NO SINAL NOVO EDIF\u00CDCIO. OS AVI\u00D5ES DANIFICADOS SER\u00C3O REPARADOS L\u00C1.",	// 145
			"O HANGAR DE REPARA\u00C7\u00C3O EST\u00C1 ABERTO! A PARTIR DE AGORA ALGUNS AVI\u00D5ES V\u00C3O PRECISAR DE REPARA\u00C7\u00D5ES.",	// 146
			"BOAS NOT\u00CDCIAS: J\u00C1 PODE ABRIR UMA ESTA\u00C7\u00C3O DE LAVAGEM!",	// 147
			"TOQUE NO SINAL NOVO EDIF\u00CDCIO. OS AVI\u00D5ES SUJOS SER\u00C3O LAVADOS L\u00C1.",	// 148
			"A ESTA\u00C7\u00C3O DE LAVAGEM EST\u00C1 ABERTA! A PARTIR DE AGORA ALGUNS AVI\u00D5ES V\u00C3O PRECISAR DE LAVAGEM.",	// 149
			"ESTES S\u00C3O OS AVI\u00D5ES \u00C0 ESPERA NA FILA DE CHEGADAS.",	// 150
			"TOQUE NUM AVI\u00C3O PARA VER AS TAREFAS E DEPOIS NO EDIF\u00CDCIO PARA ONDE DEVE IR.",	// 151
			"OS AVI\u00D5ES EST\u00C3O \u00C0 ESPERA NAS CHEGADAS! TOQUE PRIMEIRO NA ZONA DE CHEGADAS E DEPOIS ESCOLHA UM AVI\u00C3O.",	// 152
			"ESTE AVI\u00C3O N\u00C3O TEM OUTRAS TAREFAS. S\u00D3 PRECISA DE DESCOLAR.",	// 153
			"TOQUE NO EDIF\u00CDCIO DAS PARTIDAS PARA O ENVIAR PARA L\u00C1.",	// 154
			"AGORA TOQUE NA PISTA ACESA PARA FAZER O AVI\u00C3O ATERRAR.",	// 155
			"H\u00C1 UMA EMERG\u00CANCIA \u00C0 ESPERA! TOQUE NO AVI\u00C3O PARA O GUIAR.",	// 156
			"NOVOS BOT\u00D5ES! ACELERAR, EM CIMA \u00C0 ESQUERDA, TORNA O TRABALHO DUAS VEZES MAIS R\u00C1PIDO DURANTE 15 SEGUNDOS.",	// 157
			"ACALMAR, EM CIMA \u00C0 DIREITA, D\u00C1 MAIS PACI\u00CANCIA A TODOS OS AVI\u00D5ES. CADA BOT\u00C3O FUNCIONA UMA VEZ POR MINUTO.",	// 158
			"ESSE EDIF\u00CDCIO EST\u00C1 CHEIO DE PILOTOS ZANGADOS! DESPACHE ALGUNS AVI\u00D5ES OU MELHORE O CONTROLO DE STRESS.",	// 159
			"AINDA N\u00C3O PODEMOS DESCOLAR! PRIMEIRO TEMOS DE FAZER AS OUTRAS TAREFAS."	// 160
		},
		{	// Spanish
			"",	// 100
			"\u00A1BIENVENIDO A TU NUEVO AEROPUERTO, GERENTE! ESTOY EN LA TORRE DE CONTROL Y TE AYUDAR\u00C9 A EMPEZAR.",	// 101
			"DOS AVIONES ACABAN DE ATERRIZAR. ESPERAN EN LA COLA DE LLEGADAS.",	// 102
			"CADA AVI\u00D3N TIENE TAREAS, COMO CARGAR EL EQUIPAJE, QUE HAY QUE HACER ANTES DE QUE VUELVA A DESPEGAR.",	// 103
			"TOCA LA ZONA DE LLEGADAS PARA VER LOS AVIONES EN ESPERA. TOCA UN AVI\u00D3N PARA VER SUS TAREAS.",	// 104
			"LUEGO TOCA EL EDIFICIO QUE HACE LA TAREA Y EL AVI\u00D3N IR\u00C1 ALL\u00CD.",	// 105
			"CUANDO TERMINE TODAS SUS TAREAS, ENV\u00CDA EL AVI\u00D3N AL EDIFICIO DE SALIDAS PARA DESPEGAR.",	// 106
			"\u00A1HOLA, TORRE! MI AVI\u00D3N SOLO NECESITA DESPEGAR. ENV\u00CDAME A SALIDAS, POR FAVOR.",	// 107
			"\u00A1ESE EDIFICIO EST\u00C1 LLENO! ESPERA A QUE HAYA UNA PLAZA LIBRE O COMPRA M\u00C1S PLAZAS.",	// 108
			"\u00A1GRACIAS! ESTAMOS EN LA PUERTA DE SALIDA Y DESPEGAREMOS ENSEGUIDA.",	// 109
			"\u00A1NO TENEMOS EQUIPAJE QUE CARGAR! ENV\u00CDANOS DIRECTAMENTE A SALIDAS.",	// 110
			"",	// 111
			"SUS TAREAS APARECEN ABAJO. ESTE AVI\u00D3N TIENE QUE CARGAR EL EQUIPAJE: TOCA EL EDIFICIO DE EQUIPAJE.",	// 112
			"\u00A1BIEN! SE EST\u00C1 CARGANDO EL EQUIPAJE. LA BARRA MUESTRA EL PROGRESO.",	// 113
			"SE EST\u00C1 CARGANDO EL EQUIPAJE. ESPERA A QUE LA BARRA SE LLENE.",	// 114
			"\u00A1TAREA TERMINADA! EL EQUIPAJE EST\u00C1 A BORDO Y EL AVI\u00D3N EST\u00C1 LISTO PARA EL SIGUIENTE PASO.",	// 115
			"TOCA EL EDIFICIO DE EQUIPAJE, LUEGO EL AVI\u00D3N Y DESPU\u00C9S SALIDAS PARA ENVIARLO ALL\u00CD.",	// 116
			"\u00A1HA DESPEGADO! CADA AVI\u00D3N QUE SALE TE DA DINERO Y REPUTACI\u00D3N.",	// 117
			"OTRO AVI\u00D3N EN EL AIRE. \u00A1BIEN HECHO, GERENTE!",	// 118
			"\u00A1BUEN TRABAJO! APRENDES R\u00C1PIDO. AQU\u00CD TIENES ALGUNOS CONSEJOS M\u00C1S.",	// 119
			"LA BARRA BAJO CADA AVI\u00D3N MUESTRA LA PACIENCIA DEL PILOTO. VERDE EST\u00C1 CONTENTO, AMARILLO PREOCUPADO, ROJO ENFADADO.",	// 120
			"SI UN AVI\u00D3N ESPERA DEMASIADO, PIERDES REPUTACI\u00D3N. \u00A1MANT\u00C9N LOS AVIONES EN MARCHA!",	// 121
			"GANA REPUTACI\u00D3N PARA LLEGAR A NUEVOS NIVELES, CON M\u00C1S AVIONES, EDIFICIOS Y TAREAS.",	// 122
			"GASTA TU DINERO EN MEJORAS PARA QUE TU AEROPUERTO SEA M\u00C1S GRANDE Y R\u00C1PIDO. \u00A1BUENA SUERTE!",	// 123
			"\u00A1NIVEL 2! SE CORRE LA VOZ Y M\u00C1S AVIONES QUIEREN ATERRIZAR AQU\u00CD.",	// 124
			"PERO ANTES DE QUE LLEGUEN, TU AEROPUERTO TIENE QUE CRECER.",	// 125
			"HAS GANADO ALGO DE DINERO. ABRAMOS UN HANGAR DE MANTENIMIENTO, DONDE SE REVISAN LOS AVIONES.",	// 126
			"TOCA EL CARTEL NUEVO EDIFICIO PARA ABRIRLO.",	// 127
			"\u00A1EL HANGAR DE MANTENIMIENTO EST\u00C1 ABIERTO! DESDE AHORA ALGUNOS AVIONES NECESITAR\u00C1N MANTENIMIENTO.",	// 128
			"CADA EDIFICIO ATIENDE UN AVI\u00D3N A LA VEZ Y LOS DEM\u00C1S ESPERAN. SOLO SALIDAS ATIENDE A TODOS SUS AVIONES A LA VEZ.",	// 129
			"TIENES DINERO SUFICIENTE PARA RECIBIR M\u00C1S AVIONES.",	// 130
			"TOCA LA SE\u00D1AL DE MEJORA DE SALIDAS O DE EQUIPAJE Y COMPRA UNA PLAZA M\u00C1S.",	// 131
			"\u00A1BIEN HECHO! CON M\u00C1S ESPACIO, AHORA PUEDEN VENIR M\u00C1S AVIONES.",	// 132
			"\u00A1NIVEL 3! EMERGENCIA: \u00A1UN AVI\u00D3N EN APUROS LLAMA A LA TORRE!",	// 133
			"TOCA EL BOT\u00D3N DEL MAPA PARA GUIARLO A UNA PISTA ANTES DE QUE SE ACABE EL TIEMPO.",	// 134
			"ESTE ES EL MAPA. EN UNA EMERGENCIA, UNA PISTA SE ILUMINA CON UN RELOJ.",	// 135
			"TOCA EL AVI\u00D3N QUE ESPERA Y LUEGO LA PISTA ILUMINADA PARA QUE ATERRICE A TIEMPO.",	// 136
			"TORRE, TENEMOS LA PISTA A LA VISTA. \u00A1INICIAMOS LA APROXIMACI\u00D3N!",	// 137
			"AL ATERRIZAR, EL AVI\u00D3N SE UNE A LA COLA DE LLEGADAS. VUELVE AL AEROPUERTO PARA ATENDERLO.",	// 138
			"\u00A1LLEVAMOS DEMASIADO TIEMPO ESPERANDO! TU AEROPUERTO EST\u00C1 PERDIENDO REPUTACI\u00D3N.",	// 139
			"NO HAGAS ESPERAR DEMASIADO A LOS AVIONES: CUESTA REPUTACI\u00D3N Y, DESDE EL NIVEL 4, DINERO. LAS MEJORAS AYUDAN.",	// 140
			"\u00A1ATERRIZAJE COMPLETADO! GRACIAS, TORRE. ESPERAMOS EN LA COLA DE LLEGADAS.",	// 141
			"\u00A1DEMASIADO TARDE! EL AVI\u00D3N EN EMERGENCIA NO PUDO ESPERAR Y SE FUE A OTRO AEROPUERTO.",	// 142
			"LO SIENTO, TORRE, SE ACAB\u00D3 EL TIEMPO ANTES DE ATERRIZAR. VAMOS A OTRO AEROPUERTO.",	// 143
			"BUENAS NOTICIAS: \u00A1YA PUEDES ABRIR UN HANGAR DE REPARACI\u00D3N!",	// 144
			"TOCA SU CARTEL NUEVO EDIFICIO. ALL\u00CD SE REPARAR\u00C1N LOS AVIONES DA\u00D1ADOS.",	// 145
			"\u00A1EL HANGAR DE REPARACI\u00D3N EST\u00C1 ABIERTO! DESDE AHORA ALGUNOS AVIONES NECESITAR\u00C1N REPARACIONES.",	// 146
			"BUENAS NOTICIAS: \u00A1YA PUEDES ABRIR UNA ESTACI\u00D3N DE LAVADO!",	// 147
			"TOCA SU CARTEL NUEVO EDIFICIO. ALL\u00CD SE LAVAR\u00C1N LOS AVIONES SUCIOS.",	// 148
			"\u00A1LA ESTACI\u00D3N DE LAVADO EST\u00C1 ABIERTA! DESDE AHORA ALGUNOS AVIONES NECESITAR\u00C1N UN LAVADO.",	// 149
			"ESTOS SON LOS AVIONES QUE ESPERAN EN LA COLA DE LLEGADAS.",	// 150
			"TOCA UN AVI\u00D3N PARA VER SUS TAREAS Y LUEGO EL EDIFICIO AL QUE DEBE IR.",	// 151
			"\u00A1LOS AVIONES ESPERAN EN LLEGADAS! TOCA PRIMERO LA ZONA DE LLEGADAS Y LUEGO ELIGE UN AVI\u00D3N.",	// 152
			"ESTE AVI\u00D3N NO TIENE OTRAS TAREAS. SOLO NECESITA DESPEGAR.",	// 153
			"TOCA EL EDIFICIO DE SALIDAS PARA ENVIARLO ALL\u00CD.",	// 154
			"AHORA TOCA LA PISTA ILUMINADA PARA QUE EL AVI\u00D3N ATERRICE.",	// 155
			"\u00A1HAY UNA EMERGENCIA ESPERANDO! TOCA EL AVI\u00D3N PARA GUIARLO.",	// 156
			"\u00A1BOTONES NUEVOS! ACELERAR, ARRIBA A LA IZQUIERDA, HACE EL TRABAJO EL DOBLE DE R\u00C1PIDO DURANTE 15 SEGUNDOS.",	// 157
			"CALMAR, ARRIBA A LA DERECHA, DA M\u00C1S PACIENCIA A TODOS LOS AVIONES. CADA BOT\u00D3N FUNCIONA UNA VEZ POR MINUTO.",	// 158
			"\u00A1ESE EDIFICIO EST\u00C1 SATURADO DE PILOTOS ENFADADOS! DESPACHA ANTES ALGUNOS AVIONES O MEJORA SU CONTROL DEL ESTR\u00C9S.",	// 159
			"\u00A1A\u00DAN NO PODEMOS DESPEGAR! ANTES HAY QUE HACER NUESTRAS OTRAS TAREAS."	// 160
		}
	};

	/**
	 * Help pages (brady font, upper-cased and word-wrapped by MenuView):
	 * " / " starts a new line, " // " a new page of 13 lines.
	 */
	public static final String[] HELP_MENU = {
		// English
		"AIRPORT MANAGER / PLANES LAND AT YOUR AIRPORT AND WAIT IN THE ARRIVAL QUEUE. EACH PLANE HAS TASKS TO DO BEFORE IT CAN TAKE OFF AGAIN. // " +
		"MOVING PLANES / TAP THE ARRIVAL AREA TO SEE THE WAITING PLANES. TAP A PLANE TO SEE ITS TASKS, THEN TAP THE BUILDING FOR ITS NEXT TASK. // " +
		"BUILDINGS / DEPARTURE: TAKE OFF / MAINTENANCE: CHECKS / BAGGAGE: LOADING / REPAIR: DAMAGE / WASH: CLEANING // " +
		"EACH BUILDING WORKS ON ONE PLANE AT A TIME WHILE THE OTHERS WAIT IN LINE. DEPARTURE HANDLES ALL ITS PLANES AT ONCE. // " +
		"TAKE OFF / WHEN ALL ITS TASKS ARE DONE, SEND THE PLANE TO DEPARTURE. IT TAKES OFF AND YOU EARN MONEY AND REPUTATION. // " +
		"PATIENCE / THE BAR UNDER EACH PLANE SHOWS ITS PATIENCE. WHEN IT RUNS OUT YOU LOSE REPUTATION, AND FROM LEVEL 4 MONEY TOO. // " +
		"A BUILDING FULL OF IMPATIENT PLANES IS OVERLOADED: IT WORKS SLOWER AND TAKES NO NEW PLANES. // " +
		"UPGRADES / TAP THE SIGN ON A BUILDING TO BUY MORE SLOTS, FASTER WORK OR BETTER STRESS HANDLING. // " +
		"THE ADD BUILDING SIGN OPENS A NEW BUILDING. NEW UPGRADES UNLOCK AS YOU LEVEL UP. // " +
		"LEVELS / REPUTATION BRINGS NEW LEVELS WITH MORE PLANES, NEW TASKS AND NEW BUILDINGS. // " +
		"EMERGENCIES / FROM LEVEL 3 EMERGENCIES APPEAR ON THE MAP. TAP THE MAP BUTTON, TAP THE PLANE, THEN THE LIT RUNWAY BEFORE TIME RUNS OUT. // " +
		"MAP / THE MAP BUTTON OR THE RIGHT SOFT KEY SWITCHES BETWEEN THE AIRPORT AND THE MAP. // " +
		"SPECIALS / FROM LEVEL 4 SPEED UP MAKES WORK TWICE AS FAST FOR 15 SECONDS AND CALM DOWN GIVES ALL PLANES MORE PATIENCE. EACH ONCE A MINUTE. // " +
		"WINNING / REACH LEVEL 45 WITH 5000 POINTS TO BECOME THE BEST AIRPORT MANAGER! // " +
		"CONTROLS / TAP THE SCREEN, OR MOVE WITH THE ARROWS OR 2, 4, 6, 8 AND PRESS 5 OR FIRE. THE BACK KEY GOES BACK ONE STEP. // " +
		"PAUSE / THE PAUSE BUTTON STOPS THE GAME. THERE YOU CAN TURN THE SOUND ON OR OFF OR QUIT TO THE MENU. HOLD THE PHONE UPRIGHT TO PLAY. // " +
		"SAVING / YOUR PROGRESS IS SAVED. RESET IN THE OPTIONS STARTS AGAIN FROM LEVEL 1 AND KEEPS YOUR LANGUAGE AND SOUND.",
		// French
		"DIRECTEUR D'A\u00C9ROPORT / LES AVIONS ATTERRISSENT ET ATTENDENT DANS LA FILE DES ARRIV\u00C9ES. CHAQUE AVION A DES T\u00C2CHES \u00C0 FAIRE AVANT DE RED\u00C9COLLER. // " +
		"D\u00C9PLACER LES AVIONS / TOUCHEZ LA ZONE DES ARRIV\u00C9ES POUR VOIR LES AVIONS. TOUCHEZ UN AVION POUR VOIR SES T\u00C2CHES, PUIS LE B\u00C2TIMENT DE LA T\u00C2CHE SUIVANTE. // " +
		"B\u00C2TIMENTS / D\u00C9PARTS: D\u00C9COLLAGE / MAINTENANCE: R\u00C9VISION / BAGAGES: CHARGEMENT / R\u00C9PARATION: D\u00C9G\u00C2TS / LAVAGE: NETTOYAGE // " +
		"CHAQUE B\u00C2TIMENT S'OCCUPE D'UN AVION \u00C0 LA FOIS, LES AUTRES FONT LA QUEUE. LES D\u00C9PARTS TRAITENT TOUS LEURS AVIONS EN M\u00CAME TEMPS. // " +
		"D\u00C9COLLAGE / QUAND TOUTES SES T\u00C2CHES SONT FAITES, ENVOYEZ L'AVION AUX D\u00C9PARTS. IL D\u00C9COLLE ET VOUS GAGNEZ ARGENT ET R\u00C9PUTATION. // " +
		"PATIENCE / LA BARRE SOUS CHAQUE AVION MONTRE SA PATIENCE. SI ELLE SE VIDE, VOUS PERDEZ DE LA R\u00C9PUTATION, ET D\u00C8S LE NIVEAU 4 DE L'ARGENT. // " +
		"UN B\u00C2TIMENT PLEIN D'AVIONS IMPATIENTS EST D\u00C9BORD\u00C9: IL TRAVAILLE PLUS LENTEMENT ET REFUSE LES NOUVEAUX AVIONS. // " +
		"AM\u00C9LIORATIONS / TOUCHEZ LE PANNEAU D'UN B\u00C2TIMENT POUR ACHETER DES PLACES, UN TRAVAIL PLUS RAPIDE OU UNE MEILLEURE GESTION DU STRESS. // " +
		"LE PANNEAU NOUVEAU B\u00C2TIMENT OUVRE UN B\u00C2TIMENT. DE NOUVELLES AM\u00C9LIORATIONS ARRIVENT AVEC LES NIVEAUX. // " +
		"NIVEAUX / LA R\u00C9PUTATION FAIT MONTER DE NIVEAU: PLUS D'AVIONS, DE T\u00C2CHES ET DE B\u00C2TIMENTS. // " +
		"URGENCES / D\u00C8S LE NIVEAU 3, DES URGENCES APPARAISSENT SUR LA CARTE. TOUCHEZ LE BOUTON CARTE, L'AVION, PUIS LA PISTE ALLUM\u00C9E \u00C0 TEMPS. // " +
		"CARTE / LE BOUTON CARTE OU LA TOUCHE DROITE PASSE DE L'A\u00C9ROPORT \u00C0 LA CARTE ET INVERSEMENT. // " +
		"BONUS / D\u00C8S LE NIVEAU 4, ACC\u00C9L\u00C9RER DOUBLE LA VITESSE DU TRAVAIL PENDANT 15 SECONDES, CALMER REND LES AVIONS PLUS PATIENTS. CHACUN UNE FOIS PAR MINUTE. // " +
		"VICTOIRE / ATTEIGNEZ LE NIVEAU 45 AVEC 5000 POINTS POUR DEVENIR LE MEILLEUR DIRECTEUR D'A\u00C9ROPORT! // " +
		"COMMANDES / TOUCHEZ L'\u00C9CRAN, OU BOUGEZ AVEC LES FL\u00C8CHES OU 2, 4, 6, 8 ET APPUYEZ SUR 5 OU FEU. LA TOUCHE RETOUR REVIENT EN ARRI\u00C8RE. // " +
		"PAUSE / LE BOUTON PAUSE ARR\u00CATE LE JEU. VOUS POUVEZ ALORS COUPER OU REMETTRE LE SON, OU QUITTER VERS LE MENU. TENEZ LE T\u00C9L\u00C9PHONE DROIT POUR JOUER. // " +
		"SAUVEGARDE / VOTRE PARTIE EST SAUVEGARD\u00C9E. R\u00C9INITIALISER, DANS LES OPTIONS, REPART DU NIVEAU 1 EN GARDANT LA LANGUE ET LE SON.",
		// German
		"FLUGHAFENCHEF / FLUGZEUGE LANDEN AUF DEINEM FLUGHAFEN UND WARTEN IN DER ANKUNFT. JEDES HAT AUFGABEN, DIE VOR DEM ABFLUG ERLEDIGT SEIN M\u00DCSSEN. // " +
		"FLUGZEUGE BEWEGEN / TIPPE AUF DIE ANKUNFT, UM DIE FLUGZEUGE ZU SEHEN. TIPPE AUF EIN FLUGZEUG UND DANN AUF DAS GEB\u00C4UDE DER N\u00C4CHSTEN AUFGABE. // " +
		"GEB\u00C4UDE / ABFLUG: START / WARTUNG: KONTROLLE / GEP\u00C4CK: BELADEN / REPARATUR: SCH\u00C4DEN / WASCHANLAGE: REINIGUNG // " +
		"JEDES GEB\u00C4UDE BEARBEITET EIN FLUGZEUG NACH DEM ANDEREN, DIE ANDEREN WARTEN. DER ABFLUG BEDIENT ALLE SEINE FLUGZEUGE ZUGLEICH. // " +
		"ABFLUG / SIND ALLE AUFGABEN ERLEDIGT, SCHICKE DAS FLUGZEUG ZUM ABFLUG. ES STARTET, UND DU BEKOMMST GELD UND RUF. // " +
		"GEDULD / DER BALKEN UNTER JEDEM FLUGZEUG ZEIGT SEINE GEDULD. IST ER LEER, VERLIERST DU RUF, AB STUFE 4 AUCH GELD. // " +
		"EIN GEB\u00C4UDE VOLLER UNGEDULDIGER FLUGZEUGE IST \u00DCBERLASTET: ES ARBEITET LANGSAMER UND NIMMT KEINE NEUEN FLUGZEUGE AN. // " +
		"AUSBAU / TIPPE AUF DAS ZEICHEN AN EINEM GEB\u00C4UDE, UM MEHR PL\u00C4TZE, SCHNELLERE ARBEIT ODER MEHR STRESSABBAU ZU KAUFEN. // " +
		"DAS SCHILD NEUES GEB\u00C4UDE ER\u00D6FFNET EIN NEUES GEB\u00C4UDE. MIT JEDER STUFE GIBT ES NEUE AUSBAUTEN. // " +
		"STUFEN / MIT RUF ERREICHST DU NEUE STUFEN MIT MEHR FLUGZEUGEN, NEUEN AUFGABEN UND NEUEN GEB\u00C4UDEN. // " +
		"NOTF\u00C4LLE / AB STUFE 3 GIBT ES NOTF\u00C4LLE AUF DER KARTE. TIPPE AUF DIE KARTEN-TASTE, DAS FLUGZEUG UND RECHTZEITIG AUF DIE LEUCHTENDE LANDEBAHN. // " +
		"KARTE / DIE KARTEN-TASTE ODER DIE RECHTE SOFTTASTE WECHSELT ZWISCHEN FLUGHAFEN UND KARTE. // " +
		"EXTRAS / AB STUFE 4 MACHT TEMPO 15 SEKUNDEN LANG ALLES DOPPELT SO SCHNELL, BERUHIGEN MACHT DIE FLUGZEUGE GEDULDIGER. JEDES EINMAL PRO MINUTE. // " +
		"SIEG / ERREICHE STUFE 45 MIT 5000 PUNKTEN UND WERDE DER BESTE FLUGHAFENCHEF! // " +
		"STEUERUNG / TIPPE AUF DEN BILDSCHIRM ODER NUTZE DIE PFEILE ODER 2, 4, 6, 8 UND DR\u00DCCKE 5 ODER FEUER. ZUR\u00DCCK GEHT EINEN SCHRITT ZUR\u00DCCK. // " +
		"PAUSE / DIE PAUSE-TASTE H\u00C4LT DAS SPIEL AN. DORT KANNST DU DEN TON EIN- ODER AUSSCHALTEN ODER ZUM MEN\u00DC GEHEN. HALTE DAS HANDY ZUM SPIELEN AUFRECHT. // " +
		"SPEICHERN / DEIN SPIELSTAND WIRD GESPEICHERT. ZUR\u00DCCKSETZEN IN DEN OPTIONEN BEGINNT WIEDER BEI STUFE 1, SPRACHE UND TON BLEIBEN.",
		// Portuguese
		"GERENTE DE AEROPORTO / OS AVI\u00D5ES ATERRAM NO SEU AEROPORTO E ESPERAM NA FILA DE CHEGADAS. CADA AVI\u00C3O TEM TAREFAS A FAZER ANTES DE VOLTAR A DESCOLAR. // " +
		"MOVER AVI\u00D5ES / TOQUE NA ZONA DE CHEGADAS PARA VER OS AVI\u00D5ES EM ESPERA. TOQUE NUM AVI\u00C3O PARA VER AS TAREFAS E DEPOIS NO EDIF\u00CDCIO DA TAREFA SEGUINTE. // " +
		"EDIF\u00CDCIOS / PARTIDAS: DESCOLAGEM / MANUTEN\u00C7\u00C3O: REVIS\u00C3O / BAGAGEM: CARGA / REPARA\u00C7\u00C3O: DANOS / LAVAGEM: LIMPEZA // " +
		"CADA EDIF\u00CDCIO TRATA DE UM AVI\u00C3O DE CADA VEZ E OS OUTROS ESPERAM NA FILA. AS PARTIDAS TRATAM DE TODOS OS AVI\u00D5ES AO MESMO TEMPO. // " +
		"DESCOLAGEM / QUANDO TODAS AS TAREFAS ESTIVEREM FEITAS, ENVIE O AVI\u00C3O PARA AS PARTIDAS. ELE DESCOLA E GANHA DINHEIRO E REPUTA\u00C7\u00C3O. // " +
		"PACI\u00CANCIA / A BARRA DEBAIXO DE CADA AVI\u00C3O MOSTRA A SUA PACI\u00CANCIA. QUANDO ACABA, PERDE REPUTA\u00C7\u00C3O E, A PARTIR DO N\u00CDVEL 4, DINHEIRO. // " +
		"UM EDIF\u00CDCIO CHEIO DE AVI\u00D5ES IMPACIENTES FICA SOBRECARREGADO: TRABALHA MAIS DEVAGAR E N\u00C3O ACEITA NOVOS AVI\u00D5ES. // " +
		"MELHORIAS / TOQUE NO SINAL DE UM EDIF\u00CDCIO PARA COMPRAR MAIS VAGAS, TRABALHO MAIS R\u00C1PIDO OU MELHOR CONTROLO DE STRESS. // " +
		"O SINAL NOVO EDIF\u00CDCIO ABRE UM EDIF\u00CDCIO NOVO. CADA N\u00CDVEL TRAZ NOVAS MELHORIAS. // " +
		"N\u00CDVEIS / A REPUTA\u00C7\u00C3O TRAZ NOVOS N\u00CDVEIS COM MAIS AVI\u00D5ES, NOVAS TAREFAS E NOVOS EDIF\u00CDCIOS. // " +
		"EMERG\u00CANCIAS / A PARTIR DO N\u00CDVEL 3 SURGEM EMERG\u00CANCIAS NO MAPA. TOQUE NO BOT\u00C3O DO MAPA, NO AVI\u00C3O E DEPOIS NA PISTA ACESA A TEMPO. // " +
		"MAPA / O BOT\u00C3O DO MAPA OU A TECLA DIREITA ALTERNA ENTRE O AEROPORTO E O MAPA. // " +
		"ESPECIAIS / DESDE O N\u00CDVEL 4, ACELERAR TORNA O TRABALHO DUAS VEZES MAIS R\u00C1PIDO POR 15 SEGUNDOS E ACALMAR D\u00C1 MAIS PACI\u00CANCIA AOS AVI\u00D5ES. UMA VEZ POR MINUTO CADA. // " +
		"VIT\u00D3RIA / CHEGUE AO N\u00CDVEL 45 COM 5000 PONTOS PARA SER O MELHOR GERENTE DE AEROPORTO! // " +
		"CONTROLOS / TOQUE NO ECR\u00C3 OU USE AS SETAS OU 2, 4, 6, 8 E PRIMA 5 OU FOGO. A TECLA VOLTAR RECUA UM PASSO. // " +
		"PAUSA / O BOT\u00C3O DE PAUSA PARA O JOGO. A\u00CD PODE LIGAR OU DESLIGAR O SOM OU VOLTAR AO MENU. SEGURE O TELEM\u00D3VEL NA VERTICAL PARA JOGAR. // " +
		"GUARDAR / O SEU PROGRESSO FICA GUARDADO. REINICIAR, NAS OP\u00C7\u00D5ES, VOLTA AO N\u00CDVEL 1 E MANT\u00C9M O IDIOMA E O SOM.",
		// Spanish
		"GERENTE DE AEROPUERTO / LOS AVIONES ATERRIZAN EN TU AEROPUERTO Y ESPERAN EN LA COLA DE LLEGADAS. CADA AVI\u00D3N TIENE TAREAS ANTES DE VOLVER A DESPEGAR. // " +
		"MOVER AVIONES / TOCA LA ZONA DE LLEGADAS PARA VER LOS AVIONES EN ESPERA. TOCA UN AVI\u00D3N PARA VER SUS TAREAS Y LUEGO EL EDIFICIO DE LA SIGUIENTE TAREA. // " +
		"EDIFICIOS / SALIDAS: DESPEGUE / MANTENIMIENTO: REVISI\u00D3N / EQUIPAJE: CARGA / REPARACI\u00D3N: DA\u00D1OS / LAVADO: LIMPIEZA // " +
		"CADA EDIFICIO ATIENDE UN AVI\u00D3N A LA VEZ Y LOS DEM\u00C1S ESPERAN EN LA COLA. SALIDAS ATIENDE A TODOS SUS AVIONES A LA VEZ. // " +
		"DESPEGUE / CUANDO TERMINE TODAS SUS TAREAS, ENV\u00CDA EL AVI\u00D3N A SALIDAS. DESPEGA Y GANAS DINERO Y REPUTACI\u00D3N. // " +
		"PACIENCIA / LA BARRA BAJO CADA AVI\u00D3N MUESTRA SU PACIENCIA. SI SE ACABA, PIERDES REPUTACI\u00D3N Y, DESDE EL NIVEL 4, DINERO. // " +
		"UN EDIFICIO LLENO DE AVIONES IMPACIENTES SE SATURA: TRABAJA M\u00C1S DESPACIO Y NO ACEPTA AVIONES NUEVOS. // " +
		"MEJORAS / TOCA LA SE\u00D1AL DE UN EDIFICIO PARA COMPRAR M\u00C1S PLAZAS, TRABAJO M\u00C1S R\u00C1PIDO O MEJOR CONTROL DEL ESTR\u00C9S. // " +
		"EL CARTEL NUEVO EDIFICIO ABRE UN EDIFICIO NUEVO. CADA NIVEL TRAE MEJORAS NUEVAS. // " +
		"NIVELES / LA REPUTACI\u00D3N TE LLEVA A NUEVOS NIVELES CON M\u00C1S AVIONES, TAREAS Y EDIFICIOS. // " +
		"EMERGENCIAS / DESDE EL NIVEL 3 APARECEN EMERGENCIAS EN EL MAPA. TOCA EL BOT\u00D3N DEL MAPA, EL AVI\u00D3N Y LUEGO LA PISTA ILUMINADA A TIEMPO. // " +
		"MAPA / EL BOT\u00D3N DEL MAPA O LA TECLA DERECHA CAMBIA ENTRE EL AEROPUERTO Y EL MAPA. // " +
		"ESPECIALES / DESDE EL NIVEL 4, ACELERAR DUPLICA LA VELOCIDAD DEL TRABAJO 15 SEGUNDOS Y CALMAR DA M\u00C1S PACIENCIA A LOS AVIONES. CADA UNO, UNA VEZ POR MINUTO. // " +
		"VICTORIA / \u00A1LLEGA AL NIVEL 45 CON 5000 PUNTOS PARA SER EL MEJOR GERENTE DE AEROPUERTO! // " +
		"CONTROLES / TOCA LA PANTALLA O USA LAS FLECHAS O 2, 4, 6, 8 Y PULSA 5 O FUEGO. LA TECLA VOLVER RETROCEDE UN PASO. // " +
		"PAUSA / EL BOT\u00D3N DE PAUSA DETIENE EL JUEGO. ALL\u00CD PUEDES ACTIVAR O QUITAR EL SONIDO O VOLVER AL MEN\u00DA. SUJETA EL M\u00D3VIL EN VERTICAL PARA JUGAR. // " +
		"GUARDAR / TU PROGRESO SE GUARDA. REINICIAR, EN LAS OPCIONES, VUELVE AL NIVEL 1 Y MANTIENE EL IDIOMA Y EL SONIDO."
	};
}
