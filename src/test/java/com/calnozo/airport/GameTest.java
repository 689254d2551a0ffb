/*
 * GameTest: base of the game's tests. Each test starts the real MIDlet in
 * MicroEmulator's headless host (GameHost) and plays it through its canvas.
 */
package com.calnozo.airport;

import java.lang.reflect.Field;
import java.util.function.Supplier;

import org.junit.After;

import com.calnozo.airport.animated.AnimatedElement;
import com.calnozo.airport.main.MainActivity;

public abstract class GameTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own host, stopped in
	 * stopGame.
	 */
	protected GameHost host = new GameHost();
	protected MainActivity game;

	@After
	public void stopGame() {
		host.stop();
	}

	/** Starts the MIDlet (empty record store unless keep) and waits for its first splash. */
	protected MainActivity start(boolean keep) {
		host.start(keep);
		game = (MainActivity) host.midlet();
		// The state numbers as toMenu walks them: 6 and 7 are the splashes, 9 the flag choice, 8
		// the sound choice and 2 the menu.
		waitState(6);
		return game;
	}

	/** From the splash: taps through both splashes, picks a flag and a sound button, and waits for the menu. */
	protected MainActivity toMenu(String flag, String sound) {
		if (game == null) start(false);
		// The centre of the 240x320 screen.
		host.tap(120, 160);
		waitState(7);
		host.tap(120, 160);
		waitState(9);
		tapWhenLoaded(() -> game.getLanguageView(), flag);
		waitState(8);
		tapWhenLoaded(() -> game.getSoundView(), sound);
		waitMenu();
		return game;
	}

	/** Waits until the main menu shows its buttons. */
	protected void waitMenu() {
		waitState(2);
		host.waitUntil(() -> game.getMenu() != null && Boolean.TRUE.equals(get(game.getMenu(), "menu_loaded")), 10000);
	}

	protected void waitState(final int state) {
		host.waitUntil(() -> game.getState() == state, 10000);
	}

	/** Taps the centre of an AnimatedElement field of a view, once the view has drawn and takes touches. */
	protected void tapWhenLoaded(final Supplier view, String field) {
		host.waitUntil(() -> view.get() != null && Boolean.TRUE.equals(get(view.get(), "loaded")), 10000);
		// A fixed pause between loaded and the tap, so that the view takes the touch.
		sleep(800);
		tap(view.get(), field);
	}

	protected void tap(Object view, String field) {
		AnimatedElement e = (AnimatedElement) get(view, field);
		// Long.MAX_VALUE asks for the position at a time after any animation.
		host.tap((int) e.getX(Long.MAX_VALUE), (int) e.getY(Long.MAX_VALUE));
	}

	protected static Object get(Object o, String field) {
		// getDeclaredField sees only a class's own fields, so the loop climbs superclasses. A
		// field in the subclass wins over one it shadows.
		for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new IllegalArgumentException(o.getClass() + " has no field " + field);
	}

	protected static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
