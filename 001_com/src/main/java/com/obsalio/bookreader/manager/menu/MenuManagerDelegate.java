/*
 * Forwards MenuManagerListener events to its MenuManager: a menu action stores the chosen item in
 * the manager's menuListener and then hides the menu, and a more-click reports a read-more click.
 */
package com.obsalio.bookreader.manager.menu;

import com.obsalio.bookreader.manager.menu.share.MenuListener;
import com.obsalio.bookreader.manager.menu.share.MenuManagerListener;

class MenuManagerDelegate implements MenuManagerListener {

    final MenuManager manager;

    MenuManagerDelegate(MenuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMenuAction(MenuListener menuItem) {
        manager.menuListener = menuItem;
        manager.hideMenu();
    }

    @Override
    public void onMoreClick() {
        manager.reportReadMoreClick();
    }
}
