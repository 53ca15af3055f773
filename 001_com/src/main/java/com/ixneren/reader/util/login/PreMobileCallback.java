/*
 * Receives the result of the number prefetch that MobLogin.startOneKeyLogin starts, and carries
 * the flow's settings onward. On success it calls onePass with a LoginTokenCallback that reads
 * this object's fields to report the token. On failure it opens MobLogin's fallback web page.
 */
package com.ixneren.reader.util.login;

import android.content.Context;

import com.common.util.LogUtil;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;

final class PreMobileCallback extends QuickLoginPreMobileListener {
    final Context context;
    final boolean isChange;
    final boolean isLogin;
    final String lastPage;
    final QuickLogin quickLogin;

    PreMobileCallback(QuickLogin yiDunQuickLogin, Context context, boolean isLogin, boolean isChange, String lastPage) {
        this.quickLogin = yiDunQuickLogin;
        this.context = context;
        this.isLogin = isLogin;
        this.isChange = isChange;
        this.lastPage = lastPage;
    }

    @Override
    public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
        LogUtil.log("MobUtils", "[onGetMobileNumberSuccess]callback mobileNumber is:" + mobileNumber);
        // The prefetched number is only logged; the token from onePass is what gets reported.
        this.quickLogin.onePass(new LoginTokenCallback(this));
    }

    @Override
    public void onGetMobileNumberError(String YDToken, String msg) {
        LogUtil.d("MobUtils", "[onGetMobileNumberError]callback error msg is:" + msg);
        MobLogin.openWebPage(context, lastPage);
    }
}
