/*
 * Handles a click by passing the clicked view to actionHandler.onAdFail, then records the click
 * with the SensorsData auto-track helper.
 */
package com.cysanor.bd.nativedraw;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import ad.loader.cysanor.ExpressAdListener;

class CpuCloseClickListener implements View.OnClickListener {

    final CpuAdRenderer  owner;

    final ExpressAdListener actionHandler;

    CpuCloseClickListener(CpuAdRenderer owner, ExpressAdListener actionHandler) {
        this.owner = owner;
        this.actionHandler = actionHandler;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Tracking follows forwarding, so an exception from onAdFail skips it.
        actionHandler.onAdFail(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
