/*
 * Retry handler for the rankings page's empty view: a click asks RankingsManager to reload the
 * rankings, passing true, and changes no fragment state itself.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.ui.view.EmptyView;

import data.core.book.controller.RankingsManager;

class RankingsEmptyViewListener implements EmptyView.OnEmptyViewClickListener {
    final RankingsFragment rankingsFragment;

    RankingsEmptyViewListener(RankingsFragment rankingsFragment) {
        this.rankingsFragment = rankingsFragment;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType emptyViewType) {
        RankingsManager.getInstance().loadRankings(true);
    }
}
