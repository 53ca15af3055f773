/*
 * Forwards the interaction events of a reward video shown through drawView to the owner's reward
 * listener. The shared one-element flag lets only the first of onRewardVerify and onRewardArrived
 * report a reward, and skips are not reported.
 */
package ad.rewardvideo;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardVideoEventForwarder implements TTRewardVideoAd.RewardAdInteractionListener {
    final RewardVideoProvider owner;
    final boolean[] rewarded;

    RewardVideoEventForwarder(RewardVideoProvider owner, boolean[] rewarded) {
        this.owner = owner;
        this.rewarded = rewarded;
    }

    @Override
    public void onAdClose() {
        // adBase is read at each event, so events go to whichever listener the owner holds at that
        // moment.
        owner.adBase.onAdClose();
    }

    @Override
    public void onAdShow() {
        owner.adBase.onAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        owner.adBase.onAdClick("");
    }

    @Override
    public void onVideoComplete() {
        owner.adBase.onVideoComplete();
    }

    @Override
    public void onVideoError() {
        owner.adBase.onVideoError();
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        if (rewarded[0]) {
            return;
        }
        // errorCode and errorMsg are not forwarded.
        owner.adBase.onRewardVerify(rewardVerify, rewardAmount, rewardName);
        rewarded[0] = true;
    }

    @Override
    public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle bundle) {
        if (rewarded[0]) {
            return;
        }
        // rewardType takes the amount's place and the name is empty, so the listener cannot tell
        // which callback granted the reward.
        owner.adBase.onRewardVerify(rewardVerify, rewardType, "");
        rewarded[0] = true;
    }
}
