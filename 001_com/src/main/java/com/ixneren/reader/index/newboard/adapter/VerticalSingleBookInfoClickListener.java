/*
 * Row click handler for VeritalSingleBookViewBinder. It opens the book detail screen with stats,
 * then calls the binder's sendSensAction to send the two book click events, then reports the view
 * click to the analytics SDK.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.IntentNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class VerticalSingleBookInfoClickListener implements View.OnClickListener {
    final VeritalSingleBookViewBinder binder;
    final BoardBookInfo bookInfo;

    VerticalSingleBookInfoClickListener(VeritalSingleBookViewBinder binder, BoardBookInfo bookInfo) {

        this.binder = binder;
        this.bookInfo = bookInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The detail screen opens first; sendSensAction catches its own exceptions, so tracking
        // cannot stop the click from completing.
        IntentNavigator.openBookDetailWithStats(binder.mContext, bookInfo, binder.pageNamme);
        binder.sendSensAction(bookInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
