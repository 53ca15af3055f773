package com.obsalio.bookreader.manager.menu.share;

/**
 * 顶部菜单交给菜单管理器的事件
 */
public interface MenuManagerListener {

    /** A menu button was pressed: the menu hides, then the action runs. */
    void onMenuAction(MenuListener action);

    /** The "more" button was pressed. */
    void onMoreClick();
}
