/*
 * Loads and shows the single "GG-72" video ad. Configs arrive over the event bus in
 * onEventMainThread, and loadAd chooses the TT, ADX or GDT wrapper by sdk id prefix. The listener
 * classes then write the package-private state, elapsedSeconds and reports. showAd reports
 * exposure, shows the matching wrapper, starts the ticker and clears the config, so each config is
 * shown at most once. release drops the handler and activity, so loadAd, showAd and resetAd must
 * not run after it.
 */
package com.ixneren.ads.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.readerapi.EventBus.EventBusManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.comm.advert.manager.AdSdkManager;
import com.common.libraries.log.DebugLog;
import com.sellaro.iaashow.R;
import com.fenvozo.ffmob.video.FullscreenVideoAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class VideoAdManager {
    public static final String TAG = "P";

    /**
     * Id of the last GG-72 config, used when a new ad is requested; -1 means no config has been
     * received yet.
     */
    int adRecordId = -1;
    private AdSdkManager ttVideoManager;
    private FullscreenVideoAD fullscreenVideoAd;
    private UnifiedInterstitialAD interstitialAd;
    private static final String AD_ID_GG72 = "GG-72";
    /**
     * States: 0 is idle and 2 is loaded. Code also assigns 1 directly, which isActive treats as
     * active and isReady does not.
     */
    private static final int TYPE_SHOW = 1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADED = 2;
    private AdvertData advertData;

    // 广告状态
    int state;
    // 传ID到聚合获取新的广告
    private Runnable reportRunnable = new ReportAdRunnable(this);

    Activity activity;
    // 视频广告已播放时长（秒）
    int elapsedSeconds = 0;
    Handler handler;
    private Runnable timerRunnable = new ElapsedTimeTicker(this);

    /**
     * The handler is always null at this point, so a main-looper handler is created. Registering
     * on the event bus is what delivers configs to onEventMainThread, and release undoes it.
     */
    public VideoAdManager(Activity activity) {
        this.activity = activity;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        adRecordId = -1;
        EventBusManager.getInstance().register(this);

    }

    // 广告正在加载或已加载
    public boolean isActive() {
        return state != STATE_IDLE;
    }

    /**
     * @brief 聚合上报
     *
     */
    public void refreshReport() {
        // Removing the pending request before posting leaves at most one queued, so several calls
        // in a row collapse into a single request.
        if (handler != null) {
            handler.removeCallbacks(reportRunnable);
            handler.post(reportRunnable);
        }

    }

    /**
     * Needs a config with a non-empty sdk id. resetAd tears down earlier SDK objects first, so at
     * most one wrapper is live. A prefix that matches none of the four branches loads nothing and
     * leaves state at 0.
     */
    public void loadAd() {
        if (advertData == null || TextUtils.isEmpty(advertData.getSdkId()))
            return;
        resetAd();
        if (advertData.getSdkId().startsWith("TT_VIDEO_SDK")) {
            // Both TT prefixes use the same wrapper and differ only in the default slot id
            // resource.
            loadTtVideo(advertData, activity.getString(R.string.ttsdk_read_video_id));
        } else if (advertData.getSdkId().startsWith("TT_EXPRESS")) {
            loadTtVideo(advertData, activity.getString(R.string.tt_sdk_express_video_id));
        } else if (advertData.getSdkId().startsWith("ADX_SDK")) {
            loadAdxFullscreen(advertData);
        } else if (advertData.getSdkId().startsWith("GDT_FULLSCREEN_VIDEO")) {
            loadGdtFullscreen(advertData);
        }
    }

    // 广告展示
    public void showAd() {
        // showAd does not check isReady. Each SDK's show call requires both its object and a
        // matching prefix. Because the config is cleared at the end, a second call returns early
        // until a new config arrives.
        if (AdManager.isAdShielded(AD_ID_GG72) || advertData == null)
            return;
        reportAdEvent(advertData, TYPE_SHOW);
        ToastHelper.showShort("看个广告，休息一下~");
        if (ttVideoManager != null && (advertData.getSdkId().startsWith("TT_VIDEO_SDK") || advertData.getSdkId().startsWith("TT_EXPRESS"))) {
            ttVideoManager.showAd();
        }
        if (fullscreenVideoAd != null && advertData.getSdkId().startsWith("ADX_SDK")) {
            fullscreenVideoAd.showAD();
        }
        if (interstitialAd != null && advertData.getSdkId().startsWith("GDT_FULLSCREEN_VIDEO")) {
            interstitialAd.showFullScreenAD(activity);
        }
        // 开始计时视频广告已播放时长
        handler.postDelayed(timerRunnable, 1000);
        // From here on, getAdvertData returns null until the next GG-72 event.
        clearAdvertData();
    }


    /**
     * @param advertData 广告配置对象
     * @brief 保存GG-72广告配置对象
     */
    public void onEventMainThread(AdvertData advertData) {
        // Only GG-72 configs are kept, and each one replaces the previous config and record id.
        if (null != advertData && !TextUtils.isEmpty(advertData.getAdvId()) && advertData.getAdvId().equals(AD_ID_GG72)) {
            this.advertData = advertData;
            this.adRecordId = advertData.getId();
            DebugLog.debug(TAG, AD_ID_GG72 + "广告->>>" + advertData.getAdName());
        }
    }


    /**
     * @param advertData 广告配置
     * @brief 加载GDT全屏视频
     */
    private void loadGdtFullscreen(AdvertData advertData) {
        String appId = AdManager.getAdAppKey(advertData.getSdkId());
        // A server-provided slot id takes priority; an empty one falls back to the GDT fullscreen
        // string resource.
        String postId = AdManager.getAdValue(advertData.getSdkId(), advertData.getAdvId());
        if (TextUtils.isEmpty(appId)) {
            appId = activity.getString(R.string.gdt_app_id);
        }
        if (TextUtils.isEmpty(postId)) {
            postId = activity.getString(R.string.gdt_fullscreen_video_id);
        }
        // The slot id is stored on the config so that failure reports carry it as the post id.
        advertData.setPostId(postId);
        AdvertTracker.reportLoad(advertData, postId, "默认");
        // State 1 is set before the SDK request, so isActive is true while loading.
        state = 1;

        interstitialAd = new UnifiedInterstitialAD(activity, postId, new InterstitialAdListener2(this, advertData));
        interstitialAd.setMediaListener(new GdtMediaListener(this));
        interstitialAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .build());
        interstitialAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .build());
        interstitialAd.loadFullScreenAD();
    }

    /**
     * Unregisters first so no config arrives during teardown, and calls resetAd while the handler
     * still exists, because resetAd uses it. Only then are all pending runnables cleared and the
     * handler and activity dropped.
     */
    public void release() {
        if (EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().unregister(this);
        }
        resetAd();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        activity = null;
    }

    public AdvertData getAdvertData() {
        return advertData;
    }

    /**
     * @return true 表示广告加载完成
     * @brief 广告是否加载完成
     */
    public boolean isReady() {
        // Only state 2 counts as ready; state 1 is active but not ready.
        return state == STATE_LOADED;
    }


    public void clearAdvertData() {
        advertData = null;
    }

    /**
     * @param advertData 广告配置
     * @brief 加载ADX全屏视频
     */
    private void loadAdxFullscreen(AdvertData advertData) {
        String appId = AdManager.getAdAppKey(advertData.getSdkId());
        String postId = AdManager.getAdValue(advertData.getSdkId(), advertData.getAdvId());
        if (TextUtils.isEmpty(appId)) {
            appId = activity.getString(R.string.adx_appid);
        }
        // An empty server slot id falls back to the ADX screen video resource, and the result is
        // stored on the config for reports.
        if (TextUtils.isEmpty(postId)) {
            postId = activity.getString(R.string.adx_screen_video_id);
        }
        advertData.setPostId(postId);
        state = 1;
        AdvertTracker.reportLoad(advertData, postId, "默认");
        // 全屏视频广告
        fullscreenVideoAd = new FullscreenVideoAD(activity, appId, postId
                , new FullscreenVideoAdListener(this, advertData), !DeviceUtils.isNetworkTypeEmpty());
        // 加载广告
        fullscreenVideoAd.loadAD();
    }

    /**
     * @param advertData 广告配置
     * @param postId     广告ID
     * @brief 加载TT全屏视频
     */
    private void loadTtVideo(AdvertData advertData, String postId) {
        // An invisible config resets everything and loads nothing.
        if (!advertData.isVisiable()) {
            resetAd();
            return;
        }
        // isEmpty is called directly here, so getAdValue must not return null for TT ids.
        String tempPostId = AdManager.getAdValue(advertData.getSdkId(), advertData.getAdvId());
        if (!tempPostId.isEmpty()) {
            postId = tempPostId;
        }
        advertData.setPostId(postId);
        // The TT wrapper is fetched from the app info map by class-name key; if that key is
        // absent, nothing loads. Unlike the ADX and GDT loaders, state stays 0 during the request,
        // so isActive is false until onVideoLoad sets 1.
        if (GlobalApp.getInstance().loadAppInfo().containsKey("com.ixretra.ttadsdk.TTVideoAdManager")) {
            ttVideoManager = (AdSdkManager) GlobalApp.getInstance().loadAppInfo().get("com.ixretra.ttadsdk.TTVideoAdManager");
            state = STATE_IDLE;
            AdvertTracker.reportLoad(advertData, postId, "默认");
            ttVideoManager.loadAd(activity, postId, new TtVideoAdListener(this, advertData));
        }
    }


    /**
     * @brief 重置广告状态
     */
    public void resetAd() {
        // Sets the play timer to zero, stops the ticker and destroys or drops every SDK object. It
        // keeps the held config and record id. It needs a non-null handler.
        elapsedSeconds = 0;
        handler.removeCallbacks(timerRunnable);
        state = STATE_IDLE;
        if (null != ttVideoManager) {
            ttVideoManager.destroy();
            ttVideoManager = null;
        }
        if (null != fullscreenVideoAd) {
            fullscreenVideoAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.close();
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    // type为1时上报展示，否则上报失败
    void reportAdEvent(AdvertData advertData, int type, String... s) {
        // A null config reports nothing. Extras combine the ad id with the varargs, for example
        // "errortype:1" and "sdkre:" plus a message from the TT listener.
        if (advertData != null) {
            String extras = AdvertTracker.buildExtras(advertData.getAdId(), s);
            if (TYPE_SHOW == type) {
                AdvertTracker.reportExposure(activity, advertData.getAdvId(), advertData);
            } else {
                // Point-tracker errors are printed and swallowed so that the fail report below
                // still goes out.
                try {
                    AdPointTracker.getInstance().report(extras, advertData.getAdvId(), advertData.getPostId(), advertData.getAdName(), advertData.getSdkId(), advertData.getAdName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AdvertTracker.reportFail(advertData, extras);
            }
        }
    }
}
