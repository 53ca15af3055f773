package com.obsalio.bookreader.manager.menu;

import com.obsalio.bookreader.manager.menu.listener.MenuListener;
import com.obsalio.bookreader.manager.menu.listener.MenuManagerListener;

class MenuManagerDelegate implements MenuManagerListener {

    final MenuManager_786 manager;

    MenuManagerDelegate(MenuManager_786 manager) {
        this.manager = manager;
    }

    @Override
    public void onMenuItemChanged(MenuListener menuItem) {
        manager.menuListener = menuItem;
        manager.hideMenu();
    }

    @Override
    public void onMenuReset() {
        manager.reportReadMoreClick();
    }
}
