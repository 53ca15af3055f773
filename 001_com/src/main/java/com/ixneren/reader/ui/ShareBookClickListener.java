/*
 * Opens the book detail screen for the shared book when tapped. It builds the intent with
 * BookDetailActivity.instance from the activity's context, the book id and a source label for the
 * reader share page, then reports the click to the analytics helper.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ShareBookClickListener implements View.OnClickListener {

    final SocialReadShareActivity activity;
    final String bookId;

    ShareBookClickListener(SocialReadShareActivity activity, String bookId) {
        this.activity = activity;
        this.bookId = bookId;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = BookDetailActivity.instance(activity.context, bookId,
                "阅读器分享页面");
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
