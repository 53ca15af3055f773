package com.comm.advert.listener;

/**
 * Events of a reward video ad, from load to the reward check.
 */
public interface RewardAdListener {
    void onAdLoaded();

    void onRewardVideoCached();

    void onShow();

    void onAdVideoBarClick();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onAdClose();

    void onError(int code, String message);
}
