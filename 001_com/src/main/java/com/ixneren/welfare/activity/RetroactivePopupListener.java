/*
 * Routes each choice made in the make-up sign-in popup. A direct make-up sign-in goes to the
 * presenter with the activity's cycle number. Watching a video starts a rewarded video whose
 * completion RetroactiveVideoListener handles, with the same reward id and day count. The jump
 * option opens the frame screen.
 */
package com.ixneren.welfare.activity;

import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.welfare.dialog.SignInRetroactivePopup;
import com.ixneren.welfare.mvp.presenter.SignInPresenter;
import com.cysanor.freebook.mvpbase.base.BaseActivity;

class RetroactivePopupListener implements SignInRetroactivePopup.RetroactiveListener {
    final SignInDetailActivity activity;


    RetroactivePopupListener(SignInDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetroactive(String rewardId, int signInDays) {
        ((SignInPresenter) this.activity.mPresenter).signInRetroactive(this.activity.mCycleNo, rewardId, signInDays);
    }

    @Override
    public void onWatchVideo(String rewardId, int signInDays) {
        // The video is requested through the activity's stored context with placement "GG-91" and
        // the RETROACTIVE reward type. The new listener keeps a reference to this object so it can
        // reach the activity once the video ends.
        RewardVideoView.getInstance(((BaseActivity) this.activity).mContext).showRewardVideo("GG-91", RewardVideoView.RewardTypeEnum.RETROACTIVE,
                new RetroactiveVideoListener(this, rewardId, signInDays), "补签");
    }

    @Override
    public void onJumpToFrame() {
        // Starts the FrameActivity screen built with argument 2, with this activity as the origin.
        this.activity.startActivity(FrameActivity.instance(this.activity, 2));
    }
}
