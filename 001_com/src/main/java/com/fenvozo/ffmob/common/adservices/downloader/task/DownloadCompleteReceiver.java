/*
 * Handles system broadcasts for the download of a single DownloadTaskManager's task. On a finished
 * download it calls back the manager, but only while the MD5 of the task's download id is still in
 * the shared pendingDownloadIds set. That entry is removed before the callback, so a repeated
 * broadcast is ignored. A notification click opens the system downloads view. An install of the
 * task's package reports the task's path array, once per entry in the shared pendingPackages set.
 */
package com.fenvozo.ffmob.common.adservices.downloader.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenvozo.ffmob.common.api.AdLoadController;
import com.fenvozo.ffmob.util.HashUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

class DownloadCompleteReceiver extends BroadcastReceiver {

    /**
     * Source of the task whose download id and package name every broadcast is matched against.
     */
    final DownloadTaskManager manager;

    DownloadCompleteReceiver(DownloadTaskManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        Log.i("fftdm", "========" + intent.getAction());
        if (intent.getAction().equals("android.intent.action.DOWNLOAD_COMPLETE")) {
            // The set holds MD5 hashes, so the raw id is hashed before lookup; broadcasts for
            // other downloads pass through untouched.
            if (DownloadTaskManager.pendingDownloadIds.contains(HashUtils.md5(manager.task.getDownloadId()))) {
                DownloadTaskManager.pendingDownloadIds.remove(HashUtils.md5(manager.task.getDownloadId()));
                manager.onDownloadComplete();
            }
        } else if (intent.getAction().equals("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED")) {
            Intent viewDownloadsIntent = new Intent("android.intent.action.VIEW_DOWNLOADS");
            // FLAG_ACTIVITY_NEW_TASK, needed when starting from a receiver context
            viewDownloadsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(viewDownloadsIntent);
        } else if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")
                && intent.getDataString().equals("package:" + manager.task.getPackageName())) {
            if (DownloadTaskManager.pendingPackages.contains(manager.task.getPackageName())) {
                AdLoadController.getInstance().reportUrls(manager.task.getPathArray());
                DownloadTaskManager.pendingPackages.remove(manager.task.getPackageName());
            }
        }
    }
}
