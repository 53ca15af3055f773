/*
 * Click handler holding an app's MIIT info. It passes that info's permissions URL to the host
 * callback's onLinkClick, then records the click with the Sensors Data auto-track helper.
 */
package com.cysanor.gdt.nativead;

import android.view.View;

import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class PermissionClickListener implements View.OnClickListener {


    final NativeAdRenderer host;
    final NativeUnifiedADAppMiitInfo info;

    PermissionClickListener(NativeAdRenderer host, NativeUnifiedADAppMiitInfo info) {
        this.host = host;
        this.info = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        host.adCallback.onLinkClick(info.getPermissionsUrl());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
