/*
 * Handles the add-book button on the topic publish screen: it caps the selection at 8 books, and
 * otherwise opens the book picker with the current list of added books as an extra. Both paths
 * report the click to analytics before returning.
 */
package com.ixneren.topic;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.ui.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AddBookClickListener implements android.view.View.OnClickListener
{
    final TopPublishActivity activity;

    AddBookClickListener(TopPublishActivity activity)
    {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        // With 8 or more books already added, e.g. exactly 8, a toast is shown and the picker is
        // not opened.
        if (activity.addedList.size() >= 8)
        {
            ToastHelper.showShort("最多只能添加8本书");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        } else
        {
            Intent it = new Intent(activity, TopicAddBookActivity.class);
            it.putStringArrayListExtra("AddList", activity.addedList);
            activity.startActivity(it);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
    }
}
