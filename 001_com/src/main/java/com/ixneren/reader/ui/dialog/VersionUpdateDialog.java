/*
 * Runs the update flow along two paths. The static check() queries the version endpoint, and
 * VersionCheckCallback parses the answer and decides whether to show the dialog. The dialog takes
 * its VersionInfo from the arguments and its close listener from a field, and its three buttons
 * use listener classes that are given this dialog. Downloads go through one static ApkDownloader
 * shared by every instance. A download started from one dialog therefore outlives it, and a failed
 * download makes the next dialog show retry instead of download.
 */
package com.ixneren.reader.ui.dialog;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixneren.ads.AdvertisementService;
import com.ixneren.reader.ui.util.DownloadUpdateTask;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.reader.util.DownloadNotification;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.network.JsonParser;
import com.ixneren.readerapi.network.UrlManager;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.sellaro.iaashow.R;
import com.sellaro.iaashow.data.model.bean.VersionInfo;

import java.io.File;

import app.base.net.http.HttpClient;

/**
 * Offers the newer version the server names: its notes, then "立即更新" ("重新下载" after a failed
 * download) and close. It can't be cancelled; closing a type 2 (forced) update tells updateListener.
 * The APK downloads through DownloadUpdateTask into the app's download folder, then goes to the
 * system's installer.
 */
public class VersionUpdateDialog extends BaseDialog {

    private static final String KEY_INFO = "updateInfo";
    /**
     * Static and created lazily, so the last task, its running state and its failure survive
     * closing and reopening the dialog.
     */
    private static ApkDownloader apkDownloader;

    /**
     * Filled in initView from the arguments, so it is null until then.
     */
    VersionInfo updateInfo;
    /**
     * Set only by newInstance and not saved in the arguments, so it is null after the system
     * recreates the fragment.
     */
    UpdateListener updateListener;

    public static VersionUpdateDialog newInstance(VersionInfo info, UpdateListener listener) {
        VersionUpdateDialog dialog = new VersionUpdateDialog();
        Bundle args = new Bundle();
        args.putParcelable(KEY_INFO, info);
        dialog.setArguments(args);
        dialog.updateListener = listener;
        return dialog;
    }

    /**
     * Asks the server for the newest version. Asked by the user, a newer one opens the dialog and
     * none gives a toast; otherwise the dialog opens only when the server says to show it.
     */
    public static void check(FragmentActivity activity, boolean byUser) {
        // Sends a fixed appName together with this build's version name, version code and channel;
        // the answer is handled in VersionCheckCallback.
        HttpClient.<String>get(UrlManager.ApiEndpoints.versionUpdate().toString())
                .params("appName", "cxb")
                .params("version", GlobalApp.getInstance().getVersionName())
                .params("versionCode", GlobalApp.getInstance().getVersionCode())
                .params("cnid", GlobalApp.getInstance().getChannel2())
                .execute(new VersionCheckCallback(activity, byUser));
    }

    /**
     * Creates the shared downloader on first use.
     */
    ApkDownloader getApkDownloader() {
        if (apkDownloader == null) {
            apkDownloader = new ApkDownloader();
        }
        return apkDownloader;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_version_update;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Not cancelable, so only the close button or the download buttons lead out.
        setCancelable(false);
        // Needs the arguments written by newInstance; both the bundle and the info are used here
        // without null checks.
        updateInfo = getArguments().getParcelable(KEY_INFO);
        ((TextView) findViewById(R.id.version_update_info)).setText(updateInfo.getVersionInfo());
        // For example, if the previous task ended with end type 2, retry is visible and download
        // is hidden.
        boolean failed = getApkDownloader().isFailed();
        View download = findViewById(R.id.version_update_download);
        View retry = findViewById(R.id.version_update_retry);
        download.setVisibility(failed ? View.GONE : View.VISIBLE);
        retry.setVisibility(failed ? View.VISIBLE : View.GONE);
        download.setOnClickListener(new VersionUpdateDownloadClickListener(this));
        retry.setOnClickListener(new VersionUpdateRetryClickListener(this));
        findViewById(R.id.version_update_close).setOnClickListener(new VersionUpdateCloseClickListener(this));
    }

    public interface UpdateListener {
        void onClose();
    }

    /** The answer of the version check (JsonParser.parseVersionInfo). */
    static class VersionCheckCallback extends StringCallback {
        final FragmentActivity activity;
        final boolean byUser;

        VersionCheckCallback(FragmentActivity activity, boolean byUser) {
            this.activity = activity;
            this.byUser = byUser;
        }

        @Override
        public void onSuccess(Response<String> response) {
            VersionInfo info;
            try {
                // A body that fails to parse is treated like a network error, so a toast appears
                // only for a check the user asked for.
                info = JsonParser.parseVersionInfo(response.body());
            } catch (Exception e) {
                onError(response);
                return;
            }
            // Nothing is shown and no toast appears once the activity is finishing.
            if (activity.isFinishing()) {
                return;
            }
            // For example, isUpdate 1 with isShow 0 opens the dialog only for a check the user
            // asked for, and isUpdate 0 gives the toast only in that case.
            if (info.isUpdate() == 1 && (byUser || info.isShow() == 1)) {
                // A forced update that is refused leaves the app.
                newInstance(info, activity::finish).show(activity.getSupportFragmentManager(), "VersionUpdateDialog");
            } else if (byUser) {
                ToastHelper.showShort("已是最新版本");
            }
        }

        @Override
        public void onError(Response<String> response) {
            // Automatic checks fail silently.
            if (byUser) {
                ToastHelper.showShort(R.string.txt_network_exception);
            }
        }
    }

    /**
     * One APK download at a time; its progress shows in the download notification, and the file
     * goes to the installer when complete.
     */
    static class ApkDownloader implements DownloadUpdateTask.DownloadListener2 {
        private DownloadUpdateTask task;

        void downloadApk(String url) {
            // A pending or running task blocks a second download; a FINISHED task allows a new
            // one.
            if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                ToastHelper.showShort("新版本正在下载");
                return;
            }
            task = new DownloadUpdateTask();
            task.setDownloadUpdateTaskListener(this);
            task.execute(url);
        }

        boolean isFailed() {
            // Only end type 2 counts as a failure, and a downloader that has never run reports
            // false.
            return task != null && task.getEndType() == 2;
        }

        @Override
        public void onStart() {
            ToastHelper.showShort("开始下载新版本");
        }

        @Override
        public void onProgress(String... values) {
            // The first progress string becomes the notification text.
            DownloadNotification.getInstance(GlobalApp.getInstance()).show(values[0], null);
        }

        @Override
        public void onFinish(Boolean success) {
            if (!success) {
                DownloadNotification.getInstance(GlobalApp.getInstance()).show("下载失败！", null);
                ToastHelper.showShort("下载失败，请重试");
                return;
            }
            // The file is expected at DOWNLOAD_DIR/<channel>.apk; for example, channel "abc" gives
            // abc.apk.
            File apk = new File(GlobalConstants.DOWNLOAD_DIR, GlobalApp.getInstance().getChannel2() + ".apk");
            // Started from the application object, so the installer opens even if the dialog and
            // activity are gone.
            GlobalApp.getInstance().startActivity(AdvertisementService.installIntent(GlobalApp.getInstance(), apk));
        }
    }
}
