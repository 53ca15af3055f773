package com.obsalio.bookreader.manager.menu;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.obsalio.bookreader.manager.menu.share.MenuListener;

/**
 * End of hideMenu's slide-out: the top menu, the bottom view that slid (bottom menu, more menu or
 * font menu) and the tip view leave the screen; then the action picked in the menu, if any, runs
 * once.
 */
class MenuHideListener extends MenuManager.AnimationEndAdapter {
    final MenuManager manager;
    final String menuViewType;

    MenuHideListener(MenuManager manager, String menuViewType) {
        this.manager = manager;
        this.menuViewType = menuViewType;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (manager.topMenuRef != null) {
            detach(manager.topMenuRef.get());
        }
        if (manager.bottomMenuRef != null) {
            detach(manager.bottomMenuRef.get());
        }
        if (MenuManager.MenuViewType.bottom_other1.equals(menuViewType)) {
            detach(manager.readMoreMenuView);
            manager.readMoreMenuView = null;
        } else if (MenuManager.MenuViewType.bottom_other2.equals(menuViewType)) {
            detach(manager.readFontMenuView);
            manager.readFontMenuView = null;
        }
        detach(manager.tipView);
        manager.tipShown = false;

        MenuListener action = manager.menuListener;
        manager.menuListener = null;
        if (action != null) {
            action.onAction();
        }
    }

    private static void detach(View view) {
        if (view != null) {
            view.clearAnimation();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
