/*
 * Toggles WeChat binding from the settings page based on the activity's wxNumber. A non-empty
 * value opens the unbind popup with argument 1; otherwise the bind page opens in
 * StartNewWebActivity. The chosen action is recorded as a mine-page click.
 */
package com.ixneren.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class WeChatBindClickListener implements View.OnClickListener {

    final SettingActivity activity;

    WeChatBindClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        String trackId = "";
        // TextUtils.isEmpty treats both null and "" as empty, so either value counts as unbound
        // and leads to the bind page.
        if (!TextUtils.isEmpty(activity.wxNumber)) {
            activity.showUnbindPopup(1);
            trackId = "解绑微信";
        } else {
            Intent intent = new Intent(activity, StartNewWebActivity.class);
            intent.putExtra("url", UrlManager.getBindThidWxUrl());
            activity.startActivity(intent);
            trackId = "绑定微信";
        }

        activity.trackMineClick(trackId);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
