/*
 * Application object that sets up the app's services at process start and holds app-wide state for
 * the rest of the code. attachBaseContext first clears stale WebView data-directory locks;
 * onCreate then registers the singleton, reads the channel info and builds the HTTP client with
 * common headers. Only in the main process, whose name equals the package name, does it load the
 * shelf, record the upgrade state, register lifecycle callbacks and, for a trusted install, start
 * push, analytics and ad SDKs. Activities register in activityStack so the reset and exit paths
 * can finish them, and the tail-ad fields are shared by those paths and the lifecycle tracker.
 */
package com.ixneren.reader.ui.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixneren.ads.utils.AdSdkInitializer;
import com.ixneren.dbservice.DBManager;
import com.ixneren.dbservice.common.FileUtil;
import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.push.jpush.JPushHelper;
import com.ixneren.push.umeng.PushManager;
import com.ixneren.reader.index.entity.SliderBean;
import com.ixneren.reader.search.SearchManager;
import com.ixneren.reader.ui.TailAdFlashActivity;
import com.ixneren.reader.util.BitmapUtil;
import com.ixneren.reader.util.DefaultSpreadAdController;
import com.ixneren.reader.util.EarnMoneyUtil;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.ReaderCacheUtil;
import com.ixneren.reader.util.ThreadPoolHolder;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.network.DynamicUrlManager;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.ClientConfig;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.comm.advert.AdvertInfo;
import com.common.libraries.log.DebugLog;
import com.sellaro.iaashow.R;
import com.obsalio.bookreader.application.ReadApplication;
import com.cysanor.base.okutil.cache.CacheMode;
import com.cysanor.base.okutil.interceptor.HttpLoggingInterceptor;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.library.dialog.util.RomUtil;
import com.meituan.android.walle.WalleChannelReader;
import com.netease.nis.quicklogin.QuickLogin;
import com.zalratec.inter.BookDataSource;
import com.zalratec.inter.ReaderAdController;
import com.zalratec.inter.ReaderBridge;
import com.zalratec.inter.ReadSensorData;
import com.zalratec.inter.ReadTimeTaskManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import app.base.net.http.HttpClient;
import lib.common.net.http.https.HttpsUtil;
import lib.common.sdk.vendor.core.VendorSdkHelper;
import lib.data.store.manager.BookStoreDataManager;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalApp extends BaseApplication implements ActivityLifeManager.ActivityCountListener {
    static final String TAG = "GlobalApp";
    /**
     * Set by setInstance at the start of onCreate; until then getInstance returns null.
     */
    private static GlobalApp instance;
    public static boolean testMode;
    public static boolean debugMode;
    public static boolean singleMode;
    /**
     * onCreate overwrites this with the tt_applog_id string resource.
     */
    private String ttAppLogId = "YOUR_TT_APPLOG_ID";
    /**
     * Activities registered through pushActivity, most recent on top; disableFinalizerWatchdog and
     * updateScreenSize finish each one and empty the stack.
     */
    private Stack<Activity> activityStack = new Stack<>();
    public static String channelCode;
    public static String sessionKey = "";
    /**
     * Book the reader has open, "" when none; isReaderOpened is set once a book was opened.
     */
    public static String readingBookId = "";
    public static boolean isReaderOpened;
    public static boolean hideContinueReading;
    /**
     * Bound to the main looper, so work posted here runs on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private String userHobbyOrSession;
    private SpreadAdController channelUtil;
    private Bitmap bitmap;
    /**
     * Adverts cached by pid through putAdvert; loadAppInfo hands out this same map, not a copy.
     */
    private Map<String, AdvertInfo> adCache = new HashMap<>();
    /**
     * Written both by onCountChanged and by ActivityLifecycleTracker.
     */
    private int startedActivityCount = 0;
    /**
     * Reported by isInBackground; set by onCreate (true for a trusted install, false otherwise)
     * and by registerLifecycle, not by the lifecycle callbacks.
     */
    private boolean inBackgroundFlag;
    private QuickLogin quickLogin;
    public boolean isAdFree = true;
    /**
     * Tail-ad state: inBackground turns true once every started activity has stopped, and
     * firstLaunch stays true until the first activity start has stamped lastTime.
     */
    private boolean inBackground = false;
    private boolean firstLaunch = true;
    private boolean flagF = false;
    private boolean flagP = false;
    private boolean adFreeFlag = false;
    private boolean flagE = false;
    private boolean flagQ = false;
    private boolean flagR = false;
    private boolean flagW = false;
    /**
     * Holds -1, 0 or 1 as computed by checkUpdateState, which runs only in the main process; other
     * processes keep 0.
     */
    private int updateState = 0;
    private boolean vipCheckDone = false;
    private boolean AdShowFlag = false;

    private String processName;

    private String networkTypeName = "";

    /**
     * Returns the same DBManager singleton as getDbService.
     */
    public static DBManager initUmengSdk() {
        return DBManager.getInstance();
    }
    public static DBManager getDbService() { return DBManager.getInstance(); }

    public static GlobalApp getInstance() {
        return instance;
    }

    public static void setInstance(GlobalApp globalApp) {
        GlobalApp.instance = globalApp;
    }


    /**
     * Hands the reader module its data source, ad controller, reader controller, statistics and
     * book operator; this runs in every process at the end of onCreate.
     */
    private void initReaderModules() {
        ReadApplication.init(getApplicationContext());
        ReadApplication.setBookDataSource(new BookDataSource());
        ReadApplication.setAdController(new ReaderAdController());
        ReadApplication.setReaderController(new ReaderBridge());
        ReadApplication.setStatistics(new ReadTimeTaskManager());
        ReadApplication.setBookOperator(new ReadSensorData());
    }

    /**
     * On Android P and later, sets ActivityThread's mHiddenApiWarningShown flag through reflection
     * so the system treats its hidden-API warning as already shown; any reflection failure is only
     * logged.
     */
    private void disableHiddenApiWarning() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initMessageCenter() {
        MessageCenter.init(this);
        MessageCenter.setHost(new AdPageHost(this));
    }

    /**
     * A WebView is created to read the default user agent only when none is stored, so later
     * starts reuse the saved string; the WebView is destroyed in finally even if reading fails.
     */
    private void initUserAgent() {
        // 获取手机的userAgent
        String userAgent = UserPrefs.getInstance().getUserAgent();
        if (TextUtils.isEmpty(userAgent)) {
            WebView webView = null;
            try {
                webView = new WebView(this);
                WebSettings settings = webView.getSettings();
                userAgent = settings.getUserAgentString();
                UserPrefs.getInstance().setUserAgent(userAgent);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (webView != null) {
                    webView.destroy();
                }
            }
        }
    }

    /**
     * Loads and initialises the AsyncTask class on the thread running onCreate; any failure is
     * swallowed.
     */
    private void preloadAsyncTask() {
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignored) {
        }
    }

    /**
     * Resets the app without ending the process: search and store data are cleared and every
     * registered activity is popped and finished. The tail-ad state is reset so the next activity
     * start counts as a first launch and shows no tail ad, and initMainProcessServices then runs
     * again.
     */
    public void disableFinalizerWatchdog() {
        SearchManager.getInstance().reset();
        BookStoreDataManager.getInstance().clear();
        while (!this.activityStack.isEmpty()) {
            Activity activity = this.activityStack.pop();
            activity.finish();
        }
        inBackground = false;
        firstLaunch = true;
        BitmapUtil.clear();
        ReaderCacheUtil.clear();
        initMainProcessServices();
    }

    /**
     * Kills every process listed by ActivityManager except this one, then this one, and finally
     * calls System.exit(0).
     */
    private void killAllProcesses() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processList) {
            if (processInfo.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(processInfo.pid);
            }
        }
        // 杀主进程
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Finishes all registered activities and empties the stack before ending the app's processes
     * through killAllProcesses.
     */
    public void updateScreenSize() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
        killAllProcesses();
    }

    private void saveLaunchTime() {
        UserPrefs.getInstance().setAppStartTime(System.currentTimeMillis());
    }

    public Map loadAppInfo() {
        return adCache;
    }

    /**
     * Reads the channel and channel name that Walle stores in the APK and falls back to fixed
     * defaults when either is missing. onCreate calls this before initHttpClient, whose common
     * headers carry these channels.
     */
    public void initCrashHandler() {
        String channel = WalleChannelReader.get(this, "channel");
        String umengChannel = WalleChannelReader.get(this, "channelName");
        if (TextUtils.isEmpty(channel)) {
            channel = "11150";
        }
        if (TextUtils.isEmpty(umengChannel)) {
            umengChannel = "FreeKuayuezhell_gdtqdll50";
        }
        setChannel(channel);
        setUmengChannel(umengChannel);
    }

    /**
     * Computes the network type name once and caches it; an empty result is computed again on the
     * next call, and setNetworkTypeName replaces the cached value.
     */
    public String getNetworkTypeNameCached() {
        if (TextUtils.isEmpty(networkTypeName)) {
            networkTypeName = DeviceUtils.getNetworkTypeName();
        }
        return networkTypeName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Prefers the slider data that saveSliderBean stored in ClientConfig; otherwise it parses the
     * bundled asset, using the 7.0 variant on Android N or later. An IOException leaves the result
     * null, and an asset result is not written back to the cache here.
     */
    public SliderBean getSliderBean() {
        SliderBean sliderBean = (SliderBean) ClientConfig.get(this).getAsObject("slider_json_data");
        if (sliderBean != null) {
            return sliderBean;
        }
        String filePath = "slider_data/slider_json_data.json";
        if (DeviceUtils.isAndroidNOrLater()) {
            filePath = "slider_data/slider_json_data_7.0.json";
        }
        InputStream inputStream = null;

        try {
            inputStream = getAssets().open(filePath);
            String json = FileUtil.readString(inputStream);
            sliderBean = JsonUtil.fromJson(json, SliderBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sliderBean;
    }

    public QuickLogin getQuickLogin() {
        return quickLogin;
    }

    public String getUserHobbyOrSession() {
        return userHobbyOrSession;
    }

    /**
     * Single mode is on only when the APK's "single" value equals "true" in any letter case; a
     * missing or other value turns it off.
     */
    public void initSingleMode() {
        String single = WalleChannelReader.get(this, "single");
        if (TextUtils.isEmpty(single)) {
            setSingleMode(false);
        } else if (single.toLowerCase().equals("true")) {
            setSingleMode(true);
        } else {
            setSingleMode(false);
        }
    }

    /**
     * Builds the header set that initHttpClient attaches to every request. The values are read
     * when this runs, so the object holds a snapshot of user id, channels, version and preference
     * from that moment; uuid is added only for a trusted install.
     */
    public HttpHeaders buildHttpHeaders() {
        GlobalApp app = GlobalApp.getInstance();
        HttpHeaders headers = new HttpHeaders();
        headers.put("uid", app.getUserId() + "");
        if (isTrustedVersion()) {
            headers.put("uuid", DeviceUtils.getUniqueId());
        }
        headers.put("cnid", app.getChannel2());
        headers.put("version", app.getVersionName());
        headers.put("umeng", app.getUmengChannel());
        headers.put("promotionChannelId", getInstance().getTrackChannel());
        headers.put("packname", app.getPackageName());
        headers.put("oscode", Build.VERSION.SDK_INT + "");
        headers.put("vcode", app.getVersionCode() + "");
        headers.put("other", "a");
        headers.put("channelId", app.getChannel2());
        headers.put("realChannelID", getTrackChannel());
        headers.put("platform", "android");
        headers.put("preference", getUserHobbyCode() + "");
        // The UTF-8 charset is always available, but URLEncoder.encode declares the checked
        // exception, so it must be caught.
        try {
            headers.put("appname", URLEncoder.encode("cxb", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return headers;
    }

    public boolean isTrue() {
        return true;
    }

    public String getTtAppLogId() {
        return ttAppLogId;
    }

    public PushManager getPushManager() {
        return pushHelper;
    }

    public String getUserAgent() {
        return UserPrefs.getInstance().getUserAgent();
    }

    public String getUserHobby() {
        return UserAttrPreferences.getInstance().getString2("user_hobby");
    }

    /** The store tab the user chose: the reading preference picked in the first guide (男生/女生). */
    public String getUserSelectedTab() {
        return getUserHobby();
    }

    /**
     * Maps the stored hobby to a code: "男生" gives 1, "女生" gives 0 and any other value gives 2;
     * buildHttpHeaders sends it as the preference header.
     */
    public int getUserHobbyCode() {
        String hobby = UserAttrPreferences.getInstance().getString2("user_hobby");
        return hobby.equals("男生") ? 1 : (hobby.equals("女生") ? 0 : 2);
    }

    public boolean isVipCheckDone() {
        return vipCheckDone;
    }

    public int getStartedActivityCount() {
        return startedActivityCount;
    }

    /**
     * Creates and initialises the spread ad controller, then starts Sensors Analytics with
     * isReleaseBuild, so SDK logging stays off in release builds.
     */
    public void initChannelUtil() {
        channelUtil = new DefaultSpreadAdController();
        channelUtil.init(this);
        initSensorsAnalytics(isReleaseBuild());
    }

    /**
     * Runs before onCreate, so stale WebView locks are dealt with before this process creates any
     * WebView; a failure is logged and start-up continues.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            clearWebViewLocks(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isInBackground() {
        return inBackgroundFlag;
    }


    /**
     * A valid VIP account always reads as not ad-free here; otherwise the flag set by
     * setAdFreeUser decides.
     */
    public boolean isAdFreeUser() {
        if (this.getAccount() != null && getAccount().isValidityVip()) {
            return false;
        }
        return adFreeFlag;
    }

    public boolean isHotFixReady() {
        // Read in multi-process mode from the "sophix_key" preferences, so a value written by
        // another process of the app can be seen; the result is false when the key was never
        // written.
        return getSharedPreferences("sophix_key", MODE_MULTI_PROCESS).getBoolean("hot_fix_is_ready", false);
    }


    public boolean hasCustomTailAdInterval() {
        return hasCustomInterval;
    }

    public boolean isFlagP() {
        return flagP;
    }

    public boolean isFlagF() {
        return flagF;
    }

    /**
     * While set, the coin ("earn money") entries are hidden: the reader's read-task indicator and
     * the earn-coins tip of the empty coin record.
     */
    public boolean isFlagW() {
        return flagW;
    }

    /**
     * Whole-book download is a VIP right: only an account with a valid VIP has it.
     */
    public boolean hasDownloadRight() {
        AccountData account = getAccount();
        return account != null && account.isValidityVip();
    }

    /**
     * How this start relates to the last one in the main process: -1 the app was upgraded since,
     * 1 the same version as last time, 0 the first start that stored a version.
     */
    public int getUpdateState() {
        return updateState;
    }

    private static final String KEY_LAST_VERSION_CODE = "last_version_code";

    /**
     * Compares the version code stored by the previous start with the current one, then stores the
     * current code for the next comparison. Example: stored 120 and current 125 give -1 and store
     * 125; the next start then gives 1.
     */
    private void checkUpdateState() {
        long lastVersion = UserPrefs.getInstance().getLongValue(KEY_LAST_VERSION_CODE, 0);
        int currentVersion = getVersionCode();
        if (lastVersion <= 0) {
            updateState = 0;
        } else if (lastVersion < currentVersion) {
            updateState = -1;
        } else {
            updateState = 1;
        }
        UserPrefs.getInstance().putLongValue(KEY_LAST_VERSION_CODE, currentVersion);
    }

    /**
     * Local cleanup when the user signs out (run off the main thread): the shelf and the coin tasks
     * stored for the signed-out account are dropped; the shelf is then loaded again for the account
     * the server sends back.
     */
    public void onLogout() {
        DBManager db = DBManager.getInstance();
        // Without a DBManager instance nothing is cleared, and the coin tasks are not reset
        // either.
        if (db == null) {
            return;
        }
        db.clear();
        EarnMoneyUtil.EarnMoneyManager.getInstance().reset();
    }

    public void setFlagP(boolean flagP) {
        this.flagP = flagP;
    }

    public boolean isAdShowFlag() {
        return AdShowFlag;
    }

    public void setFlagF(boolean flagF) {
        this.flagF = flagF;
    }

    public void setFlagR(boolean boo) {
        this.flagR = boo;
    }

    public void setVipCheckDone(boolean vipCheckDone) {
        this.vipCheckDone = vipCheckDone;
    }

    public void setAdShowFlag(boolean boo) {
        this.AdShowFlag = boo;
    }

    /**
     * Order matters: the instance is set first because buildHttpHeaders and initSensorsAnalytics
     * read through getInstance. The channel is read before the HTTP client is built so the common
     * headers carry it, and DBManager is initialised before super.onCreate runs.
     */
    @Override
    public void onCreate() {
        DebugLog.info(TAG, "GlobalApp onCreate ");
        setInstance(this);
        initCrashHandler();
        initSingleMode();
        GlobalConstants.init(this);
        preloadAsyncTask();
        DBManager.init(this);
        super.onCreate();
        initHttpClient(this);
        processName = DeviceUtils.getCurrentProcessName(this);
        // UrlManager is set up only when the process name is known, and only the main process
        // refreshes the dynamic URLs.
        if (!TextUtils.isEmpty(processName)) {
            UrlManager.init();
            if (getPackageName().equals(processName)) {
                DynamicUrlManager.getInstance().update();
            }
        }
        ttAppLogId = getResources().getString(R.string.tt_applog_id);
        initMessageCenter();
        ThreadPoolHolder.init();

        if (isTrustedVersion()) {
            onProcessNameSet(processName);
        }

        DebugLog.info(TAG, "GlobalApp onCreate curProcessName " + processName);
        // This block runs only in the main process; other processes skip the shelf, lifecycle
        // tracking and SDK setup.
        if (!TextUtils.isEmpty(processName) && getPackageName().equals(processName)) {
            initUserAgent();
            checkUpdateState();
            ShelfManager.getInstance().loadShelf();
            inBackground = false;
            firstLaunch = true;
            // This application implements ActivityCountListener and is passed in here, so the
            // activity counts arrive at onCountChanged.
            registerActivityLifecycleCallbacks(new ActivityLifeManager(this));
            if (isTrustedVersion()) {
                setInBackgroundFlag(true);
                initChannelUtil();
                JPushHelper.initPush();
                initTrackingStub();
                AdSdkInitializer.getInstance().init(this, processName, new AdSplashCallback(this));
                try {
                    // Vendor SDK setup is optional: a failure is logged and start-up continues.
                    if (RomUtil.isVendorRom()) {
                        VendorSdkHelper.init(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                setInBackgroundFlag(false);
            }
        }
        // These steps run in every process, main or not.
        saveLaunchTime();
        disableHiddenApiWarning();
        initReaderModules();
        com.sellaro.iaashow.app.App.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * An activity pushed here stays referenced until removeActivity, disableFinalizerWatchdog or
     * updateScreenSize takes it off the stack.
     */
    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public void setFlagQ(boolean flagQ) {
        this.flagQ = flagQ;
    }

    public void setUserHobby(String userHobby) {
        UserAttrPreferences.getInstance().putString2("user_hobby", userHobby);
    }

    public void setNetworkTypeName(String networkTypeName) {
        this.networkTypeName = networkTypeName;
    }

    public void setCustomInterval(boolean hasCustomInterval) {
        this.hasCustomInterval = hasCustomInterval;
    }

    /**
     * @param webViewDir
     * @param didDelete  是否删除成功
     */
    private static void createFileIfNeeded(File webViewDir, boolean didDelete) {
        // Recreates an empty lock file only when the delete succeeded and the path is now gone, so
        // a failed delete leaves the existing file as it is.
        try {
            if (didDelete && !webViewDir.exists()) {
                webViewDir.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Probes the lock with tryLock. If it can be taken, nothing else holds it and it is released
     * at once; if tryLock returns null or throws, the lock file is deleted and an empty one is
     * created. The file handle is closed in every case.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static void releaseWebViewLock(File webViewLockFile) {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(webViewLockFile, "rw");
            FileLock fileLock = randomAccessFile.getChannel().tryLock();
            if (fileLock != null) {
                fileLock.close();
            } else {
                //如果获取不到锁，删除锁文件
                boolean didDelete = webViewLockFile.delete();
                createFileIfNeeded(webViewLockFile, didDelete);
            }
        } catch (Exception e) {
            e.printStackTrace();
            boolean didDelete = false;
            if (webViewLockFile.exists()) {
                didDelete = webViewLockFile.delete();
            }
            createFileIfNeeded(webViewLockFile, didDelete);
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On Android P and later, WebView keeps a lock file in its data directory. This collects the
     * candidate lock paths for the current process and releases the first one that exists; earlier
     * versions return at once.
     */
    private static void clearWebViewLocks(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Set<String> lockPaths = new HashSet<>();
            String dataDir = context.getDataDir().getAbsolutePath();

            String processName = Application.getProcessName();
            final String packageName = context.getPackageName();
            String webViewLockPath;
            // The main process may use the unsuffixed directory or one suffixed with its own name,
            // so both are checked, plus the app_hws_webview variants on a vendor ROM.
            if (TextUtils.equals(packageName, processName)) {
                String suffix = "_" + processName;
                webViewLockPath = dataDir + "/app_webview/webview_data.lock";
                lockPaths.add(webViewLockPath);
                webViewLockPath = dataDir + "/app_webview" + suffix + "/webview_data.lock";
                lockPaths.add(webViewLockPath);
                if (RomUtil.isVendorRom()) {
                    webViewLockPath = dataDir + "/app_hws_webview/webview_data.lock";
                    lockPaths.add(webViewLockPath);
                    webViewLockPath = dataDir + "/app_hws_webview" + suffix + "/webview_data.lock";
                    lockPaths.add(webViewLockPath);
                }
            } else {
                // Other processes get their own data directory through setDataDirectorySuffix,
                // named after the process or after the package when the name is unknown; this must
                // happen before the process creates its first WebView.
                if (TextUtils.isEmpty(processName)) {
                    processName = packageName;
                }
                WebView.setDataDirectorySuffix(processName);
                String suffix = "_" + processName;
                webViewLockPath = dataDir + "/app_webview" + suffix + "/webview_data.lock";
                lockPaths.add(webViewLockPath);
                if (RomUtil.isVendorRom()) {
                    webViewLockPath = dataDir + "/app_hws_webview" + suffix + "/webview_data.lock";
                    lockPaths.add(webViewLockPath);
                }
            }
            // 只清理找到的第一个锁文件
            for (String path : lockPaths) {
                File webViewLockFile = new File(path);
                if (!webViewLockFile.exists()) {
                    continue;
                }
                releaseWebViewLock(webViewLockFile);
                // The loop stops after the first existing file; the set's iteration order, not the
                // order of adding, decides which file that is.
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeActivity(Activity activity) {
        // contains uses equals; an activity that is not on the stack is ignored.
        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }

    /**
     * The same for a caller that holds only a Context; a context that is no Activity is ignored.
     */
    public void removeActivity(Context context) {
        if (context instanceof Activity) {
            removeActivity((Activity) context);
        }
    }

    /**
     * Called by the splash screen once the user agrees to the terms: the lifecycle tracking then
     * runs as it does at start for a trusted install (onCreate's trusted branch).
     */
    public void registerLifecycle(Activity activity) {
        setInBackgroundFlag(true);
    }

    public void setInBackgroundFlag(boolean inBackgroundFlag) {
        this.inBackgroundFlag = inBackgroundFlag;
    }

    public void setAdFreeUser(boolean flag) {
        // A valid VIP account forces the flag off whatever the argument.
        if (this.getAccount() != null && getAccount().isValidityVip()) {
            adFreeFlag = false;
        } else {
            adFreeFlag = flag;
        }
    }

    public void setUserHobbyOrSession(String s) {
        this.userHobbyOrSession = s;
    }

    public void applyActivityTransition(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.anim_enter, R.anim.anim_myself);
        }
    }

    /**
     * Events go to the URL built from the sensorsDataServer domain and request address, and SDK
     * logging is on only when isTrusted is false. The registered super properties (channel,
     * channel name, app name, platform, version code) go with every later event. The current user
     * is bound only when an account exists whose id is not -1.
     */
    public void initSensorsAnalytics(boolean isTrusted) {
        String sensorsANALYTICS_SERVER_URL = UrlManager.ApiEndpoints.sensorsDataServer().getDomainName() + UrlManager.ApiEndpoints.sensorsDataServer().getRequestAddress();
        SAConfigOptions saConfigOptions = new SAConfigOptions(sensorsANALYTICS_SERVER_URL);
        saConfigOptions.setAutoTrackEventType(3);
        saConfigOptions.enableLog(!isTrusted);
        saConfigOptions.enableJavaScriptBridge(false);
        saConfigOptions.enableHeatMap(true);
        SensorsDataAPI.startWithConfigOptions(this, saConfigOptions);
        try {
            JSONObject properties = new JSONObject();
            properties.put("cn_id", GlobalApp.getInstance().getChannel2());
            properties.put("umeng_name", GlobalApp.getInstance().getUmengChannel());
            properties.put("appname", "cxb");
            properties.put("PlatformType", "Android");
            properties.put("versionCode", getVersionCode());
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            AccountData userInfo = GlobalApp.getInstance().getAccount();
            if (userInfo != null && userInfo.getId() != -1) {
                EventTracker.getInstance().setUser(userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putAdvert(String pid, AdvertInfo advertInformation) {
        adCache.put(pid, advertInformation);
    }

    public void saveSliderBean(SliderBean sliderBean) {
        if (sliderBean != null) {
            ClientConfig.get(GlobalApp.this).put("slider_json_data", sliderBean);
        }
    }

    /**
     * A 0 interval is ignored and the 3-minute default stays; any other value replaces it and
     * marks the interval as custom. Example: 120000 makes a tail ad due after 2 minutes in the
     * background.
     */
    public void setTailAdInterval(long intervalMillis) {
        if (intervalMillis == 0) {
            return;
        }
        hasCustomInterval = true;
        tailAdIntervalMillis = intervalMillis;
    }

    /**
     * The shortest background time before a tail ad: 3 × 60 × 1000 = 180000 ms.
     */
    public long tailAdIntervalMillis = 3L * 60 * 1000; //3 min
    public boolean hasCustomInterval = false;

    /**
     * Stores the count from the lifecycle listener; when the count is zero or less, ShareHelper is
     * started if it is not running and stopped if it is.
     */
    @Override
    public void onCountChanged(int activityCount) {
        startedActivityCount = activityCount;
        try {
            if (startedActivityCount <= 0) {
                if (!ShareHelper.getInstance().isStarted()) {
                    ShareHelper.getInstance().start();
                } else {
                    if (ShareHelper.getInstance().isStarted()) {
                        ShareHelper.getInstance().stop();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures the shared HttpClient with 10-second read, write and connect timeouts (1000 × 10
     * ms), no body logging, no caching and no retries. It also sets the SSL parameters from
     * HttpsUtil and the common headers, which buildHttpHeaders builds once, here.
     */
    public void initHttpClient(Application app) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(1000 * 10, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1000 * 10, TimeUnit.MILLISECONDS);
        builder.connectTimeout(1000 * 10, TimeUnit.MILLISECONDS);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("GlobalHttp");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
        loggingInterceptor.setLogLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        // 添加配置参数
        HttpsUtil.SslParams sslParams1 = HttpsUtil.getSslSocketFactory();
        builder.sslSocketFactory(sslParams1.sslSocketFactory, sslParams1.trustManager);
        HttpClient.getInstance()
                .init(app)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(0)
                .addCommonHeaders(buildHttpHeaders());
    }

    public void setFlagE(boolean flagE) {
        this.flagE = flagE;
    }

    public void setQuickLogin(QuickLogin quickLogin) {
        this.quickLogin = quickLogin;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private void onProcessNameSet(String processName) {
    }

    private void initTrackingStub() {
    }

    /**
     * Counts started activities and, when the app returns after more than tailAdIntervalMillis in
     * the background, opens TailAdFlashActivity from the activity being started.
     */
    private class ActivityLifecycleTracker implements ActivityLifecycleCallbacks {
        private long lastTime = 0;
        private String mainAppTag = "mainApp";
        private String readerAppTag = "readerApp";

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        /**
         * Example with the default 180000 ms: the app stops at t and starts again at t + 240000,
         * so the ad opens and lastTime is reset; a start at t + 120000 opens nothing. Starting the
         * ad activity itself never opens another ad.
         */
        private void checkTailAd(Activity activity) {
            DebugLog.debug("ActivityLifecycleCallbacks", "" + tailAdIntervalMillis);
            long now = System.currentTimeMillis() - lastTime;
            if (now > tailAdIntervalMillis && inBackground && activity != null) {
                if (!(activity instanceof TailAdFlashActivity)) {
                    Intent intent = new Intent(activity, TailAdFlashActivity.class);
                    activity.startActivity(intent);
                    lastTime = System.currentTimeMillis();
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            try {
                // The first start after launch or a reset only stamps lastTime, so no tail ad
                // appears on a cold start.
                if (!firstLaunch) {
                    checkTailAd(activity);
                } else {
                    lastTime = System.currentTimeMillis();
                    firstLaunch = false;
                }
                inBackground = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Counted outside the try, so a failure in the ad check does not skip the count.
            startedActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {

            startedActivityCount--;
            // When the last started activity stops, the background period begins and its start
            // time is stamped for checkTailAd.
            if (startedActivityCount == 0) {
                lastTime = System.currentTimeMillis();
                inBackground = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public boolean isTrue2() {
        return true;
    }

    public void onActivityAttached(Activity activity) {
    }

    public boolean isTrue3() {
        return true;
    }

    public AccountData getAccountData() {
        return getAccount();
    }

    /**
     * Ad and SDK response logging follows the ad-log switch, which debug and test mode turn on.
     */
    public boolean isLogEnabled() {
        return UserPrefs.getInstance().isOutputAdLog();
    }

    public void setSingleMode(boolean singleMode) {
        // Writes the static field, so every part of the process sees the new mode.
        GlobalApp.singleMode = singleMode;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    /**
     * The bound phone with its middle four digits hidden, e.g. 138****1234. A number shorter than
     * 11 digits is returned as it is, and "" when there is none.
     */
    public String getMaskedPhone() {
        AccountData account = getAccount();
        String tel = account == null ? null : account.getTel();
        if (TextUtils.isEmpty(tel)) {
            return "";
        }
        if (tel.length() < 11) {
            return tel;
        }
        // Keeps the first three characters and everything from index 7 on, so a number longer than
        // 11 keeps its full tail.
        return tel.substring(0, 3) + "****" + tel.substring(7);
    }

    /**
     * Returns this object directly instead of delegating to the base context.
     */
    @Override
    public Context getApplicationContext() {
        return GlobalApp.this;
    }
}
