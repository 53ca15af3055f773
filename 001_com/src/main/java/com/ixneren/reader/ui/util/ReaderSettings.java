package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reader-wide settings kept in one private SharedPreferences file: day/night mode, the reader's
 * ad slot lists, per-day ad counters and the reward slot flags. Values written here survive a
 * restart; the flags without a stored value start as true.
 */
public class ReaderSettings {
    private static final String PREFS_NAME = "reader_settings";

    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final String KEY_SHIELD_AD_STATION = "shield_ad_station";
    private static final String KEY_AD_POSITION_IDS = "ad_position_ids";
    private static final String KEY_FAILED_AD_IDS = "failed_ad_ids";
    private static final String KEY_AD_STATE = "ad_state_";
    private static final String KEY_ACTIVITY_STATE = "activity_state_";
    private static final String KEY_CLICK_COUNT = "click_count_";
    private static final String KEY_PLAQUE_COUNT = "plaque_count_";
    private static final String KEY_FIRST_PLAQUE_READY = "first_plaque_ready";
    private static final String KEY_SECOND_PLAQUE_READY = "second_plaque_ready";
    private static final String KEY_THIRD_PLAQUE_READY = "third_plaque_ready";
    private static final String KEY_BIDDING = "bidding";
    private static final String KEY_AD_LIMIT_REACHED = "ad_limit_reached";
    private static final String KEY_VIP_CHAPTER_COUNT = "vip_chapter_count";

    /**
     * The reader's ad slots used when none were stored (the same list ChapterStimulateAdManager
     * preloads without settings).
     */
    private static final String DEFAULT_AD_POSITION_IDS = "GG-31,GG-30,GG-72,GG-78";

    /**
     * Returned by getAdState for a slot that has no state: callers skip reporting it.
     */
    private static final int AD_STATE_UNKNOWN = -200;

    private static volatile ReaderSettings instance;

    private ReaderSettings() {
    }

    public static ReaderSettings getInstance() {
        if (instance == null) {
            synchronized (ReaderSettings.class) {
                if (instance == null) {
                    instance = new ReaderSettings();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isNightMode() {
        return prefs().getBoolean(KEY_NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        prefs().edit().putBoolean(KEY_NIGHT_MODE, nightMode).apply();
    }

    /**
     * Day mode is the opposite of night mode; both read and write the same stored value.
     */
    public boolean isDayMode() {
        return !isNightMode();
    }

    public void setDayMode(boolean dayMode) {
        setNightMode(!dayMode);
    }

    public String getShieldAdStation() {
        return prefs().getString(KEY_SHIELD_AD_STATION, "");
    }

    public void setShieldAdStation(String shieldAdStation) {
        prefs().edit().putString(KEY_SHIELD_AD_STATION, shieldAdStation).apply();
    }

    /**
     * Comma-separated ad slot ids shown in the reader.
     */
    public String getAdPositionIds() {
        return prefs().getString(KEY_AD_POSITION_IDS, DEFAULT_AD_POSITION_IDS);
    }

    /**
     * Comma-separated ad slot ids whose last load failed; empty when none.
     */
    public String getFailedAdIds() {
        return prefs().getString(KEY_FAILED_AD_IDS, "");
    }

    public int getAdState(String adId) {
        return prefs().getInt(KEY_AD_STATE + adId, AD_STATE_UNKNOWN);
    }

    /**
     * State of the reader's activity entry for one date (yyyy-MM-dd): 1 hides it for that day.
     */
    public int getActivityState(String date) {
        return prefs().getInt(KEY_ACTIVITY_STATE + date, 0);
    }

    public void setActivityState(String date, int state) {
        prefs().edit().putInt(KEY_ACTIVITY_STATE + date, state).apply();
    }

    /**
     * Coin-reward clicks of one ad SDK on one date.
     */
    public int getClickCount(String sdkId, String date) {
        return prefs().getInt(KEY_CLICK_COUNT + sdkId + "_" + date, 0);
    }

    public void setClickCount(String sdkId, String date, int count) {
        prefs().edit().putInt(KEY_CLICK_COUNT + sdkId + "_" + date, count).apply();
    }

    /**
     * How often the reward plaque (slot GG-30) was shown on one date.
     */
    public int getPlaqueCount(String date) {
        return prefs().getInt(KEY_PLAQUE_COUNT + date, 0);
    }

    public void setPlaqueCount(String date, int count) {
        prefs().edit().putInt(KEY_PLAQUE_COUNT + date, count).apply();
    }

    public boolean isFirstPlaqueReady() {
        return prefs().getBoolean(KEY_FIRST_PLAQUE_READY, true);
    }

    public void setFirstPlaqueReady(boolean ready) {
        prefs().edit().putBoolean(KEY_FIRST_PLAQUE_READY, ready).apply();
    }

    public boolean isSecondPlaqueReady() {
        return prefs().getBoolean(KEY_SECOND_PLAQUE_READY, true);
    }

    public void setSecondPlaqueReady(boolean ready) {
        prefs().edit().putBoolean(KEY_SECOND_PLAQUE_READY, ready).apply();
    }

    public boolean isThirdPlaqueReady() {
        return prefs().getBoolean(KEY_THIRD_PLAQUE_READY, true);
    }

    public void setThirdPlaqueReady(boolean ready) {
        prefs().edit().putBoolean(KEY_THIRD_PLAQUE_READY, ready).apply();
    }

    /**
     * Remembers whether the last rewarded ad came from a bidding slot.
     */
    public void setBidding(boolean bidding) {
        prefs().edit().putBoolean(KEY_BIDDING, bidding).apply();
    }

    public void setAdLimitReached(boolean reached) {
        prefs().edit().putBoolean(KEY_AD_LIMIT_REACHED, reached).apply();
    }

    /**
     * Forgets how many VIP chapters were read, so the prompt counts from zero again.
     */
    public void clearVipChapterCount() {
        prefs().edit().remove(KEY_VIP_CHAPTER_COUNT).apply();
    }
}
