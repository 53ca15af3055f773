/*
 * Shows the stop view and counts the advert's stay time down on it, using the stop view, current
 * advert and countdown timer held by the insert view. Both the stop view and an advert must be
 * set. The timer is stored on the insert view so that a later run can cancel it.
 */
package com.zalratec.view;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the insert page's stop view for the advert's stay time (getQzst seconds), counting down
 * on it when it is a text view, then hides it.
 */
class ShowCountdownRunnable implements Runnable {
    final ReaderInsertView insertView;

    ShowCountdownRunnable(ReaderInsertView insertView) {
        this.insertView = insertView;
    }

    @Override
    public void run() {
        final View stopView = insertView.stopView;
        if (stopView == null || insertView.currentAd == null) {
            return;
        }
        int seconds = insertView.currentAd.getQzst();
        if (seconds <= 0) {
            stopView.setVisibility(View.GONE);
            return;
        }
        // If a countdown is still going when this runs again, it is cancelled, so only one timer
        // writes to the stop view and hides it.
        if (insertView.countDownTimer != null) {
            insertView.countDownTimer.cancel();
        }
        stopView.setVisibility(View.VISIBLE);
        insertView.countDownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 1 rounds the count up: with 5 seconds, the first tick comes at about 4999
                // ms and shows "5s".
                if (stopView instanceof TextView) {
                    ((TextView) stopView).setText((millisUntilFinished / 1000 + 1) + "s");
                }
            }

            @Override
            public void onFinish() {
                stopView.setVisibility(View.GONE);
                insertView.countDownTimer = null;
            }
        };
        insertView.countDownTimer.start();
    }
}
