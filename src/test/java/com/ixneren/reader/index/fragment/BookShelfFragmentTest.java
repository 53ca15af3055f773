/*
 * Drives the bookshelf tab inside a FrameActivity under Robolectric while the local backend
 * answers requests. Each test starts from an empty database, a reloaded ShelfManager and no
 * selected books. It puts books in through ShelfManager, starts the frame and polls until the grid
 * shows the tiles it expects, found by the text of their name view. Clicks and checks run on the
 * main thread through onMain, and waitFor advances the fake clock between rounds. The cloud test
 * reads the server's shelf over HTTP to see what the app uploaded and whether a clean start gets
 * it back.
 */
package com.ixneren.reader.index.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.dbservice.DBManager;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.ImportLocalBookActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.util.ShelfSelectUtil;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.sellaro.iaashow.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** The bookshelf tab: its grid, open, groups, manage and delete, more menu, import, cloud sync and ad tile. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BookShelfFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void emptyShelf() {
        // Order matters: the database is cleared before loadShelf reloads the in-memory shelf from
        // it, and the static selection list, which outlives each test, is emptied as well.
        DBManager.getInstance().clear();
        ShelfManager.getInstance().loadShelf();
        ShelfSelectUtil.selectedBooks.clear();
    }

    /**
     * Blocks until the main thread has run r.
     */
    private static void onMain(Runnable r) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(r);
    }

    /**
     * The condition is read on the main thread, where the views live. There are up to 100 rounds,
     * each failed one advancing the fake clock 100 ms and sleeping 100 ms, so about 10 s pass
     * before the assertion fails.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        boolean[] ok = new boolean[1];
        for (int i = 0; i < 100 && !ok[0]; i++) {
            onMain(() -> ok[0] = condition.getAsBoolean());
            if (!ok[0]) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(100));
                Thread.sleep(100);
            }
        }
        assertTrue(what, ok[0]);
    }

    /**
     * frameType goes to FrameActivity.instance; the controller is returned so a test can drive the
     * activity's lifecycle later.
     */
    private static ActivityController<FrameActivity> startFrame(int frameType) {
        Intent intent = FrameActivity.instance(RuntimeEnvironment.getApplication(), frameType);
        Object[] controller = new Object[1];
        onMain(() -> controller[0] = Robolectric.buildActivity(FrameActivity.class, intent).setup());
        @SuppressWarnings("unchecked")
        ActivityController<FrameActivity> frame = (ActivityController<FrameActivity>) controller[0];
        return frame;
    }

    private static BookShelfFragment shelf(FrameActivity frame) {
        // Tab fragments are tagged "tab" plus the tab constant.
        return (BookShelfFragment) frame.getSupportFragmentManager().findFragmentByTag("tab" + FrameActivity.TAB_SHELF);
    }

    private static ShelfBook book(String id, String name) {
        ShelfBook book = new ShelfBook();
        book.setBookId(id);
        book.setBookName(name);
        book.setCustomBookType(IBook.BookType.Type_IxneRen);
        return book;
    }

    /** The tile of the shelf grid showing this name, or null. */
    private static View tile(FrameActivity frame, String name) {
        // Only attached children are scanned, so a tile not yet bound or scrolled away counts as
        // absent.
        RecyclerView list = frame.findViewById(R.id.shelf_book_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a name view are skipped by the null check.
            TextView text = list.getChildAt(i).findViewById(R.id.txt_book_name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(FrameActivity frame, View tile, int id) {
        return ((TextView) tile.findViewById(id)).getText().toString();
    }

    @Test
    public void shelfListsItsBooksAndATapOpensTheReader() throws Exception {
        ShelfManager.getInstance().addBook(book("1001", "青云剑录"), "详情页");
        ShelfManager.getInstance().addBook(book("2001", "锦绣嫡女"), "search_results");
        FrameActivity frame = startFrame(-1).get();
        waitFor("both books on the shelf", () -> tile(frame, "青云剑录") != null && tile(frame, "锦绣嫡女") != null);
        // A book that has never been read shows the unread label.
        onMain(() -> assertEquals("未读过", text(frame, tile(frame, "青云剑录"), R.id.txt_read_chapter)));

        onMain(() -> tile(frame, "青云剑录").performClick());
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), started.getComponent().getClassName());
        // The started reader intent carries a ReadIntent whose shelf book must be the tapped one.
        assertEquals("1001", ((ReadIntent) started.getSerializableExtra(ReaderActivity.CHAPTER_INTENT)).getShelfBook().getBookId());
    }

    /** The tiles' text measured as a phone measures it, so a long chapter name takes two lines. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRowWithATwoLineChapterNameIsLaidOutAgain() throws Exception {
        ShelfManager.getInstance().addBook(book("1002", "都市最强医仙"), "详情页");
        ShelfManager.getInstance().addBook(book("2001", "锦绣嫡女"), "详情页");
        ShelfBook read = book("1001", "青云剑录");
        // Of the three books, only 1001 has a chapter name, and it is long enough to wrap.
        read.setReadChapter("第二章 山门之外风雪夜归人");
        ShelfManager.getInstance().addBook(read, "详情页");
        FrameActivity frame = startFrame(-1).get();
        RecyclerView list = frame.findViewById(R.id.shelf_book_list);
        waitFor("the ad tile and the books", () -> list.getAdapter().getItemViewType(0) == com.ixneren.reader.ui.view.ShelfBooksGridAdatper.TYPE_AD
                && tile(frame, "青云剑录") != null);
        onMain(() -> assertEquals(2, ((TextView) tile(frame, "青云剑录").findViewById(R.id.txt_read_chapter)).getLineCount()));

        // the shelf refreshed binds its tiles again, now with their measured lines
        onMain(() -> shelf(frame).refresh());
        // the row (the ad tile and two books) is flagged: the rebind is posted, after this layout
        Thread.sleep(1000);
        // Waiting until the layout pass is over keeps the check off a half-laid-out list.
        waitFor("the tiles bound again", () -> !list.isComputingLayout() && tile(frame, "青云剑录") != null && tile(frame, "锦绣嫡女") != null);
    }

    @Test
    public void longPressPicksABookAndDeleteTakesItOff() throws Exception {
        ShelfManager.getInstance().addBook(book("1001", "青云剑录"), "详情页");
        ShelfManager.getInstance().addBook(book("1002", "都市最强医仙"), "详情页");
        FrameActivity frame = startFrame(-1).get();
        waitFor("the book on the shelf", () -> tile(frame, "都市最强医仙") != null);
        View delete = frame.findViewById(R.id.shelf_delete_view);

        // A long press enters select mode with the pressed book checked and shows the delete bar.
        onMain(() -> tile(frame, "都市最强医仙").performLongClick());
        waitFor("select mode", () -> delete.getVisibility() == View.VISIBLE
                && tile(frame, "都市最强医仙").findViewById(R.id.book_select_checkbox).isSelected());
        onMain(delete::performClick);
        // The confirmation is a child fragment of the shelf tagged delete_shelf_book, and its sure
        // button confirms.
        waitFor("the delete dialog", () -> shelf(frame).getChildFragmentManager().findFragmentByTag("delete_shelf_book") != null);
        onMain(() -> shelf(frame).getChildFragmentManager().findFragmentByTag("delete_shelf_book")
                .getView().findViewById(R.id.ygz_common_bottom_sure).performClick());

        // After deletion select mode ends, so the delete bar hides.
        waitFor("the book gone", () -> tile(frame, "都市最强医仙") == null && delete.getVisibility() == View.GONE);
        // Only the picked book leaves; 1001 stays.
        assertNull(ShelfManager.getInstance().getShelfBook("1002"));
        assertNotNull(ShelfManager.getInstance().getShelfBook("1001"));
    }

    @Test
    public void aGroupTileOpensItsBooks() throws Exception {
        ShelfBookGroup group = new ShelfBookGroup();
        group.setGroupId("g1");
        group.setGroupName("玄幻");
        // The group is stored before any book names it.
        DBManager.getInstance().addGroupJson(JsonUtil.toJson(group));
        ShelfBook grouped = book("1001", "青云剑录");
        grouped.setGroupId("g1");
        ShelfManager.getInstance().addBook(grouped, "详情页");
        ShelfManager.getInstance().addBook(book("2001", "锦绣嫡女"), "详情页");
        FrameActivity frame = startFrame(-1).get();
        // The grouped book is hidden at the top level and shown through its group tile instead.
        waitFor("the group tile", () -> tile(frame, "玄幻") != null && tile(frame, "青云剑录") == null);
        // The group label counts its one book.
        onMain(() -> assertEquals("共1本", text(frame, tile(frame, "玄幻"), R.id.tv_group_number)));

        onMain(() -> tile(frame, "玄幻").performClick());
        // Inside the group, only its own book shows.
        waitFor("the group's books", () -> tile(frame, "青云剑录") != null && tile(frame, "锦绣嫡女") == null);
        // The title's left view leads back to the top level.
        onMain(() -> frame.findViewById(R.id.title_left_view).performClick());
        waitFor("the shelf again", () -> tile(frame, "玄幻") != null && tile(frame, "锦绣嫡女") != null);
    }

    @Test
    public void moreMenuManagesAndImports() throws Exception {
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FrameActivity frame = startFrame(-1).get();
        View more = frame.findViewById(R.id.title_right_view);
        waitFor("the more action", () -> more.getVisibility() == View.VISIBLE);
        ListView[] items = new ListView[1];
        // Clicking and reading happen in one main-thread run, so the latest popup window is the
        // one just opened.
        onMain(() -> {
            more.performClick();
            items[0] = app.getLatestPopupWindow().getContentView().findViewById(R.id.shelf_more_listview);
        });
        waitFor("four items", () -> items[0].getAdapter().getCount() == 4);

        // Item 1 starts the import screen and item 0 enters select mode; performItemClick needs no
        // view here.
        onMain(() -> items[0].performItemClick(null, 1, 1));
        assertEquals(ImportLocalBookActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        onMain(() -> items[0].performItemClick(null, 0, 0));
        waitFor("select mode", () -> frame.findViewById(R.id.shelf_delete_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void importPutsAFileOnTheShelfAsItsType() throws Exception {
        // The file holds only four bytes of text, and the test expects its name and type from the
        // file name: 山海 from 山海.epub.
        File epub = new File(Environment.getExternalStorageDirectory(), "books/山海.epub");
        epub.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(epub)) {
            writer.write("epub");
        }
        Object[] activity = new Object[1];
        // The import screen is built on its own, not through the shelf menu.
        onMain(() -> activity[0] = Robolectric.buildActivity(ImportLocalBookActivity.class).setup().get());
        ListView list = ((ImportLocalBookActivity) activity[0]).findViewById(R.id.import_local_list);
        waitFor("the file found", () -> list.getAdapter().getCount() == 1);
        onMain(() -> list.performItemClick(null, 0, 0));

        // Imported books are looked up by the file's absolute path.
        ShelfBook book = ShelfManager.getInstance().getShelfBook(epub.getAbsolutePath());
        assertEquals("山海", book.getBookName());
        // The stored type is compared as the enum's ordinal.
        assertEquals(IBook.BookType.Type_Epub.ordinal(), book.getBookType());
    }

    @Test
    public void shelfAdIsTheFirstTile() throws Exception {
        FrameActivity frame = startFrame(-1).get();
        RecyclerView list = frame.findViewById(R.id.shelf_book_list);
        // On an empty shelf the adapter still holds two items, the first being the ad.
        waitFor("the GG-81 ad tile", () -> list.getAdapter().getItemCount() == 2
                && list.getAdapter().getItemViewType(0) == com.ixneren.reader.ui.view.ShelfBooksGridAdatper.TYPE_AD);
    }

    private static JsonArray cloudShelf(long uid) throws Exception {
        // The backend's host comes from a system property, and the uid header picks whose cloud
        // shelf is returned.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(Backend.HOST_PROPERTY) + "/api/shelf/cloud").openConnection();
        connection.setRequestProperty("uid", String.valueOf(uid));
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            // The books array sits under data in the response.
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("books");
        }
    }

    private static JsonObject cloudBook(long uid, String bookId) throws Exception {
        // The cloud shelf is fetched again for each size check and each element.
        for (int i = 0; i < cloudShelf(uid).size(); i++) {
            JsonObject book = cloudShelf(uid).get(i).getAsJsonObject();
            if (bookId.equals(book.get("bookId").getAsString())) {
                return book;
            }
        }
        return null;
    }

    @Test
    public void cloudShelfFollowsTheSignedInUser() throws Exception {
        // the me tab installs the server's device account
        ActivityController<FrameActivity> first = startFrame(4);
        waitFor("an account", () -> GlobalApp.getInstance().getAccount() != null);
        // This uid is used for every cloud request below.
        long uid = GlobalApp.getInstance().getAccount().getId();
        ShelfManager.getInstance().addBook(book("1001", "青云剑录"), "详情页");
        ShelfManager.getInstance().addBook(book("1002", "都市最强医仙"), "详情页");
        // Switching to the shelf tab is expected to upload both books.
        onMain(() -> first.get().setCurrentView(FrameActivity.TAB_SHELF));
        // Request failures count as "not yet", so the wait keeps polling.
        waitFor("both books uploaded", () -> {
            try {
                return cloudShelf(uid).size() == 2;
            } catch (Exception e) {
                return false;
            }
        });

        // Progress at chapter 1001-2, paragraph 3, must reach the cloud entry of book 1001.
        ReaderRecordInfo record = new ReaderRecordInfo();
        record.setBookId("1001");
        record.setChapterId("1001-2");
        record.setParagraphIndex(3);
        onMain(() -> ReadApplication.getReaderController().saveReadProgress(record, "1001"));
        waitFor("the reading position uploaded", () -> {
            try {
                JsonObject cloud = cloudBook(uid, "1001");
                return cloud.has("chapterId") && cloud.get("chapterId").getAsString().equals("1001-2");
            } catch (Exception e) {
                return false;
            }
        });
        onMain(() -> {
            // Selecting the book and calling deleteSelected directly skips the dialog.
            ShelfSelectUtil.selectedBooks.add(ShelfManager.getInstance().getShelfBook("1002"));
            shelf(first.get()).deleteSelected();
        });
        waitFor("the deleted book gone from the cloud", () -> {
            try {
                return cloudShelf(uid).size() == 1 && cloudBook(uid, "1001") != null;
            } catch (Exception e) {
                return false;
            }
        });
        // The first frame is torn down before the clean start.
        onMain(() -> first.pause().stop().destroy());

        // a clean app signed in to the same account gets the cloud shelf back
        DBManager.getInstance().clear();
        // The sync timestamp file is removed too, so the restart has no record of an earlier sync.
        new File(GlobalConstants.SYNC_TIMESTAMP_FILE).delete();
        ShelfManager.getInstance().loadShelf();
        // The local shelf is empty before the second frame syncs.
        assertNull(ShelfManager.getInstance().getShelfBook("1001"));
        FrameActivity second = startFrame(-1).get();
        // Only 1001 comes back, since 1002 was deleted from the cloud.
        waitFor("the cloud shelf restored", () -> tile(second, "青云剑录") != null && tile(second, "都市最强医仙") == null);
        // The reading position is restored locally from the cloud.
        assertEquals("1001-2", com.obsalio.bookreader.utils.ReadRecordHelper.getRecord("1001").getChapterId());
    }
}
