/*
 * Click handler for one book in a 1+3 board. It opens the book detail screen with stats, using the
 * binder's context and page name. It then has the binder send its book click events and finally
 * reports the view click to the analytics SDK.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class OnePlusThreeBookClickListener implements View.OnClickListener {
    final ThroughOnePlusThreeViewBinder binder;
    final BoardBookInfo bookInfo;

    OnePlusThreeBookClickListener(ThroughOnePlusThreeViewBinder binder, BoardBookInfo bookInfo) {

        this.binder = binder;
        this.bookInfo = bookInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Navigation happens before tracking, so the detail screen opens even if sendSensAction
        // fails inside.
        IntentNavigator.openBookDetailWithStats(binder.mContext, bookInfo, binder.pageNamme);
        binder.sendSensAction(bookInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
