package com.ixneren.readerapi.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.common.util.LogUtil;

/**
 * Third-party sign-in (WeChat "weixin", "qq") for the web pages. The result codes are 0 success,
 * 1 authorization failed and 3 client not installed. This build carries no platform auth SDK
 * (the share SDK stand-in has no sign-in), so an installed client still answers 1 and the page
 * keeps its other ways to sign in.
 */
public class SocialAuthHelper {
    private static final String TAG = "SocialAuthHelper";

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_AUTH_FAILED = 1;
    public static final int RESULT_NOT_INSTALLED = 3;

    public interface LoginListener {
        void onLoginResult(int code, LoginResult result);
    }

    private static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** Signs in with platform and answers once through listener. */
    public static void login(Context context, String platform, LoginListener listener) {
        Context ctx = context != null ? context : appContext;
        int code;
        if (ctx == null || !isClientInstalled(ctx, platform)) {
            code = RESULT_NOT_INSTALLED;
        } else {
            LogUtil.d(TAG, "no sign-in SDK for " + platform);
            code = RESULT_AUTH_FAILED;
        }
        if (listener != null) {
            listener.onLoginResult(code, new LoginResult(""));
        }
    }

    private static boolean isClientInstalled(Context context, String platform) {
        String pkg = "weixin".equals(platform) ? "com.tencent.mm" : "qq".equals(platform) ? "com.tencent.mobileqq" : null;
        if (pkg == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
