package com.ixneren.reader.ui.view;

/**
 * Turns pull-to-refresh off or back on, as the page asks; it is never turned on when the
 * controller's own setting disables it.
 */
class DisablePullRefreshTask implements Runnable {
    final WebViewController controller;
    private final boolean disable;

    DisablePullRefreshTask(WebViewController controller, boolean disable) {
        this.controller = controller;
        this.disable = disable;
    }

    @Override
    public void run() {
        controller.setEnabled(!disable && controller.pullRefreshEnabled);
    }
}
