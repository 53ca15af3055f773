/*
 * Countdown for the resume hint: each tick rewrites the seconds left. onFinish hides the
 * countdown, clears the dismissed flag set by ResumeCountDownStarter and makes hintText clickable
 * to turn the page.
 */
package com.zalratec.view;

import android.os.CountDownTimer;
import android.view.View;

import com.ixneren.ads.utils.NativeAdManager;

class ResumeCountDownTimer extends CountDownTimer {

    final ResumeCountDownStarter owner;

    ResumeCountDownTimer(ResumeCountDownStarter owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.view.hintText.setText("点击/滑动可继续阅读");
        owner.view.countdownLayout.setVisibility(View.GONE);
        NativeAdManager.getInstance().setDismissed(false);
        owner.view.hintText.setOnClickListener(new ResumeReadClickListener(this));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The addition happens before string concatenation, so the seconds round up: 4300 ms left
        // gives 4300 / 1000 = 4, plus 1, which shows 5s.
        owner.view.hintText.setText(millisUntilFinished / 1000 + 1 + "s后可继续阅读下一页");
    }
}
