package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * The start: GlobalApp (with its crash guard, so the main looper runs on its own thread), then the
 * splash, then the first-run guide for a user who has chosen no hobby yet.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class FlashActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void newUserGoesFromSplashToFirstGuide() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FlashActivity[] flash = new FlashActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> flash[0] = Robolectric.buildActivity(FlashActivity.class).setup().get());
        ShadowLooper.idleMainLooper(FlashActivity.defaultDelay, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(flash[0]).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FirstGuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
