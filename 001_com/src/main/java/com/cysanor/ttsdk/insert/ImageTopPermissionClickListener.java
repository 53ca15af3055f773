package com.cysanor.ttsdk.insert;

import android.view.View;

import app.ad.toutiao.ToutiaoListener;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The permission list link in the compliance row of the top-image layout. It hands the URL from the ad's compliance
 * info to the caller, which opens it.
 */
class ImageTopPermissionClickListener implements View.OnClickListener {
    final FeedAdRenderer owner;
    final ToutiaoListener listener;
    final ComplianceInfo info;

    ImageTopPermissionClickListener(FeedAdRenderer renderer, ToutiaoListener listener, ComplianceInfo info) {
        this.owner = renderer;
        this.listener = listener;
        this.info = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener != null && info != null) {
            listener.onCustomPermissionUrl(info.getPermissionUrl());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
