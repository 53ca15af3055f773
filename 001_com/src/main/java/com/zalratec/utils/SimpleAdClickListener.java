package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Click handler for an ad view: it passes the advert and the controller's adSlot to
 * IntentNavigator.handleAdClick, then tells the Sensors auto-track helper about the clicked view.
 */
class SimpleAdClickListener implements View.OnClickListener {
    final NativeAdController owner;
    final AdvertData advert;

    SimpleAdClickListener(NativeAdController controller, AdvertData data) {
        owner = controller;
        advert = data;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        IntentNavigator.handleAdClick(owner.activity, owner.adSlot, advert);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
