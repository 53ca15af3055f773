/*
 * Keeps chapter download tasks in the chapter_download_task table through JsonRowDao, which gets
 * the table name and entity class. columns gives a row's book and chapter ids, keyWhere with
 * keyArgs picks out one task's row, and getDownloadTasks lists one book's tasks ordered by rowid.
 */
package com.ixneren.dbservice.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixneren.dbservice.entity.ChapterDownloadTask;

import java.util.List;

/**
 * Chapters queued for download, one row per book and chapter.
 */
public class ChapterDownloadTaskDao extends JsonRowDao<ChapterDownloadTask> {

    public ChapterDownloadTaskDao(SQLiteOpenHelper helper) {
        super(helper, "chapter_download_task", ChapterDownloadTask.class);
    }

    @Override
    ContentValues columns(ChapterDownloadTask task) {
        ContentValues values = new ContentValues();
        values.put("book_id", task.getBookId());
        values.put("chapter_id", task.getChapterId());
        return values;
    }

    @Override
    String keyWhere() {
        return "book_id = ? AND chapter_id = ?";
    }

    /**
     * The values must follow the placeholder order of keyWhere: book id first, then chapter id.
     */
    @Override
    String[] keyArgs(ChapterDownloadTask task) {
        return new String[]{String.valueOf(task.getBookId()), String.valueOf(task.getChapterId())};
    }

    public List<ChapterDownloadTask> getDownloadTasks(String bookId) {
        return query("book_id = ?", new String[]{bookId}, "rowid", null);
    }
}
