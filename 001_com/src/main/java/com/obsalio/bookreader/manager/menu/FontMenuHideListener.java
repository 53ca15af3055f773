package com.obsalio.bookreader.manager.menu;

import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * End of the font menu's slide-out: the menu leaves the screen and is dropped, so the next hide
 * animates the bottom menu again.
 */
class FontMenuHideListener extends MenuManager.AnimationEndAdapter {
    final MenuManager manager;

    FontMenuHideListener(MenuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (manager.readFontMenuView != null) {
            manager.readFontMenuView.clearAnimation();
            if (manager.readFontMenuView.getParent() != null) {
                ((ViewGroup) manager.readFontMenuView.getParent()).removeView(manager.readFontMenuView);
            }
            manager.readFontMenuView = null;
        }
    }
}
