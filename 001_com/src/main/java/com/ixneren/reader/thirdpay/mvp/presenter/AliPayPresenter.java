/*
 * Sends the signing, order and verification requests for a PayContract view as asynchronous HTTP
 * posts and reports each result to the view. Each request carries the app name, channel and
 * version from GlobalApp, and the sign and order requests also send the user id. A response code
 * of 0 is the only success; any other code or a transport error goes to the view's failure method.
 * The view is called without a null check, so it must be non-null whenever a response arrives.
 */
package com.ixneren.reader.thirdpay.mvp.presenter;

import com.ixneren.reader.thirdpay.entity.BasePayInfo;
import com.ixneren.reader.thirdpay.entity.BasePayVerifyInfo;
import com.ixneren.reader.thirdpay.entity.BaseSignInfo;
import com.ixneren.reader.thirdpay.mvp.contract.PayContract;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonCallback;
import app.base.net.http.HttpClient;

public class AliPayPresenter implements PayContract.Presenter {

    private PayContract.PayView view;

    public AliPayPresenter(PayContract.PayView view) {
        this.view = view;
    }

    @Override
    public void requestSign(int configId) {
        // The sign request sends app, channel, pay type, config id, user and version, but no price
        // or VIP id.
        PostRequest postRequest = HttpClient.post(UrlManager.ApiEndpoints.getAliPaySignUrl().toString())
                .params("appName", "cxb", new boolean[0])
                .params("cnid", GlobalApp.getInstance().getChannel2(), new boolean[0])
                .params("payType", "APP", new boolean[0])
                .params("configId", configId, new boolean[0])
                .params("userId", GlobalApp.getInstance().getUserId(), new boolean[0])
                .params("version", GlobalApp.getInstance().getVersionName(), new boolean[0]);
        postRequest.execute(new JsonCallback<BaseSignInfo>() {
            @Override
            public void onSuccess(Response<BaseSignInfo> response) {
                BaseSignInfo info = response.body();
                // A non-zero server code is passed to onSignFailed unchanged, so the view can tell
                // it apart from the -1 used for transport errors below.
                if (info.getCode() == 0) {
                    view.onSignInfo(info.getData());
                } else {
                    view.onSignFailed(info.getCode());
                }
            }

            @Override
            public void onError(Response<BaseSignInfo> response) {
                // super.onError runs before the view is told, so JsonCallback's base handling is
                // kept.
                super.onError(response);
                view.onSignFailed(-1);
            }
        });
    }

    @Override
    public void createOrder(int price, int vipId, int orderSource) {
        // Carries the same fields as WXPayPresenter.createOrder; only the order URL and the return
        // URL differ.
        PostRequest postRequest = HttpClient.post(UrlManager.ApiEndpoints.getAliPayOrderUrl().toString())
                .params("appName", "cxb", new boolean[0])
                .params("cnid", GlobalApp.getInstance().getChannel2(), new boolean[0])
                .params("orderSource", orderSource, new boolean[0])
                .params("payType", "APP", new boolean[0])
                .params("platform", "android", new boolean[0])
                .params("price", price, new boolean[0])
                .params("returnUrl", UrlManager.getPayReturnAliUrl(), new boolean[0])
                .params("uid", GlobalApp.getInstance().getUserId(), new boolean[0])
                .params("umengName", GlobalApp.getInstance().getUmengChannel(), new boolean[0])
                .params("version", GlobalApp.getInstance().getVersionName(), new boolean[0])
                .params("vipId", vipId, new boolean[0]);
        postRequest.execute(new JsonCallback<BasePayInfo>() {
            @Override
            public void onSuccess(Response<BasePayInfo> response) {
                BasePayInfo info = response.body();
                // Only code 0 forwards the order data; on any other code the view gets
                // onOrderFailed and never sees the payload.
                if (info.getCode() == 0) {
                    view.onPayInfo(info.getData());
                } else {
                    view.onOrderFailed();
                }
            }

            @Override
            public void onError(Response<BasePayInfo> response) {
                super.onError(response);
                view.onOrderFailed();
            }
        });
    }

    @Override
    public void verifyOrder(String orderId) {
        // Verification posts only the order id, to the same verify URL that WXPayPresenter uses.
        PostRequest postRequest = HttpClient.post(UrlManager.ApiEndpoints.getPayVerifyUrl().toString())
                .params("orderId", orderId, new boolean[0]);
        postRequest.execute(new JsonCallback<BasePayVerifyInfo>() {
            @Override
            public void onSuccess(Response<BasePayVerifyInfo> response) {
                BasePayVerifyInfo info = response.body();
                // Success needs code 0 and an info string exactly equal to SUCCESS; code 0 with
                // other or null info counts as a failure, and calling equals on the literal keeps
                // a null info from throwing.
                if (info.getCode() == 0 && "SUCCESS".equals(info.getInfo())) {
                    view.onVerifySuccess(info.getData());
                } else {
                    view.onVerifyFailed();
                }
            }

            @Override
            public void onError(Response<BasePayVerifyInfo> response) {
                super.onError(response);
                view.onVerifyFailed();
            }
        });
    }

}
