// Stand-in for the Baidu AI content SDK: remembers the app's reward listener; without the SDK's content nothing asks for a reward.
package com.baidu.mobads.ai.sdk.api;

public class BDAIManager {
    private RewardListener rewardListener;

    public void setRewardListener(RewardListener listener) {
        this.rewardListener = listener;
    }

    public interface RewardListener {
        void onRewardRequest(RewardCallback callback);
    }
}
