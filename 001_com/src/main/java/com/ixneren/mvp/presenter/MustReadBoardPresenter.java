/*
 * Loads must-read board info per type and keeps each successful answer in memory, so later calls
 * for the same type are served without a request. The GET carries app name and type, is tagged
 * with the class name, allows one retry and falls back to cached data on failure.
 */
package com.ixneren.mvp.presenter;

import com.ixneren.reader.index.entity.BaseMustReadInfo;
import com.ixneren.reader.index.entity.MustReadBoardInfo;
import com.ixneren.readerapi.network.UrlManager;
import com.cysanor.base.okutil.cache.CacheMode;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import app.base.net.http.HttpClient;
import app.index.contract.MustReadBoardContract;

public class MustReadBoardPresenter extends BasePresenter<MustReadBoardContract.View2> implements MustReadBoardContract.Presenter {
    /**
     * Type values a caller can pass to getMustReadBoardInfo; the map below is keyed by the same
     * int.
     */
    public static final int MUST_READ_BOARD_BOY = 1;
    public static final int MUST_READ_BOARD_GIRL = 2;
    /**
     * In-memory cache from type to board info. It is filled only in onSuccess with non-null data,
     * and nothing in this class removes entries, so an entry lasts as long as the presenter.
     */
    private Map<Integer, MustReadBoardInfo> mMap = new HashMap<>();

    @Override
    protected String getHttpUrl() {
        return null;
    }

    @Override
    protected String getHttpTag() {
        return MustReadBoardPresenter.class.getName();
    }

    @Override
    public void getMustReadBoardInfo(int type) {
        // Example: the first call with MUST_READ_BOARD_BOY (1) finds no entry and issues the GET.
        // Once that succeeds, a second call with 1 takes the else branch and reports the stored
        // info at once.
        MustReadBoardInfo boardInfo = mMap.get(type);
        if (boardInfo == null) {
            GetRequest<BaseMustReadInfo> request = HttpClient.<BaseMustReadInfo>get(UrlManager.ApiEndpoints.getMustReadListUrl().toString())
                    .params("appName", "cxb")
                    .params("type", type)
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .tag(getHttpTag())
                    .retryCount(1);
            request.execute(new JsonCallback<BaseMustReadInfo>() {
                @Override
                public void onSuccess(Response<BaseMustReadInfo> response) {
                    // Returning here also skips the put below. An answer that arrives after the
                    // view is gone is therefore not cached, and the next call requests again.
                    if (null == mRootView){
                        return;
                    }
                    BaseMustReadInfo baseInfo = response.body();
                    if (baseInfo != null && baseInfo.getData() != null) {
                        mMap.put(type, baseInfo.getData());
                        mRootView.responseMustReadBoardInfo(baseInfo.getData());
                    }
                }
            });
        } else {
            if (null == mRootView) return;
            if (boardInfo != null) {
                mRootView.responseMustReadBoardInfo(boardInfo);
            }
        }
    }
}
