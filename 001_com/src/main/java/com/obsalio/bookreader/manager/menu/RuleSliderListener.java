/*
 * Applies the font size chosen on the ruler slider when a drag ends. Intermediate positions are
 * ignored, so the text is laid out once per drag, not on every step.
 */
package com.obsalio.bookreader.manager.menu;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.readView.menu.RectProgress;

/**
 * 设置字体
 */
class RuleSliderListener implements RectProgress.RectProgressListener {

    final ReadSettingMenuView settingMenu;

    RuleSliderListener(ReadSettingMenuView readSettingMenuView) {
        settingMenu = readSettingMenuView;
    }

    @Override
    public void onProgressStart() {
    }


    /**
     * The page-record call runs before the new size is applied. The size comes from the ruler's
     * real value, not from the raw listener arguments.
     */
    @Override
    public void onProgressStop() {
        /*字体滑动事件结束时调用*/
        ReaderController.getInstance().settingRecordPage2();
        ReaderController.getInstance().setFontSize2(settingMenu.fontSizeRuler.getRealRuleValue());
        /*阅读页面字体调节埋点start*/
        ReadApplication.getBookOperator().updateBookPair("2004","4-123");
        ReadApplication.getBookOperator().removeBookPair(settingMenu.fontSizeRuler.getRealRuleValue() + "","滑动");
    }

    @Override
    public void onProgressChanged(int oldRule, int newRule) {
    }
}
