/*
 * Pull-to-refresh handler for the rankings page: each refresh asks RankingsManager to reload the
 * rankings, passing true, without changing fragment state.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import data.core.book.controller.RankingsManager;

class RankingsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RankingsFragment rankingsFragment;

    RankingsRefreshListener(RankingsFragment rankingsFragment) {
        this.rankingsFragment = rankingsFragment;
    }

    @Override
    public void onRefresh() {
        RankingsManager.getInstance().loadRankings(true);
    }
}
