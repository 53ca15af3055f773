/*
 * Click handler that passes the clicked view to adCallback.onAdFail and then records the click
 * with the analytics click tracker.
 */
package com.cysanor.bd.nativedraw;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ad.loader.cysanor.ExpressAdListener;

class FeedbackClickListener implements View.OnClickListener {

    final BaiduNativeDrawer owner;
    /**
     * Fixed at construction; it must be non-null, because onClick calls it without a check.
     */
    final ExpressAdListener adCallback;

    FeedbackClickListener(BaiduNativeDrawer owner, ExpressAdListener adCallback) {

        this.owner = owner;
        this.adCallback = adCallback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        adCallback.onAdFail(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
