/*
 * Exercises DBManager in the Robolectric application. Shelf books go in and come back as JSON
 * strings made and parsed by JsonUtil, pending shelf operations are saved, listed and removed, and
 * the two on-shelf checks are compared. Each test uses its own book ids and finds rows by id
 * rather than by count, so rows that other tests left in the store do not change the outcome.
 */
package com.ixneren.dbservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.ixneren.dbservice.aidl.OperateShelfInfo;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The local data layer through DBManager: shelf books, the on-shelf check, pending shelf operations. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    private DBManager db;

    @Before
    public void setUp() {
        DBManager.init(RuntimeEnvironment.getApplication());
        db = DBManager.getInstance();
    }

    private static ShelfBook book(String id, String name, long lastRead) {
        ShelfBook book = new ShelfBook();
        book.setBookId(id);
        book.setBookName(name);
        book.setLastReadTime(lastRead);
        return book;
    }

    /**
     * Linear search by id that returns null when the id is absent, which makes the caller's next
     * call throw and fail the test.
     */
    private static ShelfBook find(List<ShelfBook> books, String id) {
        for (ShelfBook b : books) {
            if (id.equals(b.getBookId())) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void addedBookComesBackInTheShelfJson() throws Exception {
        // The read times are one minute apart: shelf-1 at now minus 60000 ms, shelf-2 at now.
        long now = System.currentTimeMillis();
        db.addShelfBookJson(JsonUtil.toJson(book("shelf-1", "Old book", now - 60_000)));
        db.addShelfBookJson(JsonUtil.toJson(book("shelf-2", "New book", now)));

        // The anonymous TypeToken subclass keeps the List<ShelfBook> element type for Gson.
        List<ShelfBook> books = JsonUtil.fromJson(db.getShelfBooksJson(), new TypeToken<List<ShelfBook>>() {
        }.getType());
        assertEquals("Old book", find(books, "shelf-1").getBookName());
        assertEquals("New book", find(books, "shelf-2").getBookName());
        assertEquals("New book", JsonUtil.fromJson(db.getShelfBookJson("shelf-2"), ShelfBook.class).getBookName());
        // The last-read book must be the one with the later time, shelf-2.
        assertEquals("shelf-2", JsonUtil.fromJson(db.getLastReadBookJson(), ShelfBook.class).getBookId());
    }

    @Test
    public void pendingOperationIsSavedListedAndRemoved() throws Exception {
        OperateShelfInfo info = new OperateShelfInfo();
        info.setBookId("op-book");
        info.setSyncType("2");
        // The returned row id is also expected to be written back into info.
        long id = db.saveOperateInfo(info);
        assertTrue(id > 0);
        assertEquals(Long.valueOf(id), info.getId());

        OperateShelfInfo listed = null;
        // Scans the whole pending list, since other rows may be present; the last row matching the
        // id wins.
        for (OperateShelfInfo i : db.getPendingOperateInfos()) {
            if (info.getId().equals(i.getId())) {
                listed = i;
            }
        }
        assertNotNull(listed);
        assertEquals("op-book", listed.getBookId());
        assertEquals("2", listed.getSyncType());

        // Removal is given the listed copy rather than the object that was saved.
        db.removeOperateInfos(List.of(listed));
        for (OperateShelfInfo i : db.getPendingOperateInfos()) {
            assertFalse(info.getId().equals(i.getId()));
        }
    }

    @Test
    public void bookIsOnShelfOnlyAfterItWasAdded() throws Exception {
        // Both checks must agree: false before the add and true after it; check-2 is never added.
        assertFalse(db.isBookOnShelf("check-1"));
        assertFalse(db.isOnShelf("check-1"));
        db.addShelfBookJson(JsonUtil.toJson(book("check-1", "Checked", System.currentTimeMillis())));
        assertTrue(db.isBookOnShelf("check-1"));
        assertTrue(db.isOnShelf("check-1"));
        assertFalse(db.isBookOnShelf("check-2"));
    }
}
