/*
 * Checks MainActivity's level, points and upgrade rules against the C2MValues tables, and
 * Patient's plane reservation, whose static active array is cleared for the test and then
 * restored.
 */
package com.calnozo.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.calnozo.airport.animated.Patient;
import com.calnozo.airport.c2m.C2MValues;

/** The rules that C2MValues feeds in MainActivity: levels, the points floor, upgrade answers. */
public class RulesTest extends GameTest {
	@Test
	public void pointsRaiseTheLevelAtItsThresholdAndNeverFallBelowItsFloor() {
		toMenu("en", "off");
		int toLevel2 = C2MValues.REPUTATION_TO_REACH_LEVEL[2];
		// One point short keeps level 1, and the last point raises the level and saves it under
		// "level".
		game.addPoints(toLevel2 - 1);
		assertEquals(1, game.getLevel());
		game.addPoints(1);
		assertEquals(2, game.getLevel());
		assertEquals(2, game.getSharedPref().getInt("level", 0));
		game.addPoints(C2MValues.REPUTATION_TO_REACH_LEVEL[3] - toLevel2 - 1);
		// Points stop at the level-2 threshold and do not go below it.
		game.subtractPoints(1000);
		assertEquals(toLevel2, game.getPoints());
		assertEquals(2, game.getLevel());
	}

	@Test
	public void upgradeAvailableAnswersLockedTooPoorOrYes() {
		toMenu("en", "off");
		// The level and cost at [0][2] decide upgradeAvailable(0, 0): -1 below that level, 0 at it
		// without money, 1 once the cost is added.
		int lockedLevel = C2MValues.CAPACITY_UPGRADE_LEVEL[0][2];
		assertEquals(-1, game.upgradeAvailable(0, 0));
		game.addPoints(C2MValues.REPUTATION_TO_REACH_LEVEL[lockedLevel]);
		assertEquals(lockedLevel, game.getLevel());
		assertEquals(0, game.upgradeAvailable(0, 0));
		game.addMoney(C2MValues.CAPACITY_UPGRADE_COST[0][2]);
		assertEquals(1, game.upgradeAvailable(0, 0));
	}

	@Test
	public void planesReservedInTheSameMillisecondEachGetAPlaneNoneOtherHolds() throws Exception {
		Field f = Patient.class.getDeclaredField("active");
		f.setAccessible(true);
		boolean[] active = (boolean[]) f.get(null);
		boolean[] kept = active.clone();
		Arrays.fill(active, false);
		try {
			Set<Integer> given = new HashSet<>();
			// With every slot freed, each of the active.length calls must get a different PID.
			for (int i = 0; i < active.length; i++) assertTrue("PID given twice", given.add(Patient.reservePID()));
		} finally {
			System.arraycopy(kept, 0, active, 0, active.length);
		}
	}
}
