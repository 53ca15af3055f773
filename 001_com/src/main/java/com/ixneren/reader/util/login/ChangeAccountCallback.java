/*
 * Applies the account switch offered by MobChangeAccountDialog after BindCallback receives a 1009
 * reply. On confirm it parses data from the stored reply into an AccountData, marks it bound and
 * makes it GlobalApp's account. It then runs the same messages, tracking and push upload as
 * BindCallback's silent switch; cancel does nothing.
 */
package com.ixneren.reader.util.login;

import android.os.Message;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.push.umeng.PushManager;
import com.ixneren.reader.ui.dialog.MobChangeAccountDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.cysanor.base.okutil.model.HttpHeaders;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeAccountCallback implements MobChangeAccountDialog.ActionListener {
    /**
     * Either 1 or 2, as chosen by BindCallback; it only affects the fallback toast text.
     */
    final int type;
    final BindCallback owner;
    final JSONObject response;

    ChangeAccountCallback(BindCallback owner, int type, JSONObject response) {
        this.owner = owner;
        this.type = type;
        this.response = response;
    }

    @Override
    public void onConfirm() {
        // The toast starts from the type and is replaced once an account is parsed, so the type
        // text shows only when parsing fails or yields null.
        String msg = this.type == 2 ? "登录成功" : "已为您切换至绑定账户";
        try {
            AccountData accountData = JsonUtil.fromJson(this.response.getJSONObject("data").toString(), AccountData.class);
            if (accountData != null) {
                accountData.setIsBind(1);
                GlobalApp.getInstance().setAccount(accountData);
                Message message = Message.obtain();
                message.what = 1537;
                message.obj = accountData;
                MessageCenter.sendMessage(message);
                (new HttpHeaders()).put("uid", accountData.getId() + "");
                message = Message.obtain();
                message.what = 1554;
                MessageCenter.postMessage(message);
                EventTracker.getInstance().trackAccount(accountData);
                (new PushManager()).uploadDeviceToken();
                msg = "已为您切换至绑定账户";
            }
        } catch (JSONException error) {
            // A missing or malformed data object skips the switch, but the toast still shows.
            error.printStackTrace();
        }
        ToastHelper.showShort(msg);
    }

    /**
     * Cancelling keeps the current account and shows nothing.
     */
    @Override
    public void onCancel() {
    }

}
