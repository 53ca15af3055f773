/*
 * Applies a change of the settings night-mode switch across the app. The reader setting, a
 * MessageCenter broadcast, the theme manager, a statistics event and the reader style all receive
 * the same inverted value.
 */
package com.ixneren.setting;

import android.os.Message;

import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.util.MessageCenter;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.widget.SwitchButton;

/**
 * Keeps the settings night-mode switch in sync with reader settings, theme and reader style. isChecked is
 * the switch's new state.
 */
class NightModeSwitchListener implements SwitchButton.OnCheckedChangeListener {

    final SettingActivity activity;

    NightModeSwitchListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        // The stored flag is the opposite of the switch, so checked means day. For example,
        // isChecked=false stores true and turns night mode on.
        ReaderSettings.getInstance().setNightMode(!isChecked);
        // Message 1284 carries the new night-mode flag as a boxed Boolean in obj for MessageCenter
        // receivers.
        Message message = Message.obtain(null, 1284);
        message.obj = !isChecked;
        MessageCenter.sendMessage(message);

        if (!isChecked) {
            ThemeManager.getInstance().setNightMode(true);
            StatisticsManager.getInstance().track("夜间", "2508", "1-1");
            StyleManager.instance().setStyle("night_open");

        } else {
            ThemeManager.getInstance().setNightMode(false);
            StatisticsManager.getInstance().track("白天", "2508", "1-1");
            StyleManager.instance().setStyle("night_close");

        }
    }
}
