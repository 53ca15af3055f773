/*
 * Turns menu item callbacks into reader actions: the bookmark item toggles a bookmark, the report
 * item opens the report page, and a finished animation clears the menu's isAnimating flag.
 */
package com.obsalio.bookreader.manager.menu;

import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.menu.share.MenuItemCallback;

class ReadMenuActionHandler implements MenuItemCallback {
    final ReadMenuHolder holder;

    ReadMenuActionHandler(ReadMenuHolder self) {
        holder = self;
    }

    @Override
    public void onBookMarkClick(boolean isSelected) {
        // A selected item means the bookmark is deleted; an unselected one means a bookmark is
        // added.
        if (isSelected) {
            ReaderController.getInstance().deleteBookMark2();
        } else {
            ReaderController.getInstance().addBookMark2();
        }
    }

    @Override
    public void onAnimationFinished() {
        holder.readMenu.isAnimating = false;
    }

    @Override
    public void onReportClick() {
        ReaderController.getInstance().startReportPage2();
    }
}
