/*
 * Handles taps in a rankings child fragment's left-hand list, whose entries may be ranking
 * ItemBeans or book-stack DataDTOs. A ranking item resets paging and requests its list through
 * BookRankingsManager. A book-stack item fills the book adapter directly from its embedded data
 * list. One ranking, matched by its name literal, opens a separate frame instead. Each handled
 * branch records the click with EventTracker.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.index.adapter.BookRankingsLeftAdapter;
import com.ixneren.reader.index.entity.BookRankingsClassificationBean.DataBean.ListBean.ItemBean;
import com.ixneren.reader.index.entity.BookStackClassificationBean.DataDTO;
import com.ixneren.reader.index.entity.BookStackClassificationBean.DataListDTO;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.util.EventTracker;

import java.util.List;

import data.core.book.controller.BookRankingsManager;

class BookRankingsLeftItemClickListener implements BookRankingsLeftAdapter.OnItemClickListener {
    final BookRankingsChildFragment bookRankingsChildFragment;

    BookRankingsLeftItemClickListener(BookRankingsChildFragment bookRankingsChildFragment) {
        this.bookRankingsChildFragment = bookRankingsChildFragment;
    }

    @Override
    public void onItemClick(int position) {
        Object itemBean = this.bookRankingsChildFragment.leftAdapter.getItem(position);
        // A position with no item does nothing at all, not even a selection change.
        if (itemBean == null) {
            return;
        }
        // this ranking opens its own page instead of a list
        if (itemBean instanceof ItemBean && "必读榜".equals(((ItemBean) itemBean).getName())) {
            IntentNavigator.openFrameWithArg(this.bookRankingsChildFragment.getActivity(), "必读榜");
            EventTracker.getInstance().trackEvent("RankingListPageClick", ((ItemBean) itemBean).getName());
            return;
        }
        // The selection is stored for every non-null item, including types that neither branch
        // below handles. The request callback later compares result bdids against this selection.
        this.bookRankingsChildFragment.selectedItem = itemBean;
        if (itemBean instanceof ItemBean) {
            ItemBean ranking = (ItemBean) itemBean;
            this.bookRankingsChildFragment.leftAdapter.selectIndex(position);
            // The list jumps to the top and is cleared before the request, so the previous
            // ranking's books are not shown while the new list loads.
            this.bookRankingsChildFragment.recyclerView.scrollToPosition(0);
            this.bookRankingsChildFragment.bookAdapter.clear();
            this.bookRankingsChildFragment.needReload = true;
            this.bookRankingsChildFragment.requestPage = 1;
            this.bookRankingsChildFragment.currentPage = 1;
            this.bookRankingsChildFragment.bdName = ranking.getName();
            this.bookRankingsChildFragment.bookAdapter.setmBdName(this.bookRankingsChildFragment.bdName);
            // Both the selected ranking's bdid and the fragment's own bdid are passed. The
            // callback later accepts only results whose bdid matches the selected item.
            BookRankingsManager.getInstance().requestRankingList(false, ranking.getBdid(), this.bookRankingsChildFragment.bdid, this.bookRankingsChildFragment.currentPage, this.bookRankingsChildFragment.requestPage, this.bookRankingsChildFragment.needReload);
            EventTracker.getInstance().trackEvent("RankingListPageClick", ranking.getName());
        }
        if (itemBean instanceof DataDTO) {
            DataDTO dataDTO = (DataDTO) itemBean;
            this.bookRankingsChildFragment.bdName = dataDTO.getName();
            this.bookRankingsChildFragment.bookAdapter.setmBdName(this.bookRankingsChildFragment.bdName);
            this.bookRankingsChildFragment.leftAdapter.selectIndex(position);
            this.bookRankingsChildFragment.recyclerView.scrollToPosition(0);
            this.bookRankingsChildFragment.bookAdapter.clear();
            List<DataListDTO> dataListDTOList = dataDTO.getDataList();
            // No request is made here, because the DataDTO already carries its book list.
            this.bookRankingsChildFragment.bookAdapter.addBookStackAll(dataListDTOList);
            EventTracker.getInstance().trackEvent("RankingListPageClick", dataDTO.getName());
        }
        // Outside stack mode, the child is marked unscrolled and its refresh state is recomputed.
        // For the ItemBean and DataDTO branches the list was just scrolled to the top.
        if (!this.bookRankingsChildFragment.stackMode) {
            this.bookRankingsChildFragment.setScrolled(false);
            this.bookRankingsChildFragment.updateRefreshState();
        }
    }
}
