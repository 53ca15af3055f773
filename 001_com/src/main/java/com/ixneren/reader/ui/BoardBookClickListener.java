package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * A book of the recommended list on the book-end page: reports the recommendation click and opens
 * the detail page with the book's recommendation trace.
 */
class BoardBookClickListener implements View.OnClickListener {
    final BookEndActivity activity;
    final BoardBookInfo bookInfo;
    final String label;

    BoardBookClickListener(BookEndActivity activity, BoardBookInfo bookInfo, String label) {
        this.activity = activity;
        this.bookInfo = bookInfo;
        this.label = label;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.reportRecommendClick(bookInfo.getBookId(), bookInfo.getName(), bookInfo.getAuthor(), bookInfo.getStatus(),
                label, "完结页追更推书", "bookend");
        IntentNavigator.openBookDetailWithSource(activity, bookInfo, "完结页_" + label, "bookend",
                bookInfo.getItemSetId(), bookInfo.getSceneId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
