/*
 * Backs the topic square screen: the category list, the topic lists of a category as a refresh or
 * as further pages, and, for an opened topic, its details, comment count and PK vote. The category
 * request and the list requests share the square endpoint from getHttpUrl and differ only by
 * parameters. squareListRequest builds the list request once, and each caller attaches either
 * TopicSquareRefreshCallback or TopicSquareLoadCallback. The comment count goes through
 * requestLoadMoreComment with first-page values. Every request carries the class-name tag from
 * getHttpTag.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.index.entity.TopicSquareBean;
import com.ixneren.reader.index.topic.TopicDetailsBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.CommentItemParser;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import app.base.net.http.HttpClient;
import app.topic.contract.TopicSquareContract;

/**
 * The topic square: its categories, the topics of a category page by page, and for an opened
 * topic its details, comment count, comments and PK vote. Answers are {code, msg, data}.
 */
public class TopicSquarePresenter extends BasePresenter<TopicSquareContract.View2> implements TopicSquareContract.Presenter {
    private static final String TAG = "TopicSquarePresenter";

    @Override
    protected String getHttpUrl() {
        return UrlManager.ApiEndpoints.topicSquareUrl().toString();
    }

    @Override
    protected String getHttpTag() {
        return TopicSquarePresenter.class.getName();
    }

    /** The square's categories: the first page of the square without a category. */
    @Override
    public void requestSquareInfo() {
        if (!DeviceUtils.isOnline()) {
            if (mRootView != null) {
                mRootView.noNetBack();
            }
            return;
        }
        HttpClient.<String>get(getHttpUrl())
                .params("appName", "cxb")
                .tag(getHttpTag())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mRootView == null) {
                            return;
                        }
                        // list stays null on a non-zero code, a missing data array or a parse
                        // failure; all three end in responseSquareInfoError with an empty message.
                        List<TopicSquareBean> list = null;
                        try {
                            JSONObject object = new JSONObject(response.body());
                            JSONArray data = object.optJSONArray("data");
                            // The default of -1 makes a missing code fail like a non-zero one.
                            if (object.optInt("code", -1) == 0 && data != null) {
                                list = JsonUtil.fromJson(data.toString(), new TypeToken<List<TopicSquareBean>>() {
                                }.getType());
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "requestSquareInfo " + e);
                        }
                        if (list == null) {
                            mRootView.responseSquareInfoError("");
                        } else {
                            mRootView.responseSquareInfo(list);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mRootView != null) {
                            mRootView.responseSquareInfoError("");
                        }
                    }
                });
    }

    @Override
    public void requestSquareList(String cateId, int listId, String dateStr, int size, int page) {
        // A null request means the device was offline and noNetBack has already been sent, so
        // nothing more happens.
        GetRequest<String> request = squareListRequest(cateId, listId, dateStr, size, page);
        if (request != null) {
            request.execute(new TopicSquareRefreshCallback(this));
        }
    }

    @Override
    public void requestMoreSquareList(String cateId, int listId, String dateStr, int size, int page) {
        GetRequest<String> request = squareListRequest(cateId, listId, dateStr, size, page);
        if (request != null) {
            request.execute(new TopicSquareLoadCallback(this));
        }
    }

    /**
     * Returns a configured request that has not been sent yet, so each caller can attach its own
     * callback. Returns null when offline.
     */
    private GetRequest<String> squareListRequest(String cateId, int listId, String dateStr, int size, int page) {
        if (!DeviceUtils.isOnline()) {
            if (mRootView != null) {
                mRootView.noNetBack();
            }
            return null;
        }
        // A null cateId or dateStr goes out as an empty string; size is sent as pageSize and
        // dateStr as date.
        return HttpClient.<String>get(getHttpUrl())
                .params("cateId", cateId == null ? "" : cateId)
                .params("listId", String.valueOf(listId))
                .params("date", dateStr == null ? "" : dateStr)
                .params("pageSize", String.valueOf(size))
                .params("page", String.valueOf(page))
                .params("appName", "cxb")
                .tag(getHttpTag());
    }

    /** The next page of topic topicId's comments; it reaches the view as its comment count. */
    @Override
    public void requestLoadMoreComment(String topicId, String nextPageId, int pageNo, int hotTypeId) {
        // Offline, or with no topic id, this returns without a callback, unlike the other requests
        // here, which send noNetBack.
        if (!DeviceUtils.isOnline() || TextUtils.isEmpty(topicId)) {
            return;
        }
        HttpClient.<String>get(UrlManager.ApiEndpoints.commentListUrl().toString())
                .params("topicId", topicId)
                .params("userId", String.valueOf(GlobalApp.getInstance().getUserId()))
                .params("lastId", nextPageId == null ? "" : nextPageId)
                .params("pageNo", String.valueOf(pageNo))
                .params("hotTypeId", String.valueOf(hotTypeId))
                .tag(getHttpTag())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only the count of the parsed page is used; the comments themselves are
                        // not passed to the view.
                        CommentItem item = CommentItemParser.parse(response.body());
                        if (mRootView != null && item != null) {
                            mRootView.resultCommentCount(item.getCount());
                        }
                    }
                });
    }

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
                .tag(getHttpTag())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The answer is only logged. The view hears nothing of the vote, whether
                        // it succeeded or failed, and nothing is reloaded.
                        LogUtil.d(TAG, "votePk " + response.body());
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
                .params("lastId", nextPageId == null ? "" : nextPageId)
                .tag(getHttpTag())
                .execute(new StringCallback() {
                    // Only onSuccess is overridden, so a failed request gives the view no
                    // callback.
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mRootView == null) {
                            return;
                        }
                        TopicDetailsBean bean = null;
                        try {
                            // The body is first read to check for code 0 and then mapped whole
                            // onto TopicDetailsBean. A non-zero code or any parse failure leaves
                            // bean null, and the view gets errorTopic with an empty message.
                            if (new JSONObject(response.body()).optInt("code", -1) == 0) {
                                bean = JsonUtil.fromJson(response.body(), TopicDetailsBean.class);
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "getTopicDetails " + e);
                        }
                        if (bean == null) {
                            mRootView.errorTopic("");
                        } else {
                            mRootView.restulTopicDetails(bean);
                        }
                    }
                });
    }

    @Override
    public void getCommentCount(String topicId) {
        // Example: getCommentCount("42") asks for pageNo 1 with an empty lastId and hotTypeId 0,
        // and the view receives resultCommentCount with that page's count.
        requestLoadMoreComment(topicId, "", 1, 0);
    }
}
