package com.ixneren.reader.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of a book-store child page: loads the first page again with the default
 * filters.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BookStoreChildFragment fragment;

    RefreshListener(BookStoreChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshData();
    }
}
