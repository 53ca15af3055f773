/*
 * Runnable whose run body is empty, so running it has no effect.
 */
package com.ixneren.reader.ui;

class EmptyRunnable implements Runnable {
    final AdLoadCallback owner;

    EmptyRunnable(AdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

    }
}
