/*
 * Connects the reader screen to the application's ad controller. It binds the ad container views,
 * builds an AdDisplayPolicy and hands it to the ReaderView. Policy notifications then become
 * container visibility and reader-view ad layers. Lifecycle callbacks are forwarded to the ad
 * controller when one exists, and many other methods are null-guarded pass-throughs to it.
 * Registration with ActivityCallbacks happens in onCreate and is undone in onStop.
 */
package d.d.reader.ad;

import android.view.View;
import android.widget.RelativeLayout;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.base.ActivityCallbacks;
import com.obsalio.bookreader.base.BaseActivity;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.readView.ReaderView;
import com.obsalio.bookreader.readView.ad.BottomTopView;
import com.obsalio.bookreader.readView.ad.ChapterBottomAdView;
import com.obsalio.bookreaderlibrary.R;

/**
 * 广告模块
 * 1，管理和广告有关的生命周期
 * 2，选择广告投放的策略
 * */
public class ReaderAdController implements BaseActivity.ActivityLifecycleCallback {
    private ChapterBottomAdView chapterBottomAd;
    private BottomTopView bottomTopView;
    private View fullAdView;
    private RelativeLayout cleanCacheLayout;

    private ReaderBookSetting setting;
    private AdDisplayPolicy adPolicy;
    private ReaderActivity activity;

    private boolean started = false;

    /**
     * bindViews must come first: it sets activity, which initAds then hands to the ad controller,
     * and it adds the bottom ad view before any policy exists. The policy reaches the ReaderView
     * before its listener is set, and setListener may at once clear slot flags when ads are
     * unavailable or loading, or the user is VIP.
     */
    public ReaderAdController(ReaderActivity activity, ReaderBookSetting setting, ReaderView readerView) {
        //初始化成员
        bindViews(activity);
        this.setting = setting;
        //广告策略
        this.adPolicy = new AdDisplayPolicy();
        readerView.initReader(setting, adPolicy);
        // The third argument is the policy's remap flag, passed on only to the reader view.
        adPolicy.setListener((adName, show, show2) -> {
            setAdVisibility(adName, show);
            readerView.showAdLayers(adName, show, show2);
        });
    }

    private void addBottomAd() {
        // Requests the bottom view with isVisible false, so obtainAdView neither removes a
        // page-insert ad nor switches ad visibility on.
        View adView = obtainAdView("bottom", false);
        chapterBottomAd.addView(adView);
    }

    @Override
    public void onCreate() {
        ActivityCallbacks.register(this);
    }

    public void initAds() {
        ReadApplication.AdController adController = ReadApplication.getAdController();
        if (adController != null) {
            adController.attachContext(activity);
        }

        addBottomAd();
    }

    //检测广告是否可以展示
    public boolean isAdReady() {
        ReadApplication.AdController adController = ReadApplication.getAdController();
        return adController != null && adController.isAdLoaded();
    }

    public void refreshAdOnNetwork() {
        //通知广告处理网络变化
        if (adPolicy != null) adPolicy.checkNetworkAndRefresh();
    }

    public void releaseAd() {
        ReadApplication.AdController ad = ReadApplication.getAdController();
        if (ad != null) {
            ad.hideAd();
        }
    }

    @Override
    public void onStart() {
        // The first call with a controller passes false and later calls pass true; while no
        // controller exists, started stays false.
        ReadApplication.AdController ad = ReadApplication.getAdController();
        if (ad != null) {
            ad.loadAdWithFlag(setting.getBookId(), setting.getChapterId(), started);
            started = true;
        }
    }

    private void notifyAdPosition(String chapter_pager_insert) {
        ReadApplication.AdController ad = ReadApplication.getAdController();
        if (ad != null) ad.removeAd(chapter_pager_insert);
    }

    public boolean isAdShownFor(String adName) {
        // Delegates to canShowAd, so asking about "pager_number_insert" can consume that slot's
        // turn.
        if (adPolicy != null) {
            return adPolicy.canShowAd(adName);
        }
        return false;
    }

    public void requestAllData(String bookId) {
        ReadApplication.AdController adController = ReadApplication.getAdController();
        if (adController != null) adController.requsetAllData(bookId);
    }

    public void showAdView(String adName, boolean isVisible) {
        // Unlike updateAdVisibility, also applies the controller's style for the slot.
        chapterBottomAd.updateAd(adName, isVisible);
        applyStyle(adName);

    }

    /**
     * 为广告赋样式
     * @param adName
     */
    public void applyStyle(String adName) {
        ReadApplication.AdController adControl =
                ReadApplication.getAdController();
        if (adControl != null) {
            adControl.setStyle(adName);
        }
    }

    @Override
    public void onResume() {
        if (adPolicy != null) adPolicy.logScreenRefresh();
        ReadApplication.AdController adController = ReadApplication.getAdController();
        if (adController != null) {
            adController.onResume();
        }

    }

    public View obtainAdView(String adName, boolean isVisible) {
        // A hidden page-insert request first asks the controller to remove the current page-insert
        // ad. With a controller, each call also detaches the bottom-top view, attaches the
        // full-screen view with the visibility flag and attaches the clean-cache layout. A visible
        // request then turns ad visibility on, but a hidden one never turns it off. Without a
        // controller the result is null.
        if ("pager_number_insert".equals(adName)
                && !isVisible) {
            notifyAdPosition("pager_number_insert");
        }
        View adView = null;
        ReadApplication.AdController adController = ReadApplication.getAdController();
        if (adController != null) {
            adView = adController.getAdView2(adName);
            adController.detachView(bottomTopView);
            adController.attachViewFlag(fullAdView, isVisible);
            adController.attachView(cleanCacheLayout);
        }
        if (isVisible) {
            setAdEnabled(isVisible);
        }
        return adView;
    }

    public void setAdPaused(boolean enabled) {
        ReadApplication.AdController adController = ReadApplication.getAdController();
        if (adController != null) adController.setAdEnabled(enabled);
    }

    public void updateAdVisibility(String adName, boolean isVisible) {
        chapterBottomAd.updateAd(adName, isVisible);
    }

    public void loadAd(String adName) {
        //加载广告
        ReadApplication.AdController ad = ReadApplication.getAdController();
        if (ad != null) ad.loadAd(adName);
    }

    public void bindViews(ReaderActivity readerActivity) {
        activity = readerActivity;
        // A different view type at any of these ids throws ClassCastException here. initAds runs
        // last because it needs activity and chapterBottomAd already assigned.
        chapterBottomAd = (ChapterBottomAdView) readerActivity.findViewById(R.id.chapter_ad_bottom);
        bottomTopView = (BottomTopView) readerActivity.findViewById(R.id.bottom_top_view);
        fullAdView = readerActivity.findViewById(R.id.full_ad_view);
        cleanCacheLayout = (RelativeLayout) readerActivity.findViewById(R.id.rl_clean_book_cache);
        initAds();
    }

    public void setAdEnabled(boolean isEnabled) {
        //控制广告是否可见
        ReadApplication.AdController ad = ReadApplication.getAdController();
        if (ad != null) ad.setAdVisible(isEnabled);
    }

    public View getAdView(String adName, int width, int height) {
        // Unlike obtainAdView, the page-insert removal happens whatever the visibility. Returns
        // null without a controller.
        if ("pager_number_insert".equals(adName)) {
            notifyAdPosition("pager_number_insert");
        }
        ReadApplication.AdController adController = ReadApplication.getAdController();
        if (adController != null) return adController.getAdView(adName, width, height);

        return null;
    }


    public boolean isAdAvailableFor(String adName) {
        ReadApplication.AdController adControl = ReadApplication.getAdController();
        if (adControl != null) {
            return adControl.isAdShown(adName);
        }
        return false;
    }

    public void setAdVisibility(String adName, boolean isVisible) {
        // Only the bottom container is handled here; other slot names are left to the reader
        // view's showAdLayers call in the listener.
        switch (adName) {
            case "bottom":
            case "all_ad":
                chapterBottomAd.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        ReadApplication.AdController adControl = ReadApplication.getAdController();
        if (adControl != null) {
            adControl.onPause();
        }
    }

    @Override
    public void onLoad() {
        ReadApplication.AdController adController = ReadApplication.getAdController();
        // onLoad maps to the controller's onStart, while this class's onStart triggers
        // loadAdWithFlag instead.
        if (adController != null) adController.onStart();
    }

    public void recordAdEvent(String bookId, String aid, boolean initPageRecord) {
        ReadApplication.AdController adController = ReadApplication.getAdController();
        // Same controller call as onStart, but with caller-supplied ids and flag and without
        // touching started.
        if (adController != null)
            adController.loadAdWithFlag(bookId, aid, initPageRecord);
    }

    @Override
    public void onStop() {
        ActivityCallbacks.unregister(this);

    }

    @Override
    public void onDestroy() {
        // setting is null afterwards, so onStart must not run after destroy.
        chapterBottomAd.removeAllViews();
        activity = null;
        setting = null;
    }


}
