/*
 * Runs 500 ms after an ad click. If no touch was flagged in that time, it clears rewardTime and
 * pays the click prize stored on the coin text's tag, but only when the tag is set and rewards are
 * showable.
 */
package com.zalratec.view;

class DelayedClickRunnable implements Runnable {
     final AdLoadCallback adLoadCallback;

    DelayedClickRunnable(AdLoadCallback adLoadCallback) {
        this.adLoadCallback = adLoadCallback;
    }

    @Override
    public void run() {
        if (!this.adLoadCallback.insertView.touchedFlag) {
            this.adLoadCallback.insertView.rewardTime = 0L;
            if (this.adLoadCallback.insertView.coinText != null && this.adLoadCallback.insertView.coinText.getTag() != null && this.adLoadCallback.insertView.rewardShowable) {
                this.adLoadCallback.insertView.rewardCoin(((Integer) this.adLoadCallback.insertView.coinText.getTag()).intValue());
            }
        }
    }
}
