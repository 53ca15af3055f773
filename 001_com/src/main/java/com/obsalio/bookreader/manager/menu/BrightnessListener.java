/*
 * Links the brightness slider in the settings menu to the reader screen and the auto-brightness
 * checkbox. Each change is applied at once, and one analytics event is sent when a drag ends.
 */
package com.obsalio.bookreader.manager.menu;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.readView.menu.RectProgress;

/**
 * 亮度设置
 */
class BrightnessListener implements RectProgress.RectProgressListener {

    /**
     * Menu that owns the slider and the checkbox; its menuContext is cast to ReaderActivity, so
     * the menu must be hosted in one.
     */
    final ReadSettingMenuView settingMenu;

    BrightnessListener(ReadSettingMenuView readSettingMenuView) {
        settingMenu = readSettingMenuView;
    }

    @Override
    public void onProgressStart() {
    }

    @Override
    public void onProgressChanged(int progress, int maxBrightness) {
        // A value of zero or below means automatic brightness. Any positive value sets manual
        // brightness and unchecks the box, so the checkbox always matches the slider.
        if (progress > 0) {
            ((ReaderActivity) settingMenu.menuContext).setBrightness(progress);
            settingMenu.autoBrightnessCheckBox.setChecked(false);
        } else {
            ((ReaderActivity) settingMenu.menuContext).setBrightnessAuto();
            settingMenu.autoBrightnessCheckBox.setChecked(true);
        }
    }

    /**
     * Logs the slider's final position once per drag, converted to a string, rather than on every
     * change.
     */
    @Override
    public void onProgressStop() {
        /*调节亮度滑动事件埋点start*/
        ReadApplication.getBookOperator().onBookTriple("bright_click","brightness", settingMenu.brightnessProgress.getProgress() + "");
    }
}
