/*
 * Base for the ad views. Every constructor stores the context, creates a main-looper Handler and
 * then calls the subclass's initViews, so subclass views are built before the subclass constructor
 * body runs. Subclasses supply initViews, destroyAd, onAdPaused, onAdResumed and
 * onEventMainThread. The base drives them through pauseAd and resumeAd, window focus changes, and
 * release when the view is detached. postDelayed and removeCallbacks go through the handler, so
 * clearPendingTasks and release can cancel everything posted that way at once. Event-bus
 * registration and loadAd's delayed task happen only when autoLoad is true.
 */
package com.ixneren.ads.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ixneren.ads.listener.AdEventListener;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.readerapi.EventBus.EventBusManager;
import com.cydanix.book.R;

public abstract class AdvtisementBaseView extends RelativeLayout {
    public Context context;
    public String adId;
    /**
     * Only the AttributeSet constructors set this, defaulting to true when the attribute is
     * absent. The Context constructors leave it false, which disables registerEventBus,
     * unregisterEventBus and loadAd's post, and enables getAdvertisementData.
     */
    protected boolean autoLoad;
    /**
     * Set to null by release. After that, postDelayed and removeCallbacks silently do nothing but
     * still return true.
     */
    protected Handler handler;
    protected boolean paused = false;
    protected AdEventListener adViewListener;
    protected UserPrefs adManager;
    protected String pageId;//页面ID，请求广告时作为参数
    private int refreshDelay = 800;

    private boolean enabled = true;
    /**
     * 获取焦点时延时执行的Runnable
     */
    private Runnable focusRunnable = new BaseViewFocusTask(this);

    //----------------------聚合广告平台-----------------------------------
    public static final String TT_EXPRESS = "TT_EXPRESS";
    //bdad
    public static final String BAI_DU = "BAI_DU";
    /**
     * Like every constant in this group, the value equals the constant's own name; none is read
     * within this class.
     */
    public static final String BD_EXPRESS = "BD_EXPRESS";
    public static final String BD_CONTENT = "BD_CONTENT";
    public static final String BD_EXPRESS_CONTENT = "BD_EXPRESS_CONTENT";
    public static final String BAI_DU_BIG = "BAI_DU_BIG";
    public static final String BAI_DU_URL = "BAI_DU_URL";
    public static final String BAI_DU_FEEDS = "BAI_DU_FEEDS";
    public static final String BD_FEEDS = "BD_FEEDS";
    public static final String BD_FEEDS_VIDEO = "BD_FEEDS_VIDEO";
    public static final String BD_FEEDS_ZNYX = "BD_FEEDS_ZNYX";
    public static final String BD_PORTRAIT_VIDEO = "BD_PORTRAIT_VIDEO";
    public static final String GDT_MD_BIG = "GDT_MD_BIG";
    //liuyi
    public static final String LY_SDK = "LY_SDK";

    public static final String GDT_SDK = "GDT_SDK";
    public static final String SIGMOB_SDK = "SIGMOB_SDK";
    public static final String ADX_SDK = "ADX_SDK";
    public static final String GERUI_SDK = "GERUI_SDK";
    //songshu
    public static final String SONG_SHU = "SONG_SHU";
    public static final String ADX_TT = "ADX_TT";
    public static final String ADX_DSP = "ADX_DSP";
    public static final String ADX_DSP_01 = "ADX_DSP_01";
    public static final String KW_SDK_DRAW = "KW_SDK_DRAW";
    public static final String GDT = "GDT";
    public static final String KW_SDK_MB_FEEDS = "KW_SDK_MB_FEEDS";
    //gdt
    public static final String GDT_MD = "GDT_MD";
    //kwai
    public static final String KW_SDK_ZXR = "KW_SDK_ZXR";

    public static final String GDT_MDWT = "GDT_MDWT";
    public static final String ADX_AGGR = "ADX_AGGR";
    public static final String GDT_MD_VIDEO = "GDT_MD_VIDEO";

    public static final String MEI_TU = "MEI_TU";
    public static final String GDT_FEED = "GDT_FEED";

    //vivo
    public static final String VIVO_SDK = "VIVO_SDK";
    public static final String GDT_FULLSCREEN_VIDEO = "GDT_FULLSCREEN_VIDEO";
    //huawei
    public static final String HUAWEI_SDK = "HUAWEI_SDK";
    public static final String SHELFGIFT = "SHELFGIFT";
    public static final String HUAWEI_SDK_BIG = "HUAWEI_SDK_BIG";
    public static final String TT_API = "TT_API";
    public static final String GDT_REWARD_SDK = "GDT_REWARD_SDK";
    public static final String TT_API_02 = "TT_API_02";
    public static final String TT_REWARD_SDK = "TT_REWARD_SDK";
    public static final String TT_API_03 = "TT_API_03";
    public static final String IQIYI = "IQIYI";
    public static final String TT_SDK = "TT_SDK";
    public static final String ZHONG_GUAN = "ZHONG_GUAN";
    public static final String TT_PLAQUE_NATIVE = "TT_PLAQUE_NATIVE";
    public static final String TOPON = "TOPON";
    public static final String TT_SDK_PLAQUE_OLD = "TT_SDK_PLAQUE_OLD";
    public static final String JD_SDK = "JD_SDK";
    public static final String TT_SDK_PLAQUE = "TT_SDK_PLAQUE";
    public static final String YI_DIAN = "YI_DIAN";
    public static final String GDT_ZXR = "GDT_ZXR";
    public static final String UMENG = "UMENG";
    public static final String GUANGDIANTONG_PLAQUE = "GUANGDIANTONG_PLAQUE";
    //ubix
    public static final String UBIX_SDK = "UBIX_SDK";
    public static final String KW_SDK_PLAQUE = "KW_SDK_PLAQUE";
    public static final String JH_YUN = "JH_YUN";
    public static final String BD_SDK_PLAQUE = "BD_SDK_PLAQUE";
    public static final String OPPO_SDK = "OPPO_SDK";
    public static final String BD_SDK_REWARD_VIDEO = "BD_SDK_REWARD_VIDEO";
    public static final String HP_SDK = "HP_SDK";
    public static final String HP_SDK_PLAQUE = "HP_SDK_PLAQUE";
    public static final String LENOVO_SDK = "LENOVO_SDK";
    public static final String ZG_SDK_PLAQUE = "ZG_SDK_PLAQUE";
    public static final String LENOVO_SDK_PLAQUE = "LENOVO_SDK_PLAQUE";
    public static final String ZG_SDK_REWARD = "ZG_SDK_REWARD";
    public static final String LENOVO_SDK_REWARD = "LENOVO_SDK_REWARD";
    public static final String TT_VIDEO_SDK = "TT_VIDEO_SDK";
    public static final String TT_VIDEO_SDK_JH = "TT_VIDEO_SDK_JH";
    public static final String GDT_REWARD_VIDEO_ID = "GDT_REWARD_VIDEO_ID";
    public static final String TT_FEED = "TT_FEED";
    public static final String TT_FEED_DRAW_VIDEO = "TT_FEED_DRAW_VIDEO";
    //----------------------聚合广告平台-----------------------------------

    protected AdvtisementBaseView(Context context) {
        super(context);
        this.context = context;
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        // initViews runs here, before the subclass's own field initializers. Anything it stores in
        // a subclass field that has an initializer would be overwritten.
        initViews();
    }

    protected AdvtisementBaseView(Context context, String adId) {
        super(context);
        this.context = context;
        this.adId = adId;
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        initViews();
    }

    public AdvtisementBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public AdvtisementBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        // The styleable is read by position: index 0 gives adId, and index 1 gives autoLoad. Both
        // are read, and the array is recycled, before initViews so the subclass sees them.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.adviewstyle);
        adId = ta.getString(0);
        if (ta.hasValue(1)) {
            autoLoad = ta.getBoolean(1, true);
        } else {
            autoLoad = true;
        }
        ta.recycle();
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        initViews();
    }

    /**
     * 默认200ms后执行
     */
    public void loadAd() {
        // "GG-31" is scheduled after 100 ms and every other id after 200 ms. Nothing is posted
        // when autoLoad is false, and nothing runs if release has already dropped the handler.
        // adManager is fetched in every case.
        if (autoLoad) {
            if ("GG-31".equals(adId)) {
                postDelayed(new BannerHideTask(this), 100);
            } else {
                postDelayed(new BannerHideTask(this), 200);
            }
        }
        adManager = UserPrefs.getInstance();
    }

    /**
     * 子类实现该接口，提供广告初始化使用
     */
    protected abstract void initViews();

    /**
     * 子类实现该接口，用来释放广告
     */
    protected abstract void destroyAd();

    /**
     * 子类实现该接口，进行广告的暂停
     */
    protected abstract void onAdPaused();

    /**
     * 子类实现该接口，进行广告的恢复
     */
    protected abstract void onAdResumed();

    /**
     * 广告展示是否已暂停
     */
    public boolean isPaused() {
        return paused;
    }

    /**
     * 外部暂停广告展示
     */
    public final void pauseAd() {
        // Repeated calls do nothing while already paused. Pending tasks are cleared before the
        // subclass hook runs.
        if (!paused) {
            paused = true;
            // 清除所有未完成的任务
            clearPendingTasks();

            onAdPaused();
        }
    }

    public void getAdvertisementData() {
        // The explicit request path for views built without attributes, whose autoLoad stays
        // false.
        if (autoLoad == false) {
            AdManager.requestAd(adId);
        }
    }

    /**
     * 外部恢复广告展示
     */
    public final void resumeAd() {
        if (paused) {
            paused = false;
            onAdResumed();
        }
    }

    /**
     * 清除所有未完成的异步任务
     */
    protected void clearPendingTasks() {
        if (null != handler) {
            // Passing null removes every runnable and message on this handler, including
            // focusRunnable and any BannerHideTask.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Pausing here means a later focus gain posts focusRunnable if the listener allows a
        // refresh.
        pauseAd();
        paused = true;
        return super.onSaveInstanceState();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // With no listener, refresh is allowed.
        boolean allowRefresh = true;
        if (null != adViewListener) {
            allowRefresh = adViewListener.isRefreshEnabled();
        }
        if (hasFocus) {
            // A runnable is posted only while paused, after 200 ms. Losing focus before then
            // cancels it.
            if (paused && allowRefresh) {
                postDelayed(focusRunnable, 200L);
            }
        } else {
            removeCallbacks(focusRunnable);
        }
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        // Replaces View.postDelayed: the runnable goes to the main-looper handler whether or not
        // the view is attached, and the method always returns true.
        if (null != handler) {
            handler.postDelayed(action, delayMillis);
        }
        return true;
    }

    @Override
    public boolean removeCallbacks(Runnable action) {
        if (null != handler) {
            handler.removeCallbacks(action);
        }
        return true;
    }

    public void setAdViewListener(AdEventListener l) {
        this.adViewListener = l;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    protected void unregisterEventBus(Object object) {
        // Views with autoLoad false never register or unregister. The isRegistered checks make
        // repeated attaches register only once.
        if (true == autoLoad) {
            if (EventBusManager.getInstance().isRegistered(object)) {
                EventBusManager.getInstance().unregister(object);
            }
        }
    }

    public abstract void onEventMainThread(AdvertData advData);

    /**
     * 释放广告
     */
    protected void release() {
        // paused is set first so event handlers that check isPaused return early. Tasks are
        // cleared before the handler is dropped, because afterwards nothing can remove them.
        // destroyAd runs directly, so onAdPaused is not called.
        paused = true;
        clearPendingTasks();
        handler = null;
        destroyAd();
        adViewListener = null;
    }

    protected void registerEventBus(Object object) {
        if (true == autoLoad) {
            if (!EventBusManager.getInstance().isRegistered(object)) {
                EventBusManager.getInstance().register(object);
            }
        }
    }
}
