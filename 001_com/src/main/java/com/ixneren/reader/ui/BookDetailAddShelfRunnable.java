package com.ixneren.reader.ui;

import com.ixneren.reader.book.BookOpener;
import com.ixneren.reader.ui.util.StatisticsManager;

/**
 * Runs after the reward ad closes. It logs the event and downloads the shelf book, reaching the
 * activity through the download listener.
 */
class BookDetailAddShelfRunnable implements Runnable {
    final BookDetailRewardAdListener bookDetailListener;

    BookDetailAddShelfRunnable(BookDetailRewardAdListener bookDetailListener) {
        this.bookDetailListener = bookDetailListener;
    }

    @Override
    public void run() {
        StatisticsManager.getInstance().logBookEvent(bookDetailListener.downloadListener.activity.mShelfBook.getBookId(), "5043", "1-1");
        BookOpener.open(bookDetailListener.downloadListener.activity, bookDetailListener.downloadListener.activity.mShelfBook);
    }
}
