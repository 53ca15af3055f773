/*
 * Click handler for a single advert: a tap sends the advert through the app's ad-click navigation,
 * using the owning helper's activity and ad slot, and then records the click with the analytics
 * auto-tracker.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdClickListener implements View.OnClickListener {
    final InsertAdHelper owner;
    private final AdvertData advert;

    AdClickListener(InsertAdHelper owner, AdvertData advertData) {
        this.owner = owner;
        this.advert = advertData;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        IntentNavigator.handleAdClick(owner.activity, owner.adSlot, advert);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
