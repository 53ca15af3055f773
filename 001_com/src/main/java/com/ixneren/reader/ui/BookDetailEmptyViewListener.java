/*
 * Reloads the detail for the activity's current book id when the empty view shows no network or a
 * network error; taps on other empty view types are ignored.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.EmptyView;

class BookDetailEmptyViewListener implements EmptyView.OnEmptyViewClickListener {
    final BookDetailActivity activity;

    BookDetailEmptyViewListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType emptyViewType) {
        switch (emptyViewType) {
            case NO_NET:
            case NET_ERR:
                activity.loadDetail(activity.mBookId);
                break;
            default:
                break;
        }
    }
}
