/*
 * Starts the read menu's panel animation on its menu panel, using the animation object stored on
 * that menu.
 */
package com.obsalio.bookreader.manager.menu;

import com.obsalio.bookreader.manager.menu.share.MenuAnimationListener;

class MenuAnimationAdapter implements MenuAnimationListener {

    final ReadMenu menu;

    MenuAnimationAdapter(ReadMenu readMenu) {
        menu = readMenu;
    }

    @Override
    public void animateMenu() {
        menu.menuPanel.startAnimation(menu.menuPanelAnimation);
    }
}
