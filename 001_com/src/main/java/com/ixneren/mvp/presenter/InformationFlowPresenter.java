/*
 * Requests an information-flow list for one tag and turns the JSON answer into view calls.
 * getInformaitonFlowData picks one of two endpoints from isLoadMore, posts the tag, user id,
 * channel, app name and package name as form fields, and executes the request with an
 * InformationFlowCallback built around this presenter. parseToBean is the package-level step that
 * parses a body into an InformationEnity and tells mRootView either the list or the empty state.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.reader.index.entity.InformationEnity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.cache.CacheMode;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import app.base.net.http.HttpClient;
import app.index.contract.InformationFlowContract;

public class InformationFlowPresenter extends BasePresenter<InformationFlowContract.View2> implements InformationFlowContract.Presenter {

    private static final String TAG = "InformationFlowPresente";

    /**
     * Returns null; getInformaitonFlowData builds its URL from UrlManager instead.
     */
    @Override
    protected String getHttpUrl() {
        return null;
    }

    @Override
    protected String getHttpTag() {
        return InformationFlowPresenter.class.getName();
    }

    @Override
    public void getInformaitonFlowData(String tagId, boolean isLoadMore) {
        UrlManager.ApiEndpoints apiEndpoints = null;
        // isLoadMore false selects getInformationFlowUrl, true selects
        // getInformationFlowRefreshUrl.
        if (!isLoadMore) {
            apiEndpoints = UrlManager.ApiEndpoints.getInformationFlowUrl();
        }else{
            apiEndpoints = UrlManager.ApiEndpoints.getInformationFlowRefreshUrl();
        }

        // REQUEST_FAILED_READ_CACHE lets a failed request fall back to a cached answer, and
        // retryCount(1) allows one retry.
        PostRequest request = HttpClient.post(apiEndpoints.toString())
                .params("tagId", tagId)
                .params("uid", GlobalApp.getInstance().getUserId() + "")
                .params("cnid", GlobalApp.getInstance().getChannel2() + "")
                .params("appname", "" + "cxb")
                .params("packname", "" + GlobalApp.getInstance().getPackageName())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .retryCount(1);
        request.execute(new InformationFlowCallback(this));
    }

    final void parseToBean(String result){
        LogUtil.debug(TAG,"parseToBean -- >>>"+result);
        // A null or empty body makes no view call at all, neither data nor the empty state.
        if(!TextUtils.isEmpty(result)){
            InformationEnity informationEnity = JsonUtil.fromJson(result, InformationEnity.class);
            LogUtil.debug(TAG,"informationEnity -- >>>"+informationEnity);
            // Only code 0 with a non-null, non-empty data list counts as data. A failed parse
            // (null), any other code, or a null or empty list all lead to responseShowEmpty.
            if(null!=informationEnity&&informationEnity.getCode()==0&&null!=informationEnity.getData()&&informationEnity.getData().size()>0){
                if(null!=mRootView){
                    mRootView.responseInformationData(informationEnity.getData());
                }
            }else{
                if(null!=mRootView){
                    mRootView.responseShowEmpty();
                }
            }
        }
    }
}
