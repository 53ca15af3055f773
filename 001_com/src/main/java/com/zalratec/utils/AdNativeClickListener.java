/*
 * Marks the activity's intent with CLICK_TYPE "1", forwards the click to a NatiAd or NativeAdData
 * target, then reports the click and notifies the optional AdClickCallback. It differs from
 * AdFeedClickListener only in the value it passes to NatiAd.click.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdClickCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdNativeClickListener implements View.OnClickListener {

    final InsertAdHelper slot;
    final Object target;
    final AdvertData advert;
    final AdClickCallback listener;

    AdNativeClickListener(InsertAdHelper slot, Object target, AdvertData advert,
                                 AdClickCallback listener) {
        this.slot = slot;
        this.target = target;
        this.advert = advert;
        this.listener = listener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        slot.activity.getIntent().putExtra("CLICK_TYPE", "1");
        // NatiAd receives click(activity, 2), where AdFeedClickListener passes 1. NativeAdData
        // receives the View itself.
        if (target instanceof NatiAd) {
            ((NatiAd) target).click(slot.activity, 2);
        } else if (target instanceof com.fenvozo.ffmob.adapter.common.NativeAdData) {
            ((com.fenvozo.ffmob.adapter.common.NativeAdData) target).onClick(v);
        }

        // Runs for every target type, after any SDK-side click handling.
        AdvertTracker.reportClick(slot.activity, slot.adSlot, advert);
        if (listener != null) {
            listener.onAdClicked();
        }

        // The analytics call comes last, after the listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
