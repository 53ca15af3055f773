/*
 * Handles the app info title bar. Back finishes the activity at once, and when debug logging is
 * enabled it first starts a background thread that uploads device info. Action clicks are ignored.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.common.libraries.log.DebugLog;

class AppInfoTitleBarListener extends TitleBarView.TitleBarListener {

    final AppInfoActivity activity;

    AppInfoTitleBarListener(AppInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        // 退出前上传设备数据用于测试
        if (!DebugLog.disabled) {
            new Thread(new DeviceInfoUploadRunnable(this)).start();
        }

        activity.finish();
    }

    @Override
    public void onActionClick(int id) {

    }
}
