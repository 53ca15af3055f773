/*
 * Turns the answer of the account-deletion SMS code request into one of two callbacks on the
 * WrittenOffPresenter's view. Success is reported only for code 0. An empty body, an unparsable
 * body, any other code and a transport failure all report an error.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONObject;

/**
 * Answer of the SMS code request of account deletion, {code, msg}: code 0 means the code was sent.
 */
class VerifyCodeCallback extends StringCallback {
    /**
     * Read on each answer for its mRootView; when that view is null, the answer is dropped.
     */
    final WrittenOffPresenter presenter;

    VerifyCodeCallback(WrittenOffPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (presenter.mRootView == null) {
            return;
        }
        String body = response == null ? null : response.body();
        LogUtil.debug("WrittenOffPresenter", "getVerifyCode " + body);
        // Starts at -1, so an empty body or a JSON error falls through to the error callback.
        int code = -1;
        if (!TextUtils.isEmpty(body)) {
            try {
                code = new JSONObject(body).optInt("code", -1);
            } catch (Exception e) {
                LogUtil.e("WrittenOffPresenter", "getVerifyCode " + e);
            }
        }
        if (code == 0) {
            presenter.mRootView.responseVerifyCodeSendSuccess();
        } else {
            presenter.mRootView.responseVerifyCodeSendError();
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (presenter.mRootView != null) {
            presenter.mRootView.responseVerifyCodeSendError();
        }
    }
}
