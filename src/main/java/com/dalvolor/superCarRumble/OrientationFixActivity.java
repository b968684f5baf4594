/*
 * Shows a transparent, short-lived activity that requests landscape orientation and finishes
 * itself after 200 milliseconds. MainActivity starts it on newer platform versions when a video ad
 * becomes ready.
 */
package com.dalvolor.superCarRumble;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class OrientationFixActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置为横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        new Handler().postDelayed(this::finish, 200);
    }
}
