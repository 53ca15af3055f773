package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.comm.advert.manager.AdSdkManager;
import com.common.libraries.log.DebugLog;
import com.cysanor.ad.adbase.imp.AdBaseImpl;
import com.cysanor.base.xpopup.impl.LoadingPopupView;
import com.cysanor.library.dialog.core.PopupInfo;
import com.quick.ad.report.state.IAdReState;
import com.sellaro.iaashow.R;

import ad.loader.gdt.GdtAdViewConfig;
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
 * Loads and plays the reward video of an ad-free offer (slot "GG-86" and the like) and grants the
 * reward: the listeners of each vendor (RewardVideoCallback, AdTrackingListener, ...) store the
 * ad-free or listen-free minutes (shieldAdTime, from the slot's first ad) in userConfig. Slots
 * with bidding on are bid for through an {@link AdLoadTask} whose host is {@link BiddingCallback};
 * others try their ads one after another. One shared instance.
 */
public class AdLoader {

    private static final String TAG = "AdLoader";
    private static final String NO_VIDEO = "暂无小视频，请稍后再来看看吧~";

    private static volatile AdLoader instance;

    WeakReference<Context> contextRef;

    /** 当前请求的广告位 */
    public String advId = "";
    /** Hears the played video's events; none is set by default. */
    public AdListener adListener;
    /** Where the granted ad-free and listen-free time is stored. */
    public UserPrefs userConfig = UserPrefs.getInstance();
    /** Minutes granted by one video, from the slot's first ad. */
    public int shieldAdTime;
    /** Whether the slot was served by bidding; stored with the reward. */
    public boolean isBidding;
    /** 加载中弹窗 */
    public LoadingPopupView loadingDialog;
    /** Failed ads since the last one that loaded; reported with the next load. */
    public int pendingState;
    public ArrayList<String> pendingSdkIds = new ArrayList<>();
    /** The app's TT video manager, the fallback player of TT reward videos. */
    public AdSdkManager ttVideoManager;

    AdLoadTask loadTask;
    /** The slot's ads in the order they are tried, when the slot is not bid for. */
    private ArrayList<AdvertData> adList = new ArrayList<>();
    /** Bidders still loading in the current round, with the round's progress listener. */
    private final Map<AdvertData, ProgressListener> pendingBids = new HashMap<>();
    /** TT ads already handed to ttVideoManager, so a second TT failure moves on. */
    private final ArrayList<AdvertData> ttFallbacks = new ArrayList<>();

    private AdLoader(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Every call replaces the context, so the latest screen hosts the dialog and the video.
     */
    public static AdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader(context);
                }
            }
        } else if (context != null) {
            instance.contextRef = new WeakReference<>(context);
        }
        return instance;
    }

    /**
     * Plays a reward video of the slot: from the cached list when it holds a visible ad, else from
     * a new request. showLoading shows the "loading" dialog while the video loads. Shielded slots
     * (VIP, server shield) and an offline device get nothing.
     */
    public void loadAdById(boolean showLoading, String advId) {
        this.advId = advId == null ? "" : advId;
        pendingState = 0;
        pendingSdkIds.clear();
        if (TextUtils.isEmpty(this.advId) || !DeviceUtils.isOnline()
                || (AdManager.isAdShielded(this.advId) && !"GG-89".equals(this.advId))
                || AdManager.isAdBlockedByConfig(this.advId)) {
            ToastHelper.showText(NO_VIDEO);
            return;
        }
        if (showLoading) {
            showLoadingDialog();
        }
        ArrayList<AdvertData> cached = AdManager.adListCache.get(this.advId);
        if (cached != null && cached.size() > 0 && cached.get(0).isVisiable()) {
            showAdList(new ArrayList<>(cached));
        } else {
            AdManager.requestAdListWithCallback(this.advId, -1, new AdLoadCallback(this));
        }
    }

    /**
     * Starts the slot's ads: bid for when the slot's bidding is on, else tried in weight order.
     */
    public void showAdList(ArrayList<AdvertData> ads) {
        if (ads == null || ads.isEmpty() || !ads.get(0).isVisiable()) {
            dismissLoadingDialog();
            ToastHelper.showText(NO_VIDEO);
            return;
        }
        shieldAdTime = ads.get(0).getShieldAdTime();
        isBidding = AdBidManager.getPool(advId).isEnabled();
        Collections.sort(ads, new Comparator<AdvertData>() {
            @Override
            public int compare(AdvertData lhs, AdvertData rhs) {
                return rhs.getQz() - lhs.getQz();
            }
        });
        pendingBids.clear();
        ttFallbacks.clear();
        if (isBidding) {
            startBidding(ads);
        } else {
            adList = ads;
            requestAd(ads.get(0), null, 3, null);
        }
    }

    private void startBidding(ArrayList<AdvertData> ads) {
        // Group sizes in weight order: qz 5, 5, 3 gives [2, 1], one round per group.
        TreeMap<Integer, Integer> groups = new TreeMap<>(Collections.reverseOrder());
        for (AdvertData ad : ads) {
            Integer count = groups.get(ad.getQz());
            groups.put(ad.getQz(), count == null ? 1 : count + 1);
        }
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
        AdBidManager.getPool(advId).resetCycle();
        AdBidManager.getPool(advId).setPriorities(new ArrayList<>(groups.values()));
        if (loadTask == null) {
            loadTask = new AdLoadTask(new BiddingCallback(this));
        }
        loadTask.setAdId(advId);
        AdBidManager.getPool(advId).setStartIndex(0);
        AdBidManager.getPool(advId).setBatchSize(AdBidManager.getPool(advId).getCurrentPriority());
        loadTask.setAdItems(items);
        loadTask.start();
    }

    /**
     * Loads one ad through the SDK layer. Play mode 1 loads a bidder (its load report goes to
     * listener through the ad's state reporter), 2 shows a winner from its SDK object (payload),
     * 3 loads and shows at once.
     */
    public void requestAd(final AdvertData advert, Object payload, int playMode, ProgressListener listener) {
        if (advert == null) {
            return;
        }
        if (listener != null) {
            advert.setCycleCount(AdBidManager.getPool(advId).getCycleCount());
            pendingBids.put(advert, listener);
            advert.setMIAdReState(new IAdReState() {
                @Override
                public void onReState(int stateType, int stateCode, int stateValue, int stateExtra) {
                    // The first load report is the bidder's reply to its round.
                    ProgressListener progress = pendingBids.remove(advert);
                    if (progress != null) {
                        progress.onProgress(1, Math.max(1, advert.getRequestCount()), 0, advert.getCycleCount());
                    }
                }
            });
        } else {
            pendingBids.remove(advert);
            advert.setMIAdReState(null);
        }
        Context context = contextRef == null ? null : contextRef.get();
        String sdkId = advert.getSdkId() == null ? "" : advert.getSdkId();
        String postId = advert.getSdkSenseId();
        if (TextUtils.isEmpty(postId)) {
            postId = AdManager.getAdValue(sdkId, advert.getAdvId());
        }
        if (TextUtils.isEmpty(postId)) {
            postId = advert.getPostId();
        }
        if (context == null || TextUtils.isEmpty(postId)) {
            handleAdClick(advert, 0, "errortype:2", "sdkre:无可用广告位");
            loadNextAd(advert);
            return;
        }
        advert.setPostId(postId);

        AdConfig config;
        AdBaseImpl vendorListener;
        String platform;
        long typeCode;
        if (sdkId.startsWith("TT_VIDEO_SDK")) {
            ToutiaoParams params = new ToutiaoParams();
            params.setCodeId(postId);
            params.setPosId(postId);
            config = params;
            vendorListener = new RewardVideoCallback(this, advert);
            platform = "TT";
            typeCode = 532L;
        } else if (sdkId.startsWith("TT_SDK_PLAQUE")) {
            ToutiaoParams params = new ToutiaoParams();
            params.setCodeId(postId);
            params.setPosId(postId);
            config = params;
            vendorListener = new RewardAdCallback(this, advert);
            platform = "TT";
            typeCode = 529L;
        } else if (sdkId.startsWith("GDT_REWARD_VIDEO_ID")) {
            GdtAdViewConfig params = new GdtAdViewConfig();
            params.setSubtitle(postId);
            config = params;
            vendorListener = new AdTrackingListener(this, advert);
            platform = "GDT";
            typeCode = 5L;
        } else if (sdkId.startsWith("LENOVO_SDK_REWARD")) {
            config = new LenovoDrawParams();
            vendorListener = new RewardVideoTracker(this, advert);
            platform = "LENOVO";
            typeCode = 66052L;
        } else if (sdkId.startsWith("SONG_SHU")) {
            config = new SongshuParams();
            vendorListener = new RewardVideoListener(this, advert);
            platform = "SONGSHU";
            typeCode = 1028L;
        } else {
            handleAdClick(advert, 0, "errortype:3", "sdkre:不支持的广告类型");
            loadNextAd(advert);
            return;
        }
        config.setContext(context);
        config.setPlacementId(postId);
        // The pool key and slot the adapter pushes its bid into, and the bidder's id and price.
        config.setTitle(advId);
        config.setDescription(advId);
        config.setSummary(sdkId);
        config.setPriority(advert.getPrice());
        config.setPrice(advert.getIsBid());
        config.setNativeAd(advert);
        config.setExtraData(payload);
        config.setPlayMode(playMode);
        DebugLog.debug(TAG, advId + " 请求广告：" + sdkId + " 模式：" + playMode);
        try {
            AdSdk.getInstance().getHelper().selectAd(platform, sdkId, typeCode).dispatchAd(config, vendorListener);
        } catch (Exception e) {
            e.printStackTrace();
            handleAdClick(advert, 0, "errortype:4", "sdkre:" + e.getMessage());
            loadNextAd(advert);
        }
    }

    /**
     * Plays a TT reward video through the app's TT video manager, the fallback when the SDK
     * layer's TT player fails. An ad that fails there too, or a missing manager, moves on to the
     * next ad.
     */
    public void showTtVideoAd(AdvertData advert) {
        if (advert == null) {
            return;
        }
        if (ttVideoManager == null) {
            Object manager = GlobalApp.getInstance().loadAppInfo().get("com.ixretra.ttadsdk.TTVideoAdManager");
            if (manager instanceof AdSdkManager) {
                ttVideoManager = (AdSdkManager) manager;
            }
        }
        Context context = contextRef == null ? null : contextRef.get();
        if (ttVideoManager == null || ttFallbacks.contains(advert) || !(context instanceof Activity)) {
            loadNextAd(advert);
            return;
        }
        ttFallbacks.add(advert);
        AdvertTracker.reportLoad(advert, advert.getPostId(), "默认");
        ttVideoManager.loadRewardAd((Activity) context, advert.getPostId(),
                new RewardAdWrapperCallback(this, advert, new boolean[]{false}));
    }

    /**
     * After a failed ad: it is counted for the next load report, a bidder counts as a failed
     * reply of its round, and otherwise the next ad of the list is tried. With none left the
     * dialog closes with the "no video" toast.
     */
    public void loadNextAd(AdvertData advert) {
        if (advert == null) {
            return;
        }
        pendingState++;
        pendingSdkIds.add(advert.getSdkId());
        ProgressListener progress = pendingBids.remove(advert);
        if (progress != null) {
            progress.onProgress(1, Math.max(1, advert.getRequestCount()), 1, advert.getCycleCount());
            return;
        }
        int index = adList.indexOf(advert);
        if (!isBidding && index >= 0 && index + 1 < adList.size()) {
            requestAd(adList.get(index + 1), null, 3, null);
            return;
        }
        dismissLoadingDialog();
        ToastHelper.showText(NO_VIDEO);
        if (adListener != null) {
            adListener.onVideoError();
        }
    }

    /**
     * Notes the winner's price on its ad before it is shown, so the result report carries the
     * price it won with.
     */
    public void handleBidResult(AdItem winner) {
        if (winner == null || !(winner.getAdObject() instanceof AdvertData)) {
            return;
        }
        ((AdvertData) winner.getAdObject()).setWinPrice((int) winner.getPriority());
    }

    /**
     * Reports the outcome of a show. Code 1 is success; any other code is a failure, and msg
     * holds its "key:value" details.
     */
    public void handleAdClick(AdvertData advert, int code, String... msg) {
        if (advert == null) {
            return;
        }
        if (code == 1) {
            try {
                int price = advert.getWinPrice() == -1 ? advert.getPrice() : advert.getWinPrice();
                String name = advert.getIsBid() == 1 ? "bidding_" + advert.getAdName() : advert.getAdName();
                AdPointTracker.getInstance().reportResult(advert.getAdvId(), advert.getPostId(), name,
                        advert.getSdkId(), advert.getAdRealName(), price, advert.getAdId() + "", advert.getId() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            AdvertTracker.reportExposure(null, advert.getAdvId(), advert);
        } else {
            AdvertTracker.reportFail(advert, AdvertTracker.buildExtras(advert.getAdId(), msg));
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showLoadingDialog() {
        Context context = contextRef == null ? null : contextRef.get();
        if (context == null) {
            return;
        }
        dismissLoadingDialog();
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
     * Ends the current request when its screen goes: the dialog closes, the rounds stop, the TT
     * manager is released and the context dropped.
     */
    public void release() {
        dismissLoadingDialog();
        loadingDialog = null;
        if (loadTask != null) {
            loadTask.release();
            loadTask = null;
        }
        if (ttVideoManager != null) {
            ttVideoManager.destroy();
            ttVideoManager = null;
        }
        pendingBids.clear();
        ttFallbacks.clear();
        contextRef = new WeakReference<>(null);
    }

    /**
     * Events of the played reward video.
     */
    public interface AdListener {
        void onAdClose();

        void onAdLoaded();

        void onAdVideoBarClick();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onRewardVideoCached();

        void onShow();

        void onVideoComplete();

        void onVideoError();
    }
}
