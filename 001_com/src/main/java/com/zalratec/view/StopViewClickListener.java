package com.zalratec.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** A click on the stop view is taken by it while its countdown runs; nothing else happens. */
class StopViewClickListener implements View.OnClickListener {
    final ReaderInsertView insertView;

    StopViewClickListener(ReaderInsertView insertView) {
        this.insertView = insertView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
