/*
 * Click handler for a native feed ad. It forwards the tap to the SDK object, if that object is one
 * of the two known types, then reports the click for the owner's slot, notifies the caller and
 * records the view click.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FeedAdClickListener3 implements View.OnClickListener {
    final InsertAdHelper owner;
    /**
     * target is kept as an Object and cast at click time; types other than NatiAd and NativeAdData
     * skip the SDK forward.
     */
    final Object target;
    final AdvertData advertData;
    final AdActionCallback callback;

    FeedAdClickListener3(InsertAdHelper owner, Object target, AdvertData advertData, AdActionCallback callback) {
        this.owner = owner;
        this.target = target;
        this.advertData = advertData;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // NatiAd gets click with the owner's activity and type 1; NativeAdData gets the tapped
        // view instead.
        if (target instanceof NatiAd) {
            ((NatiAd) target).click(owner.activity, 1);
        } else if (target instanceof com.fenvozo.ffmob.adapter.common.NativeAdData) {
            ((com.fenvozo.ffmob.adapter.common.NativeAdData) target).onClick(v);
        }
        // The click is reported whether or not target matched a known type.
        AdvertTracker.reportClick(owner.activity, owner.adSlot, advertData);
        if (callback != null) {
            callback.onAdClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
