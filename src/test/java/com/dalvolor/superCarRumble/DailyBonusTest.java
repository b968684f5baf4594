/*
 * Tests the daily-bonus values MainActivity reads through DGlobalPrefences. It does this by
 * setting DGlobalPrefences.serverTime to noon of chosen days, then comparing the run's day count
 * and the taken flag.
 */
package com.dalvolor.superCarRumble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.platformmini.DGlobalPrefences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {

    /** Seconds of noon on the given day, in the device's time zone. */
    private static long noon(LocalDate day) {
        // Noon in the default zone falls back on the same local day when DGlobalPrefences converts
        // it with that zone, even on a daylight-saving day.
        return day.atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static void assertBonus(MainActivity activity, LocalDate day, int count, int taken) {
        DGlobalPrefences.serverTime = noon(day);
        assertEquals(count, activity.internalGetBonusCount());
        assertEquals(taken, activity.internalGetBonusAlreadyGet());
    }

    @Test
    public void serverTimeFollowsDeviceClock() {
        MainActivity activity = MainActivityTest.launch();
        long before = System.currentTimeMillis() / 1000;
        long serverTime = activity.internalGetServerTime();
        // The server time is in seconds and must lie between the clock readings taken before and
        // after the call.
        assertTrue(serverTime >= before && serverTime <= System.currentTimeMillis() / 1000);
        assertEquals(serverTime, DGlobalPrefences.serverTime);
    }

    @Test
    public void bonusRunGoesOnDayByDayAndRestartsAfterMissedDay() {
        LocalDate day = LocalDate.of(2026, 3, 1);
        MainActivity activity = MainActivityTest.launch();
        assertBonus(activity, day, 1, 0);
        activity.internalSetBonusCount();
        // Taking the bonus keeps the count at 1 and marks the day taken.
        assertBonus(activity, day, 1, 1);

        // The next day continues the run, so the count is 2 and that day is not yet taken.
        assertBonus(activity, day.plusDays(1), 2, 0);
        activity.internalSetBonusCount();

        activity = MainActivityTest.launch();
        // A new launch still sees day two as taken, since the taken day is kept in preferences.
        assertBonus(activity, day.plusDays(1), 2, 1);
        assertBonus(activity, day.plusDays(2), 3, 0);
        // Day four follows day two with a gap, because day three was never taken, so the run
        // restarts at 1.
        assertBonus(activity, day.plusDays(3), 1, 0);
    }
}
