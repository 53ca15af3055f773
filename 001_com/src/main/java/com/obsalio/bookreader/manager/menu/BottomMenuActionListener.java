package com.obsalio.bookreader.manager.menu;

import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.menu.listener.MenuActionListener;

/** The bottom menu's catalogue button: the menu hides, then the catalogue drawer opens. */
class BottomMenuActionListener implements MenuActionListener {
    final MenuManager manager;

    BottomMenuActionListener(MenuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCatalogueClick() {
        manager.menuListener = () -> ReaderController.getInstance().openSlideslip2();
        manager.hideMenu();
    }
}
