/*
 * Robolectric tests of paragraph comments in book 1001's reader. Each test signs in its own phone
 * number through Accounts, opens the book page, taps the read button, and builds the started
 * reader. The first test posts a reply to paragraph 1 of chapter 100101. It waits for the
 * paragraph's count to reach 2, then finds both the reply and the existing comment in the
 * paragraph's sheet. The second test likes the existing comment, waits for the thumb text to
 * change and the backend to log the like, then replies in the comment's thread. Popups are read
 * from ShadowDialog's latest dialog, so each popup() call follows the action that opens it.
 */
package com.zalratec.inter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testing.Accounts.next;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ixneren.reader.ui.BookDetailActivity;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.application.ReadApplication;
import com.sellaro.iaashow.R;
import com.zalratec.manager.ReaderStatsManager;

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

/** Comments in the reader: a reply to a paragraph, the paragraph's comment sheet and a thread. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ReaderCommentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The reader of book 1001, opened from its book page. */
    private static ReaderActivity reader() {
        // Opened with book id "1001" and an empty second argument.
        BookDetailActivity detail = Screens.start(BookDetailActivity.class,
                BookDetailActivity.instance(RuntimeEnvironment.getApplication(), "1001", ""));
        // the button shows at once; it reads once the server's book (its name) is there
        Screens.waitFor("the book", () -> Screens.find(detail.getWindow().getDecorView(), "开始阅读") != null
                && Screens.find(detail.getWindow().getDecorView(), "青云剑录") != null);
        // tap climbs to the nearest clickable ancestor of the text; next() waits for the started
        // intent, asserts it targets ReaderActivity, and builds that screen.
        Screens.onMain(() -> Screens.tap(detail.getWindow().getDecorView(), "开始阅读"));
        return next(ReaderActivity.class);
    }

    /** The window of the popup shown last. */
    private static View popup() {
        // Waits until the latest dialog exists and is showing; waitFor fails the test after 400
        // rounds.
        Screens.waitFor("a popup", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The decor view lets Screens.find search every text in the popup.
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void paragraphReplyIsPostedAndListedWithTheServersId() throws Exception {
        // A phone number not used by the other test, so each test signs in its own account.
        Accounts.signedIn("13900000003");
        ReaderActivity reader = reader();
        // a tap on the paragraph's comment mark (ReadPageController.ParagraphCommentClick)
        Screens.onMain(() -> ReadApplication.getReaderController().replyToParagraph(reader, "1001", "100101", "1", "林远握紧了断剑。", 1));
        // The box's field is found as the shown TextView with empty text, which is the EditText
        // before anything is typed.
        View box = popup();
        Screens.onMain(() -> {
            ((EditText) Screens.find(box, "")).setText("这把剑有来历");
            Screens.tap(box, "发送");
        });
        // The count for chapter "100101", paragraph "1" reaches 2: the comment already there plus
        // this reply.
        Screens.waitFor("the paragraph's new count", () -> ReaderStatsManager.getInstance().getStatsValue("100101", "1") == 2);

        // The sheet is a fresh popup; its text must list both comments and show the count 2.
        Screens.onMain(() -> ReadApplication.getReaderController().showParagraphComments(reader, "1001", "100101", "青云剑录", "楚南风", 1));
        View sheet = popup();
        Screens.waitFor("the reply in the paragraph's sheet", () -> Screens.find(sheet, "这把剑有来历") != null
                && Screens.find(sheet, "伏笔来了！这把断剑绝对不简单。") != null);
        assertNotNull(Screens.find(sheet, "段评 2"));
    }

    @Test
    public void sheetLikesACommentAndOpensItsThreadForAReply() throws Exception {
        Accounts.signedIn("13900000004");
        ReaderActivity reader = reader();
        Screens.onMain(() -> ReadApplication.getReaderController().showParagraphComments(reader, "1001", "100101", "青云剑录", "楚南风", 1));
        View sheet = popup();
        String seed = "伏笔来了！这把断剑绝对不简单。";
        Screens.waitFor("the paragraph's comments", () -> Screens.find(sheet, seed) != null);
        // The parent is read on the main thread through Screens.get; that row holds the comment's
        // thumb and reply views.
        View row = (View) Screens.get(() -> Screens.find(sheet, seed).getParent());
        android.widget.TextView thumb = row.findViewById(R.id.tv_comment_item_thumb);
        // The thumb text before the click is kept so the wait below can see the like change it.
        String before = Screens.get(() -> thumb.getText().toString());

        Screens.onMain(thumb::performClick);
        Screens.waitFor("the like shown and sent", () -> !before.equals(thumb.getText().toString())
                && Backend.start().sent("/api/comment/thumbup"));

        // Opens the comment's thread popup, which popup() returns next.
        Screens.onMain(() -> row.findViewById(R.id.tv_comment_item_reply).performClick());
        View thread = popup();
        // Waits until the backend has logged a replyList request for this topic id.
        Screens.waitFor("the thread's replies asked for", () -> Backend.start().sent("/api/comment/replyList?topicId=reply_100007"));
        // bg_stv opens a new reply box over the thread; popup() then returns that box.
        Screens.onMain(() -> thread.findViewById(R.id.bg_stv).performClick());
        View box = popup();
        Screens.onMain(() -> {
            ((EditText) Screens.find(box, "")).setText("同感");
            Screens.tap(box, "发送");
        });
        // The reply must appear in the thread view found earlier, which stays open under the
        // closed box.
        Screens.waitFor("the reply in the thread", () -> Screens.find(thread, "同感") != null);
    }
}
