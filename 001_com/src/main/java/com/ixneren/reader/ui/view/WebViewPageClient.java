/*
 * Page client for the WebView owned by WebViewController. It tracks load state through the
 * controller's ready flag, replaces failed pages with the error view, records finished URLs into
 * history, and sends some links to app screens instead of loading them. onPageStarted clears ready
 * when online and both error callbacks set it; the title checks here and in the chrome client read
 * that flag. URLs with the custom js scheme work as commands from the page to the controller, and
 * other non-web schemes are handed to the system.
 */
package com.ixneren.reader.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Set;

class WebViewPageClient extends WebViewClient {
    final WebViewController controller;

    WebViewPageClient(WebViewController webViewController) {
        this.controller = webViewController;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String url) {
        // Logs a statistics event only for a finished URL containing both "duiba" and "id=248"
        // while duibaFrom is non-zero, with duibaFrom as the first event field.
        if (!TextUtils.isEmpty(url) && url.contains("duiba") && url.contains("id=248") && this.controller.duibaFrom != 0) {
            StatisticsManager.getInstance().logEvent(this.controller.duibaFrom + "", "2043", "2-1");
        }
        // With no controller WebView, the title, refresh-stop, history and super calls are all
        // skipped.
        if (this.controller.webView != null) {
            String title = webView.getTitle();
            if (!TextUtils.isEmpty(title) && this.controller.webViewCallback != null && !this.controller.ready) {
                this.controller.webViewCallback.onTitleReceived(title);
            }
            this.controller.stopRefreshing();
            this.controller.addUrlToHistory(url);
            super.onPageFinished(webView, url);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // When offline, ready keeps its previous value.
        if (DeviceUtils.isOnline()) {
            this.controller.ready = false;
        }
        super.onPageStarted(webView, url, bitmap);
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // Set before showing the error view, so that titles from the blanked page are not
        // forwarded.
        this.controller.ready = true;
        if (DeviceUtils.isOnline()) {
            this.controller.errorView.showType(EmptyView.EmptyViewType.NO_NET);
        } else {
            this.controller.errorView.showType(EmptyView.EmptyViewType.NO_NET);
        }
        // Replaces the page body with a single space so the failed page does not show behind the
        // error view; the callback then gets a one-space title in place of the page's own.
        this.controller.webView.loadUrl("javascript:document.body.innerHTML=' '");
        SensorsDataAutoTrackHelper.loadUrl2(this.controller.webView, "javascript:document.body.innerHTML=' '");
        if (this.controller.webViewCallback != null) {
            this.controller.webViewCallback.onTitleReceived(" ");
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling refuses the page on any certificate error; the steps after it match
        // onReceivedError.
        sslErrorHandler.cancel();
        this.controller.ready = true;
        if (DeviceUtils.isOnline()) {
            this.controller.errorView.showType(EmptyView.EmptyViewType.NO_NET);
        } else {
            this.controller.errorView.showType(EmptyView.EmptyViewType.NO_NET);
        }
        this.controller.webView.loadUrl("javascript:document.body.innerHTML=' '");
        SensorsDataAutoTrackHelper.loadUrl2(this.controller.webView, "javascript:document.body.innerHTML=' '");
        if (this.controller.webViewCallback != null) {
            this.controller.webViewCallback.onTitleReceived(" ");
        }
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme.equals("js")) {
            // js-scheme URLs are always consumed, and the authority picks the action: toShare
            // passes the URI and its query parameter names to the callback, showAd loads an ad,
            // and getUserInfo calls getWxID. Any other authority is consumed with no action.
            if (uri.getAuthority().equals("toShare")) {
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                if (this.controller.webViewCallback != null) {
                    this.controller.webViewCallback.onUriParams(uri, queryParameterNames);
                }
            } else if (uri.getAuthority().equals("showAd")) {
                this.controller.loadAd();
            } else if (uri.getAuthority().equals("getUserInfo")) {
                this.controller.getWxID();
            }
            return true;
        } else if (IntentNavigator.handleBookDetailUrl(this.controller.activity, url)) {
            return true;
        } else {
            if (UrlManager.isMyVipUrl(url)) {
                IntentNavigator.openVipCenter(this.controller.activity);
                return true;
            }
            // The callback is told about every URL that reaches this point, including those then
            // left to WebView.
            if (this.controller.webViewCallback != null) {
                this.controller.webViewCallback.onUrlChanged(url);
            }
            // URLs on this login host are always left to WebView's default handling.
            if (url.startsWith("https://xui.ptlogin2.qq.com")) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
            // With no hit test result, the URL is loaded directly in this WebView and consumed.
            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                return true;
            } else if (!("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    this.controller.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                // Plain http and https links fall through to the default handling.
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }
    }
}
