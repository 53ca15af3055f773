/*
 * Closes the version update dialog. For updates of type 2, it first calls onClose on the dialog's
 * update listener, if one is set.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class VersionUpdateCloseClickListener implements View.OnClickListener {
  final VersionUpdateDialog dialog;
  
  VersionUpdateCloseClickListener(VersionUpdateDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    // For any other type, or when no listener is set, the click only dismisses the dialog.
    if (this.dialog.updateInfo.getType() == 2 && this.dialog.updateListener != null)
      this.dialog.updateListener.onClose(); 
    this.dialog.dismiss();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
