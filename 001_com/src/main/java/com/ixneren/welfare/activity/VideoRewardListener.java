/*
 * Activity-side version of the sign-in video reward. When the video completes, it requests the
 * watch-video reward from the SignInPresenter with the activity's cycle number, type code 1, an
 * empty id and 0. It reaches the activity through SignInVideoClickListener; the other callbacks
 * are empty.
 */
package com.ixneren.welfare.activity;

import com.ixneren.welfare.mvp.presenter.SignInPresenter;

import ad.loader.gdt.GdtCloseListener;

class VideoRewardListener implements GdtCloseListener {
    final SignInVideoClickListener outer;


    VideoRewardListener(SignInVideoClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onVideoComplete() {
        // If the presenter is already null, the request is skipped so the cast call is never made
        // on null.
        if (outer.activity.mPresenter != null) {
            ((SignInPresenter) outer.activity.mPresenter).getWatchVideoRewards(
                    outer.activity.mCycleNo, 1, "", 0);
        }
    }

    @Override
    public <T> void onResult(T model) {

    }


    @Override
    public void onActionEnd(Object... args) {

    }

    @Override
    public void onActionStart(Object... args) {

    }

    @Override
    public void onAdEvent(Object... args) {

    }

    @Override
    public void onADClose() {

    }
}
