/*
 * Click handler that passes the clicked view to adCallback.onAdFail and then records the click
 * through the analytics click tracker.
 */
package com.cysanor.bd.nativedraw;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ad.loader.cysanor.ExpressAdListener;

class CloseClickListener implements View.OnClickListener {

    final BaiduNativeDrawer owner;
    final ExpressAdListener adCallback;

    CloseClickListener(BaiduNativeDrawer owner, ExpressAdListener adCallback) {
        
        this.owner = owner;
        this.adCallback = adCallback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        adCallback.onAdFail(view);
        // Tracking runs after the callback, so an exception thrown by onAdFail skips it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
