package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * "Shelf" on the book-end page: back to the main frame on its default tab, closing this page.
 */
class ShelfClickListener implements View.OnClickListener {
    final BookEndActivity activity;

    ShelfClickListener(BookEndActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        EventTracker.getInstance().trackClick("book_end_button_click", "button_name", "书架");
        activity.startActivity(FrameActivity.instance(activity, -1));
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
