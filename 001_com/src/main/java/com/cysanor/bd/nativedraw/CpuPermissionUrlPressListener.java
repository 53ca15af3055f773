/*
 * Holds one IBasicCPUData item. On click it hands that item's app permission URL to
 * actionHandler.openLink and then logs the click through the SensorsData auto-track helper.
 */
package com.cysanor.bd.nativedraw;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import ad.loader.cysanor.ExpressAdListener;

class CpuPermissionUrlPressListener implements View.OnClickListener {
    final CpuAdRenderer owner;
    final ExpressAdListener actionHandler;
    final IBasicCPUData data;

    CpuPermissionUrlPressListener(CpuAdRenderer owner, ExpressAdListener actionHandler, IBasicCPUData data) {
        this.owner = owner;
        this.actionHandler = actionHandler;
        this.data = data;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tracking runs only after openLink returns, so an exception there skips it.
        actionHandler.openLink(data.getAppPermissionUrl());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
