package com.ixneren.reader.search;

import android.text.TextUtils;
import android.view.View;

import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.readerapi.network.UrlManager;

import org.json.JSONObject;

import app.base.net.http.HttpClient;

/**
 * "获取验证码" of the give-VIP page: checks the phone number, asks the server to send an SMS code
 * to it (signed with the page's sha256 of phone + uid + "code", as account deletion does) and
 * starts the countdown.
 */
class CountdownClickListener implements View.OnClickListener {
    final SearchGiceVipActivity activity;

    CountdownClickListener(SearchGiceVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneEdit.getText().toString().trim();
        if (phone.length() != 11) {
            ToastHelper.showShort("请输入正确的手机号");
            return;
        }
        int uid = GlobalApp.getInstance().getUserId();
        HttpClient.<String>post(UrlManager.ApiEndpoints.verifyCodeUrl().toString())
                .params("packname", activity.getPackageName(), new boolean[0])
                .params("platform", "android", new boolean[0])
                .params("str", activity.sha256(phone + uid + "code"), new boolean[0])
                .params("tel", phone, new boolean[0])
                .params("type", -1, new boolean[0])
                .params("uid", uid, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response == null ? null : response.body();
                        int code = -1;
                        if (!TextUtils.isEmpty(body)) {
                            try {
                                code = new JSONObject(body).optInt("code", -1);
                            } catch (Exception e) {
                                LogUtil.e("SearchGiceVipActivity", "verifyCode " + e);
                            }
                        }
                        ToastHelper.showShort(code == 0 ? "验证码发送成功" : "验证码发送失败");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastHelper.showShort("验证码发送失败");
                    }
                });
        activity.countdownView.start();
    }
}
