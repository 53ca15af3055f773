// Stand-in for the Baidu AI content SDK: how the app reports a reward ad it showed for the SDK.
package com.baidu.mobads.ai.sdk.api;

public interface RewardCallback {
    void onReward(boolean success);
}
