/*
 * Hosts the Unity game and connects it to ads, billing, sharing and local settings. The public
 * methods, mostly prefixed internal, either answer at once from fields or post a message to
 * myHandler, whose handleMessage does the UI, ad and store work on the thread that created the
 * activity. onCreate must run first: it reads the adsFree and notification flags from shared
 * preferences, starts the ads library when Google Play services are available, and inflates the
 * fake loading overlay. Billing works only after internalCreateBilling has queued the store's
 * creation, and events go back to Unity through UnitySendMessage to the object named Platform.
 */
package com.dalvolor.superCarRumble;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dm.doodlestorelibrary.DoodleStore;
import com.dm.doodlestorelibrary.Goods;
import com.doodlemobile.helper.AdFormatType;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.doodlemobile.helper.DoodleAdsMaxAmazonListener;
import com.doodlemobile.platformmini.DGlobalPrefences;
import com.doodlemobile.platformmini.MoreGamesActivity;
import com.doodlemobile.platformmini.Platform;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class MainActivity extends UnityPlayerActivity  implements DoodleAdsListener {
    /**
     * Set by initDoodleAds and true only when Google Play services reported SUCCESS; the banner
     * and interstitial show paths check it before calling the ads library.
     */
    boolean doodleAdsCreated=false;
    /**
     * Public and far outside the 0–10 range of the private codes below, so a billing message never
     * shares a what value with them.
     */
    public static final int MSG_CALL_BILLING = 100001;
    /**
     * Message codes read by MyHandler.handleMessage.
     */
    private final int HANDLER_RATING = 0;
    private final int HANDLER_FEATURE_VIEW_SHOW = 1;
    private final int HANDLER_FEATURE_VIEW_HIDE = 2;
    private final int HANDLER_FAKE_LOADING_HIDE = 3;
    private final int HANDLER_MOREGAMES = 4;
    private final int HANDLER_FULL_SCREEN_SMALL_SHOW = 5;
    private final int HANDLER_FULL_SCREEN_SMALLEXIT_SHOW = 6;
    private final int HANDLER_FULL_SCREEN_SMALL_HIDE = 7;
    private final int HANDLER_BILLING_CREATE = 8;
    private final int HANDLER_SHOW_TOAST_LONG = 9;
    private final int HANDLER_SHOW_TOAST_SHORT = 10;

    /**
     * Overlay taken from the main layout; only the HANDLER_FAKE_LOADING_HIDE case hides it.
     */
    private RelativeLayout fakeLoading;
    /**
     * The shared preferences file "adsFree", which holds both the adsFree key and the notification
     * key.
     */
    private SharedPreferences prefs;
    /**
     * Loaded in onCreate and changed by setAdsFree; when true, the banner and full-screen show
     * requests return early.
     */
    private boolean adsFree;

    /**
     * Hides the status and navigation bars. On API 30 and later it uses WindowInsetsController, so
     * a swipe shows the bars only briefly; on older versions it uses the legacy immersive-sticky
     * flags on the decor view.
     */
    private void hideSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final android.view.WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(android.view.WindowInsets.Type.statusBars() | android.view.WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(
                        android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the bars again each time the window regains focus, because they can come back
        // while focus is elsewhere.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    /**
     * Wall-clock deadline in milliseconds, set to five seconds after onCreate; internalGetTimeLeft
     * counts down to it.
     */
    private long endLoadingTime;
    /**
     * Null until the HANDLER_BILLING_CREATE case runs, which is why onResume and onDestroy check
     * it first.
     */
    private DoodleStore doodleStore;
    /**
     * One entry per '#'-separated SKU passed to internalCreateBilling, in the same order.
     */
    private Goods[] goodsArray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Memory and API level are read before super.onCreate, each in its own try, so a failure
        // leaves that field at its default of 0 or 8.
        try{
            phoneMemory = _GetPhoneMemory(this);
        }catch(Exception e){
            e.printStackTrace();
        }
        try{
            API_LEVEL=android.os.Build.VERSION.SDK_INT;
        }catch(Exception e){e.printStackTrace();}
        super.onCreate(savedInstanceState);
        hideSystemUI();
        try{
            getWindow().setFlags(
                    android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            );
        }catch(Exception e){e.printStackTrace();}
        Var.CheckIds(this);
        prefs = getSharedPreferences("adsFree", MODE_PRIVATE);
        adsFree = prefs.getBoolean("adsFree", false);
        isNotificationOn = prefs.getBoolean("notification",true);
        Platform.onCreate(this);
        initDoodleAds();
        // Seeds the shared server time in seconds from the device clock, so the bonus methods have
        // a value even before internalGetServerTime is called.
        DGlobalPrefences.serverTime = System.currentTimeMillis() / 1000;
        // Adds the main layout on top of the existing content; fake_loading is looked up from it
        // on the next line.
        addContentView(getLayoutInflater().inflate(R.layout.main, null), new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT
        ));
        fakeLoading = findViewById(R.id.fake_loading);
        endLoadingTime = System.currentTimeMillis() + 5000;
        // Both callbacks are empty, so this listener reports nothing to Unity.
        DoodleStore.setPurchaseFinishedListener(new DoodleStore.PurchaseFinishedListener() {
            @Override
            public void onPurchaseSuccess() {

            }

            @Override
            public void onPurchaseFail(String reason) {

            }
        });
        // Applies the notification flag loaded above, so reminders are scheduled only when it is
        // on.
        setNotificationAlarm();
    }


    /**
     * Starts the ads library only when Google Play services return SUCCESS. Any other result code
     * leaves doodleAdsCreated false, so the banner and interstitial calls skip the library.
     */
    void initDoodleAds(){
            int resultCode = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this);
            Log.e("gms", "resultCode=" + resultCode);
            if (resultCode != ConnectionResult.SUCCESS) {
                Log.e("gms","google api not availability the resultCode="+resultCode);
                doodleAdsCreated = false;
            } else {
                DoodleAds.onCreate(this, this);
                doodleAdsCreated = true;
            }
    }



    protected void onStart() {
        super.onStart();
    }



    protected void onPause() {
        super.onPause();
        DoodleAds.onPause();
    }


    protected void onResume() {
        super.onResume();
        if(doodleStore!=null)
            doodleStore.onResume();
        DoodleAds.onResume();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();

        if(doodleStore!=null)
            doodleStore.onDestroy();
        DoodleAds.onDestroy();
    }

    /**
     * Back is consumed only while the small full-screen view reports that it is showing: it queues
     * the hide and notifies Unity's Platform object. Otherwise the key goes to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && internalIsFullScreenSmallShowing()){
            internalHideFullScreenSmall();
            UnityPlayer.UnitySendMessage("Platform", "HideFullScreenSmallFromAndroid","");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The ad configuration the ads library reads: no banners, one AdMob interstitial unit and no
     * video sources.
     */
    @Override
    public BannerConfig[] getAdmobBannerConfigs() {
        return new BannerConfig[0];
    }

    @Override
    public DAdsConfig[] getInterstitialConfigs() {
        return new DAdsConfig[] {new DAdsConfig(AdsType.Admob, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")};
    }

    @Override
    public DAdsConfig[] getVideoAdsConfigs() {
        return new DAdsConfig[0];
    }

    @Override
    public void onAdaptiveBannerHeight(int px) {

    }

    @Override
    public void onVideoShowStart(AdsType doodleAdsProvider) {

    }

    @Override
    public void onVideoAdsSkipped(AdsType adsType) {

    }

    @Override
    public void onVideoAdsShowed(AdsType adsType) {

    }

    @Override
    public void onVideoAdsShowedFailed(AdsType adsType) {

    }

    /**
     * The only video callback with an effect: when an ad becomes ready, the orientation refresh
     * runs.
     */
    @Override
    public void onVideoAdsReady(AdsType adsType) { forceRefreshActivityOrientation();}

    /**
     * Acts only on platform versions above VANILLA_ICE_CREAM, that is API 36 and later. There it
     * briefly starts OrientationFixActivity, which requests landscape and finishes itself after
     * 200 ms; on older versions it does nothing.
     */
    void forceRefreshActivityOrientation(){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Log.d("Build.VERSION.SDK_INT ",Build.VERSION.SDK_INT+"");

            Intent fixIntent = new Intent(this, OrientationFixActivity.class);
            startActivity(fixIntent);
        }
    }

    @Override
    public void onVideoAdsClosed(AdsType adsType) {

    }

    @Override
    public void onInterstitialAdLoaded() {

    }

    @Override
    public void onInterstitialAdLoadError(AdsType adsType, int i) {

    }

    @Override
    public void onInterstitialAdShowed(AdsType adsType) {

    }

    @Override
    public void onInterstitialAdClosed() {

    }


    @Override
    public void onInterstitialAdEcpm(AdsType adsType, float v, String s, String s1, String s2, String s3) {

    }

    @Override
    public void onVideoAdLoadError(AdsType adsType, int i) {

    }

    @Override
    public void onVideoAdsEcpm(AdsType adsType, float v, String s, String s1, String s2, String s3) {

    }

    /**
     * Returns an empty key; the callbacks that follow do nothing.
     */
    @Override
    public String getApsAppKey() {
        return "";
    }

    @Override
    public void onLoadMaxAmazonBanner(DoodleAdsMaxAmazonListener doodleAdsMaxAmazonListener) {

    }

    @Override
    public void onShowAmazonInterstitial(float v, float v1) {

    }

    @Override
    public void onShowAmazonVideo(float v, float v1) {

    }

    @Override
    public void onFacebookVideoCompleted() {

    }

    @Override
    public void onFacebookVideoClosed() {

    }

    @Override
    public void onFacebookVideoLoggingImpression(AdsType adsType, float v, String s, String s1, String s2, String s3) {

    }

    @Override
    public void onFacebookInterstitialDismissed() {

    }

    @Override
    public void onFacebookInterstitialDisplayed() {

    }

    @Override
    public void onFacebookLoggingImpression(AdsType adsType, float v,String s, String s1, String s2, String s3) {

    }


    /**
     * Builds one CustomGoods per '#'-separated SKU and then queues store creation. Items at index
     * 0 and 6 get adFree false and all others get true, e.g. "a#b#c#d#e#f#g#h" gives false only
     * for "a" and "g". An empty param still yields one item with an empty SKU, because split
     * returns the whole string. A buy queued after this call runs after the store is built, since
     * the handler processes messages in order.
     */
    public void internalCreateBilling(String param) {
        String[] strs = param.split("#");
        goodsArray = new Goods[strs.length];
        for (int i=0;i<strs.length;i++) {
            if(i==0 || i==6)
            {
                android.util.Log.w("tag","NOT FREE"+strs[i]);
                goodsArray[i] = new CustomGoods(this, strs[i], 0, false);
            }
            else
            {
                goodsArray[i] = new CustomGoods(this, strs[i], 0, true);
            }
        }
        myHandler.sendEmptyMessage(HANDLER_BILLING_CREATE);
    }

    /**
     * Queues a purchase of the SKU named by param; the handler looks it up in goodsArray, so
     * internalCreateBilling must have been called first.
     */
    public void internalBilling(String param) {
        myHandler.sendMessage(myHandler.obtainMessage(MSG_CALL_BILLING,param));
    }

    /**
     * Calls the ads library directly instead of going through the handler; it is skipped when ads
     * are off or the library was not started.
     */
    public void internalShowFeatureView() {
        android.util.Log.i("tag", " adsFree=" + adsFree);
        if (adsFree)
            return;
        if(doodleAdsCreated)
            DoodleAds.showBanner(true);
    }

    public void internalHideFeatureView() {
        if(doodleAdsCreated)
            DoodleAds.showBanner(false);
    }

    /**
     * Returns false in every case; logging adsFree is its only side effect.
     */
    public boolean internalIsFulScreenSmallReady() {
        android.util.Log.i("tag", " adsFree=" + adsFree);
        return false;
    }

    /**
     * Always false, so onKeyDown passes every back press on to the superclass.
     */
    public boolean internalIsFullScreenSmallShowing() {
        return false;
    }

    /**
     * Gate for the HANDLER_FULL_SCREEN_SMALL_SHOW case; the first show request sets it to false
     * and nothing sets it back.
     */
    private boolean isFirstShowFullScreenSmall = true;

    public void internalShowFullScreenExitSmall() {
        android.util.Log.i("tag", " adsFree=" + adsFree);
        if (adsFree)
            return;
        myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALLEXIT_SHOW);
    }

    /**
     * Returns early when ads are off, so ad-free requests never use up the one skipped first
     * request.
     */
    public void internalShowFullScreenSmall() {
        android.util.Log.i("tag", " adsFree=" + adsFree);
        if (adsFree)
            return;
        myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_SHOW);
    }

    public void internalHideFullScreenSmall() {
        myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_HIDE);
    }

    public boolean internalIsAdsFree() {
        return adsFree;
    }

    /**
     * Milliseconds left until the five-second deadline set in onCreate; the value goes negative
     * once the deadline has passed, e.g. 7 s after onCreate it returns about -2000.
     */
    public long internalGetTimeLeft() {
        return endLoadingTime - System.currentTimeMillis();
    }

    public void internalHideFakeLoading() {
        android.util.Log.i("tag", "internalHideFakeLoading");
        myHandler.sendEmptyMessage(HANDLER_FAKE_LOADING_HIDE);
    }

    /**
     * Resets the shared server time to the device clock in whole seconds and returns it, e.g.
     * 1,700,000,123,456 ms becomes 1,700,000,123.
     */
    public long internalGetServerTime() {
        DGlobalPrefences.serverTime = System.currentTimeMillis() / 1000;
        return DGlobalPrefences.serverTime;
    }

    public void internalMoreGames() {
        myHandler.sendEmptyMessage(HANDLER_MOREGAMES);
    }

    public void internalRating() {
        android.util.Log.i("tag", " rating game");
        myHandler.sendEmptyMessage(HANDLER_RATING);
    }

    /**
     * The bonus methods work from serverTime as last set by onCreate or internalGetServerTime, not
     * from the current clock.
     */
    public int internalGetBonusCount() {
        return DGlobalPrefences.GetBonusDayCount(DGlobalPrefences.serverTime);
    }

    public int internalGetBonusAlreadyGet() {
        return DGlobalPrefences.GetBonusAlreadyGet();
    }

    public void internalSetBonusCount() {
        DGlobalPrefences.SetBonusDay(DGlobalPrefences.serverTime);
    }

    /**
     * getContext and getActivity give the ads library this activity; the two custom event methods
     * return null for every format.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public Class getCustomEventAdapterClass(AdFormatType adFormatType) {
        return null;
    }

    @Override
    public Bundle getCustomEventExtrasBundle(AdFormatType adFormatType) {
        return null;
    }




    /**
     * Runs queued requests on the looper it was bound to when it was built. Every case sits inside
     * one outer try, so an exception from one message is printed and later messages still run. For
     * example, MSG_CALL_BILLING before billing was created hits a null goodsArray and ends up in
     * that catch.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case HANDLER_FEATURE_VIEW_SHOW:
                        try {
                            DoodleAds.showBanner(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case HANDLER_FEATURE_VIEW_HIDE:
                        try {
                            DoodleAds.showBanner(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case HANDLER_RATING:
                        // Opens this package's store page through the market scheme; if no app
                        // handles it, startActivity throws and a toast is shown instead.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this, "Market Not Work", Toast.LENGTH_LONG).show();
                        }
                        break;

                    case HANDLER_FAKE_LOADING_HIDE:
                        fakeLoading.setVisibility(View.GONE);
                        break;

                    case HANDLER_MOREGAMES:
                        try {
                            android.util.Log.i("tag", "startMoreGamesActivity");
                            Intent in = new Intent(MainActivity.this, MoreGamesActivity.class);
                            startActivity(in);

                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            throw e;
                        }
                        break;

                    case HANDLER_FULL_SCREEN_SMALL_SHOW:
                        // the first request is skipped, later ones show an interstitial
                        if (isFirstShowFullScreenSmall) {
                            isFirstShowFullScreenSmall = false;
                        } else {
                            if(doodleAdsCreated)
                            DoodleAds.showInterstitial();
                        }
                        break;

                    case HANDLER_FULL_SCREEN_SMALL_HIDE:
                        break;

                    case HANDLER_BILLING_CREATE:
                        LogUtils.out("handler billing create");
                        // Builds the store from Var's public key and the goods prepared by
                        // internalCreateBilling, then starts it with this activity.
                        doodleStore = new DoodleStore(Var.base64EncodedPublicKey,goodsArray);
                        doodleStore.onCreate(MainActivity.this);
                        break;

                    case MSG_CALL_BILLING:
                        String key = (String) msg.obj;
                        // Buys the first item whose SKU equals the key; an unknown key matches
                        // nothing and no purchase starts.
                        for (int i = 0; i < goodsArray.length; i++) {
                            if (goodsArray[i].getSku().equals(key)) {
                                doodleStore.buy(goodsArray[i]);
                                break;
                            }
                        }
                        break;

                    case HANDLER_SHOW_TOAST_LONG:
                        // A null text is ignored; a non-String object would throw on the cast and
                        // be caught by the outer catch.
                        if (msg.obj == null)
                            break;
                        Toast.makeText(MainActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                        break;

                    case HANDLER_SHOW_TOAST_SHORT:
                        if (msg.obj == null)
                            break;
                        Toast.makeText(MainActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created when the activity object is constructed, so the no-argument Handler binds to that
     * thread's looper.
     */
    private MyHandler myHandler = new MyHandler();

    /**
     * Event logging hooks that accept calls and do nothing.
     */
    public void flurryLogEvent(String event) {
    }

    public void flurryLogEventMap(String event, String key, String value) {
    }

    public String getModel() {
        return android.os.Build.MODEL;
    }

    public void shareImage(final String imagePath, final String message, final int bestScore) {
        // The whole intent is built and started on the UI thread, whatever thread calls
        // shareImage.
        MainActivity.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent it = new Intent(Intent.ACTION_SEND);
                // An image is attached only when the path names an existing regular file; a null,
                // empty or missing path falls back to a plain-text message with the store link.
                if (imagePath != null && !imagePath.equals("")) {
                    File f = new File(imagePath);
                    if (f.exists() && f.isFile()) {
                        it.setType("image/png");
                        // The file goes out as a content:// link from the app's FileProvider; starting
                        // the share grants the receiving app read access to it.
                        it.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider", f));
                    } else {
                        it.setType("text/plain");
                        it.putExtra(Intent.EXTRA_TEXT, message
                                + "\"" + getString(R.string.app_name)
                                + "\" This game is so AWESOME\uFF01My best score is " + bestScore
                                + ",come and beat me now\uFF01Download from Google Play! https://play.google.com/store/apps/details?id="
                                + getPackageName() +
                                "&referrer=utm_source%3Dshare");
                    }
                } else {
                    it.setType("text/plain");
                    it.putExtra(Intent.EXTRA_TEXT, message
                            + "\"" + getString(R.string.app_name)
                            + "\" This game is so AWESOME\uFF01My best score is " + bestScore
                            + ",come and beat me now\uFF01Download from Google Play! https://play.google.com/store/apps/details?id="
                            + getPackageName() +
                            "&referrer=utm_source%3Dshare");
                }
                // The subject is the app name in both branches; the chooser then lets the user
                // pick the target app.
                it.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(Intent.createChooser(it, "Share image using"));
            }
        });
    }

    /**
     * Toast requests go through the handler so the toast is shown on its thread whatever thread
     * calls; a null text is dropped there.
     */
    public void showToastLong(String text) {
        try {
            myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_LONG, text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToastShort(String text) {
        try {
            myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_SHORT, text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds 8 until onCreate stores the device's SDK_INT.
     */
    private int API_LEVEL = 8;

    public int getAPILevel() {
        return API_LEVEL;
    }

    /**
     * Available memory in MiB, captured once in onCreate; it stays 0 if reading failed.
     */
    private long phoneMemory = 0;

    public long getPhoneMemory() {
        return phoneMemory;
    }

    private boolean isNotificationOn = true;

    public boolean isNotificationOn() {
        return isNotificationOn;
    }

    /**
     * Updates the field, saves it with commit, which writes synchronously, and then rebuilds the
     * reminders to match.
     */
    public void setNotificationStatus(boolean enabled) {
        isNotificationOn = enabled;
        try {
            prefs.edit().putBoolean("notification", enabled).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setNotificationAlarm();
    }

    public long _GetPhoneMemory(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // Shifting right by 20 divides by 1,048,576, converting bytes to MiB; e.g.
            // 3,221,225,472 bytes gives 3072.
            long availableMegs = mi.availMem >> 20;
            return availableMegs;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network, or any exception, gives false.
     */
    public boolean CheckNetworkAccess() {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = conMgr.getActiveNetworkInfo();
            if (ni != null) {
                return ni.isConnected();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Returns early when the value is unchanged, so only real changes are written; the new value
     * applies to the next show request.
     */
    public void setAdsFree(boolean enabled) {
        if (adsFree == enabled)
            return;
        adsFree = enabled;
        try {
            prefs.edit().putBoolean("adsFree", enabled).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears existing reminders through MyReceiver and then adds them back only when notifications
     * are on, so the schedule follows the current flag.
     */
    public void setNotificationAlarm() {
        MyReceiver.cancelAll(this);
        if (isNotificationOn)
            MyReceiver.add(this);
    }
}
