/*
 * A FrameLayout that shows a banner rendered in a web view built by WebViewFactory. The
 * constructor sets up shared SDK state and creates the hidden web view at a fixed height. It wires
 * in a config holding the app and position ids, plus an event handler. The first loadBanner call
 * loads the page, and later calls ask the page to reload. The page answers with ADLifeEvent
 * objects that reveal the view and notify the listener.
 */
package com.fenvozo.ffmob.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.fenvozo.ffmob.common.AdType;
import com.fenvozo.ffmob.common.webview.AdViewConfig;
import com.fenvozo.ffmob.common.webview.FFTWebview;
import com.fenvozo.ffmob.common.webview.WebViewFactory;
import com.fenvozo.ffmob.common.webview.bridge.BridgeMessage;
import com.fenvozo.ffmob.common.webview.eventbus.ADLifeEvent;
import com.fenvozo.ffmob.common.webview.eventbus.WebEvent;
import com.fenvozo.ffmob.common.webview.eventbus.WebEventHandler;
import com.fenvozo.ffmob.common.status.StatusManager;
import com.fenvozo.ffmob.common.init.SdkInitializer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public class BannerAD extends FrameLayout {

    private static final String BANNER_URL = "https://static.adsdk.example/h5/banner/banner.html";

    /**
     * Height in dp, converted to pixels in the constructor; for example, 50 dp at density 3.0
     * gives 150 px.
     */
    private static final int BANNER_HEIGHT = 50;

    private final String appId;
    private final String posId;
    /**
     * Not final, so setAdListener can swap it; the handler reads it at event time, so it may be
     * null.
     */
    private BannerAdListener listener;

    private FFTWebview webView;
    /**
     * Becomes true on the first loadBanner call and chooses between a full page load and a bridge
     * reload.
     */
    private final AtomicBoolean loaded = new AtomicBoolean(false);
    private final Activity activity;

    private WebEventHandler webEventHandler;
    private AdViewConfig config;

    public BannerAD(Activity activity, String appId, String posId, BannerAdListener adListener) {
        super(activity);

        // Both run before the web view is built, and they run again on every BannerAD
        // construction.
        StatusManager.getInstance().init(activity.getApplicationContext());
        SdkInitializer.init(activity);

        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = adListener;

        this.config = new ConfigImpl();

        webEventHandler = new LifeEventHandler();

        webView = WebViewFactory.create(this.activity, config, webEventHandler);
        // Stays hidden until ADReady arrives, and remains hidden after ADLoadFail.
        webView.setVisibility(GONE);

        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BANNER_HEIGHT,
                this.getContext().getResources().getDisplayMetrics());
        this.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
    }

    public void setAdListener(BannerAdListener adListener) {
        this.listener = adListener;
    }

    @SuppressLint("DefaultLocale")
    private String buildUrl(BannerRequest request) {
        // Parameters go in the URL fragment: posId "p1" with refresh 30 gives BANNER_URL followed
        // by "#posid=p1&rf=30".
        return String.format("%s#posid=%s&rf=%d", BANNER_URL, posId, request.getRefresh());
    }

    public void loadBanner(BannerRequest bannerRequest) {
        // compareAndSet lets only the first call load the URL, even when calls race. Every later
        // call only sends "reload", so the refresh value of its request is not used.
        if (loaded.compareAndSet(false, true)) {
            String url = buildUrl(bannerRequest);
            webView.loadUrl(url);
            // Passes the same web view and URL to the analytics tracking helper after the load
            // starts.
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        } else {
            webView.getBridge().sendMessage(new BridgeMessage("reload"));
        }
    }

    private class ConfigImpl implements AdViewConfig {


        @Override
        public String getPosId() {
            return posId;
        }

        @Override
        public String getAppId() {
            return appId;
        }

        @Override
        public AdType getAdType() {
            return AdType.BANNER;
        }
    }

    private class LifeEventHandler implements WebEventHandler {
        @Override
        public void onEvent(WebEvent webEvent) {

            // Other event classes are ignored, and so are life event types other than ADReady and
            // ADLoadFail.
            if (webEvent instanceof ADLifeEvent) {
                ADLifeEvent event = (ADLifeEvent) webEvent;
                switch (event.getType()) {
                    case ADReady:
                        webView.setVisibility(VISIBLE);
                        if (listener != null) {
                            listener.onAdReady();
                        }
                        break;
                    case ADLoadFail:
                        if (listener != null) {
                            listener.onAdLoadFail();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
