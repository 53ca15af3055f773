package com.ixneren.reader.ui.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends one shake of the title bar's hint: a later startHintAnimation can shake it again.
 */
class BannerHideClickListener extends AnimatorListenerAdapter {
    final BookShelfTitleView titleView;

    BannerHideClickListener(BookShelfTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (titleView.hintAnimator == animation) {
            titleView.hintAnimator = null;
        }
    }
}
