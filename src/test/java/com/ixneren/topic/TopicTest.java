/*
 * Drives the topic screens against the local backend. fromSquare opens the topic square as a
 * PlazaFragment inside SecondContainerActivity and taps the row with the given title. It then
 * starts TopListActivity from the link that tap produced and waits for the topic's comments. The
 * first test votes and checks that the voter count rises by one, then likes the topic. The second
 * replies in a comment's thread and publishes a post with a book chosen through two searches, each
 * test signed in with its own phone number.
 */
package com.ixneren.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.Accounts.next;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneren.reader.index.fragment.PlazaFragment;
import com.ixneren.reader.ui.SecondContainerActivity;
import com.sellaro.iaashow.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import testing.Accounts;
import testing.Screens;

/** Topics: the square opens a topic; a vote, a like, a post and a reply in a comment's thread. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TopicTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The topic the square's row with this title opens. */
    private static TopListActivity fromSquare(String title) {
        // The container activity builds the fragment named in "fragment" and shows "title".
        Intent intent = new Intent().putExtra("fragment", PlazaFragment.class.getName()).putExtra("title", "话题广场");
        SecondContainerActivity square = Screens.start(SecondContainerActivity.class, intent);
        View page = square.getWindow().getDecorView();
        Screens.waitFor("the square's topics", () -> Screens.find(page, title) != null);
        Screens.onMain(() -> Screens.tap(page, title));
        // Robolectric records started activities without launching them, so the tap's intent is
        // taken and started by hand.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TopListActivity topic = Screens.start(TopListActivity.class, link);
        // A non-empty comment list shows the topic has loaded.
        Screens.waitFor("the topic", () -> topic.commentBeanList.size() > 0);
        return topic;
    }

    @Test
    public void voteReloadsTheTopicWithItsCountsAndTheLikeCounts() throws Exception {
        Accounts.signedIn("13900000006");
        TopListActivity topic = fromSquare("#青梅竹马 vs 先婚后爱，你站哪一边？#");
        View root = topic.getWindow().getDecorView();
        TextView voters = Screens.get(() -> root.findViewById(R.id.tv_takpart_in));
        // The voter count before voting; for 12 the wait below expects 13.
        int before = Integer.parseInt(Screens.get(() -> voters.getText().toString()));

        Screens.onMain(() -> Screens.tap(root, "先婚后爱"));
        // The request must have been recorded and the reloaded topic's total must have risen by
        // exactly one.
        Screens.waitFor("the vote sent and the topic reloaded", () -> Backend.start().sent("/api/topic/vote")
                && topic.voteItem.details.totalVoteNum.intValue() == before + 1);
        assertEquals(String.valueOf(before + 1), Screens.get(() -> voters.getText().toString()));

        int likes = topic.thumbsUpCount;
        Screens.onMain(() -> root.findViewById(R.id.ll_topic_like).performClick());
        // The flag, the count and its label must all reflect the one new like.
        Screens.waitFor("the topic liked", () -> topic.thumbsUp && topic.thumbsUpCount == likes + 1
                && String.valueOf(likes + 1).equals(topic.tvLikeCount.getText().toString()));
    }

    @Test
    public void replyInACommentsThreadAndAPostWithABook() throws Exception {
        Accounts.signedIn("13900000007");
        TopListActivity topic = fromSquare("#书荒了？来晒晒你私藏的宝藏小说#");
        View root = topic.getWindow().getDecorView();

        // Tapping a comment's text opens its reply thread.
        Screens.onMain(() -> Screens.tap(root, "推荐《花间茶事》，温馨治愈，看完心里暖暖的。"));
        TopicReplyDetailActivity thread = next(TopicReplyDetailActivity.class);
        Screens.onMain(() -> thread.findViewById(R.id.tv_reply_button).performClick());
        // The reply box is the latest dialog once it is showing.
        Screens.waitFor("the reply box", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog box = ShadowDialog.getLatestDialog();
        Screens.onMain(() -> {
            ((EditText) Screens.find(box.getWindow().getDecorView(), "")).setText("已加入书架");
            Screens.tap(box.getWindow().getDecorView(), "发送");
        });
        Screens.waitFor("the reply in the thread", () -> Screens.find(thread.getWindow().getDecorView(), "已加入书架") != null);

        // "参与讨论" on the topic opens the publish form.
        Screens.onMain(() -> Screens.tap(root, "参与讨论"));
        TopPublishActivity publish = next(TopPublishActivity.class);
        View form = publish.getWindow().getDecorView();
        Screens.onMain(() -> form.findViewById(R.id.addshelf).performClick());
        TopicAddBookActivity add = next(TopicAddBookActivity.class);
        // doSeach is called directly; the second search must replace the first one's results, not
        // add to them.
        Screens.onMain(() -> add.doSeach("星海"));
        Screens.waitFor("the first search's books", () -> Screens.find(add.getWindow().getDecorView(), "星海归途") != null);
        Screens.onMain(() -> add.doSeach("花间"));
        Screens.waitFor("the second search alone", () -> Screens.find(add.getWindow().getDecorView(), "花间茶事") != null
                && Screens.find(add.getWindow().getDecorView(), "星海归途") == null);
        Screens.onMain(() -> Screens.tap(add.getWindow().getDecorView(), "添加"));
        // The added book's id, 2003, lands in the post's list once the add screen returns.
        Screens.waitFor("the book on the post", () -> publish.addedList.contains("2003"));
        Screens.onMain(() -> {
            ((EditText) form.findViewById(R.id.edittext_1)).setText("推荐花间茶事，治愈系");
            Screens.tap(form, "发布");
        });
        // The new post must head the topic's comments with an id above zero, which shows the
        // server stored it.
        Screens.waitFor("the post on top of the topic's comments", () -> publish.isFinishing()
                && "推荐花间茶事，治愈系".equals(topic.commentBeanList.get(0).getContent())
                && topic.commentBeanList.get(0).getCommentId() > 0);
    }
}
