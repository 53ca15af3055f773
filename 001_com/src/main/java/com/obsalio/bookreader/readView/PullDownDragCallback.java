/*
 * ViewDragHelper callback for PullDownView that lets the reader view be dragged down by up to
 * dragThreshold and reports bookmark progress to the activity. While the view is above
 * halfThreshold the drag state is 1, and the saved mark is fetched only while intercepting is
 * false, which this callback then sets. At or past halfThreshold the state is 2. Releasing the
 * view settles it back to the top and turns state 2 into 3.
 */
package com.obsalio.bookreader.readView;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class PullDownDragCallback extends ViewDragHelper.Callback {
    PullDownDragCallback(PullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }

    final PullDownView pullDownView;
    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Only the reader view is captured, and only while getRun() is true.
        return child == pullDownView.readerView && pullDownView.getRun();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        // ViewDragHelper needs a positive vertical range to allow a vertical capture; the real
        // limit comes from clampViewPositionVertical().
        return 1;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return pullDownView.getMeasuredWidth() - child.getMeasuredWidth();
    }

    /*
     * 拖拽View时,对垂直方向的滑动距离进行限制
     * top	int: 描述建议此位置将会移动到上端边界
     * dy	int：本次建议移动的距离
     * return int：描述真实垂直方向的真实滑动距离
     * */
    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // Example: with a dragThreshold of 300, a proposed top of -20 becomes 0 and a proposed top
        // of 350 becomes 300.
        int topBound = 0;
        int bottomBound = PullDownView.dragThreshold;
        //返回的数值要介于上下边界值之间
        if (top < topBound) {
            top = topBound;
        }
        if (top > bottomBound) {
            top = bottomBound;
        }
        return top;
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        super.onViewCaptured(capturedChild, activePointerId);
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        super.onViewPositionChanged(changedView, left, top, dx, dy);
        if (top < PullDownView.halfThreshold) {
            if (!pullDownView.intercepting) {
                pullDownView.intercepting = true;
                // The saved mark is fetched once, when intercepting is first set, not on every
                // move.
                pullDownView.activity.getSaveMark();
            }
            pullDownView.dragState = 1;
            pullDownView.activity.setBookMarkIcon(pullDownView.dragState);
        }
        if (top >= PullDownView.halfThreshold) {
            pullDownView.dragState = 2;
            pullDownView.activity.setBookMarkIcon(pullDownView.dragState);
        }
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        //view释放后的相关操作,我们需要让它自动滑动至起始位置

        pullDownView.dragHelper.settleCapturedViewAt(0, 0);
        // invalidate() requests the redraw that lets the settle animation run.
        pullDownView.invalidate();

        // Only a drag that reached halfThreshold ends in state 3; a shorter drag keeps state 1.
        if (pullDownView.dragState == 2) {
            pullDownView.dragState = 3;
            pullDownView.activity.setBookMarkIcon(pullDownView.dragState);
        }
    }
}
