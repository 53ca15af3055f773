/*
 * Sets per-item offsets for the hot-rank book list from each item's adapter position. Sizes are
 * converted from dp by DeviceUtils.dipToPx.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.readerapi.utils.DeviceUtils;

/**
 * Two-column spacing: items in the right column get a left gap.
 */
class HotRankItemDecoration extends RecyclerView.ItemDecoration{
    final HotRankViewBinder.ViewHolder holder;
    final HotRankViewBinder binder;

    HotRankItemDecoration(HotRankViewBinder.ViewHolder holder,HotRankViewBinder binder) {
        this.holder = holder;
        this.binder = binder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Positions 0, 1 and 2 get left offsets of 0, 14 dp and 0. A view with no adapter position
        // (-1) gives -1 % 2 == -1, so it also gets 14 dp.
        outRect.left = position % 2 == 0 ? 0 : DeviceUtils.dipToPx(14);
        outRect.bottom = DeviceUtils.dipToPx(15);
    }
}
