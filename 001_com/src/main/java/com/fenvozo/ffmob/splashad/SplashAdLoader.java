/*
 * Loads a TT splash ad once onComplete() is called, building the AdSlot from setting at that
 * moment. The result goes to SplashLoadListener, which places the splash view in container and
 * reports to callback. The client is created at construction, but no request is made until
 * onComplete().
 */
package com.fenvozo.ffmob.splashad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fenvozo.ffmob.aggregation.ads.AdCompleteCallback;
import com.fenvozo.ffmob.aggregation.base.AdSlotSetting;
import com.fenvozo.ffmob.aggregation.base.listener.NativeAdListener;

public class SplashAdLoader implements AdCompleteCallback {
    private Activity activity;
    private TTAdNative adNative;
    private AdSlotSetting setting;
    /**
     * Milliseconds the TT SDK gets to load before SplashLoadListener.onTimeout fires.
     */
    private static final int TIMEOUT_MS = 2000;

    ViewGroup container;

    NativeAdListener callback;

    public SplashAdLoader(Activity activity, ViewGroup container, AdSlotSetting setting, NativeAdListener callback) {
        this.activity = activity;
        this.setting = setting;
        this.callback = callback;
        this.container = container;
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void onComplete() {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(setting.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(setting.getImageWidth(), setting.getImageHeight())
                .build();
        adNative.loadSplashAd(adSlot, new SplashLoadListener(this), TIMEOUT_MS);
    }

}
