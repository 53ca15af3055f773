/*
 * Opens the app info screen against a local backend and checks its version row. It also checks
 * that only the eighth tap on the ad-log row flips the stored ad-log setting, and that back
 * finishes the screen and posts the device info. Every touch of the screen goes through run, which
 * executes on the main thread and waits, because the looper is in instrumentation-test mode.
 */
package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixneren.reader.ui.util.UserPrefs;
import com.sellaro.iaashow.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.Backend;

/**
 * The app info screen: the app's facts one row each, eight quick taps on the ad-log row switch the
 * ad log, and the title bar's back uploads the device info and leaves.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AppInfoActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void showsFactsSwitchesAdLogOnEighthTapAndUploadsOnBack() throws Exception {
        // A one-slot array lets the lambda hand the built activity back to the test thread.
        AppInfoActivity[] screen = new AppInfoActivity[1];
        run(() -> screen[0] = Robolectric.buildActivity(AppInfoActivity.class).setup().get());
        AppInfoActivity activity = screen[0];
        ListView list = activity.findViewById(R.id.app_info_list);
        // Row 1 of the adapter is the version row.
        assertEquals("版本：8.0.6 (191)", activity.adapter.getItem(1).toString());

        // The starting value is kept because the test checks only for a change, not for a given
        // value.
        boolean adLog = UserPrefs.getInstance().isOutputAdLog();
        for (int tap = 1; tap <= 7; tap++) {
            // Position and id 2 address the ad-log row; each call builds a fresh row view for the
            // click.
            run(() -> list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2));
        }
        assertEquals(adLog, UserPrefs.getInstance().isOutputAdLog());
        run(() -> list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2));
        assertNotEquals(adLog, UserPrefs.getInstance().isOutputAdLog());

        run(() -> activity.findViewById(R.id.title_left_view).performClick());
        assertTrue(activity.isFinishing());
        // Polls up to 100 × 50 ms, about 5 s, because the upload is expected to finish only after
        // back has returned.
        for (int i = 0; i < 100 && !Backend.start().log.contains("POST /api/device/clientData -> 200"); i++) {
            Thread.sleep(50);
        }
        assertTrue(Backend.start().log.contains("POST /api/device/clientData -> 200"));
    }

    private static void run(Runnable task) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(task);
    }
}
