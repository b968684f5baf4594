// Stand-in for the Unity engine's player view: the engine and its renderer are not rebuilt.
// The view draws nothing, and messages sent to the engine's scripts are written to the log.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
    }

    /**
     * Logs what reached the engine under the tag "Unity", e.g. Platform.OnPurchaseSuccess(coins100).
     */
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
    }
}
