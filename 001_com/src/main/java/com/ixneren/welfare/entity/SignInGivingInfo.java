package com.ixneren.welfare.entity;

import java.io.Serializable;

/**
 * The coins a sign-in or a task gave, and the extra coins a reward video would give again.
 */
public class SignInGivingInfo implements Serializable {

    private int getCoin;
    private int againGetCoin;

    public int getGetCoin() {
        return getCoin;
    }

    public void setGetCoin(int getCoin) {
        this.getCoin = getCoin;
    }

    public int getAgainGetCoin() {
        return againGetCoin;
    }

    public void setAgainGetCoin(int againGetCoin) {
        this.againGetCoin = againGetCoin;
    }
}
