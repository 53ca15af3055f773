package com.ixneren.welfare.activity;

import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.welfare.dialog.SignInDialog;

/**
 * "看视频再领" in the welfare centre's sign-in popup: plays a reward video, after which the video
 * reward of the sign-in is claimed.
 */
class SignInRewardListener implements SignInDialog.OnSignInListener {
    final SignInPopupListener popupListener;

    SignInRewardListener(SignInPopupListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public void onWatchVideo() {
        RewardVideoView.getInstance(popupListener.fragment.getActivity()).showRewardVideo(WelfAreFragment.VIDEO_AD_ID,
                RewardVideoView.RewardTypeEnum.FIRST_REWARD_POP, new TaskVideoRewardListener(this), "签到");
    }
}
