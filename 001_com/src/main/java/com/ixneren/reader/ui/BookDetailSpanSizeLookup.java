/*
 * Gives items of view type 5 one grid span and every other type three spans in the book detail
 * grid.
 */
package com.ixneren.reader.ui;

import android.support.v7.widget.GridLayoutManager;

class BookDetailSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final BookDetailActivity activity;

    BookDetailSpanSizeLookup(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        int type = activity.mAdapter.getItemViewType(position);
        // With a three-span grid, type 5 items sit three to a row while all other items fill a
        // whole row.
        if (type == 5) {
            return 1;
        } else {
            return 3;
        }
    }
}
