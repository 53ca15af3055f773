/*
 * Passes a long press to the owning touch listener's onItemLongClick, using the row position that
 * listener last recorded.
 */
package com.ixneren.reader.ui.view.widget;

import android.view.View;

class SwipeViewLongClickListener implements View.OnLongClickListener {

   final SwipeListViewTouchListener owner;

    SwipeViewLongClickListener(SwipeListViewTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.onItemLongClick(owner.downPosition);
        // Returning false leaves the long press unconsumed as far as the view is concerned.
        return false;
    }


}
