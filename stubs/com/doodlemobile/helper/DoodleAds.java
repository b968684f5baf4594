// Stand-in for the ad library: no network and no real ads. It keeps the listener and its
// interstitial settings, logs banner and lifecycle calls under the tag "DoodleAds", and reports
// an interstitial as shown and closed.
package com.doodlemobile.helper;

import android.app.Activity;
import android.util.Log;

public class DoodleAds {
    private static final String TAG = "DoodleAds";
    private static DoodleAdsListener listener;
    private static DAdsConfig[] interstitialConfigs = new DAdsConfig[0];

    public static void onCreate(Activity activity, DoodleAdsListener adsListener) {
        listener = adsListener;
        interstitialConfigs = adsListener.getInterstitialConfigs();
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onDestroy() {
        Log.i(TAG, "onDestroy");
        listener = null;
        interstitialConfigs = new DAdsConfig[0];
    }

    public static void showBanner(boolean show) {
        Log.i(TAG, show ? "banner shown" : "banner hidden");
    }

    public static void showInterstitial() {
        if (listener == null || interstitialConfigs.length == 0)
            return;
        AdsType type = interstitialConfigs[0].type;
        Log.i(TAG, "interstitial shown: " + type);
        listener.onInterstitialAdShowed(type);
        listener.onInterstitialAdClosed();
    }
}
