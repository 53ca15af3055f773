/*
 * Click handler for an InsertAdHelper view: it reads the host's activity and ad slot at click
 * time, passes them with the bound advert to IntentNavigator.handleAdClick, and then reports the
 * view click to Sensors Data auto-tracking.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class HostAdClickListener implements View.OnClickListener {
    final InsertAdHelper host;
    final AdvertData advert;

    HostAdClickListener(InsertAdHelper host, AdvertData advert) {
        this.host = host;
        this.advert = advert;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        IntentNavigator.handleAdClick(host.activity, host.adSlot, advert);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
