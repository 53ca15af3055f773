/*
 * Tracks the splash animation on FlashActivity. Start sets the activity's animationStarted flag,
 * the end hides the splash image with GONE so it no longer takes layout space, and repeats are
 * ignored.
 */
package com.ixneren.reader.ui;

import android.view.View;
import android.view.animation.Animation;

class FlashAnimationListener implements Animation.AnimationListener {
    final FlashActivity activity;

    FlashAnimationListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.animationStarted = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        activity.splashImage.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
