package com.obsalio.bookreader.manager.menu;

import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.menu.share.MenuListener;

/** The top menu's back button: after the menu hides, the reader is left. */
class BackClickAction implements MenuListener {
    final TopMenuView topMenu;

    BackClickAction(TopMenuView menu) {
        topMenu = menu;
    }

    @Override
    public void onAction() {
        ReaderController.getInstance().exitBookReader2();
    }
}
