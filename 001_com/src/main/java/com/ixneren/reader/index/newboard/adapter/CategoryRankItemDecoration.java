/*
 * Spaces the items of a two-column rank grid. Items at even adapter positions get no left inset
 * and odd ones get a 14dp left inset, which separates the columns. Every item gets a 15dp bottom
 * gap.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.readerapi.utils.DeviceUtils;

class CategoryRankItemDecoration extends RecyclerView.ItemDecoration {
    final CategoryRankViewBinder.ViewHolder holder;
    final CategoryRankViewBinder binder;

    CategoryRankItemDecoration(CategoryRankViewBinder.ViewHolder holder, CategoryRankViewBinder binder) {
        this.holder = holder;
        this.binder = binder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
        .State state) {
        // Example: positions 0, 2 and 4 get a left inset of 0, and positions 1 and 3 get 14dp. A
        // view with no adapter position yields -1, and -1 % 2 is -1, so it also gets 14dp.
        outRect.left = parent.getChildAdapterPosition(view) % 2 == 0 ? 0 : DeviceUtils.dipToPx(14);
        outRect.bottom = DeviceUtils.dipToPx(15);
    }

}
