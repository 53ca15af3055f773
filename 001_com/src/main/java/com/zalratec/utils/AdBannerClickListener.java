/*
 * Click handler for one advert in an InsertAdHelper: it passes the helper's activity and adSlot,
 * with the advert, to IntentNavigator.handleAdClick, then reports the click to the Sensors Data
 * auto-tracker.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdBannerClickListener implements View.OnClickListener {
    /**
     * The activity and adSlot are read from this owner at click time, not at construction, so
     * later changes to those fields are picked up.
     */
    final InsertAdHelper owner;
    final AdvertData advert;

    AdBannerClickListener(InsertAdHelper owner, AdvertData advert) {
        this.owner = owner;
        this.advert = advert;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        IntentNavigator.handleAdClick(this.owner.activity, this.owner.adSlot, this.advert);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
