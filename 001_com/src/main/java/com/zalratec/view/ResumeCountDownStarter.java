/*
 * Starts the read-resume countdown: it shows the countdown layout, marks the native ad manager
 * dismissed, turns off hintText clicks and starts a timer of qzst seconds that ticks each second.
 * currentAdvert must be non-null when this runs.
 */
package com.zalratec.view;

import android.view.View;

import com.ixneren.ads.utils.NativeAdManager;

class ResumeCountDownStarter implements Runnable {

    final ReaderFirstInsertView view;

    ResumeCountDownStarter(ReaderFirstInsertView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.countdownLayout.setVisibility(View.VISIBLE);
        NativeAdManager.getInstance().setDismissed(true);
        view.hintText.setOnClickListener(null);
        view.hintText.setText(view.currentAdvert.getQzst() + "s后可继续阅读下一页");
        // qzst is in seconds, so qzst 5 gives a 5000 ms timer.
        view.countDownTimer = new ResumeCountDownTimer(this, view.currentAdvert.getQzst()
                * 1000, 1000);
        view.countDownTimer.start();
        view.waiting = false;
    }
}
