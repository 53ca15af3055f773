/*
 * Base for download threads: each task carries a url, book id, Handler and Context, and
 * DownloadManager matches tasks by the url and book id returned here.
 */
package com.ixneren.readerapi.network;

import android.content.Context;
import android.os.Handler;

public abstract class DownloadTask extends Thread {
    public Handler handler;
    public String url;
    public String bookId;
    DownloadManager manager;
    public Context context;

    public String getUrl() {
        return url;
    }

    public Handler getHandler() {
        return handler;
    }

    public String getBookId() {
        return bookId;
    }

    @Override
    public abstract void run();
}
