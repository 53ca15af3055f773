/*
 * Click handler for the "more" entry of a 1+3 board. It logs a button-click event naming the
 * board, then starts BoardMoreActivity with the board's id and name and the binder's page name.
 * Last, it reports the view click to the analytics SDK.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.index.newboard.more.BoardMoreActivity;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class OnePlusThreeMoreClickListener implements View.OnClickListener {
    final ThroughOnePlusThreeViewBinder binder;
    final NewBoardBaseInfo boardInfo;

    OnePlusThreeMoreClickListener(ThroughOnePlusThreeViewBinder binder, NewBoardBaseInfo boardInfo) {

        this.binder = binder;
        this.boardInfo = boardInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The event fields are the button label, the page name, the fixed 1+3 layout label and the
        // board name; the layout label is what separates this click from the other board styles'
        // handlers.
        EventTracker.getInstance().trackEvent("boutique_button_click", "查看更多", binder
            .pageNamme, "榜单1+3", boardInfo.getName());
        binder.mContext.startActivity(BoardMoreActivity.newIntent(binder.mContext, boardInfo
            .getId(), boardInfo.getName(), binder.pageNamme));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
