/*
 * Receives loaded ranking-list pages for a rankings child fragment and applies them to its book
 * adapter. Results are ignored once the activity is gone or finishing, when the selection is not
 * an ItemBean, or when the bdid does not match the selected ranking. A matching result ends the
 * loading indicator and records the page. It then replaces or appends the adapter items and
 * finally calls the fragment's onDataLoaded.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.index.entity.BookRankingsClassificationBean.DataBean.ListBean.ItemBean;
import com.ixneren.reader.index.entity.BookRankingsListBean.DataBean.DataListBean;
import com.ixneren.reader.ui.util.StatisticsManager;

import java.util.List;

import data.core.book.controller.BookRankingsManager;

class BookRankingsChildRequestCallback extends BookRankingsManager.RankingListCallback {
    final BookRankingsChildFragment bookRankingsChildFragment;

    BookRankingsChildRequestCallback(BookRankingsChildFragment bookRankingsChildFragment) {
        this.bookRankingsChildFragment = bookRankingsChildFragment;
    }

    @Override
    public void onRankingListLoaded(int page, List<DataListBean> list, boolean loadMore, boolean requestPageIsLoadMore, long bdid, boolean isNet) {
        super.onRankingListLoaded(page, list, loadMore, requestPageIsLoadMore, bdid, isNet);
        if (this.bookRankingsChildFragment.getActivity() == null || this.bookRankingsChildFragment.getActivity().isFinishing()) {
            return;
        }
        if (this.bookRankingsChildFragment.selectedItem == null || !(this.bookRankingsChildFragment.selectedItem instanceof ItemBean)) {
            return;
        }
        ItemBean itemBean = (ItemBean) this.bookRankingsChildFragment.selectedItem;
        // ignore results for a ranking that is no longer selected
        if (itemBean.getBdid() == bdid) {
            // An analytics item event with fixed codes is logged only for a non-null network
            // result where loadMore is true and requestPageIsLoadMore is false.
            if (list != null && loadMore && !requestPageIsLoadMore && isNet) {
                StatisticsManager.getInstance().logItemEvent(String.valueOf(itemBean.getBdid()), "2410", "2-1", itemBean.getName());
            }
            if (this.bookRankingsChildFragment.loadHelper != null) {
                this.bookRankingsChildFragment.loadHelper.onLoadFinish();
            }
            this.bookRankingsChildFragment.currentPage = page;
            // A result that is not a load-more replaces the list, so the adapter is cleared first;
            // load-more results are appended to what is already shown.
            if (!requestPageIsLoadMore) {
                this.bookRankingsChildFragment.bookAdapter.clear();
            }
            if (list == null || list.isEmpty()) {
                // For a load-more, a null list marks the pull-load as failed and an empty list
                // disables further pull loading. On a fresh load, a null or empty list leaves the
                // cleared adapter empty.
                if (requestPageIsLoadMore) {
                    if (list == null) {
                        this.bookRankingsChildFragment.bookAdapter.setPullLoadingFail();
                    } else {
                        this.bookRankingsChildFragment.bookAdapter.disablePullLoading();
                    }
                }
            } else {
                this.bookRankingsChildFragment.bookAdapter.addAll(list);
            }
            this.bookRankingsChildFragment.onDataLoaded();
        }
    }
}
