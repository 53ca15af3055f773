/*
 * Turns the server's reply to an account-deletion request into one call on the presenter's view,
 * either success with the data text or an error with a message. An empty body, a body that is not
 * JSON or a code other than 0 all end on the error path.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONObject;

/**
 * Answer of the account deletion, {code, msg, data}: code 0 means the account is deleted and data
 * is the device's new account, which goes to the view; else the server's message does.
 */
class WrittenOffCallback extends StringCallback {
    final WrittenOffPresenter presenter;

    WrittenOffCallback(WrittenOffPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response<String> response) {
        // The view may be gone by the time the reply arrives; then nothing is shown.
        if (presenter.mRootView == null) {
            return;
        }
        String body = response == null ? null : response.body();
        LogUtil.debug("WrittenOffPresenter", "writtenOffAccount " + body);
        // These defaults stay when the body is empty or not JSON, so such a reply ends in the
        // error call with the fixed failure message.
        int code = -1;
        String message = "注销失败，请稍后重试";
        String account = null;
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject object = new JSONObject(body);
                code = object.optInt("code", -1);
                // optString keeps the default message when msg is absent.
                message = object.optString("msg", message);
                // data may be an object, array or scalar, and toString gives its JSON text; a JSON
                // null becomes the text "null".
                account = object.has("data") ? object.get("data").toString() : null;
            } catch (Exception e) {
                LogUtil.e("WrittenOffPresenter", "writtenOffAccount " + e);
            }
        }
        if (code == 0) {
            presenter.mRootView.responseWrittenOffSuccess(account);
        } else {
            presenter.mRootView.responseWrittenOffError(message);
        }
    }

    @Override
    public void onError(Response<String> response) {
        // After the base handling, the view gets the same fixed failure message used for
        // unparsable replies.
        super.onError(response);
        if (presenter.mRootView != null) {
            presenter.mRootView.responseWrittenOffError("注销失败，请稍后重试");
        }
    }
}
