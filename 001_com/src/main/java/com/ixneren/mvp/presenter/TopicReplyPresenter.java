package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.reader.search.SearchResult;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.base.net.http.HttpClient;
import app.search.contract.SearchContract;

/**
 * Book search for the search and topic-publish screens, and the publishing of a topic post with
 * its attached books.
 */
public class TopicReplyPresenter extends BasePresenter<SearchContract.View2> implements SearchContract.Presenter {
    private static final String TAG = "TopicReplyPresenter";

    @Override
    protected String getHttpUrl() {
        return "";
    }

    @Override
    protected String getHttpTag() {
        return TopicReplyPresenter.class.getName();
    }

    /** Searches word; type 1 is books. The answer goes to resultSearch. */
    @Override
    public void requestSearch(int type, String word) {
        requestSearch(type, word, 1);
    }

    /** Asks for page page of the search (the no-result recommendations' "another batch"). */
    public void requestSearch(int type, String word, int page) {
        if (!DeviceUtils.isOnline()) {
            if (mRootView != null) {
                mRootView.errorData("网络异常");
            }
            return;
        }
        if (TextUtils.isEmpty(word)) {
            return;
        }
        HttpClient.<String>get(UrlManager.ApiEndpoints.searchUrl().toString())
                .params("keyword", word)
                .params("type", String.valueOf(type))
                .params("page", String.valueOf(page))
                .params("appName", "cxb")
                .tag(this)
                .execute(new SearchCallback(this, word, type));
    }

    /**
     * Publishes content in topic cIdx with the attached book ids (comma-separated in bookIds);
     * type 1 is a topic post.
     */
    @Override
    public void postTopicComment(String bookIds, String content, String cIdx, int type) {
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showShort("回复内容不能为空");
            return;
        }
        if (!DeviceUtils.isOnline()) {
            ToastHelper.showShort("网络异常");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("userId", String.valueOf(GlobalApp.getInstance().getUserId()));
        params.put("topicId", cIdx);
        try {
            params.put("content", URLEncoder.encode(content, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("bookIds", bookIds == null ? "" : bookIds);
        params.put("type", String.valueOf(type));
        params.put("parentId", "0");
        if (mRootView != null) {
            mRootView.showLoading();
        }
        HttpClient.<String>post(UrlManager.ApiEndpoints.writeCommentUrl().toString()).params(params)
                .tag(this)
                .execute(new TopicReplyCallback(this));
    }

    /** The result page of a search answer's "data", or null when there is none. */
    SearchResult analysisSearch(JSONObject resultObj) {
        JSONObject data = resultObj == null ? null : resultObj.optJSONObject("data");
        return data == null ? null : JsonUtil.fromJson(data.toString(), SearchResult.class);
    }
}
