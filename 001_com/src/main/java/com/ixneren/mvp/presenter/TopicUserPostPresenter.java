/*
 * Builds a two-option topic from the caller's text, serializes it to JSON and posts it as the
 * request body. TopicPostCallback receives the reply together with the same bean. A user id below
 * 1 stops the post before any request is made and shows a toast instead.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.reader.index.entity.TopicPostBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.readerapi.network.UrlManager;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import app.topic.contract.TopicPostContract;
import app.base.net.http.HttpClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TopicUserPostPresenter extends BasePresenter<TopicPostContract.View2> implements TopicPostContract.Presenter {
    private static final String TAG = "TopicUserPostPresenter";
    @Override
    protected String getHttpUrl() {
        return "";
    }

    @Override
    protected String getHttpTag() {
        return TopicUserPostPresenter.class.getName();
    }


    @Override
    public void postTopic(String topicName, String topicID, String topicContent, String textA, String textB) {
        // The user id comes from the GlobalApp singleton, not from the caller.
        int userId = GlobalApp.getInstance().getUserId();
        // Ids of 0 or below produce the toast and no request, so the view gets no callback at all.
        if (userId < 1) {
            ToastHelper.showShort("请绑定手机后再来哦");
            return;
        }

        TopicPostBean topicPostBean = new TopicPostBean();
        topicPostBean.setTopicName(topicName);
        // A null or empty topic id is sent as an empty string rather than left out.
        topicPostBean.setTopicID(TextUtils.isEmpty(topicID) ? "" : topicID);
        topicPostBean.setTopicContent(topicContent);
        topicPostBean.setUserId(userId);
        topicPostBean.setAppName("cxb");
        // Fixed at 2, the same value the square list requests send as topicCategory.
        topicPostBean.setTopicType(2);
        List<TopicPostBean.TopicPkItemRequest> list = new ArrayList<TopicPostBean.TopicPkItemRequest>();

        // The options get sortNum 1 and 2 in the order textA, textB, so the list order matches the
        // sort numbers.
        TopicPostBean.TopicPkItemRequest request1 = new TopicPostBean.TopicPkItemRequest();
        request1.setSortNum(1);
        request1.setName(textA);
        list.add(request1);
        TopicPostBean.TopicPkItemRequest request2 = new TopicPostBean.TopicPkItemRequest();
        request2.setSortNum(2);
        request2.setName(textB);
        list.add(request2);

        topicPostBean.setTopicPkItemRequestList(list);

        // The whole bean, including the option list, is serialized once, logged, and sent
        // unchanged.
        String json = JsonUtil.toJson(topicPostBean);
        LogUtil.debug(TAG,"postTopic =>>>" + json);
        // The JSON goes out as the raw body with a UTF-8 JSON content type rather than as form
        // parameters.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        PostRequest<String> stringPostRequest = HttpClient.<String>post(UrlManager.ApiEndpoints.postTopicUrl().toString()).tag(getHttpTag());
        // The same bean instance is passed to the callback, so on success the view receives
        // exactly what was serialized.
        stringPostRequest.upRequestBody(requestBody).execute(new TopicPostCallback(this, topicPostBean));
    }

}
