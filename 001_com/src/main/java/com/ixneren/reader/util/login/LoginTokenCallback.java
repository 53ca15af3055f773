/*
 * Receives the result of QuickLogin.onePass, which PreMobileCallback starts; this is the last step
 * before the server call. A token goes to MobLogin.reportToken with the settings PreMobileCallback
 * holds. A token error falls back to MobLogin.openWebPage, and a user cancel is only logged.
 */
package com.ixneren.reader.util.login;

import android.util.Log;

import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import org.json.JSONObject;

class LoginTokenCallback extends QuickLoginTokenListener {
    final PreMobileCallback outer;

    LoginTokenCallback(PreMobileCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onGetTokenSuccess(String yidunToken, String accessCode) {
        Log.d("MobUtils", String.format("yd token is:%s accessCode is:%s", yidunToken, accessCode));
        PreMobileCallback callback = this.outer;
        // operator is sent empty, the stored gift id fills reportToken's redirect slot and
        // lastPage fills its source slot.
        MobLogin.reportToken(callback.context, callback.isLogin, callback.isChange, yidunToken, accessCode, "", MobLogin.getGiftId(), this.outer.lastPage);
    }

    @Override
    public void onGetTokenError(String yidunToken, String msg) {
        Log.d("MobUtils", "获取运营商token失败:" + msg);
        PreMobileCallback callback = this.outer;
        MobLogin.openWebPage(callback.context, callback.lastPage);
    }

    @Override
    public void onCancelGetToken() {
        Log.d("MobUtils", "用户取消登录");
    }

    @Override
    public boolean onExtendMsg(JSONObject extendMsg) {
        return super.onExtendMsg(extendMsg);
    }
}
