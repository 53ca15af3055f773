package com.ixneren.welfare.mvp.contract;

import com.ixneren.welfare.entity.RewardGivingInfo;
import com.ixneren.welfare.entity.SignInDetailInfo;
import com.ixneren.welfare.entity.SignInGivingInfo;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 签到详情页的契约接口: the cycle, today's sign-in, the gifts, the retroactive sign-in and the
 * rewards of the videos watched.
 */
public class SignInContract {

    public interface Presenter extends IPresenter<View> {
        void getSignInDetail();

        void signIn(int cycleNo);

        /** Claims the gift rewardId of the cycle; position is its row in the gift list. */
        void getSignInRewards(int cycleNo, String rewardId, int signInDays, int position);

        void signInRetroactive(int cycleNo, String rewardId, int signInDays);

        /**
         * The reward of a watched video: type 1 the sign-in video, 2 a day's video (the day in
         * rewardId), 3 a retroactive sign-in, 7 a task (its id in rewardId).
         */
        void getWatchVideoRewards(int cycleNo, int type, String rewardId, int signInDays);
    }

    public interface View extends IView {
        void responseSignInDetail(SignInDetailInfo info);

        void responseSignIn(SignInGivingInfo info);

        void responseSignInRewards(RewardGivingInfo info, int position);

        void responseRetroactive(SignInGivingInfo info);

        void responseVideoRewards(int type, SignInGivingInfo info);
    }
}
