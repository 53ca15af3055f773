/*
 * Forwards menu show, hide and dismiss requests to a ReadMenu. Progress notifications are accepted
 * and ignored.
 */
package com.obsalio.bookreader.manager.menu;

import com.obsalio.bookreader.manager.menu.share.MenuActionListener;

class ReadMenuListenerAdapter implements MenuActionListener {

    final ReadMenu menu;

    ReadMenuListenerAdapter(ReadMenu readMenu) {
        menu=readMenu;
    }

    @Override
    public void hideMenu() {
        menu.hideMenu();
    }

    /**
     * Intentionally empty; progress updates have no effect on the menu.
     */
    @Override
    public void onMenuProgress(int progress) {

    }

    @Override
    public void showMenu() {
        menu.showMenu();
    }

    @Override
    public void dismissMenu() {
        menu.dismissMenu();
    }
}
