/*
 * Animator listener that keeps ReadTaskProgressView's animating flag true from the start to the
 * end of an animation. Cancel and repeat leave the flag unchanged, but Animator calls
 * onAnimationEnd after a cancel, so the flag still clears.
 */
package com.obsalio.bookreader.readView;

import android.animation.Animator;

class TaskProgressAnimatorListener implements Animator.AnimatorListener {
    final ReadTaskProgressView view;

    TaskProgressAnimatorListener(ReadTaskProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
