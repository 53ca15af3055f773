/*
 * Retry handler for the rankings screen's empty view: it shows the loading state and asks
 * BookRankingsManager to load the classifications again, passing false.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.ui.view.EmptyView;

import data.core.book.controller.BookRankingsManager;

class BookRankingsEmptyViewListener implements EmptyView.OnEmptyViewClickListener {
    final BookRankingsFragment bookRankingsFragment;

    BookRankingsEmptyViewListener(BookRankingsFragment bookRankingsFragment) {
        this.bookRankingsFragment = bookRankingsFragment;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType emptyViewType) {
        this.bookRankingsFragment.showLoading();
        BookRankingsManager.getInstance().loadClassifications(false);
    }
}
