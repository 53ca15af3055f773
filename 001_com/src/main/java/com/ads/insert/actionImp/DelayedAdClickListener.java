/*
 * Handles a click on an inserted ad whose SDK object may be a NatiAd or a NativeAdData. It
 * forwards the click to whichever type the object is, reports it through AdvertTracker when advert
 * data exists, then asks the callback to start a countdown with a fixed 2000L value before
 * recording the view click for analytics.
 */
package com.ads.insert.actionImp;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.adapter.common.NativeAdData;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DelayedAdClickListener implements View.OnClickListener {

    /**
     * The host's mActivity and mAdvId are read when the click happens, not when the listener is
     * built.
     */
    final AdxInsertBase host;
    final Object ad;
    final AdvertData advert;
    final AdActionCallback delayedCallback;

    DelayedAdClickListener(AdxInsertBase host, Object ad, AdvertData advert, AdActionCallback delayedCallback) {
        this.host = host;
        this.ad = ad;
        this.advert = advert;
        this.delayedCallback = delayedCallback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (ad instanceof NatiAd) {
            ((NatiAd) ad).click(host.mActivity);
        } else if (ad instanceof NativeAdData) {
            ((NativeAdData) ad).onClick(v);
        }
        // A null advert skips only the report; the countdown and analytics steps still run.
        if (advert != null) {
            AdvertTracker.reportClick(host.mActivity, host.mAdvId, advert);
        }
        delayedCallback.onCountdown(2000L);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
