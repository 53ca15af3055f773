/*
 * Drives paging and title bar styling for the billboard list. onScrolled stores the visible
 * positions and a running scroll distance. It also enables swipe-to-refresh only while the list
 * sits at its very top, and switches the title bar to a solid style once the list is scrolled past
 * a threshold. onScrollStateChanged uses the last visible position stored there. When scrolling
 * stops on the final item and no refresh is running, it requests the next page of 20.
 */
package com.ixneren.reader.ui;

import android.support.v7.widget.RecyclerView;

import com.ixneren.mvp.presenter.BillBoardAllPresenter;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

class BillBoardScrollListener  extends RecyclerView.OnScrollListener {
    final BillBoardAllActivity activity;
    /**
     * Sum of every dy since the listener was created; it grows on downward scrolls and shrinks on
     * upward ones.
     */
    private int scrollDistance = 0;
    /**
     * 278 dp converted to pixels once, at construction; a scroll distance beyond this switches the
     * title bar style.
     */
    private int loadMoreThreshold = DeviceUtils.dipToPx(278);

    private int lastVisiblePosition;
    private int firstVisiblePosition;

    BillBoardScrollListener(BillBoardAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // lastVisiblePosition holds whatever onScrolled last stored. A list that has never
        // scrolled keeps 0, which matches only when the adapter holds a single item.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !activity.srlBillBoard.isRefreshing() &&
                lastVisiblePosition == activity.mAdapter.getItemCount() - 1) {

            if (activity.mAdapter.canPullLoadMore()) {
                // A null last board ends the attempt without showing either the loading state or
                // the failure state.
                if (activity.mAdapter.getLastBoard() == null) {

                    return;
                }
                if (DeviceUtils.isOnline()) {
                    // Refresh is turned off while the page loads so a pull cannot overlap it. The
                    // requested page is the adapter's page index plus one, e.g. page 2 leads to a
                    // request for page 3.
                    activity.setRefreshLayoutEnabled(false);
                    activity.mAdapter.showPullLoadingMore();
                    ((BillBoardAllPresenter) activity.mPresenter).getMoreBillBoardAllInfo(activity.bid, activity.mAdapter.getPageIndex() + 1, 20);
                } else {
                    ToastHelper.showShort(R.string.txt_network_exception);
                    activity.mAdapter.setPullLoadingFail();
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrollDistance = scrollDistance + dy;

        lastVisiblePosition = activity.mLayoutManager.findLastVisibleItemPosition();
        firstVisiblePosition = activity.mLayoutManager.findFirstVisibleItemPosition();
        int top = 0;
        if (recyclerView != null && recyclerView.getChildCount() != 0) {
            // The first child's top is 0 or more only when none of it is scrolled above the list's
            // edge.
            top = recyclerView.getChildAt(0).getTop();
        }
        // Example: first visible position 0 with top -12 means the list is partly scrolled, so
        // refresh stays off until top reaches 0.
        activity.mRefreshLock = top >= 0 && firstVisiblePosition == 0;
        if (activity.mRefreshLock) {
            activity.setRefreshLayoutEnabled(true);
        } else {
            activity.setRefreshLayoutEnabled(false);
        }


        // Example: one pixel past the threshold shows the back icon, a white background and the
        // title. Scrolling back to the threshold or less restores the transparent style with an
        // empty title.
        if (loadMoreThreshold < scrollDistance) {
            activity.mTitleBar.setLeftDrawable(R.drawable.icon_back);
            activity.mTitleBar.setBackgroundColor(activity.getResources().getColor(com.example.kwad.R.color.white));
            activity.mTitleBar.setTitle("风云榜总榜");

        } else {
            activity.mTitleBar.setLeftDrawable(R.drawable.return_bg_white);
            activity.mTitleBar.setBackgroundColor(activity.getResources().getColor(com.example.kwad.R.color.transparent));
            activity.mTitleBar.setTitle("");

        }

    }
}
