package com.ixneren.welfare.activity;

import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.welfare.dialog.SignInDialog;

/**
 * "看视频再领" in the task reward popup: plays a reward video, after which the video reward of the
 * task is claimed.
 */
class TaskRewardListener implements SignInDialog.OnSignInListener {
    final TaskRewardPopupListener popupListener;

    TaskRewardListener(TaskRewardPopupListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public void onWatchVideo() {
        RewardVideoView.getInstance(popupListener.fragment.getActivity()).showRewardVideo(WelfAreFragment.VIDEO_AD_ID,
                RewardVideoView.RewardTypeEnum.FIRST_REWARD_POP, new TaskIdVideoRewardListener(this), "任务");
    }
}
