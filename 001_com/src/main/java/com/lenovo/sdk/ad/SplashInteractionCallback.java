/*
 * Maps KsAdSDK splash interaction callbacks to events on the splash adapter's listener, reaching
 * the adapter through the load listener's splashAd field. A click sends 105, show end and skip
 * both send 114, and a show error sends 102 with the SDK code and message. Show start sends 103
 * with the ad's interaction type, followed by 104. The three download-dialog callbacks only log,
 * and every dispatch is skipped when the adapter has no listener.
 */
package com.lenovo.sdk.ad;

import common.event.ad.util.EventHelper;

public class SplashInteractionCallback extends SplashInteractionAdapter {

    public final KsSplashLoadListener splashCallback;

    public SplashInteractionCallback(KsSplashLoadListener splashCallback) {
        this.splashCallback = splashCallback;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        Logger.debug("#5 splash click---->");
        if (splashCallback.splashAd.listener != null) {
            EventHelper.dispatch(new AdEvent.AdEventBuilder(105),
                    splashCallback.splashAd.adInfo, splashCallback.splashAd.listener);
        }
    }

    @Override
    public void onAdShowEnd() {
        super.onAdShowEnd();
        Logger.debug("#5 splash show end---->");
        if (splashCallback.splashAd.listener != null) {
            EventHelper.dispatch(new AdEvent.AdEventBuilder(114),
                    splashCallback.splashAd.adInfo, splashCallback.splashAd.listener);
        }
    }

    @Override
    public void onAdShowError(int code, String msg) {
        super.onAdShowError(code, msg);
        Logger.debug("#5 splash show error---->" + code + "  " +msg);
        if (splashCallback.splashAd.listener != null) {
            splashCallback.splashAd.listener.onAdEvent(new AdEvent.AdEventBuilder(102)
                    .setAdInfo(splashCallback.splashAd.adInfo).setError(code, msg).build());
        }
    }

    /**
     * Show start yields two events in order: 103, built with the interaction type of the ad that
     * KsSplashLoadListener stored, then 104 through EventHelper.
     */
    @Override
    public void onAdShowStart() {
        super.onAdShowStart();
        Logger.debug("#5 splash present---->");
        if (splashCallback.splashAd.listener != null) {
            splashCallback.splashAd.listener.onAdEvent(new AdEvent.AdEventBuilder(103)
                    .setAdInfo(splashCallback.splashAd.adInfo).setInteractionType(splashCallback.splashAd.getSplashAd().getInteractionType()).build());
        }
        Logger.debug("#5 splash expose---->");
        if (splashCallback.splashAd.listener != null) {
            EventHelper.dispatch(new AdEvent.AdEventBuilder(104),
                    splashCallback.splashAd.adInfo, splashCallback.splashAd.listener);
        }
    }

    @Override
    public void onDownloadTipsDialogCancel() {
        super.onDownloadTipsDialogCancel();
        Logger.debug("#5 splash cancel download tips dialog");
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        super.onDownloadTipsDialogDismiss();
        Logger.debug("#5 splash dismiss download tips dialog");
    }

    @Override
    public void onDownloadTipsDialogShow() {
        super.onDownloadTipsDialogShow();
        Logger.debug("#5 splash show download tips dialog");
    }

    /**
     * Skipping dispatches the same 114 as onAdShowEnd and SplashClickListener, so a listener
     * cannot tell a skip from a show end by the code alone.
     */
    @Override
    public void onSkippedAd() {
        super.onSkippedAd();
        Logger.debug("#5 splash skip---->");
        if (splashCallback.splashAd.listener != null) {
            EventHelper.dispatch(new AdEvent.AdEventBuilder(114),
                    splashCallback.splashAd.adInfo, splashCallback.splashAd.listener);
        }
    }
}
