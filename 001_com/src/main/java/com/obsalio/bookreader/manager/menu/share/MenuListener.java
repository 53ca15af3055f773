/*
 * A single argument-free callback that carries out one menu item's work.
 */
package com.obsalio.bookreader.manager.menu.share;

/**
 * 菜单项的动作：菜单收起后执行
 */
public interface MenuListener {
    void onAction();
}
