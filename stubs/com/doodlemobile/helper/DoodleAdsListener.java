// Stand-in for the ad library's listener: the settings it asks for and the events it reports.
package com.doodlemobile.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public interface DoodleAdsListener {
    BannerConfig[] getAdmobBannerConfigs();

    DAdsConfig[] getInterstitialConfigs();

    DAdsConfig[] getVideoAdsConfigs();

    void onAdaptiveBannerHeight(int px);

    void onVideoShowStart(AdsType adsType);

    void onVideoAdsSkipped(AdsType adsType);

    void onVideoAdsShowed(AdsType adsType);

    void onVideoAdsShowedFailed(AdsType adsType);

    void onVideoAdsReady(AdsType adsType);

    void onVideoAdsClosed(AdsType adsType);

    void onInterstitialAdLoaded();

    void onInterstitialAdLoadError(AdsType adsType, int error);

    void onInterstitialAdShowed(AdsType adsType);

    void onInterstitialAdClosed();

    void onInterstitialAdEcpm(AdsType adsType, float ecpm, String s, String s1, String s2, String s3);

    void onVideoAdLoadError(AdsType adsType, int error);

    void onVideoAdsEcpm(AdsType adsType, float ecpm, String s, String s1, String s2, String s3);

    String getApsAppKey();

    void onLoadMaxAmazonBanner(DoodleAdsMaxAmazonListener listener);

    void onShowAmazonInterstitial(float v, float v1);

    void onShowAmazonVideo(float v, float v1);

    void onFacebookVideoCompleted();

    void onFacebookVideoClosed();

    void onFacebookVideoLoggingImpression(AdsType adsType, float v, String s, String s1, String s2, String s3);

    void onFacebookInterstitialDismissed();

    void onFacebookInterstitialDisplayed();

    void onFacebookLoggingImpression(AdsType adsType, float v, String s, String s1, String s2, String s3);

    Context getContext();

    Activity getActivity();

    Class getCustomEventAdapterClass(AdFormatType adFormatType);

    Bundle getCustomEventExtrasBundle(AdFormatType adFormatType);
}
