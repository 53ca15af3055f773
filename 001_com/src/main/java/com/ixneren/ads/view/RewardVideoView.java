package com.ixneren.ads.view;

import android.content.Context;
import android.text.TextUtils;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.libraries.log.DebugLog;
import com.cysanor.ad.adbase.imp.AdBaseImpl;
import com.cysanor.ad.util.AdUtils;
import com.cysanor.base.xpopup.impl.LoadingPopupView;
import com.cysanor.library.dialog.core.PopupInfo;
import com.sellaro.iaashow.R;

import ad.loader.cysanor.AdSlotConfig;
import ad.loader.gdt.GdtAdViewConfig;
import ad.loader.gdt.GdtCloseListener;
import ad.sdk.AdSdk;
import ads.lenovo.LenovoDrawParams;
import app.ad.model.AdConfig;
import app.ad.pool.AdBidManager;
import app.ad.pool.AdItem;
import app.ad.pool.AdLoadTask;
import app.ad.pool.api.ProgressListener;
import app.ad.songshu.SongshuParams;
import app.ad.toutiao.ToutiaoParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reward-video (and full-screen plaque) player for one ad slot ("GG-117", "GG-91", ...). There is
 * one shared instance: every prepare() replaces the slot, the reward type and the listener, so a
 * new request redirects the callbacks of one still running.
 * <p>
 * The slot's ads are bid for through an {@link AdLoadTask} whose host is {@link BiddingAdListener}:
 * each bidder is loaded with play mode 1, the winner is shown with play mode 2 and its SDK object.
 * A slot that is not bid for shows the server's ad with play mode 3 (load and show).
 * The vendor is picked by the sdkId prefix, and the vendor's listener (PlayRewardAdListener,
 * VideoCompleteAdListener, ...) passes the events on to videoListener. A reward only counts when
 * that listener reports the video complete.
 * </p>
 */
public class RewardVideoView {

    private static final String TAG = "RewardVideoView";
    private static final String NO_VIDEO = "暂无小视频，请稍后再来看看吧~";

    private static volatile RewardVideoView instance;

    WeakReference<Context> contextRef;

    /** 当前请求的广告位 */
    public String advId = "";
    public RewardTypeEnum rewardType;
    /** Hears the events of the video shown for the current request. */
    public GdtCloseListener videoListener;
    /** Where the request came from, sent with the close event ("阅读器-下载", "补签", ...). */
    public String eventSource = "";
    /** 加载中弹窗 */
    public LoadingPopupView loadingDialog;

    AdLoadTask loadTask;
    /** Bidders still loading in the current round, with the round's progress listener. */
    private final Map<AdvertData, ProgressListener> pendingBids = new HashMap<>();

    private RewardVideoView(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Every call replaces the context, so the latest screen hosts the dialog and the video.
     */
    public static RewardVideoView getInstance(Context context) {
        if (instance == null) {
            synchronized (RewardVideoView.class) {
                if (instance == null) {
                    instance = new RewardVideoView(context);
                }
            }
        } else if (context != null) {
            instance.contextRef = new WeakReference<>(context);
        }
        return instance;
    }

    /**
     * Sets the slot, reward type and listener of the next show. A null listener is replaced by
     * one that ignores every event.
     */
    public RewardVideoView prepare(String advId, RewardTypeEnum rewardType, GdtCloseListener listener) {
        this.advId = advId == null ? "" : advId;
        this.rewardType = rewardType;
        this.videoListener = listener != null ? listener : new GdtCloseListener() {
            @Override
            public void onADClose() {
            }

            @Override
            public void onVideoComplete() {
            }
        };
        this.eventSource = "";
        return this;
    }

    /**
     * Shows a video from the slot's ads the caller already holds (usually AdManager.adListCache).
     * A missing or empty list, or one whose first ad is not visible, shows nothing but the toast.
     */
    public void show(ArrayList<AdvertData> ads) {
        if (ads == null || ads.isEmpty() || !ads.get(0).isVisiable()) {
            onNoAd("无广告");
            return;
        }
        showLoadingDialog();
        startBidding(new ArrayList<>(ads));
    }

    /**
     * Requests the slot's ads from the server, then shows a video from them. Slots the account
     * does not see ads on (VIP, ad-free time, server shield) and an offline device get nothing;
     * only GG-89 passes the shield, as in AdManager.
     */
    public void showRewardVideo(String advId, RewardTypeEnum rewardType, GdtCloseListener listener, String eventSource) {
        prepare(advId, rewardType, listener);
        this.eventSource = eventSource == null ? "" : eventSource;
        if (TextUtils.isEmpty(this.advId) || !DeviceUtils.isOnline()
                || (AdManager.isAdShielded(this.advId) && !"GG-89".equals(this.advId))
                || AdManager.isAdBlockedByConfig(this.advId)) {
            onNoAd("无广告");
            return;
        }
        showLoadingDialog();
        final String requested = this.advId;
        AdManager.requestAdListWithCallback(requested, -1, new AdManager.AdvertListCallback() {
            @Override
            public void onAdvertList(ArrayList<AdvertData> result) {
                if (TextUtils.equals(requested, RewardVideoView.this.advId)) {
                    onAdsLoaded(result);
                }
            }

            @Override
            public void onAdvert(AdvertData advert) {
                if (TextUtils.equals(requested, RewardVideoView.this.advId)) {
                    ArrayList<AdvertData> list = new ArrayList<>();
                    if (advert != null) {
                        list.add(advert);
                    }
                    onAdsLoaded(list);
                }
            }
        });
    }

    void onAdsLoaded(ArrayList<AdvertData> ads) {
        if (ads == null || ads.isEmpty() || !ads.get(0).isVisiable()) {
            onNoAd("无广告");
            return;
        }
        // Bids join the pool only for the excluded slots (AdBase.pushData); there bidding runs
        // unless the server switched it off. Elsewhere the ad the server chose loads and shows.
        if (AdUtils.isExcludedSlot(advId) && AdBidManager.getPool(advId).isEnabled()) {
            startBidding(ads);
        } else {
            loadAdvert(ads.get(0), null, 3, null);
        }
    }

    /**
     * Sorts the ads by weight (qz, highest first), makes one bidding round per weight group and
     * starts the rounds. The ads are changed in place.
     */
    final void startBidding(ArrayList<AdvertData> ads) {
        Collections.sort(ads, new Comparator<AdvertData>() {
            @Override
            public int compare(AdvertData lhs, AdvertData rhs) {
                return rhs.getQz() - lhs.getQz();
            }
        });
        // Group sizes in weight order: qz 5, 5, 3 gives [2, 1].
        TreeMap<Integer, Integer> groups = new TreeMap<>(Collections.reverseOrder());
        for (AdvertData ad : ads) {
            Integer count = groups.get(ad.getQz());
            groups.put(ad.getQz(), count == null ? 1 : count + 1);
        }
        ArrayList<Integer> priorities = new ArrayList<>(groups.values());

        ArrayList<AdItem> items = new ArrayList<>();
        for (AdvertData ad : ads) {
            AdItem item = new AdItem();
            item.setAdObject(ad);
            item.setPriority(ad.getPrice());
            item.setTimeoutMillis(ad.getTimeout());
            item.setAdId(ad.getSdkId());
            item.setExposureLimit(ad.getRequestSdkNumber());
            item.setClickLimit(ad.getRequestSdkTimeCycle());
            items.add(item);
        }

        pendingBids.clear();
        AdBidManager.getPool(advId).resetCycle();
        AdBidManager.getPool(advId).setPriorities(priorities);
        if (loadTask == null) {
            loadTask = new AdLoadTask(new BiddingAdListener(this));
        }
        loadTask.setAdId(advId);
        AdBidManager.getPool(advId).setStartIndex(0);
        AdBidManager.getPool(advId).setBatchSize(AdBidManager.getPool(advId).getCurrentPriority());
        loadTask.setAdItems(items);
        loadTask.start();
    }

    /**
     * Loads one ad through the SDK layer. Play mode 1 loads a bidder (its reply goes to listener),
     * 2 shows a winner from its SDK object (payload), 3 loads and shows at once.
     */
    public void loadAdvert(AdvertData ad, Object payload, int playMode, ProgressListener listener) {
        if (ad == null) {
            return;
        }
        if (listener != null) {
            ad.setCycleCount(AdBidManager.getPool(advId).getCycleCount());
            pendingBids.put(ad, listener);
        } else {
            pendingBids.remove(ad);
        }
        Context context = contextRef == null ? null : contextRef.get();
        String sdkId = ad.getSdkId() == null ? "" : ad.getSdkId();
        String postId = ad.getSdkSenseId();
        if (TextUtils.isEmpty(postId)) {
            postId = AdManager.getAdValue(sdkId, ad.getAdvId());
        }
        if (TextUtils.isEmpty(postId)) {
            postId = ad.getPostId();
        }
        if (context == null || TextUtils.isEmpty(postId)) {
            addErrorAction(ad, 0, "errortype:2", "sdkre:无可用广告位");
            requestNewAd(ad, 0);
            return;
        }
        ad.setPostId(postId);

        AdConfig config;
        AdBaseImpl vendorListener;
        String platform;
        long typeCode;
        if (sdkId.startsWith("TT_VIDEO_SDK") || sdkId.startsWith("TT_SDK_PLAQUE")) {
            ToutiaoParams params = new ToutiaoParams();
            params.setCodeId(postId);
            params.setPosId(postId);
            config = params;
            vendorListener = new PlayRewardAdListener(this, ad);
            platform = "TT";
            typeCode = sdkId.startsWith("TT_VIDEO_SDK") ? 532L : 529L;
        } else if (sdkId.startsWith("GDT_REWARD_VIDEO_ID")) {
            GdtAdViewConfig params = new GdtAdViewConfig();
            params.setSubtitle(postId);
            config = params;
            vendorListener = new RewardCloseAdListener(this, ad);
            platform = "GDT";
            typeCode = 5L;
        } else if (sdkId.startsWith("BD_SDK_REWARD_VIDEO")) {
            AdSlotConfig params = new AdSlotConfig();
            params.setSlotId(postId);
            config = params;
            vendorListener = new RewardCloseAdListener(this, ad);
            platform = "BAI_DU";
            typeCode = 785L;
        } else if (sdkId.startsWith("LENOVO_SDK_REWARD")) {
            config = new LenovoDrawParams();
            vendorListener = new VideoCompleteAdListener(this, ad);
            platform = "LENOVO";
            typeCode = 66052L;
        } else if (sdkId.startsWith("LENOVO_SDK_PLAQUE")) {
            config = new LenovoDrawParams();
            vendorListener = new DefaultVideoAdListener(this, ad);
            platform = "LENOVO";
            typeCode = 66051L;
        } else if (sdkId.startsWith("SONG_SHU")) {
            config = new SongshuParams();
            vendorListener = new CloseVideoAdListener(this, ad);
            platform = "SONGSHU";
            typeCode = 1028L;
        } else {
            addErrorAction(ad, 0, "errortype:3", "sdkre:不支持的广告类型");
            requestNewAd(ad, 0);
            return;
        }

        config.setContext(context);
        config.setPlacementId(postId);
        // The pool key and slot the adapter pushes its bid into, and the bidder's id and price.
        config.setTitle(advId);
        config.setDescription(advId);
        config.setSummary(sdkId);
        config.setPriority(ad.getPrice());
        config.setPrice(ad.getIsBid());
        config.setNativeAd(ad);
        config.setExtraData(payload);
        config.setPlayMode(playMode);
        DebugLog.debug(TAG, advId + " 请求广告：" + sdkId + " 模式：" + playMode);
        try {
            AdSdk.getInstance().getHelper().selectAd(platform, sdkId, typeCode).dispatchAd(config, vendorListener);
        } catch (Exception e) {
            e.printStackTrace();
            addErrorAction(ad, 0, "errortype:4", "sdkre:" + e.getMessage());
            requestNewAd(ad, 0);
        }
    }

    /**
     * Notes the winner's price on its ad before it is shown, so the result report carries the
     * price it won with.
     */
    public void updatePostReduction(AdItem winner) {
        if (winner == null || !(winner.getAdObject() instanceof AdvertData)) {
            return;
        }
        AdvertData ad = (AdvertData) winner.getAdObject();
        ad.setWinPrice((int) winner.getPriority());
    }

    /**
     * Reports the outcome of a load or show. Code 1 is success; any other code is a failure, and
     * msg holds its "key:value" details. A bidder that answers also counts as a reply of its round.
     */
    public void addErrorAction(AdvertData ad, int code, String... msg) {
        if (ad == null) {
            return;
        }
        if (code == 1) {
            try {
                int price = ad.getWinPrice() == -1 ? ad.getPrice() : ad.getWinPrice();
                String name = ad.getIsBid() == 1 ? "bidding_" + ad.getAdName() : ad.getAdName();
                AdPointTracker.getInstance().reportResult(ad.getAdvId(), ad.getPostId(), name, ad.getSdkId(),
                        ad.getAdRealName(), price, ad.getAdId() + "", ad.getId() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ProgressListener listener = pendingBids.remove(ad);
            if (listener != null) {
                listener.onProgress(1, Math.max(1, ad.getRequestCount()), 0, ad.getCycleCount());
            }
        } else {
            AdvertTracker.reportFail(ad, AdvertTracker.buildExtras(ad.getAdId(), msg));
        }
    }

    /**
     * After a failed ad: a bidder counts as a failed reply of its round, so the round goes on
     * without it. A winner that fails to show ends the request with the "no video" toast.
     */
    public void requestNewAd(AdvertData ad, int code) {
        ProgressListener listener = ad == null ? null : pendingBids.remove(ad);
        if (listener != null) {
            listener.onProgress(1, Math.max(1, ad.getRequestCount()), 1, ad.getCycleCount());
            return;
        }
        onNoAd("广告加载失败:" + code);
    }

    private void onNoAd(String reason) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // GG-119 fails silently, as in BiddingAdListener.finishRound.
        if (!TextUtils.equals("GG-119", advId)) {
            ToastHelper.showShort(NO_VIDEO);
        }
        if (videoListener != null) {
            videoListener.onAdError(-1, reason);
        }
    }

    private void showLoadingDialog() {
        // GG-119 loads without the dialog.
        if (TextUtils.equals("GG-119", advId)) {
            return;
        }
        Context context = contextRef == null ? null : contextRef.get();
        if (context == null) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        PopupInfo popupInfo = new PopupInfo();
        popupInfo.dismissOnTouchOutside = false;
        LoadingPopupView popupView = new LoadingPopupView(context, R.layout.loading_center_popup);
        popupView.title = "正在加载...";
        popupView.style = LoadingPopupView.Style.ProgressBar;
        popupView.popupInfo = popupInfo;
        loadingDialog = popupView;
        try {
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the current request when its screen goes: the dialog closes, the rounds stop and the
     * context is dropped. videoListener stays, since a late SDK event still reaches it.
     */
    public void release() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (loadTask != null) {
            loadTask.release();
            loadTask = null;
        }
        pendingBids.clear();
        contextRef = new WeakReference<>(null);
    }

    /**
     * What the reward is for. The players treat every type the same; the callers' listeners grant
     * the reward.
     */
    public enum RewardTypeEnum {
        TT_JH_ZT,
        FIRST_REWARD_POP,
        CLEAN_BOOK_CACHE,
        DOWNLOAD_BOOK_REWARD,
        VOLUME_KEY_REWARD,
        RED_ENVELOPE,
        RETROACTIVE
    }
}
