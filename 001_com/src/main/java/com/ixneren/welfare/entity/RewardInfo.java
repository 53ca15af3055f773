package com.ixneren.welfare.entity;

import java.io.Serializable;

/**
 * A gift of the sign-in cycle: its id and the signed-in days it needs.
 */
public class RewardInfo implements Serializable {

    private String rewardId;
    private int signInDays;
    private String rewardName;
    /** 0 not reached yet, 1 can be claimed, 2 claimed. */
    private int status;

    public String getRewardId() {
        return rewardId;
    }

    public int getSignInDays() {
        return signInDays;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getStatus() {
        return status;
    }
}
