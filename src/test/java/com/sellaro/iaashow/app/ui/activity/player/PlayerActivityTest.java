/*
 * Robolectric test that an episode past the free ones stays locked until a reward video is
 * watched. With consent preset, the welcome screen starts the ad side, and the test waits for the
 * reward slot's app key. With five free episodes set, the player opened at episode 1 reports
 * episode 6 locked. Playing 6 shows a dialog; tapping its video view requests the ad from the
 * backend. The test then waits until the player switches to episode 6 and checks that 7 is open
 * and the unlock count is 1.
 */
package com.sellaro.iaashow.app.ui.activity.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixneren.ads.AdManager;
import com.sellaro.iaashow.app.ttmedia.MediaInitHelper;
import com.sellaro.iaashow.app.ui.activity.WelcomeActivity;
import com.tencent.mmkv.MMKV;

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

/** The player: an episode past the free ones is locked until a reward video unlocks it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PlayerActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void lockedEpisodePlaysAfterRewardVideo() throws Exception {
        // a returning user: the drama part's start (consent given) starts the ad side
        MMKV.mmkvWithID("app").encode("agree_private_policy", true);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> Robolectric.buildActivity(WelcomeActivity.class).setup());
        // An empty key means the ad side has not started yet; polled for about 5 s, and the loop
        // ends quietly if the key never fills.
        for (int i = 0; i < 50 && AdManager.getAdAppKey("GDT_REWARD_VIDEO_ID").isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Five free episodes make 6 the first one past them, hence isLocked(6) below.
        MediaInitHelper.INSTANCE.setDramaFreeSet(5);
        MediaInitHelper.INSTANCE.setDramaLockSet(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("id", 4L).putExtra("index", 1).putExtra("title", "短剧4");
        PlayerActivity[] player = new PlayerActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> player[0] = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, player[0].getEpisode());
        assertTrue(player[0].isLocked(6));

        // Playing a locked episode opens the unlock dialog instead of switching; its tv_video view
        // starts the reward video.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> player[0].play(6));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> ShadowDialog.getLatestDialog().findViewById(com.sellaro.iaashow.R.id.tv_video).performClick());
        // the ad request goes to the backend on OkHttp's thread
        for (int i = 0; i < 50 && player[0].getEpisode() != 6; i++) {
            // Each round sleeps 100 ms and then runs up to one simulated second of main-looper
            // work; at most 50 rounds.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(6, player[0].getEpisode());
        assertFalse(player[0].isLocked(7));
        // The "unlockcount" value in the "app" MMKV store goes from its default 0 to 1 after the
        // single reward video.
        assertEquals(1, MMKV.mmkvWithID("app").decodeInt("unlockcount", 0));
    }
}
