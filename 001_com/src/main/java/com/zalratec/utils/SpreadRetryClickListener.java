/*
 * Click handler for the spread view's skip control. It stops and clears the host's skipTimer,
 * passes the stored arguments to the host listener's onSkipClicked, and tracks the skip for
 * host.advertData.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.utils.point.AdPointTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SpreadRetryClickListener implements View.OnClickListener {
    final SpreadAdView host;
    final Object args[];

    SpreadRetryClickListener(SpreadAdView host, Object[] objects) {
        this.host = host;
        args = objects;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Setting the field to null after cancel means a second click finds no timer and skips
        // this step.
        if (host.skipTimer != null) {
            host.skipTimer.cancel();
            host.skipTimer = null;
        }
        // Skip tracking happens only when a listener is set; host.advertData must be non-null, and
        // any tracker exception is caught and printed.
        if (host.listener != null) {
            host.listener.onSkipClicked(args);
            try {
                AdPointTracker.getInstance().trackSkip(
                        host.advertData.getAdvId(), host.advertData.getPostId(), host.advertData.getAdName(),
                        host.advertData.getSdkId(), host.advertData.getAdRealName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
