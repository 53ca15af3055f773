/*
 * Title bar listener for RecentlyReadActivity. The right button enters edit mode when the list has
 * books, reporting an event first; with no books it opens frame tab 1 through IntentNavigator.
 * Back closes the activity.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.widget.TitleBarView;

class RecentlyReadTitleBarListener extends TitleBarView.TitleBarListener {
    final RecentlyReadActivity activity;

    RecentlyReadTitleBarListener(RecentlyReadActivity RecentlyReadActivity) {
        this.activity = RecentlyReadActivity;
    }

    @Override
    public void onRightButtonClick(int tag) {
        if (activity.books.size() > 0) {
            StatisticsManager.getInstance().reportEvent("2040", "1-1");
            activity.enterEditMode();
        } else {
            IntentNavigator.openFrameTab2(activity);
        }
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
