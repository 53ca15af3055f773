/*
 * Pull-to-refresh handler for the billboard screen: when the device is online it asks the
 * fragment's presenter to reload billboard info, and otherwise it stops the spinner itself and
 * shows a network-error toast.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ixneren.mvp.presenter.BillBoardPresenter;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

class BillBoardRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BillBoardFragment billBoardFragment;

    BillBoardRefreshListener(BillBoardFragment billBoardFragment) {
        this.billBoardFragment = billBoardFragment;
    }

    @Override
    public void onRefresh() {
        if (DeviceUtils.isOnline()) {
            BillBoardPresenter presenter = this.billBoardFragment.mPresenter;
            presenter.getBillBoardInfo();
            return;
        }
        // Offline, no request is made, so nothing else would clear the refreshing indicator.
        this.billBoardFragment.srlLayout.setRefreshing(false);
        ToastHelper.showShort(R.string.txt_network_exception);
    }
}
