/*
 * Tracks the tail ad splash animation. Start sets animationStarted on TailAdFlashActivity, the end
 * hides its splash image with GONE so it frees its layout space, and repeats do nothing.
 */
package com.ixneren.reader.ui;

import android.view.View;
import android.view.animation.Animation;

class TailAdFlashAnimationListener implements Animation.AnimationListener {
    final TailAdFlashActivity activity;

    TailAdFlashAnimationListener(TailAdFlashActivity activity) {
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
