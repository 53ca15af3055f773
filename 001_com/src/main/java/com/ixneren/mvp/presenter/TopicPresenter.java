/*
 * Drives the topic detail view over several endpoints: the topic details, its comment list as a
 * first page or a further page, a comment count and a PK vote. requestComment and
 * requestLoadMoreComment share one loader that differs only in which view method receives the
 * parsed CommentItem. getCommentCount reads the same comment endpoint from start 0 and passes on
 * only the count. A successful vote calls getTopicDetails again. Requests are tagged with this
 * presenter instance, and most offline calls report noNetBack to the view.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.CommentItemParser;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import app.base.net.http.HttpClient;
import app.topic.contract.TopicCommentContract;

/**
 * The topic detail screen: the topic with its books, its comments page by page, the comment
 * count and the PK vote.
 */
public class TopicPresenter extends BasePresenter<TopicCommentContract.View2> implements TopicCommentContract.Presenter {
    private static final String TAG = "TopicPresenter";

    @Override
    protected String getHttpUrl() {
        // Empty because each request here takes its own endpoint from UrlManager instead of using
        // getHttpUrl.
        return "";
    }

    @Override
    protected String getHttpTag() {
        return TopicPresenter.class.getName();
    }

    @Override
    public void requestComment(String nextPageId, String topicId, int pageNo, int hasHot, int hotTypeId) {
        loadComments(nextPageId, topicId, pageNo, hasHot, hotTypeId, false);
    }

    @Override
    public void requestLoadMoreComment(String nextPageId, String topicId, int pageNo, int hasHot, int hotTypeId) {
        loadComments(nextPageId, topicId, pageNo, hasHot, hotTypeId, true);
    }

    /**
     * more only chooses the view method: false gives resultComments, true gives resultLoadMore.
     * The request is the same in both cases.
     */
    private void loadComments(String nextPageId, String topicId, int pageNo, int hasHot, int hotTypeId, final boolean more) {
        if (!DeviceUtils.isOnline()) {
            if (mRootView != null) {
                mRootView.noNetBack();
            }
            return;
        }
        // An empty topic id sends nothing and tells the view nothing, so a caller waiting for
        // comments gets no callback.
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        HttpClient.<String>get(UrlManager.ApiEndpoints.commentListUrl().toString())
                .params("topicId", topicId)
                .params("userId", String.valueOf(GlobalApp.getInstance().getUserId()))
                .params("lastId", TextUtils.isEmpty(nextPageId) ? "" : nextPageId)
                .params("pageNo", String.valueOf(pageNo))
                .params("hasHot", String.valueOf(hasHot))
                .params("hotTypeId", String.valueOf(hotTypeId))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mRootView == null) {
                            return;
                        }
                        // The parsed item is handed to the view without a null check, unlike in
                        // getCommentCount.
                        CommentItem item = CommentItemParser.parse(response.body());
                        if (more) {
                            mRootView.resultLoadMore(item);
                        } else {
                            mRootView.resultComments(item);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mRootView != null) {
                            // The error body becomes the message; String.valueOf turns a null body
                            // into the text "null".
                            mRootView.errorTopic(response == null ? "" : String.valueOf(response.body()));
                        }
                    }
                });
    }

    /** Votes for side cIdx of PK vote voteId; the topic details are reloaded afterwards. */
    @Override
    public void votePk(int voteId, String cIdx) {
        if (!DeviceUtils.isOnline()) {
            if (mRootView != null) {
                mRootView.noNetBack();
            }
            return;
        }
        HttpClient.<String>post(UrlManager.ApiEndpoints.topicVoteUrl().toString())
                .params("voteId", voteId, new boolean[0])
                .params("cIdx", cIdx == null ? "" : cIdx, new boolean[0])
                .params("userId", String.valueOf(GlobalApp.getInstance().getUserId()), new boolean[0])
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only success is handled, so a failed vote changes nothing on the view
                        // and no reload follows.
                        LogUtil.d(TAG, "votePk " + response.body());
                        if (mRootView != null) {
                            // The reload happens only while a view is attached, and it takes the
                            // user id from the app's current account again.
                            getTopicDetails("", cIdx, String.valueOf(GlobalApp.getInstance().getUserId()));
                        }
                    }
                });
    }

    @Override
    public void getTopicDetails(String nextPageId, String topicId, String userId) {
        if (!DeviceUtils.isOnline()) {
            if (mRootView != null) {
                mRootView.noNetBack();
            }
            return;
        }
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        HttpClient.<String>get(UrlManager.ApiEndpoints.topicDetailsUrl().toString())
                .params("topicId", topicId)
                .params("userId", userId == null ? "" : userId)
                .params("lastId", TextUtils.isEmpty(nextPageId) ? "" : nextPageId)
                .tag(this)
                .execute(new TopicDetailsCallback(this));
    }

    /** The comment count of topic topicId, from the first comments page. */
    @Override
    public void getCommentCount(String topicId) {
        // Offline, or with no topic id, the count request is skipped and the view gets no
        // callback.
        if (!DeviceUtils.isOnline() || TextUtils.isEmpty(topicId)) {
            return;
        }
        HttpClient.<String>get(UrlManager.ApiEndpoints.commentListUrl().toString())
                .params("topicId", topicId)
                .params("userId", String.valueOf(GlobalApp.getInstance().getUserId()))
                .params("start", "0")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CommentItem item = CommentItemParser.parse(response.body());
                        // Only a parsed item reaches the view; a null item or a missing view drops
                        // the count.
                        if (mRootView != null && item != null) {
                            mRootView.resultCommentCount(item.getCount());
                        }
                    }
                });
    }
}
