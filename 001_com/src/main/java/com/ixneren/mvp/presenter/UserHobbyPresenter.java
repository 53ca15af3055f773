/*
 * Sends the user's chosen preference to the server as a GET request and passes the returned data
 * to the view. The view is called only when the parsed reply exists and carries code 0; every
 * other outcome is silent.
 */
package com.ixneren.mvp.presenter;

import com.ixneren.reader.index.entity.BaseUserHobbyInfo;
import com.ixneren.readerapi.network.UrlManager;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import app.index.contract.UserHobbyContract;
import app.base.net.http.HttpClient;

public class UserHobbyPresenter extends BasePresenter<UserHobbyContract.View2> implements UserHobbyContract.Presenter {
    @Override
    protected String getHttpUrl() {
        // Returns null; the request URL comes from UrlManager.
        return null;
    }

    @Override
    protected String getHttpTag() {
        return UserHobbyPresenter.class.getName();
    }

    @Override
    public void saveUserHobby(String uid, int preference) {
        // The preference int is sent as its string form, and the request is allowed one retry.
        GetRequest<BaseUserHobbyInfo> getRequest = HttpClient.<BaseUserHobbyInfo>get(UrlManager.ApiEndpoints.userHobbyUrl().toString())
                .params("uid", uid, new boolean[0])
                .params("preference", String.valueOf(preference), new boolean[0])
                .tag(getHttpTag()).retryCount(1);
        getRequest.execute(new JsonCallback<BaseUserHobbyInfo>() {
            @Override
            public void onSuccess(Response<BaseUserHobbyInfo> response) {
                // Replies arriving after the view is detached are dropped.
                if (mRootView == null) return;
                BaseUserHobbyInfo info = response.body();
                // A null body or a nonzero code gives the view no callback, so failures are
                // silent.
                if (info != null && info.getCode() == 0) {
                    mRootView.responseUserHobbyInfo(info.getData());
                }
            }
        });
    }
}
