/*
 * Retry handler for a rankings child page's empty view. It reloads the left-hand classification
 * list from BookRankingsManager for the fragment's bdid. If the list is non-empty and something is
 * selected, it signals load start. For a selected ranking ItemBean, it then requests that
 * ranking's list again from page 1.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.index.entity.BookRankingsClassificationBean.DataBean.ListBean.ItemBean;
import com.ixneren.reader.ui.view.EmptyView;

import data.core.book.controller.BookRankingsManager;

class BookRankingsChildEmptyViewListener implements EmptyView.OnEmptyViewClickListener {
    final BookRankingsChildFragment bookRankingsChildFragment;

    BookRankingsChildEmptyViewListener(BookRankingsChildFragment bookRankingsChildFragment) {
        this.bookRankingsChildFragment = bookRankingsChildFragment;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        // needReload is set first, so the request below passes true.
        this.bookRankingsChildFragment.needReload = true;
        this.bookRankingsChildFragment.leftAdapter.replaceAll(BookRankingsManager.getInstance().getClassifications(this.bookRankingsChildFragment.bdid));
        // Nothing further happens when there are no classifications or no selection.
        if (this.bookRankingsChildFragment.leftAdapter.getItemCount() <= 0) {
            return;
        }
        if (this.bookRankingsChildFragment.selectedItem == null) {
            return;
        }
        if (this.bookRankingsChildFragment.loadHelper != null) {
            this.bookRankingsChildFragment.loadHelper.onLoadStart();
        }
        // Only ItemBean selections send a request; other selected types just get the load-start
        // signal above.
        if (this.bookRankingsChildFragment.selectedItem instanceof ItemBean) {
            // Both page counters are reset to 1 before being passed to requestRankingList.
            this.bookRankingsChildFragment.requestPage = 1;
            this.bookRankingsChildFragment.currentPage = 1;
            BookRankingsManager.getInstance().requestRankingList(false, ((ItemBean) this.bookRankingsChildFragment.selectedItem).getBdid(), this.bookRankingsChildFragment.bdid, this.bookRankingsChildFragment.currentPage, this.bookRankingsChildFragment.requestPage, this.bookRankingsChildFragment.needReload);
        }
    }
}
