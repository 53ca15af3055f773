/*
 * Once the countdown ends, resets the manager's turnCount to 0 and hides its cache view. onTick
 * does nothing, so only the total duration matters.
 */
package com.zalratec.manager;

import android.os.CountDownTimer;
import android.view.View;

class CleanCacheCountdownTimer extends CountDownTimer {
    final ChapterCleanBookCacheManager manager;

    CleanCacheCountdownTimer(ChapterCleanBookCacheManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override
    public void onFinish() {
        manager.turnCount = 0;
        manager.cacheView.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
