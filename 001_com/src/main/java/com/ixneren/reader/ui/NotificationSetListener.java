package com.ixneren.reader.ui;

import com.ixneren.reader.util.PermissionUtil;
import com.ixneren.welfare.dialog.NotificationSetPopup;

/**
 * The update-reminder popup of the book-end page: "sure" opens the system notification settings;
 * cancel needs no action.
 */
class NotificationSetListener implements NotificationSetPopup.NotificationSetListener {
    final BookEndActivity activity;

    NotificationSetListener(BookEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure() {
        PermissionUtil.openNotificationSetting(activity);
    }

    @Override
    public void onCancle() {
    }
}
