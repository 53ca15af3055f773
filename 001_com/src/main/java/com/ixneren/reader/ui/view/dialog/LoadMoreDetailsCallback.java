package com.ixneren.reader.ui.view.dialog;

import android.content.Context;

import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.PermissionUtil;
import com.ixneren.welfare.dialog.NotificationSetPopup;

/**
 * Answer of the center push prompt (style 3): "去开启" opens the system notification settings; both answers are tracked
 * with the popup's type and page.
 */
class LoadMoreDetailsCallback implements NotificationSetPopup.NotificationSetListener {
    final int popUrlType;
    final Context context;
    final String popupPage;

    LoadMoreDetailsCallback(int popUrlType, Context context, String popupPage) {
        this.popUrlType = popUrlType;
        this.context = context;
        this.popupPage = popupPage;
    }

    @Override
    public void onSure() {
        EventTracker.getInstance().trackClick("", "去开启", popupPage, "" + popUrlType);
        PermissionUtil.openNotificationSetting(context);
    }

    @Override
    public void onCancle() {
        EventTracker.getInstance().trackClick("", "关闭", popupPage, "" + popUrlType);
    }
}
