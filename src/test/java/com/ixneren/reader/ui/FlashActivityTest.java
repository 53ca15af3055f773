package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start: GlobalApp, then the splash, then the first-run guide for a user who has chosen no hobby yet. */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

    @Test
    public void newUserGoesFromSplashToFirstGuide() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(FlashActivity.defaultDelay, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(flash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FirstGuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
