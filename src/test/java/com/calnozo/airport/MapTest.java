package com.calnozo.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.function.LongConsumer;

import org.junit.Test;

import com.calnozo.airport.animated.AnimatedElement;
import com.calnozo.airport.animated.AnimatedOrder;
import com.calnozo.airport.c2m.C2MValues;
import com.calnozo.airport.main.MainCanvas;

/** The map (issue 6): switching views, emergencies, landings, failed orders. */
public class MapTest extends GameTest {
	/** Menu -> points up to level -> Play; waits for the airport. */
	private void toAirport(int level, String sound) {
		toMenu("en", sound);
		while (game.getLevel() < level) game.addPoints(C2MValues.REPUTATION_TO_REACH_LEVEL[game.getLevel() + 1] - game.getPoints());
		// Play is tapped only once the menu's start_time is over a second old.
		host.waitUntil(() -> System.currentTimeMillis() - (Long) get(game.getMenu(), "start_time") > 1000, 10000);
		tap(game.getMenu(), "play");
		waitState(3);
		host.waitUntil(() -> Boolean.TRUE.equals(get(game.getKitchen(), "loaded")), 10000);
	}

	/** Level 3, sound on, on the map past its tutorial, with the first emergency come in. */
	private AnimatedOrder toEmergency() {
		toAirport(3, "on");
		awaitDialog(game.getKitchen(), 133); // "LEVEL 3! EMERGENCY ...", then "TAP THE MAP BUTTON"
		dismiss(game.getKitchen());
		tap(game.getKitchen(), "map");
		waitState(4);
		awaitDialog(game.getMap(), 135);
		dismiss(game.getMap());
		host.waitUntil(() -> game.getOrders().size() > 0, 10000);
		return (AnimatedOrder) game.getOrders().get(0);
	}

	/** Waits until the view shows tutorial message msg, or the one msg chains to, and has drawn the rest of the frame that brought it. */
	private void awaitDialog(Object view, int msg) {
		// msg + 1 counts too, because a message may chain to the next. The flush lets the event
		// thread finish the frame that brought it.
		host.waitUntil(() -> Boolean.TRUE.equals(get(view, "dialogloaded")) && ((Integer) get(view, "last_dialog") == msg || (Integer) get(view, "last_dialog") == msg + 1), 20000);
		host.flush();
	}

	/** Taps the shown tutorial dialog away, its chain and all (not a new message that comes up once it is closed). */
	private void dismiss(Object view) {
		int shown = (Integer) get(view, "last_dialog");
		while (Boolean.TRUE.equals(get(view, "dialogloaded")) && (Integer) get(view, "last_dialog") - shown <= 1) tap(view, "dialog_btn");
	}

	private AnimatedElement plane() {
		return ((AnimatedElement[]) get(game.getMap(), "deliverers"))[0];
	}

	private AnimatedElement runway(int c) {
		return ((AnimatedElement[][]) get(game.getMap(), "houses"))[0][c];
	}

	private void tap(AnimatedElement e) {
		host.tap((int) e.getX(Long.MAX_VALUE), (int) e.getY(Long.MAX_VALUE));
	}

	/** The map's emergency reminder comes and goes; tap it away, then pick the plane. */
	private void pickPlane() {
		awaitDialog(game.getMap(), 156);
		dismiss(game.getMap());
		tap(plane());
		assertEquals(0, get(game.getMap(), "on_delivery"));
		awaitDialog(game.getMap(), 155); // "NOW TAP THE LIT RUNWAY"
		dismiss(game.getMap());
	}

	/** Game time as the views drive it: refresh every 100 ms, all in one turn of the event thread, until done (or max ms); the last tick. */
	private long drive(GameHost.Condition done, long max, LongConsumer between) {
		// drive runs on the event thread, so the views' own refreshes cannot interleave. The flush
		// below runs after it, so tick[0] is set before it is read.
		long[] tick = new long[1];
		host.display().callSerially(() -> {
			long t = game.getTime(), end = t + max;
			try {
				while (!done.holds() && t < end) {
					// 100 ms steps: the returned tick lies within 100 ms of the moment done first
					// held, which is why the checks allow 150 ms.
					game.refresh(t += 100);
					if (between != null) between.accept(t);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			tick[0] = t;
		});
		host.flush();
		return tick[0];
	}

	@Test
	public void mapOpensFromLevel3ByItsButtonOrTheRightSoftKeyAndTheAirportButtonBringsTheAirportBack() {
		toAirport(2, "off");
		awaitDialog(game.getKitchen(), 124); // the level-2 tutorial, to its end
		dismiss(game.getKitchen());
		awaitDialog(game.getKitchen(), 126);
		dismiss(game.getKitchen());
		assertFalse(game.isPaused());
		tap(game.getKitchen(), "map"); // below level 3: the map stays shut
		host.key(-7);
		assertEquals(3, game.getState());
		// Points change on the event thread so they cannot race the game's own refresh.
		onEventThread(() -> game.addPoints(C2MValues.REPUTATION_TO_REACH_LEVEL[3] - game.getPoints()));
		host.waitUntil(() -> Boolean.TRUE.equals(get(game.getKitchen(), "leveluploaded")));
		tap(game.getKitchen(), "levelupok");
		awaitDialog(game.getKitchen(), 133);
		dismiss(game.getKitchen());
		tap(game.getKitchen(), "map");
		assertEquals(4, game.getState());
		awaitDialog(game.getMap(), 135);
		dismiss(game.getMap());
		awaitDialog(game.getMap(), 156); // the level's first emergency: its reminder pauses the map until tapped away
		dismiss(game.getMap());
		tap(game.getMap(), "kitchen");
		assertEquals(3, game.getState());
		host.key(-7);
		assertEquals(4, game.getState());
		awaitDialog(game.getMap(), 156);
		dismiss(game.getMap());
		host.key(-7);
		assertEquals(3, game.getState());
	}

	@Test
	public void anEmergencyComesWithItsSoundAndMessageAndFailsAtItsTimeLimit() {
		SoundTest.Players made = SoundTest.record();
		AnimatedOrder order = toEmergency();
		assertTrue(made.has("audio/mpeg playEffect MainActivity.addOrder"));
		awaitDialog(game.getMap(), 156); // "AN EMERGENCY IS WAITING!"
		assertEquals("runway" + (order.getColumn() + 1) + "_hilite", get(runway(order.getColumn()), "current_res"));
		pickPlane(); // ... but the player is too slow with the runway
		onEventThread(() -> game.addPoints(15));
		int points = game.getPoints();
		// TIME_FOR_ORDER is indexed by level and counted in seconds.
		long limit = C2MValues.TIME_FOR_ORDER[3] * 1000L;
		long[] now = new long[2];
		// getRemaining is the fraction of the limit that is left. With a 30000 ms limit, 0.9 would
		// give 27000 ms.
		onEventThread(() -> now[1] = (long) (order.getRemaining(now[0] = game.getTime()) * limit));
		// The tutorial has used less than 5 s of the limit.
		assertTrue(now[1] > limit - 5000);
		// The order must end about when the time runs out, within 150 ms.
		assertEquals(now[0] + now[1], drive(() -> game.getOrders().size() == 0, limit + 1000, null), 150);
		assertTrue(order.isFailed());
		awaitDialog(game.getMap(), 142); // "TOO LATE!"
		// Failing the emergency costs exactly the 15 points added above.
		assertEquals(points - 15, game.getPoints());
		host.waitUntil(() -> ("runway" + (order.getColumn() + 1)).equals(get(runway(order.getColumn()), "current_res")));
		dismiss(game.getMap());
		tap(runway(order.getColumn())); // the runway of the gone emergency: nothing to send
		host.flush();
		assertEquals(0, game.getDeliveryState(0));
		assertEquals(-1, get(game.getMap(), "on_delivery"));
	}

	@Test
	public void aPlaneSentToTheLitRunwayLandsAndJoinsTheArrivalQueue() {
		SoundTest.Players made = SoundTest.record();
		AnimatedOrder order = toEmergency();
		onEventThread(() -> {
			// One more than the first upgrade's price, so the purchase goes through.
			game.addMoney(C2MValues.DELIVERY_UPGRADES[1] + 1);
			game.upgradeDelivery(); // the plane lands at the speed of its landing upgrade
		});
		assertEquals(1, game.getSharedPref().getInt("delivery_upgrade", 0));
		awaitDialog(game.getMap(), 156);
		dismiss(game.getMap());
		tap(runway(order.getColumn())); // a runway before a plane: nothing happens
		assertEquals(-1, get(game.getMap(), "on_delivery"));
		assertEquals(0, game.getDeliveryState(0));
		pickPlane();
		assertEquals(MapView_filter_light(), runway(order.getColumn()).getFilter());
		tap(runway(order.getColumn()));
		assertEquals(3, game.getDeliveryState(0));
		awaitDialog(game.getMap(), 137); // "STARTING OUR APPROACH", then "ONCE IT LANDS ..."
		dismiss(game.getMap());
		int points = game.getPoints();
		// State 3, set by the runway tap, lasts while the plane is on its way.
		drive(() -> game.getDeliveryState(0) != 3, 20000, null);
		assertEquals(0, game.getDeliveryState(0));
		assertTrue(order.isDelivered());
		assertTrue(game.getOrders().size() == 0);
		// A landing earns 5 points.
		assertEquals(points + 5, game.getPoints());
		assertFalse(game.getPatients(5)[0].isEmpty());
		assertTrue(made.has("audio/mpeg playEffect MainActivity.refresh"));
		awaitDialog(game.getMap(), 141); // "TOUCHDOWN!"
		dismiss(game.getMap());
		tap(game.getMap(), "kitchen");
		assertEquals(3, game.getState());
		assertFalse(game.getPatients(5)[0].isEmpty());
	}

	@Test
	public void aPlaneStillFlyingWhenTheTimeRunsOutTurnsBack() throws Exception {
		AnimatedOrder order = toEmergency();
		pickPlane();
		AnimatedElement lit = runway(order.getColumn());
		// Called directly because host.tap waits for the event thread, which drive keeps busy for
		// the whole run, so the tap would time out.
		Method press = MainCanvas.class.getDeclaredMethod("pointerPressed", int.class, int.class);
		Method release = MainCanvas.class.getDeclaredMethod("pointerReleased", int.class, int.class);
		press.setAccessible(true);
		release.setAccessible(true);
		long limit = C2MValues.TIME_FOR_ORDER[3] * 1000L;
		int[] seen = { -1 };
		// the clock runs down to 2 s before the limit, then the runway is tapped (the canvas' own route, on the same event-thread turn)
		drive(() -> game.getDeliveryState(0) == 5, limit + 5000, t -> {
			try {
				// seen starts at -1, so the tap happens only once, on the first tick below 2 s.
				if (seen[0] == -1 && order.getRemaining(t) * limit < 2000) {
					press.invoke(game.getCanvas(), (int) lit.getX(Long.MAX_VALUE), (int) lit.getY(Long.MAX_VALUE));
					release.invoke(game.getCanvas(), (int) lit.getX(Long.MAX_VALUE), (int) lit.getY(Long.MAX_VALUE));
					seen[0] = game.getDeliveryState(0);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// 3 at the tap shows the plane was still flying; 5 after the limit shows it turned back.
		assertEquals(3, seen[0]);
		assertEquals(5, game.getDeliveryState(0));
		assertTrue(order.isFailed());
		assertFalse(order.isDelivered());
		assertTrue(game.getOrders().size() == 0);
		awaitDialog(game.getMap(), 143); // "WE RAN OUT OF TIME BEFORE LANDING"
		assertTrue(game.getPatients(5)[0] == null || game.getPatients(5)[0].isEmpty());
	}

	@Test
	public void thePauseButtonOpensTheMapsOptionsAndClosesThem() {
		toAirport(4, "off");
		host.key(-7);
		waitState(4);
		host.waitUntil(() -> Boolean.TRUE.equals(get(game.getMap(), "loaded")));
		tap(game.getMap(), "pause");
		assertTrue(game.isPaused());
		assertTrue((Boolean) get(game.getMap(), "options_loaded"));
		tap(game.getMap(), "pause");
		assertFalse(game.isPaused());
		assertFalse((Boolean) get(game.getMap(), "options_loaded"));
	}

	private void onEventThread(Runnable r) {
		host.display().callSerially(r);
		host.flush();
	}

	private static Object MapView_filter_light() {
		return com.calnozo.airport.views.MapView.filter_light;
	}
}
