/*
 * Retry handler for the WebView error view: when the tapped empty view is a network type, it hides
 * the error view and reloads the page through the controller.
 */
package com.ixneren.reader.ui.view;

class WebViewEmptyViewListener implements EmptyView.OnEmptyViewClickListener {
    final WebViewController controller;

    WebViewEmptyViewListener(WebViewController webViewController) {
        this.controller = webViewController;
    }

    @Override // com.ixneren.reader.ui.view.EmptyView.OnEmptyViewClickListener
    public void onEmptyViewClick(EmptyView.EmptyViewType emptyViewType) {
        // NO_NET and NET_ERR share the retry; other view types do nothing.
        switch (emptyViewType) {
            case NO_NET:
            case NET_ERR:
                this.controller.hideErrorView();
                this.controller.reload();
                return;
            default:
                return;
        }
    }
}
