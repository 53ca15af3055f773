/*
 * Click handler for one book in ThroughVeritalSingleBookViewBinder. It opens the book detail
 * screen with stats using the binder's context and page name. It then has the binder send its
 * click events and finally reports the view click to the analytics SDK.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class VerticalSingleBookClickListener implements View.OnClickListener {
    final ThroughVeritalSingleBookViewBinder binder;
    final BoardBookInfo bookInfo;

    VerticalSingleBookClickListener(ThroughVeritalSingleBookViewBinder binder, BoardBookInfo bookInfo) {

        this.binder = binder;
        this.bookInfo = bookInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        IntentNavigator.openBookDetailWithStats(binder.mContext, bookInfo, binder.pageNamme);
        binder.sendSensAction(bookInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
