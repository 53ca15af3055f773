/*
 * Forwards the events of a reward video loaded in play mode 3, reaching the owner's reward
 * listener through the load listener. As with ads shown through drawView, a shared one-element
 * flag lets only the first of onRewardVerify and onRewardArrived report a reward.
 */
package ad.rewardvideo;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardVideoEventListener implements TTRewardVideoAd.RewardAdInteractionListener {
    final RewardVideoLoadListener loader;
    final boolean[] rewarded;

    RewardVideoEventListener(RewardVideoLoadListener loader, boolean[] rewarded) {
        this.loader = loader;
        this.rewarded = rewarded;
    }

    @Override
    public void onAdClose() {
        loader.owner.adBase.onAdClose();
    }

    @Override
    public void onAdShow() {
        loader.owner.adBase.onAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        loader.owner.adBase.onAdClick("");
    }

    @Override
    public void onVideoComplete() {
        loader.owner.adBase.onVideoComplete();
    }

    @Override
    public void onVideoError() {
        loader.owner.adBase.onVideoError();
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        if (rewarded[0]) {
            return;
        }
        loader.owner.adBase.onRewardVerify(rewardVerify, rewardAmount, rewardName);
        rewarded[0] = true;
    }

    @Override
    public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle bundle) {
        // The flag is shared with onRewardVerify, so whichever of the two fires first is the only
        // one forwarded; here rewardType is sent as the amount with an empty name.
        if (rewarded[0]) {
            return;
        }
        loader.owner.adBase.onRewardVerify(rewardVerify, rewardType, "");
        rewarded[0] = true;
    }
}
