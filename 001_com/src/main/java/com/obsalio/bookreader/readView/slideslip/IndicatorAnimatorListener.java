package com.obsalio.bookreader.readView.slideslip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** When the indicator line has arrived, the titles take the colours of the new mode. */
class IndicatorAnimatorListener extends AnimatorListenerAdapter {
    final TabIndicatorController controller;

    IndicatorAnimatorListener(TabIndicatorController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controller.updateTitleColors();
    }
}
