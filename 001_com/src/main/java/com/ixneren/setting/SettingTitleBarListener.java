/*
 * Title bar listener for SettingActivity: the back icon calls the activity's onBackPressed, and
 * right-side clicks, whatever their index, are ignored.
 */
package com.ixneren.setting;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class SettingTitleBarListener extends TitleBarView.TitleBarListener {
    final SettingActivity activity;

    SettingTitleBarListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onRightClick(int index) {
    }
}
