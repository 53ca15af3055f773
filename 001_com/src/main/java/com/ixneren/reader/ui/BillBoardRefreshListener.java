/*
 * Handles swipe-to-refresh on the billboard screen. When online, it asks the presenter for page 1
 * with 20 items for the activity's bid. When offline, it stops the spinner and shows a
 * network-error toast.
 */
package com.ixneren.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ixneren.mvp.presenter.BillBoardAllPresenter;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

class BillBoardRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BillBoardAllActivity activity;

    BillBoardRefreshListener(BillBoardAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (DeviceUtils.isOnline()) {
            ((BillBoardAllPresenter) activity.mPresenter).getBillBoardAllInfo(activity.bid, 1, 20);
        } else {
            // Offline, the spinner must be stopped here because no request is made that could end
            // it.
            activity.srlBillBoard.setRefreshing(false);
            ToastHelper.showShort(R.string.txt_network_exception);
        }
    }
}
