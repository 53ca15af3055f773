/*
 * Drives two behaviours of the board list. Paging asks the loader for more items once scrolling
 * settles on the last row. The title area's look follows a running vertical offset in the
 * activity's scrollY, which sets the mask colour and the back icon. Visible positions are recorded
 * in onScrolled and read in onScrollStateChanged, so paging relies on an earlier onScrolled call.
 */
package com.ixneren.reader.ui;

import android.support.v7.widget.RecyclerView;

import com.ixneren.reader.index.entity.BoardInfo;
import com.sellaro.iaashow.R;

class BoardScrollListener extends RecyclerView.OnScrollListener {
    final BoardActivity activity;
    private int lastVisiblePosition;
    private int firstVisiblePosition;

    BoardScrollListener(BoardActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Paging is considered only when scrolling has stopped and no pull-to-refresh is running,
        // so this listener never starts a load-more during a refresh.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && activity.refreshLayout != null
                && activity.adapter != null && !activity.refreshLayout.isRefreshing()) {
            // The last row must be completely visible. For example, with 20 items this fires only
            // when position 19 is fully on screen.
            if (lastVisiblePosition == activity.adapter.getItemCount() - 1) {
                if (activity.adapter.canPullLoadMore()) { //上拉加载更多
                    BoardInfo lastBoardInfo = activity.adapter.getLastBoard();
                    if (lastBoardInfo != null) {
                        // The footer switches to its loading state before the request starts. The
                        // last board is passed as the anchor for the next page.
                        activity.adapter.showPullLoadingMore();
                        activity.dataLoader.loadMore(lastBoardInfo);
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        lastVisiblePosition = activity.layoutManager.findLastCompletelyVisibleItemPosition();
        firstVisiblePosition = activity.layoutManager.findFirstVisibleItemPosition();
        if (recyclerView != null && recyclerView.getChildCount() != 0) {
            recyclerView.getChildAt(0).getTop();
        }
        // scrollY is a sum of dy deltas rather than a measured offset, so it stays accurate only
        // if every scroll event reaches this listener.
        activity.scrollY += dy;
        if (activity.scrollY <= 0) {
            if (activity.loadingShown) {
                activity.titleBar.setLeftDrawable(R.drawable.return_bg_white);
            }
        } else if (activity.scrollY > activity.scrollThreshold) {
            activity.maskView.setBackgroundColor(activity.getResources().getColor(R.color.flash_background));
        } else {
            // Between 0 and the threshold, the evaluator blends from fully transparent (0) to
            // opaque white (0xffffffff) using scrollY / scrollThreshold as the fraction.
            int color = (int) activity.colorEvaluator.evaluate(activity.scrollY / activity.scrollThreshold, 0, 0xffffffff);
            if (activity.loadingShown)
                activity.titleBar.setLeftDrawable(R.drawable.icon_back);
            if (activity.titleTransparent) {
                activity.maskView.setBackgroundColor(color);
            }
        }
    }


}
