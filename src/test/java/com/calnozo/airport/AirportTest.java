package com.calnozo.airport;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

import com.calnozo.airport.animated.AnimatedElement;
import com.calnozo.airport.animated.Patient;
import com.calnozo.airport.c2m.C2MValues;
import com.calnozo.airport.views.KitchenView;

/** The airport as a player plays it: Play from the menu, then taps on KitchenView; game time moves as the views drive it. */
public class AirportTest extends GameTest {
	/**
	 * Row codes for getPatients and getCapacity. A task value divided by 5 gives its row.
	 */
	static final int DEP = 0, MAINT = 1, BAG = 2, ARR = 5;
	KitchenView kitchen;

	// ---- a level-1 game, played by taps

	@Test
	public void levelOneBringsTwoPlanesWithTheirTasksAndTheTutorialInOrder() {
		play();
		host.waitUntil(this::dialog);
		// One bracket per slot holds that plane's tasks; a plane's last task is 0, departure.
		assertEquals("[0] [10, 0]", tasks(ARR));
		assertTrue(game.isPaused());
		assertEquals("101 102 103 104 105 106 107", closeDialogs());
		assertFalse(game.isPaused());
		tapEl(el("square"));
		assertEquals(ARR, selected());
		assertEquals("150 151", closeDialogs());
		advance(10000);
		assertEquals("level 1 sends no third plane", "[0] [10, 0]", tasks(ARR));
	}

	@Test
	public void aPlaneTappedOntoABuildingStartsItsProcedureAndTheRulesRefuseWithTheirMessage() {
		tutorialStart();
		tapPlane(ARR, 0); // [0]: departure only
		assertEquals("153 154", closeDialogs());
		tapEl(kitchen.getAppliance(BAG));
		assertEquals("the tutorial's first plane has no baggage", "110", closeDialogs());
		assertEquals("[0] [10, 0]", tasks(ARR));
		move(ARR, 0, DEP);
		assertEquals("[0] []", tasks(DEP));
		assertTrue(game.getPatients(DEP)[0].getProgress(game.getTime()) >= 0);
		assertEquals("109", closeDialogs());
		tapPlane(ARR, 0); // [10, 0]
		assertEquals("112", closeDialogs());
		tapEl(kitchen.getAppliance(DEP));
		assertEquals("tasks left before departure", "160", closeDialogs());
		assertEquals("[10, 0] []", tasks(ARR));
		move(ARR, 0, BAG);
		assertEquals("113", closeDialogs());
		assertEquals("[10, 0] []", tasks(BAG));
		assertTrue(game.getPatients(BAG)[0].getProgress(game.getTime()) >= 0);
	}

	@Test
	public void proceduresEndInTheirTimeAndDonePlanesLeaveForMoneyAndPoints() {
		tutorialStart();
		int statusText = statusBarText();
		move(ARR, 0, DEP);
		long start = game.getTime(); // the procedure starts as the tap brings up 109, which pauses the game
		closeDialogs();
		advance(C2MValues.PROCEDURE_TIME_BY_UPGRADE[0] + 500); // on until 117 pauses the game as the plane leaves
		assertTrue("not done before its time", game.getTime() - start > C2MValues.PROCEDURE_TIME_BY_UPGRADE[0] - 1000);
		assertEquals("117", closeDialogs());
		assertEquals("[] []", tasks(DEP));
		assertEquals(3, game.getPoints());
		assertEquals(10, game.getMoney());
		assertTrue("the status bar shows $10 where it showed $0", statusBarText() > statusText);
		move(ARR, 0, BAG);
		closeDialogs();
		advance(C2MValues.PROCEDURE_TIME_BY_UPGRADE[0] + 500);
		assertEquals("115 116", closeDialogs());
		assertTrue(game.getPatients(BAG)[0].isCured(0));
		assertEquals(4, game.getPoints());
		move(BAG, 0, DEP);
		assertEquals("119 120 121 122 123", closeDialogs());
		advance(C2MValues.PROCEDURE_TIME_BY_UPGRADE[0] + 500);
		assertEquals(C2MValues.REPUTATION_TO_REACH_LEVEL[2], game.getPoints());
		assertEquals(30, game.getMoney());
	}

	@Test
	public void levelTwoComesWithItsPanelAndOpensTheMaintenanceBoard() {
		tutorial();
		assertEquals(2, game.getLevel());
		assertTrue(game.isPaused());
		assertTrue((Boolean) get(kitchen, "leveluploaded"));
		assertFalse((Boolean) get(kitchen, "isvictory"));
		tapEl(el("levelupok"));
		assertFalse((Boolean) get(kitchen, "leveluploaded"));
		assertTrue("the game runs again, or already shows the level's first tip (a running game's)", !game.isPaused() || dialog());
		assertEquals(1, isUpgrade(MAINT));
		assertNotNull(upimg(MAINT));
		assertEquals("124 125 126 127", passTime(3000));
	}

	/** The tutorial played to level 2, its panel and dialogs closed. */
	private void levelTwoPastItsDialogs() {
		tutorial();
		tapEl(el("levelupok"));
		passTime(3000);
	}

	@Test
	public void theAddRoomBoardBuysTheMaintenanceHangarWhenMoneySuffices() {
		levelTwoPastItsDialogs();
		tapEl(upimg(MAINT)); // $25 of $30
		assertEquals(1, game.getCapacity(MAINT));
		assertNotNull(kitchen.getAppliance(MAINT));
		assertEquals(5, game.getMoney());
		assertEquals("128 129", closeDialogs());
		assertEquals("a third departure slot costs $30", 0, isUpgrade(DEP));
		tapEl(upimg(DEP));
		assertFalse("too poor: no upgrade menu", (Boolean) get(kitchen, "upgradeloaded"));
		assertEquals(2, game.getCapacity(DEP));
	}

	@Test
	public void theUpgradeMenuBuysASlotSpeedAndStressHandlingTheLevelAllows() {
		atLevel(4, 200);
		play();
		assertNull("repair opens at level 5", upimg(3));
		openUpgradeMenu(DEP);
		tapEl(upgradeTag(0));
		assertEquals(3, game.getCapacity(DEP));
		openUpgradeMenu(DEP);
		tapEl(upgradeTag(1));
		assertEquals(C2MValues.PROCEDURE_TIME_BY_UPGRADE[1], game.getProcedureTime(DEP));
		openUpgradeMenu(DEP);
		tapEl(upgradeTag(1)); // the next speed-up needs level 10
		assertEquals(C2MValues.PROCEDURE_TIME_BY_UPGRADE[1], game.getProcedureTime(DEP));
		// 200 - 30 for the slot - 60 for the speed-up leaves 110; the refused second speed-up
		// charged nothing.
		assertEquals(200 - 30 - 60, game.getMoney());
		tapEl(upgradeTag(2));
		assertEquals(C2MValues.STRESS_HANDLING_BY_UPGRADE[1], game.getStressCap(DEP));
		assertEquals(200 - 30 - 60 - 80, game.getMoney());
		assertEquals("nothing more until level 7", -1, isUpgrade(DEP));
		assertFalse(game.isPaused());
	}

	@Test
	public void pauseStopsGameTimeAndOffersSoundAndQuit() {
		tutorialStart();
		tapEl(el("pause"));
		assertTrue(game.isPaused());
		host.waitUntil(() -> (Boolean) get(kitchen, "options_loaded"));
		long t = game.getTime();
		// Real time passes while paused; game time must not move.
		sleep(600);
		assertEquals(t, game.getTime());
		tapEl(el("sound"));
		assertTrue(game.getSharedPref().getBoolean("sound_on", false));
		long before = System.currentTimeMillis();
		tapEl(el("back"));
		assertFalse(game.isPaused());
		assertTrue("the keypad focus is not left on a closed button", game.getCanvas().getFocus().getWidth() > 0);
		// Growth since resuming is at most the wall time since back was tapped, so paused time is
		// not counted.
		assertTrue("game time goes on from where it stopped", game.getTime() - t <= System.currentTimeMillis() - before);
		back();
		assertTrue(game.isPaused());
		assertTrue((Boolean) get(kitchen, "options_loaded"));
		back();
		assertFalse(game.isPaused());
		assertTrue(game.getCanvas().getFocus().getWidth() > 0);
		back();
		tapEl(el("pause")); // the pause button closes the options it opened
		assertFalse(game.isPaused());
		assertFalse((Boolean) get(kitchen, "options_loaded"));
		assertTrue(game.getCanvas().getFocus().getWidth() > 0);
		back();
		tapEl(el("quit"));
		waitMenu();
		assertTrue(game.isPaused());
	}

	@Test
	public void progressIsKeptAndComesBackAtTheNextStart() {
		levelTwoPastItsDialogs();
		tapEl(upimg(MAINT));
		closeDialogs();
		back();
		tapEl(el("quit"));
		waitMenu();
		start(true);
		toMenu("en", "off");
		assertEquals(2, game.getLevel());
		assertEquals(7, game.getPoints());
		assertEquals(5, game.getMoney());
		play();
		assertEquals(1, game.getCapacity(MAINT));
		assertNotNull(kitchen.getAppliance(MAINT));
		advance(1500);
		assertFalse("tutorial messages are not shown twice", dialog());
	}

	// ---- games from later levels (points and money given in the menu, as the record store would hold them)

	@Test
	public void fromLevelFourPlanesCarryItsTasksAndSpecialsActOnThem() {
		atLevel(4, 0);
		play();
		waitForPlane();
		for (int i = 0; i < game.getCapacity(ARR); i++) {
			// An empty arrival slot is counted as a departure-only plane, [0].
			int[] a = game.getPatients(ARR)[i].isEmpty() ? new int[] { 0 } : game.getPatients(ARR)[i].getAilments();
			assertTrue(a.length >= C2MValues.MIN_PROCEDURES_PER_LEVEL[4] && a.length <= C2MValues.MAX_PROCEDURES_PER_LEVEL[4]);
			assertEquals(0, a[a.length - 1]);
			for (int j = 0; j < a.length - 1; j++) {
				// Task value / 5 is the building row, and % 5 is the item within the level's
				// items. For example, 12 is row 2 (BAG), item 2.
				assertTrue(game.getCapacity(a[j] / 5) > 0 && a[j] % 5 < C2MValues.ITEMS_PER_LEVEL[4][a[j] / 5]);
			}
		}
		assertNull(get(kitchen, "speedup"));
		String seen = passTime(60000 - game.getTime(), "157 158", 5000); // an emergency that ran out may pause the game at the minute
		assertTrue(seen, seen.contains("157 158"));
		waitForPlane();
		passTime(2000);
		Patient waiting = game.getPatients(ARR)[0];
		float stress = waiting.getStress();
		tapEl(el("calmdown"));
		assertNull(get(kitchen, "calmdown"));
		assertTrue(stress + " -> " + waiting.getStress(), waiting.getStress() < stress);
		int[] a = waiting.getAilments(); // then on to its building, sped up
		int row = a.length == 1 ? DEP : a[0] / 5;
		move(ARR, 0, row);
		closeDialogs();
		Patient p = game.getPatients(row)[0];
		// Time left is (1 - progress) x procedure time, so progress 0.25 of 8000 ms leaves 6000
		// ms.
		long left = (long) ((1 - p.getProgress(game.getTime())) * game.getProcedureTime(row));
		long used = game.getTime();
		tapEl(el("speedup"));
		assertNull(get(kitchen, "speedup"));
		// Half the time left, plus 500 ms for the 250 ms clock steps.
		long half = game.getTime() + left / 2 + 500;
		for (int i = 0; i < 5 && game.getTime() < half; i++) { // an arrival's dialog pauses the game: close it and go on
			advance(half - game.getTime());
			closeDialogs();
		}
		// The procedure is done when the plane has left the slot or its progress reads -2.
		assertTrue("done in half the time: " + row + " " + tasks(row) + " left=" + left + " p=" + p.getProgress(game.getTime()) + " empty=" + p.isEmpty(), p != game.getPatients(row)[0] || p.getProgress(game.getTime()) == -2);
		assertFalse(game.hasSpeedUp(game.getTime()) || game.hasCalmDown(game.getTime()));
		assertFalse("once a minute", game.hasSpeedUp(used + 58000)); // the rule, not the button: game time runs on while the test reads it
		// A minute and a second after the speed-up was used, the button must come back.
		passTime(used + 61000 - game.getTime());
		assertNotNull(get(kitchen, "speedup"));
	}

	@Test
	public void fullAndOverstressedBuildingsRefuseAndRunOutPatienceCostsPointsAndMoney() {
		atLevel(4, 40);
		play();
		int points = game.getPoints();
		String seen = ""; // the ids seen from the start: planes come at random, and the first may run out of patience before the third comes
		for (int i = 0; i < 2; i++) {
			seen += " " + waitForPlane();
			move(ARR, 0, BAG);
			seen += " " + closeDialogs();
		}
		seen += " " + waitForPlane();
		tapPlane(ARR, 0);
		tapEl(kitchen.getAppliance(BAG));
		String refusal = game.getStress(BAG) >= 1 ? "159" : "108"; // full: 108, unless the third plane came so late that the two have over-stressed it (checked first, 159)
		assertEquals(refusal, closeDialogs());
		Patient waiting = game.getPatients(ARR)[0];
		float stress = waiting.getStress();
		seen += " " + passTime(1000);
		assertTrue(waiting.getStress() > stress);
		seen += " " + passTime(100000, "139 140", 30000); // a plane's patience: 74 s, and 17 s a task (level 4)
		assertTrue(seen, seen.contains("139 140"));
		assertTrue(game.getPoints() < points);
		assertTrue(game.getMoney() < 40);
		assertTrue(game.getStress(BAG) >= 1);
		waitForPlane();
		tapPlane(ARR, 0);
		tapEl(kitchen.getAppliance(BAG));
		assertEquals("159", closeDialogs());
	}

	@Test
	public void theVictoryPanelShowsOnceAtLevelFortyFiveWithFiveThousandPoints() {
		atLevel(45, 0);
		// Game state is changed on the display thread; flush waits for it to run.
		host.display().callSerially(() -> game.addPoints(4999 - game.getPoints()));
		host.flush();
		play();
		waitForPlane();
		move(ARR, 0, BAG);
		closeDialogs();
		advance(C2MValues.PROCEDURE_TIME_BY_UPGRADE[0] + 500);
		assertEquals(5000, game.getPoints());
		assertTrue((Boolean) get(kitchen, "isvictory"));
		assertTrue(game.getSharedPref().getBoolean("victory_shown", false));
		tapEl(el("levelupok"));
		assertFalse((Boolean) get(kitchen, "leveluploaded"));
		host.display().callSerially(() -> game.addPoints(3));
		host.flush();
		assertFalse("only once", (Boolean) get(kitchen, "leveluploaded"));
	}

	// ---- helpers

	/** Menu -> Play -> the airport, drawn and taking touches. */
	void play() {
		if (game == null || game.getState() != 2) toMenu("en", "off");
		// Play is tapped only after the menu has run over a second, waiting up to 10 s.
		host.waitUntil(() -> System.currentTimeMillis() - (Long) get(game.getMenu(), "start_time") > 1000, 10000);
		tap(game.getMenu(), "play");
		host.waitUntil(() -> game.getState() == 3 && Boolean.TRUE.equals(get(game.getKitchen(), "loaded")), 10000);
		kitchen = game.getKitchen();
		host.flush();
	}

	/** From the menu: reach level with money, as a kept game would start (points one level at a time, as planes bring them). */
	void atLevel(int level, int money) {
		toMenu("en", "off");
		host.display().callSerially(() -> {
			while (game.getLevel() < level) game.addPoints(C2MValues.REPUTATION_TO_REACH_LEVEL[game.getLevel() + 1] + 10 - game.getPoints());
			game.addMoney(money);
		});
		host.flush();
	}

	/** Level 1 up to the queue shown, tutorial chain closed. */
	void tutorialStart() {
		play();
		host.waitUntil(this::dialog);
		closeDialogs();
		tapEl(el("square"));
		closeDialogs();
	}

	/** The level-1 tutorial played to level 2 (level-up panel open). */
	void tutorial() {
		tutorialStart();
		move(ARR, 0, DEP);
		closeDialogs();
		move(ARR, 0, BAG);
		closeDialogs();
		passTime(8000); // both procedures end, each with its message, in one frame or two
		move(BAG, 0, DEP);
		closeDialogs();
		advance(8000);
		host.waitUntil(() -> game.getLevel() == 2 && (Boolean) get(kitchen, "leveluploaded"));
	}

	/** Shows the planes of row, taps the one at col, then the building to; taps again, as a player would, where a dialog that game time brought meanwhile (a procedure's end) took a tap. */
	void move(int row, int col, int to) {
		// Up to three tries, since a dialog brought by game time can take the tap meant for a
		// plane.
		for (int tries = 0; tries < 3 && planeSelected() < 0; tries++) {
			if (selected() != row) {
				tapEl(row == ARR ? el("square") : kitchen.getAppliance(row));
				closeDialogs();
			}
			tapPlane(row, col);
			closeDialogs();
		}
		// The building is tapped again only while a plane stays selected and a dialog was just
		// closed. With no dialog, the loop stops.
		do tapEl(kitchen.getAppliance(to));
		while (planeSelected() >= 0 && !closeDialogs().isEmpty());
	}

	/** Taps the plane at col of row where the screen shows it, once a frame has drawn it (a plane takes its new place as it is drawn). */
	void tapPlane(int row, int col) {
		// Waiting past last_time forces a fresh frame, so the plane is tapped where it is now
		// drawn.
		frame((Long) get(kitchen, "last_time") + 1);
		tapEl(game.getPatients(row)[col]);
	}

	int planeSelected() {
		return (Integer) get(kitchen, "patient_select");
	}

	AnimatedElement upgradeTag(int i) {
		return ((AnimatedElement[]) get(kitchen, "upupgrade"))[i];
	}

	/** The back key, as the host's keypad would send it to MainCanvas.keyPressed (the device has no key -11). */
	void back() {
		host.display().callSerially(() -> {
			try {
				java.lang.reflect.Method m = game.getCanvas().getClass().getDeclaredMethod("keyPressed", int.class);
				m.setAccessible(true);
				m.invoke(game.getCanvas(), -11);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		host.flush();
	}

	void openUpgradeMenu(int row) {
		tapEl(upimg(row));
		assertTrue((Boolean) get(kitchen, "upgradeloaded"));
	}

	/** Game time passes by ms as a player lets it, closing the dialogs and panels that come up; the message ids seen. */
	String passTime(long ms) {
		long end = game.getTime() + ms;
		String seen = "";
		// advance stops when the game pauses, so this loops, closing dialogs until the full time
		// has passed.
		while (game.getTime() < end) {
			advance(end - game.getTime());
			seen += " " + closeDialogs();
			if ((Boolean) get(kitchen, "leveluploaded")) tapEl(el("levelupok"));
		}
		return seen.replaceAll(" +", " ").trim();
	}

	/** passTime(ms), then on a second at a time, at most max ms more, until the message ids until have come up; the ids seen. */
	String passTime(long ms, String until, long max) {
		String seen = passTime(ms);
		// After ms, one second of game time at a time until the ids come up or max is used.
		for (long end = game.getTime() + max; !seen.contains(until) && game.getTime() < end;) seen += " " + passTime(1000);
		return seen;
	}

	/** Game time passes until a plane is in the arrival queue (they come at random); the message ids seen meanwhile. */
	String waitForPlane() {
		String seen = "";
		// At most 120 seconds of game time.
		for (int i = 0; i < 120 && game.getPatients(ARR)[0].isEmpty(); i++) seen += " " + passTime(1000);
		assertFalse("no plane came: " + tasks(ARR) + "|" + tasks(BAG) + "|" + tasks(DEP) + " orders=" + game.getOrders().size() + " paused=" + game.isPaused() + " t=" + game.getTime() + " pts=" + game.getPoints(), game.getPatients(ARR)[0].isEmpty());
		return seen.trim();
	}

	/** Game time passes by ms (clock moved on in 250 ms steps, each seen by refresh as the views call it; a frame drawn each second); stops when the game pauses. */
	void advance(long ms) {
		final long end = game.getTime() + ms;
		for (long t = game.getTime(); t < end && !game.isPaused(); t = game.getTime()) {
			final long step = Math.min(250, end - t);
			final long[] now = { 0, 0 };
			host.display().callSerially(() -> {
				// Pause is checked again on the display thread, as it may set in between steps.
				if (!game.isPaused()) {
					try {
						// Moving the game's start_time back by step makes game time run step ms
						// ahead with no real wait.
						Field f = game.getClass().getDeclaredField("start_time");
						f.setAccessible(true);
						f.setLong(game, f.getLong(game) - step);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
					game.refresh(game.getTime());
				}
				now[0] = game.getTime();
				now[1] = 1;
			});
			// Waits until the display thread has run the step.
			host.waitUntil(() -> now[1] == 1);
			// A frame is awaited only when the second changes, e.g. stepping from 750 to 1000.
			if (now[0] / 1000 != t / 1000) frame(now[0]);
		}
		frame(game.getTime());
		host.flush();
	}

	/** Pixels of the status bar's text (drawn white; a placeholder glyph is a block), from a fresh frame. */
	int statusBarText() {
		frame(game.getTime());
		java.awt.image.BufferedImage img = host.screen();
		int n = 0;
		// Counts pure white pixels, ignoring alpha, in the top 24 x 210 pixel strip.
		for (int y = 0; y < 24; y++)
			for (int x = 0; x < 210; x++)
				if ((img.getRGB(x, y) & 0xffffff) == 0xffffff) n++;
		return n;
	}

	/** Waits until the airport has drawn a frame at game time t (or the game paused). */
	void frame(long t) {
		// A pause also ends the wait, since a paused game's time stands still.
		host.waitUntil(() -> game.isPaused() || (Long) get(game.getKitchen(), "last_time") >= t);
	}

	void tapEl(AnimatedElement e) {
		// Long.MAX_VALUE takes the element's position after its animation has ended.
		host.tap((int) e.getX(Long.MAX_VALUE), (int) e.getY(Long.MAX_VALUE));
		host.flush();
	}

	AnimatedElement el(String field) {
		return (AnimatedElement) get(kitchen, field);
	}

	AnimatedElement upimg(int row) {
		return ((AnimatedElement[]) get(kitchen, "upimg"))[row];
	}

	int isUpgrade(int row) {
		return ((int[]) get(kitchen, "isupgrade"))[row];
	}

	int selected() {
		return kitchen.getAppCode(kitchen.getSelectedAppliance());
	}

	boolean dialog() {
		return Boolean.TRUE.equals(get(kitchen, "dialogloaded"));
	}

	/** Taps the dialog button until the dialog and its chain are closed; the message ids shown. */
	String closeDialogs() {
		host.flush();
		String ids = "";
		while (dialog()) {
			int id = (Integer) get(kitchen, "last_dialog");
			// An id seen on consecutive taps is recorded once.
			if (!ids.endsWith(" " + id)) ids += " " + id;
			tapEl((AnimatedElement) get(kitchen, "dialog_btn"));
		}
		return ids.trim();
	}

	/** Tasks of the planes in a row's slots, "[]" for an empty slot. */
	String tasks(int row) {
		String s = "";
		for (int i = 0; i < game.getCapacity(row); i++) {
			Patient p = game.getPatients(row)[i];
			// A null or empty slot shows as "[]".
			s += (p == null || p.isEmpty() ? "[]" : java.util.Arrays.toString(p.getAilments())) + " ";
		}
		return s.trim();
	}
}
