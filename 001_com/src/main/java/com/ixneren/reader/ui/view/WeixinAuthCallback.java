package com.ixneren.reader.ui.view;

import com.common.libraries.log.DebugLog;
import com.ixneren.readerapi.utils.LoginResult;
import com.ixneren.readerapi.utils.SocialAuthHelper;

import org.json.JSONObject;

/**
 * Result of the WeChat sign-in the page asked for with js://getUserInfo: on success the user info
 * goes to the page's returnUserInfo; failures are only logged.
 */
class WeixinAuthCallback implements SocialAuthHelper.LoginListener {
    final WebViewController controller;

    WeixinAuthCallback(WebViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoginResult(int code, LoginResult result) {
        if (code == SocialAuthHelper.RESULT_SUCCESS && result != null) {
            controller.loadUrl("javascript:returnUserInfo(" + JSONObject.quote(result.getData()).replace("%", "%25") + ")");
        } else {
            DebugLog.debug(WebViewController.getLogTag(), "weixin auth failed, code " + code);
        }
    }
}
