/*
 * Opens WrittenOffTipActivity, the screen that explains account deletion, when the matching
 * settings entry is tapped. It then reports the tap to the Sensors Data helper.
 */
package com.ixneren.setting;

import android.content.Intent;
import android.view.View;

import com.ixneren.setting.writtenoff.WrittenOffTipActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class WrittenOffClickListener implements View.OnClickListener {

    final SettingActivity activity;

    WrittenOffClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // No extras are passed, because the tip screen reads the masked phone number from
        // GlobalApp itself.
        activity.startActivity(new Intent(activity, WrittenOffTipActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
