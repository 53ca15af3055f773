/*
 * Checks the drama tabs on the main activity under Robolectric against the test backend. One test
 * starts the media service, builds the main screen and counts drama cards in the home fragment's
 * adapter before and after a load-more. The other seeds the unlock counters in the MMKV store
 * named "app" and builds the main screen twice, with the stored day moved back between the two
 * builds.
 */
package com.sellaro.iaashow.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bytedance.sdk.dp.DPSdk;
import com.sellaro.iaashow.app.ttmedia.MediaServiceImpl;
import com.sellaro.iaashow.app.ui.fragment.home.HomeFragment;
import com.sellaro.iaashow.app.ui.fragment.home.HomeLoadMoreListener;
import com.sellaro.iaashow.data.model.bean.MyVideoBean;
import com.tencent.mmkv.MMKV;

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

/** The drama tabs: the grid fills with a page of the content SDK's dramas and load-more appends the next page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void gridFillsAndLoadMoreAppends() throws Exception {
        // The media service is set up before the activity is built, so the home fragment can
        // request dramas when it starts.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> MediaServiceImpl.instance.init((android.app.Application) RuntimeEnvironment.getApplication()));
        MainActivity[] main = new MainActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> main[0] = Robolectric.buildActivity(MainActivity.class).setup().get());
        // Idling the main looper lets the fragment transactions finish, so the home fragment is
        // among the fragments found below.
        ShadowLooper.idleMainLooper();
        HomeFragment home = null;
        for (Fragment fragment : main[0].getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = (HomeFragment) fragment;
            }
        }
        assertNotNull(home);
        // One page holds 21 drama cards, and one load-more must bring the total to exactly 42.
        assertEquals(21, awaitDramas(home, 21));

        HomeFragment page = home;
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> new HomeLoadMoreListener(page).onLoadMore());
        assertEquals(42, awaitDramas(home, 42));
    }

    /** The day's unlock count is kept through the day and starts again on the next one. */
    @Test
    public void unlockCountResetsOnANewDay() {
        MMKV mmkv = MMKV.mmkvWithID("app");
        mmkv.encode("unlockcount", 3);
        // The stored day is now, so building the screen must keep the count of 3; the default of
        // -1 tells a missing value apart from a reset.
        mmkv.encode("today_Millis", System.currentTimeMillis());
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals(3, mmkv.decodeInt("unlockcount", -1));

        // Moving the stored day back 86400000 ms (one day) makes the next build reset the count to
        // 0 and clear the reward flag.
        mmkv.encode("today_Millis", System.currentTimeMillis() - 86400000L);
        mmkv.encode("hadGetUnlockReward", true);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals(0, mmkv.decodeInt("unlockcount", -1));
        assertEquals(false, mmkv.decodeBool("hadGetUnlockReward", true));
    }

    /** Drama cards in the grid once there are count of them, or after 5 s. The history rows come from Room's thread. */
    private static int awaitDramas(HomeFragment home, int count) throws InterruptedException {
        int cards = 0;
        // At most 50 rounds, each idling the main looper 500 ms and sleeping 100 ms. The cards are
        // counted again from the start each round, and only rows with show type 2 count.
        for (int i = 0; i < 50 && cards < count; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            cards = 0;
            for (MyVideoBean row : home.getVideoListAdapter().getData()) {
                if (row.getShowType() == 2) {
                    cards++;
                }
            }
        }
        // After the rounds run out this may be below the wanted count, so the assertion reports
        // how many cards arrived.
        return cards;
    }
}
