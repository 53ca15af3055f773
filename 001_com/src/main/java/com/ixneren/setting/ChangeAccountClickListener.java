/*
 * Starts the one-key login flow from the settings page when the change-account entry is tapped. It
 * passes the literal page, event, position, login and change arguments shown, then reports the tap
 * to the Sensors Data helper.
 */
package com.ixneren.setting;

import android.view.View;

import com.ixneren.reader.util.login.MobLogin;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ChangeAccountClickListener implements View.OnClickListener {

    final SettingActivity activity;

    ChangeAccountClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MobLogin.startOneKeyLogin(activity, "设置", "2510", "1-2", "", "login", "change");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
