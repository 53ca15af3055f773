package com.ixneren.ads;

import android.content.DialogInterface;

/**
 * AdApkDownLoadDialog closed with back or outside touch: counts as cancel.
 */
class ApkDialogCancelListener implements DialogInterface.OnCancelListener {

    final AdApkDownLoadDialog.DownloadListener listener;

    ApkDialogCancelListener(AdApkDownLoadDialog.DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
