/*
 * Reports the result of writing a reply to the CommentDetailsPresenter's view through one
 * resultWriteComment call. When nothing better can be read, the call carries code -1, a fixed
 * retry message and commentId 0. topicId and replyId go into the debug log together with the raw
 * body.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONObject;

/**
 * Answer of writing a reply, {code, msg, data: {commentId}}; the view hears the code, the message
 * and the new reply's id.
 */
class WriteCommentCallback extends StringCallback {
    final CommentDetailsPresenter presenter;
    final String userId;
    final String topicId;
    final String content;
    final String replyId;
    final String dataType;

    WriteCommentCallback(CommentDetailsPresenter presenter, String userId, String topicId, String content,
                         String replyId, String dataType) {
        this.presenter = presenter;
        this.userId = userId;
        this.topicId = topicId;
        this.content = content;
        this.replyId = replyId;
        this.dataType = dataType;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (presenter.mRootView == null) {
            return;
        }
        String body = response == null ? null : response.body();
        LogUtil.debug("CommentDetailsPresenter", "writeComment topicId = " + topicId + ", replyId = " + replyId + ", result = " + body);
        // These defaults stand for a failed read: an empty body or a JSON error keeps code -1, the
        // retry message and commentId 0.
        int code = -1;
        String message = "数据异常，请稍后重试";
        long commentId = 0L;
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject object = new JSONObject(body);
                code = object.optInt("code", -1);
                // Each field falls back on its own: a valid body without msg keeps the retry
                // message, and one without data keeps commentId 0. Example: {"code":0,"msg":"ok"}
                // gives (0, "ok", 0).
                message = object.optString("msg", message);
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    commentId = data.optLong("commentId", 0L);
                }
            } catch (Exception e) {
                LogUtil.e("CommentDetailsPresenter", "writeComment " + e);
            }
        }
        // Reached for every body, so while a view is attached each successful response produces
        // exactly one result.
        presenter.mRootView.resultWriteComment(code, message, commentId);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (presenter.mRootView != null) {
            // A transport error gives the same values as an unreadable body.
            presenter.mRootView.resultWriteComment(-1, "数据异常，请稍后重试", 0L);
        }
    }
}
