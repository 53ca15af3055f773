/*
 * A menu item that is handed a number to display, such as a count.
 */
package com.obsalio.bookreader.manager.menu.share;

/**
 * 显示一个数量（如话题/解锁数）的菜单项
 */
public interface MenuItem {
    void setCount(int count);
}
