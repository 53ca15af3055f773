/*
 * Implementers play the menu panel's animation through a single, argument-free callback.
 */
package com.obsalio.bookreader.manager.menu.share;

/**
 * 播放菜单面板动画
 */
public interface MenuAnimationListener {
    void animateMenu();
}
