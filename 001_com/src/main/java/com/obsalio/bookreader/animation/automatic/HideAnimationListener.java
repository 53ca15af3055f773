package com.obsalio.bookreader.animation.automatic;

import android.view.animation.Animation;

import com.obsalio.bookreader.manager.external.ReaderController;

/**
 * The panel has slid away: it leaves its parent. Action 1 (the back icon) lets turning go on,
 * action 2 (the exit button) ends automatic turning. After destroy there is no controller to tell.
 */
class HideAnimationListener implements Animation.AnimationListener {

    final AutomaticTurnPanel panel;
    final int actionType;

    HideAnimationListener(AutomaticTurnPanel panel, int actionType) {
        this.panel = panel;
        this.actionType = actionType;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.showing = false;
        // Removed after this callback returns, as a view can't leave its parent while it animates.
        panel.parent.post(() -> {
            panel.rootView.clearAnimation();
            panel.parent.removeView(panel.rootView);
        });
        if (panel.controller == null) {
            return;
        }
        if (actionType == 2) {
            ReaderController.getInstance().setAutomaticTurn(false);
        } else {
            panel.controller.resume();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
