/*
 * Keeps one last-read record per book and any number of bookmarks in a local SQLite database,
 * through a single lazily built instance. Callers pass record numbers as strings, and toInt turns
 * them into integers with fallbacks. Both tables are read back through readRecord into
 * ReaderRecordInfo objects. queryRecord answers on the calling thread, while queryBookmarks reads
 * on the calling thread and then posts the list to the main thread. Callers therefore choose the
 * thread that does the disk access.
 */
package com.obsalio.bookreader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.ReaderRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读器本地数据库：每本书的阅读记录（最后阅读位置）和书签。
 * Records are keyed by book id; the numbers arrive as text from ReadRecordHelper.
 */
public class BookDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "book_reader.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_RECORD = "read_record";
    private static final String TABLE_BOOKMARK = "bookmark";

    /**
     * volatile, so a thread that sees a non-null instance in getInstance also sees it fully
     * constructed.
     */
    private static volatile BookDbHelper instance;

    /**
     * Bound to the main looper; queryBookmarks uses it to deliver bookmark lists on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Double-checked locking. The unsynchronized check keeps later calls cheap, and the second
     * check inside the lock stops two threads that both saw null from building two helpers.
     * ReadApplication.getContext must already return a context on the first call.
     */
    public static BookDbHelper getInstance() {
        if (instance == null) {
            synchronized (BookDbHelper.class) {
                if (instance == null) {
                    instance = new BookDbHelper(ReadApplication.getContext());
                }
            }
        }
        return instance;
    }

    private BookDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // book_id is the primary key, so the record table holds at most one row per book;
        // saveRecord relies on this to replace older rows.
        db.execSQL("CREATE TABLE " + TABLE_RECORD + " (book_id TEXT PRIMARY KEY, volume_id TEXT, chapter_id TEXT,"
                + " paragraph_index INTEGER, element_index INTEGER, position INTEGER, update_time INTEGER)");
        // There is no key here because a book can have many bookmarks; saveBookmark removes a
        // duplicate at the same place itself.
        db.execSQL("CREATE TABLE " + TABLE_BOOKMARK + " (book_id TEXT, volume_id TEXT, chapter_id TEXT,"
                + " paragraph_index INTEGER, element_index INTEGER, create_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the last read position of a book, replacing the previous one. */
    public void saveRecord(String bookId, String volumeId, String chapterId, String paragraphIndex,
                           String elementIndex, String position) {
        // Without a book id there is no key to store under, so nothing is written.
        if (bookId == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("book_id", bookId);
        values.put("volume_id", volumeId);
        values.put("chapter_id", chapterId);
        // Unparseable text falls back to a default: a paragraph of "abc" becomes 0, and a null or
        // "" position becomes -1, the same value ReaderRecordInfo holds when no position is set.
        values.put("paragraph_index", toInt(paragraphIndex, 0));
        values.put("element_index", toInt(elementIndex, 0));
        values.put("position", toInt(position, -1));
        values.put("update_time", System.currentTimeMillis());
        // CONFLICT_REPLACE on the book_id key swaps the old row for the new one. A second save for
        // book "b1" leaves one row with the newer update_time.
        getWritableDatabase().insertWithOnConflict(TABLE_RECORD, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The last read position of a book, or null when none is stored. */
    public ReaderRecordInfo getRecord(String bookId) {
        if (bookId == null) {
            return null;
        }
        Cursor cursor = getReadableDatabase().query(TABLE_RECORD, null, "book_id = ?", new String[]{bookId},
                null, null, null);
        try {
            // The book_id key means at most one row matches. The cursor is closed in finally, even
            // when readRecord throws on a missing column.
            return cursor.moveToFirst() ? readRecord(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Hands the stored record of a book (or null) to the callback.
     * fromSp asks for the locally stored copy, which is the only one this helper keeps.
     */
    public void queryRecord(String bookId, boolean fromSp, RecordQueryCallback callback) {
        // The lookup runs synchronously, so the callback fires on the caller's thread. A null
        // callback skips the query as well.
        if (callback != null) {
            callback.onRecordLoaded(getRecord(bookId));
        }
    }

    public void deleteBookRecord(String bookId) {
        if (bookId != null) {
            getWritableDatabase().delete(TABLE_RECORD, "book_id = ?", new String[]{bookId});
        }
    }

    /** Drops every stored reading record. */
    public void clearBooks() {
        getWritableDatabase().delete(TABLE_RECORD, null, null);
    }

    /** Adds a bookmark at a paragraph of a chapter; an older mark at the same place is replaced. */
    public void saveBookmark(String bookId, String volumeId, String chapterId, int paragraphIndex, int elementIndex) {
        // A bookmark needs a chapter to point at, so both ids are required; volumeId may be null.
        if (bookId == null || chapterId == null) {
            return;
        }
        // Deleting first keeps one bookmark per book, volume, chapter and paragraph. Marking
        // paragraph 5 twice leaves one row with the newer create_time.
        deleteBookmark(bookId, volumeId, chapterId, String.valueOf(paragraphIndex));
        ContentValues values = new ContentValues();
        values.put("book_id", bookId);
        // String.valueOf turns a null volume id into the text "null". deleteBookmark converts it
        // the same way, so such marks can still be matched and removed.
        values.put("volume_id", String.valueOf(volumeId));
        values.put("chapter_id", chapterId);
        values.put("paragraph_index", paragraphIndex);
        values.put("element_index", elementIndex);
        values.put("create_time", System.currentTimeMillis());
        getWritableDatabase().insert(TABLE_BOOKMARK, null, values);
    }

    public void deleteBookmark(String bookId, String volumeId, String chapterId, String paragraphIndex) {
        // The paragraph index goes through toInt and back to text, so "07" matches a stored 7 and
        // unparseable text matches paragraph 0. Null ids are matched as the text "null", just as
        // saveBookmark writes them.
        getWritableDatabase().delete(TABLE_BOOKMARK,
                "book_id = ? AND volume_id = ? AND chapter_id = ? AND paragraph_index = ?",
                new String[]{String.valueOf(bookId), String.valueOf(volumeId), String.valueOf(chapterId),
                        String.valueOf(toInt(paragraphIndex, 0))});
    }

    /** Hands the bookmarks of a book, newest first, to the callback on the main thread. */
    public void queryBookmarks(String bookId, final BookmarkListCallback callback) {
        // The list is read before the callback check, on the calling thread; only the delivery
        // moves to the main thread.
        final List<ReaderRecordInfo> list = getBookmarks(bookId);
        if (callback != null) {
            mainHandler.post(() -> callback.onBookmarksLoaded(list));
        }
    }

    /** The bookmarks of a book, newest first, read on the calling thread. */
    public List<ReaderRecordInfo> getBookmarks(String bookId) {
        final List<ReaderRecordInfo> list = new ArrayList<>();
        // create_time DESC puts the newest mark first, and a null book id is queried as the text
        // "null". An empty result gives an empty list, not null.
        Cursor cursor = getReadableDatabase().query(TABLE_BOOKMARK, null, "book_id = ?",
                new String[]{String.valueOf(bookId)}, null, null, "create_time DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(readRecord(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static ReaderRecordInfo readRecord(Cursor cursor) {
        ReaderRecordInfo info = new ReaderRecordInfo();
        info.setBookId(cursor.getString(cursor.getColumnIndexOrThrow("book_id")));
        info.setVolumeId(cursor.getString(cursor.getColumnIndexOrThrow("volume_id")));
        info.setChapterId(cursor.getString(cursor.getColumnIndexOrThrow("chapter_id")));
        info.setParagraphIndex(cursor.getInt(cursor.getColumnIndexOrThrow("paragraph_index")));
        info.setElementIndex(cursor.getInt(cursor.getColumnIndexOrThrow("element_index")));
        // Only the record table has a position column. For bookmark rows, getColumnIndex returns
        // -1 and the info keeps its default position of -1.
        int positionColumn = cursor.getColumnIndex("position");
        if (positionColumn >= 0) {
            info.setPosition(cursor.getInt(positionColumn));
        }
        return info;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text and for
     * values beyond int range, so all of these return the fallback.
     */
    private static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public interface RecordQueryCallback {
        void onRecordLoaded(ReaderRecordInfo readerRecordInfo);
    }

    /**
     * An abstract class rather than an interface, so implementers must subclass it. queryBookmarks
     * calls onBookmarksLoaded on the main thread.
     */
    public abstract static class BookmarkListCallback {
        protected abstract void onBookmarksLoaded(List<ReaderRecordInfo> bookmarks);
    }
}
