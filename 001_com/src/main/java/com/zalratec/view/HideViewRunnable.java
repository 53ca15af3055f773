/*
 * Stops the insert page's countdown and hides its stop view; either step is skipped when its field
 * is null.
 */
package com.zalratec.view;

import android.view.View;

/** Hides the insert page's stop view and ends its countdown. */
class HideViewRunnable implements Runnable {
    final ReaderInsertView insertView;

    HideViewRunnable(ReaderInsertView insertView) {
        this.insertView = insertView;
    }

    @Override
    public void run() {
        if (insertView.countDownTimer != null) {
            insertView.countDownTimer.cancel();
            // Nulling after cancel makes a second run skip the timer.
            insertView.countDownTimer = null;
        }
        if (insertView.stopView != null) {
            insertView.stopView.setVisibility(View.GONE);
        }
    }
}
