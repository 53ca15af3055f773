package com.zalratec.view;

/**
 * Started off the main thread each time the insert page shows. When no advert has been shown on
 * the page, a real load is posted back to the view.
 */
class TimeoutBiddingRunnable implements Runnable {
    final ReaderInsertView insertView;

    TimeoutBiddingRunnable(ReaderInsertView insertView) {
        this.insertView = insertView;
    }

    @Override
    public void run() {
        if (insertView.noAdShown) {
            insertView.post(() -> insertView.loadAd(true));
        }
    }
}
