/*
 * Dismisses the dialog on either button, then calls onConfirm or onCancel according to the confirm
 * flag that AdApkDownLoadDialog sets for each button.
 */
package com.ixneren.ads;

import android.content.DialogInterface;

/**
 * A button of AdApkDownLoadDialog: confirm or cancel.
 */
class ApkDialogClickListener implements DialogInterface.OnClickListener {

    final AdApkDownLoadDialog.DownloadListener listener;
    final boolean confirm;

    ApkDialogClickListener(AdApkDownLoadDialog.DownloadListener listener, boolean confirm) {
        this.listener = listener;
        this.confirm = confirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the null check, so it still closes when there is no
        // listener.
        dialog.dismiss();
        if (listener == null) {
            return;
        }
        if (confirm) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
