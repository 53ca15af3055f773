/*
 * Robolectric test of FansActivity. It builds a BookFansBean with two fans, passes it as the
 * intent extra, and builds the activity on the main thread. After idling the main looper, it
 * checks the RecyclerView adapter's item count through the data binding. It also checks that both
 * fan names appear among all TextView texts under the binding's root.
 */
package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ixneren.readerapi.entity.BookFansBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The fans ranking: its data-binding layout inflates through the app's mapper and lists the fans of its extra. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class FansActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void showsTheFansOfItsExtra() {
        BookFansBean fans = new BookFansBean();
        // totalCount matches the two entries added to ranking.
        fans.totalCount = 2;
        fans.ranking.add(fan("1", "读者甲", 300));
        fans.ranking.add(fan("2", "读者乙", 100));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansActivity.class)
                .putExtra("bookId", "1001").putExtra(FansActivity.EXTRA_BOOK_FANS, fans);
        FansActivity[] activity = new FansActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> activity[0] = Robolectric.buildActivity(FansActivity.class, intent).setup().get());
        // Runs the tasks posted during setup, so the RecyclerView has bound its rows before the
        // checks.
        ShadowLooper.idleMainLooper();

        RecyclerView list = activity[0].binding.fansRecyclerView;
        // The adapter's count comes from the two ranking entries.
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> texts = new ArrayList<>();
        // The texts are read on the main thread, and the checks compare whole texts, not parts of
        // them.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> collect(activity[0].binding.getRoot(), texts));
        assertTrue(texts.toString(), texts.contains("读者甲"));
        assertTrue(texts.toString(), texts.contains("读者乙"));
    }

    private static BookFansBean.RankingDTO fan(String no, String name, int value) {
        BookFansBean.RankingDTO fan = new BookFansBean.RankingDTO();
        fan.no = no;
        // no and ranking both get the same string.
        fan.ranking = no;
        fan.userName = name;
        fan.contributeValue = value;
        return fan;
    }

    /**
     * Collects the text of every TextView, depth-first, whether or not it is shown.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
