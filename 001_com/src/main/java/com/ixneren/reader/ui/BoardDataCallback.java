/*
 * Updates the board screen once the board loader finishes a load. It hides the loading indicator
 * and the refresh spinner, then either shows an empty state chosen by network availability or
 * hides the empty view. It reads and changes the activity's views directly, so the activity must
 * have created them before any load completes.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.index.adapter.BoardAdapter;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.example.kwad.R;

import data.board.list.helper.BoardDataLoader;

class BoardDataCallback implements BoardDataLoader.BoardViewCallback {
    final BoardActivity activity;

    BoardDataCallback(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public BoardAdapter getAdapter() {
        return activity.adapter;
    }

    @Override
    public void onDataLoaded(boolean refresh) {
        // Returns early when the activity is finishing, so no view is touched during teardown.
        if (activity.isFinishing()) return;
        activity.dismissLoading();
        if (activity.adapter != null) {
            activity.refreshLayout.setRefreshing(false);
            if (activity.adapter.getItemCount() == 0) {
                activity.titleBar.getBackground().setAlpha(255);
                activity.maskView.setBackgroundColor(activity.getResources().getColor(R.color.white));
                // With an empty list, being online means there is no data to show, so the no-data
                // message appears. Being offline shows the network error state instead.
                if (DeviceUtils.isOnline()) {
                    activity.emptyView.showState(EmptyView.EmptyViewType.NO_DATA, -1, activity.getString(com.sellaro.iaashow.R.string.txt_board_no_data), "");
                } else {
                    activity.emptyView.showType(EmptyView.EmptyViewType.NET_ERR);
                }
            } else {
                if (!refresh)
                    activity.layoutManager.scrollToPosition(0);
                activity.emptyView.setVisibility(View.GONE);
            }
        }
    }


}
