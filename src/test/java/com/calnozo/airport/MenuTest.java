/*
 * Drives the screens before and around the menu through the real MIDlet in the headless host, by
 * tapping the centres of a view's AnimatedElement fields and by key codes, and checks results
 * through state numbers, view flags read by reflection and the shared preferences. The helpers
 * chain together: toLanguage steps through both splashes to the language screen, open waits on
 * menuReady before tapping and then on the opened panel's flag, and toLevel feeds points one level
 * at a time. Some tests start the MIDlet more than once or replace host with one built from a
 * descriptor on disk, which has to happen before toMenu starts the game.
 */
package com.calnozo.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

import com.calnozo.airport.c2m.C2MValues;
import com.calnozo.airport.animated.AnimatedElement;
import com.calnozo.airport.main.MainActivity;
import com.calnozo.airport.main.MainCanvas;
import com.calnozo.airport.views.MenuView;

/** Language, sound, help, reset, more games and quit, through the menu as a player uses it. */
public class MenuTest extends GameTest {
	/**
	 * Indexed by language number: tapping FLAGS[i] is expected to set language i, so the order
	 * matters.
	 */
	static final String[] FLAGS = { "en", "fr", "de", "pt", "es" };

	MenuView menu() {
		return game.getMenu();
	}

	/**
	 * A missing or null value counts as false, while a field the menu lacks throws from get.
	 */
	boolean is(String flag) {
		return Boolean.TRUE.equals(get(menu(), flag));
	}

	/** Waits until the menu takes touches and its quit button (last to fly in) has settled. */
	void menuReady() {
		host.waitUntil(() -> System.currentTimeMillis() - (Long) get(menu(), "start_time") > 1500, 10000);
	}

	/** Taps a menu button and waits until what it opens has loaded. */
	void open(String button, final String loaded) {
		menuReady();
		tap(menu(), button);
		// Waiting for animate_out to clear as well keeps the next tap from landing on a panel that
		// is still flying off.
		host.waitUntil(() -> is(loaded) && !is("animate_out"));
	}

	boolean musicPlaying() {
		// The field is null while no track exists, and only STARTED counts as playing, so a player
		// that is created but not started reads as silent.
		Player p = (Player) get(game.getMusic(), "musicplayer");
		return p != null && p.getState() == Player.STARTED;
	}

	/** From a fresh start to the language screen, loaded. */
	void toLanguage() {
		// Each tap is followed by a wait for the next state, so the second tap reaches the second
		// splash instead of the first.
		host.tap(120, 160);
		waitState(7);
		host.tap(120, 160);
		waitState(9);
		host.waitUntil(() -> game.getLanguageView() != null && Boolean.TRUE.equals(get(game.getLanguageView(), "loaded")), 10000);
		// The pause lets the flags settle before they are tapped or focused, as tapWhenLoaded
		// does.
		sleep(800);
	}

	@Test
	public void eachFlagSetsTheLanguageOfMenuAndGameAndItComesBackAtTheNextStart() {
		// Each round restarts the MIDlet, and from the second round on the record store is kept,
		// so the language chosen in the previous round must come back as the focused flag
		// FLAGS[lang - 1].
		for (int lang = 0; lang < FLAGS.length; lang++) {
			start(lang > 0);
			toLanguage();
			if (lang == 0) {
				// Round 0 starts from an empty store, and a tap at the top edge, over no flag,
				// must leave the game at state 9.
				host.tap(120, 10); // nothing there
				assertEquals(9, game.getState());
			} else {
				assertSame(get(game.getLanguageView(), FLAGS[lang - 1]), game.getCanvas().getFocus());
			}
			tap(game.getLanguageView(), FLAGS[lang]);
			waitState(8);
			assertEquals(lang, game.getLanguage());
			assertEquals(lang, game.getSharedPref().getInt("language", -1));
			// The game's item names must switch to the chosen language's table; the first entry is
			// checked.
			assertEquals(C2MValues.ITEM_NAMES[lang][0][0], MainActivity.cooknames[0][0]);
		}
		// This runs after the last round, which chose index 4, so the help text compared below is
		// HELP_MENU[4].
		tapWhenLoaded(() -> game.getSoundView(), "off");
		waitMenu();
		open("help", "help_loaded");
		String[] lines = (String[]) get(menu(), "dialog_lines");
		// Removing spaces from both sides, and slashes from the source as well, compares the text
		// however the menu wraps it into upper-case lines.
		assertEquals(C2MValues.HELP_MENU[4].toUpperCase().replaceAll("[ /]", ""), String.join("", lines).replaceAll(" ", ""));
	}

	@Test
	public void soundScreenAndOptionsToggleSetSoundAndMusicAndTheMusicFollows() {
		toMenu("en", "off");
		assertFalse(musicPlaying());
		open("options", "options_loaded");
		// A tap that hits no button must leave sound off.
		host.tap(120, 300); // beside the buttons
		assertFalse(game.getSharedPref().getBoolean("sound_on", true));
		// The one button toggles sound_on and music_on together, and the music starts or stops
		// with them.
		tap(menu(), "sound");
		assertTrue(game.getSharedPref().getBoolean("sound_on", false));
		assertTrue(game.getSharedPref().getBoolean("music_on", false));
		host.waitUntil(() -> musicPlaying());
		tap(menu(), "sound");
		assertFalse(game.getSharedPref().getBoolean("sound_on", true));
		assertFalse(game.getSharedPref().getBoolean("music_on", true));
		sleep(300); // the refresh loop asks the music to start each frame
		assertFalse(musicPlaying());
	}

	@Test
	public void helpPagesStopAtBothEndsAndBackReturnsToTheMenu() {
		toMenu("en", "off");
		open("help", "help_loaded");
		// A help page holds 13 lines, so a 30-line text gives 30 / 13 + 1 = 3 pages with start
		// indices 0, 13 and 26.
		int pages = ((String[]) get(menu(), "dialog_lines")).length / 13 + 1;
		assertTrue(pages > 1);
		// On the first page prev stays at index 0.
		tap(menu(), "helpprev");
		assertEquals(0, get(menu(), "dialog_index"));
		// Next is tapped once more than there are page turns, and the index stops at the last
		// page: with 3 pages it reads 13, 26, 26.
		for (int p = 1; p <= pages; p++) {
			tap(menu(), "helpnext");
			assertEquals(13 * Math.min(p, pages - 1), get(menu(), "dialog_index"));
		}
		tap(menu(), "helpprev");
		assertEquals(13 * (pages - 2), get(menu(), "dialog_index"));
		tap(menu(), "helpback");
		host.waitUntil(() -> is("menu_loaded") && !is("help_loaded"));
		assertEquals(2, game.getState());
	}

	@Test
	public void resetAsksFirstThenClearsProgressButKeepsLanguageAndSound() {
		toMenu("de", "on");
		// Level, money, an appliance upgrade and both specials give reset progress to clear; after
		// the specials stress0 reads 1.
		toLevel(4);
		game.addMoney(500);
		game.upgradeAppliance(0, 2);
		game.speedUp(600000); // both specials used ten minutes into the game
		game.calmDown(600000);
		assertEquals(1, game.getSharedPref().getInt("stress0", 0));
		open("options", "options_loaded");
		tap(menu(), "reset");
		assertTrue(is("reset_confirm"));
		// No closes the confirmation and keeps level 4.
		tap(menu(), "resetno");
		assertFalse(is("reset_confirm"));
		assertEquals(4, game.getLevel());
		tap(menu(), "reset");
		tap(menu(), "resetyes");
		assertEquals(1, game.getLevel());
		assertEquals(0, game.getMoney());
		assertEquals(0, game.getPoints());
		assertEquals(0, game.getSharedPref().getInt("stress0", 0));
		assertEquals(60000L, get(game, "next_speedup")); // game time starts again: so do the specials' timers
		assertEquals(60000L, get(game, "next_calmdown"));
		// Language 2 is "de", chosen at the start, and both sound settings stay as they were
		// chosen.
		assertEquals(2, game.getSharedPref().getInt("language", -1));
		assertTrue(game.getSharedPref().getBoolean("sound_on", false));
		assertTrue(game.getSharedPref().getBoolean("music_on", false));
		host.waitUntil(() -> is("menu_loaded") && !is("animate_out"));
		tap(menu(), "play");
		waitState(3);
		assertEquals(1, game.getLevel());
		// The upgrade bought at level 4 answers -1 again at level 1.
		assertEquals(-1, game.upgradeAvailable(0, 2));
		host.waitUntil(() -> Boolean.TRUE.equals(get(game.getKitchen(), "dialogloaded"))); // the first tutorial again
		closeDialog(game.getKitchen());
	}

	/** Fire on the dialog's button (where its pointer stands) until the dialog and those that follow it are closed. */
	void closeDialog(Object view) {
		// Fire keys alternate between -5 and K_5, and the cap of 40 presses stops a dialog that
		// never closes from hanging the test, so the assert below fails instead.
		for (int i = 0; i < 40 && Boolean.TRUE.equals(get(view, "dialogloaded")); i++) host.key(i % 2 == 0 ? -5 : MainCanvas.K_5);
		assertFalse(Boolean.TRUE.equals(get(view, "dialogloaded")));
	}

	@Test
	public void moreGamesAsksThenOpensTheUrlOfTheLanguageAndExits() {
		toMenu("fr", "off");
		// With the default descriptor the more-games button stays on screen.
		assertFalse(((AnimatedElement) get(menu(), "moregames")).isAnimatingOut());
		open("moregames", "more_confirm");
		// The more-games confirmation uses the same no and yes buttons as reset.
		tap(menu(), "resetno");
		assertFalse(is("more_confirm"));
		assertEquals(2, game.getState());
		tap(menu(), "moregames");
		tap(menu(), "resetyes");
		host.waitUntil(() -> host.notifyDestroyedCalled());
		// Exactly one platform request is expected: the French URL that the descriptor gives.
		assertEquals(Arrays.asList(game.getAppProperty("C2M-URL-fr-FR")), host.platformRequests());
	}

	@Test
	public void moreGamesIsHiddenWhenTheDescriptorDoesNotAskForIt() throws Exception {
		// The descriptor has only the required MIDlet attributes and no URL keys, and the new host
		// replaces the unstarted one from the field before toMenu starts the game.
		File jad = new File("target/nobuy.jad");
		Files.write(jad.toPath(), Arrays.asList("MIDlet-1: Airport,,com.calnozo.airport.main.MainActivity", "MIDlet-Name: Airport",
			"MIDlet-Vendor: Calnozo", "MIDlet-Version: 1.0", "MicroEdition-Profile: MIDP-2.0", "MicroEdition-Configuration: CLDC-1.1"));
		host = new GameHost(GameHost.MIDLET, jad.getPath());
		toMenu("en", "off");
		menuReady();
		assertTrue(((AnimatedElement) get(menu(), "moregames")).isAnimatingOut());
		tap(menu(), "moregames");
		// Tapping the button that has flown out opens no confirmation.
		assertFalse(is("more_confirm"));
		for (int i = 0; i < 3; i++) host.key(-2); // play, options, help, then past the hidden button
		assertSame(get(menu(), "quit"), focus());
	}

	/** The back key: the device has none, so it goes the host's own route for a key (DisplayAccess -> event-thread -> keyPressed). */
	void backKey() {
		DisplayAccess da = MIDletBridge.getMIDletAccess(game).getDisplayAccess();
		da.keyPressed(-11);
		da.keyReleased(-11);
		// flush waits until the event thread has handled both queued key events.
		host.flush();
	}

	@Test
	public void quitButtonBackKeyAndLeftSoftKeyAskAndOkEndsTheMidlet() {
		toMenu("en", "off");
		menuReady();
		// The x at Long.MAX_VALUE is where the button ends up, and it must lie inside the screen
		// width.
		float x = ((AnimatedElement) get(menu(), "quit")).getX(Long.MAX_VALUE);
		assertTrue("quit button on screen: " + x, x > 0 && x < GameHost.WIDTH);
		tap(menu(), "quit");
		assertTrue(is("quit_confirm"));
		tap(menu(), "resetno");
		assertFalse(is("quit_confirm"));
		// The back key and then key -6 must each open the same confirmation as the button, while
		// the game stays at state 2 and runs on until yes is tapped.
		backKey();
		assertTrue(is("quit_confirm"));
		tap(menu(), "resetno");
		host.key(-6);
		assertTrue(is("quit_confirm"));
		assertEquals(2, game.getState());
		assertFalse(host.notifyDestroyedCalled());
		tap(menu(), "resetyes");
		host.waitUntil(() -> host.notifyDestroyedCalled());
	}

	AnimatedElement focus() {
		return game.getCanvas().getFocus();
	}

	@Test
	public void keypadMovesThePointerAndFirePressesOnEachScreen() {
		start(false);
		toLanguage();
		assertSame(get(game.getLanguageView(), "en"), focus());
		// Key -2 and K_8 each move the focus one flag down, en to fr to de, and K_2 and -1 move it
		// back up.
		host.key(-2);
		host.key(MainCanvas.K_8);
		assertSame(get(game.getLanguageView(), "de"), focus());
		host.key(MainCanvas.K_2);
		host.key(-1);
		host.key(-1); // already at the top
		assertSame(get(game.getLanguageView(), "en"), focus());
		host.key(-2);
		assertSame(get(game.getLanguageView(), "fr"), focus());
		host.key(-5);
		waitState(8);
		assertEquals(1, game.getLanguage());
		host.waitUntil(() -> Boolean.TRUE.equals(get(game.getSoundView(), "loaded")), 10000);
		sleep(800);
		assertSame(get(game.getSoundView(), "on"), focus());
		// Key -4 moves the focus from on to off and K_4 moves it back, so K_5 fires on and sound
		// is on.
		host.key(-4);
		assertSame(get(game.getSoundView(), "off"), focus());
		host.key(MainCanvas.K_4);
		host.key(MainCanvas.K_5);
		waitMenu();
		assertTrue(game.getSharedPref().getBoolean("sound_on", false));
		host.waitUntil(() -> musicPlaying());
		menuReady();
		assertSame(get(menu(), "play"), focus());
		// From play, key -1 wraps round to quit, the last button.
		host.key(-1);
		assertSame(get(menu(), "quit"), focus());
		host.key(MainCanvas.K_8);
		host.key(-2);
		host.key(MainCanvas.K_6);
		assertSame(get(menu(), "options"), focus());
		AnimatedElement pointer = (AnimatedElement) get(game.getCanvas(), "pointer");
		// The pointer sprite follows the focus, checked to within 1 px at its settled y.
		assertEquals(focus().getY(Long.MAX_VALUE), pointer.getY(Long.MAX_VALUE), 1);
		host.key(-5);
		host.waitUntil(() -> is("options_loaded") && !is("animate_out"));
		// The options panel focuses its sound button first; the next button down, when fired,
		// returns to the menu with play focused.
		assertSame(get(menu(), "sound"), focus());
		host.key(-5);
		assertFalse(game.getSharedPref().getBoolean("sound_on", true));
		host.key(-2);
		host.key(-5);
		host.waitUntil(() -> is("menu_loaded") && !is("animate_out"));
		final Object play = get(menu(), "play");
		assertSame(play, focus());
		toLevel(4); // past the airport's tutorials
		host.key(-5);
		waitState(3);
		// In state 3 the focus moves to an airport element, and up to five K_2 presses look for
		// the pause button.
		host.waitUntil(() -> focus() != null && focus() != play);
		AnimatedElement first = focus();
		host.key(-1);
		assertTrue(focus() != first && focus() != null);
		for (int i = 0; i < 5 && focus() != get(game.getKitchen(), "pause"); i++) host.key(MainCanvas.K_2);
		assertSame(get(game.getKitchen(), "pause"), focus());
		host.key(-5);
		assertTrue(game.isPaused() && Boolean.TRUE.equals(get(game.getKitchen(), "options_loaded")));
		// The back key closes the pause menu and resumes the game.
		backKey();
		assertFalse(game.isPaused());
		// Key -7 switches between the airport (state 3) and the map (state 4) either way, as does
		// firing the map's kitchen button.
		host.key(-7);
		waitState(4);
		host.waitUntil(() -> Boolean.TRUE.equals(get(game.getMap(), "loaded")));
		host.key(MainCanvas.K_2);
		assertSame(get(game.getMap(), "pause"), focus());
		host.key(-2);
		assertSame(get(game.getMap(), "kitchen"), focus());
		host.key(MainCanvas.K_5);
		waitState(3);
		host.key(-7);
		waitState(4);
		host.waitUntil(() -> Boolean.TRUE.equals(get(game.getMap(), "loaded"))); // as a player sees it, before the next switch
		host.key(-7);
		waitState(3);
		host.waitUntil(() -> Boolean.TRUE.equals(get(game.getKitchen(), "loaded")));
	}

	/** Turns the handset as the Swing host resizes its resizable device: new display size, a new screen image, sizeChanged. */
	void turn(int w, int h) throws Exception {
		((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, w, h));
		// Clearing the component's cached displayImage makes the host build a screen image of the
		// new size, sizeChanged then tells the canvas, and flush waits until it has been handled.
		Object component = get(get(host, "context"), "displayComponent");
		Field image = component.getClass().getDeclaredField("displayImage");
		image.setAccessible(true);
		image.set(component, null);
		MIDletBridge.getMIDletAccess(game).getDisplayAccess().sizeChanged();
		host.flush();
	}

	/** The x extent of black pixels on the screen: the text of the message (glyphs are black blocks). */
	int[] blackSpan() {
		// Every pixel is scanned with alpha masked off; with no black pixel the result is
		// {Integer.MAX_VALUE, -1}.
		BufferedImage img = host.screen();
		int min = Integer.MAX_VALUE, max = -1;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if ((img.getRGB(x, y) & 0xffffff) == 0) {
					min = Math.min(min, x);
					max = Math.max(max, x);
				}
		return new int[] { min, max };
	}

	/** Points to reach the level, one level at a time as play gives them. */
	void toLevel(int level) {
		// Points go up to exactly each threshold in turn, so going from level 1 to level 4 takes
		// three calls, and a game already at the level gets nothing.
		for (int l = game.getLevel() + 1; l <= level; l++) game.addPoints(C2MValues.REPUTATION_TO_REACH_LEVEL[l] - game.getPoints());
	}

	@Test
	public void landscapePausesTheGameAndAsksToTurnTheHandsetInItsLanguage() throws Exception {
		toMenu("es", "off");
		toLevel(4); // past the airport's tutorials, which pause the game themselves
		menuReady();
		tap(menu(), "play");
		waitState(3);
		assertFalse(game.isPaused());
		// Landscape must pause the game and clear the screen to white behind the message.
		turn(320, 240);
		assertEquals(320, game.getCanvas().getWidth());
		host.waitUntil(() -> game.isPaused() && (host.screen().getRGB(0, 0) & 0xffffff) == 0xffffff);
		// Both texts are measured in the game's own font, and different widths show that the span
		// below is the Spanish text.
		int es = game.getBrady().measure("REORIENTA LA PANTALLA DEL DISPOSITIVO.");
		assertTrue(es != game.getBrady().measure("PLEASE REORIENTATE HANDSET SCREEN."));
		int[] text = blackSpan(); // centred in the 240-wide layout, which stands 40 px in from the left
		// For example, a 200 px message starts at 40 + 120 - 100 = 60, and the span must be
		// exactly the measured width.
		assertEquals(40 + 120 - es / 2, text[0]);
		assertEquals(es, text[1] - text[0] + 1);
		// Back in portrait the airport returns still paused, with its pause menu open.
		turn(240, 320);
		host.waitUntil(() -> Boolean.TRUE.equals(get(game.getKitchen(), "options_loaded"))); // the airport, with its pause menu
		assertEquals(3, game.getState());
		assertTrue(game.isPaused());
	}
}
