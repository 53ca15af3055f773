/*
 * Keeps the ad-free period earned from reward videos running and loads the ad placements used in
 * the reader. The remaining period is the total granted time in UserPrefs minus the time since its
 * last refresh. scheduleStimulate posts a ChapterStimulateRunnable for when the period ends and
 * asks ReaderBookADManager to update the ad views. showRewardPopup plays the GG-117 reward video
 * when a visible ad is cached, and showRewardDialog reports the minutes earned, then reschedules.
 * destroy clears an expired period, cancels the pending runnable and releases AdLoader.
 */
package com.zalratec.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.AdLoader;
import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.reader.ui.dialog.RewardVideoAdDialog;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.UserPrefs;
import com.obsalio.bookreader.manager.vip.ReaderBookADManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 激励广告管理
 */
public class ChapterStimulateAdManager {
    private final Context context;

    private String rewardTitle;

    private String rewardSubtitle;

    private Handler timerHandler;

    /**
     * Both placements are requested with adLoadListener each time loadRewardAds runs.
     */
    private String[] rewardAdIds = {"GG-117", "GG-86"};

    private AdManager.AdvertCallback adLoadListener = new ChapterStimulateAdListener(this);

    boolean stimulateEnabled = true;
    boolean adReady = true;

    /**
     * scheduleStimulate runs before context is assigned, and nothing it does at once uses context.
     * If it creates the Handler, Handler() binds to the constructing thread's Looper, so
     * construction needs a thread that has one.
     */
    public ChapterStimulateAdManager(Context context) {
        adReady = true;
        scheduleStimulate(true);
        this.context = context;
    }

    /**
     * 加载激励广告Ids, 支持加载多个
     */
    private void loadRewardAds() {
        for (String adId : rewardAdIds) {
            AdManager.requestAdWithCallback(adId, -1, adLoadListener);
        }
    }

    /**
     * 加载广告 GG-31,GG-30,GG-72,GG-78
     */
    final void preloadAds() {
        ReaderSettings settings = ReaderSettings.getInstance();
        if (settings == null) {
            String[] preLoadAdIdsArr = new String[]{"GG-31,GG-30,GG-72,GG-78"};
            for (String adId : preLoadAdIdsArr) {
                AdManager.requestAdWithCallback(adId, -1, (AdManager.AdvertCallback) null);
            }
            loadRewardAds();
            return;
        }
        // Each configured position is requested. A position containing GG-78 instead sets
        // gg78FirstLoad and goes through fetchInterstitialAd(false).
        List<String> preloadPositions = splitAdIds(ReaderSettings.getInstance().getAdPositionIds());
        for (String adId : preloadPositions) {
            if (adId.contains("GG-78")) {
                // GG-78广告首次请求
                AdManager.gg78FirstLoad = true;
                AdManager.fetchInterstitialAd(false);
            } else {
                AdManager.requestAd(adId);
            }
        }
    }

    /**
     * 清除过期激励广告时间
     */
    private void resetExpiredReward() {
        // Same remaining-time formula as scheduleStimulate; it only zeroes the stored total once
        // the period has run out.
        long allUsedTime = System.currentTimeMillis() - UserPrefs.getInstance().getRewardVideoAllCurrentTime();
        if (UserPrefs.getInstance().getRewardVideoAllTime() - allUsedTime <= 0) {
            UserPrefs.getInstance().setRewardVideoAllTime(0);
        }
    }


    /**
     * 重新激活激励广告
     */
    public void restartStimulate() {
        // Acts only while adReady is false, then marks it ready and requests the ad views as a
        // manual update.
        if (!adReady) {
            adReady = true;
            showAdViews(false, true);
        }
    }

    public void initAdPositions() {
        String[] preLoadRequestAdIdsArr = new String[]{"GG-31,GG-30,GG-72,GG-78"};
    }

    /**
     * 请求激励广告
     */
    public void showRewardPopup() {
        ArrayList<AdvertData> dataArrayList = AdManager.adListCache.get("GG-117");
        // Shows only when GG-117's cached list has a first entry marked visible. The event is
        // reported before the video is prepared.
        if (dataArrayList != null && dataArrayList.size() > 0 && dataArrayList.get(0).isVisiable()) {
            StatisticsManager.getInstance().reportAdEvent("GG-84", "2538", "2-1");
            ArrayList<AdvertData> adList = AdManager.adListCache.get("GG-117");
            RewardVideoView.getInstance(context).prepare("GG-117", RewardVideoView.RewardTypeEnum.FIRST_REWARD_POP, new StimulateRewardCallback(this)).show(adList);
        }
    }

    /**
     * 执行观看激励广告后，获取到免广告分钟时间弹窗展示
     */
    public void showRewardDialog() {
        if (UserPrefs.getInstance().isRewardAdPlayComplete()) {
            long allTime = UserPrefs.getInstance().getRewardVideoAllTime();
            // E.g. 900000 ms of granted time shows 15 minutes. Clearing the complete flag means
            // one completed video shows one dialog, and context must be an Activity for the cast.
            // Rescheduling runs whether or not the dialog appears.
            if (allTime > 0) {
                RewardVideoAdDialog.newInstance(2, allTime / (60 * 1000),rewardTitle, rewardSubtitle).show((Activity) context);
                UserPrefs.getInstance().setRewardAdPlayComplete(false);
            }
        }
        scheduleStimulate(false);
    }

    public void setRewardInfo(String title, String subTitle, boolean isImmersiveRead) {
        rewardTitle = title;
        rewardSubtitle = subTitle;
        // Immersive reading stores the texts but skips the reward ad requests.
        if (!isImmersiveRead)
            loadRewardAds();
    }

    public void scheduleStimulate(boolean isShowAds) {
        // 剩余可用时间 = 剩余时间 -（现在时间-广告上次持续刷新时间）
        long allUsedTime = System.currentTimeMillis() - UserPrefs.getInstance().getRewardVideoAllCurrentTime();
        // E.g. 600000 ms granted and refreshed 240000 ms ago leave 360000 ms, so the runnable
        // fires in six minutes. Removing earlier callbacks keeps one pending runnable. A
        // non-positive remainder zeroes the stored total instead.
        long allLeftTime = UserPrefs.getInstance().getRewardVideoAllTime() - allUsedTime;
        if (allLeftTime > 0) {
            if (timerHandler == null) {
                timerHandler = new Handler();
            }

            timerHandler.removeCallbacksAndMessages(null);
            timerHandler.postDelayed(new ChapterStimulateRunnable(this), allLeftTime);

            showAdViews(isShowAds, false);
        } else {
            UserPrefs.getInstance().setRewardVideoAllTime(0);
        }
    }

    public void setStimulateEnabled(boolean enabled) {
        stimulateEnabled = enabled;
    }

    /**
     * 将逗号分隔的广告ID字符串转换成list
     *
     * @param adIdString adIdString
     * @return List<String> 广告ID数组
     */
    public static List<String> splitAdIds(String adIdString) {
        // Null or empty input gives an empty list. Entries are not trimmed, and String.split drops
        // trailing empties, so "a,,b," yields a, an empty string and b.
        if (TextUtils.isEmpty(adIdString)) {
            return new ArrayList<>();
        }
        List<String> adIdArray = new ArrayList<String>();
        try {
            String[] ids = adIdString.split(",");
            adIdArray.clear();
            for (String id : ids) {
                adIdArray.add(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adIdArray;
    }

    /**
     * 显示广告视图
     *
     * @param isShowAds isShowAds
     */
    final void showAdViews(boolean isShowAds, boolean isManual) {

        // An empty position string requests nothing; otherwise the split ids go to showHieAdView
        // with both flags.
        String adIdString = ReaderSettings.getInstance().getAdPositionIds();
        // 请求需要的广告
        if (!TextUtils.isEmpty(adIdString)) {
            String[] idArr = adIdString.split(",");
            ReaderBookADManager.instance().showHieAdView(idArr, isManual, isShowAds);
        }

    }

    /**
     * 清除定时器
     */
    public void destroy() {
        // Removing all callbacks keeps the runnable from firing after destroy.
        resetExpiredReward();
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
        AdLoader.getInstance(context).release();
    }

}
