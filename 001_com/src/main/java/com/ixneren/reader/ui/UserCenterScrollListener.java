/*
 * Pages the user-center list. When scrolling stops with the last adapter item visible, it asks the
 * activity for the next page at an offset of indexCount times mPageSize. The last visible position
 * is stored on the activity.
 */
package com.ixneren.reader.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class UserCenterScrollListener extends RecyclerView.OnScrollListener {
    final UserCenterMoreActivity activity;

    UserCenterScrollListener(UserCenterMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // With no more pages it returns early, and mLastVisibleItemPosition is not updated.
        if (!activity.canLoadMore) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager is handled; with any other layout manager no paging request
        // is made.
        if (layoutManager instanceof LinearLayoutManager) {
            activity.mLastVisibleItemPosition =
                    ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (activity.recyclerDelegateAdapter != null && newState
                    == RecyclerView.SCROLL_STATE_IDLE
                    && activity.mLastVisibleItemPosition
                    == activity.recyclerDelegateAdapter.getItemCount() - 1) {
                // For example, indexCount 2 with mPageSize 20 requests offset 40. indexCount must
                // change between pages, or the same offset is requested again.
                activity.loadMoreData(activity.indexCount * activity.mPageSize);
            }
        }
    }


}
