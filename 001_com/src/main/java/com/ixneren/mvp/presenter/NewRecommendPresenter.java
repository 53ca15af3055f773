/*
 * Loads the books of one board page by page for a view. getData sends the board id, daily id,
 * style, the current page and a fixed page size of 20; responseBody reads the answer, moves the
 * shared page counter on and sends the books to the view either as a refresh or as a further page.
 * The page field is the only state kept between calls. A refresh puts page back to 1 before the
 * request is built, so the order of calls decides which page is asked for.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import app.base.net.http.HttpClient;
import app.index.contract.BoardBookContract;

/**
 * The books of one board ("more" page), page by page: a refresh starts again at page 1. Answers
 * are {code, msg, data: {list: [book, ...], isLast, showDivider}}.
 */
public class NewRecommendPresenter extends BasePresenter<BoardBookContract.View2> implements BoardBookContract.Presenter {
    private static final String TAG = "NewRecommendPresenter";
    /**
     * Sent as pageSize, and also used to guess the last page when the answer has no isLast: a list
     * shorter than 20 counts as the last page.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Page number the next request asks for. It starts at 1, a refresh resets it, and it goes up
     * by one only after an answer with code 0 and a data object has been read.
     */
    private int page = 1;

    @Override
    protected String getHttpUrl() {
        return UrlManager.ApiEndpoints.boardBooksUrl().toString();
    }

    @Override
    protected String getHttpTag() {
        return NewRecommendPresenter.class.getName();
    }

    @Override
    public void getData(boolean refresh, String boardId, String dailyId, int style) {
        // When offline, nothing is sent and page keeps its value.
        if (!DeviceUtils.isOnline()) {
            if (mRootView != null) {
                mRootView.NetWorkError();
            }
            return;
        }
        if (refresh) {
            page = 1;
        }
        // A null board id or daily id is sent as an empty string, so every parameter is present in
        // the request.
        HttpClient.<String>get(getHttpUrl())
                .params("boardId", boardId == null ? "" : boardId)
                .params("dailyId", dailyId == null ? "" : dailyId)
                .params("style", String.valueOf(style))
                .params("page", String.valueOf(page))
                .params("pageSize", String.valueOf(PAGE_SIZE))
                .tag(getHttpTag())
                .execute(new RecommendCallback(this, refresh));
    }

    /** Reads a page answer; the next request asks for the page after it. */
    void responseBody(boolean refresh, Response<String> response) {
        // With mRootView null the answer is dropped before page is advanced, so the same page is
        // asked for again next time.
        if (mRootView == null) {
            return;
        }
        String body = response == null ? null : response.body();
        if (TextUtils.isEmpty(body)) {
            mRootView.errorData("");
            return;
        }
        try {
            JSONObject object = new JSONObject(body);
            JSONObject data = object.optJSONObject("data");
            // optInt with default -1 makes a missing code fail like a non-zero one. Both that case
            // and an absent data object send the server's msg, or an empty string, and leave page
            // unchanged.
            if (object.optInt("code", -1) != 0 || data == null) {
                mRootView.errorData(object.optString("msg", ""));
                return;
            }
            JSONArray array = data.optJSONArray("list");
            List<BoardBookInfo> list = array == null ? null : JsonUtil.fromJson(array.toString(),
                    new TypeToken<List<BoardBookInfo>>() {
                    }.getType());
            // Example: no isLast and 20 books gives false; 13 books or no list at all gives true.
            boolean isLast = data.optBoolean("isLast", list == null || list.size() < PAGE_SIZE);
            // Advanced before the view hears the answer, even when list is null, so a following
            // getData without refresh asks for the next page.
            page++;
            if (refresh) {
                mRootView.responseBoardBooks(true, list, isLast, data.optBoolean("showDivider", false));
            } else {
                mRootView.responseMoreBoardBooks(list);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "responseBody " + e);
            mRootView.errorData("");
        }
    }
}
