package com.ixneren.reader.index.fragment;

import com.ixneren.reader.ui.view.EmptyView;

/**
 * A tap on the empty view of a book-store child page: shows the loading state and loads the
 * first page again.
 */
class EmptyViewClickListener implements EmptyView.OnEmptyViewClickListener {
    final BookStoreChildFragment fragment;

    EmptyViewClickListener(BookStoreChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        fragment.showLoading();
        fragment.refreshData();
    }
}
