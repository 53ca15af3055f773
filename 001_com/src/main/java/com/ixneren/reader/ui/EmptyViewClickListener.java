/*
 * Retries the book-end page when its empty or error view is tapped, requesting both the book info
 * and the book-end data again for the same book id.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * A tap on the no-network / no-data view loads the book-end data again.
 */
class EmptyViewClickListener implements View.OnClickListener {
    final BookEndActivity activity;

    EmptyViewClickListener(BookEndActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The two loads are started back to back, and the tap waits for neither.
        activity.loadBookInfoByPosition(activity.bookId, "2");
        activity.loadBookEndData(activity.bookId);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
