package com.ixneren.reader.book;

import android.content.Context;
import android.text.TextUtils;

import com.ixneren.dbservice.DBManager;
import com.ixneren.dbservice.aidl.DownloadBookInfo;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.readerapi.network.DownloadManager;

/**
 * Whole-book downloads, as the download buttons of the book detail page and the reader start
 * them: the book goes into the download table (which tells the reader it is kept offline) and a
 * BookDownloadTask on the download queue fetches and stores its chapters.
 */
public class BookOpener {

    /** Downloads the book: marks it downloaded and queues its chapters. */
    public static void open(Context context, ShelfBook book) {
        if (book == null || TextUtils.isEmpty(book.getBookId())) {
            return;
        }
        DBManager db = DBManager.getInstance();
        if (db != null) {
            DownloadBookInfo info = new DownloadBookInfo();
            info.setBookId(book.getBookId());
            db.addDownload(info);
        }
        startDownload(context, book);
    }

    /** Queues the book's chapters; the queue refuses a book it already holds. */
    public static void startDownload(Context context, ShelfBook book) {
        if (context == null || book == null || TextUtils.isEmpty(book.getBookId())) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DownloadManager.getInstance(app).addTask(new BookDownloadTask(app, book));
    }
}
