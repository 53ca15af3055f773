/*
 * Click handler that calls turnPage(1), the same call the chapter-end view makes for a next-page
 * swipe, then reports the click to Sensors Data auto tracking; the held insert view is never read.
 */
package com.zalratec.view;

import android.view.View;

import com.obsalio.bookreader.manager.external.ReaderController;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

 class ReaderInsertClickListener implements View.OnClickListener {
     final ReaderInsertView insertView;

    ReaderInsertClickListener(ReaderInsertView insertView) {
        this.insertView = insertView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ReaderController.getInstance().turnPage(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
