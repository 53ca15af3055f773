/*
 * Robolectric test that a played episode is saved to Room and then listed on the history screen.
 * Under the instrumentation looper mode the main looper runs on its own thread, so the test does
 * UI work through runOnMainSync and polls from the test thread. The test opens the player with
 * drama 7 at index 2 and waits until the Room table has a row. It then builds the history screen
 * and polls its adapter until that row appears. Finally it fires the pull-to-refresh listener and
 * waits for the spinner to stop.
 */
package com.sellaro.iaashow.app.ui.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bytedance.sdk.dp.DPDrama;
import com.sellaro.iaashow.R;
import com.sellaro.iaashow.app.data.MyDatabaseKt;
import com.sellaro.iaashow.app.ui.activity.player.PlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/** Watch history: the episode the player played is kept (Room) and the history page lists it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MoreHistoryListActivityTest {

    /**
     * Runs once before any test in the class, so the screens under test have a backend to call.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void listsTheEpisodePlayed() throws Exception {
        // Drama id 7 and index 2 are the values the history row is checked against below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("id", 7L).putExtra("index", 2).putExtra("title", "短剧7");
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> Robolectric.buildActivity(PlayerActivity.class, intent).setup());
        // Runs main-looper work queued for up to one simulated second, so the player's start-up
        // work can record the episode.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The row is written and read back on Room's background threads.
        for (int i = 0; i < 50 && MyDatabaseKt.getDb().getGetVideoDao().getAll().isEmpty(); i++) {
            // Polls at most 50 times at 100 ms, about 5 s in all; if no row arrives the loop just
            // ends and the size assertion below fails.
            Thread.sleep(100);
        }
        // A one-element array lets the main-thread lambda hand the built activity back, since a
        // lambda can only capture effectively final locals.
        MoreHistoryListActivity[] history = new MoreHistoryListActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> history[0] = Robolectric.buildActivity(MoreHistoryListActivity.class).setup().get());
        // The list loads asynchronously, so it can still be empty right after setup; the loop
        // re-reads the data after each main-looper idle.
        List<DPDrama> rows = history[0].getVideoListAdapter().getData();
        for (int i = 0; i < 50 && rows.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            rows = history[0].getVideoListAdapter().getData();
        }
        // Exactly one row: the single episode played above.
        assertEquals(1, rows.size());
        assertEquals(7L, rows.get(0).id);
        assertEquals(2, rows.get(0).index);

        // a pull to refresh loads the list again, and the spinner stops with it
        SwipeRefreshLayout swipe = history[0].findViewById(R.id.swipe_refresh);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            swipe.setRefreshing(true);
            // No pull gesture is simulated. The listener kept in the private field mListener is
            // read by reflection and called directly, after setRefreshing(true) so the spinner
            // starts as it would on a real pull.
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        });
        // The reload must turn the spinner off; the check is polled for up to about 5 s.
        for (int i = 0; i < 50 && swipe.isRefreshing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(swipe.isRefreshing());
    }
}
