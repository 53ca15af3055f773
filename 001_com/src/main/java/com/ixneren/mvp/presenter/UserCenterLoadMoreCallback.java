/*
 * Parses a follow-up page of user comments from requestLoadMoreComment with CommentItemParser and
 * delivers it through resultLoadMoreUserInfoAndComment. An empty body is delivered as null. It has
 * no onFinish override of its own.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.util.CommentItemParser;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class UserCenterLoadMoreCallback extends StringCallback {
    final UserCenterPresenter presenter;
    /**
     * Appears only in the log output for this reply.
     */
    final String topicId;

    UserCenterLoadMoreCallback(UserCenterPresenter presenter, String topicId) {
        this.presenter = presenter;
        this.topicId = topicId;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (response != null) {
            String result = response.body();
            LogUtil.info("UserCenterPresenter", " requestComments topicId = " + topicId + ", result = " + result);
            CommentItem item = null;
            // Skips parsing for an empty body, so the view is handed a null item.
            if (result != null && !TextUtils.isEmpty(result)) {
                item = CommentItemParser.parse(result);
            }
            // Checked after parsing, so logging and parsing happen even with no view attached.
            if (presenter.mRootView != null)
                presenter.mRootView.resultLoadMoreUserInfoAndComment(item);
        }
    }
}
