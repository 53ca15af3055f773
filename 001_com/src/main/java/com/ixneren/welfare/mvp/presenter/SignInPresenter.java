/*
 * Drives the sign-in detail page with the same pattern as the welfare centre. offline stops a call
 * and reports the network error, each remaining call posts one request through WelfareRequest, and
 * result hands the parsed answer to the View only while mRootView is set. The gift, retroactive
 * and video calls send the cycle number, reward id and signed days together, and a null reward id
 * is sent as an empty string. videoRewards is static and package-visible so that
 * RewardIndexPresenter can post the same video request under its own tag.
 */
package com.ixneren.welfare.mvp.presenter;

import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.ixneren.welfare.entity.RewardGivingInfo;
import com.ixneren.welfare.entity.SignInDetailInfo;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.ixneren.welfare.mvp.contract.SignInContract;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

/**
 * The sign-in detail page: the cycle, today's sign-in, the gifts, the retroactive sign-in and the
 * video rewards. Every answer reaches the view only while it is attached.
 */
public class SignInPresenter extends BasePresenter<SignInContract.View> implements SignInContract.Presenter {

    @Override
    protected String getHttpUrl() {
        // The detail address is this presenter's base URL for BasePresenter.
        return UrlManager.ApiEndpoints.signInDetailUrl().toString();
    }

    @Override
    protected String getHttpTag() {
        return SignInPresenter.class.getName();
    }

    /**
     * Works like the welfare centre check: true means the view has already been told, and the
     * caller posts no request.
     */
    private boolean offline() {
        if (DeviceUtils.isOnline()) {
            return false;
        }
        if (mRootView != null) {
            mRootView.NetWorkError();
        }
        return true;
    }

    /**
     * Success and failure are both dropped while the view is detached, so the handler lambdas may
     * use mRootView directly.
     */
    private <T> WelfareRequest.Result<T> result(final Handler<T> handler) {
        return new WelfareRequest.Result<T>() {
            @Override
            public void onResult(T data) {
                if (mRootView != null) {
                    handler.handle(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mRootView != null) {
                    mRootView.errorData(msg);
                }
            }
        };
    }

    /**
     * One callback per request, receiving the parsed data, which is null when the answer carried
     * no data.
     */
    private interface Handler<T> {
        void handle(T data);
    }

    @Override
    public void getSignInDetail() {
        if (offline()) {
            return;
        }
        WelfareRequest.execute(WelfareRequest.post(UrlManager.ApiEndpoints.signInDetailUrl(), getHttpTag()),
                SignInDetailInfo.class, this.<SignInDetailInfo>result(info -> mRootView.responseSignInDetail(info)));
    }

    @Override
    public void signIn(int cycleNo) {
        if (offline()) {
            return;
        }
        WelfareRequest.execute(WelfareRequest.post(UrlManager.ApiEndpoints.signInUrl(), getHttpTag())
                        .params("cycleNo", cycleNo, new boolean[0]),
                SignInGivingInfo.class, this.<SignInGivingInfo>result(info -> mRootView.responseSignIn(info)));
    }

    /**
     * position never goes to the server; it is captured and handed back with the answer so the
     * view can update that gift row. Position 2, for example, comes back as 2 in
     * responseSignInRewards.
     */
    @Override
    public void getSignInRewards(int cycleNo, String rewardId, int signInDays, final int position) {
        if (offline()) {
            return;
        }
        WelfareRequest.execute(WelfareRequest.post(UrlManager.ApiEndpoints.signInRewardsUrl(), getHttpTag())
                        .params("cycleNo", cycleNo, new boolean[0])
                        .params("rewardId", rewardId == null ? "" : rewardId, new boolean[0])
                        .params("signInDays", signInDays, new boolean[0]),
                RewardGivingInfo.class, this.<RewardGivingInfo>result(info -> mRootView.responseSignInRewards(info, position)));
    }

    @Override
    public void signInRetroactive(int cycleNo, String rewardId, int signInDays) {
        if (offline()) {
            return;
        }
        // The answer, the coins of the make-up sign-in, goes to responseRetroactive rather than
        // responseSignIn.
        WelfareRequest.execute(WelfareRequest.post(UrlManager.ApiEndpoints.signInRetroactiveUrl(), getHttpTag())
                        .params("cycleNo", cycleNo, new boolean[0])
                        .params("rewardId", rewardId == null ? "" : rewardId, new boolean[0])
                        .params("signInDays", signInDays, new boolean[0]),
                SignInGivingInfo.class, this.<SignInGivingInfo>result(info -> mRootView.responseRetroactive(info)));
    }

    @Override
    public void getWatchVideoRewards(int cycleNo, final int type, String rewardId, int signInDays) {
        if (offline()) {
            return;
        }
        WelfareRequest.execute(videoRewards(cycleNo, type, rewardId, signInDays, getHttpTag()),
                SignInGivingInfo.class, this.<SignInGivingInfo>result(info -> mRootView.responseVideoRewards(type, info)));
    }

    /**
     * Builds the video reward POST without sending it. The uid and tag come from
     * WelfareRequest.post, followed by cycleNo, type, rewardId and signInDays; type 3 with a null
     * rewardId, for example, posts type 3 and an empty rewardId.
     */
    static com.cysanor.base.okutil.request.PostRequest<String> videoRewards(int cycleNo, int type, String rewardId,
                                                                          int signInDays, Object tag) {
        return WelfareRequest.post(UrlManager.ApiEndpoints.watchVideoRewardsUrl(), tag)
                .params("cycleNo", cycleNo, new boolean[0])
                .params("type", type, new boolean[0])
                .params("rewardId", rewardId == null ? "" : rewardId, new boolean[0])
                .params("signInDays", signInDays, new boolean[0]);
    }
}
