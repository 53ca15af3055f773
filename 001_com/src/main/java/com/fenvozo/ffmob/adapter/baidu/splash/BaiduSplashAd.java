/*
 * Defers the Baidu splash. The constructor only registers the app id and stores the activity,
 * container, slot id and listener, and onComplete creates the SDK SplashAd in the container.
 * BaiduSplashListener reads the listener field to forward SDK events.
 */
package com.fenvozo.ffmob.adapter.baidu.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.fenvozo.ffmob.aggregation.ads.AdCompleteCallback;
import com.fenvozo.ffmob.aggregation.base.listener.NativeAdListener;

/**
 * baidu splash ad
 */
public class BaiduSplashAd implements AdCompleteCallback {

    /**
     * Package-visible so BaiduSplashListener can reach it through its owner reference.
     */
    final NativeAdListener listener;

    private final Activity activity;
    private final String appSid;
    private final String adSlotId;

    private SplashAd splashAd;
    private final ViewGroup container;

    public BaiduSplashAd(Activity activity, ViewGroup container, String appSid,
                         String adSlotId, NativeAdListener callback) {
        SplashAd.setAppSid(activity, appSid);
        this.activity = activity;
        this.container = container;
        this.appSid = appSid;
        this.adSlotId = adSlotId;
        this.listener = callback;
    }

    @Override
    public void onComplete() {
        // Each call builds a new SplashAd and replaces the reference, so the field holds the most
        // recent instance.
        splashAd = new SplashAd(activity, container,
                new BaiduSplashListener(this), adSlotId, true);
    }

}
