/*
 * Robolectric test of a fresh install's start. It grants the phone-state and storage permissions
 * and builds FlashActivity, then agrees in the consent dialog. It then builds the
 * FirstGuideActivity that was started and taps next without picking anything. It checks that
 * FrameActivity is started and the stored hobby is 推荐, then polls the backend's log for the exact
 * hobbyList request.
 */
package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixneren.reader.ui.util.GlobalApp;
import com.sellaro.iaashow.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * The start of a new install: GlobalApp (with its crash guard, so the main looper runs on its own
 * thread), the consent dialog, then the first-run guide, whose next button without a choice keeps
 * "推荐", sends it to the server and opens the main frame.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class FlashActivityTest {
    /**
     * Kept static so the test can ask this instance which requests it received.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void newUserAgreesAndGoesThroughTheGuideToTheFrame() throws Exception {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Granted before the activity is built, so its start finds both permissions granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FlashActivity[] flash = new FlashActivity[1];
        instrumentation.runOnMainSync(() -> flash[0] = Robolectric.buildActivity(FlashActivity.class).setup().get());
        // Lets the consent dialog show before it is read as the latest dialog.
        ShadowLooper.idleMainLooper();

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        instrumentation.runOnMainSync(() -> consent.findViewById(R.id.user_trust_agree).performClick());
        // Idling with 100 ms of clock time lets the work after the agree click run and start the
        // guide.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        Intent guide = shadowOf(flash[0]).getNextStartedActivity();
        assertEquals(FirstGuideActivity.class.getName(), guide.getComponent().getClassName());
        FirstGuideActivity[] first = new FirstGuideActivity[1];
        instrumentation.runOnMainSync(() -> {
            first[0] = Robolectric.buildActivity(FirstGuideActivity.class, guide).setup().get();
            // The next tap runs in the same main-thread block as setup, before anything else can
            // run.
            first[0].findViewById(R.id.first_guide_next).performClick();
        });
        Intent frame = shadowOf(first[0]).getNextStartedActivity();
        assertNotNull(frame);
        assertEquals(FrameActivity.class.getName(), frame.getComponent().getClassName());
        assertEquals("推荐", GlobalApp.getInstance().getUserHobby());
        // Polls up to 50 times, 100 ms apart, for any hobbyList request, then the exact query with
        // uid=-1 and preference=2 is checked.
        for (int i = 0; i < 50 && !backend.sent("/api/user/hobbyList?"); i++) {
            Thread.sleep(100);
        }
        assertTrue(backend.sent("/api/user/hobbyList?uid=-1&preference=2"));
    }
}
