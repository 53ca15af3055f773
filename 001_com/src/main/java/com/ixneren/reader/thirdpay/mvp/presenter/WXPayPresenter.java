/*
 * Creates VIP orders and verifies them for a WXPayContract view through asynchronous HTTP posts.
 * createOrder sends price, VIP id, order source and app details from GlobalApp. It passes the
 * order data to onPayInfo on code 0 and calls onOrderFailed on any other code or a transport
 * error. verifyOrder posts the order id and calls onVerifySuccess only for code 0 with info
 * SUCCESS. The view is called without a null check, so it must be non-null whenever a response
 * arrives.
 */
package com.ixneren.reader.thirdpay.mvp.presenter;

import com.ixneren.reader.thirdpay.entity.BasePayInfo;
import com.ixneren.reader.thirdpay.entity.BasePayVerifyInfo;
import com.ixneren.reader.thirdpay.mvp.contract.WXPayContract;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonCallback;
import app.base.net.http.HttpClient;

public class WXPayPresenter implements WXPayContract.Presenter {

    private WXPayContract.WXPayView view;

    public WXPayPresenter(WXPayContract.WXPayView view) {
        this.view = view;
    }

    @Override
    public void createOrder(int price, int vipId, int orderSource) {
        // Carries the same fields as AliPayPresenter.createOrder; only the order URL and the
        // return URL differ.
        PostRequest postRequest = HttpClient.post(UrlManager.ApiEndpoints.getWXPayOrderUrl().toString())
                .params("appName", "cxb", new boolean[0])
                .params("cnid", GlobalApp.getInstance().getChannel2(), new boolean[0])
                .params("orderSource", orderSource, new boolean[0])
                .params("payType", "APP", new boolean[0])
                .params("platform", "android", new boolean[0])
                .params("price", price, new boolean[0])
                .params("returnUrl", UrlManager.getPayReturnWXUrl(), new boolean[0])
                .params("uid", GlobalApp.getInstance().getUserId(), new boolean[0])
                .params("umengName", GlobalApp.getInstance().getUmengChannel(), new boolean[0])
                .params("version", GlobalApp.getInstance().getVersionName(), new boolean[0])
                .params("vipId", vipId, new boolean[0]);
        postRequest.execute(new JsonCallback<BasePayInfo>() {
            @Override
            public void onSuccess(Response<BasePayInfo> response) {
                BasePayInfo info = response.body();
                // Code 0 only means the request succeeded; AliPayImpl, this presenter's view,
                // still requires an error code of 1 in the data before it pays.
                if (info.getCode() == 0) {
                    view.onPayInfo(info.getData());
                } else {
                    view.onOrderFailed();
                }
            }

            @Override
            public void onError(Response<BasePayInfo> response) {
                // super.onError runs before the view is told, so JsonCallback's base handling is
                // kept.
                super.onError(response);
                view.onOrderFailed();
            }
        });
    }

    @Override
    public void verifyOrder(String orderId) {
        PostRequest postRequest = HttpClient.post(UrlManager.ApiEndpoints.getPayVerifyUrl().toString())
                .params("orderId", orderId, new boolean[0]);
        postRequest.execute(new JsonCallback<BasePayVerifyInfo>() {
            @Override
            public void onSuccess(Response<BasePayVerifyInfo> response) {
                BasePayVerifyInfo info = response.body();
                // Code 0 with other or null info still fails; calling equals on the literal keeps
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
