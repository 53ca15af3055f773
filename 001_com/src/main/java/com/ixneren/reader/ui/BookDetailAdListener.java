/*
 * Connects ad events to the book detail activity. The ad checks whether the screen is resumed
 * through the activity's isResume flag, and close and show events call onClosedAd and showAd.
 */
package com.ixneren.reader.ui;

import com.ixneren.ads.listener.AdEventListener;

class BookDetailAdListener implements AdEventListener {

    final BookDetailActivity activity;

    BookDetailAdListener(BookDetailActivity owner) {
        this.activity = owner;
    }

    @Override
    public boolean isResumed() {
        return activity.isResume;
    }

    @Override
    public void onClosed() {
        activity.onClosedAd();
    }

    @Override
    public void onShow() {
        activity.showAd();
    }
}
