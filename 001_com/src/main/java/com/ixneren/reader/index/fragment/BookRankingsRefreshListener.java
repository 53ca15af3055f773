/*
 * Pull-to-refresh handler for the rankings screen. While the loading view is visible it reloads
 * the classifications; otherwise it delegates to the current child fragment's refresh. With no
 * child and no visible loading view, nothing happens.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import data.core.book.controller.BookRankingsManager;

class BookRankingsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BookRankingsFragment bookRankingsFragment;

    BookRankingsRefreshListener(BookRankingsFragment bookRankingsFragment) {
        this.bookRankingsFragment = bookRankingsFragment;
    }

    @Override
    public void onRefresh() {
        // while the loading view is shown the classifications themselves are reloaded
        if (this.bookRankingsFragment.loadingView.getVisibility() == 0) {
            BookRankingsManager.getInstance().loadClassifications(false);
        } else if (this.bookRankingsFragment.childFragment != null) {
            this.bookRankingsFragment.childFragment.refresh();
        }
    }
}
