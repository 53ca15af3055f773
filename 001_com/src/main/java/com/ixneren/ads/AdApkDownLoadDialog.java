package com.ixneren.ads;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks before an ad's app is downloaded while the device is not on a free network: "download"
 * goes to the listener's onConfirm, "cancel" (or back) to onCancel.
 */
public class AdApkDownLoadDialog {

    /** The user's answer. */
    public interface DownloadListener {
        void onConfirm();

        void onCancel();
    }

    private final DownloadListener listener;

    private AdApkDownLoadDialog(DownloadListener listener) {
        this.listener = listener;
    }

    public static AdApkDownLoadDialog create(DownloadListener listener) {
        return new AdApkDownLoadDialog(listener);
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("下载提示")
                .setMessage("当前为非WiFi网络，下载应用会消耗流量，确定下载吗？")
                .setPositiveButton("下载", new ApkDialogClickListener(listener, true))
                .setNegativeButton("取消", new ApkDialogClickListener(listener, false))
                .setOnCancelListener(new ApkDialogCancelListener(listener))
                .show();
    }
}
