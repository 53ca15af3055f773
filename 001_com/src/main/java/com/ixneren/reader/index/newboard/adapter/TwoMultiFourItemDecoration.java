/*
 * Item decoration for the list inside a 2*4 board that adds a 15dp gap below each item. The left,
 * top and right insets are left untouched.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.readerapi.utils.DeviceUtils;

class TwoMultiFourItemDecoration extends RecyclerView.ItemDecoration {
    final ThroughTwoMulityFourViewBinder.ViewHolder holder;
    final ThroughTwoMulityFourViewBinder binder;

    TwoMultiFourItemDecoration(ThroughTwoMulityFourViewBinder.ViewHolder holder, ThroughTwoMulityFourViewBinder binder) {

        this.holder = holder;
        this.binder = binder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item gets the gap too, so the list also ends with 15dp of space.
        outRect.bottom = DeviceUtils.dipToPx(15);
    }

}
