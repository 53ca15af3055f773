/*
 * Handles the server reply to a topic post sent by TopicUserPostPresenter.postTopic. That method
 * passes in the same TopicPostBean it serialized, so the view can show what was posted. Code 0
 * calls responseTopicPost with the server message and that bean, and any other code calls
 * resultPostFail with the message. A network error reports a fixed network-error message, and
 * onFinish hides the loading indicator whenever a view is still attached.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.reader.index.entity.TopicPostBean;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class TopicPostCallback extends StringCallback {

    final TopicUserPostPresenter presenter;
    /**
     * The bean that was sent, handed back to the view unchanged on success.
     */
    final TopicPostBean bean;

    TopicPostCallback(TopicUserPostPresenter presenter, TopicPostBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (presenter.mRootView == null) return;
        if (response != null) {
            String result = response.body();
            LogUtil.debug("TopicUserPostPresenter", "postTopic" + result);
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    // getString throws when "msg" is absent, so such a reply reaches neither view
                    // callback, even with code 0.
                    String msg = jsonObject.getString("msg");
                    if (code == 0) {
                        presenter.mRootView.responseTopicPost(msg, bean);
                    } else
                        presenter.mRootView.resultPostFail(msg);
                } catch (JSONException e) {
                    // Malformed JSON is only printed here; this method gives the view no failure
                    // callback.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (presenter.mRootView != null) {
            presenter.mRootView.errorData("网络异常");
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (presenter.mRootView != null) {
            presenter.mRootView.hideLoading();
        }
    }
}
