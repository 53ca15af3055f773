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
 * "提交" of the give-VIP page: sends phone, SMS code and the search target id to the server, which
 * decides whether the account gets the VIP; answer {code, msg}, code 0 means granted. The VIP
 * itself arrives with the account the server sends later.
 */
class CommitClickListener implements View.OnClickListener {
    /** Path of the give-VIP claim on the API host. */
    private static final String GIVE_VIP_PATH = "/api/vip/searchGive";

    final SearchGiceVipActivity activity;

    CommitClickListener(SearchGiceVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneEdit.getText().toString().trim();
        String code = activity.codeEdit.getText().toString().trim();
        if (phone.length() != 11) {
            ToastHelper.showShort("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showShort("请输入验证码");
            return;
        }
        int uid = GlobalApp.getInstance().getUserId();
        HttpClient.<String>post(UrlManager.ApiEndpoints.getWelfareHost().toString() + GIVE_VIP_PATH)
                .params("packname", activity.getPackageName(), new boolean[0])
                .params("platform", "android", new boolean[0])
                .params("tel", phone, new boolean[0])
                .params("code", code, new boolean[0])
                .params("id", activity.targetId == null ? "" : activity.targetId, new boolean[0])
                .params("uid", uid, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response == null ? null : response.body();
                        int result = -1;
                        String msg = null;
                        if (!TextUtils.isEmpty(body)) {
                            try {
                                JSONObject json = new JSONObject(body);
                                result = json.optInt("code", -1);
                                msg = json.optString("msg", null);
                            } catch (Exception e) {
                                LogUtil.e("SearchGiceVipActivity", "giveVip " + e);
                            }
                        }
                        if (result == 0) {
                            ToastHelper.showShort(TextUtils.isEmpty(msg) ? "领取成功" : msg);
                            activity.finish();
                        } else {
                            ToastHelper.showShort(TextUtils.isEmpty(msg) ? "领取失败" : msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastHelper.showShort("领取失败");
                    }
                });
    }
}
