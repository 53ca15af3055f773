package com.lenovo.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of a splash ad of one network: the slot, the page's activity and container, an optional
 * custom view, whether a loaded ad replaces the container's content at once, and the listener
 * that gets the slot's events. The page lifecycle hooks and the bidding members do nothing here.
 */
public abstract class BaseSplashAd {
    public Activity activity;
    public final AdSlotInfo adInfo;
    public ViewGroup container;
    public final View customView;
    public final boolean replaceContainer;
    public AdEventListener listener;

    public BaseSplashAd(Activity activity, AdSlotInfo adInfo, ViewGroup container, View customView,
                        boolean replaceContainer, AdEventListener listener) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.container = container;
        this.customView = customView;
        this.replaceContainer = replaceContainer;
        this.listener = listener;
    }

    public void reportAdExposure(int posX, int posY) {
    }

    public void onExposureFailed(int errorCode, int networkCode, String networkMessage) {
    }

    public void onDownloadInfoMissing(DownloadInfo info) {
    }

    public void showSplashView() {
    }

    public void onPageResumed() {
    }

    public void onPageStarted() {
    }

    /** Drops the activity and the listener, so no event follows. */
    public void destroy() {
        activity = null;
        listener = null;
    }

    public abstract int getECPM();

    public abstract void setBidECPM(int ecpm);

    public abstract boolean isValid();

    public void setDownloadConfirmListener(AdEventListener confirmListener) {
    }
}
