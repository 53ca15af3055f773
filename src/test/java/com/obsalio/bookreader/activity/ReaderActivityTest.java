/*
 * Drives the reader activity under Robolectric in instrumentation looper mode. Each test opens a
 * book through BookOpener, takes the intent it started, builds the activity from that intent and
 * then polls the reader view until the wanted state shows. Each screen built is recorded in
 * controllers so that the @After pass can tear it down. Waiting advances the shadow system clock
 * in 100 ms steps and runs the check on the main thread through runOnMainSync, so timers and page
 * animations move without long real delays. Page turns go through ReaderController, and a forced
 * draw of the window lets a turn's animation run to its end.
 */
package com.obsalio.bookreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.BookEndActivity;
import com.ixneren.reader.ui.NewBookEndActivity;
import com.ixneren.reader.ui.SocialReadShareActivity;
import com.ixneren.readerapi.content.BookOpener;
import com.ixneren.readerapi.entity.LastReadBookInfo;
import com.ixneren.readerapi.utils.ClientConfig;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.menu.FontItemView;
import com.obsalio.bookreader.manager.menu.ReadFontMenuView;
import com.obsalio.bookreader.readView.ReaderView;
import com.obsalio.bookreaderlibrary.R;
import com.zalratec.view.ReplaceNameWindow;
import com.zalratec.view.RoleManagerActivity;

import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.reader.analysis.ChapterPageList;
import app.reader.analysis.PageCacheManager;
import app.reader.font.FontManager;
import app.reader.font.FontSettings;
import backend.Backend;

/**
 * The reader, opened as the book detail page opens it (BookOpener), on the books of the backend
 * stand-in's catalogue: text on the page, turning, settings, progress, book end, name replacement.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ReaderActivityTest {

    /**
     * Activity controllers in the order they were built; a test that closes one itself removes it
     * first, so closeScreens does not destroy it a second time.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void closeScreens() {
        // Walks from the end, so a panel or window built over the reader is paused, stopped and
        // destroyed before the reader under it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            // The lifecycle calls run on the main thread, like every other touch of the activities
            // in these tests.
            onMain(() -> controller.pause().stop().destroy());
        }
    }

    @Test
    public void aNeverReadBookOpensOnChapterOneText() throws Exception {
        ReaderActivity reader = open("1003", "");

        // Chapter ids here are the book id followed by a two-digit chapter number, so an empty
        // chapter id on book 1003 must land on "100301".
        assertEquals("100301", onMain(reader::getCurrentChapterId));
        // Paragraph 0 holds the chapter title and paragraph 1 the opening text, which the next two
        // checks read.
        assertEquals(0, (int) onMain(() -> page(reader).mStartCursor.getParagraphIndex()));
        assertEquals("第一章 失联", onMain(() -> fbView(reader).getPContent(0)));
        assertTrue(onMain(() -> fbView(reader).getPContent(1)).startsWith("警报声响起时"));
    }

    @Test
    public void pagesTurnAcrossChaptersByHandByMenuAndByThemselves() throws Exception {
        ReaderActivity reader = open("2001", "");

        // a reader who is not VIP meets ad pages on the way: the turns go on until the text shows
        turnUntil(reader, 1, () -> "200102".equals(reader.getCurrentChapterId()) && text(reader) != null, "chapter 2");
        // The shown page is compared by identity with the cached last page of chapter 1, so a
        // backward turn that landed on that chapter's first page would not pass.
        turnUntil(reader, 2, () -> "200101".equals(reader.getCurrentChapterId()) && text(reader) != null
                && text(reader) == lastPage("200101"), "the last page of chapter 1");

        // turnChapter takes the same directions as turnPage: 1 goes to the next chapter and 2 to
        // the previous one.
        onMain(() -> ReaderController.getInstance().turnChapter(1));
        waitFor(() -> "200102".equals(reader.getCurrentChapterId()) && page(reader) != null, "the menu's next chapter");
        onMain(() -> ReaderController.getInstance().turnChapter(2));
        waitFor(() -> "200101".equals(reader.getCurrentChapterId()) && page(reader) != null, "the menu's previous chapter");

        onMain(() -> ReaderController.getInstance().setAutomaticTurn(true));
        // drawn() draws the window on each poll so the automatic turn can advance; the check
        // passes once page 1 shows or the chapter has changed.
        waitFor(() -> drawn(reader).getCurrtShowPageNum() == 1 || !"200101".equals(reader.getCurrentChapterId()),
                "an automatic turn");
        onMain(() -> ReaderController.getInstance().setAutomaticTurn(false));
        assertFalse(onMain(reader::automaticTurnOpen));
    }

    @Test
    public void aLargerFontLaysTheChapterOutAgain() throws Exception {
        ReaderActivity reader = open("2002", "");
        // The text page count and font size are read before the change; the count is what the
        // relayout must exceed, and the size is what the finally block restores.
        int pages = onMain(() -> textPages("200201"));
        int size = onMain(reader::getFontSize);

        // Element 1 of the font range is taken as the new size; the chapter must then need more
        // text pages than before.
        onMain(() -> ReaderController.getInstance().setFontSize2(reader.getFontRange()[1]));
        try {
            // textPages counts only pages with a start cursor, so ad pages in the page list cannot
            // make the count grow.
            waitFor(() -> textPages("200201") > pages && page(reader) != null, "chapter 1 on more pages");
            assertEquals("200201", onMain(reader::getCurrentChapterId));
        } finally {
            // Runs whether or not the wait succeeded, so the tests that follow lay out at the
            // starting size.
            onMain(() -> reader.setFontSize(size));
        }
    }

    @Test
    public void aDownloadedFontBecomesTheTextTypeface() throws Exception {
        ReaderActivity reader = open("1003", "");
        // The menu is added over the reader's content at full size (-1 is MATCH_PARENT), so its
        // items are laid out and can be found by text.
        ReadFontMenuView menu = onMain(() -> new ReadFontMenuView(reader));
        onMain(() -> reader.addContentView(menu, new ViewGroup.LayoutParams(-1, -1)));
        try {
            waitFor(() -> fontItem(menu, "方正楷体") != null, "the font list");
            // The first click on the font item starts the download; the second click, once
            // FontManager reports the file, makes it the current font.
            onMain(() -> fontItem(menu, "方正楷体").performClick());
            waitFor(() -> FontManager.instance.isFontAvailable("方正楷体"), "the font file");
            onMain(() -> fontItem(menu, "方正楷体").performClick());
            assertNotNull(FontSettings.instance.getTypeface());
            waitFor(() -> page(reader) != null, "the chapter laid out again");
        } finally {
            // FontSettings.instance is shared by all tests, so the system font is set back even
            // when an assertion failed.
            FontSettings.instance.setCurrentFont("系统字体");
        }
    }

    /**
     * Finds the first view whose text contains the name, then climbs through its parents to the
     * enclosing FontItemView; returns null when no view has that text.
     */
    private static View fontItem(ReadFontMenuView menu, String name) {
        ArrayList<View> found = new ArrayList<>();
        menu.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        View item = found.isEmpty() ? null : found.get(0);
        while (item != null && !(item instanceof FontItemView)) {
            item = (View) item.getParent();
        }
        return item;
    }

    @Test
    public void leavingAndReopeningKeepsThePage() throws Exception {
        ReaderActivity reader = open("2003", "");
        turnUntil(reader, 1, () -> "200302".equals(reader.getCurrentChapterId()) && text(reader) != null, "chapter 2");
        // The paragraph index of the first text page in chapter 2 is what the reopened reader must
        // show again.
        int paragraph = onMain(() -> text(reader).mStartCursor.getParagraphIndex());
        // The reader is the first controller in the list because open adds it first; removing it
        // keeps closeScreens from destroying it twice.
        ActivityController<?> first = controllers.remove(0);
        onMain(() -> first.pause().stop().destroy());

        ReaderActivity again = open("2003", "");
        // Reopening with an empty chapter id must restore the saved chapter and the same
        // paragraph, not chapter 1.
        waitFor(() -> "200302".equals(again.getCurrentChapterId()) && text(again) != null
                && text(again).mStartCursor.getParagraphIndex() == paragraph, "the same page");
        // The last-read entry is polled because it may be written after the reader is already
        // showing the page.
        waitFor(() -> ClientConfig.getInstance(RuntimeEnvironment.getApplication()).get("last_read_book_info") != null,
                "the widget's last-read book");
        LastReadBookInfo lastRead = (LastReadBookInfo) ClientConfig.getInstance(RuntimeEnvironment.getApplication())
                .get("last_read_book_info");
        assertEquals("2003", lastRead.getBookId());
    }

    @Test
    public void theLastPageOfAFinishedBookOpensItsEndPage() throws Exception {
        ReaderActivity reader = open("1002", "100203");
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        // Turns forward at most 10 times and stops as soon as an end-page intent has been seen.
        for (int i = 0; i < 10 && started[0] == null; i++) {
            turn(reader, 1);
            // Drains every intent started since the last turn, so an intent that started anything
            // other than an end page is skipped and not read again.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                // An intent without a component gets an empty name, which matches neither end
                // page.
                String name = next.getComponent() == null ? "" : next.getComponent().getClassName();
                if (name.equals(NewBookEndActivity.class.getName()) || name.equals(BookEndActivity.class.getName())) {
                    started[0] = next;
                }
            }
        }
        assertNotNull(started[0]);
        // Both end pages are collected, but the finished book must open the newer one, with a
        // non-empty recommendation list.
        assertEquals(NewBookEndActivity.class.getName(), started[0].getComponent().getClassName());
        assertFalse(((List<?>) started[0].getSerializableExtra("RECOMMEND_LIST")).isEmpty());
    }

    @Test
    public void aVipReaderSetsANameReplacement() throws Exception {
        // VIP comes from the server's account; code among the tests alone sets it here
        AccountData account = new AccountData();
        // The account is set on GlobalApp before the reader opens, so the menu is built for a VIP
        // reader and shows the replace button.
        account.setId(902);
        account.setName("书友902");
        account.setIsVip(1);
        GlobalApp.getInstance().setAccount(account);
        ReaderActivity reader = open("1001", "100101");
        // After this gesture call the test waits for the replace button to be shown before it taps
        // it.
        onMain(() -> reader.gestureExtremity(3, ""));
        waitFor(() -> reader.findViewById(R.id.ibutton_replace) != null && reader.findViewById(R.id.ibutton_replace).isShown(), "the menu");
        onMain(() -> reader.findViewById(R.id.ibutton_replace).performClick());
        // The button starts ReplaceNameWindow by intent; the test builds that window itself from
        // the recorded intent and registers it for teardown.
        Intent replace = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReplaceNameWindow.class.getName(), replace.getComponent().getClassName());
        ActivityController<ReplaceNameWindow> window = onMain(() -> Robolectric.buildActivity(ReplaceNameWindow.class, replace).setup());
        controllers.add(window);
        // The name to replace and the new name are typed, then the confirm button saves the pair.
        onMain(() -> {
            ((EditText) window.get().findViewById(com.sellaro.iaashow.R.id.ed_tag)).setText("林远");
            ((EditText) window.get().findViewById(com.sellaro.iaashow.R.id.ed_new_content)).setText("张三");
            window.get().findViewById(com.sellaro.iaashow.R.id.bt_comfort).performClick();
        });
        ActivityController<RoleManagerActivity> roles = start(RoleManagerActivity.class);
        RecyclerView list = onMain(() -> roles.get().findViewById(com.sellaro.iaashow.R.id.recently_read_list_view));
        // The role list must hold exactly one entry after one confirmed replacement.
        assertEquals(1, (int) onMain(() -> list.getAdapter().getItemCount()));
        // the chapter is laid out again, and for this package the first commit's ReaderConfig
        // leaves replacement off: the page keeps the book's own name
        waitFor(() -> page(reader) != null, "the chapter laid out again");
        assertTrue(onMain(() -> fbView(reader).getPContent(1)).contains("林远"));
    }

    @Test
    public void theMoreMenusBookmarkEntrySaysWhatATapDoes() throws Exception {
        ReaderActivity reader = open("1003", "");
        // The label is read before the tap, and again from a freshly opened panel after the
        // bookmark exists.
        assertEquals("添加书签", moreMenuBookmark(reader).getText().toString());
        onMain(() -> moreMenuBookmark(reader).performClick());
        waitFor(reader::isCurrtPagerAddBookmark, "the bookmark on the page");
        assertEquals("删除书签", moreMenuBookmark(reader).getText().toString());
    }

    /** The bookmark entry of the panel that the top menu's 更多 opens. */
    private TextView moreMenuBookmark(ReaderActivity reader) throws Exception {
        // Each call opens the menu again, taps 更多 and builds a new panel from the started intent,
        // so the second call reads the label as it is after the bookmark was added.
        onMain(() -> reader.gestureExtremity(3, ""));
        waitFor(() -> reader.findViewById(R.id.btn_more_read) != null && reader.findViewById(R.id.btn_more_read).isShown(), "the menu");
        onMain(() -> reader.findViewById(R.id.btn_more_read).performClick());
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SocialReadShareActivity> panel = onMain(() -> Robolectric.buildActivity(SocialReadShareActivity.class, more).setup());
        controllers.add(panel);
        return onMain(() -> panel.get().findViewById(com.sellaro.iaashow.R.id.read_share_bookmark));
    }

    // ---- helpers ----

    private ReaderActivity open(String bookId, String chapterId) throws Exception {
        // Only the id and name are set on the book; BookOpener builds the reader's intent from
        // them, and Robolectric records that intent without launching anything.
        ShelfBook book = new ShelfBook();
        book.setBookId(bookId);
        book.setBookName("book " + bookId);
        Application app = RuntimeEnvironment.getApplication();
        BookOpener.openBook(app, book, chapterId, "test");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<ReaderActivity> controller = onMain(() -> Robolectric.buildActivity(ReaderActivity.class, intent).setup());
        controllers.add(controller);
        ReaderActivity reader = controller.get();
        // Returns only once a first page is laid out, so every test starts from a reader that
        // shows something.
        waitFor(() -> page(reader) != null, "the first page of book " + bookId);
        return reader;
    }

    private <T extends android.app.Activity> ActivityController<T> start(Class<T> type) throws Exception {
        // Built without an intent, for screens that need no extras.
        ActivityController<T> controller = onMain(() -> Robolectric.buildActivity(type).setup());
        controllers.add(controller);
        return controller;
    }

    private static ReaderView readerView(ReaderActivity reader) {
        return reader.findViewById(R.id.readView);
    }

    /** The text page shown, null while no chapter is set up. */
    private static ZLTextPage page(ReaderActivity reader) {
        // Until the page controller is ready no chapter is set up, so the current page is not
        // consulted and the method returns null.
        return readerView(reader).isPageControllerReady() ? readerView(reader).getCurrtTextPage() : null;
    }

    /** The page shown when it holds the chapter's text (not an ad page), else null. */
    private static ZLTextPage text(ReaderActivity reader) {
        ZLTextPage page = page(reader);
        // Ad pages have no start cursor, so they map to null here.
        return page != null && page.mStartCursor != null ? page : null;
    }

    private static ZLTextPage lastPage(String chapterId) {
        ChapterPageList list = PageCacheManager.getInstance().getPageList(chapterId);
        // Null when the chapter is not in the page cache; otherwise the page at index pageCount -
        // 1.
        return list == null ? null : list.getPage(list.getPageCount() - 1);
    }

    /** The chapter's laid-out pages that hold its text. */
    private static int textPages(String chapterId) {
        ChapterPageList list = PageCacheManager.getInstance().getPageList(chapterId);
        // Null pages and pages without a start cursor are not counted; a chapter not in the cache
        // gives 0.
        return list == null ? 0 : (int) list.getPages().stream().filter(p -> p != null && p.mStartCursor != null).count();
    }

    private static FBView fbView(ReaderActivity reader) {
        return readerView(reader).getFBView();
    }

    /** A turn as the volume keys make it; the screen draws its frames until the page rests. */
    private void turn(ReaderActivity reader, int direction) throws Exception {
        // Waiting for rest first keeps a new turn from starting in the middle of the previous
        // animation.
        waitFor(() -> !readerView(reader).isAnimationRunning(), "the page at rest");
        onMain(() -> ReaderController.getInstance().turnPage(direction));
        waitFor(() -> !drawn(reader).isAnimationRunning(), "the turn's end");
    }

    /** Turns the way given until the check holds (ad pages may lie between). */
    private void turnUntil(ReaderActivity reader, int direction, Callable<Boolean> check, String what) throws Exception {
        // Up to 8 turns; before each one the check gets 20 steps (2 s of app time). For example,
        // if the check holds after the third turn, the loop stops with i at 3.
        for (int i = 0; i < 8 && !comes(check, 20); i++) {
            turn(reader, direction);
        }
        // The final wait fails the test with the given description if the check never held.
        waitFor(check, what);
    }

    private static ReaderView drawn(ReaderActivity reader) {
        View root = reader.getWindow().getDecorView();
        // The bitmap takes the size of the window's root, so the root must already be laid out
        // with a non-zero width and height, or createBitmap throws.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return readerView(reader);
    }

    /** Lets the app run (its clock moving on) until the check, made on the main thread, holds. */
    private void waitFor(Callable<Boolean> check, String what) throws Exception {
        // 1500 steps of 100 ms give 150 s of app time, and the 10 ms sleeps add about 15 s of real
        // time.
        if (!comes(check, 1500)) {
            throw new AssertionError("never came: " + what);
        }
    }

    /** Whether the check holds within the steps (100 ms of app time each). */
    private static boolean comes(Callable<Boolean> check, int steps) throws Exception {
        for (int i = 0; i < steps; i++) {
            // Moving the clock lets timers and animations fire; the short real sleep gives
            // background threads time to answer before the check runs.
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            Thread.sleep(10);
            if (onMain(check)) {
                return true;
            }
        }
        return false;
    }

    private static <T> T onMain(Callable<T> task) {
        // The list carries the task's result out of the lambda, which cannot assign a local
        // variable; a checked exception is rethrown wrapped in IllegalStateException.
        List<T> result = new ArrayList<>();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            try {
                result.add(task.call());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return result.get(0);
    }

    private static void onMain(Runnable task) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(task);
    }
}
