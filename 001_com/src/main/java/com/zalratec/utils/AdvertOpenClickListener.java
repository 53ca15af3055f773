/*
 * Click handler that routes a tap on the owner's view through IntentNavigator.handleAdClick for
 * the owner's slot and ad.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdvertOpenClickListener implements View.OnClickListener {
    final InsertAdHelper owner;
    final AdvertData advertData;

    AdvertOpenClickListener(InsertAdHelper owner, AdvertData advertData) {
        this.owner = owner;
        this.advertData = advertData;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        IntentNavigator.handleAdClick(owner.activity, owner.adSlot, advertData);
        // Passes the view to the Sensors Data auto-track helper after navigation so the click is
        // recorded as a view click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
