package com.ixneren.dbservice.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.entity.IBook;

import java.util.List;

/**
 * The books on the shelf, one row per book id. Lists come most recently read first.
 */
public class ShelfBookDao extends JsonRowDao<ShelfBook> {

    private static final String BY_LAST_READ = "last_read_time DESC";

    public ShelfBookDao(SQLiteOpenHelper helper) {
        super(helper, "shelf_book", ShelfBook.class);
    }

    @Override
    ContentValues columns(ShelfBook book) {
        ContentValues values = new ContentValues();
        values.put("book_id", book.getBookId());
        values.put("book_type", book.getBookType());
        values.put("group_id", book.getGroupId());
        values.put("last_read_time", book.getLastReadTime());
        return values;
    }

    @Override
    String keyWhere() {
        return "book_id = ?";
    }

    @Override
    String[] keyArgs(ShelfBook book) {
        return new String[]{String.valueOf(book.getBookId())};
    }

    public boolean isExistShelfBook(String bookId) {
        return bookId != null && exists("book_id = ?", bookId);
    }

    /**
     * Adds the book, or replaces the stored one with the same id. A book without an id is ignored.
     */
    public void insertOrUpdateBook(ShelfBook book) {
        if (book != null && !TextUtils.isEmpty(book.getBookId())) {
            insertOrReplace(book);
        }
    }

    /**
     * Copies the reading position (read and last chapter, read time, update count) onto the
     * stored book. Nothing happens when the book is not on the shelf.
     */
    public void updateBookChapter(ShelfBook book) {
        if (book == null) {
            return;
        }
        ShelfBook stored = loadBook(book.getBookId());
        if (stored == null) {
            return;
        }
        stored.setReadChapter(book.getReadChapter());
        stored.setLastChapter(book.getLastChapter());
        if (book.getLastReadTime() != null) {
            stored.setLastReadTime(book.getLastReadTime());
        }
        stored.setUpdateCount(book.getUpdateCount());
        update(stored);
    }

    public List<ShelfBook> loadBooks() {
        return query(null, null, BY_LAST_READ, null);
    }

    public List<ShelfBook> loadIxneRenBooks() {
        return query("book_type = ?", new String[]{String.valueOf(IBook.BookType.Type_IxneRen.ordinal())}, BY_LAST_READ, null);
    }

    /**
     * The most recently read book, or null when no book has a read time.
     */
    public ShelfBook getLastReadBook() {
        return queryFirst("last_read_time > 0", null, BY_LAST_READ);
    }

    public ShelfBook loadBook(String bookId) {
        if (bookId == null) {
            return null;
        }
        return queryFirst("book_id = ?", new String[]{bookId}, null);
    }

    /**
     * Returns true when a book was removed.
     */
    public boolean deleteBook(String bookId) {
        return bookId != null && db().delete(table, "book_id = ?", new String[]{bookId}) > 0;
    }

    /**
     * True when the book sits in the recommended-books group.
     */
    public boolean isRecommendBook(String bookId) {
        return bookId != null && exists("book_id = ? AND group_id = ?", bookId, ShelfBookGroup.RECOMMEND_GROUP_ID);
    }
}
