/*
 * Records books whose download was started in download_book, one JSON row per book id. Writes,
 * loads and deletes come from JsonRowDao, and isExist answers whether a book has a row.
 */
package com.ixneren.dbservice.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixneren.dbservice.aidl.DownloadBookInfo;

/**
 * Books whose download was started, one row per book id.
 */
public class DownloadBookInfoDao extends JsonRowDao<DownloadBookInfo> {

    public DownloadBookInfoDao(SQLiteOpenHelper helper) {
        super(helper, "download_book", DownloadBookInfo.class);
    }

    @Override
    ContentValues columns(DownloadBookInfo info) {
        ContentValues values = new ContentValues();
        values.put("book_id", info.getBookId());
        return values;
    }

    @Override
    String keyWhere() {
        return "book_id = ?";
    }

    @Override
    String[] keyArgs(DownloadBookInfo info) {
        return new String[]{String.valueOf(info.getBookId())};
    }

    public boolean isExist(String bookId) {
        // A null id answers false without querying.
        return bookId != null && exists("book_id = ?", bookId);
    }
}
