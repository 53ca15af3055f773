/*
 * Confirmation listener for the APK download dialog: on confirm it starts the ad download service
 * with the stored URL under "Down_App_Action" and shows a downloading toast. Cancelling starts
 * nothing and shows nothing.
 */
package com.ixneren.ads.utils;

import android.app.Activity;
import android.content.Intent;

import com.ixneren.ads.AdApkDownLoadDialog;
import com.ixneren.ads.AdvertisementService;
import com.ixneren.reader.ui.util.ToastHelper;
import com.sellaro.iaashow.R;

final class ApkDownloadListener implements AdApkDownLoadDialog.DownloadListener {
    final Activity activity;
    final String appAction;

    ApkDownloadListener(Activity host, String url) {
        this.activity = host;
        this.appAction = url;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(this.activity, AdvertisementService.class);
        intent.putExtra("Down_App_Action", this.appAction);
        this.activity.startService(intent);
        ToastHelper.showShort(R.string.txt_app_downing);
    }

    @Override
    public void onCancel() {
    }
}
