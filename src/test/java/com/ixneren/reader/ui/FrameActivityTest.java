/*
 * Robolectric tests of FrameActivity, each built through start() from FrameActivity.instance with
 * a frame type. The tab's fragment is then found by the tag "tab" plus the tab constant. The me
 * tab test polls the name view until the server's account fills it with a name starting 书友. The
 * make-money test checks that the tab hosts a web fragment whose url and title arguments are the
 * task center's.
 */
package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixneren.reader.index.fragment.BaseMainPageWebFragment;
import com.ixneren.reader.index.fragment.MyCenterFragment;
import com.sellaro.iaashow.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import backend.Backend;

/** The main frame opens the tab its start names, each with its page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class FrameActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Builds the frame on the main thread and returns it after setup, without waiting for any
     * network answer.
     */
    private static FrameActivity start(int frameType) {
        Intent intent = FrameActivity.instance(RuntimeEnvironment.getApplication(), frameType);
        FrameActivity[] frame = new FrameActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> frame[0] = Robolectric.buildActivity(FrameActivity.class, intent).setup().get());
        return frame[0];
    }

    @Test
    public void meTabShowsTheAccountTheServerGives() throws Exception {
        // Frame type 4 is expected to bring up the fragment tagged with TAB_ME.
        FrameActivity frame = start(4);
        Fragment page = frame.getSupportFragmentManager().findFragmentByTag("tab" + FrameActivity.TAB_ME);
        assertTrue(page instanceof MyCenterFragment);
        TextView name = page.getView().findViewById(R.id.tv_my_center_name);
        String[] shown = new String[1];
        // The name is filled only after the server answers, so it is read on the main thread up to
        // 50 times, 100 ms apart.
        for (int i = 0; i < 50; i++) {
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> shown[0] = name.getText().toString());
            if (shown[0].startsWith("书友")) {
                break;
            }
            Thread.sleep(100);
        }
        assertTrue(shown[0], shown[0].startsWith("书友"));
    }

    @Test
    public void makeMoneyTabHostsTheTaskCenterPage() {
        FrameActivity frame = start(2);
        Fragment page = frame.getSupportFragmentManager().findFragmentByTag("tab" + FrameActivity.TAB_MAKE_MONEY);
        assertTrue(page instanceof BaseMainPageWebFragment);
        // The page is identified by its url argument's ending and its title argument.
        assertTrue(page.getArguments().getString("url").endsWith("/h5/taskCenter"));
        assertEquals("赚钱", page.getArguments().getString("title"));
    }
}
