/*
 * Robolectric tests of BookDetailActivity for book 1001, served by the Backend started once for
 * the class. Before each test the database is cleared, the shelf reloaded and the three chapter
 * files deleted. Every test then starts from no shelf entry and no downloads. open() builds the
 * page and waits until the server's book and its "目录 · 共3章" row are shown. The tests click rows
 * and buttons and check the intents that were started, the shelf, the stored chapter files and the
 * dialogs. The local helpers onMain, waitFor and find run checks on the main thread and poll until
 * they hold.
 */
package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixneren.dbservice.DBManager;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.readerapi.entity.ReadIntent;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.db.BookDbHelper;
import com.obsalio.bookreader.utils.ChapterPathUtils;
import com.sellaro.iaashow.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The book detail page of 青云剑录 (1001, three chapters in the stand-in's catalogue): the book
 * from the server, its catalogue and bookmarks, add to shelf, read, the download (VIP at once,
 * others after the GDT reward video, no ad the VIP offer) and the ranking row.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BookDetailActivityTest {
    /**
     * The chapter ids of book 1001, used both to delete the files before each test and to check
     * that they are stored.
     */
    private static final String[] CHAPTERS = {"100101", "100102", "100103"};

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void noShelfNoDownloads() {
        // The database is cleared first, then ShelfManager reloads from it, so its in-memory shelf
        // is empty too.
        DBManager.getInstance().clear();
        ShelfManager.getInstance().loadShelf();
        for (String chapter : CHAPTERS) {
            // Removing the files means chaptersStored can only pass on files written during the
            // current test.
            new File(ChapterPathUtils.getIksChapterPath("1001", chapter)).delete();
        }
    }

    private static void onMain(Runnable r) {
        // runOnMainSync blocks the test thread until r has run on the main thread.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(r);
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // A one-element array, because the lambda can only write to an effectively final variable.
        boolean[] ok = new boolean[1];
        // Up to 150 tries. Each failed try moves Robolectric's clock 100 ms and sleeps 100 ms of
        // real time, so delayed main-thread tasks and background threads both advance, for about
        // 15 s at most.
        for (int i = 0; i < 150 && !ok[0]; i++) {
            onMain(() -> ok[0] = condition.getAsBoolean());
            if (!ok[0]) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(100));
                Thread.sleep(100);
            }
        }
        assertTrue(what, ok[0]);
    }

    private static BookDetailActivity open() throws InterruptedException {
        Intent intent = BookDetailActivity.instance(RuntimeEnvironment.getApplication(), "1001", "test");
        BookDetailActivity[] detail = new BookDetailActivity[1];
        // setup() takes the activity through create, start and resume before it is handed out.
        onMain(() -> detail[0] = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get());
        // The catalogue row reads 共3章 only once the three chapters are known, so this wait covers
        // both the book and its catalogue.
        waitFor("the book's details", () -> detail[0].mBook != null && find(detail[0].getWindow().getDecorView(), "目录 · 共3章") != null);
        return detail[0];
    }

    /** The shown TextView with exactly this text, or null. */
    private static TextView find(View view, String text) {
        // Only an exact, full-text match on a shown view counts; the search is depth-first and
        // returns the first hit.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static boolean chaptersStored() {
        for (String chapter : CHAPTERS) {
            // File.length() is 0 for a missing file as well as an empty one, so both count as not
            // stored.
            if (new File(ChapterPathUtils.getIksChapterPath("1001", chapter)).length() == 0) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void showsTheBookFromTheServer() throws Exception {
        BookDetailActivity detail = open();
        View page = detail.getWindow().getDecorView();
        onMain(() -> {
            assertNotNull(find(page, "青云剑录"));
            assertNotNull(find(page, "楚南风"));
            assertNotNull(find(page, "山村少年林远拾得一柄断剑，自此踏上问道之路。宗门试炼、秘境争锋，他以一颗赤子之心，走出属于自己的青云大道。"));
            assertNotNull(find(page, "目录 · 共3章"));
        });
    }

    @Test
    public void catalogueRowListsTheChaptersAndTheBookmarks() throws Exception {
        // A bookmark in chapter 100102 at position 3 is saved before the page opens. The bookmarks
        // tab later shows it as "第4段  100102".
        BookDbHelper.getInstance().saveBookmark("1001", "", "100102", 3, 0);
        BookDetailActivity detail = open();
        onMain(() -> find(detail.getWindow().getDecorView(), "目录 · 共3章").performClick());
        // The click records its intent at once, so it can be taken right away without waiting.
        Intent started = nextStarted();
        assertEquals(ChapterContentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", ((ShelfBook) started.getSerializableExtra("book_data")).getBookId());

        ChapterContentActivity[] catalogue = new ChapterContentActivity[1];
        // The catalogue screen is built from the very intent the detail page started, carrying its
        // book_data.
        onMain(() -> catalogue[0] = Robolectric.buildActivity(ChapterContentActivity.class, started).setup().get());
        View page = catalogue[0].getWindow().getDecorView();
        // The rows are laid out under the title bar, not pushed off the screen by it.
        waitFor("the chapter rows", () -> find(page, "第三章 秘境") != null);
        // Switches the catalogue to its bookmark tab.
        onMain(() -> find(page, "书签").performClick());
        waitFor("the bookmark row", () -> find(page, "第4段  100102") != null);
    }

    @Test
    public void addToShelfThenReadOpensTheReaderAtTheSavedOrFirstChapter() throws Exception {
        BookDetailActivity detail = open();
        onMain(() -> detail.findViewById(R.id.book_detail_add_shelf).performClick());
        // The shelf is updated within the click, so no wait is needed before the check.
        assertEquals("青云剑录", ShelfManager.getInstance().getShelfBook("1001").getBookName());
        onMain(() -> assertEquals("已在书架", ((TextView) detail.findViewById(R.id.book_detail_add_shelf)).getText().toString()));

        onMain(() -> detail.findViewById(R.id.book_detail_read).performClick());
        Intent started = nextStarted();
        assertEquals(ReaderActivity.class.getName(), started.getComponent().getClassName());
        ReadIntent read = (ReadIntent) started.getSerializableExtra(ReaderActivity.CHAPTER_INTENT);
        assertEquals("1001", read.getShelfBook().getBookId());
        // A fresh shelf book with no reading progress is opened with an empty chapter id.
        assertEquals("", read.getChapterId());
    }

    @Test
    public void nonVipDownloadWatchesTheVideoThenStoresEveryChapter() throws Exception {
        BookDetailActivity detail = open();
        onMain(() -> detail.findViewById(R.id.book_detail_to_download_view).performClick());
        // The download click shows a tips dialog, whose bottom-right button confirms the download.
        Dialog tips = ShadowDialog.getLatestDialog();
        onMain(() -> tips.findViewById(R.id.btn_bottom_right).performClick());

        waitFor("every chapter stored", BookDetailActivityTest::chaptersStored);
        assertTrue(DBManager.getInstance().isBookDownloaded("1001"));
        waitFor("the downloaded book on the shelf", () -> ShelfManager.getInstance().getShelfBook("1001") != null);
        // Once the download is done, FrameActivity no longer holds a download state for the book.
        assertNull(FrameActivity.fetchDownloadState("1001"));
    }

    @Test
    public void vipDownloadsAtOnceAndNoAdOffersVip() throws Exception {
        AccountData vip = new AccountData();
        // The account is made VIP before the page opens.
        vip.setIsVip(1);
        GlobalApp.getInstance().setAccount(vip);
        BookDetailActivity detail = open();
        Dialog before = ShadowDialog.getLatestDialog();
        onMain(() -> detail.findViewById(R.id.book_detail_to_download_view).performClick());
        // The same latest dialog as before the click means the VIP download showed no dialog.
        assertTrue(before == ShadowDialog.getLatestDialog());
        waitFor("every chapter stored", BookDetailActivityTest::chaptersStored);

        // The account goes back to non-VIP and the active network is removed. The next download
        // click shows the tips dialog, and confirming ends in the VIP offer fragment instead of a
        // video.
        GlobalApp.getInstance().setAccount(new AccountData());
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        onMain(() -> detail.findViewById(R.id.book_detail_to_download_view).performClick());
        Dialog tips = ShadowDialog.getLatestDialog();
        // A different dialog object means the tips dialog was shown this time.
        assertFalse(before == tips);
        onMain(() -> tips.findViewById(R.id.btn_bottom_right).performClick());
        waitFor("the VIP offer", () -> {
            // The offer is looked up by its fragment tag, and its view must show 开通VIP.
            Fragment offer = detail.getSupportFragmentManager().findFragmentByTag("ReadVipPermissionDialog");
            return offer != null && find(offer.getView(), "开通VIP") != null;
        });
    }

    @Test
    public void rankingRowOpensThatRanking() throws Exception {
        BookDetailActivity detail = open();
        // The ranking row's text names the list and the place.
        onMain(() -> find(detail.getWindow().getDecorView(), "男生人气榜 第1名").performClick());
        Intent started = nextStarted();
        assertEquals(SecondContainerActivity.class.getName(), started.getComponent().getClassName());
        // The started intent names the ranking list through its currentBookRankType and
        // rankClassifyType extras.
        assertEquals("hot", started.getStringExtra("currentBookRankType"));
        assertEquals("1", started.getStringExtra("rankClassifyType"));
    }
}
