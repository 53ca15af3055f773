package com.obsalio.bookreader.utils;

import android.view.View;

/** The keep-screen-on time of the reader has run out: the screen may turn off again. */
class ScreenOffRunnable implements Runnable {
    final View view;

    ScreenOffRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view != null) {
            view.setKeepScreenOn(false);
        }
    }
}
