/*
 * Tests MainActivity and OrientationFixActivity under Robolectric, and holds the helpers the other
 * tests share: launching, reading logs and draining the main looper. Engine messages are read back
 * from the log, since UnityPlayer.UnitySendMessage logs them under "Unity" as object.method(arg).
 * Tests that post work to the main thread call idle before they assert. Each test sets up
 * preferences or system services before launch, so that MainActivity's onCreate sees them.
 */
package com.dalvolor.superCarRumble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Toast;

import com.doodlemobile.platformmini.MoreGamesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts MainActivity as the launcher does. */
    public static ActivityController<MainActivity> launchController() {
        Context app = RuntimeEnvironment.getApplication();
        // Fails at once if the package's launcher intent does not point at MainActivity. setup
        // then drives the activity through create, start and resume.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    public static MainActivity launch() {
        return launchController().get();
    }

    /** The messages logged under tag, oldest first. */
    static List<String> logged(String tag) {
        // ShadowLog keeps each log call made during the test, so earlier calls under a tag stay in
        // the list.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** What reached the engine, oldest first. */
    public static List<String> sentToUnity() {
        return logged("Unity");
    }

    public static void idle() {
        // Runs the tasks on the main looper that are due now, such as those from runOnUiThread or
        // Handler.post. Delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsEngineViewAndCoverAndReadsPrefs() {
        // Written with commit before launch, so the values are on hand when onCreate reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("adsFree", Context.MODE_PRIVATE).edit()
                .putBoolean("adsFree", true).putBoolean("notification", false).commit();
        MainActivity activity = launch();
        // The player view must be the direct child of the content frame, and it must hold focus.
        assertEquals(activity.findViewById(android.R.id.content), activity.mUnityPlayer.getParent());
        assertTrue(activity.mUnityPlayer.isFocused());
        // The fake_loading cover is shown at launch and stays until it is hidden on purpose.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fake_loading).getVisibility());
        assertEquals("Super Car Rumble", activity.getString(R.string.app_name));
        assertTrue(activity.internalIsAdsFree());
        assertFalse(activity.isNotificationOn());
    }

    @Test
    public void fakeLoadingCountsDownFromFiveSecondsAndHides() throws Exception {
        MainActivity activity = launch();
        long left = activity.internalGetTimeLeft();
        assertTrue(left > 0 && left <= 5000);
        Thread.sleep(20);
        // After sleeping 20 ms the time left has dropped by at least 20. So it is measured against
        // the clock, not counted in steps.
        assertTrue(activity.internalGetTimeLeft() <= left - 20);
        activity.internalHideFakeLoading();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.fake_loading).getVisibility());
    }

    @Test
    public void ratingOpensMarketOrToastsWhenNoneOpens() {
        MainActivity activity = launch();
        activity.internalRating();
        idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.dalvolor.superCarRumble"), market.getData());

        // With this setting, startActivity throws ActivityNotFoundException when no activity
        // resolves the intent. The second rating then has to end in the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.internalRating();
        idle();
        assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsImageOrFallsBackToText() throws Exception {
        MainActivity activity = launch();
        File image = File.createTempFile("shot", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        activity.shareImage(image.getPath(), "msg ", 42);
        // The started intent is a chooser, and the share intent is nested in its EXTRA_INTENT.
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        try (Cursor file = activity.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(image.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The content URI resolves to the temp file's name and its 3 bytes.
            assertEquals(3, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals("Super Car Rumble", sent.getStringExtra(Intent.EXTRA_SUBJECT));

        // A path with no file behind it gives a text share: the message prefix, the quoted app
        // name, the score and the store id, with no stream.
        activity.shareImage(image.getPath() + ".missing", "msg ", 42);
        sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", sent.getType());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("msg \"Super Car Rumble\""));
        assertTrue(text, text.contains("best score is 42,") && text.contains("id=com.dalvolor.superCarRumble&"));
        assertNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void toastsShowTextAndIgnoreNull() {
        MainActivity activity = launch();
        activity.showToastLong("long one");
        idle();
        assertEquals("long one", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        activity.showToastShort("short one");
        // A null text shows no toast, so the count is 2: the long one and the short one.
        activity.showToastShort(null);
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void deviceFacts() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 3221225472L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        MainActivity activity = launch();
        // 3221225472 bytes / 1048576 = 3072, so the memory is reported in MiB.
        assertEquals(3072, activity.getPhoneMemory());
        assertEquals(Build.MODEL, activity.getModel());
        assertEquals(35, activity.getAPILevel());
        assertTrue(activity.CheckNetworkAccess());
        // Removing the active network makes the check false. The launch check passed with the
        // default network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(activity.CheckNetworkAccess());
    }

    @Test
    public void moreGamesOpensMoreGamesScreen() {
        MainActivity activity = launch();
        activity.internalMoreGames();
        idle();
        assertEquals(MoreGamesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orientationFixAsksLandscapeThenFinishes() {
        OrientationFixActivity fix = Robolectric.buildActivity(OrientationFixActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, fix.getRequestedOrientation());
        assertFalse(fix.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Finishing waits on the main looper for at most 200 ms after launch.
        assertTrue(fix.isFinishing());
    }

    @Test
    public void lifecycleReachesAdsAndStoreOnceBillingExists() {
        ActivityController<MainActivity> controller = launchController();
        controller.pause().resume();
        // Before billing exists, only DoodleAds sees the lifecycle: onResume at launch, then
        // onPause and onResume.
        assertEquals(List.of("onResume", "onPause", "onResume"), logged("DoodleAds"));
        assertTrue(logged("DoodleStore").isEmpty());

        // The sku list "coins#noads" gives the store 2 goods, so skus are split on '#'.
        controller.get().internalCreateBilling("coins#noads");
        idle();
        controller.pause().resume().pause().stop().destroy();
        // DoodleStore logs no pause or stop, so the one resume after billing gives one onResume,
        // then onDestroy.
        assertEquals(List.of("onCreate with 2 goods", "onResume", "onDestroy"), logged("DoodleStore"));
        assertTrue(logged("DoodleAds").contains("onDestroy"));
    }
}
