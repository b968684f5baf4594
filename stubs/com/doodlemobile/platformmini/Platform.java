// Stand-in for the maker's platform library: its start only hands the app's context to
// DGlobalPrefences.
package com.doodlemobile.platformmini;

import android.app.Activity;

public class Platform {

    public static void onCreate(Activity activity) {
        DGlobalPrefences.context = activity.getApplicationContext();
    }
}
