/*
 * Click handler for the receive-gold dialog: it dismisses the dialog first, then reports the click
 * to Sensors analytics.
 */
package com.zalratec.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ReceiveGoldClickListener implements View.OnClickListener {
    final ReceiveGoldSuDialog dialog;

    ReceiveGoldClickListener(ReceiveGoldSuDialog receiveGoldSuDialog) {
        this.dialog = receiveGoldSuDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
