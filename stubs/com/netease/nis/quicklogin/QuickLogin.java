// Stand-in for the NetEase Yidun quick-login SDK: one-tap login is not available here, so every request answers an error and the app takes its web fallback.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import org.json.JSONObject;

public class QuickLogin {
    private static final String TAG = "QuickLogin";
    private static final String NOT_AVAILABLE = "quick login not available";
    private static QuickLogin instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private QuickLogin() {
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null) {
            instance = new QuickLogin();
        }
        return instance;
    }

    public void setExtendData(JSONObject extendData) {
    }

    public void setDebugMode(boolean debug) {
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
    }

    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        Log.i(TAG, NOT_AVAILABLE);
        mainHandler.post(() -> listener.onGetMobileNumberError("", NOT_AVAILABLE));
    }

    public void onePass(final QuickLoginTokenListener listener) {
        Log.i(TAG, NOT_AVAILABLE);
        mainHandler.post(() -> listener.onGetTokenError("", NOT_AVAILABLE));
    }

    /** No login page is ever open, so there is nothing to close. */
    public void quitActivity() {
    }
}
