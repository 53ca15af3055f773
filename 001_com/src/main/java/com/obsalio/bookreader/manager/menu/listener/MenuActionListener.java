package com.obsalio.bookreader.manager.menu.listener;

/**
 * 底部菜单的按钮事件
 */
public interface MenuActionListener {

    /** The catalogue button was pressed. */
    void onCatalogueClick();

    /** The settings panel's font entry: the font menu opens. */
    void onFontMenuClick();

    /** The settings panel's more-settings entry: the more menu opens. */
    void onMoreSettingClick();

    /** The settings panel's automatic page turn: the menu closes and turning starts. */
    void onAutomaticTurnClick();
}
