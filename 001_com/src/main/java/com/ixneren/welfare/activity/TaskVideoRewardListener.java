/*
 * Handles completion of the rewarded video offered after signing in from the fragment. It asks the
 * fragment's RewardIndexPresenter for the watch-video reward with the fragment's cycle number,
 * type code 1, an empty id and 0. The other callbacks are empty.
 */
package com.ixneren.welfare.activity;

import com.ixneren.welfare.mvp.presenter.RewardIndexPresenter;

import ad.loader.gdt.GdtCloseListener;

class TaskVideoRewardListener implements GdtCloseListener {
    final SignInRewardListener outer;


    TaskVideoRewardListener(SignInRewardListener outer) {
        this.outer = outer;
    }

    @Override
    public void onVideoComplete() {
        ((RewardIndexPresenter) this.outer.popupListener.fragment.mPresenter).getWatchVideoRewards(
                this.outer.popupListener.fragment.mCycleNo, 1, "", 0);
    }


    @Override
    public <T> void onResult(T result) {

    }

    @Override
    public void onActionStart(Object... obj) {

    }

    @Override
    public void onActionEnd(Object... obj) {

    }

    @Override
    public void onAdEvent(Object... obj) {

    }


    @Override
    public void onADClose() {

    }
}
