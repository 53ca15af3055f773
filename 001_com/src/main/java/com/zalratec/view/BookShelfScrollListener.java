/*
 * Enables pull-to-refresh on the shelf list only while it sits at its very top.
 */
package com.zalratec.view;

import android.support.v7.widget.RecyclerView;

class BookShelfScrollListener extends RecyclerView.OnScrollListener {
    final BookShelfChlidRecyclerView shelfRecyclerView;

    BookShelfScrollListener(BookShelfChlidRecyclerView bookShelfChlidRecyclerView) {
        this.shelfRecyclerView = bookShelfChlidRecyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A null or empty list counts as top 0; otherwise the first child's top is used, e.g. -10
        // after scrolling 10 pixels, which disables refresh even while item 0 is still the first
        // visible.
        int top = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
        int findFirstVisibleItemPosition = this.shelfRecyclerView.layoutManager.findFirstVisibleItemPosition();
        this.shelfRecyclerView.setRefreshEnabled(!(top < 0 || findFirstVisibleItemPosition != 0));
    }
}
