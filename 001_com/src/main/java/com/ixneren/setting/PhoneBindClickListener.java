/*
 * Toggles phone binding from the settings page. A bound account gets the unbind popup with
 * argument 2, and an unbound one starts one-key login. Either choice is recorded as a mine-page
 * click under its own label.
 */
package com.ixneren.setting;

import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.login.MobLogin;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class PhoneBindClickListener implements View.OnClickListener {

    final SettingActivity activity;

    PhoneBindClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        AccountData accountData = GlobalApp.getInstance().getAccountData();
        // With no account data, no popup or login appears and no mine-page click is recorded, but
        // the Sensors Data tap report below still runs.
        if (accountData != null) {
            boolean isBound = accountData.isBind();
            String trackId = "";
            if (isBound) {
                activity.showUnbindPopup(2);
                trackId = "手机解绑";
            } else {
                MobLogin.startOneKeyLogin(activity, "设置", "2505", "1-1");
                trackId = "手机绑定";
            }
            activity.trackMineClick(trackId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
