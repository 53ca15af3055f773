/*
 * Answers the notification-settings popup for StartNewWebActivity: confirming calls
 * PermissionUtil.openNotificationSetting with the activity, and cancelling does nothing.
 */
package com.ixneren.reader.ui.view;

import com.ixneren.reader.util.PermissionUtil;
import com.ixneren.welfare.dialog.NotificationSetPopup;

class WebActivityNotificationListener implements NotificationSetPopup.NotificationSetListener {

    final StartNewWebActivity activity;

    WebActivityNotificationListener(StartNewWebActivity webActivity) {
        activity = webActivity;
    }

    @Override
    public void onCancle() {
    }

    @Override
    public void onSure() {
        PermissionUtil.openNotificationSetting(activity);
    }

}
