/*
 * Drives the welfare centre screen. Each Presenter method first checks the network, then posts one
 * welfare request through WelfareRequest and routes the parsed answer to the matching View method.
 * offline and result hold the shared checks, so no request starts while offline, and success and
 * failure are both dropped once mRootView is gone. Video rewards are built by
 * SignInPresenter.videoRewards, so both screens post the same parameters for the same type.
 */
package com.ixneren.welfare.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.ixneren.welfare.entity.SignInDetailInfo;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.ixneren.welfare.mvp.contract.RewardIndexContract;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import java.util.List;

/**
 * The welfare centre: today's sign-in, the coin tasks of the day, task rewards and video rewards.
 * Every answer reaches the view only while it is attached.
 */
public class RewardIndexPresenter extends BasePresenter<RewardIndexContract.View> implements RewardIndexContract.Presenter {

    @Override
    protected String getHttpUrl() {
        // The task-list address serves as this presenter's base URL for BasePresenter.
        return UrlManager.ApiEndpoints.welfareTaskListUrl().toString();
    }

    @Override
    protected String getHttpTag() {
        // The class name is the tag WelfareRequest.post puts on every request of this presenter,
        // so its requests carry a different tag from those of the sign-in page.
        return RewardIndexPresenter.class.getName();
    }

    /**
     * Returns true after telling the view about the network error when the device is offline; the
     * callers then return without posting anything.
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

    private interface Handler<T> {
        void handle(T data);
    }

    /**
     * Wraps a handler so it runs only while the view is attached, which is why the lambdas below
     * call mRootView without a null check. A server or parse failure becomes errorData, carrying
     * the message WelfareRequest passes on.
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

    @Override
    public void getTaskList() {
        if (offline()) {
            return;
        }
        // A TypeToken carries the generic List type to the parser, because a Class object cannot
        // name a List of DataBean.
        WelfareRequest.execute(WelfareRequest.post(UrlManager.ApiEndpoints.welfareTaskListUrl(), getHttpTag()),
                new TypeToken<List<TaskInfoBean.DataBean>>() {
                }.getType(),
                this.<List<TaskInfoBean.DataBean>>result(tasks -> mRootView.responseTaskList(tasks)));
    }

    @Override
    public void getTaskReward(final TaskInfoBean.DataBean task) {
        // A null task ends the call here with no call on the view at all, unlike the offline case,
        // which reports a network error.
        if (task == null || offline()) {
            return;
        }
        WelfareRequest.execute(WelfareRequest.post(UrlManager.ApiEndpoints.welfareTaskRewardUrl(), getHttpTag())
                        .params("taskId", task.getId(), new boolean[0]),
                SignInGivingInfo.class, this.<SignInGivingInfo>result(info -> mRootView.responseTaskReward(task, info)));
    }

    @Override
    public void getWatchVideoRewards(int cycleNo, final int type, String rewardId, int signInDays) {
        if (offline()) {
            return;
        }
        // type is captured and passed back unchanged, so the view can tell which kind of video
        // reward the answer belongs to (1, 2, 3 or 7 as listed in SignInContract).
        WelfareRequest.execute(SignInPresenter.videoRewards(cycleNo, type, rewardId, signInDays, getHttpTag()),
                SignInGivingInfo.class, this.<SignInGivingInfo>result(info -> mRootView.responseVideoRewards(type, info)));
    }
}
