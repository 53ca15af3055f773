package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * "Add to shelf" on a recommended book of the book-end page.
 */
class AddShelfClickListener implements View.OnClickListener {
    final BookEndActivity activity;
    final BoardBookInfo bookInfo;

    AddShelfClickListener(BookEndActivity activity, BoardBookInfo bookInfo) {
        this.activity = activity;
        this.bookInfo = bookInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.addBookToShelf(v, bookInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
