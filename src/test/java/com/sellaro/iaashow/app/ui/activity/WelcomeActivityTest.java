/*
 * Starts the welcome activity under Robolectric against the test backend and follows what a start
 * leads to. A first start shows a consent dialog; agreeing stores the consent in MMKV, starts
 * MainActivity flagged as the first start and fills the player's episode settings from the init
 * data. A start with consent already stored fills the app view model's user info, which the main
 * screen's fourth page shows. Both tests poll with short sleeps and main looper idles, because the
 * server's answers arrive from other threads.
 */
package com.sellaro.iaashow.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.sellaro.iaashow.R;
import com.sellaro.iaashow.app.AppKt;
import com.sellaro.iaashow.app.ttmedia.MediaInitHelper;
import com.sellaro.iaashow.data.model.bean.UserInfo;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;

/** The drama part's start: consent on a first start, then the main screen, flagged as the first start. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WelcomeActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void agreeingOpensTheMainScreen() throws Exception {
        // The settings are set to -1 so the poll below can tell when the init data has arrived.
        MediaInitHelper.INSTANCE.setDramaFreeSet(-1);
        MediaInitHelper.INSTANCE.setDramaLockSet(-1);
        WelcomeActivity[] welcome = new WelcomeActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> welcome[0] = Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> ShadowDialog.getLatestDialog().findViewById(2131297849).performClick());
        // Three seconds of looper time let the screen store the consent and start the next
        // activity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertTrue(MMKV.mmkvWithID("app").decodeBool("agree_private_policy", false));
        Intent next = shadowOf(welcome[0]).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("INTENT_IS_FIRST", false));
        // the init data's episode settings reach the player
        for (int i = 0; i < 50 && MediaInitHelper.INSTANCE.getDramaFreeSet() < 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(5, MediaInitHelper.INSTANCE.getDramaFreeSet());
        assertEquals(2, MediaInitHelper.INSTANCE.getDramaLockSet());
    }

    /** A returning start registers the device's user with the server; the me tab shows it, and five taps on it open app info. */
    @Test
    public void theServersUserShowsOnTheMeTab() throws Exception {
        // Consent is stored beforehand, so this start takes the returning path with no dialog.
        MMKV.mmkvWithID("app").encode("agree_private_policy", true);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // The user info is cleared first, so the poll waits for the value from this start and
            // not one left over from an earlier test.
            AppKt.getAppViewModel().getUserInfo().setValue(null);
            Robolectric.buildActivity(WelcomeActivity.class).setup();
        });
        for (int i = 0; i < 50 && AppKt.getAppViewModel().getUserInfo().getValue() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        UserInfo user = AppKt.getAppViewModel().getUserInfo().getValue();
        assertNotNull(user);

        MainActivity[] main = new MainActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewPager) main[0].findViewById(R.id.viewPager)).setCurrentItem(3);
        });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView name = main[0].findViewById(R.id.tvUserName);
        // The me tab shows the user's id after the "ID:" prefix.
        assertEquals("ID:" + user.getId(), name.getText().toString());
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // All five clicks run in one main-thread task, one after the other; after them
            // AppInfoActivity must be the next started activity.
            for (int i = 0; i < 5; i++) {
                name.performClick();
            }
        });
        assertEquals(AppInfoActivity.class.getName(), shadowOf(main[0]).getNextStartedActivity().getComponent().getClassName());
    }
}
