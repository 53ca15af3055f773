/*
 * Click handler for a native ad shown full screen. It forwards the click to the NatiAd, reports
 * it, resets the controller's adSlot in NativeAdManager, notifies the optional callback and
 * removes the controller's fullscreenView.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.NativeAdManager;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class NativeAdClickListener implements View.OnClickListener {
    final NativeAdController owner;
    final NatiAd nativeAd;
    final AdvertData advert;
    final AdActionCallback callback;

    NativeAdClickListener(NativeAdController controller, NatiAd ad, AdvertData data, AdActionCallback callback) {
        owner = controller;
        nativeAd = ad;
        advert = data;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        nativeAd.click(owner.activity, 1);
        AdvertTracker.reportClick(owner.activity, owner.adSlot, advert);
        // The reset happens only after the click has been passed to the NatiAd and reported, and
        // it is keyed by the controller's adSlot.
        NativeAdManager.getInstance().resetAd(owner.adSlot);
        if (callback != null) {
            callback.onAdClicked();
        }
        // GONE removes the view from layout, not just makes it invisible.
        owner.fullscreenView.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
