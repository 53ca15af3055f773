/*
 * Click handler for a native advert in an InsertAdHelper. It sets a CLICK_TYPE extra on the
 * activity's intent, then passes the click to a NatiAd with 2 or to a NativeAdData with the
 * clicked view. Finally it reports the click for the adSlot, notifies the optional callback and
 * tracks the view click.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class NativeAdLaunchClickListener implements View.OnClickListener {
    NativeAdLaunchClickListener(InsertAdHelper owner, Object adObject, AdvertData advert, AdActionCallback clickListener) {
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
        // This goes into the activity's current intent before the SDK handles the click, so code
        // reading the intent during that handling sees "1".
        this.owner.activity.getIntent().putExtra("CLICK_TYPE", "1");
        // An object that is neither type gets no SDK click, but the report below still runs.
        if (this.adObject instanceof NatiAd) {
            ((NatiAd) this.adObject).click(this.owner.activity, 2);
        } else if (this.adObject instanceof com.fenvozo.ffmob.adapter.common.NativeAdData) {
            ((com.fenvozo.ffmob.adapter.common.NativeAdData) this.adObject).onClick(view);
        }
        AdvertTracker.reportClick(this.owner.activity, this.owner.adSlot, this.advert);
        AdActionCallback callback = this.clickListener;
        if (callback != null) {
            callback.onAdClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
