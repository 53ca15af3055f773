package com.ixneren.reader.index.fragment;

import com.ixneren.reader.index.entity.BookStoreListBean;

import java.util.List;

import lib.data.store.manager.BookStoreDataManager;

/**
 * Answers of the book-store requests for a child page: the first answer brings the filter data,
 * page 1 replaces the list and later pages are appended; an empty first page or a failed one
 * shows the empty view, a failed later page offers a retry.
 */
class DataUpdateListener implements BookStoreDataManager.DataListener {
    final BookStoreChildFragment fragment;

    DataUpdateListener(BookStoreChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBooksLoaded(int page, BookStoreListBean.CateListTwoBean cateInfo,
                              List<BookStoreListBean.DataListBean> books, boolean hasMore) {
        if (fragment.adapter == null) {
            return;
        }
        fragment.dismissLoading();
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
        // the filters the user set stay; only the first answer brings them
        if (cateInfo != null && fragment.cateInfo == null) {
            fragment.cateInfo = cateInfo;
            fragment.bindFilterData();
        }
        fragment.adapter.setBooks(books, page > 1, hasMore);
        if (page <= 1 && (books == null || books.isEmpty())) {
            fragment.showEmptyState(true);
        } else if (page <= 1) {
            fragment.refreshAdsDelayed(true, 300);
        }
    }

    @Override
    public void onLoadFailed(int page, boolean offline) {
        if (fragment.adapter == null) {
            return;
        }
        fragment.dismissLoading();
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
        if (page > 1) {
            // the page that failed is asked for again on the next pull
            fragment.page = page - 1;
            fragment.adapter.setPullLoadingFail();
        } else {
            fragment.showEmptyState(true);
        }
    }
}
