/*
 * Receives KsAdSDK splash load results for one KsSplashAdapter and turns them into adapter state
 * and listener events. On success it stores the ad, builds its view with a proxied
 * SplashInteractionCallback, sets a 30-minute expiry and dispatches event 101. An SDK error, a
 * null ad or a null view sends event 102 instead. It reads the adapter's listener, adInfo,
 * activity, container and replaceContainer fields directly.
 */
package com.lenovo.sdk.ad;

import android.os.SystemClock;

import common.event.ad.util.EventHelper;

import com.kwad.sdk.api.KsSplashScreenAd;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

public class KsSplashLoadListener extends KsSplashListenerAdapter {
    public final KsSplashAdapter splashAd;

    public KsSplashLoadListener(KsSplashAdapter splashAd) {
        this.splashAd = splashAd;
    }

    /**
     * SDK load errors reach the adapter's listener as event 102, carrying the SDK code and
     * message.
     */
    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        Logger.debug("#5 splash error---->" + code + "  " + msg);
        if (splashAd.listener != null) {
            splashAd.listener.onAdEvent(new AdEvent.AdEventBuilder(102).setAdInfo(splashAd.adInfo).setError(code, msg)
                    .build());
        }
    }

    @Override
    public void onRequestResult(int adNumber) {
        super.onRequestResult(adNumber);
        Logger.debug("#5 splash result---->" + adNumber);
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
        super.onSplashScreenAdLoad(ksSplashScreenAd);
        if (ksSplashScreenAd == null) {
            Logger.debug("#5 splash error splash ad is null---->");
            if (splashAd.listener != null) {
                splashAd.listener.onAdEvent(new AdEvent.AdEventBuilder(102).setAdInfo(splashAd.adInfo).setErrorInfo(new AdErrorInfo())
                        .build());
            }
            return;
        }
        // The ad is stored before its view is built because SplashInteractionCallback reads
        // getSplashAd() when show events arrive.
        splashAd.setSplashAd(ksSplashScreenAd);
        KsSplashScreenAd.SplashScreenAdInteractionListener listener = (KsSplashScreenAd.SplashScreenAdInteractionListener) Proxy.newProxyInstance(KsSplashScreenAd.SplashScreenAdInteractionListener.class.getClassLoader(), new Class[]{KsSplashScreenAd.SplashScreenAdInteractionListener.class}, new ListenerProxyHandler(new SplashInteractionCallback(this)));
        // getView receives a proxy backed by ListenerProxyHandler around a
        // SplashInteractionCallback tied to this listener.
        splashAd.setSplashView(ksSplashScreenAd.getView(splashAd.activity, listener));
        if (splashAd.getSplashView() == null) {
            Logger.debug("#5 splash error splash view is null---->");
            if (splashAd.listener != null) {
                splashAd.listener.onAdEvent(new AdEvent.AdEventBuilder(102)
                        .setAdInfo(splashAd.adInfo).setErrorInfo(new AdErrorInfo()).build());
            }
            return;
        }
        Logger.debug("#5 splash loaded---->");
        // 30 minutes is 1,800,000 ms, so a load at elapsedRealtime 10,000 gives expireTime
        // 1,810,000, and isValid turns false after that.
        splashAd.setExpireTime(SystemClock.elapsedRealtime() + TimeUnit.MINUTES.toMillis(30));
        if (splashAd.listener != null) {
            EventHelper.dispatch(new AdEvent.AdEventBuilder(101), splashAd.adInfo, splashAd.listener);
        }
        // Event 101 has already gone out; with replaceContainer set, the view goes into the
        // container now, and otherwise it waits for showSplashView.
        if (splashAd.replaceContainer && splashAd.container != null) {
            splashAd.container.removeAllViews();
            splashAd.container.addView(splashAd.getSplashView());
        }
    }

}
