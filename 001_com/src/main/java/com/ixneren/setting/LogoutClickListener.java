/*
 * Handles the logout entry in settings. When the device is offline it shows a toast and stops;
 * otherwise it shows the logout popup, whose confirm callback reaches SettingActivity.logout()
 * through LogoutConfirmListener.
 */
package com.ixneren.setting;

import android.view.View;

import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.cysanor.library.dialog.XPopup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class LogoutClickListener implements View.OnClickListener {

    final SettingActivity activity;

    LogoutClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every exit reports the tap, so this early return calls trackViewOnClick itself before
        // leaving.
        if (!DeviceUtils.isOnline()) {
            ToastHelper.showShort("当前无网络，请稍后重试");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The popup and its confirm listener are built only on the first online tap and stored on
        // the activity, so later taps reuse the same instance.
        if (activity.logoutPopup == null) {
            activity.logoutPopup = new LogoutPopup(activity);
            activity.logoutPopup.setLogoutLisenerl(new LogoutConfirmListener(this));
        }
        new XPopup.Builder(activity).asCustom(activity.logoutPopup).show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
