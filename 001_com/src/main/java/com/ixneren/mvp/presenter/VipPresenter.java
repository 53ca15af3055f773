/*
 * Requests the list of VIP packages for the current user and app version and gives the data to the
 * view when the reply code is 0. The user id and version name are read from GlobalApp when the
 * request is built. The request is sent with no tag, and errors are not passed to the view.
 */
package com.ixneren.mvp.presenter;

import com.ixneren.reader.index.entity.BaseVipPackageInfo;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import app.index.contract.VipPackageContract;
import app.base.net.http.HttpClient;

public class VipPresenter extends BasePresenter<VipPackageContract.View2> implements VipPackageContract.Presenter {
    private static final String TAG = "VipPresenter";

    @Override
    protected String getHttpUrl() {
        return null;
    }

    @Override
    protected String getHttpTag() {
        return null;
    }

    @Override
    public void getVipPackageInfo() {
        // uid is the integer user id from GlobalApp, and version is the app's version name, both
        // read at call time.
        GetRequest<BaseVipPackageInfo> getRequest = HttpClient.<BaseVipPackageInfo>get(UrlManager.ApiEndpoints.vipPackageUrl().toString())
                .params("appName", "cxb", new boolean[0])
                .params("uid", GlobalApp.getInstance().getUserId(), new boolean[0])
                .params("version", GlobalApp.getInstance().getVersionName(), new boolean[0]);
        getRequest.execute(new JsonCallback<BaseVipPackageInfo>() {
            @Override
            public void onSuccess(Response<BaseVipPackageInfo> response) {
                // A reply that arrives after the view is detached is ignored.
                if (mRootView == null) return;
                BaseVipPackageInfo info = response.body();
                // Only code 0 reaches the view; any other code leaves it without a callback.
                if (info.getCode() == 0) {
                    mRootView.responseVipPackageInfo(info.getData());
                }
            }

            // Defers only to the base class; no view method is called on error.
            @Override
            public void onError(Response<BaseVipPackageInfo> response) {
                super.onError(response);
            }

        });
    }
}
