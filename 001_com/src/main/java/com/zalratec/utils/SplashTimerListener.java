/*
 * Relays one Pangle splash's events to the SpreadAdView host: show reports and starts the host's
 * display, click and error are reported, and skip or time over dismiss through the host's
 * listener. The show, time-over and error paths run without checking the activity; the click and
 * skip paths need a live one.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.comm.advert.callback.SpreadAdCallback;

/**
 * Splash events of the Pangle module (TT_SDK, loaded through IAdManager.loadSplashAd), forwarded
 * to the SpreadAdView host the way the other splash listeners do: shown, clicked, skipped, time
 * over, failed.
 */
class SplashTimerListener implements SpreadAdCallback {
    final SpreadAdView owner;
    final AdvertData advert;

    SplashTimerListener(SpreadAdView owner, AdvertData advert) {
        this.owner = owner;
        this.advert = advert;
    }

    public void onAdShow() {
        AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), owner.showCount, owner.recordList);
        // Passes 1 here, while onError passes 0 with the error code in its "sdkre:" tag.
        owner.onAdClicked(advert, 1);
        owner.notifyListener(owner.showSeconds);
        owner.showLabel("WADK");
    }

    public void onAdClicked() {
        if (owner.activity != null && !owner.activity.isFinishing()) {
            AdvertTracker.reportClick(owner.activity, owner.positionId, advert);
        }
    }

    /**
     * Skip both dismisses and records the skip, but only for a live activity; onAdTimeOver
     * dismisses with neither that check nor a skip report.
     */
    public void onAdSkip() {
        if (owner.activity != null && !owner.activity.isFinishing()) {
            if (owner.listener != null) {
                owner.listener.onAdDismissed();
            }
            try {
                AdPointTracker.getInstance().reportAdSkip(advert.getAdvId(), advert.getPostId(), advert.getAdName(), advert.getSdkId(), advert.getAdRealName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onAdTimeOver() {
        if (owner.listener != null) {
            owner.listener.onAdDismissed();
        }
    }

    public void onError(int code, String message) {
        owner.onAdClicked(advert, 0, "errortype:1", "sdkre:" + code);
        // Only this path logs code and message joined, e.g. code 3 and "timeout" log "3, timeout".
        AdvertTracker.logSdkResponse(advert.getAdvId(), advert.getSdkId(), 1, code + ", " + message);
        owner.recordExposure(code, message);
    }
}
