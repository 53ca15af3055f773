// Stand-in for the ByteDance growth (LuckyCat task page) SDK: the task page is not available, so the app keeps its own empty tab.
package com.bytedance.pangrowth.reward.api;

import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;

public class RewardSDK {
    private static String wxOpenId;

    public static void transmitWxTokenToSDK(String accessToken, String openId, String unionId) {
        wxOpenId = openId;
    }

    public static ITaskTabFragment getTaskTabFragment() {
        return null;
    }
}
