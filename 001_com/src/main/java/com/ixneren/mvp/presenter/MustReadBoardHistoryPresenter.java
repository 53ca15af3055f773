/*
 * Fetches the tab list for the must-read board history of one type and passes its data to the
 * view. The GET carries app name, type, app version and channel, is tagged with the class name,
 * allows one retry and falls back to cached data when the request fails.
 */
package com.ixneren.mvp.presenter;

import com.ixneren.reader.index.entity.BaseMustReadTabInfo;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.cysanor.base.okutil.cache.CacheMode;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import app.base.net.http.HttpClient;
import app.index.contract.MustReadHistoryContract;

public class MustReadBoardHistoryPresenter extends BasePresenter<MustReadHistoryContract.View2> implements MustReadHistoryContract.Presenter {
    @Override
    protected String getHttpUrl() {
        return null;
    }

    @Override
    protected String getHttpTag() {
        return MustReadBoardHistoryPresenter.class.getName();
    }

    @Override
    public void getMustReadBoardHistoryTabInfo(int type) {
        GetRequest<BaseMustReadTabInfo> request = HttpClient.<BaseMustReadTabInfo>get(UrlManager.ApiEndpoints.getMustReadBoardHistoryTabUrl().toString())
                .params("appName", "cxb")
                .params("type", type)
                .params("version", GlobalApp.getInstance().getVersionName())
                .params("cnid", GlobalApp.getInstance().getChannel2())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(getHttpTag())
                .retryCount(1);
        // Only onSuccess is overridden here, so a failed request produces no view call from this
        // callback.
        request.execute(new JsonCallback<BaseMustReadTabInfo>() {
            @Override
            public void onSuccess(Response<BaseMustReadTabInfo> response) {
                // If the view has gone by the time the answer arrives, the answer is dropped.
                if (null == mRootView){
                    return;
                }
                BaseMustReadTabInfo info = response.body();
                // A null body or null data is ignored silently; the view is called only with real
                // data.
                if (info != null && info.getData() != null) {
                    mRootView.responseMustReadBoardHistoryTabInfo(info.getData());
                }
            }
        });
    }
}
