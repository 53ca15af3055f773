package com.zalratec.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.libraries.log.DebugLog;
import com.fenvozo.ffmob.model.NatiAd;
import com.cysanor.ad.adbase.imp.AdBaseImpl;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdEventListener;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.ads.view.AdCloseGroup;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.EarnMoneyUtil;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.readView.ad.BottomTopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.loader.cysanor.AdSlotConfig;
import ad.loader.gdt.GdtAdViewConfig;
import ad.sdk.AdSdk;
import ads.iqiyi.IqiyiDrawParams;
import ads.lenovo.LenovoDrawParams;
import app.ad.gerui.GeRuiAdConfig;
import app.ad.huawei.HuaweiAdConfig;
import app.ad.model.AdConfig;
import app.ad.oppo.OppoParams;
import app.ad.pool.api.ProgressListener;
import app.ad.topon.ToponParams;
import app.ad.ubix.UbixAdConfig;

/**
 * Renders the banner of one ad slot (GG-30 in the reader, list and book-detail banners elsewhere)
 * into its own layer at the bottom of mMainLayout, so the host's own views (close button, plaque)
 * stay. The SDK listeners of this package report back through doShowSuccess, doShowFail,
 * sendReportEvent and onCloseClick. Failed adverts are counted (mFailCount, failAdids) and
 * reported with the next success; doLoadAd schedules the next request of the slot through
 * AdManager. A bidder of a round (a ProgressListener payload) is loaded to bid, and its answer is
 * its reply to the round.
 */
public class AdBannerUtil {

    static final String TAG = "AdBannerUtil";
    /** Refresh interval after a shown banner. */
    private static final long REFRESH_DELAY = 30 * 1000L;
    /** Failures in a row after which the slot waits for the next refresh instead of asking again. */
    private static final int MAX_RETRIES = 3;

    final Activity mActivity;
    /** The layout the banner is drawn into. */
    final ViewGroup mMainLayout;
    final String mAdvId;
    final String pageId;
    AdEventListener listener;

    /** Close control of the SDK banner views, when the layout has one. */
    AdCloseGroup mAdCloseGroup;
    /** Close button used when there is no close group. */
    View mClosedLayout;
    /** The reader's bottom ad area, hidden when the banner is removed. */
    BottomTopView adParentView;
    /** The ad id to request next; -1 lets the server choose. */
    int mCurrId = -1;
    /** Milliseconds the current banner has been cycling; reset on a new banner. */
    long mRecyleTime;
    int mFailCount;
    List<String> failAdids = new ArrayList<>();
    boolean isPaused;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The banner's layer in mMainLayout (under the host's views). */
    private FrameLayout adLayout;
    /** Bidders loading for a round, with the round's progress listener. */
    private final Map<AdvertData, ProgressListener> pendingBids = new HashMap<>();
    private AdvertData currentAdvert;
    private boolean destroyed;

    public AdBannerUtil(Activity activity, ViewGroup layout, String adId, String pageId, AdEventListener listener) {
        this.mActivity = activity;
        this.mMainLayout = layout;
        this.mAdvId = adId;
        this.pageId = pageId;
        this.listener = listener;
        mClosedLayout = new ImageView(activity);
        mClosedLayout.setOnClickListener(v -> onCloseClick());
    }

    public void setAdViewListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void setAdParentView(BottomTopView parentView) {
        this.adParentView = parentView;
    }

    public Activity getActivity() {
        return mActivity;
    }

    // ===== showing =====

    public void showBanner(AdvertData advert) {
        showBanner(advert, 0, null);
    }

    /**
     * Shows a banner. state is the SDK play mode the caller asks for: 1 loads the ad into the
     * slot's bid pool (a ProgressListener payload makes it a bidder of the round in progress),
     * 3 loads and shows, 2/5/6 show a pool winner whose SDK object is the payload. A View payload
     * is shown as it is; an own advert is drawn from the advert's image.
     */
    public void showBanner(AdvertData advert, int state, Object payload) {
        if (destroyed || advert == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        DebugLog.log(TAG, mAdvId + " showBanner state " + state + " sdk " + advert.getSdkId());
        if (payload instanceof ProgressListener) {
            pendingBids.put(advert, (ProgressListener) payload);
            if (!loadSdkBanner(advert, 1, null)) {
                doShowFail(advert);
            }
            return;
        }
        currentAdvert = advert;
        mRecyleTime = 0L;
        if (payload instanceof View) {
            attach((View) payload);
            doShowSuccess(advert);
            sendReportEvent(advert, 1);
        } else if (loadSdkBanner(advert, payload != null ? 2 : state == 1 ? 1 : 3, payload)) {
            // the vendor's adapter draws the banner and reports through the listener
        } else if (!TextUtils.isEmpty(advert.getImageUrl())) {
            ImageView image = new ImageView(mActivity);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setOnClickListener(v -> {
                AdvertTracker.reportClick(mActivity, mAdvId, advert);
                doLoadAd(2 * 1000L);
            });
            try {
                Glide.with(mActivity).load(advert.getImageUrl()).into(image);
            } catch (RuntimeException e) {
                DebugLog.log(TAG, "image " + e);
            }
            attach(image);
            doShowSuccess(advert);
            sendReportEvent(advert, 1);
        } else {
            sendReportEvent(advert, 0, "errortype:3", "sdkre:no_content");
            doShowFail(advert);
        }
    }

    /**
     * Loads an SDK banner through the ad dispatcher: the vendor is picked by the advert's sdkId
     * prefix, with the type codes under which AdExposureManager later reports the exposure, and
     * the vendor's listener of this package hears the result. Returns false for an advert that is
     * no SDK banner (own and ADX adverts are drawn here).
     */
    boolean loadSdkBanner(AdvertData advert, int playMode, Object payload) {
        String sdkId = advert.getSdkId();
        if (TextUtils.isEmpty(sdkId)) {
            return false;
        }
        String platform;
        long typeCode;
        AdConfig config;
        AdBaseImpl callback;
        if (sdkId.startsWith("BAI_DU") || sdkId.startsWith("BD_")) {
            AdSlotConfig slot = new AdSlotConfig();
            slot.setSlotId(AdManager.getAdValue(sdkId, advert.getAdvId()));
            slot.setContainer(adLayout());
            slot.setParentContainer(adLayout());
            platform = "BAI_DU";
            typeCode = 769L;
            config = slot;
            callback = new BannerReloadListener(this, advert);
        } else if (sdkId.startsWith("GDT")) {
            GdtAdViewConfig gdt = new GdtAdViewConfig();
            gdt.setContainer(adLayout());
            gdt.setCloseView(mClosedLayout);
            platform = "GDT";
            typeCode = 3L;
            config = gdt;
            callback = new AdBannerErrorListener(this, advert);
        } else if (sdkId.startsWith("HUAWEI_SDK")) {
            platform = "HUAWEI";
            typeCode = 1793L;
            config = new HuaweiAdConfig();
            callback = new BannerAdCallback2(this, advert);
        } else if (sdkId.startsWith("IQIYI")) {
            platform = "IQIYI";
            typeCode = 2049L;
            config = new IqiyiDrawParams();
            callback = new BannerAdSecondListener(this, advert);
        } else if (sdkId.startsWith("IGERUI")) {
            platform = "IGERUI";
            typeCode = 258L;
            config = new GeRuiAdConfig();
            callback = new AdBannerCallback(this, advert);
        } else if (sdkId.startsWith("LENOVO_SDK")) {
            platform = "LENOVO";
            typeCode = 66050L;
            config = new LenovoDrawParams();
            callback = new BannerAdStateListener(this, advert);
        } else if (sdkId.startsWith("OPPO")) {
            platform = "OPPO";
            typeCode = 4100L;
            config = new OppoParams();
            callback = new BannerAdListener(this, advert);
        } else if (sdkId.startsWith("TOPON")) {
            platform = "TOPON";
            typeCode = 4097L;
            config = new ToponParams();
            callback = new BannerAdListener3(this, advert);
        } else if (sdkId.startsWith("UBIX")) {
            platform = "UBIX";
            typeCode = 5121L;
            config = new UbixAdConfig();
            callback = new AdvertCallback(this, advert);
        } else {
            return false;
        }
        String postId = AdManager.getAdValue(sdkId, advert.getAdvId());
        String appId = AdManager.getAdAppKey(sdkId);
        advert.setPostId(postId);
        config.setActivity(mActivity);
        config.setAdvId(advert.getAdvId());
        config.setSdkId(sdkId);
        config.setPostId(postId);
        config.setAppId(appId);
        config.setIsBid(advert.getIsBid());
        config.setAdvertData(advert);
        config.setParentView(adLayout());
        config.setAdLayout(adLayout());
        // the slot's bid pool the adapter pushes a loaded ad into, with the ad's floor price
        config.setTitle(advert.getAdvId());
        config.setDescription(advert.getAdvId());
        config.setSummary(sdkId);
        config.setPriority(advert.getPrice());
        config.setPrice(advert.getIsBid());
        config.setNativeAd(advert);
        config.setExtraData(payload);
        config.setPlayMode(playMode);
        if (mMainLayout != null) {
            config.setWidth(mMainLayout.getWidth());
            config.setHeight(mMainLayout.getHeight());
        }
        AdvertTracker.logDynamicRequest(advert.getAdvId(), sdkId, postId, TextUtils.isEmpty(appId) ? "默认" : appId);
        // a fresh adapter for each load: loads of other slots do not share its state
        AdSdk.getInstance().getHelper().selectAd(platform, sdkId, typeCode, false).dispatchAd(config, callback);
        return true;
    }

    /** The banner's layer, added under the host's own views on first use. */
    ViewGroup adLayout() {
        if (adLayout == null && mMainLayout != null) {
            adLayout = new FrameLayout(mActivity);
            mMainLayout.addView(adLayout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return adLayout;
    }

    private void attach(View view) {
        if (adLayout() == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        adLayout.removeAllViews();
        FrameLayout frame = new FrameLayout(mActivity);
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mClosedLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) mClosedLayout.getParent()).removeView(mClosedLayout);
        }
        frame.addView(mClosedLayout, new FrameLayout.LayoutParams(ReadApplication.dpToPx(20),
                ReadApplication.dpToPx(20), Gravity.TOP | Gravity.END));
        adLayout.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Draws an ffmob native advert (ADX): image, title and the advert's own click handling. */
    void drawADX(NatiAd data, AdvertData advert) {
        if (data == null || mActivity == null) {
            return;
        }
        FrameLayout frame = new FrameLayout(mActivity);
        ImageView image = new ImageView(mActivity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String img = !TextUtils.isEmpty(data.getImg()) ? data.getImg() : data.getIcon();
        if (!TextUtils.isEmpty(img)) {
            try {
                Glide.with(mActivity).load(img).into(image);
            } catch (RuntimeException e) {
                DebugLog.log(TAG, "adx image " + e);
            }
        }
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(mActivity);
        title.setText(data.getTitle());
        title.setTextColor(StyleManager.instance().getReaderFontColor(mActivity));
        frame.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        data.clk(mActivity, frame);
        attach(frame);
        data.display();
    }

    // ===== results =====

    /**
     * A banner is on screen (or a bidder loaded: its round hears it): earlier failures are
     * forgotten and the next refresh is scheduled.
     */
    void doShowSuccess(AdvertData advert) {
        if (reportBid(advert, 0)) {
            return;
        }
        currentAdvert = advert;
        mFailCount = 0;
        failAdids.clear();
        if (mMainLayout != null) {
            mMainLayout.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            listener.onShow();
        }
        doLoadAd(REFRESH_DELAY);
    }

    /** A banner of a slot-level SDK (no AdvertData) is on screen. */
    public void doShowSuccess(String slot, int adId) {
        mCurrId = adId;
        mFailCount = 0;
        failAdids.clear();
        if (listener != null) {
            listener.onShow();
        }
        doLoadAd(REFRESH_DELAY);
    }

    /**
     * A banner failed (or a bidder: its round hears it): it is counted, and the slot asks for its
     * next advert at once, up to MAX_RETRIES in a row; then it waits for the next refresh.
     */
    void doShowFail(AdvertData advert) {
        if (reportBid(advert, 1)) {
            return;
        }
        mFailCount++;
        if (advert != null) {
            failAdids.add(String.valueOf(advert.getAdId()));
            mCurrId = advert.getAdId();
        }
        doLoadAd(mFailCount < MAX_RETRIES ? 0L : REFRESH_DELAY);
    }

    /** A bidder's answer (failed 0 or 1) goes to its round; false when the advert is no bidder. */
    private boolean reportBid(AdvertData advert, int failed) {
        ProgressListener listener = advert == null ? null : pendingBids.remove(advert);
        if (listener == null) {
            return false;
        }
        listener.onProgress(1, Math.max(1, advert.getRequestCount()), failed, advert.getCycleCount());
        return true;
    }

    /** Every bidder failed: nothing to show until the next refresh. */
    public void adAllFail() {
        hideBanner();
        doLoadAd(REFRESH_DELAY);
    }

    /** Requests the slot again after delay milliseconds (only while not paused). */
    public void doLoadAd(long delay) {
        handler.removeCallbacksAndMessages(null);
        if (destroyed) {
            return;
        }
        handler.postDelayed(new BannerRefreshTask(this), Math.max(0L, delay));
    }

    void sendReportEvent(AdvertData advert, int status, String... extras) {
        if (advert == null) {
            return;
        }
        if (status == 1) {
            AdvertTracker.reportExposure(mActivity, mAdvId, advert);
        } else {
            AdvertTracker.reportFailMessage(advert, extras == null ? "" : TextUtils.join(",", extras));
        }
    }

    void logRequestSDKError(AdvertData advert, String message) {
        if (advert == null) {
            return;
        }
        AdvertTracker.reportError(mAdvId, advert.getSdkId(), 1, message);
        DebugLog.log(TAG, mAdvId + " sdk " + advert.getSdkId() + " error " + message);
    }

    void adReturnSuccess(String advId, String postId, String adName, String sdkId, String realName,
                         String adId, String id) {
        AdPointTracker.getInstance().reportSdkReturn(advId, postId, adName, sdkId, realName, adId, id);
    }

    /** The user closed the banner. */
    public void onCloseClick() {
        hideBanner();
        if (listener != null) {
            listener.onClosed();
        }
    }

    /** The reward video of a banner was watched: claims its coins (the server decides). */
    void watchVideoReward(int taskId, int prize) {
        String userId = GlobalApp.getInstance() == null || GlobalApp.getInstance().getAccount() == null
                ? "" : String.valueOf(GlobalApp.getInstance().getAccount().getId());
        EarnMoneyUtil.Reward.requestReward("banner_ad_reward", userId, taskId, (code, token) -> {
            if (code == 0 && mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(() -> ReadApplication.getReaderController().Toast("获得" + prize + "金币"));
            }
        });
    }

    // ===== lifecycle =====

    public void hideBanner() {
        if (adLayout != null) {
            adLayout.removeAllViews();
        }
    }

    /** Removes the banner; with remove the reader's ad area is hidden too. */
    void destroyBanner(boolean remove) {
        hideBanner();
        if (remove && adParentView != null) {
            adParentView.setVisibility(View.GONE);
        }
    }

    public void handleNightStyleChanged() {
        if (mMainLayout != null) {
            mMainLayout.setBackgroundColor(StyleManager.instance().isNight() ? Color.BLACK : Color.TRANSPARENT);
        }
    }

    public void onPause() {
        isPaused = true;
    }

    /** In a list the banner only stops refreshing. */
    public void onPauseInList() {
        isPaused = true;
    }

    public void onResume() {
        isPaused = false;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        hideBanner();
        listener = null;
        currentAdvert = null;
        pendingBids.clear();
    }
}
