package com.ixneren.welfare.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The account's sign-in cycle: its number, the days of the cycle and how many are signed, whether
 * today is signed, the days whose video reward is still open, the gifts of the cycle, and the
 * missed days a retroactive sign-in can make up (with the reward id that sign-in uses).
 */
public class SignInDetailInfo implements Serializable {

    private int cycleNo;
    private int cycleDays;
    private int signInDays;
    private boolean todaySigned;
    private List<Integer> videoRewardDays;
    private List<RewardInfo> rewards;
    private int retroactiveDays;
    private String retroactiveRewardId;

    public int getCycleNo() {
        return cycleNo;
    }

    public int getCycleDays() {
        return cycleDays;
    }

    public int getSignInDays() {
        return signInDays;
    }

    public boolean isTodaySigned() {
        return todaySigned;
    }

    public List<Integer> getVideoRewardDays() {
        return videoRewardDays;
    }

    public List<RewardInfo> getRewards() {
        return rewards;
    }

    public int getRetroactiveDays() {
        return retroactiveDays;
    }

    public String getRetroactiveRewardId() {
        return retroactiveRewardId;
    }
}
