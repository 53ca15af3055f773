/*
 * Drives the search screen against a local backend. It types words and presses the commit button
 * the way a user would, then checks the texts the screen shows, the shelf and the dialog state.
 * Views are read and clicked only inside onMain or get, because the looper runs in
 * instrumentation-test mode.
 */
package com.ixneren.reader.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.Screens.find;
import static testing.Screens.get;
import static testing.Screens.onMain;
import static testing.Screens.start;
import static testing.Screens.texts;
import static testing.Screens.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.util.ShelfManager;
import com.sellaro.iaashow.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;

/**
 * The search page: the server's hot words, a word that finds books (one added to the shelf), a
 * word that finds none with another batch of its recommendations, and the history's clear button.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SearchActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static View root(SearchActivity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Setting the text and clicking commit run in one main-thread block, so the commit always
     * reads the word just set.
     */
    private static void search(SearchActivity activity, String word) {
        onMain(() -> {
            ((EditText) activity.findViewById(R.id.et_search_input)).setText(word);
            activity.findViewById(R.id.tv_search_commit).performClick();
        });
    }

    @Test
    public void hotWordsThenAWordListsItsBooksAndANonsenseWordTheNoResultPage() {
        SearchActivity activity = start(SearchActivity.class, new Intent());
        waitFor("the hot words", () -> find(root(activity), "热门搜索") != null);
        // Before any search, the input's hint carries a served title, 青云剑录.
        assertEquals("青云剑录", get(() -> ((EditText) activity.findViewById(R.id.et_search_input)).getHint().toString()));

        search(activity, "剑");
        waitFor("the books found", () -> find(root(activity), "共找到1本相关书籍") != null);
        assertTrue(get(() -> texts(root(activity))).contains("青云剑录"));
        onMain(() -> find(root(activity), "加入书架").performClick());
        // The shelf is looked up by book id, and 1001 is the id expected for 青云剑录; reading it back
        // shows the add reached the shelf.
        ShelfBook added = get(() -> ShelfManager.getInstance().getShelfBook("1001"));
        assertEquals("青云剑录", added.getBookName());

        search(activity, "xyzzy");
        waitFor("the no-result page", () -> find(root(activity), "没有找到“xyzzy”相关的书籍") != null);
        List<String> shown = get(() -> texts(root(activity)));
        assertTrue(shown.toString(), shown.contains("大家都在搜") && shown.contains("为你推荐"));
        // The latest dialog shown must be closed once the no-result page is up.
        assertFalse(get(() -> ShadowDialog.getLatestDialog().isShowing()));

        // "another batch" asks for the next page of recommendations
        assertTrue(shown.toString(), shown.contains("锦绣嫡女") && !shown.contains("余生请多指教"));
        onMain(() -> find(root(activity), "换一批").performClick());
        waitFor("the next batch", () -> find(root(activity), "余生请多指教") != null);
        // The first batch's title must be gone, so the batch was replaced and not appended to.
        assertNull(get(() -> find(root(activity), "锦绣嫡女")));
    }

    @Test
    public void clearingTheHistoryRedrawsThePage() {
        // Added on the main thread before the screen starts, so the page has a history to draw
        // when it is created.
        onMain(() -> SearchManager.getInstance().addHistory("花间"));
        SearchActivity activity = start(SearchActivity.class, new Intent());
        waitFor("the history", () -> find(root(activity), "搜索历史") != null);

        onMain(() -> find(root(activity), "清空").performClick());
        // The section heading vanishing shows the page was redrawn, not just its list emptied.
        waitFor("the page without history", () -> find(root(activity), "搜索历史") == null);
        assertNull(get(() -> find(root(activity), "花间")));
    }
}
