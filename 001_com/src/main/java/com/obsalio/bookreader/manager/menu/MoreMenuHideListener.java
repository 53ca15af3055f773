package com.obsalio.bookreader.manager.menu;

import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * End of the more menu's slide-out: the menu leaves the screen and is dropped, so the next hide
 * animates the bottom menu again.
 */
class MoreMenuHideListener extends MenuManager.AnimationEndAdapter {
    final MenuManager manager;

    MoreMenuHideListener(MenuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (manager.readMoreMenuView != null) {
            manager.readMoreMenuView.clearAnimation();
            if (manager.readMoreMenuView.getParent() != null) {
                ((ViewGroup) manager.readMoreMenuView.getParent()).removeView(manager.readMoreMenuView);
            }
            manager.readMoreMenuView = null;
        }
    }
}
