package com.ixneren.mvp.presenter;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.util.CommentItemParser;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * Answer of one comments or replies page: the page goes to the view as read (null when the answer is an error or
 * unreadable); an error shows the data error and loading ends either way. Subclasses name the view's method.
 */
abstract class CommentPageCallback<V extends IView> extends StringCallback {
    final BasePresenter<V> presenter;
    final String topicId;
    private final String tag;
    private final String method;

    CommentPageCallback(BasePresenter<V> presenter, String topicId, String tag, String method) {
        this.presenter = presenter;
        this.topicId = topicId;
        this.tag = tag;
        this.method = method;
    }

    /** Hands the page to the view. */
    abstract void deliver(V view, CommentItem item);

    @Override
    public void onSuccess(Response<String> response) {
        String body = response == null ? null : response.body();
        LogUtil.debug(tag, method + " topicId = " + topicId + ", result = " + body);
        CommentItem item = CommentItemParser.parse(body);
        if (presenter.mRootView != null) {
            deliver(presenter.mRootView, item);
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
