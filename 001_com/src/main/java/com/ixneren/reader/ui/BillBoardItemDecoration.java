/*
 * Adds a 15-pixel top gap above the item at adapter position 1 and no gap above any other item in
 * the billboard list.
 */
package com.ixneren.reader.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class BillBoardItemDecoration  extends RecyclerView.ItemDecoration {
    final BillBoardAllActivity activity;

    BillBoardItemDecoration(BillBoardAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position comes from the adapter rather than layout order, and every other result,
        // including RecyclerView.NO_POSITION (-1), gets a zero top offset.
        int postion = parent.getChildAdapterPosition(view);
        if (postion == 1) {
            outRect.top = 15;
        } else {
            outRect.top = 0;
        }
    }
}
