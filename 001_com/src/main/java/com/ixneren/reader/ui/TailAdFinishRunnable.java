/*
 * Finishes the tail ad activity when run, skipping the call if the activity is already finishing.
 */
package com.ixneren.reader.ui;

class TailAdFinishRunnable implements Runnable {
    final TailAdFlashActivity activity;

    TailAdFinishRunnable(TailAdFlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) activity.finish();
    }
}
