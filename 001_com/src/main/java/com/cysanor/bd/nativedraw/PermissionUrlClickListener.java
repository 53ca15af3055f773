/*
 * Click handler for a content item's permission page. It passes the item's app permission URL to
 * adCallback.onClick and then records the click with the analytics tracker.
 */
package com.cysanor.bd.nativedraw;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ad.loader.cysanor.ExpressAdListener;

class PermissionUrlClickListener implements View.OnClickListener {

    final CpuAdRenderer owner;
    final ExpressAdListener adCallback;
    final IBasicCPUData cpuData;
    
    PermissionUrlClickListener(CpuAdRenderer owner,
                            ExpressAdListener adCallback,
                            IBasicCPUData cpuData) {
        this.owner = owner;
        this.adCallback = adCallback;
        this.cpuData = cpuData;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The URL is read from the stored IBasicCPUData on every click, so cpuData must be
        // non-null.
        adCallback.onClick(cpuData.getAppPermissionUrl());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
