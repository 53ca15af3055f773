/*
 * Handles the end of a rewarded video for one sign-in day. When the video completes, it asks the
 * sign-in presenter for the watch-video reward, passing the activity's current cycle number, type
 * code 2, the day as text and 0. Every other ad callback is left empty.
 */
package com.ixneren.welfare.activity;

import com.ixneren.welfare.mvp.presenter.SignInPresenter;

import ad.loader.gdt.GdtCloseListener;

class DayVideoRewardListener implements GdtCloseListener {
    final int day;
    final DayRewardClickListener outer;


    DayVideoRewardListener(DayRewardClickListener outer, int day) {
        this.outer = outer;
        this.day = day;
    }

    @Override
    public void onVideoComplete() {
        ((SignInPresenter)outer.activity.mPresenter).getWatchVideoRewards(
                outer.activity.mCycleNo, 2, String.valueOf(this.day), 0);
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
