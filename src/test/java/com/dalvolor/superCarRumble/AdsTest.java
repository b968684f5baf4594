/*
 * Tests how MainActivity drives DoodleAds, judged by the lines DoodleAds logs under the tag
 * "DoodleAds". Each test launches the activity with MainActivityTest.launch, makes ad requests and
 * drains the main looper. It then compares adsLog with the lines it expects. The second test mocks
 * GoogleApiAvailabilityLight only while the activity launches, so Play Services count as present
 * just for that launch. The last test checks that the ads-free flag outlives the activity.
 */
package com.dalvolor.superCarRumble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import android.content.Context;
import android.view.KeyEvent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Drops the lifecycle lines onPause, onResume and onDestroy, which all start with "on", so
     * only banner and interstitial lines are compared.
     */
    private static List<String> adsLog() {
        return MainActivityTest.logged("DoodleAds").stream()
                .filter(m -> !m.startsWith("on")).collect(Collectors.toList());
    }

    /**
     * Makes one banner request and two small interstitial requests. The idle call then runs any
     * main-looper work these calls posted before a test reads the log.
     */
    private static void requestAllAds(MainActivity activity) {
        activity.internalShowFeatureView();
        activity.internalShowFullScreenSmall();
        activity.internalShowFullScreenSmall();
        MainActivityTest.idle();
    }

    @Test
    public void withoutPlayServicesNoAdIsShown() {
        MainActivity activity = MainActivityTest.launch();
        assertFalse(activity.doodleAdsCreated);
        requestAllAds(activity);
        activity.internalHideFeatureView();
        assertEquals(List.of(), adsLog());
    }

    @Test
    public void withPlayServicesBannerAndEverySecondInterstitialShow() {
        GoogleApiAvailabilityLight available = mock(GoogleApiAvailabilityLight.class);
        when(available.isGooglePlayServicesAvailable(any(Context.class))).thenReturn(ConnectionResult.SUCCESS);
        MainActivity activity;
        // The static mock closes when this block ends, so only checks made during launch see
        // SUCCESS.
        try (MockedStatic<GoogleApiAvailabilityLight> gms = mockStatic(GoogleApiAvailabilityLight.class)) {
            gms.when(GoogleApiAvailabilityLight::getInstance).thenReturn(available);
            activity = MainActivityTest.launch();
        }
        requestAllAds(activity);
        activity.internalShowFullScreenExitSmall();
        activity.internalHideFeatureView();
        MainActivityTest.idle();
        // Of the two small interstitial requests, one logs a line. The exit request logs none
        // after it.
        assertEquals(List.of("banner shown", "interstitial shown: Admob", "banner hidden"), adsLog());

        assertFalse(activity.internalIsFulScreenSmallReady());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Back is consumed, since onKeyDown returns true, yet no message reaches the engine.
        assertEquals(List.of(), MainActivityTest.sentToUnity());

        activity.setAdsFree(true);
        requestAllAds(activity);
        // The log still holds its three lines, so with ads free on none of the three new requests
        // logs anything.
        assertEquals(3, adsLog().size());
    }

    @Test
    public void adsFreeHoldsAcrossRelaunch() {
        MainActivity activity = MainActivityTest.launch();
        assertFalse(activity.internalIsAdsFree());
        activity.setAdsFree(true);
        // A fresh activity reads back the flag set on the old one. MainActivityTest shows it is
        // kept in the "adsFree" preferences.
        assertTrue(MainActivityTest.launch().internalIsAdsFree());
    }
}
