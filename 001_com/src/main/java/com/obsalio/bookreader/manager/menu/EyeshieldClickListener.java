/*
 * Switches eye-protection mode on or off from the settings menu. It updates the style, analytics
 * and button label in one click.
 */
package com.obsalio.bookreader.manager.menu;

import android.view.View;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class EyeshieldClickListener implements View.OnClickListener {

    final ReadSettingMenuView settingMenu;

    EyeshieldClickListener(ReadSettingMenuView readSettingMenuView) {
        settingMenu = readSettingMenuView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The style and both analytics calls use the new value !eyeshieldOn before the field is
        // flipped. Example: off becomes on, so "4-136" and true are sent.
        StyleManager.instance().setEyeshieldStyle(!settingMenu.eyeshieldOn);
        /*阅读页面设置护眼模式时的埋点start*/
        ReadApplication.getBookOperator().updateBookPair("2004",!settingMenu.eyeshieldOn?"4-136":"4-137");
        ReadApplication.getBookOperator().onBookFlag("eye_protect","is_open",!settingMenu.eyeshieldOn);
        settingMenu.eyeshieldOn = !settingMenu.eyeshieldOn;
        // The label names the next action: once protection is on, it reads "关闭护眼" (turn off).
        settingMenu.eyeshieldButton.setText(settingMenu.eyeshieldOn ? "关闭护眼":"开启护眼");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
