/*
 * Click handler for the "more" entry of a 2*4 board. It logs a button-click event with the page
 * name, the 2*4 layout label and the board name. It then starts BoardMoreActivity for the board's
 * id and name, passing the page name so the next screen keeps the same source.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.index.newboard.more.BoardMoreActivity;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TwoMultiFourMoreClickListener implements View.OnClickListener {
    final ThroughTwoMulityFourViewBinder binder;
    final NewBoardBaseInfo boardInfo;

    TwoMultiFourMoreClickListener(ThroughTwoMulityFourViewBinder binder, NewBoardBaseInfo boardInfo) {

        this.binder = binder;
        this.boardInfo = boardInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The 2*4 label is the only field that tells this event apart from the same click in the
        // 1+3 and 2*3 boards.
        EventTracker.getInstance().trackEvent("boutique_button_click", "查看更多", binder.pageNamme, "榜单2*4", boardInfo.getName());
        binder.mContext.startActivity(BoardMoreActivity.newIntent(binder.mContext, boardInfo.getId(),
                boardInfo.getName(), binder.pageNamme));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
