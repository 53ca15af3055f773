package com.ixneren.setting.writtenoff;

import android.os.CountDownTimer;

/**
 * The SMS code resend countdown of the deletion screen: the send button shows the seconds left
 * and is enabled again, as "重新获取", when the time is up.
 */
class VerifyCodeTimer extends CountDownTimer {
    final WrittenOffActivity activity;

    VerifyCodeTimer(WrittenOffActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.tvSendVerifyCode != null) {
            activity.tvSendVerifyCode.setText((millisUntilFinished / 1000) + "s");
        }
    }

    @Override
    public void onFinish() {
        if (activity.tvSendVerifyCode != null) {
            activity.tvSendVerifyCode.setText("重新获取");
            activity.tvSendVerifyCode.setEnabled(true);
        }
    }
}
