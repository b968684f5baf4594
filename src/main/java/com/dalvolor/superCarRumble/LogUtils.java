/*
 * Thin wrappers that write warning-level log lines under two fixed tags.
 */
package com.dalvolor.superCarRumble;

public class LogUtils {

    public static void out(String string) {
        android.util.Log.w("doodle",string);
    }

    public static void purchase(String string) {
        android.util.Log.w("purchase",string);
    }
}
