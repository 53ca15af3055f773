/*
 * Click handler placed on hintText when the resume countdown finishes; it turns the reader forward
 * with turnPage(1), then reports the click to the Sensors Data auto-track helper.
 */
package com.zalratec.view;

import android.view.View;

import com.obsalio.bookreader.manager.external.ReaderController;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ResumeReadClickListener implements View.OnClickListener {

    final ResumeCountDownTimer owner;

    ResumeReadClickListener(ResumeCountDownTimer owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ReaderController.getInstance().turnPage(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
