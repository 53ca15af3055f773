package com.fenvozo.ffmob.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenvozo.ffmob.common.webview.bridge.BridgeMessage;
import com.fenvozo.ffmob.common.webview.eventbus.ADLifeEvent;
import com.fenvozo.ffmob.common.webview.eventbus.WebEvent;
import com.fenvozo.ffmob.common.webview.eventbus.WebEventHandler;

import org.json.JSONObject;

/**
 * The WebView of the web ad views. Its page talks to the app through a bridge: the page calls
 * fftbridge.postMessage('{"event":"ADReady"}') and the handler hears the event on the main thread;
 * the app sends messages with getBridge().sendMessage, which calls the page's
 * window.fftOnMessage(json) when it has one.
 */
public class FFTWebview extends WebView {

    /**
     * The two directions of the page bridge.
     */
    public class Bridge {
        private final Handler main = new Handler(Looper.getMainLooper());

        @JavascriptInterface
        public void postMessage(String message) {
            final WebEvent event = parse(message);
            if (event == null || handler == null) {
                return;
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    handler.onEvent(event);
                }
            });
        }

        /**
         * The page asks which ad it shows: {"appId":..,"posId":..,"adType":..}.
         */
        @JavascriptInterface
        public String getConfig() {
            JSONObject json = new JSONObject();
            try {
                json.put("appId", config.getAppId());
                json.put("posId", config.getPosId());
                json.put("adType", String.valueOf(config.getAdType()));
            } catch (Exception ignored) {
            }
            return json.toString();
        }

        public void sendMessage(BridgeMessage message) {
            final String js = "window.fftOnMessage && window.fftOnMessage(" + JSONObject.quote(message.toJson()) + ")";
            main.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(js, null);
                }
            });
        }
    }

    private final AdViewConfig config;
    private final WebEventHandler handler;
    private final Bridge bridge = new Bridge();

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    FFTWebview(Context context, AdViewConfig config, WebEventHandler handler) {
        super(context);
        this.config = config;
        this.handler = handler;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(bridge, "fftbridge");
    }

    public Bridge getBridge() {
        return bridge;
    }

    static WebEvent parse(String message) {
        try {
            String name = new JSONObject(message).optString("event");
            ADLifeEvent life = ADLifeEvent.from(name);
            return life != null ? life : new WebEvent(name);
        } catch (Exception e) {
            return null;
        }
    }
}
