package com.ixneren.mvp.presenter;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.util.CommentItemParser;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

/**
 * Answer of the first comments page of CommentPresenter: the page goes to the view as read (null when the answer is an error or unreadable).
 */
class BannerHideClickListener extends StringCallback {
    final CommentPresenter presenter;
    final String topicId;

    BannerHideClickListener(CommentPresenter presenter, String topicId) {
        this.presenter = presenter;
        this.topicId = topicId;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response == null ? null : response.body();
        LogUtil.debug("CommentPresenter", "resultComment topicId = " + topicId + ", result = " + body);
        CommentItem item = CommentItemParser.parse(body);
        if (presenter.mRootView != null) {
            presenter.mRootView.resultComment(topicId, item);
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (presenter.mRootView != null) {
            presenter.mRootView.errorData("数据异常，请稍后重试");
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
