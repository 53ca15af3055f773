/*
 * Fetches the list of billboards for the rankings tab in a single request. The request sends only
 * the app name and is tagged with the class name. When offline, the view gets NetWorkError and
 * nothing is sent. A code-0 answer with a data array is parsed into BillBoardInfo items and handed
 * over as one list. There is no paging here, so no end-of-list signal is sent. Every failure shows
 * the empty state, and onFinish hides loading.
 */
package com.ixneren.mvp.presenter;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.reader.index.entity.BillBoardInfo;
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
import app.index.contract.BillBoardContract;

/**
 * The rankings tab: the list of billboards, {code, msg, data: [billboard, ...]}.
 */
public class BillBoardPresenter extends BasePresenter<BillBoardContract.View2> implements BillBoardContract.Presenter {
    private static final String TAG = "BillBoardPresenter";

    @Override
    protected String getHttpUrl() {
        return UrlManager.ApiEndpoints.billBoardUrl().toString();
    }

    @Override
    protected String getHttpTag() {
        return BillBoardPresenter.class.getName();
    }

    @Override
    public void getBillBoardInfo() {
        if (!DeviceUtils.isOnline()) {
            if (mRootView != null) {
                // The offline case returns before any request is made, so it never reaches
                // onFinish and the loading indicator isn't hidden through this path.
                mRootView.NetWorkError();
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
                        // list stays null for a nonzero or missing code (optInt gives -1), a
                        // missing data array, or a parse exception.
                        List<BillBoardInfo> list = null;
                        try {
                            JSONObject object = new JSONObject(response.body());
                            JSONArray data = object.optJSONArray("data");
                            if (object.optInt("code", -1) == 0 && data != null) {
                                list = JsonUtil.fromJson(data.toString(), new TypeToken<List<BillBoardInfo>>() {
                                }.getType());
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "getBillBoardInfo " + e);
                        }
                        // An empty array is treated the same as a failure: the view shows its
                        // empty state rather than an empty list.
                        if (list == null || list.isEmpty()) {
                            mRootView.responseShowEmpty();
                        } else {
                            mRootView.responseBillBoardInfo(list);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The base onError runs first, then the empty state is shown, just as for
                        // an unusable body.
                        super.onError(response);
                        if (mRootView != null) {
                            mRootView.responseShowEmpty();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mRootView != null) {
                            // Called after both success and error, so the loading indicator always
                            // ends once a request has gone out.
                            mRootView.hideLoading();
                        }
                    }
                });
    }
}
