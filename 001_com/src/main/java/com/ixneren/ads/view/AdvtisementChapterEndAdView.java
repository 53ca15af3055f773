/*
 * Shows a chapter-end ad. initViews inflates advertise_view_end and calls initAd, which registers
 * on the event bus and calls AdManager.fetchInterstitialAd, all from inside the base constructor.
 * A matching AdvertData event stores the data and creates a ChapterEndAdController on first use,
 * which then shows it. getReadRatio derives a ratio from the screen size and either the
 * controller's show state or the ad's settings. release and the pause and resume hooks do nothing
 * here, so detaching keeps the controller; releaseAd is the explicit teardown.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.ChapterEndAdController;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.ixneren.reader.ui.LoadingCapable;
import com.sellaro.iaashow.R;
import com.zalratec.manager.ChapaterEndAdManmager;

public class AdvtisementChapterEndAdView extends AdvtisementBaseView {


    public AdvtisementChapterEndAdView(Context context) {
        super(context);
    }

    public AdvtisementChapterEndAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ChapterEndAdController endAdHelper;

    private ChapaterEndAdManmager endAdManager;

    private AdActionCallback clickListener;

    private AdvertData advertData;

    public void setVodeoImg(boolean isVodeoImg) {
    }

    @Override
    protected void onAdPaused() {

    }

    @Override
    protected void onAdResumed() {
    }

    /**
     * The base onDetachedFromWindow calls this, so detaching leaves the handler, controller and
     * registration in place.
     */
    @Override
    protected void release() {

    }

    public void setStyle(String pages) {
    }

    /**
     * Ignored until the first matching event has created the controller.
     */
    public void setReadProgress(int readProgress) {
        if (null != endAdHelper) {
            endAdHelper.reportBidResult(readProgress);
        }
    }

    @Override
    protected void initViews() {
        LayoutInflater.from(context).inflate(R.layout.advertise_view_end, this, true);
        initAd();
    }

    @Override
    protected void destroyAd() {
        if (null != endAdHelper) {
            endAdHelper.destroy();
            endAdHelper = null;
        }
        context = null;
        clickListener = null;
    }

    public void getAdData() {
        AdManager.gg78FirstLoad = true;
        AdManager.fetchInterstitialAd(false);
    }

    public void releaseAd() {
        super.unregisterEventBus(this);
        // Calls the base release directly. Its destroyAd already destroys the controller and
        // clears context and clickListener, so the check below finds it null.
        super.release();
        if (null != endAdHelper) {
            endAdHelper.destroy();
            endAdHelper = null;
        }
    }

    /**
     * A positive controller show state wins: the first value of DeviceUtils.getScreenSize() is
     * divided by it, for example 1080 / 540 = 2.0. Otherwise the method returns -1 without data or
     * when getAntimisoperation() is not 1. With scroll lock it returns, for example, 2400 / 800 =
     * 3.0. The division is in float, so a getUpanddown() of 0 gives Infinity rather than an
     * exception.
     */
    public float getReadRatio() {
        int bannerHeight = -1;
        if (endAdHelper != null) {
            bannerHeight = endAdHelper.getShowState();
        }
        if (bannerHeight > 0) {
            int scrollHeight = ((Integer) DeviceUtils.getScreenSize().first).intValue();
            return (float) scrollHeight / bannerHeight;
        }
        boolean isScrollLock = false;
        if (null == advertData) {
            return -1;
        } else {
            isScrollLock = (advertData.getAntimisoperation() == 1);
        }

        if (isScrollLock) {
            int screenHeight = ((Integer) DeviceUtils.getScreenSize().first).intValue();
            return (float) screenHeight / advertData.getUpanddown();
        } else {
            return -1;
        }
    }

    public void initAd() {
        if (null != endAdManager) {
            context = endAdManager.getContext();
        }
        // During construction endAdManager is still null. Registration here succeeds only for
        // attribute-built views, whose autoLoad is already true.
        super.registerEventBus(this);
        getAdData();
    }

    public void refreshAd() {
        if (null != endAdHelper) {
            endAdHelper.reportExposure();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onEventMainThread(AdvertData advData) {
        if (null == advData || TextUtils.isEmpty(advData.getAdvId())) {
            return;
        }
        if (advData.getAdvId().equals(adId)) {
            Context activityContext = context;
            if (!(activityContext instanceof Activity) && activityContext instanceof ContextWrapper) {
                activityContext = ((ContextWrapper) activityContext).getBaseContext();
            }
            if (TextUtils.isEmpty(pageId) && TextUtils.isEmpty(pageId)) {
                // 如果没从外面传页面ID，则自动赋值
                if (activityContext instanceof LoadingCapable) {
                    pageId = ((LoadingCapable) activityContext).getPageId();
                }
            }
            // Stored before the controller is built so that getReadRatio can read it.
            advertData = advData;
            if (null == endAdHelper) {
                endAdHelper = new ChapterEndAdController((Activity) activityContext, this, adId, pageId);
            }
            endAdHelper.showAd(advData, clickListener);
        }
    }

    public void setEndAdManager(ChapaterEndAdManmager chaperManager) {
        this.endAdManager = chaperManager;
    }

    public void setOnChapterContentViewOnClickListener(AdActionCallback listener) {
        this.clickListener = listener;
    }
}
