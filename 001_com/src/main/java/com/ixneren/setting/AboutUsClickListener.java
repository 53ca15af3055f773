/*
 * Handles a tap on the about-us entry in settings. It opens StartNewWebActivity with the URL from
 * UrlManager.getNewAboutUs(), records a mine-page click on the owning SettingActivity and reports
 * the tap to the Sensors Data helper.
 */
package com.ixneren.setting;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AboutUsClickListener implements View.OnClickListener {

    final SettingActivity activity;

    AboutUsClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        Intent intent = new Intent(activity, StartNewWebActivity.class);
        intent.putExtra("url", UrlManager.getNewAboutUs());
        activity.startActivity(intent);
        activity.trackMineClick("关于我们");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
