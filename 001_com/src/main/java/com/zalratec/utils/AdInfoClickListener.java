/*
 * Click handler that passes the slot's activity, position and advert to
 * IntentNavigator.handleAdClick, then records the view click with the analytics auto-track helper.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdInfoClickListener implements View.OnClickListener {

    final InsertAdHelper slot;
    final AdvertData advert;

    AdInfoClickListener(InsertAdHelper slot, AdvertData advert) {
        this.slot = slot;
        this.advert = advert;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Uses the same handleAdClick call that the SDK callbacks make when an ad is closed.
        IntentNavigator.handleAdClick(slot.activity, slot.adSlot, advert);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
