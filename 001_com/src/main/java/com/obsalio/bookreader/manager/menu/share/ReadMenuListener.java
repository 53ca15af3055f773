/*
 * Implementers are told, without arguments, when the reading menu opens and when it closes.
 */
package com.obsalio.bookreader.manager.menu.share;

/**
 * 阅读菜单打开/关闭的通知
 */
public interface ReadMenuListener {

    void onMenuOpened();

    void onMenuClosed();
}
