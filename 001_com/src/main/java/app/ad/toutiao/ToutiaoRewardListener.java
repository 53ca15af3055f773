/*
 * Callbacks for reward verification with amount and name, closing, video completion and skipping.
 */
package app.ad.toutiao;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

public interface  ToutiaoRewardListener extends AdBaseImpl {
    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onAdClose();

    void onVideoComplete();

    void onSkippedVideo();
}
