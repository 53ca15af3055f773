/*
 * Adapts platform animator callbacks to a nineoldandroids listener, passing null as the animation
 * because the platform Animator is not of the nineoldandroids type.
 */
package ui.animation;

import android.animation.Animator;

 class AnimatorListenerBridge implements Animator.AnimatorListener {
    final IcsPropertyAnimator owner;
    final com.nineoldandroids.animation.Animator.AnimatorListener listener;

     AnimatorListenerBridge(IcsPropertyAnimator owner, com.nineoldandroids.animation.Animator.AnimatorListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // The wrapped listener must accept a null animation in every callback.
        listener.onAnimationCancel(null);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.onAnimationEnd(null);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        listener.onAnimationRepeat(null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listener.onAnimationStart(null);
    }
}
