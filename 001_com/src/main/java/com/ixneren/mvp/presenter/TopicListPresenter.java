/*
 * Fetches pages of topics for the topic list view and sends a like for one topic. getTopicListInfo
 * passes the display type, the position, the topic id to continue after and the page size. It then
 * routes the answer to one of four view methods, chosen by the code, by whether the list is empty
 * and by whether nextTopicId is 0. subThumbsUp posts the topic id with the signed-in user's id and
 * hands the answer to ThumbsUpCallback. When the device is offline, neither method sends a
 * request.
 */
package com.ixneren.mvp.presenter;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.reader.index.entity.TopicListInfo;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import app.base.net.http.HttpClient;
import app.topic.contract.TopicListContract;

/**
 * A list of topics, continued after nextTopicId (0 for the first page), and the topic like.
 * Answers are {code, msg, data: [topic, ...]}.
 */
public class TopicListPresenter extends BasePresenter<TopicListContract.View2> implements TopicListContract.Presenter {
    private static final String TAG = "TopicListPresenter";

    @Override
    protected String getHttpUrl() {
        return UrlManager.ApiEndpoints.topicListUrl().toString();
    }

    @Override
    protected String getHttpTag() {
        return TopicListPresenter.class.getName();
    }

    @Override
    public void getTopicListInfo(int showType, int showPos, final int nextTopicId, int size) {
        if (!DeviceUtils.isOnline()) {
            if (mRootView != null) {
                mRootView.NetWorkError();
            }
            return;
        }
        HttpClient.<String>get(getHttpUrl())
                .params("showType", String.valueOf(showType))
                .params("showPos", String.valueOf(showPos))
                .params("nextTopicId", String.valueOf(nextTopicId))
                .params("size", String.valueOf(size))
                .tag(getHttpTag())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mRootView == null) {
                            return;
                        }
                        try {
                            // Any parse failure here ends in the catch block and is reported
                            // through responseTopicListInfoError with an empty message.
                            JSONObject object = new JSONObject(response.body());
                            if (object.optInt("code", -1) != 0) {
                                mRootView.responseTopicListInfoError(object.optString("msg", ""));
                                return;
                            }
                            JSONArray data = object.optJSONArray("data");
                            List<TopicListInfo> list = data == null ? null : JsonUtil.fromJson(data.toString(),
                                    new TypeToken<List<TopicListInfo>>() {
                                    }.getType());
                            // A missing or empty data array is reported as empty rather than as an
                            // error, whatever page was asked for.
                            if (list == null || list.isEmpty()) {
                                mRootView.responseTopicListInfoEmpty();
                            } else if (nextTopicId == 0) {
                                mRootView.responseTopicListInfo(list);
                            } else {
                                mRootView.responseMoreTopicListInfo(list);
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "getTopicListInfo " + e);
                            mRootView.responseTopicListInfoError("");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A transport failure gives the view the same empty-message error as an
                        // unreadable answer.
                        super.onError(response);
                        if (mRootView != null) {
                            mRootView.responseTopicListInfoError("");
                        }
                    }
                });
    }

    /** Likes topic topicId for the signed-in user; the new like count goes to the view. */
    @Override
    public void subThumbsUp(int topicId) {
        // When offline the like is dropped without telling the view, unlike the list request,
        // which calls NetWorkError.
        if (!DeviceUtils.isOnline()) {
            return;
        }
        HttpClient.<String>post(UrlManager.ApiEndpoints.topicThumbsUpUrl().toString())
                .params("topicId", topicId, new boolean[0])
                .params("userId", String.valueOf(GlobalApp.getInstance().getUserId()), new boolean[0])
                .tag(getHttpTag())
                .execute(new ThumbsUpCallback(this));
    }
}
