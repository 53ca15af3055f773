package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.index.entity.BookRecommendBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * A cover in the "everyone reads" / "same author" rows of the book-end page: reports the
 * recommendation click and opens the book's detail page.
 */
class OtherBookClickListener implements View.OnClickListener {
    final BookEndActivity activity;
    final BookRecommendBean.DataBean.OtherBookInfoBean bookInfo;
    final String tagTitle;

    OtherBookClickListener(BookEndActivity activity, BookRecommendBean.DataBean.OtherBookInfoBean bookInfo, String tagTitle) {
        this.activity = activity;
        this.bookInfo = bookInfo;
        this.tagTitle = tagTitle;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.reportRecommendClick(bookInfo.getBookId(), bookInfo.getBookName(), "", "", tagTitle, "完结页推书", "bookend");
        IntentNavigator.openBookDetail(activity, bookInfo.getBookId(), "完结页_" + tagTitle);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
