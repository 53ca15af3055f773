/*
 * Forwards a click to the shelf book push dialog's onButtonClicked. It then records the click with
 * the Sensors Data auto-track helper.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ShelfPushClickListener implements View.OnClickListener {
  final ShelfBookPushDialog dialog;
  
  ShelfPushClickListener(ShelfBookPushDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    this.dialog.onButtonClicked();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
