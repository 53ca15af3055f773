/*
 * Handles the server's reply to the one-key phone bind or login request that MobLogin.reportToken
 * posts, and turns its JSON code into account updates, messages and UI. Code 0 marks the current
 * account as bound. Code 1009 either switches at once to the account in data or passes the choice
 * to MobChangeAccountDialog through ChangeAccountCallback. Code 3001 shows WrittenOffDialog, and
 * any other code toasts the info text. The account lives in GlobalApp and is shared with
 * ChangeAccountCallback, which repeats the switch steps once the user confirms.
 */
package com.ixneren.reader.util.login;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.push.umeng.PushManager;
import com.ixneren.reader.ui.dialog.MobChangeAccountDialog;
import com.ixneren.reader.ui.util.BaseApplication;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.setting.WrittenOffDialog;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.library.dialog.XPopup;

import core.app.task.jump.TaskJumper;

import org.json.JSONException;
import org.json.JSONObject;

final class BindCallback extends StringCallback {
    /**
     * Used to show dialogs; the 1009 dialog path casts it to Activity, so callers must pass an
     * Activity whenever that dialog can appear.
     */
    final Context context;
    final boolean isChange;
    final boolean isLogin;
    /**
     * When non-empty, a successful bind jumps here through TaskJumper instead of showing a toast;
     * LoginTokenCallback fills it with the stored gift id.
     */
    final String redirect;
    /**
     * Compared with "envelope_click" to pick the success toast; reportToken also uses the same
     * value to set coinType.
     */
    final String source;

    BindCallback(String redirect, String source, boolean isLogin, boolean isChange, Context context) {
        this.redirect = redirect;
        this.source = source;
        this.isLogin = isLogin;
        this.isChange = isChange;
        this.context = context;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after the request ends and closes the quick-login page through the QuickLogin that
        // startOneKeyLogin stored in GlobalApp.
        GlobalApp.getInstance().getQuickLogin().quitActivity();
    }

    @Override
    public void onSuccess(Response<String> response) {
        String jsonStr = response.body();
        // An empty body is ignored: no account change, message or toast happens.
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        } else {
            LogUtil.log("MobUtils", jsonStr);
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // optInt yields 0 when "code" is missing, so a body without it takes the success
                // branch.
                int code = jsonObject.optInt("code");
                if (code == 0) {
                    BaseApplication baseApplication = GlobalApp.getInstance();
                    AccountData accountData = baseApplication.getAccount();
                    // Only an existing account is updated; without one, the bind tracking and the
                    // toast or jump still run.
                    if (accountData != null) {
                        accountData.setIsBind(1);
                        baseApplication.setAccount(accountData);
                        // Message 1537 carries the updated account and is sent; 1555 is then
                        // posted with no payload, both through MessageCenter.
                        Message message = Message.obtain();
                        message.what = 1537;
                        message.obj = accountData;
                        MessageCenter.sendMessage(message);
                        message = Message.obtain();
                        message.what = 1555;
                        MessageCenter.postMessage(message);
                        (new HttpHeaders()).put("uid", accountData.getId() + "");
                    }
                    EventTracker.getInstance().trackBind("tel");
                    // A redirect replaces the toast; otherwise the toast text depends on whether
                    // source is "envelope_click".
                    if (!TextUtils.isEmpty(this.redirect)) {
                        TaskJumper.getInstance().jump(this.redirect);
                    } else {
                        ToastHelper.showShort(this.source.equals("envelope_click") ? "获取成功，去福利任务首页可以查看" : "绑定成功");
                    }
                } else if (code == 1009) {
                    // The phone number already belongs to another account
                    BaseApplication app = GlobalApp.getInstance();
                    // bindType is 1 when the current account is already bound and 0 otherwise;
                    // getAccount must be non-null here.
                    int bindType = app.getAccount().getIsBind() == 0 ? 0 : 1;
                    // Worked cases: isLogin true, isChange false and an unbound account skip both
                    // returns, so type stays 1 and the dialog opens; isLogin false gives type 2
                    // whatever bindType is.
                    int type = 1;
                    // A bound account in login mode switches silently to the account in data and
                    // returns before the dialog; both login branches run the same steps.
                    if (this.isLogin && this.isChange) {
                        if (bindType != 0) {
                            // Already bound: switch to the returned account without asking
                            try {
                                // A missing data object throws JSONException, which is caught
                                // below and leaves the current account unchanged.
                                AccountData switched = JsonUtil.fromJson(jsonObject.getJSONObject("data").toString(), AccountData.class);
                                if (switched != null) {
                                    switched.setIsBind(1);
                                    GlobalApp.getInstance().setAccount(switched);
                                    Message message = Message.obtain();
                                    message.what = 1537;
                                    message.obj = switched;
                                    MessageCenter.sendMessage(message);
                                    ToastHelper.showShort("已为您切换至绑定账户");
                                    (new HttpHeaders()).put("uid", "" + switched.getId());
                                    // After 1537 is sent with the new account, 1554 is posted, the
                                    // account is recorded with EventTracker and the push device
                                    // token is uploaded.
                                    Message refreshMessage = Message.obtain();
                                    refreshMessage.what = 1554;
                                    MessageCenter.postMessage(refreshMessage);
                                    EventTracker.getInstance().trackAccount(switched);
                                    (new PushManager()).uploadDeviceToken();
                                }
                            } catch (JSONException error) {
                                error.printStackTrace();
                            }
                            return;
                        }
                    } else if (this.isLogin) {
                        if (bindType != 0) {
                            // Already bound: switch to the returned account without asking
                            try {
                                AccountData switched = JsonUtil.fromJson(jsonObject.getJSONObject("data").toString(), AccountData.class);
                                if (switched != null) {
                                    switched.setIsBind(1);
                                    GlobalApp.getInstance().setAccount(switched);
                                    Message message = Message.obtain();
                                    message.what = 1537;
                                    message.obj = switched;
                                    MessageCenter.sendMessage(message);
                                    ToastHelper.showShort("已为您切换至绑定账户");
                                    (new HttpHeaders()).put("uid", "" + switched.getId());
                                    Message refreshMessage = Message.obtain();
                                    refreshMessage.what = 1554;
                                    MessageCenter.postMessage(refreshMessage);
                                    EventTracker.getInstance().trackAccount(switched);
                                    (new PushManager()).uploadDeviceToken();
                                }
                            } catch (JSONException error) {
                                error.printStackTrace();
                            }
                            return;
                        }
                    } else {
                        type = 2;
                    }
                    // The whole reply is kept so that data is parsed only if the user confirms;
                    // cancelling leaves the account as it is.
                    MobChangeAccountDialog.ActionListener listener = new ChangeAccountCallback(this, type, jsonObject);
                    // The cast requires context to be an Activity.
                    MobChangeAccountDialog.newInstance(type).setListener(listener).show((Activity)this.context);
                } else if (code == 3001) {
                    // Shows the server's info text in WrittenOffDialog through XPopup.
                    WrittenOffDialog writtenOffDialog = new WrittenOffDialog(this.context);
                    writtenOffDialog.setContent(jsonObject.optString("info"));
                    (new XPopup.Builder(this.context)).asCustom(writtenOffDialog).show();
                } else {
                    // Other codes show a toast only when info is non-empty.
                    String info = jsonObject.optString("info");
                    if(!TextUtils.isEmpty(info)) {
                        ToastHelper.showShort(info);
                    }
                }
            } catch (JSONException error) {
                // Malformed JSON is printed and otherwise ignored.
                error.printStackTrace();
            }
        }

    }
}
