/*
 * Drives the game with simulated taps through states 6, 7, 9 and 8 to the menu, then checks the
 * chosen language and sound settings.
 */
package com.calnozo.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void tapsFromTheSplashesThroughLanguageAndSoundToTheMenu() {
		start(false);
		assertEquals(6, game.getState());
		host.tap(120, 160);
		waitState(7);
		host.tap(120, 160);
		waitState(9);
		tapWhenLoaded(() -> game.getLanguageView(), "de");
		waitState(8);
		// Picking "de" must give language 2 both in the game and in shared preferences.
		assertEquals(2, game.getLanguage());
		assertEquals(2, game.getSharedPref().getInt("language", 0));
		tapWhenLoaded(() -> game.getSoundView(), "off");
		waitMenu();
		// Defaults of true make a missing key fail these checks.
		assertFalse(game.getSharedPref().getBoolean("sound_on", true));
		assertFalse(game.getSharedPref().getBoolean("music_on", true));
	}
}
