/*
 * Robolectric tests of the splash ad for a returning user, whose consent and hobby
 * ReturningUserApp writes to preferences before GlobalApp starts. One test waits for the GDT
 * placeholder in the splash container. Another cuts the backend's GG-1 slot down to its ADX_SDK
 * ads through reflection. It counts exposures in the backend's log and checks that FrameActivity
 * starts only after the countdown, then restores the slot. The last test checks that picking a
 * vendor without an adapter reports no ad instead of using the vendor picked before.
 */
package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cysanor.ad.adbase.imp.AdBaseImpl;
import com.ixneren.reader.ui.util.GlobalApp;
import com.sellaro.iaashow.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import ad.loader.cysanor.AdSlotConfig;
import ad.sdk.AdSdk;
import backend.Backend;

/** A returning user's start shows the splash slot's ad from the vendor the server configures. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = SplashAdTest.ReturningUserApp.class)
public class SplashAdTest {

    /** The install of a user who agreed to the terms and picked a hobby on an earlier start. */
    public static class ReturningUserApp extends GlobalApp {
        @Override
        public void onCreate() {
            // The preferences are written before super.onCreate so GlobalApp already finds them
            // during its own start; commit() writes them synchronously.
            getSharedPreferences("17kAppPrefs", Context.MODE_PRIVATE).edit().putString("UserTrust", "191").commit();
            getSharedPreferences("userAttr", Context.MODE_PRIVATE).edit().putString("user_hobby", "男生").commit();
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Joins the text of every TextView under view, depth-first with a newline after each, shown or
     * not.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void splashShowsTheConfiguredVendorsAd() throws Exception {
        // a new process: the wait for the splash ad is back at its start value (a consent in an
        // earlier test of this JVM set it to 0)
        FlashActivity.defaultDelay = 3000L;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FlashActivity[] flash = new FlashActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> flash[0] = Robolectric.buildActivity(FlashActivity.class).setup().get());
        String[] shown = {""};
        // Up to 50 rounds, each with 100 ms of real sleep and 100 ms of looper time, reading the
        // container's texts on the main thread.
        for (int i = 0; i < 50 && !shown[0].contains("Ad placeholder"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(
                    () -> shown[0] = texts(flash[0].findViewById(R.id.flash_ad_container)));
        }
        // GG-1's first ad is GDT's, on the vendor slot /api/ad/config names
        assertTrue(shown[0], shown[0].contains("Ad placeholder 8010001001_1500"));
    }

    @Test
    public void anInHouseSplashLeadsToTheFrameWhenItsCountdownEnds() throws Exception {
        FlashActivity.defaultDelay = 3000L;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // GG-1 answers its in-house (ADX) ad alone: the ffmob SDK shows it and hands over 5 s
        Backend backend = Backend.start();
        // Reaches into the backend's private data field and edits the live JSON, which the backend
        // then serves, so the change must be undone.
        JsonObject slot = ReflectionHelpers.<JsonObject>getField(backend, "data").getAsJsonObject("ads")
                .getAsJsonObject("slots").getAsJsonObject("GG-1");
        JsonArray all = slot.getAsJsonArray("ads");
        JsonArray inHouse = new JsonArray();
        // An ad is kept when its JSON text contains ADX_SDK.
        all.forEach(ad -> {
            if (ad.toString().contains("ADX_SDK")) {
                inHouse.add(ad);
            }
        });
        slot.add("ads", inHouse);
        // The count before the start, so any growth can only come from this splash.
        int before = shown(backend);
        try {
            FlashActivity[] flash = new FlashActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(
                    () -> flash[0] = Robolectric.buildActivity(FlashActivity.class).setup().get());
            for (int i = 0; i < 50 && shown(backend) == before; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            assertTrue(shown(backend) > before);
            // 4 s after the exposure the 5 s countdown has not ended, so nothing is started yet.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            assertNull(shadowOf(flash[0]).getNextStartedActivity());
            // Another 2 s, 6 s in all, ends the countdown; exactly one FrameActivity start must
            // follow.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals(FrameActivity.class.getName(), shadowOf(flash[0]).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(flash[0]).getNextStartedActivity());
        } finally {
            // Puts the full ads array back even when an assertion fails, so the slot is whole
            // again for other tests.
            slot.add("ads", all);
        }
    }

    /** The exposures of GG-1's in-house ad reported so far. */
    private static int shown(Backend backend) {
        // The log is read under its own lock and the matching lines are counted.
        synchronized (backend.log) {
            return (int) backend.log.stream().filter(line -> line.contains("advId=adx-1001")).count();
        }
    }

    @Test
    public void aVendorWithoutAdapterIsNoAdNotThePreviousVendor() {
        String[] heard = {""};
        AdSlotConfig config = new AdSlotConfig();
        config.setPlayMode(3);
        // A vendor is picked first, so a later pick without an adapter could fall back to it.
        AdSdk.getInstance().getHelper().selectAd("BAI_DU", "BAI_DU", 769L);
        AdSdk.getInstance().getHelper().selectAd("VIVO", "VIVO_SDK", 1537L).dispatchAd(config, new AdBaseImpl() {
            @Override
            public void onAdError(Object... args) {
                heard[0] = "no ad";
            }

            @Override
            public void onAdLoaded(Object... args) {
                heard[0] = "loaded";
            }
        });
        // The check runs right after dispatchAd, so the callback must have run before dispatchAd
        // returned.
        assertEquals("no ad", heard[0]);
    }
}
