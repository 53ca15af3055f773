/*
 * Fades and scales an image view in and out. show() and hide() each post one of two Runnables onto
 * the view's message queue, and each Runnable runs a 300 ms animator that sets alpha, scaleX and
 * scaleY from one shared value. Each public call first removes the other Runnable if it is still
 * waiting, so the later call wins while a post is pending.
 */
package com.cysanor.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public final class FloatActionButton extends AppCompatImageView {

    /**
     * Length in milliseconds of both the show and the hide animation.
     */
    private static final int DURATION= 300;

    private final Runnable showRunnable= () -> {
        // Only INVISIBLE is turned back to VISIBLE; a GONE view stays GONE and animates without
        // being seen.
        if (getVisibility()==View.INVISIBLE){
            setVisibility(VISIBLE);
        }
        ValueAnimator animator= ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            float f= (float) animation.getAnimatedValue();
            setAlpha(f);
            setScaleX(f);
            setScaleY(f);
        });
        animator.start();

    };

    private final Runnable hideRunnable= () -> {
        if (getVisibility()==View.INVISIBLE)return;
        ValueAnimator animator= ValueAnimator.ofFloat(1f, 0);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            float f= (float) animation.getAnimatedValue();
            setAlpha(f);
            setScaleX(f);
            setScaleY(f);
            // The animator's last frame delivers exactly the end value 0f, so the view becomes
            // INVISIBLE only once the shrink has finished.
            if (f==0f) {
                setVisibility(INVISIBLE);
            }
        });
        animator.start();
    };

    public FloatActionButton(@NonNull Context context) {
        super(context);
    }

    public FloatActionButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatActionButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hide(){
        removeCallbacks(showRunnable);
        post(hideRunnable);

    }

    public void show(){
        removeCallbacks(hideRunnable);
        // Show waits 600 ms before it starts, while hide is posted with no delay.
        postDelayed(showRunnable, 600);
    }

}
