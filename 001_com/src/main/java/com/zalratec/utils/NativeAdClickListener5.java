/*
 * Handles a click on a native ad in an AdViewHelper layout. It forwards the click to the held SDK
 * object, reports it for the helper's ad slot, then calls the optional callback. The view click is
 * recorded for analytics last.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.adapter.common.NativeAdData;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点击上报回调
 */
class NativeAdClickListener5 implements View.OnClickListener {
    final AdViewHelper adView;

    final Object adObject;

    final AdvertData advert;

    final AdActionCallback callback;

    NativeAdClickListener5(AdViewHelper adView, Object adObject, AdvertData advert, AdActionCallback callback) {
        this.adView = adView;
        this.adObject = adObject;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A NatiAd gets click with mode 1 and a NativeAdData receives the clicked view itself,
        // while other objects are only reported.
        if (adObject instanceof NatiAd) {
            ((NatiAd) adObject).click(adView.activity, 1);
        } else if (adObject instanceof NativeAdData) {
            ((NativeAdData) adObject).onClick(v);
        }
        AdvertTracker.reportClick(adView.activity, adView.adSlot, advert);
        // The callback runs only after the report, so the click is already recorded when it is
        // notified; a null callback is skipped.
        if (callback != null) callback.onAdClicked();
        // This call comes last, so an exception from any earlier step skips the analytics record.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
