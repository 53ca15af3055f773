/*
 * Loads a topic's comment list, either as a first page or as a further page, and sends the
 * response to a separate handler for each case. Both methods return early when the device is
 * offline or the topic or user id is empty. Unlike the details presenter, these queries send no
 * dataType.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.readerapi.network.UrlManager.ApiEndpoints;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import lib.ui.mvp.contract.comment.list.CommentContract;
import lib.ui.mvp.contract.comment.list.CommentView;
import app.base.net.http.HttpClient;

public class CommentPresenter extends BasePresenter<CommentView> implements CommentContract {
    private static final String TAG = "CommentPresenter";

    @Override
    protected String getHttpUrl() {
        return "";
    }

    @Override
    protected String getHttpTag() {
        return CommentPresenter.class.getName();
    }

    /**
     * Reports "网络异常" through the view when offline, and stays silent when either id is empty. A
     * negative start is sent as 0. The response goes to BannerHideClickListener with the topicId.
     */
    @Override
    public void requestComment(int direction, String topicId, String userId, int start,
                               int pageSize, int updateType) {
        if (!DeviceUtils.isOnline()) {
            if (mRootView != null) {
                mRootView.errorData("网络异常");
            }
            return;
        }

        if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(userId)) {
            return;
        } else {
            start = Math.max(start, 0);
            HttpClient.get(ApiEndpoints.commentListUrl().toString())
                    .params("topicId", topicId)
                    .params("userId", userId)
                    .params("start", String.valueOf(start))
                    .params("sort", String.valueOf(updateType))
                    .tag(this)
                    .execute(new BannerHideClickListener(this, topicId));
        }
    }

    /**
     * Sends the same query as requestComment, but the response goes to BannerImageClickListener
     * instead.
     */
    @Override
    public void requestLoadMoreComment(int direction, String topicId, String userId, int start, int pageSize, int updateType) {
        if (!DeviceUtils.isOnline()) {
            if (mRootView != null) {
                mRootView.errorData("网络异常");
            }
            return;
        }

        if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(userId)) {
            return;
        } else {
            start = Math.max(start, 0);
            HttpClient.get(ApiEndpoints.commentListUrl().toString())
                    .params("topicId", topicId)
                    .params("userId", userId)
                    .params("start", String.valueOf(start))
                    .params("sort", String.valueOf(updateType))
                    .tag(this)
                    .execute(new BannerImageClickListener(this, topicId));
        }
    }

}
