/*
 * Handles the answer to posting a topic reply for TopicReplyPresenter's view. Code 0 and code 1001
 * go to resultPostSuccess; other codes and parse failures go to resultPostFail. onFinish hides the
 * loading indicator.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class TopicReplyCallback extends StringCallback {
    final TopicReplyPresenter presenter;

    TopicReplyCallback(TopicReplyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Response<String> response) {
        // A failed request shows a fixed message.
        super.onError(response);
        if (this.presenter.mRootView != null) {
            this.presenter.mRootView.resultPostFail("数据异常，请稍后重试");
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Hides loading at the end of the request, whether the post succeeded or failed.
        if (this.presenter.mRootView != null) {
            this.presenter.mRootView.hideLoading();
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (this.presenter.mRootView != null) {
            String result = response.body();
            // An empty body makes no view call here; only onFinish then acts.
            if (!TextUtils.isEmpty(result)) {
                LogUtil.info("CommentPresenter", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt and getString throw JSONException when "code" or "msg" is missing,
                    // which leads to the fixed failure message.
                    int errorCode = jsonObject.getInt("code");
                    String message = jsonObject.getString("msg");
                    if (errorCode == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        this.presenter.mRootView.resultPostSuccess(errorCode, message, data.getLong("commentId"), data.getInt("count"));
                    } else if (errorCode == 1001) {
                        // Code 1001 goes through resultPostSuccess with a comment id of 0 and a
                        // count of 0, because no data object is read.
                        this.presenter.mRootView.resultPostSuccess(errorCode, message, 0L, 0);
                    } else {
                        this.presenter.mRootView.resultPostFail(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.presenter.mRootView.resultPostFail("数据异常，请稍后重试");
                }
            }
        }
    }
}
