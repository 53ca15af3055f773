/*
 * Creates gift orders for a GiftPayContract view and checks them on the server, posting the order
 * and fetching the verification with a GET. Each callback returns early when the view is null.
 * Otherwise it sends code 0 to the success method, and any other code or a transport error to the
 * failure method. Unlike the VIP order requests, the gift order sends no return URL, umeng channel
 * or order source.
 */
package com.ixneren.reader.thirdpay.mvp.presenter;

import com.ixneren.reader.index.entity.BaseGiftGivingInfo;
import com.ixneren.reader.thirdpay.entity.BasePayInfo;
import com.ixneren.reader.thirdpay.mvp.contract.GiftPayContract;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonCallback;
import app.base.net.http.HttpClient;

public class GiftPayPresenter implements GiftPayContract.Presenter {

    private GiftPayContract.GiftPayView view;

    public GiftPayPresenter(GiftPayContract.GiftPayView view) {
        this.view = view;
    }

    @Override
    public void createOrder(String bookId, int goodsCount, int goodsId, int goodsPrice, int payPlatform) {
        // goodsType is fixed at 1 for every gift order, whatever the goods.
        PostRequest postRequest = HttpClient.post(UrlManager.ApiEndpoints.getGiftOrderUrl().toString())
                .params("appName", "cxb", new boolean[0])
                .params("cnid", GlobalApp.getInstance().getChannel2(), new boolean[0])
                .params("bookId", bookId, new boolean[0])
                .params("goodsCount", goodsCount, new boolean[0])
                .params("goodsId", goodsId, new boolean[0])
                .params("goodsPrice", goodsPrice, new boolean[0])
                .params("goodsType", "1", new boolean[0])
                .params("payPlatform", payPlatform, new boolean[0])
                .params("payType", "APP", new boolean[0])
                .params("platform", "android", new boolean[0])
                .params("uid", GlobalApp.getInstance().getUserId(), new boolean[0])
                .params("version", GlobalApp.getInstance().getVersionName(), new boolean[0]);
        postRequest.execute(new JsonCallback<BasePayInfo>() {
            @Override
            public void onSuccess(Response<BasePayInfo> response) {
                // Drops the response when the view is null; no line here reassigns the field, so
                // this applies only when the constructor got null.
                if (view == null) return;

                BasePayInfo info = response.body();
                if (info.getCode() == 0) {
                    view.onPayInfo(info.getData());
                } else {
                    view.onPayFailed();
                }
            }

            @Override
            public void onError(Response<BasePayInfo> response) {
                super.onError(response);
                // super.onError still runs when the view is null; only the view call is skipped.
                if (view == null) return;
                view.onPayFailed();
            }
        });
    }

    @Override
    public void verifyOrder(String orderId) {
        // Verification is a GET carrying the order id, unlike the POST used by the VIP presenters.
        GetRequest getRequest = HttpClient.get(UrlManager.ApiEndpoints.getGiftVerifyUrl().toString())
                .params("orderId", orderId, new boolean[0]);
        getRequest.execute(new JsonCallback<BaseGiftGivingInfo>() {
            @Override
            public void onSuccess(Response<BaseGiftGivingInfo> response) {
                if (view == null) return;

                BaseGiftGivingInfo info = response.body();
                // Only the code is checked; the SUCCESS info string that the VIP verification
                // needs is not required here.
                if (info.getCode() == 0) {
                    view.onVerifySuccess(info.getData());
                } else {
                    view.onVerifyFailed();
                }
            }

            @Override
            public void onError(Response<BaseGiftGivingInfo> response) {
                super.onError(response);
                if (view == null) return;
                view.onVerifyFailed();
            }
        });
    }

}
