/*
 * Shows the reader's bottom banner ad slot: it takes ad configurations from event-bus callbacks,
 * picks what to show, and hands the chosen advert to an AdBannerUtil that does the actual
 * rendering. A single advert goes first to the daily-limited plaque image, then is compared with
 * cached bids in the AdBidManager pool for this slot. A list of adverts is filtered, sorted by
 * weight and started as one bidding round on an AdLoadTask. reportBidResults then reports the
 * winner and every loser and shows the winner. Default-image methods only act once adReady is set,
 * and destroyAd persists the load sequence and cuts the view off from further events.
 */
package com.zalratec.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdDisplayHelper;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.ads.view.AdvtisementBaseView;
import com.ixneren.reader.ui.LoadingCapable;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.libraries.log.DebugLog;
import com.sellaro.iaashow.R;
import com.fenvozo.ffmob.SdkSettings;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.readView.ad.BottomTopView;
import com.cysanor.ad.util.AdConfig;
import com.zalratec.utils.AdBannerUtil;

import ad.sdk.AdSdk;
import app.ad.pool.AdBidManager;
import app.ad.pool.AdItem;
import app.ad.pool.AdLoadTask;
import app.ad.pool.CacheController;
import app.ad.pool.api.ProgressListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;

/**
 * Subclass of the ad base view; the base supplies adId, pageId, context, autoLoad and the pause
 * state read by the event handlers. Fields below are shared between the event handlers, the
 * bidding listener and the view-update methods.
 */
public class ReaderBannerView extends AdvtisementBaseView  {


    protected ReaderBannerView(Context context) {
        super(context);
    }

    public ReaderBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderBannerView(Context context, String adId) {
        super(context, adId);
    }


    /**
     * Read by updateBannerVisibility to choose the close button's visibility when not at a chapter
     * end; cleared by showPlaqueAd and hideBanner.
     */
    boolean plaqueShowing;
    boolean chapterEnd;
    AdBannerUtil adBannerUtil;
    BottomTopView adParentView;
    private RelativeLayout aggrLayout;
    private ImageView aggrImage;
    private TextView aggrText;
    private RelativeLayout plaqueView;
    ImageView closeView;
    private RelativeLayout bannerContainer;
    ImageView defaultImageView;
    /**
     * Last advert accepted for this slot; whether it is visible decides if the default image
     * covers the banner or stays transparent.
     */
    AdvertData currentAdvert;
    /**
     * Used instead of advLoader by tryShowSdkBanner and isLoaderReady when advLoader has not been
     * created.
     */
    CacheController fallbackLoader;
    /**
     * Created lazily by the first loadAds and reused afterwards, with its item list replaced on
     * each round.
     */
    AdLoadTask advLoader;
    /**
     * Tags every bid report of one round; rebuilt by each loadAds from the device id, the current
     * milliseconds and a fixed suffix.
     */
    private String batchId;
    private double winPrice;
    private String dateString;
    /**
     * Compared with the second field of the slot's "GG-41" value in tryShowSdkBanner; reset to 0
     * after an SDK banner is shown.
     */
    int pendingSdkIndex;
    String firstSdkId = "";
    /**
     * Seeded from UserPrefs on first use, incremented once per bidding round and written back in
     * destroyAd, so numbering continues across view instances.
     */
    private long loadSeqNumber;
    /**
     * Gate for updateBannerVisibility, updateAlphaWithOffset, setAlphaOffset and setStyle; only
     * loadAds sets it, and only when applySpecialVendor accepts the track channel.
     */
    private boolean adReady;
    /**
     * Alpha added per pixel of offset, one over the screen width; on a 1080-pixel-wide screen this
     * is about 0.000926.
     */
    private float alphaScale;


    /**
     * Static bridges to showAdBanner and tryShowSdkBanner for helper classes.
     */
    static void showAdBannerOf(ReaderBannerView view, AdvertData advertData, int priority, ProgressListener progressListener) {
        view.showAdBanner(advertData, priority, progressListener);
    }

    static boolean tryShowSdkBannerOf(ReaderBannerView view, String slot) {
        return view.tryShowSdkBanner(slot);
    }


    /**
     * Starts one bidding round: order matters, because buildBids stores the weight-group sizes in
     * the pool before the batch size is read from it at the end. Note that the list passed in is
     * filtered and re-sorted in place.
     */
    private void loadAds(ArrayList<AdvertData> advertDataList) {
        // For example a device id "d" at 1700000000000 ms gives "d1700000000000_88".
        this.batchId = DeviceUtils.getUniqueId() + System.currentTimeMillis() + "_88";
        AdBidManager.getPool(this.adId).setPlaceId(this.batchId);
        if (AdConfig.applySpecialVendor(GlobalApp.getInstance().getTrackChannel()))
        {
            this.adReady = true;
        }

        ArrayList<AdItem> advItemList = this.buildBids(advertDataList, this.adId, "");
        this.firstSdkId = "";
        // Zero means not yet seeded in this instance, so the stored count is read once; with a
        // stored 41, the first round here runs as 42.
        if (loadSeqNumber == 0) {
            loadSeqNumber = UserPrefs.getInstance().getTtLoadSeq(this.adId);
        }
        ++loadSeqNumber;
        if (this.advLoader == null) {
            // The listener receives this view so bidding results can come back through the static
            // bridges and reportBidResults.
            this.advLoader = new AdLoadTask(new BannerBiddingListener(this));
        }
        this.advLoader.setEnabled(true);
        this.advLoader.setAdId(this.adId);
        // Each round restarts the pool at its first item and sizes the first batch from the pool's
        // current priority.
        AdBidManager.getPool(this.adId).setStartIndex(0);
        AdBidManager.getPool(this.adId).setBatchSize(AdBidManager.getPool(this.adId).getCurrentPriority());
        this.advLoader.setAdItems(advItemList);
        this.advLoader.start();
    }

    /**
     * Turns each surviving AdvertData into an AdItem for the load task: applyAdPriority first
     * drops adverts over their request limits and sorts the rest by weight, and the returned list
     * follows that order. The price becomes the bid priority, isBid becomes the ad type
     * (reportBidResults treats 1 as bidding), and the request number and time cycle become the
     * exposure and click limits. An empty or fully filtered input gives an empty list.
     */
    public ArrayList<AdItem> buildBids(ArrayList<AdvertData> advertDataList,
        String slotKey, String mainSdkId) {

        applyAdPriority(advertDataList, slotKey);

        ArrayList<AdItem> advItemList = new ArrayList<>();
        for (AdvertData advertData : advertDataList) {
            advertData.setMainSdkId(mainSdkId);

            AdItem adItem = new AdItem();
            adItem.setAdObject(advertData);
            adItem.setPriority(advertData.getPrice());
            if (advertData.getAdChildList() != null
                && advertData.getAdChildList().size() > 0) {
                // Only the first child's SDK id is used as the slot key; adverts without children
                // leave it unset.
                adItem.setSlotKey(((AdvertData) advertData.getAdChildList().get(0)).getSdkId());
            }
            adItem.setAdId(advertData.getSdkId());
            adItem.setTimeoutMillis(advertData.getTimeout());
            adItem.setExposureLimit(advertData.getRequestSdkNumber());
            adItem.setClickLimit(advertData.getRequestSdkTimeCycle());
            adItem.setAdType(advertData.getIsBid());
            adItem.setShowCount(advertData.getJumpLayer());

            advItemList.add(adItem);
        }
        return advItemList;
    }

    /**
     * Builds the view once: the layout is inflated into this view itself, so bannerContainer is
     * the view and not a child. The context must be an Activity, because AdBannerUtil is built
     * from a cast of it.
     */
    @Override
    protected void initViews() {
        this.autoLoad = true;
        LayoutInflater.from(this.context).inflate(R.layout.ad_test_baner_layout, this, true);
        this.bannerContainer = this;
        // Screen width comes from the first element of getScreenSize; see alphaScale for a worked
        // value.
        this.alphaScale = 1.0f / ((Integer) DeviceUtils.getScreenSize().first).intValue();
        this.aggrLayout = (RelativeLayout)this.findViewById(R.id.banner_aggr_layout);
        this.aggrImage = (ImageView)this.findViewById(R.id.aggr_img);
        this.aggrText = (TextView)this.findViewById(R.id.aggr_txt);
        this.plaqueView = (RelativeLayout)this.findViewById(R.id.adv_plaque_view);
        this.closeView = (ImageView)this.findViewById(R.id.adv_plaque_closed_view);
        this.defaultImageView = (ImageView)this.findViewById(R.id.adv_default_imag);
        if(AdConfig.applySpecialVendor(GlobalApp.getInstance().getTrackChannel()))
        {
            this.defaultImageView.setVisibility(View.VISIBLE);
        }
        this.closeView.setOnClickListener(new BannerCloseClickListener(this));
        // Recomputed on each plaque check, so a view alive past midnight counts for the new day.
        this.dateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The display helper is a singleton, so this replaces any listener of an earlier banner;
        // destroyAd clears it again.
        AdDisplayHelper.getInstance().setAdListener(new BannerAdCallback(this));
        // A page id already set on the view wins over the one supplied by a LoadingCapable host.
        if(TextUtils.isEmpty(this.pageId) && (this.context instanceof LoadingCapable)) {
            this.pageId = ((LoadingCapable)this.context).getPageId();
        }

        this.adBannerUtil = new AdBannerUtil(((Activity)this.context), this, this.adId, this.pageId, new BannerAdStateListener(this));
        ReaderBannerView.this.setBackgroundResource(R.drawable.banner_back);
    }

    /**
     * Reads the reader style option with "classic" as the default and is true only for the exact
     * value "night_open"; updateBannerVisibility reads the theme from StyleManager instead.
     */
    public boolean isNightMode() {
        StringPair tv = new StringPair("Style", "style_reader_tag");
        String themeKey = Config.Instance().getValue(tv, "classic");
        if(themeKey.equals("night_open")) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Switches the default image between an opaque cover at chapter ends and a transparent
     * pass-through during reading. With no advert, or one that is not visible, the container is
     * shown and the call is forced into chapter-end mode with the "chapter_end" tag whatever was
     * passed.
     */
    public void updateBannerVisibility(boolean isChapterEnd, String fragmentTag) {
        if(!this.adReady) {
            return;
        }
        if(this.defaultImageView == null) {
            return;
        }
        if(this.currentAdvert == null || !this.currentAdvert.isVisiable()) {
            this.bannerContainer.setVisibility(View.VISIBLE);
            isChapterEnd = true;
            fragmentTag = "chapter_end";
        }
        this.chapterEnd = isChapterEnd;
        int visibility = View.GONE;
        if(this.chapterEnd) {
            String theme = StyleManager.instance().getCurrentStyle();
            this.defaultImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Before the first layout pass the measured height is 0, so a 70 dp height is used
            // instead.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, this.bannerContainer.getMeasuredHeight() == 0 ? DeviceUtils.dipToPx(70) : this.bannerContainer.getMeasuredHeight());
            this.defaultImageView.setLayoutParams(layoutParams);
            this.defaultImageView.setAlpha(1.0f);
            this.closeView.setVisibility(View.GONE);
            this.defaultImageView.setClickable(true);
            this.defaultImageView.setOnClickListener(new BannerActionClickListener(this));
            this.defaultImageView.setBackgroundColor(StyleManager.instance().getReaderBgColor(this.context));
            // Only the chapter-end tag gets the day or night back image; any other tag shows a
            // transparent drawable over the reader background colour.
            if(fragmentTag.equals("chapter_end")) {
                if (theme.equals("night_open")) {
                    ReaderBannerView.this.defaultImageView.setImageResource(R.drawable.banner_back_night);
                }
                else {
                    ReaderBannerView.this.defaultImageView.setImageResource(R.drawable.banner_back);
                }
            }
            else {
                ReaderBannerView.this.defaultImageView.setImageResource(R.drawable.transparent_background);
            }
            if(this.adParentView != null) {
                this.adParentView.setVisibility(View.GONE);
            }
        }
        else {
            this.defaultImageView.setBackgroundColor(StyleManager.instance().getReaderBgColor(this.context));
            this.defaultImageView.setOnClickListener((View.OnClickListener)null);
            this.defaultImageView.setClickable(false);
            // 0 is View.VISIBLE; otherwise the close view takes the GONE value held in visibility.
            this.closeView.setVisibility(this.plaqueShowing ? 0 : visibility);
            if(this.adParentView != null) {
                this.adParentView.setVisibility(View.VISIBLE);
            }
            this.defaultImageView.setAlpha(0f);
        }
    }

    /*
     * 根据偏移量更新默认图透明度
     */
    public void updateAlphaWithOffset(int offset) {
        if(!this.adReady) {
            return;
        }
        if(offset <= 150) {
            this.defaultImageView.setAlpha(this.alphaScale * ((float)offset) + 0.25f);
        }
        else {
            this.defaultImageView.setAlpha(this.alphaScale * ((float)offset) + 0.5f);
        }
    }

    /**
     * Same formula as updateAlphaWithOffset but always with the 0.25 base, so on a 1080-pixel
     * screen offset 300 gives about 0.528.
     */
    public void setAlphaOffset(int offset) {
        if(!this.adReady) {
            return;
        }
        this.defaultImageView.setAlpha(this.alphaScale * ((float)offset) + 0.25f);
    }

    public String getLoadSeqFirstSdkID() {
        return this.firstSdkId;
    }

    public long getLoadSeqNumber() {
        return this.loadSeqNumber;
    }

    /**
     * Reached through showAdBannerOf from the bidding listener. Adverts for another slot are
     * ignored; any exception while showing ends here, leaving currentAdvert set to the new advert.
     */
    void showAdBanner(AdvertData advertData, int priority, ProgressListener progressListener) {
        if(advertData == null || TextUtils.isEmpty(advertData.getAdvId()) || !advertData.getAdvId().equals(this.adId)) {
            return;
        }
        this.currentAdvert = advertData;

        try {
            // The pool's cycle count is only stamped onto adverts that come with a progress
            // listener.
            if(progressListener != null) {
                advertData.setCycleCount(AdBidManager.getPool(this.adId).getCycleCount());
            }
            this.adBannerUtil.showBanner(advertData, priority, progressListener);
        }
        catch(Exception e) {
        }
    }

    /**
     * Ignored before initViews has built adBannerUtil, after destroyAd, or for a null view;
     * otherwise the view must be a BottomTopView, since it is cast.
     */
    public void setAdParentView(View view) {
        if(this.adBannerUtil != null && view != null) {
            this.adParentView = (BottomTopView)view;
            this.adBannerUtil.setAdParentView(this.adParentView);
        }
    }

    /**
     * The argument is a colour int for the default image background. With a visible advert the
     * image just becomes transparent. Otherwise it is resized like the chapter-end case, also made
     * transparent, the close view is set to GONE (8), and the background is overwritten with
     * StyleManager's reader colour, so the passed colour only lasts while an advert is visible.
     */
    public void setStyle(Integer ReaderView_style) {
        if(!this.adReady) {
            return;
        }
        if(this.defaultImageView != null) {
            this.defaultImageView.setBackgroundColor(ReaderView_style.intValue());
        }
        if(this.currentAdvert != null && this.currentAdvert.isVisiable()) {
            this.defaultImageView.setAlpha(0f);
        }
            else {
            this.defaultImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1,
            this.bannerContainer.getMeasuredHeight()
            == 0 ? DeviceUtils.dipToPx(70) : this.bannerContainer.getMeasuredHeight());
            this.defaultImageView.setLayoutParams(layoutParams);
            this.defaultImageView.setAlpha(0.0f);
            this.closeView.setVisibility(8);
            this.defaultImageView.setBackgroundColor(StyleManager.instance().getReaderBgColor(this.getContext()));
        }
    }


    @Override
    protected void onAdPaused() {
        if (this.adBannerUtil != null) {
            this.adBannerUtil.onPause();
        }
    }

    /**
     * Registering here is what lets the onEventMainThread handlers receive adverts; every attach
     * also requests an ad for this slot again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        super.registerEventBus(this);
        this.reportShow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        super.unregisterEventBus(this);
    }


    /**
     * Both loaders are resumed if present, so a round paused in the background continues where it
     * left off.
     */
    @Override
    protected void onAdResumed() {
        if (this.advLoader != null) {
            this.advLoader.resume();
        }
        if (this.fallbackLoader != null) {
            this.fallbackLoader.resume();
        }
        if (this.adBannerUtil != null) {
            this.adBannerUtil.onResume();
        }
    }

    /*
     * 收到单个广告数据后，优先展示插屏，否则与缓存竞价结果比较后展示
     */
    @Override
    public void onEventMainThread(final AdvertData advertData) {


        if (context == null )
        {
            return;
        }

        if (adBannerUtil == null ) {
            return;
        }

        if ( advertData == null  ) {
            return;
        }

        if (this.isPaused()) {
            return;
        }

        if (TextUtils.isEmpty(advertData.getAdvId()) || !advertData.getAdvId().equals(this.adId)) {
            return;
        }

        DebugLog.debug("阅读器底通广告", "onEventMainThread==" + advertData.toString());
        // Stored before the plaque check, so it reflects the latest advert even when the plaque is
        // shown instead.
        this.currentAdvert = advertData;
        if (this.showPlaqueAd()) {
            return;
        }

        // This call may remove the returned item, or an expired one, from the pool.
        AdItem adItem = selectWinningBid(advertData);
        if (adItem != null) {
            // When the cached winner comes from the same SDK as the incoming advert, it is
            // requested again by advert id instead of being shown from the cache.
            if(advertData.getSdkId().equals(adItem.getAdId())){
                AdManager.requestAdById(this.adId,advertData.getId());
            }
            else {
                AdvertTracker.logSdkResponse(
                        this.adId, "", 1,
                        "当前" + adItem.getAdId() + "竞价成功，当前价格：" + adItem.getPriority());
                this.adBannerUtil.showBanner((AdvertData) adItem.getAdObject(), 2,
                        adItem.getPayload());
            }
        } else {
            if (advertData.getSdkId().startsWith("GDT_ZXR")
                    && AdBidManager.getPool(this.adId).getAds().size() == 0) {
                this.adBannerUtil.showBanner(advertData, 1, null);
            } else {
                this.adBannerUtil.showBanner(advertData, 3, null);
            }
        }
    }
    /**
     * Handles a whole list for one slot; only the first element's slot id is checked and it
     * becomes currentAdvert. If no plaque is shown, the list starts a new bidding round.
     */
    public void onEventMainThread(ArrayList<AdvertData> advertDataList) {
        if (this.context == null || advertDataList == null || advertDataList.size() <= 0) {
            return;
        }
        if ( isPaused()) {
            return;
        }
        if (TextUtils.isEmpty(advertDataList.get(0).getAdvId()) || !advertDataList.get(0).getAdvId().equals(this.adId)) {
            return;
        }

        this.currentAdvert = advertDataList.get(0);
        DebugLog.debug("阅读器底通并发广告", "onEventMainThread==" + advertDataList.toString());

        if (this.showPlaqueAd()) {
            return;
        }
        this.loadAds(advertDataList);

    }


    /**
     * Scans a copy of the pool, so items can be removed from the pool while looping. The first
     * expired item ends the scan with null. A cached item from the same SDK is returned and left
     * in the pool. A cached item whose priority is at least the incoming price is removed and
     * returned. Only when the incoming price is higher does the scan move on to the next item. For
     * example, cached 300 against incoming 250 returns the cached item; against 400 the next item
     * is checked.
     */
    private AdItem selectWinningBid(AdvertData advertData) {
        ArrayList<AdItem> biddingItemList = new ArrayList<>(AdBidManager.getPool(this.adId).getAds());
        for(AdItem biddingItem: biddingItemList) {
            // The age in milliseconds since the item was stored is compared directly with the
            // advert's cache time.
            if(System.currentTimeMillis() - biddingItem.getTimestamp() > ((AdvertData)biddingItem.getAdObject
                ()).getAdCacheTime()) {
                AdvertTracker.logSdkResponse(
                        this.adId, "", 1,
                        "当前" + biddingItem.getAdId() + "已超时缓存删除。");
                AdBidManager.getPool(this.adId).removeAd(biddingItem);
                return null;
            }
            else {
                AdvertTracker.logSdkResponse(
                        this.adId, "", 1,
                        "当前缓存" +  biddingItem.getAdId() + "价格：" + biddingItem.getPriority() + ",下一级" +
                                advertData.getSdkId() + "价格:" + advertData.getPrice());
                if(advertData.getSdkId().equals(biddingItem.getAdId())) {
                    return biddingItem;
                }
                else if(advertData.getPrice() <= biddingItem.getPriority()) {
                    AdvertTracker.logSdkResponse(
                            this.adId, "", 1,
                            "当前" + biddingItem.getAdId() + "竞价成功，当前价格：" + biddingItem.getPriority());
                    AdBidManager.getPool(this.adId).removeAd(biddingItem);
                    return biddingItem;
                } else {
                    AdvertTracker.logSdkResponse(
                            this.adId, "", 1,
                            "当前" + biddingItem.getAdId() + "竞价失败，请求价格较高的" + advertData.getSdkId());
                }
            }
        }
        return null;
    }

    /**
     * Called with the winning item and the pool key of the round; a key containing "child" sends
     * every report through reportChildResult instead of the bid or normal reports. Only a bidding
     * winner (ad type 1) is shown here, with code 5; a non-bidding winner is only reported.
     */
    public void reportBidResults(AdItem item, String code) {
        this.winPrice = item.getPrice();
        StringBuffer processMessage = new StringBuffer();
        if(item.getAdType() == 1) {
            processMessage.append("当前胜出方：" + item.getAdId() + "   价格是：" + item.getPriority() +
                    ",二阶价格是：" + item.getWinPrice() + " 二阶真实价格是：" +
                    item.getFloorPrice());
            Log.e("Rowan", code + "当前胜出方：" + item.getAdId() + "   价格是：" + item.getPriority() +
                    ",二阶价格是：" + item.getWinPrice());
            AdvertData adData = (AdvertData) item.getAdObject();
        AdBidManager
            .getPool("GG-30")
            .recordFailure(
                4,
                "当前胜出方："
                    + item.getAdId()
                    + "   价格是："
                    + item.getPriority()
                    + ",二阶价格是："
                    + item.getWinPrice()
                    + " 二阶真实价格是：" + item.getFloorPrice());
            if(!code.contains("child")) {
                AdPointTracker.getInstance().reportBidResult("成功", (int) item.getPriority(), adData.getAdvId(), adData.getPostId(),
                adData.getAdName(),
                        adData.getSdkId(), adData.getAdRealName(), item.getLoadTime(), item.getTimestamp(), this
                    .batchId);
            }
            else
            {
                AdPointTracker.getInstance().reportChildResult("成功", (int) item.getPriority(), adData.getAdvId(), adData.getPostId(),
                adData.getAdName(),
                adData.getSdkId(), adData.getAdRealName(), item.getLoadTime(), item.getTimestamp(), this
                .batchId, adData.getSdkId());
            }
            // The advert's price becomes the second price, truncated to int, so 123.9 becomes 123.
            adData.setPrice((int) item.getWinPrice());
            if(this.adBannerUtil != null) {
                this.adBannerUtil.showBanner((AdvertData) item.getAdObject(), 5, item.getPayload());
            }
        }
        else {
            AdvertData winnerData = (AdvertData) item.getAdObject();
            if(!code.contains("child")) {
                AdPointTracker.getInstance().reportNormalResult("成功", (int) item.getPriority(), winnerData.getAdvId(), winnerData.getPostId(),
                winnerData.getAdName(),
                        winnerData.getSdkId(), winnerData.getAdRealName(), item.getLoadTime(), item.getTimestamp(), this
                    .batchId);
            }
            else {
                AdPointTracker.getInstance().reportChildResult("成功", (int) item.getPriority(), winnerData.getAdvId(), winnerData.getPostId(),
                winnerData.getAdName(),
                        winnerData.getSdkId(), winnerData.getAdRealName(), item.getLoadTime(), item.getTimestamp(), this
                    .batchId, winnerData.getSdkId());
            }
        }

        // Every item in the pool for this key is reported, split by ad type: a priority at or
        // below the winner's is reported as a loss ("失败"), a higher one as a timeout ("超时").
        for(AdItem lowerAds: AdBidManager.getPool(code).getAds()) {
            AdvertData adData = (AdvertData) lowerAds.getAdObject();
            if(lowerAds.getAdType() == 1) {
                if(lowerAds.getPriority() <= item.getPriority()) {
                    if(!code.contains("child")) {
                        AdPointTracker.getInstance().reportBidResult("失败", (int) lowerAds.getPriority(), adData.getAdvId(),
                                adData.getPostId(),
                                adData.getAdName(), adData.getSdkId(), adData.getAdRealName(),
                                lowerAds.getLoadTime(), lowerAds.getTimestamp(), this.batchId);
                    }
                    else {
                        AdPointTracker.getInstance().reportChildResult("失败", (int) lowerAds.getPriority(), adData.getAdvId(),
                                adData.getPostId(),
                                adData.getAdName(), adData.getSdkId(), adData.getAdRealName(),
                                lowerAds.getLoadTime(), lowerAds.getTimestamp(), this.batchId,
                                adData.getMainSdkId());
                    }
                    continue;
                }

                if(!code.contains("child")) {
                    AdPointTracker.getInstance().reportBidResult("超时", (int) lowerAds.getPriority(), adData.getAdvId(), adData
                        .getPostId(),
                    adData.getAdName(), adData.getSdkId(), adData.getAdRealName(), lowerAds.getLoadTime
                        (),
                    lowerAds.getTimestamp(), this.batchId);
                }
                else {
                    AdPointTracker.getInstance().reportChildResult("超时", (int) lowerAds.getPriority(), adData.getAdvId(), adData
                        .getPostId(),
                    adData.getAdName(), adData.getSdkId(), adData.getAdRealName(), lowerAds.getLoadTime
                        (),
                    lowerAds.getTimestamp(), this.batchId, adData.getMainSdkId());
                }
                continue;
            }
            if(lowerAds.getPriority() <= item.getPriority()) {
                if(!code.contains("child")) {
                    AdPointTracker.getInstance().reportNormalResult("失败", (int) lowerAds.getPriority(), adData.getAdvId(),
                            adData.getPostId(),
                    adData.getAdName(), adData.getSdkId(), adData.getAdRealName(), lowerAds.getLoadTime
                        (),
                    lowerAds.getTimestamp(), this.batchId);
                }
                else {
                    AdPointTracker.getInstance().reportChildResult("失败", (int) lowerAds.getPriority(), adData.getAdvId(),
                            adData.getPostId(),
                    adData.getAdName(), adData.getSdkId(), adData.getAdRealName(), lowerAds.getLoadTime
                        (),
                    lowerAds.getTimestamp(), this.batchId, adData.getMainSdkId());
                }
                continue;
            }

            if(!code.contains("child")) {
                AdPointTracker.getInstance().reportNormalResult("超时", (int) lowerAds.getPriority(), adData.getAdvId(), adData
                    .getPostId(),
                adData.getAdName(), adData.getSdkId(), adData.getAdRealName(), lowerAds.getLoadTime
                    (),
                lowerAds.getTimestamp(), this.batchId);
            }
            else {
                AdPointTracker.getInstance().reportChildResult("超时", (int) lowerAds.getPriority(), adData.getAdvId(), adData
                    .getPostId(),
                adData.getAdName(), adData.getSdkId(), adData.getAdRealName(), lowerAds.getLoadTime
                    (),
                lowerAds.getTimestamp(), this.batchId, adData.getMainSdkId());
            }
        }

        // Sub-ads of the winner get the same loss or timeout split, take the winner's price, and
        // are each shown with code 6.
        for(AdItem subAds: item.getSubAds()) {
            AdvertData adData = (AdvertData) subAds.getAdObject();
            if(subAds.getPriority() <= item.getPriority()) {
                if(!code.contains("child")) {
                    AdPointTracker.getInstance().reportBidResult("失败", (int) subAds.getPriority(), adData.getAdvId(), adData
                        .getPostId(),
                    adData.getAdName(), adData.getSdkId(), adData.getAdRealName(), subAds.getLoadTime
                        (),
                    subAds.getTimestamp(), this.batchId);
                }
                else {
                    AdPointTracker.getInstance().reportChildResult("失败", (int) subAds.getPriority(), adData.getAdvId(), adData
                        .getPostId(),
                    adData.getAdName(), adData.getSdkId(), adData.getAdRealName(), subAds.getLoadTime
                        (),
                    subAds.getTimestamp(), this.batchId, adData.getMainSdkId());
                }
            }
            else {
                if(!code.contains("child")) {
                    AdPointTracker.getInstance().reportBidResult("超时", (int) subAds.getPriority(), adData.getAdvId(), adData
                        .getPostId(),
                    adData.getAdName(), adData.getSdkId(), adData.getAdRealName(), subAds.getLoadTime
                        (),
                    subAds.getTimestamp(), this.batchId);
                }
                else {
                    AdPointTracker.getInstance().reportChildResult("超时", (int) subAds.getPriority(), adData.getAdvId(), adData
                        .getPostId(),
                    adData.getAdName(), adData.getSdkId(), adData.getAdRealName(), subAds.getLoadTime
                        (),
                    subAds.getTimestamp(), this.batchId, adData.getMainSdkId());
                }
            }

            adData.setPrice((int)item.getPrice());
            processMessage.append("当前失败方：" + subAds.getAdId() + " 当前广告" + (subAds.getAdType() == 1 ? "是bidding " : "不是bidding ") + "   价格是：" + subAds.getPriority() + "  \n\r");
            Log.e("Rowan", code + "当前bidding失败方：" + subAds.getAdId() + "   价格是：" + subAds.getPriority());
        AdBidManager
            .getPool("GG-30")
            .recordFailure(
                4,
                "当前失败方："
                    + subAds.getAdId()
                    + " 当前广告"
                    + (subAds.getAdType() == 1 ? "是bidding " : "不是bidding ")
                    + "   价格是："
                    + subAds.getPriority()
                    + ".");
                // Example traces: a bidding winner "GDT_A" with sub-ad "GDT_B" gives "4"; a
                // bidding winner "X" with sub-ad "GDT_B" gives "1"; a non-bidding winner with
                // sub-ad "GDT_B" gives "2"; any sub-ad without the "GDT" prefix gives "-1".
                adData.setAdnId(item.getAdType() == 1 && subAds.getAdId().startsWith("GDT") ? (item.getAdId().startsWith("GDT")? "4" : "1") : (subAds.getAdId().startsWith("GDT")? "2" : "-1"));
                if(this.adBannerUtil != null) {
                this.adBannerUtil.showBanner((AdvertData) subAds.getAdObject(), 6, subAds.getPayload());
            }
        }

        // Clearing the sub-ads means a repeat call for the same item does not report or show them
        // again.
        item.getSubAds().clear();
    }

    /*
     * 过滤可请求的广告，按权重排序并统计每个权重的数量
     */
    private void applyAdPriority(ArrayList<AdvertData> advertDataList, String slot) {
        Iterator<AdvertData> it = advertDataList.iterator();
        while(it.hasNext()) {
            AdvertData advertData = it.next();
            if(!AdBidManager.getPool(slot).allowRequest(advertData.getSdkId(),
            advertData.getRequestSdkNumber(), advertData.getRequestSdkTimeCycle())) {
                it.remove();
            }
        }
        // The cycle is reset after the allowRequest checks, and again before the priorities are
        // stored.
        AdBidManager.getPool(slot).resetCycle();
        Collections.sort(advertDataList, new Comparator<AdvertData>() {
            @Override
            public int compare(AdvertData advertData1, AdvertData advertData2) {
                // Higher qz first; the comparator subtracts the weights directly.
                return advertData2.getQz() - advertData1.getQz();
            }
        });
        ArrayList<Integer> amountGroup = new ArrayList<>();
        // The reversed comparator makes keySet iterate from the highest weight down, matching the
        // list order.
        Map<Integer, Integer> amountMap = new TreeMap<>(new Comparator<Integer>() {
            @Override
            public int compare(Integer first, Integer second) {
                return second.intValue() - first.intValue();
            }
        });
        Iterator<AdvertData> dataIterator = advertDataList.iterator();
        while(dataIterator.hasNext()) {
            AdvertData advertData = dataIterator.next();
            Integer amount = 1;
            Integer adSdkAmount = amountMap.get(Integer.valueOf(advertData.getQz()));
            Integer MapKey = Integer.valueOf(advertData.getQz());
            if(adSdkAmount != null) {
                amount = Integer.valueOf(adSdkAmount.intValue() + 1);
            }
            amountMap.put(MapKey, amount);
        }

        for(Integer amount : amountMap.keySet()) {
            amountGroup.add(amountMap.get(amount));
        }

        AdBidManager.getPool(slot).resetCycle();
        AdBidManager.getPool(slot).setPriorities(amountGroup);
        AdBidManager.getPool(slot).setPackageName(GlobalApp.getInstance().getPackageName());
    }

    /**
     * Returns true only when the plaque image is shown in place of a banner. The check runs only
     * for slot "GG-30" with a non-empty "GG-117" cache, needs the day's plaque count to be within
     * the first advert's rate, and needs all three ready flags in ReaderSettings. Starting from 0
     * with a rate of 3, counts 0 to 3 all pass, so four plaques can show that day.
     */
    private boolean showPlaqueAd() {
        this.plaqueShowing = false;
        ArrayList<AdvertData> plaqueDatas = AdManager.adListCache.get("GG-117");
        // The background is reset on every call, even when no plaque data is cached.
        this.plaqueView.setBackgroundResource(R.drawable.transparent_background);

        if (plaqueDatas != null && plaqueDatas.size() != 0) {

            if (!TextUtils.equals(this.adId, "GG-30")) {
                return false;
            }
            ReaderSettings plaqueSettings = ReaderSettings.getInstance();
            this.dateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (plaqueSettings.getPlaqueCount(this.dateString) <= plaqueDatas.get(0).getJlvideoAdRate()) {
                if (plaqueSettings.isFirstPlaqueReady()) {
                    if (plaqueSettings.isSecondPlaqueReady()) {
                        if (plaqueSettings.isThirdPlaqueReady()) {
                            this.plaqueView.setVisibility(View.VISIBLE);
                            this.bannerContainer.setVisibility(View.VISIBLE);
                            this.plaqueView.removeAllViews();
                            // Glide loads the image asynchronously, so the close button, full
                            // width and background are only applied once the drawable arrives,
                            // after this method has returned true.
                            Glide.with(GlobalApp.getInstance()).asDrawable().load(plaqueDatas.get(0).getImgUrl())
                                .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                            ReaderBannerView.this.closeView.setVisibility(View.VISIBLE);
                                            ReaderBannerView.
                                            this.plaqueView.getLayoutParams().width = -1;
                                            ReaderBannerView.this.plaqueView.setBackground(drawable);
                                            ReaderBannerView.this.bannerContainer.setVisibility(View
                                                .VISIBLE);
                                            ReaderBannerView.this.plaqueView.setVisibility(View
                                                .VISIBLE);
                                            StatisticsManager.getInstance().logEvent("GG-87", "2538", "1-1");
                                            return;
                                        }
                                    });

                            this.plaqueView.setOnClickListener(new RewardVideoClickListener(this));
                            // All three flags are cleared, so another plaque needs each one set
                            // again, and the day's count goes up by one.
                            plaqueSettings.setFirstPlaqueReady(false);
                            plaqueSettings.setSecondPlaqueReady(false);
                            plaqueSettings.setThirdPlaqueReady(false);
                            ReaderSettings.getInstance().setPlaqueCount(this.dateString, ReaderSettings.getInstance().getPlaqueCount(this.dateString) + 1);
                            if (this.getContext() != null) {
                                boolean isReader = this.getContext() instanceof ReaderActivity;
                            }
                            return true;
                        }
                    }
                }
            }

            // Reached when plaque data exists but a condition fails: the plaque reverts to
            // wrap-content width with a normal banner click listener and no close button.
            this.closeView.setVisibility(View.GONE);
            this.plaqueView.getLayoutParams().width = -2;
            this.plaqueView.setOnClickListener(new BannerClickListener(this));
        }
        return false;
    }

    /*
     * 尝试展示sdk广告
     */
    boolean tryShowSdkBanner(String slot) {
        try {
            if (TextUtils.isEmpty(AdManager.getAdValue(slot, "GG-41"))) {
                return false;
            }
            String[] adValueParams = AdManager.getAdValue(slot, "GG-41").split(",");
            try {
                if (adValueParams.length <= 0) {
                    return false;
                }
                int sdkIndex = Integer.parseInt(adValueParams[1]);
                boolean isMatched = slot.equals("ADX_DSP")
                        ? DeviceUtils.isBrandMatch(adValueParams[4])
                        : (DeviceUtils.isBrandMatch(adValueParams[4]) ? false : true);
                if (this.pendingSdkIndex == sdkIndex && isMatched) {

                    int id = SdkSettings.getInstance().showBanner(this.plaqueView, new ImageView(this.context), AdManager.getAdAppKey(slot),
                            adValueParams[0], Integer.parseInt(adValueParams[2]), Integer.parseInt(adValueParams[3]),
                            slot, new BannerReloadCallback(this));
                    // A return of -1 from SdkSettings means nothing was shown, and the loaders are
                    // left untouched.
                    if (id == -1) {
                        return false;
                    }
                    // Whichever loader exists is disabled, the success is reported, and the loader
                    // is resumed.
                    if (this.advLoader == null) {
                        this.fallbackLoader.setEnabled(false);
                        if (this.adBannerUtil != null) {
                            this.adBannerUtil.doShowSuccess(slot, -1);
                        }
                        this.fallbackLoader.resume();
                    } else {
                        this.advLoader.setEnabled(false);
                        if (this.adBannerUtil != null) {
                            this.adBannerUtil.doShowSuccess(slot, -1);
                        }
                        this.advLoader.resume();
                    }
                    this.pendingSdkIndex = 0;
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Called on every attach to the window.
     */
    public void reportShow() {
        AdManager.requestAd(this.adId);
    }

    /**
     * Clears the global display listener and the SDK helper, destroys the util, and nulls the
     * context so the event handlers return early from then on. The load sequence is saved so the
     * next instance continues counting from it.
     */
    @Override
    public void destroyAd() {
        AdDisplayHelper.getInstance().setAdListener(null);
        this.bannerContainer.setVisibility(View.GONE);
        if (this.adBannerUtil != null) {
            this.adBannerUtil.destroy();
            this.adBannerUtil = null;
        }
        this.context = null;
        UserPrefs.getInstance().setTtLoadSeq(this.adId, this.loadSeqNumber);
        AdSdk.getInstance().getHelper().clearAll();
    }

    /**
     * Does nothing before initViews or after destroyAd, because it depends on adBannerUtil.
     */
    public void hideBanner() {
        if (this.adBannerUtil != null) {
            this.plaqueShowing = false;
            this.adBannerUtil.hideBanner();
        }
    }

    /**
     * Asks advLoader first and falls back to fallbackLoader; false when neither exists.
     */
    public boolean isLoaderReady() {
        if (this.advLoader != null) {
            return this.advLoader.isFinished();
        }
        if (this.fallbackLoader != null) {
            return this.fallbackLoader.isFinished();
        }
        return false;
    }

}
