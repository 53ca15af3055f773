/*
 * Receives the outcome of a SocialAuthHelper login started by ThirdLoginRunnable and reaches the
 * page controller and Context through that runnable's host. On success the result data goes to the
 * page script. Codes 3 and 1 show short toasts, and any other code is ignored. The stored platform
 * only picks the wording of the not-installed message.
 */
package com.ixneren.reader.ui.util;

import com.ixneren.readerapi.utils.LoginResult;
import com.ixneren.readerapi.utils.SocialAuthHelper;
import com.common.libraries.log.DebugLog;
import com.sellaro.iaashow.R;

import org.json.JSONObject;

class ThirdLoginCallback implements SocialAuthHelper.LoginListener {
    final ThirdLoginRunnable outer;
    final String platform;

    ThirdLoginCallback(ThirdLoginRunnable thirdLoginRunnable, String platform) {
        outer = thirdLoginRunnable;
        this.platform = platform;
    }

    @Override
    public void onLoginResult(int baseinfo, LoginResult loginResult) {
        // 0：成功，3：未安装客户端，1：授权失败
        if (baseinfo == 0) {
            DebugLog.logDebug(H5Android.TAG, "jsThirdLogin result:" + loginResult.getData());
            // Passes the result to the page's oauthLogin script as a quoted string literal (with
            // % escaped for the javascript: URL), skipped when there is no controller.
            if (outer.host.controller != null) {
                outer.host.controller.loadUrl("javascript:oauthLogin(" + JSONObject.quote(loginResult.getData()).replace("%", "%25") + ");");
            }
        } else if (baseinfo == 3) {
            // A platform of "weixin" selects the first label. Every other value, including an
            // empty one, gets "QQ".
            ToastHelper.showShort(outer.host.mContext.getString(R.string.app_not_installed,"weixin".equals(platform)?"微信":"QQ"));
        } else if (baseinfo == 1){
            ToastHelper.showShort(outer.host.mContext.getString(R.string.oauth_fail));
        }

    }
}
