/*
 * Checks, under Robolectric with the instrumentation looper, that custom-scheme links resolve
 * through the package manager to DeepLinkActivity, which finishes itself and starts the target
 * screen with values taken from the link. follow resolves a link, builds DeepLinkActivity on the
 * main thread and returns the intent it started. opens checks that intent's screen, its deep-link
 * flag and the string extras given as name/value pairs. The other tests build FrameActivity and
 * StartNewWebActivity directly to see what those screens do with such intents.
 */
package com.cysanor.freebook.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixneren.player.PlayerActivity;
import com.ixneren.reader.ui.BookDetailActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.UserCenterActivity;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.topic.TopListActivity;
import com.sellaro.iaashow.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import backend.Backend;

/** Each link of DeepLinkRegistry, opened as the system opens a link, reaches its screen with its parameters. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class DeepLinkActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once, before any test in the class builds an activity.
        Backend.start();
    }

    /** The screen the link opens, as the system resolves it and DeepLinkActivity hands it on; null if none. */
    private static Intent follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // resolveActivity returns null when no activity matches, so a scheme no activity handles
        // fails here with a NullPointerException.
        String handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name;
        assertEquals(DeepLinkActivity.class.getName(), handler);
        // A one-slot array carries the activity out of the lambda, whose captured locals must be
        // effectively final.
        Activity[] activity = new Activity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> activity[0] = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get());
        // DeepLinkActivity must finish in every case, including a link that starts nothing.
        assertTrue(activity[0].isFinishing());
        // Null when nothing was started; Robolectric removes the intent from its queue, so each
        // call sees a newer start.
        return shadowOf(activity[0]).getNextStartedActivity();
    }

    /**
     * extras alternates names and values, so "bookid", "1001" checks that the extra bookid equals
     * 1001; an odd count runs past the end of the array.
     */
    private static void opens(String link, Class<?> screen, String... extras) {
        Intent intent = follow(link);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The default of false makes a missing flag fail just as a false one does.
        assertTrue(intent.getBooleanExtra("is_deep_link_flag", false));
        for (int i = 0; i < extras.length; i += 2) {
            // The link is the assertion message, so a failure names the link that broke.
            assertEquals(link, extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    @Test
    public void everyLinkOpensItsScreenWithItsParameters() {
        // Path segments map to extras in order: 1001 to bookid, detail to lastPage, 1 to type.
        opens("openlisten://app.example/1001/detail/1", PlayerActivity.class, "bookid", "1001", "lastPage", "detail", "type", "1");
        opens("opentopicdetail://app.example/1/plaza", TopListActivity.class, "topicid", "1", "lastPage", "plaza");
        opens("openusercenter://usercenter/10002/1", UserCenterActivity.class, "userid", "10002", "isMySelf", "1");
        opens("reader2://book.example/1002", BookDetailActivity.class, "bookid", "1002");
        // The percent-encoded segment is expected back, decoded, as the tab extra.
        opens("openindex://app.example/%E6%88%91%E7%9A%84", FrameActivity.class, "tab", "我的");
        // The encoded slashes keep the address inside one segment, which arrives decoded as url,
        // while the query parameter from becomes its own extra.
        opens("openweb://app.example/www.example.com%2Fh5%2Fabout?from=push", StartNewWebActivity.class,
                "url", "www.example.com/h5/about", "from", "push");
        // An index link with no tab starts nothing, yet follow has already checked that
        // DeepLinkActivity finished.
        assertNull(follow("openindex://app.example/"));
    }

    @Test
    public void indexLinkOpensTheNamedTab() {
        Intent intent = follow("openindex://app.example/%E6%88%91%E7%9A%84");
        FrameActivity[] frame = new FrameActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> frame[0] = Robolectric.buildActivity(FrameActivity.class, intent).setup().get());
        // Tab fragments are tagged "tab" plus the tab constant, and the tab named in the link must
        // select TAB_ME.
        assertNotNull(frame[0].getSupportFragmentManager().findFragmentByTag("tab" + FrameActivity.TAB_ME));
    }

    @Test
    public void aWebLinkWithoutAnAddressOpensAnEmptyPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartNewWebActivity.class)
                .putExtra("is_deep_link_flag", true);
        Activity[] web = new Activity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> web[0] = Robolectric.buildActivity(StartNewWebActivity.class, intent).setup().get());
        // Without a url the page must stay open rather than finish.
        assertFalse(web[0].isFinishing());
    }

    @Test
    public void theScorePageShowsItsOverlayOnceAndADismissedOneStaysHidden() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartNewWebActivity.class)
                .putExtra("url", "https://h5.example/cx/userscore/myscore");
        ViewGroup[] overlay = new ViewGroup[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            ActivityController<StartNewWebActivity> web = Robolectric.buildActivity(StartNewWebActivity.class, intent).setup();
            overlay[0] = web.get().findViewById(R.id.bottom_view);
            overlay[0].findViewById(R.id.get_integral).performClick();
            // A second pause and resume runs onResume again after the click, and that must neither
            // add a second overlay child nor show the dismissed one.
            web.pause().resume();
        });
        assertEquals(1, overlay[0].getChildCount());
        assertEquals(View.GONE, overlay[0].getVisibility());
    }
}
