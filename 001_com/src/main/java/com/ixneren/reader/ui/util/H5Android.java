package com.ixneren.reader.ui.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.common.libraries.log.DebugLog;
import com.cysanor.base.okutil.callback.StringCallback;
import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.reader.ui.dialog.BirthDaySeletedDialog;
import com.ixneren.reader.ui.dialog.WebDialog;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.ui.view.WebViewController;
import com.ixneren.readerapi.network.JsonParser;
import com.ixneren.readerapi.network.UrlManager;
import com.zalratec.utils.SplashAdSlot;

import org.json.JSONObject;

import java.util.List;

import app.base.net.http.HttpClient;

/**
 * The JS bridge of WebViewController, added under the names "stub", "mobile" and "msmdsInjected".
 * Each page call is handed to a small task that runs on the main thread (shelf, login, phone
 * binding, birthday, web pages and dialogs, make-money tab, reward video, native ad, share); the
 * app-status poll runs on its own thread. Results go back to the page as javascript: URLs through
 * the controller, which is cleared by destroy.
 */
public class H5Android {
    public static final String TAG = "H5Android";

    /**
     * The reward video slot the page's videos are played from.
     */
    private static final String REWARD_AD_SLOT = "GG-117";

    public WebViewController controller;
    public Activity mContext;
    public Handler mMainHandler;
    /**
     * The dialog holding the native ad the page asked for, or null when none is shown.
     */
    public Dialog mFreeBuyAd;
    /**
     * Set when the current reward video played to the end.
     */
    public boolean videoSuccess;

    private WebDialog webDialog;

    public H5Android(Activity activity, WebViewController controller) {
        this.mContext = activity;
        this.controller = controller;
        this.mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Adds the book in the JSON (bookId, bookName, author) to the shelf.
     */
    @JavascriptInterface
    public void jsAddShelf(String json) {
        mMainHandler.post(new AddShelfTask(this, json));
    }

    /**
     * Signs in with a third-party platform named by "platform" in the JSON (weixin or qq); the
     * result goes to the page's oauthLogin.
     */
    @JavascriptInterface
    public void jsThirdLogin(String json) {
        mMainHandler.post(new ThirdLoginRunnable(this, json));
    }

    /**
     * The result of the login, bind and account pages, {type, ...} (JsonParser.handleAccountAction:
     * 1 signed in with the account's fields and userId, 4/8 phone bound, 9 unbound, ...).
     */
    @JavascriptInterface
    public void jsAccountAction(final String json) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                JsonParser.handleAccountAction(json, mContext, controller);
            }
        });
    }

    /**
     * Tells the page through jsBindPhone_callBack whether the account has a bound phone.
     */
    @JavascriptInterface
    public void jsBindPhone() {
        mMainHandler.post(new BindPhoneCallbackTask(this));
    }

    /**
     * Lets the user pick a birthday and saves it on the account; the page reloads on success.
     */
    @JavascriptInterface
    public void jsSelectBirthday() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContext instanceof FragmentActivity && !mContext.isFinishing()) {
                    BirthDaySeletedDialog dialog = new BirthDaySeletedDialog();
                    dialog.setOnBirthdaySelectedListener(new BirthdaySelectListener(H5Android.this));
                    dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "BirthDaySeletedDialog");
                }
            }
        });
    }

    /**
     * type 1 opens a new web page, 2 a web dialog of dialogSize (a share of the screen height), 3
     * closes the page, 4 loads the url in this page, 5 goes to the make-money tab.
     */
    @JavascriptInterface
    public void jsWebAction(int type, String url, double dialogSize) {
        mMainHandler.post(new WebActionTask(this, type, url, dialogSize));
    }

    /**
     * Opens a new web page when the device is online.
     */
    @JavascriptInterface
    public void jsOpenWebView(String url, int type, int mode) {
        mMainHandler.post(new NetworkWebOpenTask(this, url, type, mode));
    }

    /**
     * Pays for what the page sells: url names it (vipId, payType ali or wx, and for a one-off
     * package its price and source), title is its name.
     */
    @JavascriptInterface
    public void goPayment(final String url, final String title) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (controller != null) {
                    controller.goPayment(url, title);
                }
            }
        });
    }

    @JavascriptInterface
    public void jsOpenMakeMoney() {
        mMainHandler.post(new MakeMoneyTabRunnable(this));
    }

    @JavascriptInterface
    public void jsCloseDialog() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissWebDialog();
            }
        });
    }

    /**
     * Plays a reward video; the page hears onVideoComplete("1") when it played to the end, "0"
     * otherwise.
     */
    @JavascriptInterface
    public void playVideo(final String slotId) {
        videoSuccess = false;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                RewardVideoView.getInstance(mContext).showRewardVideo(TextUtils.isEmpty(slotId) ? REWARD_AD_SLOT : slotId,
                        RewardVideoView.RewardTypeEnum.TT_JH_ZT, new VideoAdListener(H5Android.this), "H5");
            }
        });
    }

    /**
     * Plays a reward video for msmdsInjected.playRewardVideoAd; the page hears
     * onRewardVerifyComplete or onRewardError.
     */
    @JavascriptInterface
    public void playRewardVideoAd(final String json) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                String slotId = optString(json, "slotId", REWARD_AD_SLOT);
                RewardVideoView.getInstance(mContext).showRewardVideo(slotId, RewardVideoView.RewardTypeEnum.TT_JH_ZT,
                        new H5AndroidRewardAdListener(H5Android.this), "H5");
            }
        });
    }

    /**
     * Shows a native ad in a dialog at the bottom of the page for msmdsInjected.showNativeViewAd.
     * The JSON may give slotId, width and height (dp).
     */
    @JavascriptInterface
    public void showNativeViewAd(final String json) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (mFreeBuyAd != null) {
                    mFreeBuyAd.dismiss();
                }
                FrameLayout container = new FrameLayout(mContext);
                Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                }
                mFreeBuyAd = dialog;
                dialog.show();
                SplashAdSlot.AdConfig config = new SplashAdSlot.AdConfig();
                config.setSlotId(optString(json, "slotId", ""));
                config.setWidth(optInt(json, "width", 375));
                config.setHeight(optInt(json, "height", 284));
                config.setGravity(Gravity.CENTER);
                new SplashAdSlot(mContext).show(container, config, new H5AndroidNativeAdListener(H5Android.this));
            }
        });
    }

    @JavascriptInterface
    public void hideNativeViewAd() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mFreeBuyAd != null) {
                    mFreeBuyAd.dismiss();
                    mFreeBuyAd = null;
                }
            }
        });
    }

    /**
     * Watches for timeoutSeconds whether the app goes to the background (after the page opened
     * another app); the page hears startAppStatus('1') or, on timeout, '0'.
     */
    @JavascriptInterface
    public void startAppStatus(int timeoutSeconds) {
        new Thread(new AppStatusCheckTask(this, timeoutSeconds), "H5AppStatus").start();
    }

    /**
     * Shares the title, description and link from the JSON through the system share sheet.
     */
    @JavascriptInterface
    public void jsShare(final String json) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                DebugLog.info(TAG, "jsShare json = " + json);
                ShareHelper.getInstance().share(optString(json, "title", ""), optString(json, "desc", ""),
                        optString(json, "icon", ""), optString(json, "url", ""), optString(json, "bookId", ""),
                        optString(json, "bookName", ""));
            }
        });
    }

    /**
     * Acknowledges a page event to the app's server: the path is resolved against the API host.
     */
    @JavascriptInterface
    public void jsRequest(String path, String data) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        StringCallback callback = new H5AndroidSuccessCallback(this, data);
        HttpClient.<String>get(UrlManager.getCommonUrl(path)).execute(callback);
    }

    /**
     * Opens url in a new StartNewWebActivity; a non-zero mode is passed on as its refresh flag.
     */
    public void startNewWebView(String url, int type, int mode) {
        if (mContext == null || TextUtils.isEmpty(url)) {
            return;
        }
        DebugLog.info(TAG, "startNewWebView type=" + type + " mode=" + mode);
        Intent intent = new Intent(mContext, StartNewWebActivity.class);
        intent.putExtra("url", UrlManager.getCommonUrl(url));
        if (mode != 0) {
            intent.putExtra("web_refresh_flag", mode);
        }
        mContext.startActivity(intent);
    }

    public void showWebDialog(String url, double dialogSize) {
        if (mContext == null || mContext.isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        dismissWebDialog();
        webDialog = new WebDialog(mContext, UrlManager.getCommonUrl(url), dialogSize);
        webDialog.show();
    }

    /** Closes the web dialog this page opened, or, for a page inside one, the dialog holding it. */
    public void dismissWebDialog() {
        if (webDialog != null) {
            if (webDialog.isShowing()) {
                webDialog.dismiss();
            }
            webDialog = null;
        } else if (controller != null) {
            controller.dispatchJsFun(WebViewController.JsFun.CLOSE_DIALOG, null);
        }
    }

    /**
     * True when no process of this app is in the foreground.
     */
    public boolean isAppInBackground(Context context) {
        if (context == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.processName.equals(context.getPackageName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called when the web view goes: pending tasks are dropped and the dialogs closed. Tasks that
     * still run find no controller and send nothing.
     */
    public void destroy() {
        mMainHandler.removeCallbacksAndMessages(null);
        controller = null;
        dismissWebDialog();
        if (mFreeBuyAd != null) {
            mFreeBuyAd.dismiss();
            mFreeBuyAd = null;
        }
    }

    private static String optString(String json, String key, String fallback) {
        try {
            String value = new JSONObject(json).optString(key);
            return TextUtils.isEmpty(value) ? fallback : value;
        } catch (Exception e) {
            return fallback;
        }
    }

    private static int optInt(String json, String key, int fallback) {
        try {
            return new JSONObject(json).optInt(key, fallback);
        } catch (Exception e) {
            return fallback;
        }
    }
}
