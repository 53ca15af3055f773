/*
 * Closes the splash activity when any exit dialog button is pressed, then reports the dialog click
 * to the Sensors Data tracker after finish has been called.
 */
package com.ixneren.reader.ui;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FlashExitDialogListener implements DialogInterface.OnClickListener {
    final FlashActivity activity;

    FlashExitDialogListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
