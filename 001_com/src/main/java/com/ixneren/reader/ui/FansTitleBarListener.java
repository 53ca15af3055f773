/*
 * Title bar listener for FansActivity: the tab button opens a web page in StartNewWebActivity,
 * back closes the activity, and both report an activity_click event with the book fields taken
 * from the activity.
 */
package com.ixneren.reader.ui;

import android.content.Intent;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.EventTracker;

class FansTitleBarListener implements TitleBarView.TabTitleBarListener {
    final FansActivity activity;

    FansTitleBarListener(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(int id) {
        // The web page URL goes into the "url" extra that StartNewWebActivity reads.
        activity.startActivity(new Intent(activity, StartNewWebActivity.class)
                .putExtra("url", "https://h5-app.example/fans"));
        EventTracker.getInstance().trackEvent("activity_click", activity.bookId,activity.bookName,"粉丝榜","说明",activity.extra);
    }

    @Override
    public void onBackClick() {
        activity.finish();
        // The event is sent after finish(); the activity fields are still readable because finish
        // only schedules the teardown.
        EventTracker.getInstance().trackEvent("activity_click", activity.bookId,activity.bookName,"粉丝榜","返回",activity.extra);

    }

    @Override
    public void onExtraClick() {

    }
}
