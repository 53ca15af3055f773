package com.ixneren.reader.index.fragment;

import com.ixneren.reader.index.entity.BookStoreListBean;
import com.ixneren.reader.ui.view.BookStoreFilterView;

/**
 * A change of the filters of a book-store child page: reports the buttons that changed, takes the
 * new sort, category, state and word count, and loads the first page again.
 */
class FilterCheckListener implements BookStoreFilterView.OnBookStoreCheckedListener {
    final BookStoreChildFragment fragment;

    FilterCheckListener(BookStoreChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBookStoreChecked(int sortType, int typeId, int statusType, int wordCountType, String allLabel) {
        // sortType -1: this page type has no sorting, the current one stays
        int newSort = sortType == -1 ? fragment.sort : sortType;
        String thirdCateName = allLabel;
        if (fragment.cateInfo != null && fragment.cateInfo.getThirdCateList() != null) {
            for (BookStoreListBean.CateListTwoBean.ThirdCateListBean data : fragment.cateInfo.getThirdCateList()) {
                if (data.getId() == typeId) {
                    thirdCateName = data.getName();
                    break;
                }
            }
        }
        // must run before the fields take the new values
        fragment.reportFilterChange(newSort, typeId, statusType, thirdCateName);
        fragment.sort = newSort;
        fragment.thirdCateId = typeId;
        fragment.mState = statusType;
        fragment.wordCountType = wordCountType;
        if (fragment.cateInfo != null) {
            fragment.cateInfo.setSortType(newSort);
            fragment.cateInfo.setThirdCateId(typeId);
            fragment.cateInfo.setBookStatus(statusType);
            fragment.cateInfo.setWordCountType(wordCountType);
        }
        if (fragment.adapter != null) {
            fragment.adapter.setSort(newSort);
        }
        if (fragment.recyclerView != null) {
            fragment.recyclerView.scrollToPosition(0);
        }
        fragment.page = 1;
        fragment.showLoading();
        fragment.loadBookList();
    }
}
