package com.ixneren.reader.ui;

import com.ixneren.reader.book.BookOpener;
import com.ixneren.reader.ui.util.StatisticsManager;

class ShelfBookRunnable implements Runnable  {

    final BookDetailActivity activity;

    ShelfBookRunnable(BookDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The event is logged before the book's download starts; mShelfBook must be set when this
     * runs.
     */
    @Override
    public void run() {
        StatisticsManager.getInstance().logEvent(activity.mShelfBook.getBookId(), "5043", "1-1");
        BookOpener.open(activity, activity.mShelfBook);
    }
}
