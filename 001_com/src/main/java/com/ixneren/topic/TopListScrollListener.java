/*
 * Starts loading the next page of TopListActivity comments when scrolling stops with the last
 * adapter item visible. This happens only while the activity's canLoadMore flag is set.
 */
package com.ixneren.topic;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class TopListScrollListener extends RecyclerView.OnScrollListener {
    final TopListActivity activity;

    TopListScrollListener(TopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // canLoadMore is checked first, so no position lookup happens once paging has ended.
        if (!activity.canLoadMore) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // The position is stored on the activity even when no load starts. Layout managers
            // that are not LinearLayoutManager are ignored.
            activity.mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // Example: with 21 adapter items, a load starts only at last visible position 20 and
            // state IDLE.
            if (activity.recyclerDelegateAdapter != null
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                    && activity.mLastVisibleItemPosition == activity.recyclerDelegateAdapter.getItemCount() - 1) {
                activity.loadMoreData();
            }
        }
    }
}
