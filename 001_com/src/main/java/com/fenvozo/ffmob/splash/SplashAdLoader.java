/*
 * Shows a com.qq.e splash ad in container once onComplete() is called. Nothing is requested at
 * construction: the SplashAD is built only then, with a SplashListener that reports to listener.
 */
package com.fenvozo.ffmob.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenvozo.ffmob.aggregation.ads.AdCompleteCallback;
import com.fenvozo.ffmob.aggregation.base.listener.NativeAdListener;
import com.qq.e.ads.splash.SplashAD;

public class SplashAdLoader implements AdCompleteCallback {
    private final Activity activity;
    private final ViewGroup container;
    private final View adView;
    private final String placementId;
    private final String appId;
    /**
     * Null until onComplete() runs; each call replaces it with a new ad.
     */
    public SplashAD splashAd;
    final NativeAdListener listener;

    public SplashAdLoader(Activity activity,
                          ViewGroup container,
                          View adView,
                          String placementId,
                          String appId,
                          NativeAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.adView = adView;
        this.placementId = placementId;
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        splashAd = new SplashAD(activity,
                placementId, appId, new SplashListener(this), 3000);

        // The ad is loaded and placed into container in one call, and the results come back
        // through SplashListener.
        splashAd.fetchAndShowIn(container);
    }

}
