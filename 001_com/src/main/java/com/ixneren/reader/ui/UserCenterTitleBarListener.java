/*
 * Title bar callbacks for the user center. The right button at index 0 opens the web page from
 * UrlManager.getNewMyCenterUrl, and back finishes the activity. Both log a
 * center_page_button_click event tagged with whether the page belongs to the current user.
 */
package com.ixneren.reader.ui;

import android.content.Intent;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.network.UrlManager;

class UserCenterTitleBarListener extends TitleBarView.TitleBarListener {
    final UserCenterActivity activity;

    UserCenterTitleBarListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(int right) {
        if (right == 0) {
            Intent intent = new Intent(activity, StartNewWebActivity.class);
            intent.putExtra("url", UrlManager.getNewMyCenterUrl());
            activity.startActivity(intent);
            // This click is logged as "编辑资料" after startActivity, while back logs before finish.
            EventTracker.getInstance().trackClick("center_page_button_click", activity.isMySelf, "编辑资料");
        }
    }

    @Override
    public void onBackClick() {
        EventTracker.getInstance().trackClick("center_page_button_click", activity.isMySelf, "返回");
        activity.finish();
    }
}
