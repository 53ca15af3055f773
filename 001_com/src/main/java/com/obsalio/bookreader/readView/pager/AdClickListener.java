/*
 * Sends the reading-task status of the holder's controller to the app statistics when the attached
 * view is clicked.
 */
package com.obsalio.bookreader.readView.pager;

import android.text.TextUtils;
import android.view.View;

import com.obsalio.bookreader.application.ReadApplication;

import reader.callback.SafeClickListener;

class AdClickListener extends SafeClickListener {
    final ReadPageController.PageViewHolder pagerView;
    final ReadPageController basePager;

    AdClickListener(ReadPageController.PageViewHolder pagerView, ReadPageController chapterPager) {
        this.pagerView = pagerView;
        this.basePager = chapterPager;
    }
    @Override
    public void onSafeClick(View view) {

        // TextUtils.isEmpty is true for null and for "", so no statistics call is made when no
        // task status is set.
        if (!TextUtils.isEmpty(pagerView.readController.taskStatus)) {
            ReadApplication.getStatistics().onTaskStatusClick(pagerView.readController.taskStatus);
        }
    }
}
