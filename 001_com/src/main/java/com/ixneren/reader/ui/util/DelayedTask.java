/*
 * Runnable that passes a time and a force flag to CloudServiceHelper.handleTask when run. Any
 * exception thrown is swallowed, so it never leaves run.
 */
package com.ixneren.reader.ui.util;

class DelayedTask implements Runnable {
    final CloudServiceHelper helper;
    private final long time;
    private final boolean force;

    DelayedTask(CloudServiceHelper cloudServiceHelper, long time, boolean force) {
        this.helper = cloudServiceHelper;
        this.time = time;
        this.force = force;
    }

    @Override
    public void run() {
        try {
            this.helper.handleTask(this.time, this.force);
        } catch (Exception unused) {
        }
    }
}
