/*
 * Sends the user home from the post-deletion screen when the close text is tapped, by calling
 * WrittenOffEndActivity.returnHome. It then reports the tap to the Sensors Data helper.
 */
package com.ixneren.setting.writtenoff;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class WrittenOffEndCloseListener implements View.OnClickListener {

    final WrittenOffEndActivity activity;

    WrittenOffEndCloseListener(WrittenOffEndActivity writtenOffEndActivity) {
        activity = writtenOffEndActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        activity.returnHome();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }
}
