/*
 * Fetches must-read book info for a type and one mustReadId and passes its data to the view. It
 * uses the same list endpoint as the board presenter but adds mustReadId and keeps no in-memory
 * cache, so each call is a fresh GET that falls back to cached HTTP data only on failure.
 */
package com.ixneren.mvp.presenter;

import com.ixneren.reader.index.entity.BaseMustReadInfo;
import com.ixneren.readerapi.network.UrlManager;
import com.cysanor.base.okutil.cache.CacheMode;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import app.base.net.http.HttpClient;
import app.index.contract.MustReadBookContract;

public class MustReadBookPresenter extends BasePresenter<MustReadBookContract.View2> implements MustReadBookContract.Presenter {
    @Override
    protected String getHttpUrl() {
        return null;
    }

    @Override
    protected String getHttpTag() {
        return MustReadBookPresenter.class.getName();
    }

    @Override
    public void getMustReadBookInfo(int type, int mustReadId) {
        GetRequest<BaseMustReadInfo> request = HttpClient.<BaseMustReadInfo>get(UrlManager.ApiEndpoints.getMustReadListUrl().toString())
                .params("appName", "cxb")
                .params("type", type)
                .params("mustReadId", mustReadId)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(getHttpTag())
                .retryCount(1);
        request.execute(new JsonCallback<BaseMustReadInfo>() {
            @Override
            public void onSuccess(Response<BaseMustReadInfo> response) {
                // A missing view, a null body or null data all end the callback without a view
                // call. Request errors are not handled here.
                if (mRootView == null) {
                    return;
                }
                BaseMustReadInfo info = response.body();
                if (info != null && info.getData() != null) {
                    mRootView.responseMustReadBookInfo(info.getData());
                }
            }
        });
    }
}
