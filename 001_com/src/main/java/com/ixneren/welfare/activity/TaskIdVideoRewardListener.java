/*
 * Handles completion of a task's rewarded video. It claims the video reward through the fragment's
 * RewardIndexPresenter, reaching the fragment and the task bean through TaskRewardListener and
 * then TaskRewardPopupListener. The other callbacks are empty.
 */
package com.ixneren.welfare.activity;

import com.ixneren.welfare.mvp.presenter.RewardIndexPresenter;

import ad.loader.gdt.GdtCloseListener;

class TaskIdVideoRewardListener implements GdtCloseListener {
    final TaskRewardListener outer;


    TaskIdVideoRewardListener(TaskRewardListener outer) {
        this.outer = outer;
    }

    @Override
    public void onVideoComplete() {
        ((RewardIndexPresenter) this.outer.popupListener.fragment.mPresenter).getWatchVideoRewards
                (-1, 7, "" + this.outer.popupListener.bean.getId(), 0);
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
