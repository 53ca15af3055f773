package com.ixneren.reader.ui.view;

import android.view.View;

/**
 * Shows the last load progress the chrome client reported; the bar hides at 100.
 */
class ProgressRunnable implements Runnable {
    final WebViewController controller;

    ProgressRunnable(WebViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.progressBar == null) {
            return;
        }
        controller.progressBar.setProgress(controller.progress);
        controller.progressBar.setVisibility(controller.progress >= 100 ? View.GONE : View.VISIBLE);
    }
}
