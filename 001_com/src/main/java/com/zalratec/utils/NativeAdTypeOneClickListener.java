package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Click handler for a native advert in an InsertAdHelper. It passes the click to the held SDK
 * object, using click with 1 for a NatiAd and onClick with the view for a NativeAdData. It then
 * reports the click for the helper's adSlot, notifies the optional callback and tracks the view
 * click. The activity's intent is left unchanged.
 */
class NativeAdTypeOneClickListener implements View.OnClickListener {
    final InsertAdHelper owner;
    final Object adObject;
    final AdvertData advert;
    final AdActionCallback clickListener;

    NativeAdTypeOneClickListener(InsertAdHelper owner, Object adObject, AdvertData advert, AdActionCallback clickListener) {
        this.owner = owner;
        this.adObject = adObject;
        this.advert = advert;
        this.clickListener = clickListener;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Any other object type skips the SDK call, but reporting and the callback still happen.
        if (this.adObject instanceof NatiAd) {
            ((NatiAd) this.adObject).click(this.owner.activity, 1);
        } else if (this.adObject instanceof com.fenvozo.ffmob.adapter.common.NativeAdData) {
            ((com.fenvozo.ffmob.adapter.common.NativeAdData) this.adObject).onClick(view);
        }
        AdvertTracker.reportClick(this.owner.activity, this.owner.adSlot, this.advert);
        AdActionCallback callback = this.clickListener;
        if (callback != null) {
            // Invoked only when a callback was supplied at construction.
            callback.onAdClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
