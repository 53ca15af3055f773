/*
 * When its countdown ends, reports an empty result to the controller and then asks the
 * controller's red envelope dialog to show a reward video; ticks do nothing.
 */
package com.zalratec.view;

import android.os.CountDownTimer;

class InsertTimeoutTimer extends CountDownTimer {
    final RedEnvelopeController   owner;

    InsertTimeoutTimer(RedEnvelopeController redEnvelopeController, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = redEnvelopeController;
    }

    @Override
    public void onFinish() {
        owner.onResult("");

        // The controller's dialog must already exist by the time the countdown ends.
        owner.redEnvelopeDialog.showRewardVideo();
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
