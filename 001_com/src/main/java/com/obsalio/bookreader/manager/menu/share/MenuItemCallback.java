/*
 * The share or more menu reports a bookmark toggle, its animation's end, and report taps.
 */
package com.obsalio.bookreader.manager.menu.share;

/**
 * 分享/更多菜单回到阅读页的事件
 */
public interface MenuItemCallback {

    void onBookMarkClick(boolean isSelected);

    void onAnimationFinished();

    void onReportClick();
}
