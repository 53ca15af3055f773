/*
 * Finishes the video path of a make-up sign-in. When the rewarded video completes, it asks the
 * sign-in presenter for the watch-video reward using type code 3, the stored reward id and the day
 * count. It reaches the activity through the popup listener that created it; all other callbacks
 * do nothing.
 */
package com.ixneren.welfare.activity;

import com.ixneren.welfare.mvp.presenter.SignInPresenter;

import ad.loader.gdt.GdtCloseListener;

class RetroactiveVideoListener implements GdtCloseListener {
    final String rewardId;
    final int signInDays;
    final RetroactivePopupListener popupListener;


    RetroactiveVideoListener(RetroactivePopupListener popupListener, String rewardId, int signInDays) {
        this.popupListener = popupListener;
        this.rewardId = rewardId;
        this.signInDays = signInDays;
    }

    @Override
    public void onVideoComplete() {
        // The presenter may be null by the time the video ends. In that case the reward request is
        // skipped instead of failing on the cast call.
        if (this.popupListener.activity.mPresenter != null) {
            ((SignInPresenter) this.popupListener.activity.mPresenter).getWatchVideoRewards
                    (this.popupListener.activity.mCycleNo, 3, this.rewardId, this.signInDays);
        }
    }

    @Override
    public void onADClose() {

    }

    @Override
    public void onActionStart(Object... args) {

    }

    @Override
    public void onActionEnd(Object... args) {

    }

    @Override
    public void onAdEvent(Object... args) {

    }

    @Override
    public <T> void onResult(T model) {

    }
}
