package com.ixneren.setting;

import com.widget.SwitchButton;

/**
 * The settings push switch: turning it on enables Umeng push, turning it off disables it. The
 * stored preference changes only when push confirms (PushEnableCallback, PushDisableCallback).
 */
class PushSwitchListener implements SwitchButton.OnCheckedChangeListener {

    final SettingActivity activity;

    PushSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        if (activity.pushAgent == null) {
            return;
        }
        if (isChecked) {
            activity.pushAgent.enable(new PushEnableCallback(this));
        } else {
            activity.pushAgent.disable(new PushDisableCallback(this));
        }
    }
}
