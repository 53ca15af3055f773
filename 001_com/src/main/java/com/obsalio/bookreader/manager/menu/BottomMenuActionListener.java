package com.obsalio.bookreader.manager.menu;

import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.menu.listener.MenuActionListener;

/**
 * The bottom menu's catalogue button (the menu hides, then the catalogue drawer opens) and the
 * settings panel's entries: the font and more menus, automatic turning once the menu has hidden.
 */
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

    @Override
    public void onFontMenuClick() {
        manager.showReadFontMenu();
    }

    @Override
    public void onMoreSettingClick() {
        manager.showReadMoreMenu();
    }

    @Override
    public void onAutomaticTurnClick() {
        manager.menuListener = () -> ReaderController.getInstance().setAutomaticTurn(true);
        manager.hideMenu();
    }
}
