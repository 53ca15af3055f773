package com.ixneren.reader.ui.util;

class DelayedTask implements Runnable {
    final CloudServiceHelper helper;
    private final long time;
    private final boolean force;

    DelayedTask(CloudServiceHelper cloudServiceHelper, long j, boolean z) {
        this.helper = cloudServiceHelper;
        this.time = j;
        this.force = z;
    }

    @Override
    public void run() {
        try {
            // Any exception from handleTask is dropped, so it never leaves run().
            this.helper.handleTask(this.time, this.force);
        } catch (Exception unused) {
        }
    }
}
