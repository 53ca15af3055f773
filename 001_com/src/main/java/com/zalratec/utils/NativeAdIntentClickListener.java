/*
 * Click handler for a native advert in an InsertAdHelper. It first marks the activity's intent
 * with a CLICK_TYPE extra, then forwards the click to whichever SDK object type it holds. After
 * that it reports the click for the helper's adSlot, notifies the optional callback and tracks the
 * view click.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class NativeAdIntentClickListener implements View.OnClickListener {
    final InsertAdHelper owner;
    final Object adObject;
    final AdvertData advert;
    final AdActionCallback clickListener;

    NativeAdIntentClickListener(InsertAdHelper owner, Object adObject, AdvertData advert, AdActionCallback clickListener) {
        this.owner = owner;
        this.adObject = adObject;
        this.advert = advert;
        this.clickListener = clickListener;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Writes into the activity's current intent, so any later reader of that intent sees the
        // value "1" under CLICK_TYPE.
        this.owner.activity.getIntent().putExtra("CLICK_TYPE", "1");
        // NatiAd is clicked with 2 and NativeAdData gets the view. Any other type is skipped, but
        // reporting still happens.
        if (this.adObject instanceof NatiAd) {
            ((NatiAd) this.adObject).click(this.owner.activity, 2);
        } else if (this.adObject instanceof com.fenvozo.ffmob.adapter.common.NativeAdData) {
            ((com.fenvozo.ffmob.adapter.common.NativeAdData) this.adObject).onClick(view);
        }
        AdvertTracker.reportClick(this.owner.activity, this.owner.adSlot, this.advert);
        AdActionCallback callback = this.clickListener;
        if (callback != null) {
            // Called only when a callback was supplied.
            callback.onAdClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
