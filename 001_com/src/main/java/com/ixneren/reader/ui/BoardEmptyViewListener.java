/*
 * Retries the board data load when the empty view reports no network or a network error; taps on
 * any other empty view type do nothing.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.EmptyView;

class BoardEmptyViewListener implements EmptyView.OnEmptyViewClickListener {
    final BoardActivity activity;

    BoardEmptyViewListener(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType emptyViewType) {
        switch (emptyViewType) {
            case NO_NET:
            case NET_ERR:
                activity.dataLoader.retry();
                break;
        }
    }
}
