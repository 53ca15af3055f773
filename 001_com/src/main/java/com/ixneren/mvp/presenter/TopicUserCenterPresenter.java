/*
 * Builds paged GET requests for the topic square list and passes each reply to a callback that
 * parses it and calls back the attached view. requestSquareList and requestMoreSquareList send
 * identical query parameters. They differ only in the callback, TopicSquareCallback or
 * TopicMoreSquareCallback, and that choice decides which pair of view methods receives the result.
 * Both report noNetBack when the device is offline and send nothing without a user id.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import app.topic.contract.TopicSquareListContract;
import app.base.net.http.HttpClient;

public class TopicUserCenterPresenter extends BasePresenter<TopicSquareListContract.View2> implements TopicSquareListContract.Presenter {
    private static final String TAG = "TopicUserCenterPresenter";
    @Override
    protected String getHttpUrl() {
        // Returns an empty string; the requests below take their URL from UrlManager instead.
        return "";
    }

    @Override
    protected String getHttpTag() {
        return TopicUserCenterPresenter.class.getName();
    }



    @Override
    public void requestSquareInfo() {


    }

    /**
     * Sends the same query as requestSquareList but routes the reply to TopicMoreSquareCallback.
     * fromIndex is 20 times useFreeCount with a page size of 20, so useFreeCount 3 asks for items
     * starting at 60.
     */
    @Override
    public void requestMoreSquareList(String userId, int useFreeCount, String lastId, int topicType) {
        if (DeviceUtils.isOnline()) {
            // Checked only after the online test, so an offline call without a user id still
            // reports noNetBack.
            if (TextUtils.isEmpty(userId)) return;
            LogUtil.debug(TAG,"sortType-->>" + topicType);
            GetRequest<String> getRequest =
                    HttpClient.<String>get(UrlManager.ApiEndpoints.topicSquareUrl().toString())
                            .params("fromIndex", 20 * useFreeCount, new boolean[0])
                            .params("uid", userId, new boolean[0])
                            .params("lastId", TextUtils.isEmpty(lastId) ? "" : lastId, new boolean[0])
                            .params("pageSize",20, new boolean[0])
                            .params("topicCategory",2, new boolean[0])
                            .params("type", topicType, new boolean[0])
                            .params("appName", "cxb", new boolean[0])
                            .tag(this);
            // The request is tagged with this presenter, and the callback holds the presenter to
            // reach its view when the reply arrives.
            getRequest.execute(new TopicMoreSquareCallback(this));
        } else {
            if (mRootView != null)
                mRootView.noNetBack();
        }
    }

    /**
     * Routes the reply to TopicSquareCallback. A null or empty lastId is sent as an empty string,
     * and useFreeCount 0 gives fromIndex 0.
     */
    @Override
    public void requestSquareList(String userId, int useFreeCount, String lastId, int topicType) {
        if (DeviceUtils.isOnline()) {
            // An empty user id ends the call silently with no view callback, unlike the offline
            // branch.
            if (TextUtils.isEmpty(userId)) return;
            LogUtil.debug(TAG,"sortType-->>" + topicType);
            GetRequest<String> getRequest =
                    HttpClient.<String>get(UrlManager.ApiEndpoints.topicSquareUrl().toString())
                            .params("fromIndex", 20 * useFreeCount, new boolean[0])
                            .params("uid", userId, new boolean[0])
                            .params("lastId", TextUtils.isEmpty(lastId) ? "" : lastId, new boolean[0])
                            .params("pageSize",20, new boolean[0])
                            .params("topicCategory",2, new boolean[0])
                            .params("type", topicType, new boolean[0])
                            .params("appName", "cxb", new boolean[0])
                            .tag(this);
            getRequest.execute(new TopicSquareCallback(this));
        } else {
            if (mRootView != null)
                mRootView.noNetBack();
        }
    }



}
