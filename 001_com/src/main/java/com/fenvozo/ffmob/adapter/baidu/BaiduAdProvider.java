/*
 * Adapts the Baidu ad SDK to the aggregation layer's BaseAdAdapter. A class-loading probe decides
 * once whether the SDK is on the classpath, and each factory method then either returns null or
 * builds a Baidu-backed ad from the slot's app id and slot id. The caller's listener goes to that
 * ad object, which forwards SDK events to it. Splash requests are served by a feed ad and
 * native-express requests by a splash ad, while full-screen video and native loaders are never
 * produced.
 */
package com.fenvozo.ffmob.adapter.baidu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenvozo.ffmob.adapter.baidu.banner.BaiduBannerAd;
import com.fenvozo.ffmob.adapter.baidu.interstitial.BaiduInterstitialAd;
import com.fenvozo.ffmob.adapter.baidu.feed.BaiduFeedAd;
import com.fenvozo.ffmob.adapter.baidu.splash.BaiduSplashAd;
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
 * Baidu 广告服务提供者实现
 */
public class BaiduAdProvider extends BaseAdAdapter {
    /**
     * Set once when the class is initialised. The factory methods read this flag instead of
     * repeating the reflection lookup, so no Baidu-backed class is constructed when the SDK
     * classes cannot be loaded.
     */
    private static boolean sdkPresent;

    static {
        try {
            // Throwable rather than Exception is caught, so linkage errors from a partly present
            // SDK also end up as false.
            Class<?> clazz = Class.forName("com.baidu.mobads.AdView");
            sdkPresent = clazz != null;
        } catch (Throwable throwable) {
            sdkPresent = false;
        }
    }

    @Override
    public boolean available() {
        // Repeats the class probe on each call rather than reading sdkPresent.
        try {
            Class<?> clazz = Class.forName("com.baidu.mobads.AdView");
            return clazz != null;
        } catch (Throwable throwable) {
            return false;
        }
    }

    @Override
    public String getName() {
        return "baidu";
    }

    @Override
    public BannerAd createBannerAd(Activity activity, ViewGroup container,
                                   AdSlotSetting adSlotSetting, BannerListener callback) {
        if (!sdkPresent) return null;
        // The banner adds itself to container once the SDK reports the ad ready.
        return new BaiduBannerAd(activity, container,
                adSlotSetting.getAppId(), adSlotSetting.getSlotId(), callback);
    }

    @Override
    public FullScreenAd createInterstitialAd(Activity activity, AdSlotSetting adSlotSetting,
                                             InterstitialListener callback) {
        if (!sdkPresent) return null;
        BaiduInterstitialAd bannerAd = new BaiduInterstitialAd(activity,
                adSlotSetting.getAppId(), adSlotSetting.getSlotId());

        // The listener is set after construction here, unlike the banner, whose listener goes
        // through its constructor.
        bannerAd.setListener(callback);
        return bannerAd;
    }

    @Override
    public InterstitialLoader createSplashAd(Activity activity, ViewGroup container,
                                             AdSlotSetting adSlotSetting, NativeCallback callback) {
        if (!sdkPresent) return null;
        // A splash request is answered with a feed loader, and nothing is requested until the
        // caller invokes loadAD.
        return new BaiduFeedAd(activity,
                adSlotSetting.getAppId(), adSlotSetting.getSlotId(), callback);
    }

    @Override
    public VideoLoader createFullScreenAd(Activity activity, AdSlotSetting adSlotSetting, FullScreenListener callback) {
        // Returns null whether or not the SDK is present.
        return null;
    }

    @Override
    public NativeLoader createNativeAd(Activity activity, ViewGroup container,
                                       AdSlotSetting adSlotSetting, NativeListener callback) {
        return null;
    }

    @Override
    public AdCompleteCallback createNativeExpressAd(Activity activity, ViewGroup container, View view,
                                                    AdSlotSetting adSlotSetting, NativeAdListener listener) {
        if (!sdkPresent) return null;
        // The returned object only stores its arguments, and the SDK splash is created when the
        // caller invokes onComplete.
        return new BaiduSplashAd(activity, container,
                adSlotSetting.getAppId(), adSlotSetting.getSlotId(), listener);
    }


}
