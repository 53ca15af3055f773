package com.cysanor.bd.nativedraw;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ad.loader.cysanor.ExpressAdListener;

/**
 * Details button of the insert layout. Reports a click to the listener, then records the click
 * for Sensors Data tracking.
 */
class RluClickListener implements View.OnClickListener {

    final BaiduNativeDrawer owner;
    final ExpressAdListener adCallback;

    RluClickListener(BaiduNativeDrawer owner, ExpressAdListener adCallback) {
        this.owner = owner;
        this.adCallback = adCallback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        adCallback.onAdClick("");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
