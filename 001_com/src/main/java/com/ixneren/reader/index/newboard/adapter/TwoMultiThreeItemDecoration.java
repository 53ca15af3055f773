/*
 * Item decoration for the list inside a 2*3 board drawn by ThroughTwoMulityThreeViewBinder that
 * adds a 15dp gap below each item and leaves the other sides untouched.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.readerapi.utils.DeviceUtils;

class TwoMultiThreeItemDecoration extends RecyclerView.ItemDecoration {
    final ThroughTwoMulityThreeViewBinder.ViewHolder holder;
    final ThroughTwoMulityThreeViewBinder binder;

    TwoMultiThreeItemDecoration(ThroughTwoMulityThreeViewBinder.ViewHolder holder, ThroughTwoMulityThreeViewBinder binder) {

        this.holder = holder;
        this.binder = binder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap does not depend on position, so the last item also gets it.
        outRect.bottom = DeviceUtils.dipToPx(15);
    }

}
