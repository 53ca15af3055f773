package com.ixneren.welfare.dialog;

import android.content.Context;

import com.ixneren.welfare.entity.SignInGivingInfo;

/**
 * 任务奖励弹窗: the coins a finished task gave, and the video that gives againGetCoin more.
 */
public class TaskRewardPopup extends SignInDialog {

    public TaskRewardPopup(Context context) {
        super(context);
    }

    public void setSignInInfo(SignInGivingInfo info) {
        setSignInData(info, from);
    }

    @Override
    String title() {
        return "任务完成";
    }
}
