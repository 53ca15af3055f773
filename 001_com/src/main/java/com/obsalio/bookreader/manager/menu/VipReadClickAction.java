/*
 * Runs when the top menu's ad-free button is clicked. It records an analytics entry and opens the
 * ad-free screen through ReaderController.
 */
package com.obsalio.bookreader.manager.menu;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.menu.share.MenuListener;

class VipReadClickAction implements MenuListener {
    final TopMenuView topMenu;

    VipReadClickAction(TopMenuView menu){
        topMenu = menu;
    }
    @Override
    public void onAction() {
        ReadApplication.getBookOperator().updateBookPair("2004","4-152");
        // The -1 argument is passed through unchanged.
        ReaderController.getInstance().startNoAdActivity2(-1);
    }
}
