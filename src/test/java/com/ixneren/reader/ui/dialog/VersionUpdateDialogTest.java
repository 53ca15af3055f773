/*
 * Drives the version update dialog under Robolectric against a local backend. The first test opens
 * the dialog from the frame's update action and checks the offered version. It then follows the
 * download through to an install intent and a non-empty APK file. The second test shows a forced
 * update whose download fails, reopens the dialog to find retry in place of download, and checks
 * that closing it finishes the activity. Every UI step runs on the main thread through the
 * instrumentation, while waitFor polls from the test thread because the app answers off the main
 * thread.
 */
package com.ixneren.reader.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.common.GlobalConstants;
import com.sellaro.iaashow.R;
import com.sellaro.iaashow.data.model.bean.VersionInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.function.Supplier;

import backend.Backend;

/**
 * The me tab's "检查更新": the stand-in's newer version in the dialog, its APK downloaded into the
 * app's files and handed to the system's installer.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class VersionUpdateDialogTest {

    @BeforeClass
    public static void startBackend() {
        // Started once per class, before any activity is built, so every request the app makes
        // finds a server that answers and records it.
        Backend.start();
    }

    @Test
    public void updateItemOffersNewerVersionAndDownloadsItForTheInstaller() throws Exception {
        // Set explicitly so the download path does not depend on the shadow's default storage
        // state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FrameActivity frame = frame();
        // The dialog appears only later, so dialogView is polled until the fragment is resumed and
        // has a view.
        onMain(frame::mineUpdateApkClick);
        View view = waitFor(() -> dialogView(frame));

        assertTrue(((TextView) view.findViewById(R.id.version_update_info)).getText().toString().contains("V8.1.0"));
        onMain(() -> view.findViewById(R.id.version_update_download).performClick());
        // getNextStartedActivity returns null until the download has finished and the install
        // intent has been sent, so waitFor keeps polling for up to 10 s.
        Intent install = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(GlobalConstants.DOWNLOAD_DIR, GlobalApp.getInstance().getChannel2() + ".apk");
        // File.length() is 0 for a missing file, so this also proves the file exists under the
        // channel-named path.
        assertTrue(apk.length() > 0);
    }

    @Test
    public void failedDownloadOffersRetryAndClosingForcedUpdateLeaves() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FrameActivity frame = frame();
        // Built directly with a download URL on the local backend; the wait below expects the
        // downloader to report failure for it, and frame::finish is what closing should run.
        VersionInfo forced = new VersionInfo(1, 1, 0, 2, "V9.0.0", Backend.start().url() + "/apk-gone/9.0.0.apk", 1);
        VersionUpdateDialog dialog = VersionUpdateDialog.newInstance(forced, frame::finish);
        onMain(() -> dialog.show(frame.getSupportFragmentManager(), "VersionUpdateDialog"));
        View first = waitFor(() -> dialogView(frame));
        onMain(() -> first.findViewById(R.id.version_update_download).performClick());
        // Mapping false to null matters: waitFor treats only null as "not yet", so returning false
        // would end the wait at once.
        waitFor(() -> dialog.getApkDownloader().isFailed() ? true : null);

        // A fresh instance under the same tag; the checks below expect it to open already in the
        // failed state, with retry shown and download hidden.
        onMain(() -> VersionUpdateDialog.newInstance(forced, frame::finish).show(frame.getSupportFragmentManager(), "VersionUpdateDialog"));
        View second = waitFor(() -> dialogView(frame));
        assertEquals(View.VISIBLE, second.findViewById(R.id.version_update_retry).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.version_update_download).getVisibility());
        onMain(() -> second.findViewById(R.id.version_update_close).performClick());
        // For this forced update, the close button runs the frame::finish callback passed to
        // newInstance.
        assertTrue(frame.isFinishing());
    }

    private static FrameActivity frame() {
        FrameActivity[] frame = new FrameActivity[1];
        // A one-element array carries the activity out of the lambda; setup() takes the activity
        // through create, start and resume on the main thread.
        onMain(() -> frame[0] = Robolectric.buildActivity(FrameActivity.class).setup().get());
        return frame[0];
    }

    private static View dialogView(FrameActivity frame) {
        VersionUpdateDialog dialog = (VersionUpdateDialog) frame.getSupportFragmentManager().findFragmentByTag("VersionUpdateDialog");
        // Returns null until the dialog is resumed, which is how waitFor knows to keep polling.
        return dialog == null || !dialog.isResumed() ? null : dialog.getView();
    }

    private static void onMain(Runnable task) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(task);
    }

    /** What the main thread sees once it is there (the app answers off the main thread), within 10 s. */
    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        Object[] seen = new Object[1];
        // 200 rounds of 50 ms give the 10 s limit; the loop stops at the first non-null value.
        for (int i = 0; i < 200 && seen[0] == null; i++) {
            Thread.sleep(50);
            // The supplier runs on the main thread, so the view reads inside it happen there.
            onMain(() -> seen[0] = what.get());
        }
        if (seen[0] == null) {
            throw new AssertionError("not seen in 10 s");
        }
        @SuppressWarnings("unchecked") T result = (T) seen[0];
        return result;
    }
}
