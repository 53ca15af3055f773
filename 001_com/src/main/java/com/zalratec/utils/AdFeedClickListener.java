/*
 * Marks the activity's intent with CLICK_TYPE "1" and forwards the click to the wrapped native-ad
 * object. It then reports the click for the slot's position, notifies the optional AdClickCallback
 * and finally tracks the view click for analytics.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdClickCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Click handler for a feed view. target may be a NatiAd or a com.fenvozo.ffmob.a.e.d_2; any other
 * object only gets the reporting.
 */
class AdFeedClickListener implements View.OnClickListener {

    final InsertAdHelper slot;
    final Object target;
    final AdvertData advert;
    final AdClickCallback listener;

    AdFeedClickListener(InsertAdHelper slot, Object target, AdvertData advert, AdClickCallback listener) {
        this.slot = slot;
        this.target = target;
        this.advert = advert;
        this.listener = listener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The extra goes on the activity's current intent before the ad object handles the click.
        slot.activity.getIntent().putExtra("CLICK_TYPE", "1");
        // NatiAd receives click(activity, 1), whereas AdNativeClickListener passes 2. NativeAdData
        // receives the clicked View.
        if (target instanceof NatiAd) {
            ((NatiAd) target).click(slot.activity, 1);
        } else if (target instanceof com.fenvozo.ffmob.adapter.common.NativeAdData) {
            ((com.fenvozo.ffmob.adapter.common.NativeAdData) target).onClick(v);
        }

        // Reporting and the listener run for every target, including objects of neither type.
        AdvertTracker.reportClick(slot.activity, slot.adSlot, advert);
        if (listener != null) {
            listener.onAdClicked();
        }

        // The analytics view-click call comes last, after ad handling and the listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
