/*
 * Maps the aggregation layer's factory calls onto the second SDK's banner, interstitial, feed and
 * splash classes, passing each the slot's app id and slot id plus the caller's listener. No SDK
 * presence is checked, so every supported call constructs an object. A splash request yields a
 * feed loader and a native-express request yields a splash ad, while full-screen video and native
 * loaders are always null.
 */
package com.fenvozo.ffmob.adapter.second;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenvozo.ffmob.adapter.second.banner.SecondBannerAd;
import com.fenvozo.ffmob.adapter.second.interstitial.SecondInterstitialAd;
import com.fenvozo.ffmob.adapter.second.feed.SecondFeedAd;
import com.fenvozo.ffmob.adapter.second.splash.SecondSplashAd;
import com.fenvozo.ffmob.aggregation.ads.AdCompleteCallback;
import com.fenvozo.ffmob.aggregation.ads.BannerAd;
import com.fenvozo.ffmob.aggregation.ads.BaseAdAdapter;
import com.fenvozo.ffmob.aggregation.ads.FullScreenAd;
import com.fenvozo.ffmob.aggregation.ads.InterstitialLoader;
import com.fenvozo.ffmob.aggregation.ads.NativeLoader;
import com.fenvozo.ffmob.aggregation.ads.VideoLoader;
import com.fenvozo.ffmob.aggregation.base.AdSlotSetting;
import com.fenvozo.ffmob.aggregation.base.listener.BannerListener;
import com.fenvozo.ffmob.aggregation.base.listener.FullScreenListener;
import com.fenvozo.ffmob.aggregation.base.listener.InterstitialListener;
import com.fenvozo.ffmob.aggregation.base.listener.NativeAdListener;
import com.fenvozo.ffmob.aggregation.base.listener.NativeCallback;
import com.fenvozo.ffmob.aggregation.base.listener.NativeListener;

/**
 * second ad service provider implementation.
 */
public class SecondAdProvider extends BaseAdAdapter {
    @Override
    public String getName() {
        // Returns a fixed identifier string for this provider.
        return "RvMNju";
    }

    @Override
    public BannerAd createBannerAd(Activity context, ViewGroup container,
                                   AdSlotSetting adSlotSetting, BannerListener callback) {
        // The container and callback are handed to the banner unchanged.
        return new SecondBannerAd(context, container,
                adSlotSetting.getAppId(), adSlotSetting.getSlotId(), callback);
    }

    @Override
    public FullScreenAd createInterstitialAd(Activity activity, AdSlotSetting adSlotSetting,
                                             InterstitialListener callback) {
        return new SecondInterstitialAd(activity,
                adSlotSetting.getAppId(), adSlotSetting.getSlotId(), callback);
    }

    @Override
    public InterstitialLoader createSplashAd(Activity activity, ViewGroup container,
                                             AdSlotSetting adSlotSetting, NativeCallback callback) {
        // The feed loader does nothing until loadAD is called.
        return new SecondFeedAd(activity,
                adSlotSetting.getAppId(), adSlotSetting.getSlotId(), callback);
    }

    @Override
    public VideoLoader createFullScreenAd(Activity activity, AdSlotSetting adSlotSetting, FullScreenListener callback) {
        return null;
    }

    @Override
    public NativeLoader createNativeAd(Activity activity, ViewGroup container,
                                       AdSlotSetting adSlotSetting, NativeListener callback) {
        return null;
    }

    @Override
    public AdCompleteCallback createNativeExpressAd(Activity activity, ViewGroup container, View view,
                                                    AdSlotSetting adSlotSetting, NativeAdListener callback) {
        // Returned as an AdCompleteCallback, so the caller drives it through onComplete.
        return new SecondSplashAd(activity, container,
                adSlotSetting.getAppId(), adSlotSetting.getSlotId(), callback);
    }
}
