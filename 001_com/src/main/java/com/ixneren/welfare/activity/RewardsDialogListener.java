/*
 * Fills and shows the activity's shared reward dialog for one claimed reward when an ad action
 * starts or ends. Both callbacks load the stored index, count and reward info into the dialog
 * before showing it through XPopup. Only the start callback also turns on the dialog's ad view.
 */
package com.ixneren.welfare.activity;

import com.ixneren.welfare.entity.RewardGivingInfo;
import com.cysanor.library.dialog.XPopup;

import ad.loader.gdt.GdtAdActionListener;

class RewardsDialogListener implements GdtAdActionListener {
    final SignInDetailActivity activity;
    final int index;
    final int count;
    final RewardGivingInfo rewardInfo;

    RewardsDialogListener(SignInDetailActivity activity, int index, int count, RewardGivingInfo rewardInfo) {
        this.activity = activity;
        this.index = index;
        this.count = count;
        this.rewardInfo = rewardInfo;
    }



    @Override
    public void onActionStart(Object... args) {
        // The data is set before the dialog is shown, because the dialog object is the activity's
        // shared one and would otherwise display the values of an earlier reward.
        this.activity.mRewardsDialog.setRewardData(this.index, this.count, this.rewardInfo);
        this.activity.mRewardsDialog.showAdView();
        //领奖弹出窗
        new XPopup.Builder(this.activity)
                .asCustom(this.activity.mRewardsDialog)
                .show();
    }

    @Override
    public void onActionEnd(Object... args) {
        this.activity.mRewardsDialog.setRewardData(this.index, this.count, this.rewardInfo);
        //领奖弹出窗
        new XPopup.Builder(this.activity)
                .asCustom(this.activity.mRewardsDialog)
                .show();
    }
}
