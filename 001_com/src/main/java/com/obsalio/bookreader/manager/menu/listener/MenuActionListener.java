package com.obsalio.bookreader.manager.menu.listener;

/**
 * 底部菜单的按钮事件
 */
public interface MenuActionListener {

    /** The catalogue button was pressed. */
    void onCatalogueClick();
}
