/*
 * Retry click handler for a LoadStateView: when a retry listener is set it hides a visible
 * progress bar and calls onRetry(), and every click is reported to Sensors Data auto-tracking.
 */
package com.obsalio.bookreader.readView;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class LoadRetryClickListener implements View.OnClickListener {
    final LoadStateView owner;
    LoadRetryClickListener(LoadStateView owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (owner.listener != null) {
            if (owner.progressBar.getVisibility() == View.VISIBLE) {
                owner.progressBar.setVisibility(View.GONE);
            }
            owner.listener.onRetry();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
