package com.zalratec.view;

import android.view.View;

/**
 * Posted on the insert page's full-page click layer. The layer is kept hidden: the reader does not
 * lay an invisible click trap over the advert (the server's "acs/acr" accidental-click setting is
 * not honoured).
 */
class InsertFullClickRunnable implements Runnable {
    final ReaderInsertView insertView;

    InsertFullClickRunnable(ReaderInsertView insertView) {
        this.insertView = insertView;
    }

    @Override
    public void run() {
        if (insertView.clickView != null) {
            insertView.clickView.setVisibility(View.GONE);
        }
    }
}
