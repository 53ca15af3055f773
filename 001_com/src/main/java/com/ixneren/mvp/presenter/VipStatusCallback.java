package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.util.GlobalApp;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONObject;

/**
 * Answer of the VIP status check of a VIP account, {code, msg, data: {isVip, chargeVipDate,
 * cowCardVip}}: the server's VIP state replaces the account's and the check is marked done.
 * An error or unreadable answer changes nothing.
 */
class VipStatusCallback extends StringCallback {
    final IndexPresenter presenter;

    VipStatusCallback(IndexPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response == null ? null : response.body();
        LogUtil.debug("IndexPresenter", "getVipStatus " + body);
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(body);
            JSONObject data = object.optJSONObject("data");
            if (object.optInt("code", -1) != 0 || data == null) {
                return;
            }
            AccountData account = GlobalApp.getInstance().getAccount();
            if (account == null) {
                return;
            }
            account.setIsVip(data.optInt("isVip", 0));
            account.setChargeVipDate(data.optLong("chargeVipDate", 0L));
            account.setCowCardVip(data.optBoolean("cowCardVip", false));
            GlobalApp.getInstance().setAccount(account);
            GlobalApp.getInstance().setVipCheckDone(true);
        } catch (Exception e) {
            LogUtil.e("IndexPresenter", "getVipStatus " + e);
        }
    }
}
