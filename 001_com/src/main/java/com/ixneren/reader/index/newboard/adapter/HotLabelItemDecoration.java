/*
 * Gives every item in the hot-label book list the same 20 dp bottom gap, converted to pixels by
 * DeviceUtils.dipToPx, and leaves the other sides at zero.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.readerapi.utils.DeviceUtils;

class HotLabelItemDecoration extends RecyclerView.ItemDecoration {
    final HotLabelViewBinder.ViewHolder holder;
    final HotLabelViewBinder binder;

    HotLabelItemDecoration(HotLabelViewBinder.ViewHolder holder,HotLabelViewBinder binder) {
        this.holder = holder;
        this.binder = binder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = DeviceUtils.dipToPx(20);
    }
}
