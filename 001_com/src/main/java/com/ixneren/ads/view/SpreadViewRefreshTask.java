package com.ixneren.ads.view;

/**
 * Runs half a second after the splash view is attached: requests the splash slot's ad, which
 * arrives as an event for the view.
 */
class SpreadViewRefreshTask implements Runnable {

    final AdvtisementSpreadView view;

    SpreadViewRefreshTask(AdvtisementSpreadView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.isAttachedToWindow()) {
            view.loadAd();
        }
    }
}
