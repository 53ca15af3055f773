/*
 * Loads and shows one KsAdSDK splash ad for a configured slot, and reports its lifecycle to the
 * listener held by the base class. loadSplashAd parses the slot id, builds a KsScene and hands the
 * SDK a proxy that wraps a KsSplashLoadListener. That listener fills splashAd, splashView and
 * expireTime through the setters here, and it may attach the view at once. showSplashView attaches
 * the stored view later, isValid and getECPM read the stored state, and destroy clears the
 * container and drops the ad. Each onPageStarted or onPageResumed call starts a new load.
 */
package com.lenovo.sdk.ad;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import common.event.ad.util.EventHelper;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.lang.reflect.Proxy;

import org.json.JSONException;
import org.json.JSONObject;

public class KsSplashAdapter extends BaseSplashAd {
    /**
     * Deadline on the SystemClock.elapsedRealtime clock, set by KsSplashLoadListener to load time
     * plus 30 minutes; it stays 0 until a load succeeds.
     */
    public long expireTime;
    /**
     * View the SDK builds for the loaded ad; the load listener sets it, and destroy leaves it in
     * place.
     */
    public View splashView;
    public KsSplashScreenAd splashAd;
    public AdEventListener downloadListener;

    public KsSplashAdapter(Activity activity, AdSlotInfo adConfig, ViewGroup container, View customView,
                    boolean replaceContainer, AdEventListener eventListener) {
        super(activity, adConfig, container, customView, replaceContainer, eventListener);
        Logger.info("#5 splash ----aid >>>" + adInfo.appId + " pid >>>" + adInfo.posId);
        splashView = null;

        AdPrefs.init(activity.getApplicationContext(), adInfo.appId);
    }

    /**
     * Forwards the exposure position only after a load has stored an ad; before that the call does
     * nothing.
     */
    @Override
    public void reportAdExposure(int posX, int posY) {
        if (splashAd != null) {
            AdReporter.reportExposure(splashAd, posX, posY);
        }
    }

    /**
     * Tells the loaded ad that exposure failed, with a reason derived from errorCode; does nothing
     * when no ad is loaded.
     */
    @Override
    public void onExposureFailed(int errorCode, int ksCode, String ksMsg) {

        if (splashAd != null) {
            splashAd.reportAdExposureFailed(1,
                    AdReporter.buildFailedReason(errorCode));
        }
    }

    @Override
    public void onDownloadInfoMissing(DownloadInfo info) {
        JSONObject object = new JSONObject();
        try {
            object.put("ret", 1);
            object.put("msg", "no download apk info");
        } catch (JSONException ignored) {

        }

    }

    /**
     * Starts an asynchronous SDK request whose results arrive in KsSplashLoadListener, which
     * writes back into this adapter; with a null activity it returns without a request or an
     * event.
     */
    public final void loadSplashAd() {
        if (activity == null) {
            return;
        }
        try {
            // The slot id must parse as a decimal long, e.g. "123456"; a value such as "abc"
            // throws NumberFormatException and ends in the catch below.
            long posId = Long.parseLong(adInfo.posId);
            KsScene scene = new KsScene.Builder(posId).build();

            // The SDK receives a java.lang.reflect.Proxy built on a ListenerProxyHandler that
            // wraps KsSplashLoadListener, not the listener object itself.
            KsLoadManager.SplashScreenAdListener adExpressLoadListener = (KsLoadManager.SplashScreenAdListener) Proxy.newProxyInstance(KsLoadManager.SplashScreenAdListener.class.getClassLoader(),
                    new Class[]{KsLoadManager.SplashScreenAdListener.class},
                    new ListenerProxyHandler(new KsSplashLoadListener(this))
            );
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, adExpressLoadListener);
        } catch (Throwable e) {
            if (listener != null) {
                EventHelper.dispatchError(102, 20009, "广告位id错误: ", listener);
            }
        }
    }

    /**
     * Runs the base implementation first; if the ad, the view or the container is missing, event
     * 102 with an empty AdErrorInfo goes to the listener instead of attaching anything.
     */
    @Override
    public void showSplashView() {
        super.showSplashView();
        if (splashAd == null || splashView == null || container == null) {
            Logger.debug("#5 splash error data or view is null---->");
            if (listener != null) {
                listener.onAdEvent(new AdEvent.AdEventBuilder(102)
                        .setAdInfo(adInfo).setErrorInfo(new AdErrorInfo()).build());
            }
            return;
        }
        // Clearing first also detaches splashView when the load listener already put it in this
        // container, so the addView below does not meet a view that still has this parent.
        container.removeAllViews();
        container.addView(splashView);
    }

    /**
     * Each resume starts a new load request, just as onPageStarted does.
     */
    @Override
    public void onPageResumed() {
        super.onPageResumed();
        loadSplashAd();
    }

    @Override
    public void onPageStarted() {
        super.onPageStarted();
        loadSplashAd();
    }

    /**
     * Empties the container and drops the ad reference, after which getECPM returns 0 and the
     * exposure methods do nothing; splashView and expireTime keep their values, so isValid can
     * stay true until the deadline passes.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (container != null) {
            container.removeAllViews();
        }
        if (splashAd != null) {
            splashAd = null;
        }
    }

    /**
     * Price comes from the loaded ad; it is 0 before a load succeeds or after destroy.
     */
    @Override
    public int getECPM() {
        if (splashAd != null) {
            return splashAd.getECPM();
        }

        return 0;
    }

    @Override
    public void setBidECPM(int ecpm) {
    }

    /**
     * True while elapsedRealtime is at or before expireTime; before any load expireTime is still
     * 0, and elapsedRealtime is above that at any time after boot, so the result is false.
     */
    @Override
    public boolean isValid() {
        return SystemClock.elapsedRealtime() <= expireTime;
    }

    /**
     * register ad download dialog confirm callback
     */
    @Override
    public void setDownloadConfirmListener(AdEventListener confirmListener) {
        downloadListener = confirmListener;
    }

    /**
     * Setters here return the value they stored; KsSplashLoadListener uses them to write load
     * results back.
     */
    public long setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return expireTime;
    }

    public View setSplashView(View splashView) {
        this.splashView = splashView;
        return splashView;
    }

    public KsSplashScreenAd getSplashAd() {
        return splashAd;
    }

    public KsSplashScreenAd setSplashAd(KsSplashScreenAd splashAd) {
        this.splashAd = splashAd;
        return splashAd;
    }

    public View getSplashView() {
        return splashView;
    }
}
