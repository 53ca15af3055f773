/*
 * Parses the reply to UserCenterPresenter.requestComment with CommentItemParser and passes the
 * result to resultUserInfoAndComment. An empty body is passed on as a null item rather than
 * skipped. onFinish hides the loading indicator whenever a view is attached.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.util.CommentItemParser;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class UserCenterCommentCallback extends StringCallback {
    final UserCenterPresenter presenter;
    /**
     * Used only in the log line, to tie a reply to its request.
     */
    final String topicId;

    UserCenterCommentCallback(UserCenterPresenter presenter, String topicId) {
        this.presenter = presenter;
        this.topicId = topicId;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (response != null) {
            String result = response.body();
            LogUtil.info("UserCenterPresenter", " requestComments topicId = " + topicId + ", result = " + result);
            CommentItem item = null;
            // Leaves item null for an empty body, and that null still reaches the view below.
            if (result != null && !TextUtils.isEmpty(result)) {
                item = CommentItemParser.parse(result);
            }
            // The view check comes after parsing, so the body is parsed and logged even when no
            // view will receive it.
            if (presenter.mRootView != null)
                presenter.mRootView.resultUserInfoAndComment(item);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (presenter.mRootView != null)
            presenter.mRootView.hideLoading();
    }
}
