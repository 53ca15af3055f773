/*
 * Shows a banner ad inside the advertise_view layout. initViews inflates the layout, registers a
 * BannerDismissListener and builds one AdBannerUtil. Attaching to a window registers on the event
 * bus and calls loadAd. When an AdvertData event with this view's adId arrives, tryShowAd first
 * tries a cached image plaque that has a per-day show cap. Only if that returns false does the
 * AdBannerUtil show the event's ad. Pause, resume, hide and night-mode calls are forwarded to the
 * AdBannerUtil, and pause and resume are forwarded only while loadEnabled is true.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.listener.AdEventListener;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdDisplayHelper;
import com.ixneren.reader.ui.LoadingCapable;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.common.libraries.log.DebugLog;
import com.sellaro.iaashow.R;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.zalratec.utils.AdBannerUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdvtisementBannerView extends AdvtisementBaseView implements View.OnClickListener {

    private static final String logTag = "AdvtisementBannerView";
    private RelativeLayout adPlaqueView;
    private FrameLayout bannerContainer;
    private RelativeLayout adPlaqueLayout;
    /**
     * Created in initViews and set to null in destroyAd, so every use below checks it for null
     * first.
     */
    AdBannerUtil bannerUtil;

    /**
     * Defaults to true and is changed only by setLoadFlag. It gates only onAdPaused and
     * onAdResumed, not loading or showing.
     */
    private boolean loadEnabled = true;  //是否处理广告的暂停与恢复

    private AdvertData advertData;

    private AdCloseGroup closeGroup;

    private String currentDate;         //当天日期，用于记录每日展示次数

    private View rootView;

    public AdvtisementBannerView(Context context) {
        super(context);
    }

    public AdvtisementBannerView(Context context, String adId) {
        super(context, adId);
    }

    public AdvtisementBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true only when the cached plaque was shown, which tells onEventMainThread to skip
     * the regular banner. It needs a non-empty cache list under "GG-117", an adId equal to
     * "GG-30", today's stored count at most the first entry's getJlvideoAdRate(), and all three
     * ready flags set. For example, with a rate of 3 and a count of 3 the test still passes
     * because it uses <=, and the count becomes 4; the next call then fails.
     */
    private boolean tryShowAd() {
        ArrayList<AdvertData> dataArr = AdManager.adListCache.get("GG-117");
        // The background is reset before any early return, so an earlier plaque image is cleared
        // even when nothing is shown this time.
        adPlaqueView.setBackgroundResource(R.drawable.transparent_background);
        if (dataArr == null || dataArr.size() == 0) {
            return false;
        }
        if (!TextUtils.equals(adId, "GG-30")) {
            return false;
        }
        ReaderSettings readerSettings = ReaderSettings.getInstance();
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // 当日展示次数未超限且各开关均开启时才展示
        if (readerSettings.getPlaqueCount(currentDate) <= dataArr.get(0).getJlvideoAdRate()
                && readerSettings.isFirstPlaqueReady() && readerSettings.isSecondPlaqueReady()
                && readerSettings.isThirdPlaqueReady()) {
            adPlaqueView.setVisibility(View.VISIBLE);
            adPlaqueLayout.setVisibility(View.VISIBLE);
            adPlaqueView.removeAllViews();
            // Glide delivers the drawable asynchronously. Until it arrives the plaque is visible
            // with the transparent background, and the close button, full width and reported event
            // all wait for it.
            Glide.with(GlobalApp.getInstance()).asDrawable().load(dataArr.get(0).getImgUrl()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    closeGroup.setCloseIsShow(true);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adPlaqueView.getLayoutParams();
                    lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    adPlaqueView.setBackground(resource);
                    adPlaqueLayout.setVisibility(View.VISIBLE);
                    adPlaqueView.setVisibility(View.VISIBLE);
                    StatisticsManager.getInstance().reportEvent("GG-87", "2538", "1-1");
                }
            });
            adPlaqueView.setOnClickListener(new BannerRewardClickListener(this));
            // Clearing all three flags blocks further plaques until code elsewhere sets them
            // again, even if the daily count still allows more.
            readerSettings.setFirstPlaqueReady(false);
            readerSettings.setSecondPlaqueReady(false);
            readerSettings.setThirdPlaqueReady(false);
            // currentDate is recomputed on each call, so a view that stays alive past midnight
            // adds to the new day's count.
            ReaderSettings.getInstance().setPlaqueCount(currentDate, ReaderSettings.getInstance().getPlaqueCount(currentDate) + 1);
            if (getContext() != null) {
                boolean isReader = (getContext() instanceof ReaderActivity);
            }
            return true;
        }
        // Fallback path: hide the close button, shrink the plaque to WRAP_CONTENT and install the
        // tracking click listener, then return false so the caller shows the banner instead.
        closeGroup.setCloseIsShow(false);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adPlaqueView.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        adPlaqueView.setOnClickListener(new BannerTrackClickListener(this));
        return false;
    }

    @Override
    protected void destroyAd() {
        AdDisplayHelper.getInstance().setAdListener(null);
        adPlaqueLayout.setVisibility(View.GONE);
        if (null != bannerUtil) {
            bannerUtil.destroy();
            bannerUtil = null;
        }
        // With context null, onEventMainThread returns early, so events arriving after destruction
        // are ignored.
        context = null;
    }

    @Override
    protected void onAdPaused() {
        if (null != bannerUtil && loadEnabled) {
            bannerUtil.onPause();
        }
    }

    @Override
    protected void onAdResumed() {
        if (null != bannerUtil && loadEnabled) {
            bannerUtil.onResume();
        }
    }

    public AdCloseGroup getAd_close_group() {
        // When closeGroup is null, each call returns a new AdCloseGroup that is not part of this
        // view's layout, so callers never receive null.
        return null == closeGroup ? new AdCloseGroup(getContext()) : closeGroup;
    }

    public AdvertData getData() {
        return advertData;
    }

    public FrameLayout getmFrameLayout() {
        return bannerContainer;
    }

    public RelativeLayout getmImageLayout() {
        return adPlaqueView;
    }

    /**
     * 提供给用户主动处理广告隐藏的接口
     */
    public void hideBanner() {
        if (null != bannerUtil) {
            bannerUtil.hideBanner();
        }
    }

    /**
     * Runs from the base constructor before this class's field initializers. Fields set here, such
     * as rootView, the layouts, closeGroup, bannerUtil and currentDate, must keep no initializer,
     * or the initializer would overwrite them afterwards.
     */
    @Override
    protected void initViews() {
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.advertise_view, this, true);
        adPlaqueLayout = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_layout);
        adPlaqueView = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_view);
        closeGroup = (AdCloseGroup) rootView.findViewById(R.id.ad_close_group);
        bannerContainer = (FrameLayout) rootView.findViewById(R.id.adv_banner_view);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adPlaqueView.getLayoutParams();
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        lp.height = getResources().getDimensionPixelSize(R.dimen.banner_ad_height);
        adPlaqueLayout.setVisibility(View.GONE);
        AdDisplayHelper.getInstance().setAdListener(new BannerDismissListener(this));
        if (TextUtils.isEmpty(pageId)) {
            // 如果没从外面传页面ID，则自动赋值
            if (context instanceof LoadingCapable) {
                pageId = ((LoadingCapable) context).getPageId();
            }
        }
        // The cast requires context to be an Activity, otherwise it throws ClassCastException. The
        // helper receives adId and pageId as they are now; a later setPageId changes only this
        // view's field. adViewListener is still null here during construction.
        bannerUtil = new AdBannerUtil((Activity) context, adPlaqueLayout, adId, pageId, adViewListener);
    }

    public boolean isCloseClicked() {
        return closeClicked;
    }

    boolean closeClicked = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        super.registerEventBus(this);
        loadAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // super runs the base release, which clears pending tasks, drops the handler and calls
        // destroyAd before the event bus is unregistered.
        super.unregisterEventBus(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.adv_plaque_closed_view) {
            closeClicked = true;
            adPlaqueLayout.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onEventMainThread(AdvertData advData) {
        // isPaused is true after pauseAd, onSaveInstanceState or release, so events that arrive
        // meanwhile are dropped rather than queued.
        if (context == null || bannerUtil == null
                || null == advData || isPaused() || TextUtils.isEmpty(advData.getAdvId())) {
            return;
        }
        if (advData.getAdvId().equals(adId)) {
            DebugLog.debug("阅读器底通广告",
                    "onEventMainThread==" + advData.toString());
            DebugLog.info(logTag, "AdvertData : " + advData.toString());
            advertData = advData;
            // When the plaque is shown, closeGroup.setData is skipped as well as the banner.
            if (tryShowAd()) return;
            bannerUtil.showBanner(advData);
            closeGroup.setData(advData);
        }
    }

    public void onNightModeChanged() {
        if (null != bannerUtil) {
            bannerUtil.handleNightStyleChanged();
        }
    }

    @Override
    public void setAdViewListener(AdEventListener l) {
        // Because bannerUtil was built in initViews with a null listener, this forwarding is the
        // only way the helper receives one.
        super.setAdViewListener(l);
        if (null != bannerUtil) {
            bannerUtil.setAdViewListener(l);
        }
    }

    public void setLoadFlag(boolean load) {
        loadEnabled = load;
    }

}
