package com.obsalio.bookreader.readView.slideslip;

import android.animation.ValueAnimator;

/** Each frame of the indicator animation moves the line to the animated x. */
class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TabIndicatorController controller;

    IndicatorUpdateListener(TabIndicatorController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        controller.setIndicatorMargin((Integer) animation.getAnimatedValue());
    }
}
