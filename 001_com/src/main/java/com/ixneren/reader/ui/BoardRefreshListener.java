/*
 * Passes each swipe-to-refresh gesture on the board screen straight to the activity data loader's
 * refresh.
 */
package com.ixneren.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class BoardRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BoardActivity activity;

    BoardRefreshListener(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.dataLoader.refresh();
    }
}
