/*
 * Implementers show, hide or dismiss the reading menu and receive a progress value.
 */
package com.obsalio.bookreader.manager.menu.share;

/**
 * 阅读菜单的显示控制
 */
public interface MenuActionListener {

    void showMenu();

    void hideMenu();

    void dismissMenu();

    void onMenuProgress(int progress);
}
