package com.obsalio.bookreader.manager.menu;

import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.menu.share.MenuItemCallback;

/**
 * Events of the share panel opened from the "more" menu: the bookmark entry toggles the bookmark,
 * report opens the report page, and the menu is hidden once the panel has gone.
 */
class ReadMoreShareCallback implements MenuItemCallback {
    final MenuManager manager;

    ReadMoreShareCallback(MenuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBookMarkClick(boolean isSelected) {
        // isSelected is the current state, so the click toggles it.
        if (isSelected) {
            ReaderController.getInstance().deleteBookMark2();
        } else {
            ReaderController.getInstance().addBookMark2();
        }
    }

    @Override
    public void onAnimationFinished() {
        manager.hideMenu();
    }

    @Override
    public void onReportClick() {
        ReaderController.getInstance().startReportPage2();
    }
}
