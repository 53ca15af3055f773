/*
 * Static ad-slot coordinator that decides whether a slot id may be requested, fetches its ad JSON,
 * turns the JSON into AdvertData objects and hands them to callers on the main thread. Request
 * entry points check the account, the shielded-id list and the cached "ad_shield" config, then
 * either repost a still-valid cached ad through EventBusManager or call fetchAd, which sends the
 * request with CloseClickListener as its response handler. handleAdResponse parses a body in
 * single or list mode through parseAdvertInto and parseAdvertObject, then routes the result to
 * dispatchAd or dispatchAdList, which post runnables to the front of the main looper queue. All
 * state is static and shared: reused GG-31 and GG-78 ads whose expiry is request time plus
 * showTime seconds, the GG-31 list, the per-slot list cache, global list-mode and first-load
 * flags, and a lazily built main Handler and OkHttpClient. A single-thread executor with a FIFO
 * queue preloads ad files through AdPreloadTask.
 */
package com.ixneren.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixneren.ads.bean.ADBean;
import com.ixneren.ads.bean.AdConfigBean;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.bean.InitAdBean;
import com.ixneren.ads.bean.RemoveAdsRecord;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.dbservice.common.FileUtil;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.reader.util.JsonParser;
import com.ixneren.readerapi.EventBus.EventBusManager;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.ShieldData;
import com.ixneren.readerapi.network.HttpDownloader;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.ClientConfig;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.libraries.log.DebugLog;
import com.obsalio.bookreader.utils.BackgroundExecutor;
import com.cysanor.base.okutil.interceptor.HttpLoggingInterceptor;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;

import app.ad.pool.AdBidManager;
import app.base.net.http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the private constructor blocks instances, so every caller in the
 * process shares the cached ads, flags, handler and HTTP client below.
 */
public class AdManager {
    /**
     * Used as the log tag for the debug lines here and returned by getTag.
     */
    private static final String TAG = "s";
    /**
     * reportSkip passes the literal 6, which equals this constant.
     */
    public static final int REPORT_TYPE_SKIP = 6;
    public static final int REPORT_TYPE_DETAIL = 8;
    public static final int REPORT_TYPE_CLICK_MAX = 4;
    /**
     * When a parsed GG-31 or GG-78 ad has showTime 0 it gets this value, so an ad requested at T
     * ms stays valid until T + 180 * 1000 = T + 180000 ms.
     */
    private static final int DEFAULT_SHOW_TIME = 180;  //s,开屏广告默认展示时间

    /**
     * Created lazily by whichever of dispatchAd, dispatchAdList, AdPreloadTask.preload,
     * fetchSplashAd or fetchInterstitialAd needs it first, always on the main looper; the fetch
     * methods remove pending tasks only if it already exists.
     */
    private static Handler mainHandler;
    /**
     * REPORT_TYPE_FILL and REPORT_TYPE_GIVE hold the same value 3.
     */
    public static final int REPORT_TYPE_FILL = 3;
    public static final int REPORT_TYPE_GIVE = 3;


    /**
     * Built once inside enqueuePreload, which holds the class lock, and started with a single
     * DownloadWorker at creation time.
     */
    private static ExecutorService downloadExecutor;
    /**
     * Filled by enqueuePreload with AdPreloadTask objects in arrival order; created together with
     * the executor on the first accepted URL.
     */
    static LinkedBlockingQueue<AdPreloadTask> downloadQueue;
    /**
     * Cleared by handleAdResponse on the first GG-31 or GG-78 dispatch, so later responses for
     * these slots still refresh the cached ads but are not dispatched from there.
     */
    public static boolean gg31FirstLoad = true;  //全局的第一次加载广告
    public static boolean gg78FirstLoad = true;  //全局的第一次加载广告

    private AdManager() {}


    /**
     * Rebuilt from scratch on each list-mode GG-31 response and reposted through EventBusManager
     * by the request methods while useAdList is set.
     */
    public static ArrayList<AdvertData> gg31AdList;
    /**
     * Set only by parseAdvertInto for a non-list GG-31 result and set to null on errors, empty
     * bodies or a response without an advId; its validity is judged by getValidGg31Ad.
     */
    static AdvertData gg31Ad; //开机图重用对象

    /**
     * Set by parseAdvertInto whenever the response advId is GG-78, in list mode too, and cleared
     * on the same failures as gg31Ad.
     */
    static AdvertData gg78Ad; //插页广告重用

    /**
     * Obtained lazily through getAdCacheManager; read directly here only through that synchronized
     * getter.
     */
    private static ClientConfig adCacheManager;

    /**
     * Comma-separated id list; loadShieldedIds reads it from ReaderSettings only while it is
     * empty, so after setShieldAdStation the in-memory value wins.
     */
    public static String shieldAdStation;

    /**
     * Shared by fetchAd, requestRecommendAd and requestInsertAd; whichever builds it first fixes
     * the timeouts for all of them, 2000 ms each in fetchAd, or 1000 ms read/write and 2000 ms
     * connect in the other two.
     */
    static OkHttpClient httpClient;

    private static List<String> pendingAdIds = new ArrayList<>();

    /**
     * Copy-on-write so the loop in refreshShieldedIds and the contains checks see a snapshot while
     * loadShieldedIds clears and refills the list on another thread.
     */
    private static List<String> shieldedAdIds = new CopyOnWriteArrayList<>();

    /**
     * updateAdListCache only replaces entries whose key already exists, so a slot's list is cached
     * only after its key has been seeded here, by the static block or by refreshShieldedIds.
     */
    public static HashMap<String, ArrayList<AdvertData>> adListCache = new HashMap<>();//按广告位缓存的广告列表

    /**
     * Set true by every list-mode parse in handleAdResponse, whatever the slot, and reset only by
     * a non-list GG-31 parse; while true, handleAdResponse skips its AdvertTracker.logResponse
     * call for all slots.
     */
    public static boolean useAdList = false;// gg31

    /**
     * Set true by every list-mode parse and reset only by a non-list GG-30 parse; handleAdResponse
     * dispatches GG-30 as a list while it is true.
     */
    public static boolean gg30Pending = false;// GG-30 是否按列表分发

    static {
        shieldedAdIds.add("GG-23");
        shieldedAdIds.add("GG-31");
        shieldedAdIds.add("GG-30");
        shieldedAdIds.add("GG-72");
        shieldedAdIds.add("GG-78");
        shieldedAdIds.add("GG-84");
        shieldedAdIds.add("GG-86");
        shieldedAdIds.add("GG-87");
        adListCache.put("GG-119", null);
        adListCache.put("GG-117", null);
        adListCache.put("GG-86", null);
    }

    /**获取AdManager类对应的Tag
     */
    static String getTag() {
        return TAG;
    }

    /**判断该广告id是否屏蔽
     */
    public static boolean isAdShielded(String advId) {
        // Checks run in a fixed order: no account means not shielded; top-shield or VIP flags
        // shield every id; otherwise the id list is reloaded first so both later branches see the
        // current list. A shield-ad account that is new defers to shouldBlockAd, an older one is
        // always shielded, and other accounts are shielded only when the id is listed and reward
        // time is above 0, e.g. id "GG-78" with reward time 0 is shown.
        AccountData tat = GlobalApp.getInstance().getAccount();
        if (tat != null) {
            if (tat.isTopShieldAd()) {
                return true;
            } else {
                if (tat.isVip()) {
                    return true;
                } else {
                    loadShieldedIds();
                    if (tat.isShieldAd()) {
                        //新会员
                        if (tat.isNew()) {
                            return shouldBlockAd(advId);
                        }
                        return true;
                    } else {
                        long rewardTime = UserPrefs.getInstance().getRewardVideoAllTime(); //获取观看广告获得的免广告时间
                        if (shieldedAdIds.contains(advId) && rewardTime > 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    public static boolean isAdBlockedByConfig(String advId){
        // Reads the cached "ad_shield" object and shields the id when its advId data contains it;
        // with no cached object nothing is blocked here.
        ShieldData bean = (ShieldData) getAdCacheManager().getObject("ad_shield");
        if(bean != null ) {
            boolean content = bean.getData().getAdvId().contains(advId);
            if (content){
                return true;
            }else {
                return false;
            }
        }
        return false;
    }

    /**
     * Expiry is request time plus showTime seconds; for requestTime 1000000 and showTime 180 the
     * ad is valid until 1180000 ms, and reaching that exact instant already counts as expired.
     */
    public static AdvertData getValidGg31Ad() {
        if (gg31Ad != null) {
            long adExpireTime = gg31Ad.getRequestTime() + gg31Ad.getShowTime() * 1000;
            boolean adExpired = adExpireTime <= System.currentTimeMillis();
            if (!adExpired) {
                return gg31Ad;
            }
        }
        return null;
    }

    /**
     * Same expiry rule as getValidGg31Ad, applied to the reused GG-78 ad.
     */
    public static AdvertData getValidGg78Ad() {
        if (gg78Ad != null) {
            long adExpireTime = gg78Ad.getRequestTime() + gg78Ad.getShowTime() * 1000;
            boolean adExpired = adExpireTime <= System.currentTimeMillis();
            if (!adExpired) {
                return gg78Ad;
            }
        }
        return null;
    }

    /**
     * Adds the isAdShielded("GG-31") check to the expiry test, so a valid ad is still withheld
     * from a shielded account.
     */
    public static AdvertData getAvailableGg31Ad() {
        if (gg31Ad != null) {
            long adExpireTime = gg31Ad.getRequestTime() + gg31Ad.getShowTime() * 1000;
            boolean adExpired = adExpireTime <= System.currentTimeMillis();
            if (!adExpired && !isAdShielded("GG-31")) {
                return gg31Ad;
            }
        }
        return null;
    }

    /**
     * Returns the same answer as getValidGg78Ad() != null without returning the ad itself.
     */
    public static boolean hasValidGg78Ad() {
        if (gg78Ad == null) {
            return false;
        }
        return gg78Ad.getRequestTime() + gg78Ad.getShowTime() * 1000 > System.currentTimeMillis();
    }

    /**如果在线，才请求更新屏蔽广告列表信息
     */
    public static void fetchShieldConfig() {
        // Skipped entirely when offline; the response is handled by LoadMoreDetailsCallback.
        if (DeviceUtils.isOnline()) {
                HttpClient.get(UrlManager.ApiEndpoints.getShieldConfigUrl().toString())
                        .execute(new LoadMoreDetailsCallback());
        }
    }

    /**
     * Runs BannerHideClickListener on the BackgroundExecutor instance, off the calling thread.
     */
    public static void scheduleCleanup() {
        BackgroundExecutor.getInstance().execute(new BannerHideClickListener());
    }

    /**重新读取屏蔽广告id，并在列表缓存中为每个id占位
     */
    public static void refreshShieldedIds() {
        // Reloading first means the loop below uses the current list; putting null overwrites any
        // list already cached under those ids.
        loadShieldedIds();
        for (String advId : shieldedAdIds) {
            adListCache.put(advId, null);
        }
    }

    /**
     * Synchronized so concurrent first calls build a single ClientConfig instance.
     */
    static synchronized ClientConfig getAdCacheManager() {
        if (adCacheManager == null) {
            adCacheManager = ClientConfig.getInstance(GlobalApp.getInstance());
        }
        return adCacheManager;
    }

    /**读取屏蔽广告id列表，为空时使用默认列表
     */
    private static void loadShieldedIds() {
        // Settings are read only while the in-memory value is empty, so a value set by
        // setShieldAdStation is not overwritten here.
        if (TextUtils.isEmpty(shieldAdStation)) {
            shieldAdStation = ReaderSettings.getInstance().getShieldAdStation();
        }
        List<String> list = parseIdList(shieldAdStation);
        // parseIdList returns an empty list rather than null for an empty string, so this fallback
        // to the default eight ids covers a missing setting.
        if (list == null || list.size() == 0) {
            shieldedAdIds.clear();
            shieldedAdIds.add("GG-31");
            shieldedAdIds.add("GG-23");
            shieldedAdIds.add("GG-30");
            shieldedAdIds.add("GG-72");
            shieldedAdIds.add("GG-78");
            shieldedAdIds.add("GG-84");
            shieldedAdIds.add("GG-86");
            shieldedAdIds.add("GG-87");
        } else {
            shieldedAdIds.clear();
            shieldedAdIds.addAll(list);
        }
    }

    public static void setShieldAdStation(AdvertData advert) {
        // Keeps the value in memory and persists it; the list itself changes only at the next
        // loadShieldedIds call.
        shieldAdStation = advert.getShieldAdStation();
        ReaderSettings.getInstance().setShieldAdStation(shieldAdStation);
    }

    /**报告广告被点击
     */
    public static void reportClick(String advId, int sdk, int index) {
        // Action code 0 marks a click; the third and fourth arguments go to reportAdEvent
        // unchanged.
        reportAdEvent(0, advId, sdk, index);
    }

    public static List<String> parseIdList(String strings) {
        // Empty or null input yields a new empty list, which loadShieldedIds treats as "use
        // defaults".
        if (TextUtils.isEmpty(strings)) {
            return new ArrayList<>();
        }
        List<String> list = new ArrayList<>();
        try {
            // Ids are not trimmed and String.split drops trailing empty parts, so "GG-1, GG-2,"
            // gives ["GG-1", " GG-2"].
            String[] ids = strings.split(",");
            list.clear();
            for (String id : ids) {
                list.add(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String getAdAppKey(String advId) {
        // Returns "" when the config map is missing or lacks the id; otherwise the bean's app key
        // with surrounding whitespace trimmed.
        String adAppKey = "";
        Map<String, ADBean> beanMap = AdConfigManager.getInstance().getAdBeanMap();
        if (beanMap != null && beanMap.containsKey(advId)) {
            ADBean adBean = beanMap.get(advId);
            if (beanMap != null) {
                adAppKey = adBean.getAppKey().trim();
            }
        }
        return adAppKey;
    }

    /**获取初始sdk的配置信息
     */
    public static void fetchInitAdConfig() {
        if (DeviceUtils.isOnline()) {
            // Raw GET of the init config URL, only when online; WriteCommentCallback handles the
            // reply.
            HttpClient.getRaw(UrlManager.getInitAdConfigUrl()).execute(new WriteCommentCallback());
        }
    }
    /**
     * GG-31 and GG-78 only drop their reused ad, while every other id gets an invisible error
     * AdvertData dispatched with a null callback; all cases are logged with the error flag set.
     */
    private static void handleAdError(String advId) {
        if ("GG-31".equals(advId)) {
            gg31Ad = null;
        } else if ("GG-78".equals(advId)) {
            gg78Ad = null;
        } else {
            AdvertData advert = new AdvertData();
            advert.setAdvId(advId);
            advert.setVisiable(false);
            advert.setError(true);
            dispatchAd(advert, null);
        }
        AdvertTracker.logResponse(advId, (AdvertData) null, true);
    }

    /**对于广告id，读取最新的广告屏蔽信息
     */
    private static boolean shouldBlockAd(String gg) {
        // Only listed ids can escape blocking: for those, with a cached record whose
        // current-chapter removal is off, the "shield_ads" string decides, and only the exact
        // value "true" blocks. Unlisted ids, a missing record or removal turned on all return
        // true.
        if (shieldedAdIds.contains(gg)) {
            RemoveAdsRecord removeRead = (RemoveAdsRecord) getAdCacheManager().getObject("remove_read_count");
            if (removeRead != null && !removeRead.isRemoveCurrentChapterAd()) {
                String show = getAdCacheManager().getString("shield_ads");
                if (!TextUtils.isEmpty(show) && show.equals("true")) {
                    return true;
                }
                return false;
            }
        }
        return true;
    }
    /**
     * Package-private entry for failure paths; it just runs handleAdError for the id.
     */
    static void onAdFailed(String advId) {
        handleAdError(advId);
    }
    public static void requestAd(String advId) {
        // adFormat -1 is passed on unchanged through requestAdById into the request URL.
        requestAdById(advId, -1);
    }

    public static void reportSkip(String advId, int sdk, int index) {
        // Action code 6, matching REPORT_TYPE_SKIP.
        reportAdEvent(6, advId, sdk, index);
    }
    public static void requestAdById(String advId, int adFormat) {
        requestAdWithCallback(advId, adFormat, null);
    }

    /**
     * Requests nothing when the id is empty or the device offline. A shielded id stops here unless
     * it is GG-89, and shielded GG-1 still gets a recommend request with no callback. A valid
     * cached GG-31 ad, a non-empty GG-31 list in list mode or a valid cached GG-78 ad is reposted
     * through EventBusManager and the callback is not called; anything else goes to fetchAd with
     * isBid 0.
     */
    public static void requestAdWithCallback(final String advId, int adFormat,
                                             final AdvertCallback callback) {
        if (TextUtils.isEmpty(advId) || !DeviceUtils.isOnline()) {
            return;
        }
        if (isAdShielded(advId) && !advId.equals("GG-89")) {
            DebugLog.debug(TAG, "adv shielding");
            if (advId.equals("GG-1")) {
                requestRecommendAd(advId, adFormat, null);
            }
            return;
        }
        if(isAdBlockedByConfig(advId)) {
            return;
        }

        if ("GG-31".equals(advId) && getValidGg31Ad() != null) {
            EventBusManager.getInstance().post(gg31Ad);
        } else if ("GG-31".equals(advId) && useAdList && gg31AdList != null && gg31AdList.size() != 0) {
            EventBusManager.getInstance().post(gg31AdList);
        } else if ("GG-78".equals(advId) && getValidGg78Ad() != null) {
            EventBusManager.getInstance().post(gg78Ad);
        } else {
            fetchAd(advId, adFormat, callback, 0);
        }
    }

    /**从服务器获取广告配置，成功时更新广告配置管理器
     */
    public static void fetchAdConfigFromServer() {
        // The URL is the endpoint's domain followed by its request address with the extra
        // parameters added by UrlManager.
        HttpClient.getRaw(UrlManager.ApiEndpoints.getAdConfigEndpoint().getDomainName()
        + UrlManager.getUrlForMoreParams(UrlManager.ApiEndpoints.getAdConfigEndpoint().getRequestAddress()))
                .execute(new JsonCallback<AdConfigBean>() {

                    @Override
                    public void onSuccess(Response<AdConfigBean> response) {
                        AdConfigBean adConfigBean = response.body();
                        if (adConfigBean != null) {
                            // Only a response with code 0 replaces the AdConfigManager
                            // configuration; any other code leaves the previous config in place.
                            if (adConfigBean.getCode() == 0) {
                                AdConfigManager.getInstance().updateConfig(adConfigBean);
                            }
                        }
                    }
                });
    }

    /**
     * Returns the cached GG-31 ad if still valid and, in the same call, starts a refresh: with
     * forceWait it schedules showGg31Task one second later, otherwise it calls fetchAd at once.
     * The return value is captured before the refresh, so the caller gets the earlier ad, or null.
     */
    public static AdvertData fetchSplashAd(boolean forceWait) {
        if (isAdShielded("GG-31")) {
            return null;
        }
        if(isAdBlockedByConfig("GG-31")) {
            return null;
        }
        AdvertData ad = gg31Ad != null && gg31Ad.getRequestTime() + gg31Ad.getShowTime() * 1000 > System.currentTimeMillis()
                ? gg31Ad : null;
        if (mainHandler != null) {
            // Dropping any pending task first means repeated calls within a second leave one
            // scheduled run.
            mainHandler.removeCallbacks(showGg31Task);
        }
        if (forceWait) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.postDelayed(showGg31Task, 1000);
        } else {
            fetchAd("GG-31", -1, null, 0);
        }
        return ad;
    }

    /**
     * One preload job: a URL plus an optional callback; preload runs on the download thread and
     * reports back on the main thread.
     */
    static class AdPreloadTask {
        String adUrl;
        PreloadCallback callback;

        public AdPreloadTask(String adUrl, PreloadCallback callback) {
            this.adUrl = adUrl;
            this.callback = callback;
        }

        public void preload() {
            boolean result = false;

            try {
                    if (FileUtil.exists(GlobalConstants.AD_CACHE_DIR + "/" + adUrl
                            .substring(adUrl.lastIndexOf("/") + 1))) {
                        result = true;
                    } else if (DeviceUtils.isOnline()) {
                        result = HttpDownloader.download(adUrl);
                    }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block posts the result even after an exception, in which case result
                // is still false; AdPageHost receives this task and the result on the main thread.
                if (callback != null) {
                    if (mainHandler == null) {
                        mainHandler = new Handler(Looper.getMainLooper());
                    }
                    mainHandler.post(new AdPageHost(this, result));
                }
            }
        }
    }

    /**
     * Same gate and cache order as requestAdWithCallback, except that the GG-31 list is reposted
     * even when empty; the list callback reaches fetchAd as a plain AdvertCallback.
     */
    public static void requestAdListWithCallback(final String advId, int adFormat, final AdvertListCallback callback) {
        if (TextUtils.isEmpty(advId) || !DeviceUtils.isOnline()) {
            return;
        }
        if (isAdShielded(advId) && !advId.equals("GG-89")) {
            DebugLog.debug(TAG, "adv shielding");
            if (advId.equals("GG-1")) {
                requestRecommendAd(advId, adFormat, null);
            }
            return;
        }
        if(isAdBlockedByConfig(advId)) {
            return;
        }
        if ("GG-31".equals(advId) && getValidGg31Ad() != null) {
            EventBusManager.getInstance().post(gg31Ad);
        } else if ("GG-31".equals(advId) && useAdList && gg31AdList != null) {
            EventBusManager.getInstance().post(gg31AdList);
        } else if ("GG-78".equals(advId) && getValidGg78Ad() != null) {
            EventBusManager.getInstance().post(gg78Ad);
        }
        else
        {
            fetchAd(advId, adFormat, callback, 0);
        }

    }
    /**
     * Parses one response body for advId and routes it to the right dispatch method; callback may
     * be null.
     */
    static void handleAdResponse(String advId, String response, AdvertCallback callback) {
        String advRealId = advId;
        // Ids that are tags of the GG-31 bid pool are handled as GG-31, so parsing, caching and
        // dispatch below all use advRealId; a failed lookup keeps the original id.
        try{
            List<String> ids = AdBidManager.getPool("GG-31").getTags();
            if(ids.contains(advId)){
                advRealId = "GG-31";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Placeholder result: invisible and not an error. It is dispatched as-is when the body is
        // empty, unparseable or carries no advId.
        AdvertData advert = new AdvertData();
        advert.setAdvId(advRealId);
        advert.setVisiable(false);
        advert.setError(false);
        ArrayList<AdvertData> advertDataArrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject resultObject = new JSONObject(response);
                AdvertTracker.logResponseStatus(advRealId, "请求广告", false);
                // 竞价关闭或列表类广告位按adList解析
                boolean parseList = AdBidManager.getPool(advRealId) != null
                        && !AdBidManager.getPool(advRealId).isEnabled();
                if (TextUtils.equals(advRealId, "GG-112")
                        || TextUtils.equals(advRealId, "GG-113")
                        || TextUtils.equals(advRealId, "GG-120")
                        || TextUtils.equals(advRealId, "GG-117")
                        || TextUtils.equals(advRealId, "GG-86")
                        || TextUtils.equals(advRealId, "GG-119")) {
                    parseList = true;
                }
                // Single mode resets the list flag only for GG-31 and the pending flag only for
                // GG-30; parseAdvertInto receives the current useAdList value as its list flag.
                if (!parseList) {
                    if ("GG-31".equals(advRealId)) {
                        useAdList = false;
                    }
                    if ("GG-30".equals(advRealId)) {
                        gg30Pending = false;
                    }
                    parseAdvertInto(resultObject, advert, advRealId, useAdList, 0,0);
                } else {
                    // Both flags are global, so a list response for any slot turns on list
                    // handling for GG-31 and GG-30 too.
                    useAdList = true;
                    gg30Pending = true;
                    String adConfig = JsonParser.getString(resultObject, "adConfig");
                    String adList = JsonParser.getString(resultObject, "adList");
                    String coinTime = "";
                    String dat = "";
                    String dai = "";
                    String iaBgImg = "";
                    int priorityCacheAd = 0;
                    int iaTime = 0;
                    int dast = 0;
                    int styleNum1 = 0;
                    int daic = 0;
                    int coinTimes = 0;
                    int coinNum = 0;
                    int coinJumpTime = 0;
                    int jumpLayer = 0;
                    // A response without adConfig turns bidding on for this slot's pool.
                    if (TextUtils.isEmpty(adConfig)) {
                        AdBidManager.getPool(advRealId).setEnabled(true);
                    } else {
                        JSONObject config = new JSONObject(adConfig);
                        // A switch value of 1 turns bidding off; GG-31 reads adBidSwitch and every
                        // other slot reads adBidSwitchNew.
                        JsonParser.getInt(config, "adBidSize");
                        int adBidSwitch = JsonParser.getInt(config, "adBidSwitch");
                        int adBidSwitchNew = JsonParser.getInt(config, "adBidSwitchNew");
                        int adCacheExp = JsonParser.getInt(config, "adCacheExp");
                        int sdkTimeout = JsonParser.getInt(config, "sdkTimeout");
                        iaTime = JsonParser.getInt(config, "iaTime");
                        iaBgImg = JsonParser.getString(config, "iaBgImg");
                        coinTime = JsonParser.getString(config, "coin_time");
                        coinNum = JsonParser.getInt(config, "coin_num");
                        coinTimes = JsonParser.getInt(config, "coin_times");
                        coinJumpTime = JsonParser.getInt(config, "coin_jump_time");
                        advert.setCoinTime(JsonParser.getString(config, "coin_time"));
                        advert.setCoinNum(JsonParser.getInt(config, "coin_num"));
                        advert.setCoinTimes(JsonParser.getInt(config, "coin_times"));
                        advert.setCoinJumpTime(JsonParser.getInt(config, "coin_jump_time"));
                        if (advRealId.equals("GG-31")) {
                            AdBidManager.getPool(advRealId).setEnabled(adBidSwitch != 1);
                        } else {
                            AdBidManager.getPool(advRealId).setEnabled(adBidSwitchNew != 1);
                        }
                        styleNum1 = JsonParser.getInt(config, "styleNum1");
                        jumpLayer = JsonParser.getInt(config, "jumpLayer");
                        priorityCacheAd = JsonParser.getInt(config, "priorityCacheAd");
                        // Expiry and request interval are applied in their own try, so a failure
                        // here skips only these two settings and not the fields read after them.
                        try {
                            AdBidManager.getPool(advRealId).setExpiryMillis((long) adCacheExp);
                            AdBidManager.getPool(advRealId).setRequestInterval(sdkTimeout);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dai = JsonParser.getString(config, "dai");
                        dat = JsonParser.getString(config, "dat");
                        dast = JsonParser.getInt(config, "dast");
                        daic = JsonParser.getInt(config, "daic");
                    }
                    if (!TextUtils.isEmpty(adList)) {
                        JSONArray array = new JSONArray(adList);
                        if ("GG-31".equals(advRealId)) {
                            gg31AdList = new ArrayList<>();
                        }
                        // Each array item gets a fresh AdvertData preloaded with the shared config
                        // values, then parseAdvertInto overwrites with per-item fields; after the
                        // loop advert refers to the last item.
                        for (int index = 0; index < array.length(); index++) {
                            advert = new AdvertData();
                            advert.setAdvId(advRealId);
                            advert.setVisiable(false);
                            advert.setIaBgImg(iaBgImg);
                            advert.setIaTime(iaTime);
                            advert.setError(false);
                            advert.setDai(dai);
                            advert.setDat(dat);
                            advert.setDast(dast);
                            advert.setDaic(daic);
                            advert.setCoinTime(coinTime);
                            advert.setCoinNum(coinNum);
                            advert.setCoinTimes(coinTimes);
                            advert.setCoinJumpTime(coinJumpTime);
                            advert.setNewInsertAdViewNumber(styleNum1);
                            advert.setJumpLayer(jumpLayer);
                            advert.setPriorityCacheAd(priorityCacheAd);
                            parseAdvertInto(array.getJSONObject(index), advert, advRealId, useAdList, styleNum1, jumpLayer);
                            if ("GG-31".equals(advRealId)) {
                                try {
                                    gg31AdList.add(advert);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            advertDataArrayList.add(advert);
                        }
                    }
                }
            } catch (JSONException e) {
                advert.setVisiable(false);
                e.printStackTrace();
                if ("GG-31".equals(advRealId)) {
                    gg31Ad = null;
                } else if ("GG-78".equals(advRealId)) {
                    gg78Ad = null;
                }
            }
        } else {
            // An empty body also drops the reused ad for GG-31 or GG-78 and dispatches the
            // invisible placeholder.
            if ("GG-31".equals(advRealId)) {
                gg31Ad = null;
            } else if ("GG-78".equals(advRealId)) {
                gg78Ad = null;
            }
            advert.setVisiable(false);
            AdvertTracker.logResponseStatus(advRealId, "请求数据为空", false);
        }
        // For these three slots the cached list is replaced even when it is empty, so a failed
        // request clears the previous list.
        if (TextUtils.equals(advRealId, "GG-117")
                || TextUtils.equals(advRealId, "GG-86")
                || TextUtils.equals(advRealId, "GG-119")) {
            updateAdListCache(advRealId, advertDataArrayList);
        }
        // GG-31 and GG-78 are dispatched only on their first load; GG-31 in list mode dispatches
        // the global gg31AdList rather than the local list.
        if ("GG-31".equals(advRealId) || "GG-78".equals(advRealId)) {
            if (!useAdList && "GG-31".equals(advRealId) && true == gg31FirstLoad) {
                gg31FirstLoad = false;
                dispatchAd(advert, callback);
            } else if (useAdList && "GG-31".equals(advRealId) && true == gg31FirstLoad) {
                gg31FirstLoad = false;
                dispatchAdList(gg31AdList, callback);
            }
            if ("GG-78".equals(advRealId) && true == gg78FirstLoad) {
                gg78FirstLoad = false;
                dispatchAd(advert, callback);
            }

        } else if ("GG-30".equals(advRealId) && gg30Pending) {
            dispatchAdList(advertDataArrayList, callback);

        } else {
            // Slots parsed as lists by id are dispatched as lists; every other slot gets the
            // single advert, which is the last list item if a pool-driven list parse ran.
            if ("GG-112".equals(advRealId)
                    || "GG-113".equals(advRealId)
                    || "GG-120".equals(advRealId)) {
                dispatchAdList(advertDataArrayList, callback);
            } else if (TextUtils.equals(advRealId, "GG-117")
                    || TextUtils.equals(advRealId, "GG-86")
                    || TextUtils.equals(advRealId, "GG-119")) {
                dispatchAdList(advertDataArrayList, callback);
            } else {
                dispatchAd(advert, callback);

            }
        }

        // Logged under the response's own advId, the one stored as advRealId by parseAdvertInto.
        if (!useAdList) {
            AdvertTracker.logResponse(advert.getAdvRealId(), advert, false);
        }

    }

    /**判断是否需要进行广告请求，如果可以请求，则进行广告请求
     */
    public static void requestIfAllowed(String advId, AdvertCallback callback) {
        // Unlike requestAdWithCallback it skips the config block and the cached-ad reposts, and
        // calls fetchAd directly with format -1 and isBid 0.
        if (isAdShielded(advId)  || TextUtils.isEmpty(advId) || !DeviceUtils.isOnline()) {
            return;
        }
        fetchAd(advId, -1, callback, 0);
    }

    /**请求广告数据并交由回调处理
     */
    synchronized public static void fetchAd(String advId, int adFormat,
                                            final AdvertCallback callback, int isBid) {
        DebugLog.info("阅读器底通广告","开始分发请求=="+advId);
        String url = UrlManager.getAdvertUrl(advId, adFormat, isBid);
        DebugLog.debug(TAG, "getAd: " + url);
        if (httpClient == null) {
            // All three timeouts are 2000 ms, but only if this method builds the shared client
            // first.
            final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.readTimeout(2000L, TimeUnit.MILLISECONDS);
            httpClientBuilder.writeTimeout(2000L, TimeUnit.MILLISECONDS);
            httpClientBuilder.connectTimeout(2000L, TimeUnit.MILLISECONDS);
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("GlobalHttp");
            loggingInterceptor.setPrintLevel(DebugLog.DEBUG
                    ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            loggingInterceptor.setLogLevel(Level.INFO);
            httpClientBuilder.addInterceptor(loggingInterceptor);
            httpClient = httpClientBuilder.build();
        }
        // Registers the shared client under advId before the request.
        HttpClient.setClient(httpClient, advId);
        AdvertTracker.logRequest(advId);
        HttpClient.get(url)
                .client(httpClient)
                .tag(advId)
                .execute(new CloseClickListener(advId, callback));
    }

    /**解析对应的广告数据
     */
    private static void parseAdvertInto(JSONObject json, AdvertData advert, String advId, boolean isList,
                                        final int newInsertAdViewNumber, final int jumpLayer) throws JSONException {
        // A response without an advId leaves the advert as the caller built it and only drops the
        // reused ad for the slot; the tracking report at the end still runs.
        String result = JsonParser.getString(json, "advId");
        if (TextUtils.isEmpty(result)) {
            if ("GG-31".equals(advId)) {

                gg31Ad = null;
            } else if ("GG-78".equals(advId)) {

                gg78Ad = null;

            }

        } else {
            advert.setVisiable(true);
            // The response advId is kept as advRealId below, while advId is later overwritten with
            // the requesting slot id, so getAdvId returns the slot.
            advert.setAdvId(result);
            advert.setSdkId(JsonParser.getString(json, "sdkId"));
            advert.setAdId(JsonParser.getInt(json, "adId"));
            advert.setId(JsonParser.getInt(json, "id"));

            // If any non-empty key of the init SDK map is a substring of sdkId and that entry's
            // enabled value is not 1, parsing stops here: the advert stays visible with only four
            // fields set, and no tracking report is sent.
            Map<String, InitAdBean> beanMap = AdConfigManager.getInstance().getInitAdBeanMap();
            if (beanMap != null && !beanMap.isEmpty()) {
                for (String key : beanMap.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        if (advert.getSdkId().contains(key)) {
                            if (beanMap.get(key).getEnabled() != 1) {
                                return;
                            }
                        }
                    }
                }
            }

            ArrayList<AdvertData> adChildList = new ArrayList<>();
            String adChildListStr = JsonParser.getString(json, "adChildList");
            // The literal "{}" counts as no children; if one child fails, children parsed before
            // it are kept.
            if (!TextUtils.isEmpty(adChildListStr) && !TextUtils.equals("{}", adChildListStr)) {
                try {
                    JSONArray arr = new JSONArray(adChildListStr);
                    for (int j = 0; j < arr.length(); j++) {
                        JSONObject obj = arr.getJSONObject(j);
                        AdvertData adChild = parseAdvertObject(obj);
                        // Children get the list-level style number and jump layer from the caller,
                        // which are 0 in single mode.
                        adChild.setNewInsertAdViewNumber(newInsertAdViewNumber);
                        adChild.setJumpLayer(jumpLayer);
                        adChildList.add(adChild);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            advert.setAdChildList(adChildList);
            advert.setAdName(JsonParser.getString(json, "adname"));
            advert.setAdText(JsonParser.getString(json, "adtext"));
            advert.setUpanddown(JsonParser.getInt(json, "upanddown"));
            advert.setAntimisoperation(JsonParser.getInt(json, "antimisoperation"));
            advert.setPopupdesc(JsonParser.getString(json, "popupdesc"));
            advert.setShieldAdStation(JsonParser.getString(json, "shieldAdStation"));
            advert.setJlvideoAdRate(JsonParser.getInt(json, "jlvideoAdRate"));
            advert.setChapterEnd(JsonParser.getInt(json, "chapterEnd"));
            advert.setInset(JsonParser.getInt(json, "inset"));
            advert.setPrice(JsonParser.getInt(json, "price"));
            advert.setAdUrlType(JsonParser.getInt(json, "adurltype"));
            advert.setAdType(JsonParser.getInt(json, "adtype"));
            advert.setIconUrl(JsonParser.getString(json, "iconUrl"));
            advert.setImageUrl(JsonParser.getString(json, "imageUrl"));
            advert.setMaxClick(JsonParser.getInt(json, "limitClick"));
            advert.setQuoteUrl(JsonParser.getString(json, "quoteUrl"));
            advert.setShowChapterCount(JsonParser.getInt(json, "showChapterCount"));
            advert.setShowTime(JsonParser.getInt(json, "showTime"));
            advert.setCyynum(JsonParser.getInt(json, "cyynum"));
            advert.setVideoAdRate(JsonParser.getInt(json, "videoAdRate"));
            advert.setQz(JsonParser.getInt(json, "qz"));
            advert.setIsBid(JsonParser.getInt(json, "isBid"));
            advert.setAdvRealId(JsonParser.getString(json, "advId"));
            advert.setSdkSenseId(JsonParser.getString(json, "sdkSenseId"));
            advert.setAdvId(advId);
            advert.setVideoAdSet(JsonParser.getInt(json, "videoAdSet"));
            advert.setShieldAdTime(JsonParser.getInt(json, "shieldAdTime"));
            advert.setNetState(JsonParser.getInt(json, "netState"));
            advert.setAdStatus(JsonParser.getInt(json, "adStatus"));
            advert.setCarouselTime(JsonParser.getInt(json, "lbtime"));
            advert.setBookLocation(JsonParser.getInt(json, "bookLocation"));
            advert.setGuideBt(JsonParser.getInt(json, "guideBt"));
            advert.setBottom(JsonParser.getInt(json, "bottom"));

            advert.setImgUrl(JsonParser.getString(json, "imgUrl"));
            advert.setRegStartTime(JsonParser.getInt(json, "regStartTime"));
            advert.setRegEndTime(JsonParser.getInt(json, "regEndTime"));
            advert.setAcr(JsonParser.getInt(json, "acr"));
            advert.setAcs(JsonParser.getInt(json, "acs"));
            advert.setFlh(JsonParser.getInt(json, "flh"));
            advert.setTimeout(JsonParser.getInt(json, "timeout"));
            advert.setAdCount(JsonParser.getInt(json, "adCount"));
            advert.setAdCacheTime(JsonParser.getInt(json, "adCacheTime"));
            advert.setClickMaxCount(JsonParser.getInt(json, "clickMaxCount"));
            advert.setClickPrize(JsonParser.getInt(json, "clickPrize"));
            advert.setClickText(JsonParser.getString(json, "clickText"));


            advert.setBss(JsonParser.getInt(json, "bss"));
            advert.setBfs(JsonParser.getInt(json, "bfs"));
            advert.setBsmin(JsonParser.getInt(json, "bsmin"));
            advert.setBsmax(JsonParser.getInt(json, "bsmax"));
            advert.setBfmin(JsonParser.getInt(json, "bfmin"));
            advert.setBfmax(JsonParser.getInt(json, "bfmax"));
            advert.setQzsr(JsonParser.getInt(json, "qzsr"));
            advert.setQzss(JsonParser.getInt(json, "qzss"));
            advert.setQzssc(JsonParser.getInt(json, "qzssc"));
            advert.setQzst(JsonParser.getInt(json, "qzst"));
            advert.setIvcs(JsonParser.getInt(json, "ivcs"));
            advert.setShakeSwitch(JsonParser.getInt(json, "shakeSwitch"));
            advert.setRequestSdkNumber(JsonParser.getInt(json, "singleReqNum"));
            advert.setRequestSdkTimeCycle(JsonParser.getInt(json, "srft"));
            String adConfig = JsonParser.getString(json, "adConfig");
            String iaBgImg = "";
            int iaTime = 0;

            // With adConfig present the image and time come from it, otherwise from the ad object
            // itself; only GG-31 and GG-30 change bid-pool settings here.
            if (!TextUtils.isEmpty(adConfig)) {
                if (!TextUtils.isEmpty(adConfig)) {
                    JSONObject config = new JSONObject(adConfig);
                    int adBidSwitch = JsonParser.getInt(config, "adBidSwitch");
                    int adBidSwitchNew = JsonParser.getInt(config, "adBidSwitchNew");
                    int adCacheExp = JsonParser.getInt(config, "adCacheExp");
                    int sdkTimeout = JsonParser.getInt(config, "sdkTimeout");
                    iaBgImg = JsonParser.getString(config, "iaBgImg");
                    iaTime = JsonParser.getInt(config, "iaTime");
                    if (advId.equals("GG-31")) {
                        AdBidManager.getPool(advId).setEnabled(adBidSwitch != 1);
                        AdBidManager.getPool(advId).setExpiryMillis((long) adCacheExp);
                        AdBidManager.getPool(advId).setRequestInterval(sdkTimeout);
                    } else if (advId.equals("GG-30")) {
                        AdBidManager.getPool(advId).setEnabled(adBidSwitchNew != 1);
                    }
                    advert.setDai(JsonParser.getString(config, "dai"));
                    advert.setDat(JsonParser.getString(config, "dat"));
                    advert.setDast(JsonParser.getInt(config, "dast"));
                    advert.setDaic(JsonParser.getInt(config, "daic"));
                    advert.setCoinTime(JsonParser.getString(config, "coin_time"));
                    advert.setCoinNum(JsonParser.getInt(config, "coin_num"));
                    advert.setCoinTimes(JsonParser.getInt(config, "coin_times"));
                    advert.setCoinJumpTime(JsonParser.getInt(config, "coin_jump_time"));
                }
            } else {
                iaBgImg = JsonParser.getString(json, "iaBgImg");
                iaTime = JsonParser.getInt(json, "iaTime");
            }
            advert.setIaTime(iaTime);
            // An empty image value keeps whatever the caller set, so list items keep the shared
            // adConfig image.
            if (!TextUtils.isEmpty(iaBgImg)) {
                advert.setIaBgImg(iaBgImg);
            }

            int singleClickNum = JsonParser.getInt(json, "singleClickNum");
            int totalClickNum = JsonParser.getInt(json, "totalClickNum");
            int dayTotalClickNum = JsonParser.getInt(json, "dayTotalClickNum");
            // Any positive count sets the flag: single 0, total 5, day 0 gives limitClick true;
            // all three 0 gives false.
            advert.setLimitClick(singleClickNum > 0 || totalClickNum > 0 || dayTotalClickNum > 0);
            int singleExposureNum = JsonParser.getInt(json, "singleExposureNum");
            int totalExposureNum = JsonParser.getInt(json, "totalExposureNum");
            int dayTotalExposureNum = JsonParser.getInt(json, "dayTotalExposureNum");
            advert.setLimitShow(singleExposureNum > 0 || totalExposureNum > 0 || dayTotalExposureNum > 0);
            // The request time set here is the base of the expiry check in the getValid methods.
            advert.setRequestTime(System.currentTimeMillis());
            // Caching compares the response's advId, not the slot id; GG-31 is cached only outside
            // list mode, GG-78 in both.
            if ("GG-31".equals(result) && !isList) {
                gg31Ad = advert;
                if (gg31Ad.getShowTime() == 0) {
                    gg31Ad.setShowTime(DEFAULT_SHOW_TIME);
                }
            } else if ("GG-78".equals(result)) {
                gg78Ad = advert;
                if (gg78Ad.getShowTime() == 0) {
                    gg78Ad.setShowTime(DEFAULT_SHOW_TIME);
                }
            }

        }
        // Reported under the slot id with the parsed name and SDK id.
        AdPointTracker.getInstance().report("成功", advId, "",advert.getAdName(),advert.getSdkId(),advert.getAdRealName());
    }

    /**
     * Builds the shared client with 1000 ms read/write and 2000 ms connect if no other path built
     * it first; the reply goes to RecommendAdCallback.
     */
    private static synchronized void requestRecommendAd(String advId, int adFormat, final AdvertCallback callback) {
        if (httpClient == null) {
            final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.readTimeout(1000L, TimeUnit.MILLISECONDS);
            httpClientBuilder.writeTimeout(1000L, TimeUnit.MILLISECONDS);
            httpClientBuilder.connectTimeout(2000L, TimeUnit.MILLISECONDS);
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("GlobalHttp");
            loggingInterceptor.setPrintLevel(DebugLog.DEBUG
                    ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            loggingInterceptor.setLogLevel(Level.INFO);
            httpClientBuilder.addInterceptor(loggingInterceptor);
            httpClient = httpClientBuilder.build();
        }
        HttpClient.setClient(httpClient, advId);
        String url = UrlManager.getDefaultRecommendUrl(advId, adFormat);
        DebugLog.debug(TAG, "getAd: " + url);
        AdvertTracker.logRequest(advId);
        HttpClient.get(url)
                .client(httpClient)
                .tag(advId)
                .execute(new RecommendAdCallback(advId, callback));
    }

    /**广告页面分发,包括广告显示，和预加载逻辑的处理
     */
    static void dispatchAd(AdvertData advert, AdvertCallback callback) {
        // postAtFrontOfQueue makes the AdLoadTaskCallback run ahead of messages already waiting on
        // the main looper.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postAtFrontOfQueue(new AdLoadTaskCallback(callback, advert));
    }

    /**上报广告曝光
     */
    public static void reportImpression(String advId, int adFormat, int index) {
        // Action code 1; adFormat and index are passed to reportAdEvent unchanged.
        reportAdEvent(1, advId, adFormat, index);
    }

    /**
     * Not synchronized, unlike fetchAd. The request URL, client key and tag use the given advId,
     * while BannerLoadCallback also receives gg, which is "GG-31" when the id is a tag of the
     * GG-31 bid pool.
     */
    public static void requestInsertAd(final String advId, final int adFormat, int isBid, final AdvertCallback callback) {
        DebugLog.info("插页广告请求","开始分发请求=="+advId);
        if (isAdShielded(advId)) {
            return;
        }
        if(isAdBlockedByConfig(advId)) {
            return;
        }
        if (httpClient == null) {
            final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.readTimeout(1000L, TimeUnit.MILLISECONDS);
            httpClientBuilder.writeTimeout(1000L, TimeUnit.MILLISECONDS);
            httpClientBuilder.connectTimeout(2000L, TimeUnit.MILLISECONDS);
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("GlobalHttp");
            loggingInterceptor.setPrintLevel(DebugLog.DEBUG
                    ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            loggingInterceptor.setLogLevel(Level.INFO);
            httpClientBuilder.addInterceptor(loggingInterceptor);
            httpClient = httpClientBuilder.build();
        }
        String gg = advId;
        if (AdBidManager.getPool("GG-31").getTags().contains(advId)) {
            gg = "GG-31";
        }
        HttpClient.setClient(httpClient, advId);
        String url = UrlManager.getAdvertUrl(advId, adFormat, isBid);
        AdvertTracker.logRequest(advId);
        HttpClient.get(url)
                .client(httpClient)
                .tag(advId)
                .execute(new BannerLoadCallback(advId, callback,gg));
    }

    public static void requestInsertAdNoCallback(final String advId, final int adFormat, int isBid) {
        requestInsertAd(advId, adFormat, isBid, null);
    }

    /**
     * Child parser: it fills the same display fields as parseAdvertInto but never touches bid
     * pools or the reused ads, and reads the bid switches from adConfig without applying them.
     */
    private static AdvertData parseAdvertObject(JSONObject object) {
        AdvertData advert = new AdvertData();
        advert.setVisiable(false);
        advert.setError(false);
        if (object != null) {
            try {
                String result = JsonParser.getString(object, "advId");
                if (!TextUtils.isEmpty(result)) {
                    advert.setVisiable(true);
                    advert.setAdvId(result);
                    advert.setSdkId(JsonParser.getString(object, "sdkId"));
                    advert.setAdId(JsonParser.getInt(object, "adId"));
                    advert.setId(JsonParser.getInt(object, "id"));
                    advert.setAdName(JsonParser.getString(object, "adname"));
                    advert.setAdText(JsonParser.getString(object, "adtext"));
                    advert.setUpanddown(JsonParser.getInt(object, "upanddown"));
                    advert.setAntimisoperation(JsonParser.getInt(object, "antimisoperation"));
                    advert.setPopupdesc(JsonParser.getString(object, "popupdesc"));
                    advert.setShieldAdStation(JsonParser.getString(object, "shieldAdStation"));
                    advert.setJlvideoAdRate(JsonParser.getInt(object, "jlvideoAdRate"));
                    advert.setChapterEnd(JsonParser.getInt(object, "chapterEnd"));
                    advert.setInset(JsonParser.getInt(object, "inset"));
                    advert.setPrice(JsonParser.getInt(object, "price"));
                    advert.setAdUrlType(JsonParser.getInt(object, "adurltype"));
                    advert.setAdType(JsonParser.getInt(object, "adtype"));
                    advert.setIconUrl(JsonParser.getString(object, "iconUrl"));
                    advert.setImageUrl(JsonParser.getString(object, "imageUrl"));
                    advert.setMaxClick(JsonParser.getInt(object, "limitClick"));
                    advert.setQuoteUrl(JsonParser.getString(object, "quoteUrl"));
                    advert.setShowChapterCount(JsonParser.getInt(object, "showChapterCount"));
                    advert.setShowTime(JsonParser.getInt(object, "showTime"));
                    advert.setCyynum(JsonParser.getInt(object, "cyynum"));
                    advert.setVideoAdRate(JsonParser.getInt(object, "videoAdRate"));
                    advert.setQz(JsonParser.getInt(object, "qz"));
                    advert.setIsBid(JsonParser.getInt(object, "isBid"));
                    advert.setVideoAdSet(JsonParser.getInt(object, "videoAdSet"));
                    advert.setShieldAdTime(JsonParser.getInt(object, "shieldAdTime"));
                    advert.setNetState(JsonParser.getInt(object, "netState"));
                    advert.setAdStatus(JsonParser.getInt(object, "adStatus"));
                    advert.setCarouselTime(JsonParser.getInt(object, "lbtime"));
                    advert.setBookLocation(JsonParser.getInt(object, "bookLocation"));
                    advert.setGuideBt(JsonParser.getInt(object, "guideBt"));
                    advert.setBottom(JsonParser.getInt(object, "bottom"));

                    advert.setImgUrl(JsonParser.getString(object, "imgUrl"));
                    advert.setRegStartTime(JsonParser.getInt(object, "regStartTime"));
                    advert.setRegEndTime(JsonParser.getInt(object, "regEndTime"));
                    advert.setAcr(JsonParser.getInt(object, "acr"));
                    advert.setAcs(JsonParser.getInt(object, "acs"));
                    advert.setFlh(JsonParser.getInt(object, "flh"));
                    advert.setTimeout(JsonParser.getInt(object, "timeout"));
                    advert.setAdCount(JsonParser.getInt(object, "adCount"));
                    advert.setAdCacheTime(JsonParser.getInt(object, "adCacheTime"));
                    advert.setClickMaxCount(JsonParser.getInt(object, "clickMaxCount"));
                    advert.setClickPrize(JsonParser.getInt(object, "clickPrize"));
                    advert.setClickText(JsonParser.getString(object, "clickText"));

                    advert.setBss(JsonParser.getInt(object, "bss"));
                    advert.setBfs(JsonParser.getInt(object, "bfs"));
                    advert.setBsmin(JsonParser.getInt(object, "bsmin"));
                    advert.setBsmax(JsonParser.getInt(object, "bsmax"));
                    advert.setBfmin(JsonParser.getInt(object, "bfmin"));
                    advert.setBfmax(JsonParser.getInt(object, "bfmax"));

                    String adConfig = JsonParser.getString(object, "adConfig");
                    advert.setQzsr(JsonParser.getInt(object, "qzsr"));
                    advert.setQzss(JsonParser.getInt(object, "qzss"));
                    advert.setQzssc(JsonParser.getInt(object, "qzssc"));
                    advert.setQzst(JsonParser.getInt(object, "qzst"));
                    advert.setIvcs(JsonParser.getInt(object, "ivcs"));
                    advert.setShakeSwitch(JsonParser.getInt(object, "shakeSwitch"));
                    advert.setRequestSdkNumber(JsonParser.getInt(object, "singleReqNum"));
                    advert.setRequestSdkTimeCycle(JsonParser.getInt(object, "srft"));
                    String iaBgImg = "";
                    int iaTime = 0;
                    if (!TextUtils.isEmpty(adConfig)) {
                        if (!TextUtils.isEmpty(adConfig)) {
                            JSONObject config = new JSONObject(adConfig);
                            JsonParser.getInt(config, "adBidSwitch");
                            JsonParser.getInt(config, "adBidSwitchNew");
                            JsonParser.getInt(config, "adCacheExp");
                            JsonParser.getInt(config, "sdkTimeout");
                            iaBgImg = JsonParser.getString(config, "iaBgImg");
                            iaTime = JsonParser.getInt(config, "iaTime");
                            advert.setDai(JsonParser.getString(config, "dai"));
                            advert.setDat(JsonParser.getString(config, "dat"));
                            advert.setDast(JsonParser.getInt(config, "dast"));
                            advert.setDaic(JsonParser.getInt(config, "daic"));
                        }
                    } else {
                        iaBgImg = JsonParser.getString(object, "iaBgImg");
                        iaTime = JsonParser.getInt(object, "iaTime");
                    }
                    advert.setIaTime(iaTime);
                    if (!TextUtils.isEmpty(iaBgImg)) {
                        advert.setIaBgImg(iaBgImg);
                    }

                    int singleClickNum = JsonParser.getInt(object, "singleClickNum");
                    int totalClickNum = JsonParser.getInt(object, "totalClickNum");
                    int dayTotalClickNum = JsonParser.getInt(object, "dayTotalClickNum");
                    advert.setLimitClick(singleClickNum > 0 || totalClickNum > 0 || dayTotalClickNum > 0);
                    int singleExposureNum = JsonParser.getInt(object, "singleExposureNum");
                    int totalExposureNum = JsonParser.getInt(object, "totalExposureNum");
                    int dayTotalExposureNum = JsonParser.getInt(object, "dayTotalExposureNum");
                    advert.setLimitShow(singleExposureNum > 0 || totalExposureNum > 0 || dayTotalExposureNum > 0);

                    advert.setRequestTime(System.currentTimeMillis());
                }
            } catch (JSONException e) {
                advert.setVisiable(false);
            }
        } else {
            advert.setVisiable(false);
        }
        return advert;
    }

    /**
     * Only keys already present are replaced; returns whether the slot was cached, which
     * handleAdResponse ignores.
     */
    private static boolean updateAdListCache(String key, ArrayList<AdvertData> advertDataArrayList) {

        if (adListCache.containsKey(key)) {
            adListCache.remove(key);
            adListCache.put(key, advertDataArrayList);
            return true;
        } else {
            return false;
        }

    }
    /**
     * Front-of-queue post of an SdkShowCallback with the list, the list counterpart of dispatchAd.
     */
    private static void dispatchAdList(ArrayList<AdvertData> list, AdvertCallback callback) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postAtFrontOfQueue(new SdkShowCallback(callback, list));
    }

    /**将广告下载加入到队列当中，后加入的广告后下载
     */
    public static synchronized void enqueuePreload(String adUrl, PreloadCallback callback) {
        // Empty URLs and offline calls are dropped silently, and their callback is never called.
        if (!TextUtils.isEmpty(adUrl) && DeviceUtils.isOnline()) {
            if (downloadQueue == null) {
                downloadQueue = new LinkedBlockingQueue<>();
            }
            if (downloadExecutor == null) {
                downloadExecutor = Executors.newSingleThreadExecutor(new DownloadThreadFactory());
                downloadExecutor.execute(new DownloadWorker());
            }
            // offer on the unbounded queue adds the task in arrival order.
            downloadQueue.offer(new AdPreloadTask(adUrl, callback));
        }
    }

    /**
     * Sends a report only when online; callers pass their index as interactionType, and
     * DetailsCallback receives the id and action.
     */
    static synchronized private void reportAdEvent(int action, String advId, int adFormat, int interactionType) {
        if (!DeviceUtils.isOnline()) {
            return;
        }
        HttpClient.get(UrlManager.getAdvertReportUrl(action, advId, adFormat, interactionType))
                .execute(new DetailsCallback(advId, action));
    }

    public static String getAdValue(String adId, String key) {
        // Every "_child" is removed, so "style_child" looks up "style", letting child ads share
        // their parent's keys.
        if(key.contains("_child")) {
            key = key.replace("_child","");
        }
        String result = "";
        // Returns "" when the map, the bean or the key is missing, otherwise the trimmed value.
        Map<String, ADBean> adBeanMap = AdConfigManager.getInstance().getAdBeanMap();
        if (adBeanMap != null && adBeanMap.containsKey(adId)) {
            ADBean adBean = adBeanMap.get(adId);
            if (adBean != null) {
                if (adBean.getAds() != null && adBean.getAds().containsKey(key)) {
                    result = adBean.getAds().get(key).trim();
                }
            }
        }
        return result;

    }
    /**
     * Mirror of fetchSplashAd for GG-78: returns the cached ad if valid and schedules showGg78Task
     * after one second or fetches at once.
     */
    public static AdvertData fetchInterstitialAd(boolean forceWait) {
        if (isAdShielded("GG-78")) {
            return null;
        }
        if(isAdBlockedByConfig("GG-78")) {
            return null;
        }
        AdvertData ad = gg78Ad != null && gg78Ad.getRequestTime() + gg78Ad.getShowTime() * 1000 > System.currentTimeMillis()
                ? gg78Ad : null;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(showGg78Task);
        }
        if (forceWait) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.postDelayed(showGg78Task, 1000);
        } else {
            fetchAd("GG-78", -1, null, 0);
        }
        return ad;
    }

    /** Failure kinds of the chapter-end ad reports: ADX load, ADX show, TT render, TT load, Huawei load. */
    public static final int ERROR_TYPE_32 = 32;
    public static final int ERROR_TYPE_33 = 33;
    public static final int ERROR_TYPE_34 = 34;
    public static final int ERROR_TYPE_35 = 35;
    public static final int ERROR_TYPE_36 = 36;

    /**
     * The failure parameter of an ad report, in the "errortype:n" form the other reports use,
     * with the vendor, its slot id and the vendor's error code.
     */
    public static String addStyleParam(String sdk, AdvertData advert, int errorType, int code) {
        // A null advert gives an empty postId, e.g. sdk "x", type 34, code 7 becomes
        // "errortype:34,sdk:x,postId:,code:7".
        String postId = advert == null ? "" : advert.getPostId();
        return "errortype:" + errorType + ",sdk:" + sdk + ",postId:" + postId + ",code:" + code;
    }

    /**
     * Receives single results through the runnables that dispatchAd posts; callers may pass null.
     */
    public interface AdvertCallback {
        void onAdvert(AdvertData advert);
    }

    /**
     * Passed into AdPreloadTask, whose result is handed to AdPageHost on the main thread.
     */
    public interface PreloadCallback {
        void onResult(String requestId, boolean result);
    }

    /**
     * Extends AdvertCallback so list callers can use the same fetchAd path.
     */
    public interface AdvertListCallback extends AdvertCallback {
        void onAdvertList(ArrayList<AdvertData> result);
    }

    /**
     * Posted by fetchSplashAd with a one-second delay and removed before each new post.
     */
    private static Runnable showGg31Task = new BannerImageClickListener();

    /**
     * GG-78 counterpart, managed the same way by fetchInterstitialAd.
     */
    private static Runnable showGg78Task = new BannerClickListener();

}
