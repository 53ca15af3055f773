/*
 * Handles the download button of the version update dialog. It dismisses the dialog and logs a
 * statistics event. It then starts an APK download from the update URL, but only when the device
 * is online and external storage is mounted.
 */
package com.ixneren.reader.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class VersionUpdateDownloadClickListener implements View.OnClickListener {
  final VersionUpdateDialog dialog;
  
  VersionUpdateDownloadClickListener(VersionUpdateDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    this.dialog.dismiss();
    StatisticsManager.getInstance().logEvent("2001", "1-117");
    // The checks run in order and stop at the first failure. Offline shows the network toast,
    // unmounted storage shows the SD card toast, and an empty URL ends silently.
    if (!DeviceUtils.isOnline()) {
      ToastHelper.showShort(R.string.txt_network_exception);
    } else if (!DeviceUtils.isExternalStorageMounted()) {
      ToastHelper.showShort(R.string.txt_not_get_SDCard);
    } else if (!TextUtils.isEmpty(this.dialog.updateInfo.getUrl())) {
      this.dialog.getApkDownloader().downloadApk(this.dialog.updateInfo.getUrl());
    } 
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
