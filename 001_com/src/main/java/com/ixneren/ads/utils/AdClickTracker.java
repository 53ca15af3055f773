/*
 * Click listener for a native ad: it reports each click to the stored callback as a "NATIVE" event
 * with an empty second argument, then passes the clicked view to the analytics auto-track helper.
 */
package com.ixneren.ads.utils;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdClickTracker implements View.OnClickListener {
    final NativeAdHolder owner;
    final NativeAdHolder.NativeClickCallback listener;

    AdClickTracker(NativeAdHolder holder, NativeAdHolder.NativeClickCallback callback) {
        this.owner = holder;
        this.listener = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The callback runs before the tracking call, so an exception thrown by the callback skips
        // the analytics record.
        this.listener.onNativeClick("NATIVE", "");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
