/*
 * Fetches a user's comment list page by page. getUserCenterInfo and getUserCenterInfoMore prefix
 * the topic id with "user_" and fix the sort to time order. requestComment and
 * requestLoadMoreComment send the same GET query and differ only in their callback: the first
 * routes to resultUserInfoAndComment and the second to resultLoadMoreUserInfoAndComment. When the
 * device is offline, both report errorData with a network-error message.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import app.user.contract.UserCenterContract;
import app.base.net.http.HttpClient;

public class UserCenterPresenter extends BasePresenter<UserCenterContract.View2> implements UserCenterContract.Presenter {
    private static final String TAG = "UserCenterPresenter";
    @Override
    protected String getHttpUrl() {
        return "";
    }

    @Override
    protected String getHttpTag() {
        return UserCenterPresenter.class.getName();
    }

    /**
     * Loads the first page: topic "42" becomes "user_42" with start 0 and limit 10, sorted by
     * time.
     */
    @Override
    public void getUserCenterInfo(String topicId, String userId) {
        requestComment("user_"+topicId, userId, 0, 10, CommentConstants.SORT_TYPE.TIME_TYPE.value);
    }

    /**
     * Same as the first-page call but with the caller's start offset, sent through the load-more
     * path.
     */
    @Override
    public void getUserCenterInfoMore(String topicId, String userId, int start) {
        requestLoadMoreComment("user_"+topicId, userId, start, 10, CommentConstants.SORT_TYPE.TIME_TYPE.value);
    }


    public void requestComment(String topicId, String userId, int start, int limit, int sortType) {
        if (DeviceUtils.isOnline()) {
            // Callers above always add "user_", so the id is never empty from them (a null topic
            // id becomes "user_null"); there, only an empty userId stops the request.
            if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(userId)) return;
            // Negative offsets are clamped, so start -10 is sent as "0".
            start = Math.max(start, 0);
            GetRequest<String> getRequest =
                    HttpClient.<String>get(UrlManager.ApiEndpoints.userCommentUrl().toString())
                            .params("topicId", topicId, new boolean[0])
                            .params("userId", userId, new boolean[0])
                            .params("start", String.valueOf(start), new boolean[0])
                            .params("sort", String.valueOf(sortType), new boolean[0])
                            .tag(TAG);
            // The callback keeps the topic id only for logging its reply.
            getRequest.execute(new UserCenterCommentCallback(this, topicId));
        } else {
            // Offline is reported as errorData, unlike the topic presenter, which calls noNetBack.
            if (mRootView != null)
                mRootView.errorData("网络异常");
        }
    }

    /**
     * Identical query to requestComment, but UserCenterLoadMoreCallback delivers the page to the
     * load-more view method.
     */
    public void requestLoadMoreComment(String topicId, String userId, int start, int limit, int sortType) {
        if (DeviceUtils.isOnline()) {
            if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(userId)) return;
            start = Math.max(start, 0);
            GetRequest<String> getRequest =
                    HttpClient.<String>get(UrlManager.ApiEndpoints.userCommentUrl().toString())
                            .params("topicId", topicId, new boolean[0])
                            .params("userId", userId, new boolean[0])
                            .params("start", String.valueOf(start), new boolean[0])
                            .params("sort", String.valueOf(sortType), new boolean[0])
                            .tag(TAG);
            getRequest.execute(new UserCenterLoadMoreCallback(this, topicId));
        } else {
            if (mRootView != null)
                mRootView.errorData("网络异常");
        }
    }



}
