/*
 * Click listener that reports a no-ad outcome to the given callback when the view is tapped, then
 * passes the click to the analytics tracker.
 */
package com.ixneren.ads.utils;

import android.view.View;

import com.ixneren.ads.callback.AdActionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ButtonClickListener implements View.OnClickListener {
    final AdDisplayHelper owner;
    final AdActionCallback listener;

    ButtonClickListener(AdDisplayHelper owner, AdActionCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A null callback just skips the notification; tracking still runs.
        if (listener != null) {
            listener.onNoAd();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
