/*
 * Handles the "more" action of the hot-rank section. It opens an in-app ranking link for the
 * binder's selected rank entry and logs the click.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.util.EventTracker;

import deeplink.client.bridge.core.BoardItemHelper;

class HotRankMoreClickListener implements View.OnClickListener {
    final HotRankViewBinder binder;
    final NewBoardBaseInfo info;

    HotRankMoreClickListener(HotRankViewBinder binder,NewBoardBaseInfo info) {
        this.binder = binder;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Until HotRankCheckedListener has stored a selection, the tap is ignored entirely,
        // including the event log.
        if (binder.selectBoardRankInfo != null) {
            BoardItemHelper.openUrl(binder.mContext, "client://ranking?currentBookRankType="
                    + binder.selectBoardRankInfo.getPindao() + "&rankClassifyType=" + binder.selectBoardRankInfo.getName());
            EventTracker.getInstance().trackClick("boutique_button_click", "查看更多",
                    binder.pageNamme, "排行榜top6样式", info.getName());
        }
    }
}
