/*
 * Each start command with a URL adds that URL to a shared set under a lock and starts a new thread
 * running ApkDownloadTask, which calls back into download. A URL that is already downloading is
 * dropped. download streams the body into a .tmp file and renames it to the final name. It then
 * removes the URL from the set and stops the service once the set is empty. The shared
 * notification is set up before each thread starts.
 */
package com.ixneren.ads;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.common.libraries.log.DebugLog;
import com.ixneren.reader.util.DownloadNotification;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the APK an ad links to (extra "Down_App_Action": its URL) into the download folder as
 * hash-of-url.apk, where AdUrlRouter finds it on the next click, shows the progress in a
 * notification and opens the system installer when done. One download per URL at a time; the
 * service stops when no download is left.
 */
public class AdvertisementService extends Service {

    private static final String TAG = "AdvertisementService";
    public static final String EXTRA_URL = "Down_App_Action";

    /**
     * URLs being downloaded. Each access locks on the set, because the main thread adds URLs and
     * the download threads remove them.
     */
    private final Set<String> running = new HashSet<>();
    private OkHttpClient client;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, a missing extra or no download folder ends here, and the service stops if
        // nothing else is running.
        String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(GlobalConstants.DOWNLOAD_DIR)) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        synchronized (running) {
            // add returns false for a URL that is already downloading, so a second click does not
            // start another download of the same URL.
            if (!running.add(url)) {
                return START_NOT_STICKY;
            }
        }
        if (client == null) {
            client = new OkHttpClient();
        }
        DownloadNotification.getInstance(getApplicationContext())
                .setup(R.mipmap.logo, getString(R.string.txt_app_downing), "正在准备下载资源");
        new Thread(new ApkDownloadTask(this, url), "ad-apk-download").start();
        // Not sticky: if the process is killed, the intent is not delivered again, so a download
        // that was cut off is not resumed.
        return START_NOT_STICKY;
    }

    /** Runs on the download thread. */
    void download(String url) {
        File dir = new File(GlobalConstants.DOWNLOAD_DIR);
        // named by the advert's own url (without the uuid AdUrlRouter.appendUuid adds), which
        // AdUrlRouter looks an installed download up by
        int mark = url.lastIndexOf("uuid=" + DeviceUtils.getUniqueId());
        // mark - 1 drops the separator before uuid, so a.apk?uuid=U becomes a.apk. When there is
        // no uuid, or it is at index 0, the whole url is used.
        String advUrl = mark > 0 ? url.substring(0, mark - 1) : url;
        File target = new File(dir, advUrl.hashCode() + ".apk");
        // Bytes go to the .tmp file first, so a partial download never has the .apk name.
        File temp = new File(dir, advUrl.hashCode() + ".apk.tmp");
        DownloadNotification notification = DownloadNotification.getInstance(getApplicationContext());
        boolean done = false;
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new java.io.IOException("cannot create " + dir);
            }
            Request request = new Request.Builder().url(url).build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new java.io.IOException("http " + response.code());
                }
                long total = body.contentLength();
                long read = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        read += n;
                        // contentLength is -1 when the length is unknown, and then no percentage
                        // is shown. For example, 150 of 200 bytes gives 75. 100 is held back until
                        // the rename succeeds.
                        if (total > 0) {
                            int percent = (int) (read * 100 / total);
                            if (percent != lastPercent && percent < 100) {
                                lastPercent = percent;
                                notification.updateProgress(percent);
                            }
                        }
                    }
                }
            }
            // A failed rename counts as a failed download.
            done = temp.renameTo(target);
        } catch (Exception e) {
            DebugLog.d(TAG, "apk download failed: " + e);
        } finally {
            // After a successful rename the temp file no longer exists and this does nothing.
            // After a failure it removes the partial file.
            temp.delete();
        }
        if (done) {
            notification.updateProgress(100);
            Intent install = installIntent(this, target);
            notification.show("下载完成，请点击安装", install);
            try {
                startActivity(install);
            } catch (Exception e) {
                DebugLog.d(TAG, "no installer: " + e);
            }
        } else {
            notification.updateProgress(DownloadNotification.STATUS_FAILED);
        }
        // The URL must leave the set before stopIfIdle, or the service would never see itself as
        // idle.
        synchronized (running) {
            running.remove(url);
        }
        stopIfIdle();
    }

    private void stopIfIdle() {
        synchronized (running) {
            if (running.isEmpty()) {
                stopSelf();
            }
        }
    }

    /** The system installer for apk, through the app's file provider on Android 7 and later. */
    public static Intent installIntent(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus .fileprovider. The read grant lets the
            // installer open the content URI.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }
}
