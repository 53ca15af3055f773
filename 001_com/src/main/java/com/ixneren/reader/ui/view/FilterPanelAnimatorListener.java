/*
 * Swaps the panels during BookStoreFilterView's collapse slide: the filter panel becomes visible
 * as the top bar starts rising, and the top bar is removed from layout once the slide ends or is
 * cancelled.
 */
package com.ixneren.reader.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FilterPanelAnimatorListener extends AnimatorListenerAdapter {

    final BookStoreFilterView volumeDetailView;

    FilterPanelAnimatorListener(BookStoreFilterView volumeDetailView) {
        this.volumeDetailView = volumeDetailView;
    }

    @Override
    public void onAnimationStart(Animator anim) {
        super.onAnimationStart(anim);
        volumeDetailView.filterLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator anim) {
        super.onAnimationEnd(anim);
        volumeDetailView.topLayout.setVisibility(View.GONE);
    }


}
