package com.ixneren.reader.ui.view;

/**
 * The web callbacks of StartNewWebActivity: on top of WebViewCallbacks, the payment, response,
 * open-url, background and WeChat-share hooks of the page.
 */
public abstract class WebViewCallback extends WebViewCallbacks {

    public abstract void ongoPayment(String url, String title);

    public abstract void onOnResponse(String result, int code, String reason);

    public abstract void openWebUrl(String url);

    public abstract void setBackground(String undulating, String color);

    public abstract void onShareWithWeixin();
}
