package com.zalratec.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.Glide;
import com.fenvozo.ffmob.model.NatiAd;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.callback.AdClickCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.EarnMoneyUtil;
import com.common.libraries.log.DebugLog;
import com.obsalio.bookreader.application.ReadApplication;
import com.cysanor.ad.adbase.imp.AdBaseImpl;

import ad.loader.cysanor.AdSlotConfig;
import ad.sdk.AdSdk;
import ads.jd.JdDrawParams;
import ads.kw.KwDrawParams;
import app.ad.hp.HpAdConfig;
import app.ad.model.AdConfig;
import app.ad.mt.MtParams;
import app.ad.oppo.OppoParams;
import app.ad.pool.api.ProgressListener;
import app.ad.songshu.SongshuParams;
import app.ad.topon.ToponParams;

/**
 * Shows one insert (full page) advert inside a container: the bidding winner's ready view, an own
 * image advert, or a native video advert. The SDK callbacks in this package (AdActionCallback,
 * AdInteractionCallback, NativeAdLoadListener ...) report back through the static forms below,
 * which take the helper as their first argument.
 * <p>
 * Every result reaches the listener given to showAd/showAdWithState: onAdShow/onSuccess when the
 * advert is on screen, error() when it failed, onAdClicked on a click.
 */
public class InsertAdHelper {

    private static final String TAG = "InsertAdHelper";

    final Activity activity;
    /** The ad slot id ("GG-31", "GG-120" ...). */
    final String adSlot;
    final String pageId;
    /** The view the advert is drawn into. */
    final View container;
    /** Optional full-page click layer; hidden once the advert was clicked. */
    final View clickView;
    /** The layout the advert content is added to (the container when it is a ViewGroup). */
    ViewGroup adLayout;
    /** Close button of the own advert views. */
    ImageView closeImage;
    /** Cover shown over a full-screen SDK advert; hidden on click. */
    View fullscreenView;
    /** The view of the native advert on screen. */
    View nativeAdView;
    /** The up-and-down value of the last native advert (seconds before the page may move on). */
    int currentIndex;
    /** Set by a render callback that wants the advert shown even if it came late. */
    boolean forceShow;
    /** Account id sent with the SDK return points. */
    String userId;

    private AdvertData currentAdvert;
    private AdActionCallback listener;
    /** Bidders loading for a round, with the round's progress listener. */
    private final Map<AdvertData, ProgressListener> pendingBids = new HashMap<>();
    private int state;
    private boolean videoPlaying;
    private boolean paused;
    private boolean released;

    public InsertAdHelper(Activity activity, View container, View clickView, String adSlot, String pageId) {
        this.activity = activity;
        this.container = container;
        this.clickView = clickView;
        this.adSlot = adSlot;
        this.pageId = pageId;
        if (container instanceof ViewGroup) {
            adLayout = (ViewGroup) container;
        }
        userId = GlobalApp.getInstance() == null || GlobalApp.getInstance().getAccount() == null
                ? "" : String.valueOf(GlobalApp.getInstance().getAccount().getId());
    }

    public InsertAdHelper(Activity activity, View container, String adSlot, String pageId) {
        this(activity, container, null, adSlot, pageId);
    }

    // ===== showing =====

    public void showAd(AdvertData advert, AdActionCallback callback) {
        showAdWithState(advert, callback, 0, null);
    }

    /**
     * Shows the advert. state is the SDK play mode the caller asks for: 1 loads the ad into the
     * slot's bid pool (a ProgressListener payload makes it a bidder of the round in progress, whose
     * answer goes to the round), 3 loads and shows, 2/5/6/7 show a pool winner whose SDK object is
     * the payload. A View payload is shown as it is; an own advert is drawn from its image.
     */
    public void showAdWithState(AdvertData advert, AdActionCallback callback, int state, Object payload) {
        if (released || advert == null || activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.error();
            }
            return;
        }
        this.listener = callback;
        if (payload instanceof ProgressListener) {
            pendingBids.put(advert, (ProgressListener) payload);
            if (!loadSdkAd(advert, 1, null)) {
                onAdRequestFailed(advert.getAdId(), advert);
            }
            return;
        }
        this.currentAdvert = advert;
        this.state = state;
        if (payload instanceof View) {
            showView((View) payload);
            reportResult(advert, true, 1);
            onAdReturned(advert);
        } else if (loadSdkAd(advert, payload != null ? 2 : state == 1 ? 1 : 3, payload)) {
            // the vendor's adapter draws the ad and reports through the listener
        } else if (!TextUtils.isEmpty(advert.getImageUrl())) {
            showImageAd(advert);
        } else {
            DebugLog.log(TAG, adSlot + " nothing to show for sdk " + advert.getSdkId());
            reportResult(advert, false, 0, "errortype:3", "sdkre:no_content");
            onAdRequestFailed(advert.getAdId(), advert);
        }
    }

    /** As showAdWithState, with the round's progress listener as the payload (a bidder). */
    public void showAdWithState(AdvertData advert, AdActionCallback callback, int state, Object progressListener, String extra) {
        showAdWithState(advert, callback, state, progressListener);
    }

    /**
     * Draws a bidder's advert that arrived after the bidding timed out. The helper draws into its
     * own container; another target is only logged.
     */
    public void render(AdvertData advert, View target, int state, Object payload) {
        if (target != null && target != container) {
            DebugLog.log(TAG, adSlot + " render target differs from the helper's container");
        }
        showAdWithState(advert, listener, state, payload);
    }

    /**
     * Loads an SDK ad through the ad dispatcher: the vendor is picked by the advert's sdkId prefix,
     * with the type codes under which AdExposureManager later reports the exposure, and the
     * vendor's listener of this package hears the result. Returns false for an advert that is no
     * SDK ad here (own adverts are drawn from their image).
     */
    boolean loadSdkAd(AdvertData advert, int playMode, Object payload) {
        String sdkId = advert.getSdkId();
        if (TextUtils.isEmpty(sdkId)) {
            return false;
        }
        String platform;
        long typeCode;
        AdConfig config;
        AdBaseImpl callback;
        if (sdkId.startsWith("BAI_") || sdkId.startsWith("BD_")) {
            AdSlotConfig slot = new AdSlotConfig();
            slot.setSlotId(com.ixneren.ads.AdManager.getAdValue(sdkId, advert.getAdvId()));
            slot.setContainer(adLayout);
            slot.setParentContainer(adLayout);
            platform = "BAI_DU";
            typeCode = 769L;
            config = slot;
            callback = new AdActionListener(this, advert, sdkId, clickCallback());
        } else if (sdkId.startsWith("KW_SDK")) {
            platform = "KW";
            typeCode = 3L;
            config = new KwDrawParams();
            callback = new AdInteractionListener(this, advert, listener);
        } else if (sdkId.startsWith("MEI_TU")) {
            platform = "MEI_TU";
            typeCode = 1281L;
            config = new MtParams();
            callback = new ApkAdCallback(this, advert, listener);
        } else if (sdkId.startsWith("TOPON")) {
            platform = "TOPON";
            typeCode = 4097L;
            config = new ToponParams();
            callback = new AdSplashCallback(this, advert, clickCallback());
        } else if (sdkId.startsWith("OPPO")) {
            platform = "OPPO";
            typeCode = 4100L;
            config = new OppoParams();
            callback = new SdkAdCallback(this, advert, listener);
        } else if (sdkId.startsWith("HP_SDK")) {
            platform = "HAOPIN";
            typeCode = 65794L;
            config = new HpAdConfig();
            callback = new SplashAdListener4(this, advert, listener);
        } else if (sdkId.startsWith("JD")) {
            platform = "JD";
            typeCode = 4353L;
            config = new JdDrawParams();
            callback = new AdFeedCallback(this, advert, clickCallback());
        } else if (sdkId.startsWith("SONG_SHU")) {
            platform = "SONGSHU";
            typeCode = 1028L;
            config = new SongshuParams();
            callback = new ImageAdCallback(this, advert, listener);
        } else {
            return false;
        }
        String postId = com.ixneren.ads.AdManager.getAdValue(sdkId, advert.getAdvId());
        String appId = com.ixneren.ads.AdManager.getAdAppKey(sdkId);
        advert.setPostId(postId);
        config.setActivity(activity);
        config.setAdvId(advert.getAdvId());
        config.setSdkId(sdkId);
        config.setPostId(postId);
        config.setAppId(appId);
        config.setIsBid(advert.getIsBid());
        config.setAdvertData(advert);
        config.setParentView(adLayout);
        config.setAdLayout(adLayout);
        // the slot's bid pool the adapter pushes a loaded ad into, with the ad's floor price
        config.setTitle(advert.getAdvRealId());
        config.setDescription(advert.getAdvRealId());
        config.setSummary(sdkId);
        config.setPriority(advert.getPrice());
        config.setPrice(advert.getIsBid());
        config.setNativeAd(advert);
        config.setExtraData(payload);
        config.setPlayMode(playMode);
        AdvertTracker.logDynamicRequest(advert.getAdvId(), sdkId, postId, TextUtils.isEmpty(appId) ? "默认" : appId);
        // a fresh adapter for each load: loads of other slots do not share its state
        AdSdk.getInstance().getHelper().selectAd(platform, sdkId, typeCode, false).dispatchAd(config, callback);
        return true;
    }

    /** The page's callback where it also hears clicks, else null. */
    private AdClickCallback clickCallback() {
        return listener instanceof AdClickCallback ? (AdClickCallback) listener : null;
    }

    private void showView(View view) {
        if (adLayout == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        adLayout.removeAllViews();
        adLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        nativeAdView = view;
        adLayout.setVisibility(View.VISIBLE);
    }

    private void showImageAd(AdvertData advert) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new AdClickListener(this, advert));
        try {
            Glide.with(activity).load(advert.getImageUrl()).into(image);
        } catch (RuntimeException e) {
            DebugLog.log(TAG, "image " + e);
        }
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        closeImage = new ImageView(activity);
        closeImage.setOnClickListener(new AdCloseClickListener(this, advert));
        frame.addView(closeImage, new FrameLayout.LayoutParams(ReadApplication.dpToPx(24),
                ReadApplication.dpToPx(24), Gravity.TOP | Gravity.END));
        showView(frame);
        reportResult(advert, true, 1);
        onAdReturned(advert);
    }

    /** Shows a native (ffmob) video advert: its image with the title, clicks go to the advert. */
    static void showNativeVideoAd(InsertAdHelper helper, AdvertData advert, NatiAd data, AdActionCallback callback) {
        helper.currentAdvert = advert;
        if (callback != null) {
            helper.listener = callback;
        }
        FrameLayout frame = new FrameLayout(helper.activity);
        ImageView image = new ImageView(helper.activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (!TextUtils.isEmpty(data.getImg())) {
            try {
                Glide.with(helper.activity).load(data.getImg()).into(image);
            } catch (RuntimeException e) {
                DebugLog.log(TAG, "video cover " + e);
            }
        }
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(helper.activity);
        title.setText(data.getTitle());
        title.setTextColor(Color.WHITE);
        frame.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        frame.setOnClickListener(v -> {
            data.click(helper.activity);
            AdvertTracker.reportClick(helper.activity, helper.adSlot, advert);
            if (helper.listener != null) {
                helper.listener.onAdClicked();
            }
        });
        helper.showView(frame);
        helper.videoPlaying = !TextUtils.isEmpty(data.getVideo());
        data.display();
    }

    /**
     * Shows the "watch a video for coins" entry when the advert carries a click prize. The video
     * and the claim go through RewardVideoTriggerListener and requestCoinReward.
     */
    public void showCoinReward() {
        if (currentAdvert == null || currentAdvert.getClickPrize() <= 0 || adLayout == null) {
            return;
        }
        TextView reward = new TextView(activity);
        reward.setText("看视频领" + currentAdvert.getClickPrize() + "金币");
        reward.setTextColor(Color.WHITE);
        reward.setBackgroundColor(0x99000000);
        reward.setGravity(Gravity.CENTER);
        reward.setOnClickListener(new RewardVideoTriggerListener(this, currentAdvert));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ReadApplication.dpToPx(32), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        adLayout.addView(reward, params);
    }

    /** Claims the coins of a watched reward video; the server decides whether they are granted. */
    void requestCoinReward(int taskId, int prize) {
        EarnMoneyUtil.Reward.requestReward("insert_ad_reward", userId, taskId, (code, token) -> {
            if (code == 0 && activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> ReadApplication.getReaderController().Toast("获得" + prize + "金币"));
            }
        });
    }

    // ===== state =====

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean isAdPlaying() {
        return videoPlaying && !paused;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void release() {
        released = true;
        listener = null;
        pendingBids.clear();
        videoPlaying = false;
        if (adLayout != null) {
            adLayout.removeAllViews();
        }
        nativeAdView = null;
        currentAdvert = null;
    }

    // ===== results =====

    /** The advert is on screen. */
    void onAdReturned(AdvertData advert) {
        if (reportBid(advert, 0)) {
            return;
        }
        if (listener != null) {
            listener.onAdData(advert);
            listener.onSuccess();
        }
    }

    /** The advert failed; the listener may ask the pool for the next one. */
    void onAdRequestFailed(String adId, AdvertData advert) {
        DebugLog.log(TAG, adSlot + " failed " + adId);
        if (reportBid(advert, 1)) {
            return;
        }
        if (listener != null) {
            listener.error();
        }
    }

    void onAdRequestFailed(int adId, AdvertData advert) {
        onAdRequestFailed(String.valueOf(adId), advert);
    }

    /** A bidder's answer (failed 0 or 1) goes to its round; false when the advert is no bidder. */
    private boolean reportBid(AdvertData advert, int failed) {
        ProgressListener bidder = advert == null ? null : pendingBids.remove(advert);
        if (bidder == null) {
            return false;
        }
        bidder.onProgress(1, Math.max(1, advert.getRequestCount()), failed, advert.getCycleCount());
        return true;
    }

    /**
     * Reports one result of an advert: status 1 is an exposure, 0 a failure with the extras
     * (errortype, sdkre ...) as its message.
     */
    private void reportResult(AdvertData advert, boolean success, int status, String... extras) {
        if (advert == null) {
            return;
        }
        if (status == 1 && success) {
            AdvertTracker.reportExposure(activity, adSlot, advert);
        } else {
            AdvertTracker.reportFailMessage(advert, extras == null ? "" : TextUtils.join(",", extras));
        }
    }

    void reportObjectViewExposure(Object adObject, View view, boolean success, AdvertData advert, int status, String... extras) {
        reportResult(advert, success, status, extras);
    }

    // Static forms used by the SDK callbacks of this package.

    static void onAdReturned(InsertAdHelper helper, AdvertData advert) {
        helper.onAdReturned(advert);
    }

    static void onAdRequestFailed(InsertAdHelper helper, int adId, AdvertData advert) {
        helper.onAdRequestFailed(adId, advert);
    }

    static void reportAdFailed(InsertAdHelper helper, int adId, AdvertData advert) {
        helper.onAdRequestFailed(adId, advert);
    }

    static void reportObjectViewExposure(InsertAdHelper helper, Object adObject, View view, boolean success,
                                         AdvertData advert, int status, String... extras) {
        helper.reportResult(advert, success, status, extras);
    }

    static void reportExpressViewExposure(InsertAdHelper helper, Object adObject, View view, boolean success,
                                          AdvertData advert, int status, String... extras) {
        helper.reportResult(advert, success, status, extras);
    }

    static void reportNativeError(InsertAdHelper helper, Object adObject, View view, boolean success,
                                  AdvertData advert, int status, String... extras) {
        helper.reportResult(advert, success, status, extras);
    }

    static void reportAdBoolExposure(InsertAdHelper helper, AdvertData advert, boolean success, int status, String... extras) {
        helper.reportResult(advert, success, status, extras);
    }

    static void reportAdNamedEvent(InsertAdHelper helper, AdvertData advert, boolean success, int status, String... extras) {
        helper.reportResult(advert, success, status, extras);
    }

    static void reportAdViewEvent(InsertAdHelper helper, AdvertData advert, View view, boolean success, int status, String... extras) {
        helper.reportResult(advert, success, status, extras);
    }

    static void reportAdLayoutEvent(InsertAdHelper helper, AdvertData advert, View layout, boolean success, int status, String... extras) {
        helper.reportResult(advert, success, status, extras);
    }

    static void reportAdClick(InsertAdHelper helper, AdvertData advert, int status, String... extras) {
        helper.reportResult(advert, status == 1, status, extras);
    }

    static void reportAdEvent(InsertAdHelper helper, AdvertData advert, int status, String... extras) {
        helper.reportResult(advert, status == 1, status, extras);
    }

    static void reportAdSlotEvent(InsertAdHelper helper, String slot, AdvertData advert, int status, String... extras) {
        helper.reportResult(advert, status == 1, status, extras);
    }

    static void reportAdNamedExposure(InsertAdHelper helper, AdvertData advert, String name, int status, String... extras) {
        helper.reportResult(advert, status == 1, status, extras);
    }

    static void reportAdSdkEvent(InsertAdHelper helper, AdvertData advert, String name, int status, String... extras) {
        helper.reportResult(advert, status == 1, status, extras);
    }

    static void reportHpExposure(InsertAdHelper helper, AdvertData advert, String name, int status, String... extras) {
        helper.reportResult(advert, status == 1, status, extras);
    }

    static void reportPopupExposure(InsertAdHelper helper, AdvertData advert, String name, int status, String... extras) {
        helper.reportResult(advert, status == 1, status, extras);
    }
}
