/*
 * Handles a click for a BaiduNativeDrawer by calling actionHandler.onAdFail with no view, then
 * records it with the SensorsData auto-track helper.
 */
package com.cysanor.bd.nativedraw;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import ad.loader.cysanor.ExpressAdListener;

class FeedDislikeClickListener implements View.OnClickListener {

    final BaiduNativeDrawer  owner;

    final ExpressAdListener actionHandler;

    FeedDislikeClickListener(BaiduNativeDrawer owner, ExpressAdListener actionHandler) {
        this.owner = owner;
        this.actionHandler = actionHandler;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tracking call runs only once onAdFail has returned.
        actionHandler.onAdFail();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
