package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Insert ad click handler. Unlike NativeAdClickListener, it reports before forwarding to the SDK
 * and neither resets the slot nor hides a view.
 */
class InsertAdClickListener implements View.OnClickListener {
    final NativeAdController owner;
    final AdvertData advert;
    final AdActionCallback callback;
    final NatiAd nativeAd;

    InsertAdClickListener(NativeAdController controller, AdvertData data, NatiAd ad, AdActionCallback callback) {
        owner = controller;
        advert = data;
        nativeAd = ad;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        AdvertTracker.reportClick(owner.activity, owner.adSlot, advert);
        nativeAd.click(owner.activity, 1);
        if (callback != null) {
            callback.onAdClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
