/*
 * Click handler for the first-insert view that only reports the click to the Sensors Data
 * auto-track helper and triggers no ad action.
 */
package com.zalratec.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class InsertAdClickListener implements View.OnClickListener {

    final ReaderFirstInsertView view;

    InsertAdClickListener(ReaderFirstInsertView view) {
        this.view = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
