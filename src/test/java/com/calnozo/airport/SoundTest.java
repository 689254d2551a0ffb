package com.calnozo.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

import org.junit.Test;

import org.microemu.MIDletBridge;

import com.calnozo.airport.c2m.C2MValues;
import com.calnozo.airport.main.MainActivity;

/** Music and effects (issue 6): what MenuMusic asks of javax.microedition.media.Manager. */
public class SoundTest extends GameTest {
	/**
	 * The tests' audio device (src/test/resources/META-INF/services; pom.xml makes it the default for
	 * clips): a mixer of clips that read the PCM the host decoded and play nothing, as a sound card
	 * would take it on a machine that has none.
	 */
	public static class Silence extends MixerProvider implements InvocationHandler {
		/**
		 * Mixer.Info's constructor is protected, hence the empty anonymous subclass.
		 */
		static final Mixer.Info INFO = new Mixer.Info("Silence", "tests", "clips that play nothing", "1") {};

		public Mixer.Info[] getMixerInfo() {
			return new Mixer.Info[] { INFO };
		}

		public Mixer getMixer(Mixer.Info info) {
			// Every call on the mixer and on its clips comes to invoke.
			return (Mixer) Proxy.newProxyInstance(Mixer.class.getClassLoader(), new Class[] { Mixer.class }, this);
		}

		public Object invoke(Object proxy, Method m, Object[] args) throws IOException {
			switch (m.getName()) {
			case "getMixerInfo": return INFO;
			case "isLineSupported": return ((Line.Info) args[0]).getLineClass() == Clip.class;
			case "getLine": return Proxy.newProxyInstance(Clip.class.getClassLoader(), new Class[] { Clip.class }, this);
			// Reading the stream to its end decodes all of it, as a line playing it would.
			case "open": if (args != null && args[0] instanceof AudioInputStream) while (((AudioInputStream) args[0]).read(new byte[4096]) >= 0);
			}
			Class r = m.getReturnType();
			// A proxy that returns null from a method with a primitive return type throws a
			// NullPointerException, so these types get zero or false.
			return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : r == float.class ? (Object) 0F : null;
		}
	}

	/**
	 * The host's own list of the MIDlet's media players (MIDletBridge.players, which
	 * Manager.createPlayer adds every player to), recording each addition as
	 * "content-type MenuMusic-method Caller.method", e.g. "audio/mpeg playEffect MainActivity.addOrder".
	 */
	static class Players extends ArrayList {
		/**
		 * A Vector, because the event thread adds while the test thread reads.
		 */
		final List<String> made = new Vector<>();

		public boolean add(Object p) {
			// The first MenuMusic frame gives its method. Skipping MenuMusic and playSound frames
			// gives the caller, with its package removed.
			StackTraceElement[] st = new Throwable().getStackTrace();
			int i = 0;
			while (i < st.length && !st[i].getClassName().endsWith(".MenuMusic")) i++;
			String how = i < st.length ? st[i].getMethodName() : "?";
			while (i < st.length && (st[i].getClassName().endsWith(".MenuMusic") || st[i].getMethodName().equals("playSound"))) i++;
			String by = i < st.length ? st[i].getClassName().replaceAll(".*\\.", "") + "." + st[i].getMethodName() : "?";
			made.add(((Player) p).getContentType() + " " + how + " " + by);
			return super.add(p);
		}

		/** Whether such a player is made within 3 s (the game adds an order or a plane before its sound). */
		boolean has(String s) {
			// Polls every 5 ms for up to 3 s.
			for (long end = System.currentTimeMillis() + 3000; !made.contains(s) && System.currentTimeMillis() < end;) sleep(5);
			return made.contains(s);
		}
	}

	/** From now on, records the players the MIDlet creates. */
	static Players record() {
		try {
			Field f = MIDletBridge.class.getDeclaredField("players");
			f.setAccessible(true);
			Players p = new Players();
			// Players made before recording stay in the list, so the host still finds and closes
			// them.
			p.addAll((List) f.get(null));
			f.set(null, p);
			return p;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private Object music(String field) {
		return get(game.getMusic(), field);
	}

	/** Menu -> Play; waits for the airport. */
	private void play() {
		host.waitUntil(() -> System.currentTimeMillis() - (Long) get(game.getMenu(), "start_time") > 1000, 10000);
		tap(game.getMenu(), "play");
		waitState(3);
		host.waitUntil(() -> Boolean.TRUE.equals(get(game.getKitchen(), "loaded")), 10000);
	}

	private void onEventThread(Runnable r) {
		// Game calls run on the display's event thread, as the views' own calls do. The test reads
		// the results only after host.flush().
		host.display().callSerially(r);
		host.flush();
	}

	@Test
	public void theMenuTrackGivesWayToTheGamesEffectsAndComesBackWithTheMenu() {
		Players made = record();
		toMenu("en", "on");
		assertEquals("pizza_openingscreen_music_j2me", music("track"));
		assertTrue(made.has("audio/midi startMusic MainActivity.onSoundComplete"));
		host.waitUntil(() -> music("musicplayer") != null && ((Player) music("musicplayer")).getState() == Player.STARTED);
		play();
		assertEquals("mainloop", music("track"));
		assertNull(music("musicplayer"));
		assertFalse(made.has("audio/mpeg playEffect MenuView.onTouchEvent")); // no effect over the menu track
		// level 1: the first planes arrive, a tap clicks, the departure-only plane takes off, the level goes up
		host.waitUntil(() -> Boolean.TRUE.equals(get(game.getKitchen(), "dialogloaded")), 10000);
		assertTrue(made.has("audio/mpeg playEffect Patient.create"));
		assertTrue(made.has("audio/mpeg playEffect KitchenView.checkMessage"));
		Player effect = (Player) music("effectplayer");
		assertNotNull(effect);
		assertEquals("audio/mpeg", effect.getContentType());
		assertNotNull(get(effect, "decodedStream")); // MicroEmulator decoded the MP3 (mp3spi) and opened a line with it
		assertNotNull(get(effect, "clip"));
		tap(game.getKitchen(), "dialog_btn");
		assertTrue(made.has("audio/mpeg playEffect KitchenView.onTouchEvent"));
		// the departure-only plane to departure (what its taps ask of the game), and game time as the view drives it
		onEventThread(() -> {
			game.movePatient(0, -1, 5, 0);
			long t = game.getTime();
			// Game time goes forward 100 ms a step, at most 300 steps (30 s), until the plane
			// leaves slot 0.
			for (int i = 0; i < 300 && !game.getPatients(0)[0].isEmpty(); i++) game.refresh(t += 100);
		});
		assertTrue(made.has("audio/mpeg playEffect Patient.cure"));
		onEventThread(() -> game.addPoints(C2MValues.REPUTATION_TO_REACH_LEVEL[2]));
		assertTrue(made.has("audio/mpeg playEffect MainActivity.addPoints"));
		assertTrue(made.size() <= 2); // each effect closes the one before (the menu's player was closed with the menu)
		// victory: its track, then the music again as the player ends
		onEventThread(() -> {
			while (game.getLevel() < MainActivity.MAX_LEVEL) game.addPoints(C2MValues.REPUTATION_TO_REACH_LEVEL[game.getLevel() + 1] - game.getPoints());
			game.addPoints(5000 - game.getPoints());
		});
		assertTrue(made.has("audio/mpeg playVictory MainActivity.addPoints"));
		Player victory = (Player) made.get(made.size() - 1);
		Vector listeners = (Vector) get(victory, "vListeners");
		assertTrue(listeners.contains(game.getMusic()));
		// Ends the victory track by hand, as its player would at end of media.
		onEventThread(() -> game.getMusic().playerUpdate(victory, PlayerListener.END_OF_MEDIA, null));
		// made is the host's own list, so a closed player leaves it.
		assertFalse(made.contains(victory)); // closed
		assertNull(music("musicplayer")); // the game has no music of its own: mainloop stays silent
		// back to the menu: its track again
		tap(game.getKitchen(), "levelupok");
		Object k = game.getKitchen();
		// At most 20 taps, 300 ms apart, before quitting.
		for (int i = 0; i < 20 && !Boolean.TRUE.equals(get(k, "options_loaded")); i++) {
			tap(k, Boolean.TRUE.equals(get(k, "dialogloaded")) ? "dialog_btn" : "pause"); // the level's tips first
			sleep(300);
		}
		tap(game.getKitchen(), "quit");
		waitMenu();
		assertEquals("pizza_openingscreen_music_j2me", music("track"));
		host.waitUntil(() -> music("musicplayer") != null && ((Player) music("musicplayer")).getState() == Player.STARTED);
		assertTrue(made.has("audio/midi startMusic MainActivity.run"));
	}

	@Test
	public void withSoundOffNoPlayerIsEverCreated() {
		Players made = record();
		toMenu("en", "off");
		play();
		host.waitUntil(() -> Boolean.TRUE.equals(get(game.getKitchen(), "dialogloaded")), 10000);
		tap(game.getKitchen(), "dialog_btn");
		onEventThread(() -> {
			while (game.getLevel() < MainActivity.MAX_LEVEL) game.addPoints(C2MValues.REPUTATION_TO_REACH_LEVEL[game.getLevel() + 1] - game.getPoints());
			game.addPoints(5000 - game.getPoints());
		});
		assertTrue(game.getSharedPref().getBoolean("victory_shown", false));
		// Not even the menu's player: with sound off, nothing calls Manager.createPlayer.
		assertEquals(new ArrayList<String>(), made.made);
		assertNull(music("musicplayer"));
	}
}
