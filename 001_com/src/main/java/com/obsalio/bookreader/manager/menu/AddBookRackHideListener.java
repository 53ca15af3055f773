/*
 * Runs when the add-to-shelf button's slide-out ends and detaches the button from its parent. It
 * does nothing when the manager holds no button.
 */
package com.obsalio.bookreader.manager.menu;

import android.view.ViewGroup;
import android.view.animation.Animation;

/** End of the add-to-shelf button's slide-out: the button leaves the screen. */
class AddBookRackHideListener extends MenuManager.AnimationEndAdapter {
    final MenuManager manager;

    AddBookRackHideListener(MenuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (manager.addBookRackView != null) {
            // Drops the finished animation from the view before the view is detached.
            manager.addBookRackView.clearAnimation();
            // A button that is not currently attached has no parent to remove it from, so the
            // removal is skipped.
            if (manager.addBookRackView.getParent() != null) {
                ((ViewGroup) manager.addBookRackView.getParent()).removeView(manager.addBookRackView);
            }
        }
    }
}
