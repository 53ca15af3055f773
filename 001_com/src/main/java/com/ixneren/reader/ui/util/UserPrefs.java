/*
 * Keeps app-wide settings, flags, counters and timestamps in one private SharedPreferences file,
 * exposed through typed getters and setters on a lazily created singleton. Every accessor fetches
 * the file from GlobalApp's context on each call, so GlobalApp must be initialized first. Writes
 * use apply(), which updates the in-memory values at once and saves to disk in the background.
 * Many keys are built at call time from a prefix plus a book id, an account id or the local date.
 * This gives per-book, per-account or per-day values, and older entries are never overwritten.
 */
package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.ixneren.dbservice.entity.AccountData;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reached only through getInstance(). The private constructor prevents other code from creating
 * more instances.
 */
public class UserPrefs {
    /**
     * The name of the single preferences file that every method here reads and writes in
     * MODE_PRIVATE.
     */
    private final static String PREFS_NAME = "17kAppPrefs";

    public static final String KEY_USER_TOKEN_ID = "userTokenId";
    private static final String KEY_APP_PROMOTION_CHANNEL_ID = "app_promotion_channel_id";
    private static final String KEY_DIALOG = "dialogkey";
    private static final String KEY_BURIED_DEBUG = "buried_debug";
    private static final String KEY_GET_INTERFACE_LIST = "getInterfaceList";
    private static final String KEY_RED_ENVELOPE = "red_envelope_key";
    private static final String KEY_RED_ENVELOPE_NUMBER = "red_envelope_number_key";
    private static final String KEY_ANDROID_UUID = "android_uuid";
    private static final String KEY_USER_AGENT = "userAgent";
    private final static String KEY_TT_LOAD_SEQ = "tt_load_seq";
    private final static String KEY_REWARD_VIDEO_AD = "reward_video_ad";
    private static final String KEY_MUST_READ_BOARD_SHOWED = "must_read_board_is_showed";
    private static final String KEY_TODAY_FIRST_WIFIOR4G_IN = "today_first_wifiOr4g_in";
    private static final String KEY_VIP_STATUS_SHOW = "vip_status_show";
    private static final String KEY_NEW_YEAR_LOGO = "new_year_logo";
    private final static String KEY_ADCONFIG_VERSION_CODE = "adconfig_versioncode";
    private static final String KEY_INDEX_GUIDE = "index_guide";
    private static final String KEY_CHECK_DL = "check_dl";
    private static final String KEY_SHOW_LISTEN_BOOK_DIALOG = "show_listen_book_dialog";
    /**
     * The fallback getIntValue returns when a key holds no int.
     */
    private static final int DEFAULT_INT = 0;

    public static final String KEY_IS_CHECKED_COVER = "isCheckedCover";
    private String tmp;


    /**
     * The JVM creates INSTANCE once, when InstanceHolder is first initialized, which happens on
     * the first call here.
     */
    public static UserPrefs getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private UserPrefs() {
    }

    /**
     * The Boolean argument is unboxed, so passing null throws NullPointerException before anything
     * is written.
     */
    public void putBooleanValue(String key, Boolean value) {
        SharedPreferences sp = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Storing null through putString removes the key, so a later getStringPref returns the empty
     * default.
     */
    public void putStringValue(String key, String value) {
        SharedPreferences sp = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    public void putLongValue(String key, long value) {
        SharedPreferences sp = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sp.edit().putLong(key, value).apply();
    }

    /**
     * Returns defaultValue only when the key is absent. A value of another type under the same key
     * makes getLong throw ClassCastException.
     */
    public long getLongValue(String key, long defaultValue) {
        SharedPreferences sp = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }

    public boolean getBooleanWithDefault(String key, boolean defaultValue) {
        SharedPreferences sp = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * Delegates with DEFAULT_INT, so a missing key reads as 0.
     */
    public int getIntValue(String key) {
        return getIntPrefDefault(key, DEFAULT_INT);
    }

    public void setUserAgent(String userAgent) {
        putStringValue(KEY_USER_AGENT, userAgent);
    }

    public String getUserAgent() {
        return getStringPref(KEY_USER_AGENT);
    }


    /**
     * Reads an int stored elsewhere under login_user_id, or 0 when none is stored.
     */
    public int getLoginUserId() {
        return getIntPref("login_user_id");
    }

    /**
     * The key is the URL directly followed by clickbymistake, so "a.apk" gives
     * "a.apkclickbymistake". A null durl becomes "nullclickbymistake" through string
     * concatenation. Returns 0 until updateClickByMistakeTime has run for that URL.
     */
    public long getClickByMistake(String durl) {

        return getLongValue(durl + "clickbymistake", 0L);
    }

    /**
     * Records the current wall-clock time in milliseconds under the same per-URL key that
     * getClickByMistake reads.
     */
    public void updateClickByMistakeTime(String durl) {
        putLongValue(durl + "clickbymistake", System.currentTimeMillis());
    }

    public void resetRewardVideoAd() {
        putIntValue(KEY_REWARD_VIDEO_AD, 0);
    }

    /**
     * Reads and then writes: a missing counter counts as 0, so the first call stores 1.
     */
    public void incrementRewardVideoAd() {
        int adCount = getIntPrefDefault(KEY_REWARD_VIDEO_AD, 0);
        putIntValue(KEY_REWARD_VIDEO_AD, adCount + 1);
    }

    public int getRewardVideoAdCount() {
        int adCount = getIntPrefDefault(KEY_REWARD_VIDEO_AD, 0);
        return adCount;
    }

    public void setOutputAdLog(boolean outputAdLog) {
        putBooleanValue("out_put_ad_log", outputAdLog);
    }

    /**
     * True if the stored flag is set or if GlobalApp's debug or test mode is on. In those modes,
     * setOutputAdLog(false) does not change the result.
     */
    public boolean isOutputAdLog() {
        return getBooleanWithDefault("out_put_ad_log", false) || GlobalApp.debugMode || GlobalApp.testMode;
    }

    public void setRewrdLocation(String rewrdLocation) {
        putStringValue("rewrdLocation", rewrdLocation);
    }

    public String getRewrdLocation() {
        return getStringPref("rewrdLocation");
    }

    /**
     * The reward-ad show and play-complete flags both default to false.
     */
    public void setRewardAdShowTag(boolean tag) {
        putBooleanValue("reward_ad_show_tag", tag);
    }

    public boolean isRewardAdShowTag() {
        return getBooleanWithDefault("reward_ad_show_tag", false);
    }

    public void setRewardAdPlayComplete(boolean tag) {
        putBooleanValue("reward_ad_isplay_complete", tag);
    }

    public boolean isRewardAdPlayComplete() {
        return getBooleanWithDefault("reward_ad_isplay_complete", false);
    }

    /**
     * putLongPref and putLongValue perform the same write, so either setter style pairs with
     * getLongValue.
     */
    public void setAppStartTime(long start_time) {
        putLongPref("app_start_time", start_time);
    }

    public long getAppStartTime() {
        long app_start_time = getLongValue("app_start_time", 0);
        return app_start_time;
    }

    public void setReadTime(long read_time) {
        putLongPref("read_time", read_time);
    }

    public long getReadTime() {
        long read_time = getLongValue("read_time", 0);
        return read_time;
    }

    /**
     * Per-id counter and timestamp, keyed by cid + MisTakeCount and cid + MisTakeTime. Both read 0
     * for an unseen id.
     */
    public int getMisTakeCount(String cid) {
        return getIntPrefDefault(cid + "MisTakeCount", 0);
    }

    public long getMisTakeTime(String cid) {
        return getLongValue(cid + "MisTakeTime", 0L);
    }

    /**
     * The increment reads through getMisTakeCount, so the first call for a new cid stores 1.
     */
    public void incrementMisTakeCount(String cid) {
        putIntValue(cid + "MisTakeCount", getMisTakeCount(cid) + 1);
    }

    public void updateMisTakeTime(String cid) {
        putLongValue(cid + "MisTakeTime", System.currentTimeMillis());
    }

    public void setAppListReportTime(long app_list_report_time) {
        putLongPref("app_list_report_time", app_list_report_time);
    }

    public void setLastLoginTime(long last_login_time) {
        putLongPref("last_login_time", last_login_time);
    }

    public long getAppListReportTime() {
        long app_list_report_time = getLongValue("app_list_report_time", 0);
        return app_list_report_time;
    }

    /**
     * A missing entry reads as the current time, so any elapsed time measured from it comes out
     * near zero before the first setLastLoginTime.
     */
    public long getLastLoginTime() {
        long last_login_time = getLongValue("last_login_time", System.currentTimeMillis());
        return last_login_time;
    }

    /**
     * isUmPushEnabled and isUmPushOpen read the same um_push_status key with default true, and
     * both setters below write it, so the two pairs are interchangeable.
     */
    public boolean isUmPushEnabled() {
        return getBooleanWithDefault("um_push_status", true);
    }

    public boolean isUmPushOpen() {
        return getBooleanWithDefault("um_push_status", true);
    }

    public void setReadMenuShown(boolean readMenuShown) {
        putBooleanValue("is_show_read_menu", readMenuShown);
    }

    /**
     * Defaults to true until setReadMenuShown writes a value. The read-guide, pull-refresh and
     * read-replace getters use the same true default.
     */
    public boolean isReadMenuShown() {
        return getBooleanWithDefault("is_show_read_menu", true);
    }

    public void setReadGuideShown(boolean readGuideShown) {
        putBooleanValue("is_show_read_guide", readGuideShown);
    }

    public boolean isReadGuideShown() {
        return getBooleanWithDefault("is_show_read_guide", true);
    }

    public void setPullRefreshGuideShown(boolean pullRefreshGuideShown) {
        putBooleanValue("is_show_pullrefresh_guide", pullRefreshGuideShown);
    }

    public boolean isPullRefreshGuideShown() {
        return getBooleanWithDefault("is_show_pullrefresh_guide", true);
    }

    /**
     * These four reward duration values read 0 until their setters run.
     */
    public void setRewardVideoAllTime(long reward_video_all_time) {
        putLongPref("reward_video_all_time", reward_video_all_time);
    }

    public long getRewardVideoAllTime() {
        long reward_video_all_time = getLongValue("reward_video_all_time", 0);
        return reward_video_all_time;
    }

    public void setRewardVideoAllCurrentTime(long reward_video_all_current_time) {
        putLongPref("reward_video_all_current_time", reward_video_all_current_time);
    }

    public long getRewardVideoAllCurrentTime() {
        long reward_video_all_current_time = getLongValue("reward_video_all_current_time", 0);
        return reward_video_all_current_time;
    }

    public void setRewardPlayerAllTime(long reward_player_all_time) {
        putLongPref("reward_player_all_time", reward_player_all_time);
    }

    public long getRewardPlayerAllTime() {
        long reward_player_all_time = getLongValue("reward_player_all_time", 0);
        return reward_player_all_time;
    }

    public void setRewardPlayerVideoAllCurrentTime(long reward_player_video_all_current_time) {
        putLongPref("reward_player_video_all_current_time", reward_player_video_all_current_time);
    }

    public long getRewardPlayerVideoAllCurrentTime() {
        long reward_player_video_all_current_time = getLongValue("reward_player_video_all_current_time", 0);
        return reward_player_video_all_current_time;
    }

    public void setUmPushEnabled(boolean isPushOn) {
        putBooleanValue("um_push_status", isPushOn);
    }

    public void setUmPushOpen(boolean isPushOn) {
        putBooleanValue("um_push_status", isPushOn);
    }

    public void setAdReadTopGuideShown(boolean shown) {
        putBooleanValue("is_ad_read_top_guide", shown);
    }

    /**
     * These ad guide flags default to false, unlike the guide flags above.
     */
    public boolean isAdReadTopGuideShown() {
        return getBooleanWithDefault("is_ad_read_top_guide", false);
    }

    public void setAdInsertGuideShown(boolean shown) {
        putBooleanValue("is_ad_insert_guide", shown);
    }

    public boolean isAdInsertGuideShown() {
        return getBooleanWithDefault("is_ad_insert_guide", false);
    }

    /**
     * Each day gets its own key, SHELFD followed by the local yyyy-MM-dd string, so the flag
     * resets at local midnight without clearing anything. Keys from past days stay in the file. A
     * new SimpleDateFormat per call avoids sharing that non-thread-safe class.
     */
    public void markShelfShownToday() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(new Date());
        putBooleanValue("SHELFD" + time, true);
    }

    public boolean isShelfShownToday() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(new Date());
        return getBooleanWithDefault("SHELFD" + time, false);
    }

    public void markDialogKeyToday() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(new Date());
        putBooleanValue(KEY_DIALOG + time, true);
    }

    /**
     * Same per-day pattern under the dialogkey prefix. Returns false on any day markDialogKeyToday
     * has not run.
     */
    public boolean isDialogKeyToday() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(new Date());
        return getBooleanWithDefault(KEY_DIALOG + time, false);
    }

    public void markListenBookDialogToday() {
        putLongValue(KEY_SHOW_LISTEN_BOOK_DIALOG, System.currentTimeMillis());
    }

    /**
     * DateUtils.isToday checks the stored timestamp. An absent key reads as 0, the epoch, which is
     * never today, so the answer is false.
     */
    public boolean isListenBookDialogToday() {
        return DateUtils.isToday(getLongPrefRaw(KEY_SHOW_LISTEN_BOOK_DIALOG));
    }

    /**
     * Adds one to the total read through getIntPref, starting from 0. This count has no day
     * component and keeps growing.
     */
    public void incrementListenBookShowCount() {
        putIntValue("listen_book_show_totalnum", getListenBookShowTotalNum() + 1);
    }

    public int getListenBookShowTotalNum() {
        return getIntPref("listen_book_show_totalnum");
    }

    public void setReadReplaceShown(boolean isShown) {
        putBooleanValue("is_show_read_replace", isShown);
    }

    public boolean isReadReplaceShown() {
        return getBooleanWithDefault("is_show_read_replace", true);
    }

    public void setMessagerCenterShown(boolean isShown) {
        putBooleanValue("messager_center_show", isShown);
    }

    public boolean isMessagerCenterShown() {
        return getBooleanWithDefault("messager_center_show", false);
    }

    public void setMycenterShown(boolean isShown) {
        putBooleanValue("mycenter_show", isShown);
    }

    public boolean isMycenterShown() {
        return getBooleanWithDefault("mycenter_show", false);
    }

    //检查是否有授权
    public void setPermissionsResult(boolean isShown) {
        putBooleanValue("PermissionsResult", isShown);
    }

    public boolean hasPermissionsResult() {
        return getBooleanWithDefault("PermissionsResult", false);
    }

    public void setShowDetailGuide(boolean isShown) {
        putBooleanValue("ShowDetailGuide", isShown);
    }

    public boolean isDetailGuideShown() {
        return getBooleanWithDefault("ShowDetailGuide", false);
    }

    public void setAppPromotionChannelId(String channelId) {
        putStringValue(KEY_APP_PROMOTION_CHANNEL_ID, channelId);
    }

    /**
     * An empty or missing channel id reads as "else", so callers never get an empty string here.
     */
    public String getAppPromotionChannelId() {
        String channelId = getStringPref(KEY_APP_PROMOTION_CHANNEL_ID);
        if (TextUtils.isEmpty(channelId)) {
            channelId = "else";
        }
        return channelId;
    }

    //获得baidu http or https
    public void setAdBaiduHttpOrHttpsSetting(String key) {
        putStringValue("AdBaiduHttpOrHttpsSetting", key);
    }

    public String getAdBaiduHttpOrHttpsSetting() {
        return getStringPref("AdBaiduHttpOrHttpsSetting");
    }

    /**
     * getBooleanPref defaults to false, so the board counts as not shown until it is set.
     */
    public boolean isMustReadBoardShowed() {
        return getBooleanPref(KEY_MUST_READ_BOARD_SHOWED);
    }

    public void setMustReadBoardShowed(boolean shown) {
        putBooleanValue(KEY_MUST_READ_BOARD_SHOWED, shown);
    }


    public boolean isBuriedDebug() {
        return getBooleanPref(KEY_BURIED_DEBUG);
    }

    public void setBuriedDebug(boolean isOpen) {
        putBooleanValue(KEY_BURIED_DEBUG, isOpen);
    }

    public int getVipPermission() {
        return getIntPrefDefault("vip_permission", 0);
    }

    public void setVipPermission(int code) {
        putIntValue("vip_permission", code);
    }

    /**
     * Falls back to 7 when nothing has been stored.
     */
    public int getIntervalLastLoginTime() {
        return getIntPrefDefault("Interval_last_login_time", 7);
    }

    public void setIntervalLastLoginTime(int time) {
        putIntValue("Interval_last_login_time", time);
    }

    /**
     * Null or empty input is stored as an empty string, which getShelfGiftJumpData returns just as
     * it would for a missing key.
     */
    public void setShelfGiftJumpData(String data) {
        putStringValue("shelf_gift_jummp_data", TextUtils.isEmpty(data) ? "" : data);
    }

    public String getShelfGiftJumpData() {
        return getStringPref("shelf_gift_jummp_data");
    }

    /**
     * Same null-to-empty rule as setShelfGiftJumpData.
     */
    public void setEarnTaskDateSign(String sign) {
        putStringValue("earn_task_date_sign_sync", TextUtils.isEmpty(sign) ? "" : sign);
    }

    public String getEarnTaskDateSign() {
        return getStringPref("earn_task_date_sign_sync");
    }

    /**
     * Keys are scoped per account as task_read_time_ + account id + timeComponent, so id 42 with
     * "_a" gives task_read_time_42_a. With no account the getter returns 0, and the setter and
     * remover below do nothing.
     */
    public long getTaskReadTime(String timeComponent) {
        AccountData accountData = GlobalApp.getInstance().getAccount();
        if (accountData == null) {
            return 0;
        }
        return getLongValue("task_read_time_" + accountData.getId() + timeComponent, 0L);
    }

    public void setTaskReadTime(String timeComponent, long time) {
        AccountData accountData = GlobalApp.getInstance().getAccount();
        if (accountData == null) {
            return;
        }
        putLongPref("task_read_time_" + accountData.getId() + timeComponent, time);
    }

    public void removeTaskReadTime(String timeComponent) {
        AccountData accountData = GlobalApp.getInstance().getAccount();
        if (accountData == null) {
            return;
        }
        SharedPreferences sp = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sp.edit().remove("task_read_time_" + accountData.getId() + timeComponent).apply();
    }

    /**
     * An empty or null bookId is ignored, and isReadTaskFlag returns false for it. Otherwise the
     * key is read_task_ + bookId + taskType.
     */
    public void setReadTaskFlag(String bookId, String taskType, boolean flag) {
        if (!TextUtils.isEmpty(bookId)) {
            putBooleanValue("read_task_" + bookId + taskType, flag);
        }
    }

    public boolean isReadTaskFlag(String bookId, String taskType) {
        if (!TextUtils.isEmpty(bookId)) {
            return getBooleanPref("read_task_" + bookId + taskType);
        }
        return false;
    }

    public void setEarnTaskDateReadSignSyncNative(long time) {
        putLongPref("earn_task_date_read_sign_sync_native", time);
    }

    public long getEarnTaskDateReadSignSyncNative() {
        return getLongValue("earn_task_date_read_sign_sync_native", 0);
    }

    /**
     * One sequence per ad id per day, keyed tt_load_seq + local date + pid, so each day starts
     * again from 0.
     */
    public long getTtLoadSeq(String pid) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(new Date());
        return getLongValue(KEY_TT_LOAD_SEQ + time + pid, 0);
    }

    public void setTtLoadSeq(String pid, long seq) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(new Date());
        putLongValue(KEY_TT_LOAD_SEQ + time + pid, seq);
    }

    /**
     * Default false. getBooleanFlag and getBooleanDefaultFalse return the same result for any key.
     */
    public boolean getBooleanPref(String key) {
        SharedPreferences sp = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    public void putBooleanPref(String key, boolean value) {
        putBooleanValue(key, value);
    }

    public boolean getBooleanFlag(String key) {
        return getBooleanPref(key);
    }

    public void setBooleanTrue(String key) {
        putBooleanValue(key, true);
    }

    /**
     * Catches any exception, including the ClassCastException getString throws when the key holds
     * a non-String value, and returns an empty string. Absent, mistyped and failing reads all look
     * the same to the caller.
     */
    public String getStringPref(String key) {
        String tmp;
        try {
            SharedPreferences sp = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            tmp = sp.getString(key, "");
        } catch (Exception e) {
            tmp = "";
        }
        return tmp;
    }

    /**
     * Unlike getStringPref, this does not catch a type mismatch, so it reaches the caller.
     */
    public int getIntPref(String key) {
        SharedPreferences sp = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    public int getIntPrefDefault(String key, int def) {
        SharedPreferences sp = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, def);
    }

    /**
     * Returns 0 when absent. getLongPref and getAdClickClear go through this method.
     */
    public long getLongPrefRaw(String key) {
        SharedPreferences sp = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, 0L);
    }

    public long getLongPref(String key) {
        return getLongPrefRaw(key);
    }

    public void putLongPref(String key, long value) {
        SharedPreferences sp = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sp.edit().putLong(key, value).apply();
    }

    /**
     * All int writes go through here. Because of apply(), a read straight after sees the new value
     * in memory before the disk write finishes.
     */
    public void putIntValue(String key, int value) {
        SharedPreferences sp = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).apply();
    }

    public void setNewYearLogo(String logo) {
        putStringValue(KEY_NEW_YEAR_LOGO, logo);
    }

    /**
     * Returns "0" when the stored logo is empty or missing. When it is present, the preference is
     * read twice.
     */
    public String getNewYearLogo() {
        return TextUtils.isEmpty(getStringPref(KEY_NEW_YEAR_LOGO)) ? "0" : getStringPref(KEY_NEW_YEAR_LOGO);
    }

    public void setAndroidUuid(String uuid) {
        putStringValue(KEY_ANDROID_UUID, uuid);
    }

    public String getAndroidUuid() {
        return getStringPref(KEY_ANDROID_UUID);
    }

    /**
     * Per-day amount under red_envelope_key + local date. A new day reads 0 until
     * setRedEnvelopeKey writes it.
     */
    public long getRedEnvelopeAmountToday() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(new Date());
        return getLongValue(KEY_RED_ENVELOPE + time, 0);
    }

    public void setRedEnvelopeKey(long red_envelope) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(new Date());
        putLongValue(KEY_RED_ENVELOPE + time, red_envelope);
    }

    /**
     * A separate per-day count under red_envelope_number_key + local date, with the same daily
     * reset as the amount.
     */
    public long getRedEnvelopeNumberToday() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(new Date());
        return getLongValue(KEY_RED_ENVELOPE_NUMBER + time, 0);
    }

    public void setRedEnvelopeNumberKey(long number) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(new Date());
        putLongValue(KEY_RED_ENVELOPE_NUMBER + time, number);
    }

    /**
     * Defaults to 0 before any config version has been stored.
     */
    public void setAdConfigVersionCode(int data) {
        putIntValue(KEY_ADCONFIG_VERSION_CODE, data);
    }

    public int getAdConfigVersionCode() {
        return getIntPrefDefault(KEY_ADCONFIG_VERSION_CODE, 0);
    }

    public boolean isLiveEarnTaskFlag() {
        return getBooleanPref("live_earn_task_flag");
    }

    public void setLiveEarnTaskFlag(boolean flag) {
        putBooleanValue("live_earn_task_flag", flag);
    }

    public boolean isAdsEarnTaskFlag() {
        return getBooleanPref("ads_earn_task_flag");
    }

    public void setAdsEarnTaskFlag(boolean flag) {
        putBooleanValue("ads_earn_task_flag", flag);
    }

    /**
     * The key is bookId directly followed by live_task_time, with no separator. Reads 0 until
     * written.
     */
    public void putLiveTaskTime(String bookId, int time) {
        putIntValue(bookId + "live_task_time", time);
    }

    public int getLiveTaskTime(String bookId) {
        return getIntPrefDefault(bookId + "live_task_time", 0);
    }

    //设置第一次进入wifi or 4g时间
    public void setTodayFirstWifiOr4gIn(long todayFirstWifiOr4gIn) {
        putLongValue(KEY_TODAY_FIRST_WIFIOR4G_IN, todayFirstWifiOr4gIn);
    }

    //第一次进入wifi or 4g时间
    public long getTodayFirstWifiOr4gIn() {
        return getLongValue(KEY_TODAY_FIRST_WIFIOR4G_IN, 0);
    }

    public boolean getBooleanDefaultFalse(String key) {
        return getBooleanWithDefault(key, false);
    }

    // 保存格式为“次数_时间戳”，只统计当天的次数
    public int getAggrCount(String key) {
        // A stored "3_" followed by a timestamp from today yields 3. The same value stamped
        // yesterday, or a value without exactly one underscore, yields 0. A non-numeric part makes
        // parseLong or parseInt throw NumberFormatException, which is not caught.
        String value = getStringPref("AGGR" + key);
        if (!TextUtils.isEmpty(value)) {
            String[] parts = value.split("_");
            if (parts.length == 2 && DateUtils.isToday(Long.parseLong(parts[1]))) {
                return Integer.parseInt(parts[0]);
            }
        }
        return 0;
    }

    public void incrementAggrCount(String key) {
        // The + chain is evaluated left to right, so count + 1 is added as ints before
        // concatenation, and a count of 3 stores "4_" followed by now. A stale day reads as 0, so
        // the first increment on a new day writes "1_" with a fresh timestamp.
        putStringValue("AGGR" + key, getAggrCount(key) + 1 + "_" + System.currentTimeMillis());
    }

    // 保存格式为“次数_时间戳”，只统计当天的次数
    public int getAggrRewardCount(String key) {
        // Same format and day rule as getAggrCount, kept under the AGGRReward prefix so the two
        // counters are stored apart.
        String value = getStringPref("AGGRReward" + key);
        if (!TextUtils.isEmpty(value)) {
            String[] parts = value.split("_");
            if (parts.length == 2 && DateUtils.isToday(Long.parseLong(parts[1]))) {
                return Integer.parseInt(parts[0]);
            }
        }
        return 0;
    }

    public void incrementAggrRewardCount(String key) {
        putStringValue("AGGRReward" + key, getAggrRewardCount(key) + 1 + "_" + System.currentTimeMillis());
    }

    public void markIndexGuideShown() {
        putBooleanValue(KEY_INDEX_GUIDE, true);
    }

    public boolean isIndexGuideShown() {
        return getBooleanWithDefault(KEY_INDEX_GUIDE, true);
    }

    public void setCountDownTimerGuideShown(boolean tag) {
        putBooleanValue("showed_count_down_timer_guide", tag);
    }

    public boolean isCountDownTimerGuideShown() {
        return getBooleanWithDefault("showed_count_down_timer_guide", false);
    }

    /**
     * Stored as given, with no format check. The getter returns an empty string when unset.
     */
    public void setCountDownTimerUnlockDate(String date) {
        putStringValue("count_down_timer_unlock_date", date);
    }

    public String getCountDownTimerUnlockDate() {
        return getStringPref("count_down_timer_unlock_date");
    }

    public void setVolumeKeyTurnChapterUnlockDate(String date) {
        putStringValue("volume_key_turn_chapter_unlock_date", date);
    }

    public String getVolumeKeyTurnChapterUnlockDate() {
        return getStringPref("volume_key_turn_chapter_unlock_date");
    }

    public void setAdClickClear(long time) {
        putLongValue("ad_click_clear", time);
    }

    /**
     * Boxes the raw long, which is 0 when nothing is stored and never null.
     */
    public Long getAdClickClear() {
        return getLongPrefRaw("ad_click_clear");
    }

    public void setUpdateQ(boolean flag) {
        putBooleanValue("isUpdateQ", flag);
    }

    public boolean isUpdateQ() {
        return getBooleanWithDefault("isUpdateQ", false);
    }

    /**
     * Defaults to true. hideLiveGuideAtIndex stores false, and nothing in this class sets it back.
     */
    public boolean isLiveGuideAtIndexShown() {
        return getBooleanWithDefault("show_live_guide_at_index", true);
    }

    public void hideLiveGuideAtIndex() {
        putBooleanValue("show_live_guide_at_index", false);
    }

    /**
     * Holder class: INSTANCE is built only when getInstance first touches this class.
     */
    private static class InstanceHolder {
        private static UserPrefs INSTANCE = new UserPrefs();
    }

    /**
     * SharedPreferences holds registered listeners through weak references, so the caller must
     * keep its own reference or the listener can stop firing after garbage collection. Changes
     * from every setter here are reported, since they all share one file.
     */
    public void registerPrefsListener(SharedPreferences.OnSharedPreferenceChangeListener l) {
        SharedPreferences sp = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(l);
    }

    /**
     * Stored and read as a long under getInterfaceList. Reads 0 before the first set.
     */
    public void setInterfaceListTime(long time) {
        putLongPref(KEY_GET_INTERFACE_LIST, time);
    }

    public long getInterfaceListTime() {
        return getLongValue(KEY_GET_INTERFACE_LIST, 0);
    }

    /**
     * setIntValue and setLongValue are aliases of putIntValue and putLongValue, with the same keys
     * and apply() behaviour.
     */
    public void setIntValue(String key, int value) {
        putIntValue(key, value);
    }

    /**
     * The key is activity_ plus the numeric id, so 7 gives activity_7, which reads false until
     * markActivityShown(7).
     */
    public boolean isActivityShown(int activityID) {
        return getBooleanWithDefault("activity_" + activityID, false);
    }

    public void markActivityShown(int activityID) {
        putBooleanValue("activity_" + activityID, true);
    }

    public void setLongValue(String key, long value) {
        putLongValue(key, value);
    }

    /**
     * Returns 0 when setCheckDl has never stored a value.
     */
    public long getCheckDl() {
        return getLongValue(KEY_CHECK_DL, 0);
    }

    public void setCheckDl(long dl) {
        putLongValue(KEY_CHECK_DL, dl);
    }
}
