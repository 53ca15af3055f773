/*
 * Fades the book detail title bar in as the list scrolls. Vertical scroll is summed into the
 * activity's tempY and mapped to the title text colour and the bar background: transparent at or
 * above the top, solid black text on white once past duration, and blended colours in between.
 */
package com.ixneren.reader.ui;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.sellaro.iaashow.R;

class BookDetailScrollListener extends RecyclerView.OnScrollListener {

    final BookDetailActivity activity;

    BookDetailScrollListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // tempY is a running total of dy deltas, so it tracks the offset from the top only through
        // the scroll events that pass through here.
        activity.tempY += dy;
        Integer color;
        Integer backColor;
        if (activity.tempY <= 0) {
            activity.titleBar.setLeftDrawable(R.mipmap.ic_task_back);
            color = Color.TRANSPARENT;
            backColor = Color.TRANSPARENT;
        } else if (activity.tempY > activity.duration) {
            // Past duration the back icon is not touched, so it keeps whatever the last branch
            // set.
            color = Color.BLACK;
            backColor = Color.WHITE;
        } else {
            // The background blends from transparent to white by the fraction tempY / duration.
            backColor = (Integer) activity.evaluator.evaluate(activity.tempY / activity.duration, Color.TRANSPARENT,
                    Color.WHITE);
            // The text colour divides by a fixed 300 rather than by duration.
            color = (Integer) activity.evaluator.evaluate(activity.tempY / 300, Color.TRANSPARENT,
                    Color.BLACK);
            activity.titleBar.setLeftDrawable(R.drawable.icon_back);
        }
        activity.titleBar.getmTitleView().setTextColor(color);
        activity.titleBar.setBackgroundColor(backColor);
    }
}
