/*
 * Loads and shows rewarded and interstitial ads for one ad unit at a time through a shared
 * singleton. loadAd records the unit, callback and extras, shows a loading popup unless the unit
 * is GG-119, and then either replays a cached list or asks AdRequester, which hands the list back
 * through onAdListLoaded. sortAndCacheAds orders that list, counts ads per group, builds slot
 * items, merges in the GG-558 slot's items, drops unavailable items and starts the shared
 * AdDispatcher. dispatchAd takes one ad, picks the SDK by sdkId prefix, resolves a placement id,
 * fills that platform's config and loads it with a matching listener. reportShow and onAdResult
 * forward shown and result events to the reporters.
 */
package com.sellaro.iaashow.app.ad.video;

import android.content.Context;
import android.text.TextUtils;

import ad.sdk.AdSdk;
import lib.adsdk.core.loader.AdLoader;
import com.common.libraries.log.DebugLog;
import lib.adsdk.core.platform.baidu.BaiduAdConfig;
import lib.adsdk.core.platform.gdt.GdtAdConfig;
import lib.adsdk.core.platform.gdt.RewardAdCallback;
import lib.adsdk.core.platform.lenovo.LenovoAdConfig;
import lib.adsdk.core.platform.toutiao.TtAdConfig;
import lib.adsdk.core.platform.zhongguan.ZgAdConfig;
import lib.adsdk.core.request.AdRequestInfo;
import lib.adsdk.core.slot.AdDispatcher;
import lib.adsdk.core.slot.AdSlotItem;
import lib.adsdk.core.slot.AdSlotManager;
import lib.adsdk.core.slot.AdSlotState;
import lib.adsdk.core.slot.CachedAdRequestInfo;
import lib.adsdk.core.slot.listener.AdResultReporter;
import lib.adsdk.core.slot.listener.AdSwitch;
import com.cysanor.library.dialog.core.PopupInfo;
import lib.media.ad.manager.request.AdRequester;
import lib.media.ad.manager.request.listener.AdvertSortComparator;
import lib.media.ad.manager.request.listener.BaiduRewardListener;
import lib.media.ad.manager.request.listener.GdtRewardListener;
import lib.media.ad.manager.request.listener.GroupKeyComparator;
import lib.media.ad.manager.request.listener.LenovoPlaqueListener;
import lib.media.ad.manager.request.listener.LenovoRewardListener;
import lib.media.ad.manager.request.listener.TtPlaqueListener;
import lib.media.ad.manager.request.listener.TtRewardListener;
import lib.media.ad.manager.request.listener.ZgPlaqueListener;
import lib.media.ad.manager.request.listener.ZgRewardListener;
import lib.media.ad.manager.request.report.AdReportManager;
import lib.util.base.tools.ScreenUtils;

import com.sellaro.iaashow.app.App;
import com.sellaro.iaashow.app.R;
import com.ixneren.ads.bean.AdvertData;
import com.cysanor.base.xpopup.impl.LoadingPopupView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import me.cread.jetpackmvvm.ext.download.ShareDownLoadUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The requester returns the ad list to onAdListLoaded through the AdListCallback interface. Every
 * field is public and mutable, and each loadAd overwrites unitId, callback, slotId, extra and
 * rewardType, so overlapping loads share one set of values.
 */
public class RewardVideoView implements AdRequester.AdListCallback {
    /**
     * 当前请求的广告位
     */
    public String unitId = "";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile RewardVideoView instance;
    public RewardAdCallback callback;
    /**
     * Held weakly so the singleton does not keep a Context alive; get() can return null once that
     * Context is released, and every config below reads it through this reference.
     */
    public WeakReference<Context> contextRef;
    public AdSlotItem adConfig;
    /**
     * 分组广告集合
     */
    public HashMap<String, ArrayList<AdvertData>> adCache;

    public RewardVideoView(WeakReference<Context> contextRef) {
        adCache = new HashMap<>();
        this.contextRef = contextRef;
    }

    /**
     * The first call builds the instance under the class lock. Later calls swap in a reference to
     * the new ctx, so every ad config built afterwards uses the most recent caller's Context.
     */
    public static RewardVideoView getInstance(Context ctx) {
        if (instance == null) {
            synchronized (RewardVideoView.class) {
                if (instance == null) {
                    instance = new RewardVideoView(new WeakReference<Context>(ctx));
                }
            }
        } else {
            instance.contextRef = new WeakReference<Context>(ctx);
        }
        return instance;
    }

    /**
     * Replaced with a fresh empty list on each loadAd.
     */
    public List<String> keys;

    // 广告是否请求成功
    public boolean ready = true;

    @Override
    public void onAdLoaded(AdvertData advertData) {
        DebugLog.d("RewardVideoView", advertData.toString());
    }

    @Override
    public void onAdListLoaded(ArrayList<AdvertData> ads) {
        // Any of three cases counts as a failed load: a null list, an empty list, or a list whose
        // first ad is not visible. The visibility of later ads is not checked, so [hidden,
        // visible] still fails. On failure the caller gets "请求失败" with -1 and the loading popup is
        // closed.
        if (ads == null || ads.size() == 0 || !ads.get(0).isVisiable()) {
            if (callback != null) {
                callback.onError("请求失败", -1);
            }
            if (loadingPopup != null)
                loadingPopup.dismiss();
            return;
        } else {
            adCache.put(unitId, ads);
            adCache.remove(unitId);
            // When this cached item is non-null, sortAndCacheAds builds slot items only for bid
            // ads; when it is null, it builds one for every ad.
            adConfig = AdSlotManager.get(unitId).getCachedItem();
            ready = true;
            sortAndCacheAds(ads);
        }
    }

    public String extra;

    /**
     * Stores the request context in shared fields before anything else, because onAdListLoaded,
     * sortAndCacheAds and dispatchAd read unitId, callback, extra and rewardType from these fields
     * rather than from parameters.
     */
    public void loadAd(final String unitId, final RewardTypeEnum rewardType, RewardAdCallback callback, String slotId,
            String extra) {
        this.callback = callback;
        this.unitId = unitId;
        this.slotId = slotId;
        this.extra = extra;
        this.rewardType = rewardType;
        keys = new ArrayList<>();
        // An older popup is closed and dropped before the new request starts, so a single loading
        // popup is tracked at a time.
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        loadingPopup = null;

        // This can be null if the Context passed to getInstance has been released.
        Context context = contextRef.get();
        // Unit GG-119 loads without the loading popup; every other unit gets one.
        if (!TextUtils.equals("GG-119", this.unitId)) {
            /*请稍后*/
            if (loadingPopup != null) {
                loadingPopup.dismiss();
            } else {
                PopupInfo popupInfo = new PopupInfo();
                // The popup cannot be dismissed by touching outside it; it closes only through
                // dismiss() calls in this class.
                popupInfo.dismissOnTouchOutside = Boolean.FALSE;
                LoadingPopupView popupView = new LoadingPopupView(context, R.layout.loading_center_popup);
                popupView.title = "正在加载...";
                popupView.setup();
                popupView.style = LoadingPopupView.Style.ProgressBar;
                popupView.setup();
                popupView.popupInfo = popupInfo;
                loadingPopup = popupView;
            }
            loadingPopup.show();
        }

        /*取出缓存*/
        if (adCache.get(unitId) != null) {
            onAdListLoaded(adCache.get(unitId));
        } else {
            AdRequester.requestAds(unitId, -1, this);
        }
    }

    public final void sortAndCacheAds(ArrayList<AdvertData> ads) {
        // The comparator receives this instance, so the ordering can depend on the current load's
        // state.
        Collections.sort(ads, new AdvertSortComparator(this));

        /*统计每个分组的广告数量*/
        ArrayList<Integer> idList = new ArrayList<>();
        // Counts ads per getQz() group, with group keys ordered by GroupKeyComparator. For
        // example, qz values 1, 1, 2 give idMap {1:2, 2:1} and idList [2, 1], in comparator key
        // order.
        TreeMap<Integer, Integer> idMap = new TreeMap<>(new GroupKeyComparator(this));
        for (AdvertData ad : ads) {
            Integer advid = idMap.get(ad.getQz());
            idMap.put(ad.getQz(), advid == null ? 1 : advid + 1);
        }
        for (Integer advid : idMap.keySet()) {
            idList.add(idMap.get(advid));
        }

        AdSlotState slotState = AdSlotManager.get(unitId);
        // The cycle count and loaded items are cleared before groupSizes is replaced, so the new
        // group sizes start from a fresh slot state.
        slotState.cycleCount = 0;
        slotState.loadedItems.clear();
        AdSlotManager.get(unitId).groupSizes = idList;

        ArrayList<AdSlotItem> arrayList = new ArrayList<>();
        // Bid ads always get a slot item with their price forced to 0. Non-bid ads get one only
        // when adConfig is null. For example, with a cached adConfig and ads of isBid [1, 0], a
        // single item is built, with price 0.
        for (AdvertData ad : ads) {
            /*竞价取消缓存*/
            if (adConfig == null || ad.getIsBid() == 1) {
                if (ad.getIsBid() == 1) {
                    ad.setPrice(0);
                }
                AdSlotItem config = new AdSlotItem();
                config.ad = ad;
                config.price = ad.getPrice();
                config.isBid = ad.getIsBid();
                config.timeout = ad.getTimeout();
                config.sdkId = ad.getSdkId();
                arrayList.add(config);
            }
        }
        // The dispatcher is created once and then reused by every later load. Its AdSwitch logs a
        // message and always answers false.
        if (adDispatcher == null) {
            adDispatcher = new AdDispatcher(new AdSwitch() {
                @Override
                public boolean isOpen() {
                    DebugLog.d("RewardVideoView", "当前插页广告处于关闭状态");
                    return false;
                }
            });
        }

        try {
            // Each GG-558 item's ad is retagged with the current unitId as its advId and effective
            // advId, plus GG-558 as its template id, and the same item object is appended to this
            // unit's list. Because the objects are shared, GG-558's own list sees the retagged ads
            // too. Any exception, such as an ad that is not an AdvertData, is printed and the
            // merge stops there.
            CopyOnWriteArrayList<AdSlotItem> configs = AdSlotManager.get("GG-558").items;
            if (configs != null && configs.size() != 0) {
                for (AdSlotItem configO : configs) {
                    AdvertData OAd = (AdvertData) configO.ad;
                    OAd.setAdvId(unitId);
                    OAd.setEffectiveAdvId(unitId);
                    OAd.setAdvTempdId("GG-558");
                    AdSlotManager.get(unitId).items.add(configO);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        adDispatcher.unitId = unitId;
        AdSlotState resetState = AdSlotManager.get(unitId);
        // Playback restarts from the first item, and the item count is recomputed after the GG-558
        // merge, so the count includes the merged items.
        resetState.currentIndex = 0;

        AdSlotState countState = AdSlotManager.get(unitId);
        countState.itemCount = AdSlotManager.get(unitId).countItems();

        adDispatcher.stopped = false;
        // The dispatcher gets the ad-derived list built above, while the availability filter below
        // works on AdSlotManager's items list for the unit, which is a different list.
        adDispatcher.items = arrayList;
        CopyOnWriteArrayList<AdSlotItem> list = AdSlotManager.get(adDispatcher.unitId).items;
        // A CopyOnWriteArrayList iterates over a snapshot, so removing items inside the loop
        // throws nothing and does not change which items the loop visits. An item is dropped only
        // when isAvailable returns false. If the check throws, the item stays.
        for (AdSlotItem tmp : list) {
            AdRequestInfo requestInfo = new CachedAdRequestInfo();
            requestInfo.advId = adDispatcher.unitId;
            requestInfo.positionId = tmp.positionId;
            requestInfo.priority = tmp.priority;
            requestInfo.sdkId = tmp.sdkId;
            try {
                boolean need = AdLoader.Holder.INSTANCE.isAvailable(requestInfo);
                if (!need) {
                    list.remove(tmp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The dispatcher starts only after the slot state has been reset, merged and filtered.
        adDispatcher.start();

    }

    public RewardTypeEnum rewardType;

    public void dispatchAd(AdvertData ad, Object container, int screenOrientation, AdResultReporter code) {
        // The cycle count is stamped on the ad only when a reporter is supplied.
        if (code != null) {
            AdSlotState slotState = AdSlotManager.get(unitId);
            ad.setCycleCount(slotState.cycleCount);
        }

        // The ad must belong to the current unit. An ad from an earlier load, arriving after
        // loadAd switched units, fails with "无广告". GG-558 items pass because sortAndCacheAds
        // retagged them with unitId.
        if (!TextUtils.equals(ad.getAdvId(), unitId)) {
            callback.onError("无广告", -1);
            return;
        }

        // reportShow calls report on this stored reporter, so a shown ad must have been dispatched
        // with a non-null code.
        ad.setMIAdReState(code);
        // Prefixes are tested in order and the first match wins. An sdkId matching none of them
        // falls through to the final else, which reports "无广告".
        if (ad.getSdkId().startsWith("TT_VIDEO_SDK")) {

            // The placement id is resolved in this order: the ad's sdkSenseId, then
            // AdRequester.getPlacementId, then rewardType's text at index 0. SIGN returns "" for
            // every index, so when nothing earlier supplies an id, SIGN leads into the "无广告"
            // branch.
            String placementId = ad.getSdkSenseId();
            if (TextUtils.isEmpty(placementId)) {
                placementId = AdRequester.getPlacementId(ad.getSdkId(),
                    ad.getAdvId());
            }
            if (placementId.isEmpty()) {
                placementId = rewardType.getRewardText(contextRef.get(), 0);
            }
            /*没有可用的广告位*/
            if (placementId.isEmpty()) {
                callback.onError("无广告", -1);
                if (loadingPopup != null)
                    loadingPopup.dismiss();
            } else {
                // A one-element array, which gives TtRewardListener a mutable flag it shares with
                // this call.
                boolean[] isLoadSucess = {false};
                ad.setPostId(placementId);
                TtAdConfig config = new TtAdConfig();
                config.context = contextRef.get();
                config.placementId = placementId;
                config.unitId = unitId;
                config.advId = unitId;
                config.orientation = screenOrientation;
                config.container = container;
                config.sdkId = ad.getSdkId();
                config.price = ad.getPrice();
                config.isBid = ad.getIsBid();
                config.showStyle = ad.getShowStyle();
                config.showMode = ad.getShowMode();
                config.showDuration = ad.getShowDuration();
                config.showDelay = ad.getShowDelay();
                config.showCount = ad.getShowCount();
                config.showInterval = ad.getShowInterval();
                config.advertData = ad;
                // Throws NullPointerException if the SDK instance is null. This branch has no try
                // block, so the exception reaches the caller of dispatchAd.
                Objects.requireNonNull(AdSdk.getInstance());
                AdLoader.Holder.INSTANCE.initPlatform("TT", ad.getSdkId(), 532L, true);
                AdLoader.Holder.INSTANCE.load(config, new TtRewardListener(this, ad, isLoadSucess));
            }
        } else if (ad.getSdkId().startsWith("GDT_REWARD_VIDEO_ID")) {
            // Unlike the TT branch, any exception here is turned into "请求失败" and the popup is
            // closed. An empty placement id is not rejected here, so loading goes ahead with "".
            try {
                /*广点通*/
                String placementId = ad.getSdkSenseId();
                if (TextUtils.isEmpty(placementId)) {
                    placementId = AdRequester.getPlacementId(ad.getSdkId(),
                        ad.getAdvId());
                }
                if (placementId.isEmpty()) {
                    placementId = rewardType.getRewardText(contextRef.get(), 1);
                }
                ad.setPostId(placementId);
                GdtAdConfig config = new GdtAdConfig();
                config.context = contextRef.get();
                config.placementId = placementId;
                config.rewarded = true;
                config.unitId = unitId;
                config.advId = unitId;
                config.orientation = screenOrientation;
                config.container = container;
                config.price = ad.getPrice();
                config.sdkId = ad.getSdkId();
                config.isBid = ad.getIsBid();
                config.showStyle = ad.getShowStyle();
                config.showMode = ad.getShowMode();
                config.showDuration = ad.getShowDuration();
                config.showDelay = ad.getShowDelay();
                config.showCount = ad.getShowCount();
                config.showInterval = ad.getShowInterval();
                config.advertData = ad;
                Objects.requireNonNull(AdSdk.getInstance());
                AdLoader.Holder.INSTANCE.initPlatform("GDT", ad.getSdkId(), 5L, true);
                AdLoader.Holder.INSTANCE.load(config, new GdtRewardListener(this, ad));
            } catch (Exception e) {
                callback.onError("请求失败", -1);
                if (loadingPopup != null)
                    loadingPopup.dismiss();
            }
        } else if (ad.getSdkId().startsWith("BD_SDK_REWARD_VIDEO")) {
            try {
                // This branch skips sdkSenseId: it uses getPlacementId and then a string resource.
                String placement = AdRequester.getPlacementId(ad.getSdkId(), ad.getAdvId());
                if (TextUtils.isEmpty(placement)) {
                    placement = contextRef.get().getString(R.string.mojimail_banner_ad);
                }

                HashMap<String, String> priceMap = new HashMap<>();
                try {
                    // The stored value is a comma-separated list of prices whose last element is a
                    // timestamp in seconds, kept under "BIDDING_PRICE_KEY" plus unitId. An empty
                    // or missing value leaves priceMap empty.
                    String spKV = ShareDownLoadUtil.INSTANCE.getString("BIDDING_PRICE_KEY" + unitId, "");
                    String[] prices = null;
                    if (!TextUtils.isEmpty(spKV)) {
                        String[] split = spKV.split(",");
                        String timeStamps = split[split.length - 1];
                        long currentTimeMillis = System.currentTimeMillis() / 1000;
                        try {
                            long normalTime = Long.parseLong(timeStamps);
                            // The long division truncates to whole hours before the float
                            // conversion. 89999 seconds gives 24 and is kept, while 90000 gives 25
                            // and is dropped, so prices are accepted for up to just under 25
                            // hours. A timestamp in the future gives a negative value and is also
                            // kept.
                            float timeLong = (currentTimeMillis - normalTime) / 60 / 60;
                            // 竞价价格只在 24 小时内有效
                            if (timeLong <= 24.0F) {
                                prices = split;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (prices != null) {
                        try {
                            // The first four parts map to A through D. With fewer parts, the array
                            // access throws after the earlier keys are set. For example, "10,20,T"
                            // puts A=10, B=20 and C=T, and then fails on D.
                            priceMap.put("A", prices[0]);
                            priceMap.put("B", prices[1]);
                            priceMap.put("C", prices[2]);
                            priceMap.put("D", prices[3]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                }
                ad.setPostId(placement);
                BaiduAdConfig config = new BaiduAdConfig();
                config.extra = extra;
                config.context = contextRef.get();
                config.placementId = placement;
                config.orientation = screenOrientation;
                config.container = container;
                config.advId = unitId;
                config.isBid = ad.getIsBid();
                config.price = ad.getPrice();
                config.sdkId = ad.getSdkId();
                config.advertData = ad;
                // The map may hold zero to four entries, depending on the stored value and its
                // age.
                config.biddingPrices = priceMap;
                Objects.requireNonNull(AdSdk.getInstance());
                AdLoader.Holder.INSTANCE.initPlatform("BAI_DU", ad.getSdkId(), 785L, true);
                AdLoader.Holder.INSTANCE.load(config, new BaiduRewardListener(this, ad));
            } catch (Exception e) {
                callback.onError("请求失败", -1);
                if (loadingPopup != null)
                    loadingPopup.dismiss();
            }

        } else if (ad.getSdkId().startsWith("TT_SDK_PLAQUE"
        )) {

            // If the id is still empty after the resource fallback, this branch does nothing at
            // all: no load, no callback and no popup dismissal.
            String placementId = AdRequester.getPlacementId(ad.getSdkId(),
                ad.getAdvId());
            if (placementId.isEmpty()) {
                placementId = contextRef.get().getString(R.string.vidoe_ad_id_tt_home);
            }
            if (!TextUtils.isEmpty(placementId)) {
                ad.setPostId(placementId);
                TtAdConfig config = new TtAdConfig();
                config.context = contextRef.get();
                config.orientation = screenOrientation;
                config.sdkId = ad.getSdkId();
                config.price = ad.getPrice();
                config.advertData = ad;
                // Plaque branches take advId and unitId from the ad itself. The check at the top
                // of dispatchAd makes these equal to the unitId field.
                config.advId = ad.getAdvId();
                config.placementId = placementId;
                config.isBid = ad.getIsBid();
                config.width = ScreenUtils.getScreenWidth();
                config.unitId = ad.getAdvId();
                config.isBid = ad.getIsBid();
                config.showMode = ad.getShowMode();
                config.showDuration = ad.getShowDuration();
                config.showStyle = ad.getShowStyle();
                config.showDelay = ad.getShowDelay();
                config.showCount = ad.getShowCount();
                config.showInterval = ad.getShowInterval();
                config.container = container;
                Objects.requireNonNull(AdSdk.getInstance());
                AdLoader.Holder.INSTANCE.initPlatform("TT", ad.getSdkId(), 529L, true);
                AdLoader.Holder.INSTANCE.load(config, new TtPlaqueListener(this, ad));
            }
        } else if (ad.getSdkId().startsWith("ZG_SDK_REWARD"
        )) {
            /*中广信--激励视频*/

            try {
                // Same resolution order as the TT reward branch, with a string resource as the
                // last fallback instead of rewardType. Failures are caught and reported as "请求失败".
                String placement = ad.getSdkSenseId();
                if (TextUtils.isEmpty(placement)) {
                    placement = AdRequester.getPlacementId(ad.getSdkId(), ad.getAdvId());
                }
                if (TextUtils.isEmpty(placement)) {
                    placement = contextRef.get().getString(R.string.sdk_new_vidoe_ad_id_zk_rv);
                }

                ad.setPostId(placement);
                ZgAdConfig config = new ZgAdConfig();
                config.context = contextRef.get();
                config.placementId = placement;
                config.orientation = screenOrientation;
                config.advId = unitId;
                config.container = container;
                config.price = ad.getPrice();
                config.sdkId = ad.getSdkId();
                config.isBid = ad.getIsBid();
                config.advertData = ad;
                Objects.requireNonNull(AdSdk.getInstance());
                AdLoader adManager = AdLoader.Holder.INSTANCE;
                adManager.initPlatform("ZHONG_GUAN", ad.getSdkId(), 2308L, true);
                adManager.load(config, new ZgRewardListener(this, ad));
            } catch (Exception e) {
                callback.onError("请求失败", -1);
                if (loadingPopup != null)
                    loadingPopup.dismiss();
            }
        } else if (ad.getSdkId().startsWith("ZG_SDK_PLAQUE"
        )) {
            /*中广信--插页*/

            String placement = AdRequester.getPlacementId(ad.getSdkId(),
                ad.getAdvId());
            if (TextUtils.isEmpty(placement)) {
                placement = contextRef.get().getString(R.string.sdk_new_vidoe_ad_id_zk_cp);
            }
            ad.setPostId(placement);
            ZgAdConfig config = new ZgAdConfig();
            config.context = contextRef.get();
            config.orientation = screenOrientation;
            config.sdkId = ad.getSdkId();
            config.price = ad.getPrice();
            config.advertData = ad;
            config.advId = ad.getAdvId();
            config.placementId = placement;
            config.container = container;
            config.isBid = ad.getIsBid();
            config.width = ScreenUtils.getScreenWidth();
            config.height = ScreenUtils.getScreenHeight();
            config.isBid = ad.getIsBid();
            config.showStyle = ad.getShowStyle();
            config.showMode = ad.getShowMode();
            config.showDuration = ad.getShowDuration();
            config.showDelay = ad.getShowDelay();
            config.showCount = ad.getShowCount();
            config.showInterval = ad.getShowInterval();
            Objects.requireNonNull(AdSdk.getInstance());
            AdLoader adManager = AdLoader.Holder.INSTANCE;
            adManager.initPlatform("ZHONG_GUAN", ad.getSdkId(), 2309L, true);
            adManager.load(config, new ZgPlaqueListener(this, ad));
        } else if (ad.getSdkId().startsWith("LENOVO_SDK_REWARD")) {
            /*联盟*/
            try {
                // Resolved as in the ZG reward branch; any exception reports "请求失败" and closes the
                // popup.
                String placement = ad.getSdkSenseId();
                if (TextUtils.isEmpty(placement)) {
                    placement = AdRequester.getPlacementId(ad.getSdkId(), ad.getAdvId());
                }
                if (TextUtils.isEmpty(placement)) {
                    placement = contextRef.get().getString(R.string.lenovo_rv);
                }
                ad.setPostId(placement);
                LenovoAdConfig config = new LenovoAdConfig();
                config.context = contextRef.get();
                config.placementId = placement;
                config.container = container;
                config.orientation = screenOrientation;
                config.advId = unitId;
                config.isBid = ad.getIsBid();
                config.price = ad.getPrice();
                config.sdkId = ad.getSdkId();
                config.advertData = ad;
                Objects.requireNonNull(AdSdk.getInstance());
                AdLoader.Holder.INSTANCE.initPlatform("LENOVO", ad.getSdkId(), 66052L, true);
                AdLoader.Holder.INSTANCE.load(config, new LenovoRewardListener(this, ad));
            } catch (Exception e) {
                callback.onError("请求失败", -1);
                if (loadingPopup != null)
                    loadingPopup.dismiss();
            }
        } else if (ad.getSdkId().startsWith("LENOVO_SDK_PLAQUE")) {
            /*联盟*/

            String placement = AdRequester.getPlacementId(ad.getSdkId(), ad.getAdvId());
            if (TextUtils.isEmpty(placement)) {
                placement = contextRef.get().getString(R.string.lenovo_plaque);
            }
            ad.setPostId(placement);
            LenovoAdConfig config = new LenovoAdConfig();
            config.context = contextRef.get();
            config.orientation = screenOrientation;
            config.sdkId = ad.getSdkId();
            config.price = ad.getPrice();
            config.advertData = ad;
            config.advId = ad.getAdvId();
            config.placementId = placement;
            config.container = container;
            config.isBid = ad.getIsBid();
            config.width = ScreenUtils.getScreenWidth();
            config.height = ScreenUtils.getScreenHeight();
            config.isBid = ad.getIsBid();
            config.showStyle = ad.getShowStyle();
            config.showMode = ad.getShowMode();
            config.showDuration = ad.getShowDuration();
            config.showDelay = ad.getShowDelay();
            config.showCount = ad.getShowCount();
            config.showInterval = ad.getShowInterval();
            Objects.requireNonNull(AdSdk.getInstance());
            AdLoader adManager = AdLoader.Holder.INSTANCE;
            adManager.initPlatform("LENOVO", ad.getSdkId(), 66051L, true);
            adManager.load(config, new LenovoPlaqueListener(this, ad));
        } else {
            // Reached for any sdkId with an unrecognised prefix.
            callback.onError("无广告", -1);
            if (loadingPopup != null)
                loadingPopup.dismiss();
        }
    }

    /**
     * Reports a show through the reporter stored by dispatchAd, passing 1, the ad's request count,
     * 0 and its bid flag.
     */
    public static void reportShow(RewardVideoView adlv, AdvertData ad, Object o) {
        ad.getmIAdReState().report(1, ad.getRequestCount(), 0, ad.getIsBid());
    }

    /**
     * msg must be non-null because the loop reads its length.
     */
    public static void onAdResult(RewardVideoView adlv, AdvertData ad, int code, String[] msg) {
        if (null != ad) {
            int advId = ad.getAdId();
            JSONObject adInfo = new JSONObject();
            try {
                adInfo.put("adid", String.valueOf(advId));
                for (int i = 0; i < msg.length; i++) {
                    if (null != msg[i]) {
                        // Only entries that split into exactly two parts become JSON fields. For
                        // example, "code:5" adds {"code":"5"}, while "a:b:c" splits into three
                        // parts and is skipped.
                        String[] keyValue = msg[i].split(":");
                        if (null != keyValue && 2 == keyValue.length) {
                            adInfo.put(null != keyValue[0] ? keyValue[0] : "", null != keyValue[1] ?
                            keyValue[1] : "");
                        }
                    }
                }
                if (adInfo.length() > 0) {
                    adInfo.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Code 1 is the only success value; any other code takes the failure path, which logs
            // msg[1] and so needs at least two entries.
            if (1 == code) {
                DebugLog.d("RewardVideoView", "AD_SUCCESS" + ad.getSdkId());
                App bddApp = App.instance;
                String effectiveAdvId = ad.getAdvId();
                if (effectiveAdvId.contains("_child")) {
                    effectiveAdvId.replace("_child", "");
                }
                try {
                    // A winPrice of -1 is replaced by the ad's own price before reporting.
                    if (ad.getWinPrice() == -1) {
                        ad.setWinPrice(ad.getPrice());
                    }
                    // Bid ads get the prefix "bidding_": with isBid 1 and name "X" the type is
                    // "bidding_X", and otherwise it is "X".
                    String bidingType = ad.getIsBid() == 1 ? "bidding_" + ad.getAdName() : ad.getAdName();

                    AdReportManager.getInstance().reportResult(ad.getEffectiveAdvId(), ad.getEffectivePostId(),
                        bidingType, ad.getSdkId(), ad.getAdRealName(), ad.getWinPrice(), "" + ad.getAdId(),
                        "" + ad.getId());

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // This runs even when reportResult threw, because the try block above covers only
                // that report.
                AdRequester.reportSuccess(0, ad.getEffectiveAdvId(), ad.getAdId(), ad.getId());
            } else {
                DebugLog.d("RewardVideoView", "ERROR-->>" + ad.getSdkId() + "<<<---ERROR-->>>" + msg[1].toString());
                try {
                    AdReportManager reportManager = AdReportManager.getInstance();
                    ad.getEffectivePostId();
                    ad.getSdkId();
                    Objects.requireNonNull(reportManager);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
    }

    /**
     * Created lazily by sortAndCacheAds and shared by all later loads.
     */
    public AdDispatcher adDispatcher;
    public String slotId;

    /**
     * SIGN returns "" for any index, so its text never supplies a placement id in the fallbacks
     * inside dispatchAd.
     */
    public enum RewardTypeEnum {
        SIGN {
            @Override
            public String getRewardText(Context ctx, int index) {
                return "";
            }
        };

        abstract public String getRewardText(Context ctx, int index);
    }

    /*加载中弹窗*/
    public LoadingPopupView loadingPopup;
}
