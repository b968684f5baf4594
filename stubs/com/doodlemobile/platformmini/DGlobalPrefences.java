// Working replacement for the maker's daily-bonus store: the days of a daily-bonus run, kept in
// the app's SharedPreferences.
package com.doodlemobile.platformmini;

import android.content.Context;
import android.content.SharedPreferences;

import java.time.Instant;
import java.time.ZoneId;

public class DGlobalPrefences {
    /**
     * Seconds since the epoch; the bonus methods take their day from it.
     */
    public static long serverTime;

    static Context context;

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("DGlobalPrefences", Context.MODE_PRIVATE);
    }

    /**
     * The day, in the device's time zone, of a time in seconds.
     */
    private static long day(long time) {
        return Instant.ofEpochSecond(time).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
    }

    /**
     * The day of the daily-bonus run that the day of time belongs to.
     */
    public static int GetBonusDayCount(long time) {
        long lastDay = prefs().getLong("bonusDay", Long.MIN_VALUE);
        int count = prefs().getInt("bonusCount", 0);
        long today = day(time);
        if (lastDay == today)
            return count;
        if (lastDay == today - 1)
            return count + 1;
        return 1;
    }

    /**
     * 1 when the bonus of the day of serverTime was taken, else 0.
     */
    public static int GetBonusAlreadyGet() {
        return prefs().getLong("bonusDay", Long.MIN_VALUE) == day(serverTime) ? 1 : 0;
    }

    /**
     * Stores the day of time as taken.
     */
    public static void SetBonusDay(long time) {
        int count = GetBonusDayCount(time);
        prefs().edit().putLong("bonusDay", day(time)).putInt("bonusCount", count).commit();
    }
}
