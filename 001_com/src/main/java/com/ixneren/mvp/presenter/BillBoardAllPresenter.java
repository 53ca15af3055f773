/*
 * Fetches one billboard's book list page by page. Both public entry points run load, and the more
 * flag decides which view callbacks are used. When the device is offline the view gets
 * NetWorkError and no request is sent. Otherwise a GET carries the board id, the page, the page
 * size and the app name. A code-0 answer with a data array is parsed into BillBoardInfo items. The
 * view learns the list has ended from an empty page or a page shorter than pageSize, and onFinish
 * hides loading whatever the outcome.
 */
package com.ixneren.mvp.presenter;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.reader.index.entity.BillBoardAllInfo;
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
import app.index.contract.BillBoardAllContract;

/**
 * One billboard's full list, page by page: getBillBoardAllInfo(board, page, pageSize) loads a
 * first page, getMoreBillBoardAllInfo a later one. Answers are {code, msg, data: [book, ...]}.
 */
public class BillBoardAllPresenter extends BasePresenter<BillBoardAllContract.View2> implements BillBoardAllContract.Presenter {
    private static final String TAG = "BillBoardAllPresenter";

    @Override
    protected String getHttpUrl() {
        return UrlManager.ApiEndpoints.billBoardAllUrl().toString();
    }

    @Override
    protected String getHttpTag() {
        // Every request this presenter sends carries the class name as its tag, so the tag is the
        // same for all instances.
        return BillBoardAllPresenter.class.getName();
    }

    @Override
    public void getBillBoardAllInfo(int boardId, int page, int pageSize) {
        load(boardId, page, pageSize, false);
    }

    @Override
    public void getMoreBillBoardAllInfo(int boardId, int page, int pageSize) {
        load(boardId, page, pageSize, true);
    }

    private void load(int boardId, int page, final int pageSize, final boolean more) {
        if (!DeviceUtils.isOnline()) {
            // Each use of mRootView is null-checked, so a request answered with no view attached
            // changes nothing on screen.
            if (mRootView != null) {
                mRootView.NetWorkError();
            }
            return;
        }
        HttpClient.<String>get(getHttpUrl())
                .params("bid", String.valueOf(boardId))
                .params("page", String.valueOf(page))
                .params("pageSize", String.valueOf(pageSize))
                .params("appName", "cxb")
                .tag(getHttpTag())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mRootView == null) {
                            return;
                        }
                        // list stays null when code isn't 0, data is missing or the body fails to
                        // parse; all of these take the same branch as an empty list.
                        List<BillBoardAllInfo> list = null;
                        try {
                            JSONObject object = new JSONObject(response.body());
                            JSONArray data = object.optJSONArray("data");
                            if (object.optInt("code", -1) == 0 && data != null) {
                                list = JsonUtil.fromJson(data.toString(), new TypeToken<List<BillBoardAllInfo>>() {
                                }.getType());
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "load " + e);
                        }
                        if (list == null || list.isEmpty()) {
                            // For a later page an empty answer only ends the list, while for the
                            // first page it shows the empty state. For example, an empty page 3
                            // calls responseNoMore.
                            if (more) {
                                mRootView.responseNoMore();
                            } else {
                                mRootView.responseShowEmpty();
                            }
                            return;
                        }
                        if (more) {
                            mRootView.responseMoreBillBoardAllInfo(list);
                        } else {
                            mRootView.responseBillBoardAllInfo(list);
                        }
                        // A short page is still delivered and then ends the list. With pageSize
                        // 20, an answer of 7 books calls responseMore… or response… and then
                        // responseNoMore, while 20 books leave the next page open to request.
                        if (list.size() < pageSize) {
                            mRootView.responseNoMore();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // An error on a later page leaves the rows already shown in place; only a
                        // failed first page switches to the empty state.
                        if (mRootView != null && !more) {
                            mRootView.responseShowEmpty();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mRootView != null) {
                            // Runs once the request ends, so loading is hidden after both success
                            // and error.
                            mRootView.hideLoading();
                        }
                    }
                });
    }
}
