package com.dalvolor.superCarRumble;

import android.content.Context;

/**
 * Ids this build carries.
 */
public class Var {
    /**
     * The app's Play licence key for the store. This project does not have it.
     */
    public static final String base64EncodedPublicKey = "";

    /**
     * Reports through LogUtils.out each id that is missing; it stops nothing.
     */
    public static void CheckIds(Context context) {
        if (base64EncodedPublicKey.isEmpty())
            LogUtils.out("base64EncodedPublicKey is missing in " + context.getPackageName());
    }
}
