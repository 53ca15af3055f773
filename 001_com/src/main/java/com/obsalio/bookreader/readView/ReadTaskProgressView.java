package com.obsalio.bookreader.readView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The "read to earn" bar: a horizontal progress bar whose changes slide to the new value.
 * animating is true while a slide runs (TaskProgressAnimatorListener keeps it).
 */
public class ReadTaskProgressView extends ProgressBar {

    boolean animating;
    private ValueAnimator animator;

    public ReadTaskProgressView(Context context) {
        this(context, null);
    }

    public ReadTaskProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /** Slides from the shown value to progress over 300 ms; a slide already running is replaced. */
    public void animateProgress(int progress) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getProgress(), progress);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> setProgress((Integer) animation.getAnimatedValue()));
        animator.addListener(new TaskProgressAnimatorListener(this));
        animator.start();
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}
