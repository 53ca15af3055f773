/*
 * Robolectric UI tests of book comments, run against the Backend started once for the class and
 * driven through the testing.Screens helpers, which run steps on the main thread and poll for
 * conditions. The first test goes from the book page's 书评 entry to the comment list. There it
 * posts a comment through the editor, reloads the list and toggles the new comment's like. The
 * second test opens the reader's comment list directly with extras and toggles the first row's
 * like. It checks both the shown count and the CommentBean's thumbup status.
 */
package com.ixneren.reader.ui;

import static testing.Accounts.next;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneren.readerapi.comment.PostChapterCommentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import backend.Backend;
import testing.Accounts;
import testing.Screens;

import static org.robolectric.Shadows.shadowOf;

/** Book comments: the book page's 书评 lists them; a signed-in user writes one and likes it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BookCommentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void writtenCommentShowsInTheListAndItsLikeFlips() throws Exception {
        Accounts.signedIn("13900000001");
        BookDetailActivity detail = Screens.start(BookDetailActivity.class,
                BookDetailActivity.instance(RuntimeEnvironment.getApplication(), "1001", ""));
        Screens.waitFor("the book", () -> detail.mBook != null);
        Screens.onMain(() -> Screens.tap(detail.getWindow().getDecorView(), "书评"));
        // peekNextStartedActivity leaves the recorded intent in place, so the next step can still
        // take it with getNextStartedActivity and build the comments screen from it.
        Screens.waitFor("the comments screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The controller is kept, not just the activity, because the list is later paused and
        // resumed through it; the list also lets the main-thread lambda hand it out.
        List<ActivityController<BookCommentActivity>> list = new java.util.ArrayList<>();
        Screens.onMain(() -> list.add(Robolectric.buildActivity(BookCommentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup()));
        // The decor view is taken once, and every later search runs over it while the list changes
        // underneath.
        View comments = list.get(0).get().getWindow().getDecorView();
        Screens.waitFor("the seed comments", () -> Screens.find(comments, "节奏不拖沓，修炼体系也讲得清楚，很适合睡前追更。") != null);

        Screens.onMain(() -> Screens.tap(comments, "写书评"));
        // The tap on 写书评 starts the editor, and Accounts.next supplies that started activity.
        PostChapterCommentActivity editor = next(PostChapterCommentActivity.class);
        Screens.onMain(() -> {
            // The editor's input is looked up by its empty text, then cast to EditText.
            EditText input = (EditText) Screens.find(editor.getWindow().getDecorView(), "");
            input.setText("剑意纵横，好看！");
            Screens.tap(editor.getWindow().getDecorView(), "发表");
        });
        // The editor finishing is the sign that the post went through.
        Screens.waitFor("the comment posted", editor::isFinishing);
        // Cycling the comment screen through pause and resume is what lets the next wait find the
        // new comment in the list.
        Screens.onMain(() -> list.get(0).pause().resume());
        Screens.waitFor("the new comment in the list", () -> Screens.find(comments, "剑意纵横，好看！") != null);

        TextView likes = likeCountOf(comments, "剑意纵横，好看！");
        Screens.onMain(likes::performClick);
        // A freshly written comment starts at 0 likes, so one click must show "1".
        Screens.waitFor("one like", () -> "1".contentEquals(likes.getText()));
        // The like must also reach the server, seen as a request to /api/comment/thumbup in the
        // backend's log.
        Screens.waitFor("the like sent", () -> Backend.start().sent("/api/comment/thumbup"));
        Screens.onMain(likes::performClick);
        Screens.waitFor("the like taken back", () -> "0".contentEquals(likes.getText()));
    }

    @Test
    public void readersListLikeFlipsTheCommentsStateAndCount() throws Exception {
        // A different account from the first test.
        Accounts.signedIn("13900000002");
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), BookCommentListActivity.class)
                .putExtra("bookId", "2001").putExtra("bookName", "锦绣嫡女").putExtra("isFromReader", true);
        BookCommentListActivity list = Screens.start(BookCommentListActivity.class, intent);
        View root = list.getWindow().getDecorView();
        // The activity's comments field fills once the server's answer arrives; the wait ends on
        // the first entry.
        Screens.waitFor("the comments", () -> !list.comments.isEmpty());
        com.ixneren.dbservice.entity.comment.CommentBean first = list.comments.get(0);
        // The count is read before any click, so the checks are relative: a comment at 5 must show
        // "6" with status 1, then "5" with status 0.
        int count = first.getThumbupCount();
        View row = Screens.get(() -> list.recyclerView.getLayoutManager().findViewByPosition(0));
        TextView likes = row.findViewById(com.sellaro.iaashow.R.id.tv_comment_thumb_count);

        // The click goes to the thumb container ll_comment_thumb, while the count is read from its
        // tv_comment_thumb_count.
        Screens.onMain(() -> row.findViewById(com.sellaro.iaashow.R.id.ll_comment_thumb).performClick());
        Screens.waitFor("the like shown", () -> String.valueOf(count + 1).contentEquals(likes.getText()) && first.getThumbupStatus() == 1);
        Screens.onMain(() -> row.findViewById(com.sellaro.iaashow.R.id.ll_comment_thumb).performClick());
        Screens.waitFor("the like taken back", () -> String.valueOf(count).contentEquals(likes.getText()) && first.getThumbupStatus() == 0);
    }

    /** The like count shown in the row of the comment with this text. */
    private static TextView likeCountOf(View root, String content) {
        // Climbs from the comment's text view until the parent is a ListView, which makes the
        // current view the row. It then returns the row's first text made only of digits, or null
        // when there is none.
        return Screens.get(() -> {
            View row = Screens.find(root, content);
            while (!(row.getParent() instanceof android.widget.ListView)) {
                row = (View) row.getParent();
            }
            for (String text : Screens.texts(row)) {
                // String.matches needs the whole text to match, so "12" counts and "12赞" does not.
                if (text.matches("\\d+")) {
                    return Screens.find(row, text);
                }
            }
            return null;
        });
    }
}
