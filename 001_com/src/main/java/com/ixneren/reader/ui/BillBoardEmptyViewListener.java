/*
 * Retries the billboard load when the empty view is tapped, whatever its type, by calling back
 * into the activity's getBillBoardAllInfo.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.EmptyView;

class BillBoardEmptyViewListener implements EmptyView.OnEmptyViewClickListener {
    final BillBoardAllActivity activity;

    BillBoardEmptyViewListener(BillBoardAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        activity.getBillBoardAllInfo();
    }
}
