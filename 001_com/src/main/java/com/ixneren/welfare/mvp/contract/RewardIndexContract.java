package com.ixneren.welfare.mvp.contract;

import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.welfare.entity.SignInDetailInfo;
import com.ixneren.welfare.entity.SignInGivingInfo;

import java.util.List;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 福利中心的契约接口: today's sign-in, the coin tasks and the rewards of the videos watched.
 */
public class RewardIndexContract {

    public interface Presenter extends IPresenter<View> {
        void getSignInDetail();

        void signIn(int cycleNo);

        void getTaskList();

        /** Claims the coins of a finished task. */
        void getTaskReward(TaskInfoBean.DataBean task);

        /** See SignInContract.Presenter.getWatchVideoRewards for the types. */
        void getWatchVideoRewards(int cycleNo, int type, String rewardId, int signInDays);
    }

    public interface View extends IView {
        void responseSignInDetail(SignInDetailInfo info);

        void responseSignIn(SignInGivingInfo info);

        void responseTaskList(List<TaskInfoBean.DataBean> tasks);

        void responseTaskReward(TaskInfoBean.DataBean task, SignInGivingInfo info);

        void responseVideoRewards(int type, SignInGivingInfo info);
    }
}
