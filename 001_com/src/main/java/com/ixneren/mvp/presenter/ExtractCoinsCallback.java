/*
 * Handles the answer for MyCenterPresenter's latest coin withdrawal record and reads the
 * presenter's mRootView. onFinish always tells the view the request is over. onSuccess parses the
 * body's data array into MessageBean items and delivers them only when the code is 0.
 */
package com.ixneren.mvp.presenter;

import com.ixneren.dbservice.aidl.MessageBean;
import com.ixneren.dbservice.common.JsonUtil;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Answer of the latest coin withdrawal record, {code, msg, data: [message, ...]}; only code 0
 * with a list reaches the view.
 */
class ExtractCoinsCallback extends StringCallback {

    final MyCenterPresenter presenter;

    ExtractCoinsCallback(MyCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // finishRequest is called whatever the outcome, so the view's pending state ends even when
        // the list is never delivered.
        if (this.presenter.mRootView != null) {
            this.presenter.mRootView.finishRequest();
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        // With no view attached, the body isn't parsed at all.
        if (this.presenter.mRootView == null) {
            return;
        }
        try {
            String body = response.body();
            LogUtil.debug("MyCenterPresenter", "getExtractCoins " + body);
            JSONObject jsonObject = new JSONObject(body);
            JSONArray data = jsonObject.optJSONArray("data");
            if (jsonObject.optInt("code", -1) == 0 && data != null) {
                List<MessageBean> list = JsonUtil.fromJson(data.toString(), new TypeToken<List<MessageBean>>() {
                }.getType());
                // Only a null result is held back; an empty parsed list is still delivered.
                if (list != null) {
                    this.presenter.mRootView.resultExtractConis(list);
                }
            }
        } catch (Exception e) {
            // A parse failure is only logged, and the view sees nothing besides finishRequest.
            LogUtil.e("MyCenterPresenter", "getExtractCoins " + e);
        }
    }
}
