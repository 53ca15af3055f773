package com.fenvozo.ffmob.common.adservices.downloader.task;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.fenvozo.ffmob.common.api.AdLoadController;
import com.fenvozo.ffmob.util.HashUtils;
import com.fenvozo.ffmob.util.StringUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs one ad app download through the system DownloadManager and follows it with a
 * DownloadCompleteReceiver: when the file is in, the "download complete" URLs are reported and the
 * installer opens; when the package is then added, the "installed" URLs are reported once.
 */
public class DownloadTaskManager {
    private static final String TAG = "fftdm";

    /**
     * md5 of the download ids still running.
     */
    static final Set<String> pendingDownloadIds = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Packages downloaded and not yet seen installed.
     */
    static final Set<String> pendingPackages = Collections.synchronizedSet(new HashSet<String>());

    final DownloadTask task;
    private final Context context;
    private long systemId = -1;

    private DownloadTaskManager(Context context, DownloadTask task) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.task = task;
    }

    /**
     * Starts the download of task (its download id is the file's address). A download already
     * running for the same id is not started twice. A failure to start reports the task's
     * "download failed" URLs.
     */
    public static void enqueue(Context context, DownloadTask task) {
        if (context == null || task == null || StringUtils.isBlank(task.getDownloadId())) {
            return;
        }
        String key = HashUtils.md5(task.getDownloadId());
        if (!pendingDownloadIds.add(key)) {
            return;
        }
        new DownloadTaskManager(context, task).start();
    }

    private void start() {
        try {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(task.getDownloadId()));
            request.setTitle(task.getDisplayName());
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType("application/vnd.android.package-archive");
            systemId = dm.enqueue(request);
            registerReceiver();
        } catch (Exception e) {
            Log.e(TAG, "download failed to start", e);
            pendingDownloadIds.remove(HashUtils.md5(task.getDownloadId()));
            AdLoadController.getInstance().reportUrls(task.getNameArray());
        }
    }

    private void registerReceiver() {
        DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            context.registerReceiver(receiver, packageFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
            context.registerReceiver(receiver, packageFilter);
        }
    }

    /**
     * The file is in: report the "download complete" URLs, wait for the package to be added and
     * open the installer.
     */
    void onDownloadComplete() {
        AdLoadController.getInstance().reportUrls(task.getUrlArray());
        if (!StringUtils.isBlank(task.getPackageName())) {
            pendingPackages.add(task.getPackageName());
        }
        try {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri file = dm.getUriForDownloadedFile(systemId);
            if (file == null) {
                AdLoadController.getInstance().reportUrls(task.getNameArray());
                return;
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(file, "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        } catch (Exception e) {
            Log.e(TAG, "cannot open installer", e);
        }
    }
}
