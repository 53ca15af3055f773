/*
 * Serves a boutique page through two independent requests that share the class-name tag.
 * getNewBoardData pages through the boards with the show type, position, next page id, sex and
 * page number. Its answers go to errorData, responseShowEmpty, responseNoMore or responseData.
 * doLoadBottom loads a category's book list by cateId from a separate endpoint and reports only
 * through the responseBottom callbacks. No callback here hides loading.
 */
package com.ixneren.mvp.presenter;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.reader.index.entity.BookListBean;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import app.base.net.http.HttpClient;
import app.index.contract.NewBoardContract;

/**
 * The boards of one boutique page ({code, msg, data: [board...]}), page by page, and the book list
 * under them ({code, msg, data: {...}}).
 */
public class NewBoardPresenter extends BasePresenter<NewBoardContract.View2> implements NewBoardContract.Presenter {

    @Override
    protected String getHttpUrl() {
        return UrlManager.ApiEndpoints.newBoardUrl().toString();
    }

    @Override
    protected String getHttpTag() {
        return NewBoardPresenter.class.getName();
    }

    @Override
    public void getNewBoardData(int showType, int showPos, int nextPageId, int sex, int pageNo) {
        // Offline skips the request and reports NetWorkError; no later callback of this request
        // runs.
        if (!DeviceUtils.isOnline()) {
            if (mRootView != null) {
                mRootView.NetWorkError();
            }
            return;
        }
        // The parameters are passed as ints straight to the request builder, with no string
        // conversion.
        HttpClient.<String>get(getHttpUrl())
                .params("showType", showType)
                .params("showPos", showPos)
                .params("nextPageId", nextPageId)
                .params("sex", sex)
                .params("pageNo", pageNo)
                .tag(getHttpTag())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mRootView == null) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // A missing code counts as -1 and takes the error path; optString
                            // gives the server's msg, or an empty string when there is none.
                            if (json.optInt("code", -1) != 0) {
                                mRootView.errorData(json.optString("msg"));
                                return;
                            }
                            JSONArray data = json.optJSONArray("data");
                            if (data == null || data.length() == 0) {
                                // The first page without boards is empty; a later one ends the list.
                                if (pageNo <= 1) {
                                    // The test is pageNo <= 1, so a pageNo of 0 or below also
                                    // counts as the first page and shows the empty state.
                                    mRootView.responseShowEmpty();
                                } else {
                                    mRootView.responseNoMore();
                                }
                                return;
                            }
                            List<NewBoardBaseInfo> infos = JsonUtil.fromJson(data.toString(),
                                    new TypeToken<List<NewBoardBaseInfo>>() {
                                    }.getType());
                            // No short-page check is made here, so the list ends only when a later
                            // request comes back with no boards.
                            mRootView.responseData(infos);
                        } catch (Exception e) {
                            // Parse failures report the exception's message through the same
                            // errorData path used for a bad code.
                            mRootView.errorData(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mRootView != null) {
                            // When the response or its exception is null, errorData gets an empty
                            // string instead of a message.
                            mRootView.errorData(response == null || response.getException() == null
                                    ? "" : response.getException().getMessage());
                        }
                    }
                });
    }

    @Override
    public void doLoadBottom(int cateId) {
        if (!DeviceUtils.isOnline()) {
            // For the bottom list, offline is reported as a bottom error with an empty message
            // rather than through NetWorkError.
            if (mRootView != null) {
                mRootView.responseBottomError("");
            }
            return;
        }
        // Uses the category books endpoint instead of getHttpUrl, but the same tag as the board
        // requests.
        HttpClient.<String>get(UrlManager.ApiEndpoints.categoryBooks().toString())
                .params("cateId", cateId)
                .tag(getHttpTag())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mRootView == null) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(response.body());
                            JSONObject data = json.optJSONObject("data");
                            // The book list must be a JSON object; a data array or a missing
                            // object is treated like a nonzero code.
                            if (json.optInt("code", -1) != 0 || data == null) {
                                mRootView.responseBottomError(json.optString("msg"));
                                return;
                            }
                            // The whole data object is parsed into one BookListBean and handed
                            // over.
                            mRootView.responseBottomData(JsonUtil.fromJson(data.toString(), BookListBean.class));
                        } catch (Exception e) {
                            mRootView.responseBottomError(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mRootView != null) {
                            // A transport error gives the bottom area an empty message, as the
                            // offline case does.
                            mRootView.responseBottomError("");
                        }
                    }
                });
    }
}
