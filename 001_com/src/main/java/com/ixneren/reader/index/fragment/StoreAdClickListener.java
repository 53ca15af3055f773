package com.ixneren.reader.index.fragment;

import android.os.Message;
import android.view.View;

import com.ixneren.ads.view.StoreAdView;

/**
 * A click on a feed ad of a book-store child page: a new ad is asked for that slot at once, and a
 * moment later the clicked one leaves the list (MSG_CLEAR_FEED_ADS), so the user comes back to
 * a fresh ad rather than the one already opened.
 */
class StoreAdClickListener implements StoreAdView.OnAdClickListener {
    private static final long CLEAR_DELAY = 1000;

    final BookStoreChildFragment fragment;

    StoreAdClickListener(BookStoreChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClicked(View view, String advId) {
        fragment.loadAds(advId);
        Message msg = Message.obtain();
        msg.what = BookStoreChildFragment.FragmentHandler.MSG_CLEAR_FEED_ADS;
        msg.obj = advId;
        fragment.handler.sendMessageDelayed(msg, CLEAR_DELAY);
    }
}
