/*
 * Sends the comment requests behind a comment details screen: the first page of a topic's
 * comments, further pages of that list, posting a reply, and a JSON push message to another user.
 * Each request hands its response to its own callback object that holds this presenter. The list
 * requests are tagged with this presenter instance. Both list methods first check the network and
 * then require a non-empty topicId and userId. writeComment reports problems through toasts
 * instead of the view.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.readerapi.network.UrlManager.ApiEndpoints;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import lib.ui.mvp.contract.comment.details.CommentDetailsContract;
import lib.ui.mvp.contract.comment.details.CommentDetailsView;
import app.base.net.http.HttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommentDetailsPresenter extends BasePresenter<CommentDetailsView> implements
        CommentDetailsContract {
    private static final String TAG = "CommentDetailsPresenter";

    @Override
    protected String getHttpUrl() {
        return "";
    }

    @Override
    protected String getHttpTag() {
        return CommentDetailsPresenter.class.getName();
    }

    /**
     * Sends a push message to the user given by userId, with the current user from GlobalApp as
     * the sender. The bean is sent as a JSON request body instead of form params, and the reply
     * goes to BannerClickListener.
     */
    public void pushMsgToUser(String userId, String topicId, String topicName, int msgType) {

        PushMsgToUserBean pushMsgToUserBean = new PushMsgToUserBean();
        pushMsgToUserBean.setToUserId(userId);
        pushMsgToUserBean.setTopicId(topicId);
        pushMsgToUserBean.setTopicName(topicName);
        pushMsgToUserBean.setMsgType(msgType);
        pushMsgToUserBean.setAppName("cxb");
        pushMsgToUserBean.setUserId(String.valueOf(GlobalApp.getInstance().getUserId())); //设置发送人

        String paramsStr = JsonUtil.toJson(pushMsgToUserBean);


        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The JSON string is posted unchanged, so the server receives the bean's fields as
        // JsonUtil names them.
        RequestBody body = RequestBody.create(mediaType, paramsStr);
        HttpClient.post(ApiEndpoints.pushMsgToUserUrl().toString())
                .upRequestBody(body)
                .execute(new BannerClickListener(this));
    }


    /**
     * Only topicId, userId, start and updateType (sent as sort) go into the query, and dataType is
     * fixed at 2. The response goes to DetailsCallback along with the topicId.
     */
    @Override
    public void requestDetailsComment(int direction, String topicId, String userId, int start,
                                      int pageSize, int updateType) {
        // The network is checked before anything else, so no request is sent while offline. The
        // view may already be detached, hence the null check.
        if (!DeviceUtils.isOnline()) {
            if (mRootView != null) {
                mRootView.errorData("网络异常");
            }

            return;
        }

        // An empty topicId or userId ends the call silently, with no error shown to the view.
        if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(userId)) {
            return;
        } else {
            // A negative offset is clamped, so a start of -10 is sent as "0".
            start = Math.max(start, 0);
            HttpClient.get(ApiEndpoints.commentListUrl().toString())
                    .params("topicId", topicId)
                    .params("userId", userId)
                    .params("start", String.valueOf(start))
                    .params("sort", String.valueOf(updateType))
                    .params("dataType", String.valueOf(2))
                    .tag(this)
                    .execute(new DetailsCallback(this, topicId));
        }
    }


    /**
     * Builds the same query as requestDetailsComment, including dataType 2. Only the handler
     * differs: the response goes to LoadMoreDetailsCallback.
     */
    @Override
    public void requestLoadMoreDetailsComment(int direction, String topicId, String userId, int start, int pageSize, int updateType) {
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
                    .params("dataType", String.valueOf(2))
                    .tag(this)
                    .execute(new LoadMoreDetailsCallback(this, topicId));
        }

    }


    /**
     * Empty content shows a toast and returns before the network is checked, so nothing is sent.
     */
    @Override
    public void writeComment(String userId, String topId, String content, String replyId, String dataType) {
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showShort("回复内容不能为空");
            return;
        }
        if (DeviceUtils.isOnline()) {
            HttpParams params = new HttpParams();
            params.put("userId", userId);
            params.put("topicId", topId);
            try {
                // The content is URL-encoded as UTF-8 before it is added, so "a b" is sent as
                // "a+b".
                params.put("content", URLEncoder.encode(content, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // String.valueOf turns a null replyId into the text "null".
            params.put("parentId", String.valueOf(replyId));
            // The callback gets the original arguments, including the unencoded content and
            // dataType, which is not part of the request.
            HttpClient.post(ApiEndpoints.writeCommentUrl().toString()).params(params)
                    .execute(new WriteCommentCallback(this, userId, topId, content, replyId, dataType));
        } else {
            ToastHelper.showShort("网络异常");
        }
    }
}
