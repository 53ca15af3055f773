package com.ixneren.reader.ui.util;

import com.ixneren.dbservice.entity.AccountData;

import java.util.Calendar;

/**
 * Daily cap for the reader's VIP-activity popup: it may show once a day (keyed by the day of the
 * year in UserPrefs) and never to an account that is already VIP. canShow counts the show, so a
 * true answer must be followed by the popup.
 */
public class VipPopupManager {

    private static final String KEY_LAST_DAY = "vip_activity_popup_day";

    private static volatile VipPopupManager instance;

    private VipPopupManager() {
    }

    public static VipPopupManager getInstance() {
        if (instance == null) {
            synchronized (VipPopupManager.class) {
                if (instance == null) {
                    instance = new VipPopupManager();
                }
            }
        }
        return instance;
    }

    public boolean canShow() {
        AccountData account = GlobalApp.getInstance().getAccount();
        if (account != null && account.isVip()) {
            return false;
        }
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        UserPrefs prefs = UserPrefs.getInstance();
        if (prefs.getIntPrefDefault(KEY_LAST_DAY, -1) == today) {
            return false;
        }
        prefs.putIntValue(KEY_LAST_DAY, today);
        return true;
    }
}
