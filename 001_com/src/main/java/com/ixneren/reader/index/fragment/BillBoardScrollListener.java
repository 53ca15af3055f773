/*
 * Tracks the billboard list's scroll position and enables the fragment's swipe refresh only while
 * the list sits at its very top, storing the result in the fragment's mRefreshLock.
 */
package com.ixneren.reader.index.fragment;

import android.support.v7.widget.RecyclerView;

class BillBoardScrollListener extends RecyclerView.OnScrollListener {
    final BillBoardFragment billBoardFragment;
    private int firstVisiblePosition;
    private int lastVisiblePosition;

    BillBoardScrollListener(BillBoardFragment billBoardFragment) {
        this.billBoardFragment = billBoardFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.lastVisiblePosition = this.billBoardFragment.mLayoutManager.findLastVisibleItemPosition();
        this.firstVisiblePosition = this.billBoardFragment.mLayoutManager.findFirstVisibleItemPosition();
        // The first child's top is 0 or more only when that child is not scrolled partly
        // off-screen. A null or empty list counts as top 0.
        int top = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
        // Both conditions are needed, because position 0 can still be visible while partly
        // scrolled, which gives a negative top.
        this.billBoardFragment.mRefreshLock = top >= 0 && this.firstVisiblePosition == 0;
        if (this.billBoardFragment.mRefreshLock) {
            this.billBoardFragment.setRefreshLayoutEnabled(true);
        } else {
            this.billBoardFragment.setRefreshLayoutEnabled(false);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
