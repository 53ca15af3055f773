package com.ixneren.welfare.entity;

import java.io.Serializable;

/**
 * What a claimed sign-in gift gave: its name and the coins.
 */
public class RewardGivingInfo implements Serializable {

    private String rewardName;
    private int coin;

    public String getRewardName() {
        return rewardName;
    }

    public int getCoin() {
        return coin;
    }
}
