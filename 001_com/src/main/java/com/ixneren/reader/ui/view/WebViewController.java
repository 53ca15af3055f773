package com.ixneren.reader.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.util.H5Android;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.ixneren.readerapi.utils.SocialAuthHelper;
import com.common.libraries.log.DebugLog;
import com.common.util.LogUtil;
import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WebViewController extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = WebViewController.class.getSimpleName();

    WebView webView;
    EmptyView errorView;
    Activity activity;

    ProgressBar progressBar;
    WebViewCallbacks webViewCallback;

    public Handler handler;

    /**
     * App-kept URL stack consulted by goBack before the WebView's own history.
     */
    private UrlHistory urlHistory;

    /**
     * Back/forward list size seen at the previous addUrlToHistory call, so only growth of that
     * list records a URL.
     */
    private int lastHistorySize = 0;
    boolean ready;
    boolean pullRefreshEnabled = true;

    int duibaFrom = 0;
    private static final String CACHE_DIR_NAME = "/webcache";
    private H5Android jsBridge;
    /**
     * Slot requested by loadAd.
     */
    private String adSlotId = "GG-117";

    /**
     * These handlers are created with this controller and installed on the WebView in initWebView.
     */
    private DownloadListener downloadListener = new WebDownloadListener(this);

    Runnable progressRunnable = new ProgressRunnable(this);

    public static final int DEFAULT_COUNT = 2;
    public static final int DEFAULT_LIMIT = 100;
    private WebChromeClient chromeClient = new WebViewChromeClient(this);

    private String shareText = "";
    private WebViewClient viewClient = new WebViewPageClient(this);

    int progress;

    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray;

    /**
     * Starts a social login for the "weixin" provider with this activity; the result goes to
     * WeixinAuthCallback, which also holds this controller.
     */
    final void getWxID() {
        SocialAuthHelper.login(activity, "weixin", new WeixinAuthCallback(this));
    }

    /**
     * Content height scaled by the current zoom factor, truncated to int; 0 once the WebView has
     * been destroyed.
     */
    public int getContentHeight() {
        return null == webView ? 0 : (int) (webView.getContentHeight() * webView.getScale());
    }

    public String getUrl() {
        return webView == null ? null : webView.getUrl();
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Every constructor finishes in initView, so the WebView is ready as soon as the view exists.
     */
    public WebViewController(Context context) {
        super(context);
        initView(context);
    }

    public WebViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WebViewController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Tears down in order: pending Handler work is dropped and the Handler nulled, so
     * setProgressBar, postLoadUrl and setDisablePullRefresh do nothing afterwards; the bridge is
     * destroyed; then the WebView is taken out of its parent, stripped of scripts, interfaces and
     * history, and destroyed last.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (jsBridge != null) {
            jsBridge.destroy();
            jsBridge = null;
        }
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            // These are the three names under which initWebView registered the bridge.
            webView.removeJavascriptInterface("stub");
            webView.removeJavascriptInterface("mobile");
            webView.removeJavascriptInterface("msmdsInjected");
            webView.clearFormData();
            webView.setTag(null);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        webViewCallback = null;
        activity = null;
        setOnRefreshListener(null);
        AdvertTracker.clearCache(this);
    }

    /**
     * Pages whose URL contains one of three known paths log statistics event 2012 with tag 1-2,
     * 1-3 or 1-4 before reloading; with no URL there is nothing to reload, so the spinner is
     * stopped at once.
     */
    @Override
    public void onRefresh() {
        hideErrorView();
        if (!TextUtils.isEmpty(getUrl())) {
            String stac_tags = null;
            if (getUrl().contains("/cx/index")) {
                stac_tags = "1-2";
            } else if (getUrl().contains("/pages/flindex.jsp")) {
                stac_tags = "1-3";
            } else if (getUrl().contains("/cx/phindex")) {
                stac_tags = "1-4";
            }
            if (stac_tags != null) {
                StatisticsManager.getInstance().logEvent("2012", stac_tags);
            }
            refreshPage();
        } else {
            setRefreshing(false);
        }

    }

    /**
     * Applied later on the main thread through the Handler; ignored after detaching.
     */
    public void setDisablePullRefresh(final boolean disablePullRefresh) {
        if (handler == null) return;
        handler.post(new DisablePullRefreshTask(this, disablePullRefresh));

    }

    public void setDuibaFrom(int duibaFrom) {
        this.duibaFrom = duibaFrom;
    }

    //接收到进度条的进度
    public void setProgressBar(int progress) {
        // Stores the value in progress and runs progressRunnable 300 ms later on the main thread;
        // ignored once either the WebView or the Handler is gone.
        if (webView != null && handler != null) {
            this.progress = progress;
            handler.postDelayed(progressRunnable, 300);
        }
    }

    public void setWebViewCallback(WebViewCallbacks webViewCallback) {
        this.webViewCallback = webViewCallback;
    }

    /**
     * Pay success pages are kept out of the app's URL history.
     */
    private boolean isPaySuccessUrl(String url) {
        return url.contains("pay!success.xhtml");
    }

    final void hideErrorView() {
        errorView.setVisibility(GONE);
    }

    /**
     * Needs activity and webView set, as initView does before calling it. Database and app cache
     * share one directory, <filesDir>/webcache. The same bridge object is exposed to page scripts
     * under three names, all of which onDetachedFromWindow removes.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        webView.setOnLongClickListener(new WebViewLongClickListener(this));// 长按事件
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSavePassword(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        String host = activity.getFilesDir().getAbsolutePath() + CACHE_DIR_NAME;
        settings.setDatabasePath(host);
        settings.setAppCachePath(host);
        settings.setAppCacheEnabled(true);
        // Mixed content mode exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(viewClient);
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(downloadListener);
        EventTracker.getInstance().trackWebView(webView);

        jsBridge = new H5Android(activity, this);
        webView.addJavascriptInterface(jsBridge, "stub");
        webView.addJavascriptInterface(jsBridge, "mobile");
        webView.addJavascriptInterface(jsBridge, "msmdsInjected");
    }

    /**
     * Offline, it answers the page at once with returnAd("2") and makes no request; otherwise it
     * requests slot adSlotId and AdLoadResultHandler receives the result.
     */
    @Deprecated
    final void loadAd() {
        if (!DeviceUtils.isOnline()) {
            callReturnAd("2");
            return;
        }

        AdManager.requestAdWithCallback(adSlotId, -1, new AdLoadResultHandler(this));
    }

    /**
     * Same as loadUrlOnUi.
     */
    public void loadUrl(String url) {
        loadUrlOnUi(url);
    }

    /**
     * Queues a LoadHtmlRunnable on the main-thread Handler; does nothing after detaching.
     */
    public void postLoadUrl(String url) {
        if (handler == null) {
            return;
        }
        handler.post(new LoadHtmlRunnable(this, url));
    }

    /**
     * Queues the load on the WebView's own message queue; does nothing once the WebView is
     * destroyed.
     */
    public void loadUrlOnUi(String url) {
        if (webView == null) {
            return;
        }
        webView.post(new LoadUrlOnUiTask(this, url));
    }


    public enum JumpedName {
        WEIXIN, SMS, UNKNOWN
    }

    public enum JsFun {
        CLOSE_DIALOG
    }


    /**
     * "down" stops ancestors from intercepting touches so the page keeps the gesture; "up", null
     * or any other value lets them intercept again.
     */
    public void setTouchIntercept(String touchActionDown) {
        if ("down".equals(touchActionDown)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if ("up".equals(touchActionDown)) {
            getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    public void stopRefreshing() {
        setRefreshing(false);
    }


    /**
     * Posted through the WebView, so it is skipped once the WebView is destroyed.
     */
    public void refreshPage() {
        if (webView != null) {
            webView.post(new RefreshPageTask(this));
        }
    }

    public void reload() {
        hideErrorView();
        webView.reload();
    }

    static String getLogTag() {
        return TAG;
    }

    /**
     * False when no callback is set.
     */
    public boolean handleUrl(String url) {
        return webViewCallback != null && webViewCallback.shouldOverrideUrl(url);
    }


    public void clearWebHistory() {
        try {
            webView.clearHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the URL to the callback's onError, if a callback is set.
     */
    public void notifyCallback(String url) {
        if (null != webViewCallback) {
            webViewCallback.onError(url);
        }
    }

    public void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    /**
     * Pushes a URL only while urlHistory is enabled, the URL is non-empty, it is not a pay success
     * page and the back/forward list has grown since the previous call; lastHistorySize is updated
     * either way. Example: list sizes 3 then 4 push the URL, while a reload leaving the size at 4
     * pushes nothing. Exceptions are printed and ignored.
     */
    final void addUrlToHistory(String url) {
        try {
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            if (urlHistory != null && urlHistory.isEnabled()
                    && !TextUtils.isEmpty(url) && !isPaySuccessUrl(url) && webBackForwardList.getSize() > lastHistorySize) {
                DebugLog.debug(TAG, "addStoreUrls url: " + url);
                urlHistory.push(url);
            }
            lastHistorySize = webBackForwardList.getSize();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the page's returnAd function with the escaped argument by loading a javascript: URL,
     * then reports the same URL to the analytics helper; does nothing without a WebView.
     */
    final void callReturnAd(String jsParams) {
        if (webView == null) {
            return;
        }

        String funUrl = "javascript:returnAd('" + escapeJsString(jsParams) + "')";

        webView.loadUrl(funUrl);
        SensorsDataAutoTrackHelper.loadUrl2(webView, funUrl);

    }

    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Returns true when it navigated and false to leave the back press to the caller. While
     * urlHistory is enabled it goes first: a single entry gives false; otherwise entries are
     * popped from the top until one differs from the last popped, and that one stays and is
     * loaded. Example: [A, B, C] pops C, keeps B and loads B.
     */
    public boolean goBack() {
        if (urlHistory != null && urlHistory.isEnabled()) {
            if (urlHistory.size() == 1) {
                return false;
            }
            String previous = null;
            while (urlHistory.size() != 0) {
                int index = urlHistory.size() - 1;
                String item = urlHistory.getAt(index);
                if (previous != null && !item.equals(previous)) {
                    previous = item;
                    break;
                }
                urlHistory.removeAt(index);
                previous = item;
            }
            // An emptied history is disabled, so later back presses use the WebView's own list.
            if (urlHistory.size() == 0) {
                urlHistory.setEnabled(false);
            }

            if (!TextUtils.isEmpty(previous)) {
                loadUrl(previous);
                return true;
            }
        }

        // Walks back from the current entry past every entry with the current URL and jumps to the
        // first different one. Example: URLs [X, Y, Y] at index 2 stop at i = 0 and call
        // goBackOrForward(-2); if every entry matches, i ends at -1 and false is returned.
        if (webView.canGoBack()) {
            WebBackForwardList backForwardList = webView.copyBackForwardList();
            int currentIndex = backForwardList.getCurrentIndex();
            if (backForwardList != null && currentIndex > 0) {
                String url = null;
                int i;
                for (i = currentIndex; i >= 0; i--) {
                    String item = backForwardList.getItemAtIndex(i).getUrl();
                    if (url != null && !item.equals(url)) {
                        break;
                    }
                    url = item;
                }
                if (i < 0) {
                    return false;
                }
                hideErrorView();
                webView.goBackOrForward(i - currentIndex);
                if (webViewCallback != null) {
                    webViewCallback.onUrlChanged(null);
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Finds the Activity directly or behind a ContextThemeWrapper's base context; the final cast
     * takes the context itself as the Activity. activity and webView must be set before
     * initWebView, which uses both.
     */
    private void initView(Context context) {

        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextThemeWrapper) {
            Context temp = ((ContextThemeWrapper) context).getBaseContext();
            if (temp instanceof Activity) {
                activity = (Activity) temp;
            }
        }
        if (activity == null) {
            activity = (Activity) context;
        }

        urlHistory = new UrlHistory();

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.webview_layout, this, true);
        setOnRefreshListener(this);
        // Bound to the main looper, so posted work runs on the UI thread whichever thread posts
        // it.
        handler = new Handler(Looper.getMainLooper());
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);
        errorView = (EmptyView) findViewById(R.id.error_view);
        errorView.setVisibility(GONE);
        errorView.setOnClickListener(new WebViewEmptyViewListener(this));
        webView = (WebView) findViewById(R.id.inner_web_view);
        initWebView();

        requestLayout();

    }

    /**
     * Calls the page's pressBack function with '1' through a javascript: URL, reported to the
     * analytics helper like the other script calls.
     */
    public void clearCache() {
        webView.loadUrl("javascript:pressBack('1')");
        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:pressBack('1')");

    }

    /**
     * Needs a callback to be set; it forwards to onReload.
     */
    public void notifyClose() {
        webViewCallback.onReload();
    }


    /**
     * URL stack used by goBack. It starts disabled, and while disabled addUrlToHistory and goBack
     * ignore it; the list is created on the first push.
     */
    class UrlHistory {

        private boolean enabled = false;

        private List<String> urls;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void removeAt(int position) {
            // Out-of-range positions and a list not yet created are ignored.
            if (urls == null || position < 0 || urls.size() <= position) {
                return;
            }
            urls.remove(position);
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void push(String url) {
            if (urls == null) {
                urls = new ArrayList<>();
            }
            String last = urls.isEmpty() ? null : urls.get(urls.size() - 1);
            // Consecutive duplicates are not stored: pushing A, A, B leaves [A, B].
            if (!url.equals(last)) {
                urls.add(url);
            }
        }

        public int size() {
            return urls == null ? 0 : urls.size();
        }

        public String getAt(int position) {
            // Null for any out-of-range position or before the first push.
            return urls == null ? null : urls.size() <= position ? null : (position < 0 ? null : urls.get(position));
        }

        public void clear() {
            if (urls != null) {
                urls.clear();
                urls = null;
            }
        }
    }

    /**
     * Passes the page's request to the callback; false when no callback is set.
     */
    public boolean dispatchJsFun(JsFun jsFun, String param) {
        return webViewCallback != null && webViewCallback.onJsCall(jsFun, param);
    }

    /** The page's pay call (H5Android.goPayment), for a host that takes payments. */
    public void goPayment(String url, String title) {
        // Only a callback that is also a WebViewCallback receives the call; any other callback
        // leaves it unhandled.
        if (webViewCallback instanceof WebViewCallback) {
            ((WebViewCallback) webViewCallback).ongoPayment(url, title);
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    /**
     * Same pattern as callReturnAd, calling returnShare; the raw share data is also written to the
     * log.
     */
    public void callShare(String shareData) {
        if (webView == null) {
            return;
        }
        String funUrl = "javascript:returnShare('" + escapeJsString(shareData) + "')";
        webView.loadUrl(funUrl);
        SensorsDataAutoTrackHelper.loadUrl2(webView, funUrl);
        LogUtil.print("dev", "###########callJS: " + shareData);
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

}
