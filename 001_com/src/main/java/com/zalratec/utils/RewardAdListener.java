/*
 * Relays one advert's Baidu splash events to the SpreadAdView host, calling the host's report
 * methods and, on dismissal, its listener. Every callback reads shared host state (activity,
 * showCount, recordList, positionId, listener). The present and click paths return early when the
 * activity is gone or finishing. The two failure callbacks run regardless of it.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;

import ad.loader.cysanor.AdDismissListener;

/**
 * Forwards Baidu splash events (slot 772) to the SpreadAdView host: present, click, failure and
 * dismissal, reported the way the other splash listeners do.
 */
class RewardAdListener implements AdDismissListener {
    final SpreadAdView host;
    final AdvertData advert;

    RewardAdListener(SpreadAdView host, AdvertData advert) {
        this.host = host;
        this.advert = advert;
    }

    @Override
    public void onAdPresent(Object... objects) {
        // Only a live activity gets the show reported, so a splash presented after the screen
        // closed sends none of these reports.
        if (host.activity != null && !host.activity.isFinishing()) {
            AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), host.showCount, host.recordList);
            // Passes 1 here, where both failure callbacks pass 0 along with error tags.
            host.onAdClicked(advert, 1);
            host.notifyListener(host.showSeconds);
            host.showLabel("WADI");
            // A tracker exception is printed rather than thrown, so it cannot escape into the
            // SDK's callback.
            try {
                AdPointTracker.getInstance().trackShow(
                        advert.getAdvId(), advert.getPostId(), advert.getAdName(),
                        advert.getSdkId(), advert.getAdRealName(), "" + advert.getAdId(), "" + advert.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T> void onAdClick(T t) {
        if (host.activity != null && !host.activity.isFinishing()) {
            AdvertTracker.reportClick(host.activity, host.positionId, advert);
        }
    }

    /** The SDK failed to load or show the splash; the host retries or gives up. */
    @Override
    public void onAdFail(Object... objects) {
        // Unlike onFail, no code arrives here, so the reply tag is fixed at "sdkre:0" and the host
        // gets -1.
        host.onAdClicked(advert, 0, "errortype:1", "sdkre:0");
        AdvertTracker.logSdkResponse(advert.getAdvId(), advert.getSdkId(), 1, "");
        host.recordExposure(-1, "请求失败");
    }

    /** The dispatcher found no Baidu adapter. */
    @Override
    public void onFail(int code, String message) {
        host.onAdClicked(advert, 0, "errortype:1", "sdkre:" + code);
        host.recordExposure(code, message);
    }

    @Override
    public void onAdDismissed() {
        // Load failures are reported even when the activity is finishing; only the listener call
        // needs a live activity.
        AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), host.showCount, host.recordList);
        if (host.activity != null && !host.activity.isFinishing()) {
            if (host.listener != null) {
                host.listener.onAdDismissed();
            }
        }
    }
}
