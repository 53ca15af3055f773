/*
 * Counts clicks in the clicked table, one row per book, chapter, book type, chapter type and
 * month, since those five columns are its primary key. saveClicked makes sure the row exists and
 * adds one to it, getClickedCount reads it back, and the two clear methods delete the rows of one
 * book or all rows.
 */
package com.ixneren.dbservice.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Click counts per book, chapter, book type, chapter type and month.
 */
public class ClickedDao {

    private static final String KEY = "book_id = ? AND chapter_id = ? AND book_type = ? AND chapter_type = ? AND month = ?";

    private final SQLiteOpenHelper helper;

    public ClickedDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Counts one more click.
     */
    public void saveClicked(String bookId, String chapterId, String bookType, String chapterType, int month) {
        Object[] args = {bookId, chapterId, bookType, chapterType, month};
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // An existing key is ignored, which keeps its count; a first click inserts 0, and the
            // update below raises it to 1.
            db.execSQL("INSERT OR IGNORE INTO clicked (book_id, chapter_id, book_type, chapter_type, month, count)"
                    + " VALUES (?, ?, ?, ?, ?, 0)", args);
            db.execSQL("UPDATE clicked SET count = count + 1 WHERE " + KEY, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int getClickedCount(String bookId, String chapterId, String bookType, String chapterType, int month) {
        String[] args = {bookId, chapterId, bookType, chapterType, String.valueOf(month)};
        Cursor cursor = helper.getWritableDatabase().query("clicked", new String[]{"count"}, KEY, args, null, null, null);
        try {
            // A combination that was never clicked has no row and reads as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void clearClicked(String bookId) {
        helper.getWritableDatabase().delete("clicked", "book_id = ?", new String[]{bookId});
    }

    public void clearAll() {
        helper.getWritableDatabase().delete("clicked", null, null);
    }
}
