/*
 * Fetches gift data for a book screen over HTTP and submits gift purchases, reporting each outcome
 * to the view held in mRootView. Each method builds a GET or POST from a UrlManager endpoint with
 * a fixed appName parameter and runs it asynchronously. Each success callback first returns early
 * when mRootView is null, then branches on the response code, where 0 means success.
 * getTotalGoldCoin works differently: it adds appKey, nonce, timestamp and uid parameters,
 * receives the body as a raw String through JsonEncryptCallback and parses it by hand. The only
 * state the methods share is the inherited mRootView.
 */
package com.ixneren.mvp.presenter;

import com.ixneren.reader.index.entity.BaseContributeRankInfo;
import com.ixneren.reader.index.entity.BaseGiftBarrageInfo;
import com.ixneren.reader.index.entity.BaseGiftGivingInfo;
import com.ixneren.reader.index.entity.BaseGiftInfo;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.common.libraries.security.SignHelper;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.common.JsonEncryptCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import app.base.net.http.HttpClient;
import app.index.contract.GiftContract;

import org.json.JSONObject;

public class GiftPresenter extends BasePresenter<GiftContract.View2> implements GiftContract.Presenter {


    @Override
    protected String getHttpUrl() {
        // Every request in this class builds its own URL from a UrlManager endpoint, so no base
        // URL is supplied here.
        return null;
    }

    @Override
    public void getGiftInfo() {
        String url = UrlManager.ApiEndpoints.giftInfo().toString();
        GetRequest<BaseGiftInfo> request = HttpClient.get(url);
        request.params("appName", "cxb");
        request.execute(new JsonCallback<BaseGiftInfo>() {
            @Override
            public void onSuccess(Response<BaseGiftInfo> response) {
                // The response can arrive after the view has detached; with mRootView null there
                // is no one to notify, so the result is dropped.
                if (mRootView == null) {
                    return;
                }
                BaseGiftInfo baseGiftInfo = response.body();
                // Success needs both code 0 and non-null data. Any other code, or code 0 without
                // data, goes to responseEmptyGiftInfo, which is kept separate from the transport
                // failure path in onError.
                if (baseGiftInfo.getCode() == 0 && baseGiftInfo.getData() != null) {
                    mRootView.responseGiftInfo(baseGiftInfo.getData());
                } else {
                    mRootView.responseEmptyGiftInfo();
                }
            }

            @Override
            public void onError(Response<BaseGiftInfo> response) {
                // The JsonCallback default error handling runs first, and only then is the view
                // told.
                super.onError(response);
                if (mRootView == null) {
                    return;
                }
                mRootView.responseGiftInfoError();
            }
        });
    }

    @Override
    public void getBarrageInfo(String bookId) {
        String url = UrlManager.ApiEndpoints.giftBarrage().toString();
        GetRequest<BaseGiftBarrageInfo> request = HttpClient.get(url);
        request.params("appName", "cxb");
        request.params("bookId", bookId);
        request.execute(new JsonCallback<BaseGiftBarrageInfo>() {
            @Override
            public void onSuccess(Response<BaseGiftBarrageInfo> response) {
                if (mRootView == null) {
                    return;
                }
                BaseGiftBarrageInfo baseGiftBarrageInfo = response.body();
                // Only code 0 reaches the view. Other codes, and network errors (there is no
                // onError override), produce no view call at all.
                if (baseGiftBarrageInfo.getCode() == 0) {
                    mRootView.responseBarrageInfo(baseGiftBarrageInfo.getData());
                }
            }
        });
    }

    @Override
    public void getContributeRankInfo(String bookId) {
        String url = UrlManager.ApiEndpoints.contributeRank().toString();
        GetRequest<BaseContributeRankInfo> request = HttpClient.get(url);
        request.params("appName", "cxb");
        request.params("bookId", bookId);
        request.execute(new JsonCallback<BaseContributeRankInfo>() {
            @Override
            public void onSuccess(Response<BaseContributeRankInfo> response) {
                if (mRootView == null) {
                    return;
                }
                BaseContributeRankInfo baseContributeRankInfo = response.body();
                // As with the barrage request, a non-zero code or a network error leaves the view
                // without any callback.
                if (baseContributeRankInfo.getCode() == 0) {
                    mRootView.responseContributeRankInfo(baseContributeRankInfo.getData());
                }
            }
        });
    }

    @Override
    public void getTotalGoldCoin() {
        String url = UrlManager.ApiEndpoints.userTotalCoin().toString();
        GetRequest<String> request = HttpClient.get(url);
        // The uid below falls back to -1 when no account is logged in. A fresh nonce and the
        // current millisecond timestamp are added on every call.
        request.params("appKey", "YOUR_APP_KEY");
        request.params("appName", "cxb");
        request.params("nonce", SignHelper.generateNonce());
        request.params("timestamp", String.valueOf(System.currentTimeMillis()));
        request.params("uid", String.valueOf(GlobalApp.getInstance().getAccount() == null ? -1 : GlobalApp.getInstance().getAccount().getId()));
        // The body arrives as a String and is parsed manually, so the field names code, data,
        // totalCoin and msg must match the server JSON exactly.
        request.execute(new JsonEncryptCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                if (mRootView == null) {
                    return;
                }
                try {
                    String result = response.body();
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    // For example, {"code":0,"data":{"totalCoin":120}} leads to
                    // responseUserGoldCoinInfo(120). A body such as {"code":5,"msg":"x"} passes
                    // "x" to responseUserGoldCoinError.
                    if (code == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null) {
                            mRootView.responseUserGoldCoinInfo(data.getInt("totalCoin"));
                        } else {
                            mRootView.responseUserGoldCoinError(jsonObject.getString("msg"));
                        }
                    } else {
                        mRootView.responseUserGoldCoinError(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    // malformed responses are ignored
                }
            }
        });
    }

    @Override
    public void payGoldCoin(int giftId, String bookId, int giftCount) {
        String url= UrlManager.ApiEndpoints.giveGift().toString();
        PostRequest<BaseGiftGivingInfo> request = HttpClient.post(url);
        request.params("appName", "cxb");
        request.params("bookGiftId", giftId);
        request.params("bookId", bookId);
        request.params("count", giftCount);
        // The uid here comes from getUserId. getTotalGoldCoin instead derives it from the account
        // id.
        request.params("uid", GlobalApp.getInstance().getUserId());
        request.execute(new JsonCallback<BaseGiftGivingInfo>() {
            @Override
            public void onSuccess(Response<BaseGiftGivingInfo> response) {
                if (mRootView == null) {
                    return;
                }
                BaseGiftGivingInfo baseGiftGivingInfo = response.body();
                // Code 0 hands the returned data to the success callback. Any other code forwards
                // the server's msg to the error callback.
                if (baseGiftGivingInfo.getCode() == 0) {
                    mRootView.responsePayGoldCoinSuccess(baseGiftGivingInfo.getData());
                } else {
                    mRootView.responsePayGoldCoinError(baseGiftGivingInfo.getMsg());
                }
            }

            @Override
            public void onError(Response<BaseGiftGivingInfo> response) {
                super.onError(response);
                if (mRootView == null) {
                    return;
                }
                // Transport failures carry a fixed local message instead of a server message.
                mRootView.responsePayGoldCoinError("打赏失败");
            }
        });
    }

    /**
     * get the tag of HTTP request.
     */
    @Override
    protected String getHttpTag() {
        // This yields "GiftPresenter". IndexPresenter uses getName instead, so its tag includes
        // the package.
        return GiftPresenter.class.getSimpleName();
    }
}
