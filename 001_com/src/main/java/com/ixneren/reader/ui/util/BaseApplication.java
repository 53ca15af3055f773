/*
 * Sets up the app process: onCreate reads version, label and manifest meta-data through
 * loadAppInfo, then captures display metrics, pre-initialises Umeng push and analytics, and runs
 * the full Umeng setup only when isTrustedVersion passes. The account is cached lazily from
 * UserIdManager, and each path that stores an account also sets AdConfig from its VIP status.
 * Several getters rerun loadAppInfo while their field is empty, so that method can run more than
 * once and repeats its side effects each time. Crashes passed to handleException or
 * reportCrashWithTag become Umeng custom logs carrying user, device and version fields.
 */
package com.ixneren.reader.ui.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.push.umeng.PushManager;
import com.ixneren.reader.index.entity.VipActivityGroupInfo;
import com.ixneren.reader.util.EarnMoneyUtil.EarnMoneyManager;
import com.ixneren.reader.util.ManifestSdkConfigurer;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.sdk.ReaderSdkHelper;
import com.ixneren.reader.util.spwaitkiller.SpRecoveryManager;
import com.ixneren.readerapi.utils.ClientConfig;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.libraries.log.DebugLog;
import com.common.util.LogUtil;
import com.sellaro.cockroach.CockroachInstaller;
import com.cysanor.ad.util.AdConfig;
import com.cysanor.freebook.common.UserIdManager;
import com.uc.crashsdk.export.CrashApi;
import com.uc.crashsdk.export.CustomLogInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.umcrash.UMCustomLogInfoBuilder;
import com.umeng.union.UMUnionSdk;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BaseApplication extends Application {

    private String versionName;
    /**
     * -1 means "not loaded yet"; getVersionCode reruns loadAppInfo while it still holds -1.
     */
    private int versionCode = -1;
    /**
     * Null until getAccount fetches it from UserIdManager or setAccount or updateAccount stores
     * one.
     */
    private AccountData account;
    private int screenWidth;
    private int screenHeight;
    private ClientConfig commonHelper;
    /**
     * Filled at the end of loadAppInfo; updateScreenSize dereferences it, so it must not run
     * before loadAppInfo has finished.
     */
    private DisplayMetrics displayMetrics;
    private String appLabel;
    private String appPackageName;
    /**
     * Assigned only through setChannel; loadAppInfo never sets it.
     */
    private String channel;
    private String umengAppKey;
    private String umengMessageSecret;
    /**
     * Set from outside through setUmengChannel; loadAppInfo appends a suffix for alpha and beta
     * builds.
     */
    private String umengChannel;
    private String trackChannel;
    /**
     * Read from the manifest key TARGET; while it is null every is*Build check returns false.
     */
    private String buildType;
    private boolean showCloseEnabled;
    private VipActivityGroupInfo vipActivityGroupInfo;
    protected PushManager pushHelper;
    /**
     * Stored only by the non-main-process branch of initUmeng; getUmid asks UMConfigure directly
     * while it is empty.
     */
    String UMID;
    /**
     * Snapshot of isTrustedVersion taken once in onCreate; later changes to the stored trust value
     * do not update it.
     */
    protected boolean mIsTrustVersion;
    private boolean isReady;

    public BaseApplication() {
        super();
    }

    private void disableAPIDialog() {
        // OPPO 机型上停止 FinalizerWatchdogDaemon
        String device = Build.MANUFACTURER;
        if (TextUtils.isEmpty(device)) {
            return;
        }
        if (device.contains("OPPO")) {
            try {
                Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");

                Method method = clazz.getSuperclass().getDeclaredMethod("stop");
                method.setAccessible(true);

                Field field = clazz.getDeclaredField("INSTANCE");
                field.setAccessible(true);

                method.invoke(field.get(null));

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /*
     *获取屏幕的分辨率的尺寸，宽和高
     */
    private DisplayMetrics loadRealMetrics() {
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();

        Class c;
        try {
            // getRealMetrics is called by reflection and fills dm with the full display size,
            // including system bar areas; if the call fails, the resource metrics are used
            // instead, which may leave those areas out.
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
        } catch (Exception e) {
            dm = this.getResources().getDisplayMetrics();
        }

        return dm;
    }

    //更新屏幕的分辨率的长宽
    private void updateScreenSize() {
        // Copies the cached metrics without re-querying the display, so a rotation shows up only
        // after loadAppInfo runs again.
        DisplayMetrics metrics = displayMetrics;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    private void loadAppInfo() {
        // Reads version and label, then, when the manifest has meta-data, runs SDK setup (trusted
        // versions only), crash handler setup, Umeng keys, build type, close-button flag, log
        // settings and single-book mode in that order. A missing own package is rethrown as
        // RuntimeException.
        PackageManager packageManager = this.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    this.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            appLabel = getResources().getString(applicationInfo.labelRes);
            appPackageName = getPackageName();
            if (applicationInfo != null) {
                if (applicationInfo.metaData != null) {
                    if (isTrustedVersion()) {
                        configureSdk(this, applicationInfo);
                    }
                    GlobalApp.getInstance().initCrashHandler();
                    // Must be read before the suffix checks and initLogSettings below, since both
                    // go through the is*Build methods that compare this field.
                    buildType = applicationInfo.metaData.getString("TARGET");
                    umengAppKey = applicationInfo.metaData.getString("UMENG_APPKEY");
                    umengMessageSecret = applicationInfo.metaData.getString("UMENG_MESSAGE_SECRET");
                    // Example: umengChannel "abc" becomes "abc_test" on an alpha build and
                    // "abc_beta" on a beta build; any other build type leaves it unchanged.
                    if (isAlphaBuild()) {
                        umengChannel = umengChannel + "_test";
                    } else if (isBetaBuild()) {
                        umengChannel = umengChannel + "_beta";
                    }

                    // getBoolean returns false when IS_SHOW_CLOSE is absent.
                    showCloseEnabled = applicationInfo.metaData.getBoolean("IS_SHOW_CLOSE");
                    initLogSettings();
                    /** 初始化单本模式 */
                    GlobalApp.getInstance().initSingleMode();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not read the name in the manifest file.", e);
        }
        // These two steps run even when the manifest has no meta-data.
        displayMetrics = loadRealMetrics();
        SpRecoveryManager.with(this).build().start();
    }

    private void installCockroach() {
        // The crash interceptor is installed only for release builds; every other build type,
        // including a null one, keeps the default crash behaviour.
        if (!isReleaseBuild()) {
            return;
        }
        CockroachInstaller.install(this, new AppCrashHandler(this));
    }

    //是否弹出日志
    private void initLogSettings() {
        // alpha, beta and qa builds get verbose, non-release logging; every other build type,
        // including a null buildType, logs errors only.
        if (isAlphaBuild() || isBetaBuild() || isQaBuild()) {
            DebugLog.releaseMode = false;
            DebugLog.setLevel(Log.VERBOSE);
        } else {
            DebugLog.releaseMode = true;
            DebugLog.setLevel(Log.ERROR);
        }
        // The debug flags follow isReleaseBuild instead: with buildType null, DebugLog is in
        // release mode at ERROR level, yet setDebug and LogUtil still receive true.
        DebugLog.setDebug(!isReleaseBuild());
        LogUtil.init(!isReleaseBuild(), "CREAD");
        ReaderSdkHelper.getInstance().init(this);
        // Without external storage no path is set, and DebugLog writes no file.
        File filesDir = getExternalFilesDir("");
        // getExternalFilesDir returns null when external storage is unavailable.
        if (filesDir != null) {
            DebugLog.setLogPath(filesDir.getAbsolutePath() + "/logs/.debug");
        }
    }

    private void initUmengSdk() {
        // Only the pre-init step runs here, whatever the trust state; full initialisation waits
        // for initUmeng. The getters fall back to built-in keys per package when the manifest
        // values are empty.
        PushAgent.setup(this, getUmengAppKey(), getUmengMessageSecret());
        UMConfigure.preInit(this, getUmengAppKey(), getUmengChannel());
    }

    /**
     * Whether this install had agreed to the terms when the app started (see isTrustedVersion).
     */
    public boolean isTrustVersion() {
        return mIsTrustVersion;
    }

    public boolean isReady() {
        return isReady;
    }

    public void initMainProcessServices() {

        // Starts CloudServiceHelper only in the process whose name equals the package name; an
        // empty or unknown process name starts nothing.
        String processName = DeviceUtils.getCurrentProcessName(this);
        if (!TextUtils.isEmpty(processName) && getPackageName().equals(processName)) {
            CloudServiceHelper.getInstance().start();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate. The native library is loaded only on API 29 or higher and only in
        // the main process; any Throwable, including a failed library load, is printed and startup
        // continues.
        try {
            disableAPIDialog();
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion > 28 && getPackageName().equals(DeviceUtils.getCurrentProcessName(this))) {
                System.loadLibrary("msaoaidsec");
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public String getAppPackageName() {
        if (TextUtils.isEmpty(appPackageName)) {
            loadAppInfo();
        }
        return appPackageName;
    }

    public String getUmengChannel() {
        if (TextUtils.isEmpty(umengChannel)) {
            loadAppInfo();
        }
        return umengChannel;
    }

    public String getChannel2() {
        // Because loadAppInfo does not assign channel, the value comes only from setChannel; until
        // then each call rereads package info and returns the empty value.
        if (TextUtils.isEmpty(channel)) {
            loadAppInfo();
        }
        return channel;
    }

    public boolean isShowClose() {
        return showCloseEnabled;
    }

    public void setShowClose(boolean showClose) {
        this.showCloseEnabled = showClose;
    }

    public int getUserId() {
        // Returns -1 when no account can be loaded; getAccount fills the account field as a side
        // effect, which the next line reads.
        if (account == null) {
            if (getAccount() != null) {
                return account.getId();
            } else {
                return -1;
            }
        }
        return account.getId();
    }

    public String getTrackChannel() {
        // The cached value is reused once non-empty; a stored promotion id of "else" is replaced
        // by getChannel2.
        if (TextUtils.isEmpty(trackChannel)) {
            trackChannel = UserPrefs.getInstance().getAppPromotionChannelId();
            if (TextUtils.equals(trackChannel, "else")) {
                trackChannel = getChannel2();
            }
        }
        return trackChannel;
    }

    public boolean hasTrackChannel() {
        // Checks only the cached field without loading it, so this is false until getTrackChannel
        // or setTrackChannel fills it.
        if (TextUtils.isEmpty(trackChannel) || TextUtils.equals("else", trackChannel)) {
            return false;
        }
        return true;
    }

    public int getScreenHeight() {
        // Takes the larger of the cached real-metrics height and DeviceUtils' height: metrics 2340
        // and DeviceUtils 2400 return 2400. The next call's updateScreenSize resets the field
        // before comparing again.
        updateScreenSize();
        Pair<Integer, Integer> screenSize = DeviceUtils.getScreenSize();
        if (screenSize.second > screenHeight) {
            screenHeight = screenSize.second;
        }
        return screenHeight;
    }

    public int getScreenWidth() {
        updateScreenSize();
        Pair<Integer, Integer> screenSize = DeviceUtils.getScreenSize();
        if (screenSize.first > screenWidth) {
            screenWidth = screenSize.first;
        }
        return screenWidth;
    }

    public String getUmengAppKey() {
        // A manifest value always wins; when it is empty, five package names map to built-in keys,
        // and any other package gets the empty value back.
        if (TextUtils.isEmpty(umengAppKey)) {
            if (getPackageName().equals("com.mfyueduqi.book")) {
                return "YOUR_UMENG_APPKEY_1";
            } else if (getPackageName().equals("com.mianfeizs.book")) {
                return "YOUR_UMENG_APPKEY_2";
            } else if (getPackageName().equals("com.cydanix.book")) {
                return "YOUR_UMENG_APPKEY_3";
            } else if (getPackageName().equals("com.haizs.book")) {
                return "YOUR_UMENG_APPKEY_4";
            } else if (getPackageName().equals("com.ixneren.singlebook")) {
                return "YOUR_UMENG_APPKEY_5";
            }
        }
        return umengAppKey;
    }

    public String getUmengMessageSecret() {
        // Same fallback as getUmengAppKey: the manifest secret first, then a built-in value for
        // five package names, else the empty value.
        if (TextUtils.isEmpty(umengMessageSecret)) {
            if (getPackageName().equals("com.mfyueduqi.book")) {
                return "YOUR_UMENG_MESSAGE_SECRET_1";
            } else if (getPackageName().equals("com.mianfeizs.book")) {
                return "YOUR_UMENG_MESSAGE_SECRET_2";
            } else if (getPackageName().equals("com.cydanix.book")) {
                return "YOUR_UMENG_MESSAGE_SECRET_3";
            } else if (getPackageName().equals("com.haizs.book")) {
                return "YOUR_UMENG_MESSAGE_SECRET_4";
            } else if (getPackageName().equals("com.ixneren.singlebook")) {
                return "YOUR_UMENG_MESSAGE_SECRET_5";
            }
        }
        return umengMessageSecret;
    }

    public AccountData getAccount() {
        if (account != null) {
            return account;
        }
        // A null result is not cached, so each later call queries UserIdManager again; a null
        // account turns the ad flag off.
        account = UserIdManager.getInstance().getAccountData();
        AdConfig.setAdEnabled(account != null && account.isVip());
        if (account != null) {
            this.account = account;
        }
        return account;
    }

    public String getAccountName() {
        if (account == null) {
            // Returns "" when no account exists even after a fetch.
            return getAccount() != null ? account.getName() : "";
        } else {
            return account.getName();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters: loadAppInfo fills displayMetrics and the Umeng keys, so it must precede
        // updateScreenSize and initUmengSdk, and pushHelper must exist before initUmeng registers
        // push.
        commonHelper = ClientConfig.getInstance(this);
        loadAppInfo();
        updateScreenSize();
        pushHelper = new PushManager();
        initUmengSdk();
        mIsTrustVersion = isTrustedVersion();
        if (mIsTrustVersion) {
            initUmeng();
        }
        installCockroach();
    }

    public String getDisplayName() {
        // Prefers the nickname, falls back to the account name when the nickname is empty, and
        // returns "" without an account.
        if (account == null) {
            getAccount();
        }
        if (account != null) {
            String nickName = account.getNickName();
            return TextUtils.isEmpty(nickName) ? account.getName() : nickName;
        } else {
            return "";
        }
    }

    public int getVersionCode() {
        if (versionCode == -1) {
            loadAppInfo();
        }
        return versionCode;
    }

    public String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            loadAppInfo();
        }
        return versionName;
    }

    public VipActivityGroupInfo getVipActivityGroupInfo() {
        return vipActivityGroupInfo;
    }

    public String getUmid() {
        // UMID is filled only by the non-main-process branch of initUmeng, so the main process
        // always asks UMConfigure.
        if (TextUtils.isEmpty(UMID)) {
            return UMConfigure.getUMIDString(this);
        } else {
            return UMID;
        }
    }

    public void initUmeng() {
        // In the main process the work goes to UmengInitTask on a new thread; other processes
        // initialise synchronously here: Umeng init, logging for non-release builds, union SDK,
        // manual page collection, UMID and push registration.
        if (UMUtils.isMainProgress(this)) {
            Thread thread = new Thread(new UmengInitTask(this));
            thread.start();
        } else {
            UMConfigure.init(this, getUmengAppKey(), getUmengChannel(), UMConfigure.DEVICE_TYPE_PHONE, getUmengMessageSecret());
            UMConfigure.setLogEnabled(!isReleaseBuild());
            UMUnionSdk.init(this);
            //使用手动模式
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
            //声明Log全局UID
            UMID = UMConfigure.getUMIDString(this);
            // pushHelper is created here when absent, so registerPush below never runs on null.
            if (pushHelper == null) {
                pushHelper = new PushManager();
            }
            //友盟Push
            pushHelper.registerPush(getApplicationContext());
        }
    }

    /**
     * 当前版本是否可信：versionCode 为 1、UserTrust 大于 90 或等于 versionCode 时为 true
     */
    protected boolean isTrustedVersion() {
        // Examples for versionCode 120: UserTrust "120" or "95" gives true, "80" gives false, and
        // "abc" fails to parse, leaving -1 and giving false. If package info cannot be read,
        // currentVersion stays 1 and the result is true.
        int currentVersion = 1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (currentVersion == 1) return true;

        int userTrust = -1;
        String userTrustStr = UserPrefs.getInstance().getStringPref("UserTrust");
        try {
            userTrust = Integer.parseInt(userTrustStr);
            if (userTrust > 90) {
                return true;
            }
        } catch (Exception e) {
        }
        return currentVersion == userTrust;
    }

    public boolean isBetaBuild() {
        // Build type checks ignore case; a null buildType makes all four return false.
        return "beta".equalsIgnoreCase(buildType);
    }

    public boolean isAlphaBuild() {
        return "alpha".equalsIgnoreCase(buildType);
    }

    public boolean isQaBuild() {
        return "qa".equalsIgnoreCase(buildType);
    }

    public boolean isReleaseBuild() {
        return "release".equalsIgnoreCase(buildType);
    }

    public void initSdkWithContext(Context context) {
        // Runs SDK configuration with the given context regardless of trust state; a missing
        // package is printed and nothing is configured.
        PackageManager packageManager = this.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            configureSdk(context, applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setAccount(AccountData account) {
        // Stores the account in memory only, without saving it to UserIdManager, then broadcasts
        // message 1538 with the account as obj through MessageCenter.
        this.account = account;
        AdConfig.setAdEnabled(account != null && account.isVip());
        Message message = Message.obtain();
        message.what = 1538;
        message.obj = account;
        MessageCenter.broadcast(message);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUmengChannel(String uChannel) {
        this.umengChannel = uChannel;
    }

    private void configureSdk(Context context, ApplicationInfo applicationInfo) {
        ManifestSdkConfigurer.configure(context, applicationInfo);
    }

    public void setTrackChannel(String trackChannel) {
        this.trackChannel = trackChannel;
    }

    public void setReady(boolean ready) {
        isReady = ready;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }


    /**
     * 捕捉异常上传统计
     */
    private void reportCrash(final Throwable thr) {
        sendCustomLog(thr, "Global");
    }

    public void updateAccount(AccountData account) {
        // The user id must be read before this.account is replaced. Example: current user 10 and
        // new id 10, or a null account, count as the same user; new id 20 resets EarnMoneyManager
        // and uploads the push device token.
        boolean updateBySameUser;
        if (account == null || account.getId() == getUserId()) {
            updateBySameUser = true;
        } else {
            updateBySameUser = false;
        }
        this.account = account;
        // A null account leaves the ad flag as it was, unlike setAccount, which turns it off.
        if (account != null) {
            AdConfig.setAdEnabled(account.isVip());
        }
        UserIdManager.getInstance().saveAccountData(account);
        if (!updateBySameUser) {
            EarnMoneyManager.getInstance().reset();
            if (pushHelper != null) {
                pushHelper.uploadDeviceToken();
            }
        }
    }

    private void sendCustomLog(Throwable e, String type) {
        // Builds a Umeng custom log of the given type with user id, device id, version code, an
        // empty patch_ver, a millisecond timestamp and the stack, and asks for the UMID and
        // action-log callbacks. Any Throwable is swallowed, so reporting never throws back to the
        // caller.
        if (e == null || TextUtils.isEmpty(type)) {
            LogUtil.d("generate custom log failed ! e is null or type is empty");
            return;
        }
        try {
            UMCustomLogInfoBuilder builder = new UMCustomLogInfoBuilder(type);
            builder.put("UID", String.valueOf(getUserId()));
            builder.put("uuid", DeviceUtils.getUniqueId());
            builder.put("versionCode", String.valueOf(getVersionCode()));
            builder.put("patch_ver", "");
            builder.put("reportTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
            CustomLogInfo customLogInfo = builder.stack(e).build();

            ArrayList<String> callbacks = new ArrayList<String>();
            callbacks.add("um_umid");
            callbacks.add("um_action_log");
            customLogInfo.mCallbacks = callbacks;

            CrashApi crashApi = CrashApi.getInstance();
            // Without an initialised crash SDK the log is dropped after a debug message.
            if (null == crashApi) {
                LogUtil.d("CrashApi is null, not init .");
                return;
            }
            crashApi.generateCustomLog(customLogInfo);
        } catch (Throwable throwable) {
        }
    }

    public void setVipActivityGroupInfo(VipActivityGroupInfo vipActivityGroupInfo) {
        this.vipActivityGroupInfo = vipActivityGroupInfo;
    }

    public String getAppLabel() {
        return appLabel;
    }

    void handleException(Throwable throwable) {
        // Package-private entry point that reports under the type "Global".
        reportCrash(throwable);
    }

    public void reportCrashWithTag(Throwable e, String tag) {
        sendCustomLog(e, tag);
    }

    /**
     * 免登签名验证Key
     */
    public String getSecretKey() {
        return "YOUR_SECRET_KEY";
    }
}
