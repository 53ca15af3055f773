/*
 * Click handler for a native ad. It marks the activity's intent with a click type, then forwards
 * the tap to the SDK object when its type is known. After that it reports the click for the
 * owner's slot, notifies the caller and records the view click.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class NativeAdClickListener6 implements View.OnClickListener {
    final InsertAdHelper owner;
    final Object target;
    final AdvertData advertData;
    final AdActionCallback callback;

    NativeAdClickListener6(InsertAdHelper owner, Object target, AdvertData advertData, AdActionCallback callback) {
        this.owner = owner;
        this.target = target;
        this.advertData = advertData;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // CLICK_TYPE "1" is put on the activity's own intent before the SDK click, so anything
        // reading that intent afterwards sees it.
        owner.activity.getIntent().putExtra("CLICK_TYPE", "1");
        // NatiAd is clicked with type 2 here, unlike the feed handler's 1; NativeAdData receives
        // the tapped view.
        if (target instanceof NatiAd) {
            ((NatiAd) target).click(owner.activity, 2);
        } else if (target instanceof com.fenvozo.ffmob.adapter.common.NativeAdData) {
            ((com.fenvozo.ffmob.adapter.common.NativeAdData) target).onClick(v);
        }
        // The click is reported even when target is neither known type.
        AdvertTracker.reportClick(owner.activity, owner.adSlot, advertData);
        if (callback != null) {
            callback.onAdClicked();
        }
        // The Sensors Data view click is recorded last, after all ad handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
