package com.ixneren.reader.ui.util;

/**
 * The daily sign-in cycle each account is in. The sign-in request sends it as cycleNo; it is kept
 * per account id in UserPrefs ("sign_cycle_no_" + uid), 0 when the account has none stored.
 */
public class SignCycleManager {

    private static final String KEY_CYCLE_NO = "sign_cycle_no_";

    private static volatile SignCycleManager instance;

    private SignCycleManager() {
    }

    public static SignCycleManager getInstance() {
        if (instance == null) {
            synchronized (SignCycleManager.class) {
                if (instance == null) {
                    instance = new SignCycleManager();
                }
            }
        }
        return instance;
    }

    public int getCycleNo(String uid) {
        return UserPrefs.getInstance().getIntValue(KEY_CYCLE_NO + uid);
    }
}
