/*
 * Bridges one advert's native-ad events into SpreadAdView, which keeps the listener, activity,
 * counters and reporting. Errors report status 0 and log the SDK error code and message. Exposure
 * reports accumulated load failures, status 1 and the show duration.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.adapter.common.AdError2;
import com.fenvozo.ffmob.aggregation.base.listener.NativeAdListener;

class FfmobAdCallback implements NativeAdListener {
    private final SpreadAdView handler;
    private final AdvertData advert;

    FfmobAdCallback(SpreadAdView handler, AdvertData advertData) {
        this.handler = handler;
        this.advert = advertData;
    }

    @Override
    public void onAdError(AdError2 error) {
        handler.onAdClicked(advert, 0, "errortype:1", "sdkre:0");
        AdvertTracker.logSdkResponse(advert.getAdvId(), advert.getSdkId(), 1, "");
        handler.recordExposure(error.getCode(), error.getMessage());
    }

    @Override
    public void onAdLoaded() {
        // Listener and click reports are skipped once the activity is gone or finishing.
        if (handler.activity != null && !handler.activity.isFinishing()) {
            if (handler.listener != null) {
                handler.listener.onAdReady();
            }
        }
    }

    @Override
    public void onAdClick() {
        if (handler.activity != null && !handler.activity.isFinishing()) {
            AdvertTracker.reportClick(handler.activity, handler.positionId, advert);
        }
    }

    @Override
    public void onAdExpose() {
        // Earlier failures held in showCount and recordList are reported against this advert
        // before status 1 is forwarded and the listener gets showSeconds.
        AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), handler.showCount, handler.recordList);
        handler.onAdClicked(advert, 1);
        handler.notifyListener(handler.showSeconds);
    }

    @Override
    public void onAdClose() {

    }
}
