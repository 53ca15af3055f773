/*
 * Click handler that only reports the click to Sensors Data auto tracking; it holds the insert
 * view but never reads it, so a click triggers nothing else here.
 */
package com.zalratec.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TrackingClickListener implements View.OnClickListener {
     final ReaderInsertView insertView;

    TrackingClickListener(ReaderInsertView insertView) {
        this.insertView = insertView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
