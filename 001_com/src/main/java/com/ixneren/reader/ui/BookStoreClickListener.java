/*
 * Handles the book-store button on the book-end page by logging the tap, opening the main frame on
 * tab 1 and closing the book-end page.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * "Book store" on the book-end page: the main frame on its book-store tab (frame type 1).
 */
class BookStoreClickListener implements View.OnClickListener {
    final BookEndActivity activity;

    BookStoreClickListener(BookEndActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        EventTracker.getInstance().trackClick("book_end_button_click", "button_name", "书城");
        activity.startActivity(FrameActivity.instance(activity, 1));
        // Finishing right after starting the frame takes the book-end page off the back stack, so
        // back from the store does not return to it.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
