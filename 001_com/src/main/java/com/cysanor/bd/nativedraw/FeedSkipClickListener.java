/*
 * Handles a click for a BaiduNativeDrawer by calling actionHandler.onAdFail with no argument, then
 * records it with the SensorsData auto-track helper.
 */
package com.cysanor.bd.nativedraw;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import ad.loader.cysanor.ExpressAdListener;

class FeedSkipClickListener implements View.OnClickListener {

    final BaiduNativeDrawer  owner;

    final ExpressAdListener actionHandler;

    FeedSkipClickListener(BaiduNativeDrawer owner, ExpressAdListener actionHandler) {
        this.owner = owner;
        this.actionHandler = actionHandler;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // onAdFail runs before tracking, so if it throws, the click is not recorded.
        actionHandler.onAdFail();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
