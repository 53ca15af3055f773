/*
 * Handles the Next button of the first-run guide. It opens FrameActivity, finishes the guide so
 * that back does not return to it, and reports the click to the analytics helper.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FirstGuideNextClickListener implements View.OnClickListener {

    final FirstGuideActivity activity;

    FirstGuideNextClickListener(FirstGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = new Intent(activity, FrameActivity.class);
        // CLEAR_TOP closes any activities above an existing FrameActivity in the task instead of
        // stacking a second copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
