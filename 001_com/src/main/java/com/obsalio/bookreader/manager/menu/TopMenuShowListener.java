package com.obsalio.bookreader.manager.menu;

import android.view.animation.Animation;

/** End of the top menu's slide-in: the menu stays where it came to rest. */
class TopMenuShowListener extends MenuManager.AnimationEndAdapter {
    final MenuManager manager;

    TopMenuShowListener(MenuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (manager.topMenuRef != null && manager.topMenuRef.get() != null) {
            manager.topMenuRef.get().clearAnimation();
        }
    }
}
