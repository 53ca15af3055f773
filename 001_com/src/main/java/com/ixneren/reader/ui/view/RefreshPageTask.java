package com.ixneren.reader.ui.view;

/**
 * Reloads the current page (pull-to-refresh or a page request).
 */
class RefreshPageTask implements Runnable {
    final WebViewController controller;

    RefreshPageTask(WebViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.webView == null) {
            return;
        }
        controller.hideErrorView();
        controller.webView.reload();
    }
}
