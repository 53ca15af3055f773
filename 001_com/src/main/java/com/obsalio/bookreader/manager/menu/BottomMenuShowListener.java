package com.obsalio.bookreader.manager.menu;

import android.view.View;
import android.view.animation.Animation;

/** End of the bottom menu's slide-in: the menu stays where it came to rest and the tip shows. */
class BottomMenuShowListener extends MenuManager.AnimationEndAdapter {
    final MenuManager manager;

    BottomMenuShowListener(MenuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (manager.bottomMenuRef != null && manager.bottomMenuRef.get() != null) {
            manager.bottomMenuRef.get().clearAnimation();
        }
        if (manager.tipView != null && manager.tipView.getParent() != null && !manager.tipShown) {
            manager.tipView.setVisibility(View.VISIBLE);
            manager.tipShown = true;
        }
    }
}
