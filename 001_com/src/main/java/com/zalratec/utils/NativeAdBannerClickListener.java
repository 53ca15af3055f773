/*
 * Click handler for a native advert shown in an InsertAdHelper's full-screen view. It forwards the
 * click to the SDK object when that object is a NatiAd, reports it, resets the ad held for the
 * slot, notifies the optional callback and hides the full-screen view before tracking the click.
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

class NativeAdBannerClickListener implements View.OnClickListener {

    NativeAdBannerClickListener(InsertAdHelper owner, Object adObject, AdvertData advert, AdActionCallback clickListener) {
        this.owner = owner;
        this.adObject = adObject;
        this.advert = advert;
        this.clickListener = clickListener;
    }

    final InsertAdHelper owner;
    final Object adObject;
    final AdvertData advert;
    final AdActionCallback clickListener;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only NatiAd gets the click; any other object type skips this step, while the report and
        // reset below still run.
        if (this.adObject instanceof NatiAd) {
            ((NatiAd) this.adObject).click(this.owner.activity);
        }
        AdvertTracker.reportClick(this.owner.activity, this.owner.adSlot, this.advert);
        // Resets the slot's ad after the click is reported.
        NativeAdManager.getInstance().resetAd(this.owner.adSlot);
        AdActionCallback callback = this.clickListener;
        if (callback != null) {
            callback.onAdClicked();
        }
        // The full-screen view is hidden after the callback has run.
        this.owner.fullscreenView.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
