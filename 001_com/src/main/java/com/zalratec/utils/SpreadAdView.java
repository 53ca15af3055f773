/*
 * Shows a full-screen launch ad inside two RelativeLayouts taken from a caller's root view, either
 * as a plain image or through one of many SDK loaders. showAd copies the ad's ids, releases
 * whatever the previous ad left behind, then for ad type 4 routes on the sdk id prefix to a load
 * method. Each load method resolves a slot id, with a resource string as fallback, logs the
 * request and hands both views to a loader with a callback built from this object and the ad.
 * Those callbacks and the image path share this object's package-level fields and call back into
 * showSkipView, showLabel, recordExposure, notifyListener and onAdClicked. destroy must come last:
 * it releases the loaders and drops the views, activity and listener, after which showAd returns
 * at once.
 */
package com.zalratec.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.NativeAdManager;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.dbservice.common.FileUtil;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.ixneren.readerapi.utils.UrlParamHelper;
import com.sellaro.iaashow.R;
import com.fenvozo.ffmob.model.NatiAd;
import com.qq.e.ads.splash.SplashAD;

import ad.sdk.AdSdk;
import ad.loader.cysanor.AdSlotConfig;
import ad.loader.gdt.GdtAdViewConfig;
import app.ad.huawei.HuaweiAdConfig;
import ads.iqiyi.IqiyiDrawParams;
import ads.kw.KwDrawParams;
import app.ad.mt.MtParams;
import app.ad.toutiao.ToutiaoParams;
import ad.sdk.core.loader.vivo.VivoParams;
import ad.sdk.core.loader.zhongguan.ZhongGuanParams;

import java.util.ArrayList;
import java.util.List;

public class SpreadAdView {
    /**
     * Callbacks to the screen hosting the ad; once destroy has nulled the listener, notifyListener
     * and recordExposure no longer reach it.
     */
    public interface SpreadAdListener {
        /**
         * showAd sends the value 3 here through notifyListener straight after starting a load,
         * with no extra arguments.
         */
        void onCountdown(long countdownSeconds, Object... obj);
        void onAdDismissed();
        /**
         * recordExposure calls this with no arguments once its re-requests are used up.
         */
        void onAdFinished(Object... obj);

        /** The skip bar over the ad was tapped; by default this ends the ad like a dismissal. */
        default void onSkipClicked(Object... obj) {
            onAdDismissed();
        }

        /** The ad is loaded and about to show. */
        default void onAdReady() {
        }
    }

    private static final int MAX_SHOW_COUNT = 3;

    private static final String TAG = "fa";

    static String getLogTag() {
        return TAG;
    }
    /**
     * Host activity; destroy sets it to null, and showAd, showLabel and showSkipView test it
     * before use.
     */
    Activity activity;
    /**
     * recordId, adId and sdkId are copied from the current ad in showAd; recordExposure uses them
     * to re-request the slot and to report failures.
     */
    private int recordId;
    private int adId;
    private String sdkId;
    /**
     * 广告位id
     */
    String positionId;
    boolean isReported = false;
    /**
     * showAd resets this to false for every new ad.
     */
    boolean isLoaded = false;
    /**
     * 广告展示时长s
     */
    long showSeconds;
    /**
     * Set back to true before each ZHONG_GUAN load.
     */
    boolean isVisible = true;
    /**
     * Retry counter read by recordExposure; it starts at zero and showAd does not reset it.
     */
    int showCount;
    /**
     * 显示失败广告id列表
     */
    List<String> recordList;
    /**
     * 展示广告容器
     */
    RelativeLayout adContainer;
    /**
     * 展示广告内容view
     */
    RelativeLayout adContentView;
    AdvertData advertData;
    SpreadAdListener listener;
    private SplashAD splashAd;
    /**
     * Holds the result of NativeAdManager.isEligibleToShow for the current ad; when true,
     * showSkipView leaves the skip bar unclickable.
     */
    boolean clickDisabled;
    /**
     * Countdown behind the skip bar; each showSkipView call replaces it and cancelAds cancels it.
     */
    SkipCountDownTimer skipTimer;

    NatiAd nativeAd;

    /**
     * Loader taken from the app-info map on TT_SDK loads; cancelAds releases it by positionId.
     */
    private com.comm.advert.api.IAdManager ttAdManager;

    /**
     * Loader kept for ADX_SDK ads so cancelAds can destroy and clear it.
     */
    private com.fenvozo.ffmob.adapter.second.splash.SecondSplashAd ffmobAd;

    /**
     * rootView must contain both adv_plaque_layout and adv_plaque_view, and the content view's
     * layout params must be RelativeLayout params or the cast fails; the content view is stretched
     * to full height here once so each ad fills it.
     */
    public SpreadAdView(Activity activity, SpreadAdListener listener, View rootView, String positionId) {
        this.activity = activity;
        this.listener = listener;
        this.positionId = positionId;
        this.recordList = new ArrayList<>();

        adContainer = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_layout);
        adContentView = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adContentView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        adContentView.requestLayout();
    }

    /**
     * 展示广告
     */
    public void showAd(AdvertData advertData) {
        // A hidden ad, a missing view or a closing screen returns before anything is shown, and
        // the listener is not told either, because notifyListener comes last.
        if (advertData == null || !advertData.isVisiable() || activity == null
                || adContainer == null || adContentView == null
                || activity.isFinishing()) {
            return;
        }
        // A position id given by the caller wins; the ad's own advId is used only when none was
        // given.
        if(TextUtils.isEmpty(positionId)) {
            positionId = advertData.getAdvId();
        }
        // A zero or negative show time becomes 5 seconds, e.g. getShowTime() of 0 gives a 5000 ms
        // countdown in showSkipView.
        showSeconds = advertData.getShowTime() > 0 ? advertData.getShowTime() : 5;
        this.recordId = advertData.getId();
        this.adId = advertData.getAdId();
        this.sdkId = advertData.getSdkId();
        isLoaded = false;
        this.advertData = advertData;
        // 先取消之前的广告
        cancelAds();
        // showSkipView reads this flag later; the response log with the value 5 is written only
        // when it is true.
        this.clickDisabled = NativeAdManager.isEligibleToShow(advertData);
        if (clickDisabled) {
            AdvertTracker.logSdkResponse(advertData.getAdvId(), advertData.getSdkId(), 5, "");
        }
        adContentView.setBackgroundResource(R.drawable.transparent_background);
        // For type 4 the sdk id must be non-null and the first matching prefix wins; any other
        // type is shown as an image. SONG_SHU, or a prefix with no branch, loads nothing, yet the
        // listener is still notified below.
        if (advertData.getAdType() == 4) {
            if("GDT".equals(advertData.getSdkId())
                    || advertData.getSdkId().startsWith("GDT_SDK")) {
                loadGdtSplashAd(advertData);
            } else if(advertData.getSdkId().startsWith("GDT_ZXR")) {
                loadGdtZxrAd(advertData);
            } else if (advertData.getSdkId().startsWith("TT_FEED")) {
                loadTtFeedAd(advertData);
            } else if (advertData.getSdkId().startsWith("TT_SDK")) {
                loadTtSdkAd(advertData);
            } else if(advertData.getSdkId().startsWith("BAI_DU")) {
                loadBaiduAd(advertData);
            } else if(advertData.getSdkId().startsWith("ADX_AGGR")) {
                loadAdxAggrAd(advertData);
            } else if(advertData.getSdkId().startsWith("ADX_SDK")) {
                loadAdxSdkAd(advertData);
            } else if(advertData.getSdkId().startsWith("SONG_SHU")) {
                // SONG_SHU 不加载
            } else if (advertData.getSdkId().startsWith("MEI_TU")) { //美图
                loadMeituAd(advertData);
            } else if(advertData.getSdkId().startsWith("VIVO_SDK")) {
                //vivo
                loadVivoAd(advertData);
            } else if (advertData.getSdkId().startsWith("HUAWEI_SDK")) {
                //华为
                loadHuaweiAd(advertData);
            } else if (advertData.getSdkId().startsWith("IQIYI")) {
                loadIqiyiAd(advertData);
            }  else if (advertData.getSdkId().startsWith("ZHONG_GUAN")) {  //中观
                loadZhongGuanAd(advertData);
            }  else if (advertData.getSdkId().startsWith("KW_SDK_ZXR")) {
                loadKwAd(advertData);
            }


        } else {
            showImageAd(advertData);
        }

        // Sent right after the load has been started, whichever branch ran.
        notifyListener(3);
    }


    /**
     * Releases what belongs to the current ad: the splash reference, the two helper slots cleared
     * by name, the TT loader for the current positionId, the ffmob ad and the skip timer. It can
     * run repeatedly, because the fields it nulls are skipped on the next call.
     */
    private void cancelAds() {
        if (splashAd != null) {
            splashAd = null;
        }
        //取消百度
        AdSdk.getInstance().getHelper().selectAd("BAI_DU", 772L).clearCurrent();

        if (ttAdManager != null) {
            ttAdManager.release(positionId);
        }

        if (ffmobAd != null) {
            ffmobAd.destroy();
            ffmobAd = null;
        }
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
        //取消IGERUI
        AdSdk.getInstance().getHelper().selectAd("IGERUI", 257L).clearCurrent();
    }

    /**
     * Final teardown. Afterwards the activity, listener and both views are null, so showAd returns
     * early and notifyListener does nothing.
     */
    public void destroy() {
        cancelAds();
        if (adContentView != null) {
            adContentView.removeAllViews();
            adContentView = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
        activity = null;
        listener = null;
    }

    /**
     * Calls the listener only while the listener and both views still exist; after destroy the
     * listener test fails first, so the nulled activity is never dereferenced.
     */
    void notifyListener(long costSeconds, Object... argus) {
        if (listener != null && adContentView != null && adContainer != null && !activity.isFinishing()) {
            listener.onCountdown(costSeconds, argus);
        }
    }

    /**
     * With showCount at 0 or 1, the ad id is recorded and the slot is re-requested. At 2, the
     * failures are reported and onAdFinished ends the flow. Starting from zero this gives two
     * re-requests (0 to 1, 1 to 2) before the report.
     */
    void recordExposure(int statisticId, String message) {
        if (showCount <= 1) {
            // 记录失败的广告并重新请求
            recordList.add(adId + "");
            showCount ++;
            AdManager.requestAdById(positionId, recordId);
        } else if (activity != null && !activity.isFinishing()) {
            AdvertTracker.reportLoadFailures(sdkId, positionId, adId, showCount, recordList);
            if (listener != null) {
                listener.onAdFinished();
            }
        }
    }

    /**
     * Stretches the container to full size before the splash loads into the content view; an empty
     * app key or slot from AdManager falls back to a bundled resource string.
     */
    private void loadGdtSplashAd(AdvertData advertData) {
        adContainer.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        adContainer.setLayoutParams(params);

        String appId = AdManager.getAdAppKey(advertData.getSdkId());
        String postId = AdManager.getAdValue(advertData.getSdkId(), advertData.getAdvId());
        if(appId.isEmpty()) {
            appId = activity.getString(R.string.gdt_app_id);
        }
        if(postId.isEmpty()) {
            postId = activity.getString(R.string.gdt_spread_id);
        }

        // Each load method stores its resolved slot on the ad in this way, so onAdClicked can
        // later report it through getPostId.
        advertData.setPostId(postId);
        AdvertTracker.logDynamicRequest(advertData.getAdvId(), advertData.getSdkId(), postId, appId);

        // The SplashAD is kept in a field so that cancelAds can drop it before the next ad.
        splashAd = new SplashAD(activity, postId, new GdtSplashListener(SpreadAdView.this, advertData), 3000);
        splashAd.fetchAndShowIn(adContentView);
    }

    private void loadGdtZxrAd(AdvertData advertData) {
        adContainer.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        adContainer.setLayoutParams(params);

        String appId = AdManager.getAdAppKey(advertData.getSdkId());
        String postId = AdManager.getAdValue(advertData.getSdkId(), advertData.getAdvId());
        if(appId.isEmpty()) {
            appId = activity.getString(R.string.gdt_app_id);
        }
        if(postId.isEmpty()) {
            postId = activity.getString(R.string.gdt_spread_zxr_id);
        }

        advertData.setPostId(postId);
        AdvertTracker.logDynamicRequest(advertData.getAdvId(), advertData.getSdkId(), postId, appId);

        // Unlike the splash path, this builds a config for the helper's loader carrying both
        // views, the ad itself, the bid flag and the cache time taken from the ad.
        GdtAdViewConfig config = new GdtAdViewConfig();
        config.setActivity(activity); // 设置环境
        config.setPostId(postId);//广告位id
        config.setAppId(appId);//app id
        config.setAdCount(advertData.getAdCount());//广告个数
        config.setAdvId(advertData.getAdvId());//广告点位id
        config.setRequestType(3);
        config.setSdkId(advertData.getSdkId());
        config.setAdvertData(advertData);
        config.setIsBid(advertData.getIsBid());
        config.setCacheTime(advertData.getAdCacheTime());//缓存时间
        config.setParentView(adContentView);//父容器
        config.setContainer(adContainer); //广告容器
        AdSdk.getInstance().getHelper().selectAd("GDT", advertData.getSdkId(), 9L)
                .dispatchAd(config, new InterstitialAdCallback(SpreadAdView.this, advertData));

    }

    /**
     * Unlike the GDT and BAI_DU paths, this one does not resize or show the container itself; the
     * config carries both views and the show time in seconds.
     */
    private void loadHuaweiAd(AdvertData advertData) {
        String postId = AdManager.getAdValue(advertData.getSdkId(), advertData.getAdvId());
        if(TextUtils.isEmpty(postId)) {
            postId = activity.getString(R.string.huawei_spread_id);
        }
        advertData.setPostId(postId);

        HuaweiAdConfig config = new HuaweiAdConfig();
        config.setContainer(adContainer);
        config.setParentView(adContentView);
        config.setShowTime(showSeconds);
        config.setActivity(activity); // 设置环境
        config.setPostId(postId);//广告位id
        AdvertTracker.logDynamicRequest(advertData.getAdvId(), advertData.getSdkId(), postId, "默认");

        AdSdk.getInstance().getHelper().selectAd("HUAWEI", 1795L).dispatchAd(config, new InterstitialAdListener2(SpreadAdView.this, advertData));


    }

    /**
     * Same slot fallback as the other loaders, plus a bottom logo drawable passed in the config.
     */
    private void loadIqiyiAd(AdvertData advertData) {
        String postId = AdManager.getAdValue(advertData.getSdkId(), advertData.getAdvId());
        if(TextUtils.isEmpty(postId)) {
            postId = activity.getString(R.string.iqiyi_spread_id);
        }
        advertData.setPostId(postId);

        IqiyiDrawParams config = new IqiyiDrawParams();
        config.setContainer(adContainer);
        config.setParentView(adContentView);
        config.setBottomLogo(R.drawable.logding_buttom);
        config.setActivity(activity); // 设置环境
        config.setPostId(postId);//广告位id
        AdvertTracker.logDynamicRequest(advertData.getAdvId(), advertData.getSdkId(), postId, "默认");

        AdSdk.getInstance().getHelper().selectAd("IQIYI", 2051L).dispatchAd(config, new ExpressAdListener(SpreadAdView.this, advertData));


    }

    private void loadKwAd(AdvertData advertData) {
        String postId = AdManager.getAdValue(advertData.getSdkId(), advertData.getAdvId());
        if(TextUtils.isEmpty(postId)) {
            postId = activity.getString(R.string.kw_splash_id);
        }
        advertData.setPostId(postId);
        KwDrawParams config = new KwDrawParams();

        config.setParentView(adContentView);
        config.setContainer(adContainer);
        config.setActivity(activity); // 设置环境
        config.setPostId(postId);//广告位id
        AdvertTracker.logDynamicRequest(advertData.getAdvId(), advertData.getSdkId(), postId, "默认");

        AdSdk.getInstance().getHelper().selectAd("KW", 4L).dispatchAd(config, new SpreadAdCallback(SpreadAdView.this, advertData));


    }

    /**
     * 加载中观
     */
    private void loadZhongGuanAd(AdvertData advertData) {
        // Follows the shared pattern: the slot comes from AdManager, or else from a resource
        // string, and is stored on the ad before dispatch.
        String postId = AdManager.getAdValue(advertData.getSdkId(), advertData.getAdvId());
        if(TextUtils.isEmpty(postId)) {
            postId = activity.getString(R.string.zhong_guan_spread_id);
        }
        advertData.setPostId(postId);
        ZhongGuanParams config = new ZhongGuanParams();
        config.setContainer(adContainer);
        config.setParentView(adContentView);
        config.setActivity(activity); // 设置环境
        config.setPostId(postId);//广告位id
        isVisible = true;
        AdvertTracker.logDynamicRequest(advertData.getAdvId(), advertData.getSdkId(), postId, "默认");

         AdSdk.getInstance().getHelper().selectAd("ZHONG_GUAN", 2307L).dispatchAd(config, new FullScreenAdListener(SpreadAdView.this, advertData));

    }

    /**
     * 美图加载
     */
    private void loadMeituAd(AdvertData advertData) {
        // Writes the slot through the field advertData, which showAd has just set to this same
        // object. The context goes in through setContext and the slot through setCodeId.
        String postId = AdManager.getAdValue(advertData.getSdkId(), advertData.getAdvId());
        if(TextUtils.isEmpty(postId)) {
            postId = activity.getString(R.string.meitu_spread_id);
        }
        this.advertData.setPostId(postId);

        MtParams config = new MtParams();
        // A fixed GG-1 adv id is passed instead of the ad's own.
        config.setAdvId("GG-1");
        config.setParentView(adContentView);
        config.setContainer(adContainer);
        config.setContext(activity); // 设置环境
        config.setCodeId(postId);//广告位id
        AdvertTracker.logDynamicRequest(advertData.getAdvId(), advertData.getSdkId(), postId, "默认");

        AdSdk.getInstance().getHelper().selectAd("MEI_TU", 1283L).dispatchAd(config, new SplashAdListener3(SpreadAdView.this, advertData));
    }

    /**
     * vivo加载
     */
    private void loadVivoAd(AdvertData advertData) {
        String postId = AdManager.getAdValue(advertData.getSdkId(), advertData.getAdvId());
        if(TextUtils.isEmpty(postId)) {
            postId = activity.getString(R.string.vivo_spread_id);
        }
        advertData.setPostId(postId);

        VivoParams config = new VivoParams();
        config.setAdvId("GG-1");
        config.setParentView(adContentView);
        config.setContainer(adContainer);
        config.setActivity(activity); // 设置环境
        config.setPostId(postId);//广告位id
        AdvertTracker.logDynamicRequest(advertData.getAdvId(), advertData.getSdkId(), postId, "默认");

        AdSdk.getInstance().getHelper().selectAd("VIVO", 1539L).dispatchAd(config, new VideoAdListener2(SpreadAdView.this, advertData));
    }

    /**
     * An empty image URL shows nothing: no skip bar, no exposure and no click handler.
     */
    private void showImageAd(AdvertData advertData) {
        if (!TextUtils.isEmpty(advertData.getImageUrl())) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            adContentView.setLayoutParams(params);
            adContentView.removeAllViews();
            ImageView imageView;
            // GIFs use Glide's GIF decoding, and the skip bar and exposure wait for
            // onResourceReady; a failed load only returns false, so neither ever appears.
            if (FileUtil.isGif(advertData.getImageUrl())) {
                adContainer.setVisibility(View.VISIBLE);
                imageView = new ImageView(activity);
                imageView.setLayoutParams(params);
                adContentView.addView(imageView);

                // Loading through the application context ties the request to the app rather than
                // to the activity.
                Glide.with(activity.getApplicationContext())
                        .asGif()
                        .load(advertData.getImageUrl())
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                // Returning false in both callbacks lets Glide go on to set the
                                // result on the ImageView itself.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                showSkipView(showSeconds * 1000, adContentView);
                                AdvertTracker.reportExposure((Context) activity, positionId, advertData);
                                return false;
                            }
                        })
                        .into(imageView);

            } else {
                // Static images show the skip bar and send the exposure at once, before Glide has
                // finished loading.
                adContainer.setVisibility(View.VISIBLE);
                imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(params);
                Glide.with(activity.getApplicationContext()).load(advertData.getImageUrl()).into(imageView);
                adContentView.addView(imageView);
                showSkipView(showSeconds * 1000, adContentView);
                adContentView.invalidate();
                // For the GG-1 slot with a quote URL that UrlManager maps to a book detail page, a
                // book-detail statistic is sent in place of the ad exposure.
                if("GG-1".equals(advertData.getAdvId())
                        && !TextUtils.isEmpty(UrlManager.isBookDetailUrl(advertData.getQuoteUrl()))) {

                    String realUrl = UrlManager.isBookDetailUrl(advertData.getQuoteUrl());
                    StatisticsManager.getInstance().reportBookDetail(realUrl, "2042", "2-1");
                } else  {
                    AdvertTracker.reportExposure((Context) activity, positionId, advertData);
                }
            }

            // A quote URL ending in &md= is completed with the app's parameters before the click
            // listener captures the ad.
            if (!TextUtils.isEmpty(advertData.getQuoteUrl()) && advertData.getQuoteUrl().endsWith("&md=")) {
                advertData.setQuoteUrl(UrlParamHelper.appendParams(activity, advertData.getQuoteUrl()));
            }
            imageView.setOnClickListener(new SpreadAdClickListener(this, advertData));
        }
    }



    /**
     * An empty slot from AdManager falls back to a resource string, and the container is made
     * visible at full size before dispatch.
     */
    private void loadBaiduAd(AdvertData advertData){
         String postId = AdManager.getAdValue(advertData.getSdkId(), advertData.getAdvId());
         if(postId.isEmpty()) {
          postId = activity.getString(R.string.baidu_spread_id);
         }
        advertData.setPostId(postId);
        adContainer.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        adContainer.setLayoutParams(params);
        AdvertTracker.logDynamicRequest(advertData.getAdvId(), advertData.getSdkId(), postId, "默认");

        AdSlotConfig config = new AdSlotConfig();
        config.setSlotId(postId);
        config.setActivity(activity);
        config.setContainer(adContainer);

        config.setParentContainer(adContentView);

        // Uses the same helper slot that cancelAds clears, so a previous ad from this loader is
        // dropped before the next one.
        AdSdk.getInstance().getHelper().selectAd("BAI_DU", 772L)
                .dispatchAd(config, new RewardAdListener(SpreadAdView.this, advertData));

}

    /**
     * 穿山甲广告展示
     */
    private void loadTtSdkAd(AdvertData advertData) {
        String postId = AdManager.getAdValue(advertData.getSdkId(), advertData.getAdvId());
        if(postId.isEmpty()) {
            postId = activity.getString(R.string.ttsdk_spread_id);
        }
        // A slot that is still empty after the fallback ends the load here, with no retry and no
        // listener call.
        if(TextUtils.isEmpty(postId)) {
            return;
        }
        advertData.setPostId(postId);

        Pair<Integer, Integer> sizes = DeviceUtils.getScreenSize();
        // The splash gets five sixths of the screen height and the full width, e.g. a height of
        // 1920 px gives 1600 px.
        int height = sizes.second * 5 / 6;

        // The loader is used only when the app-info map offers it under this key; otherwise
        // nothing is requested.
        if(GlobalApp.getInstance().loadAppInfo().containsKey("com.ixretra.ttadsdk.TTAdManager")) {

            ttAdManager = (com.comm.advert.api.IAdManager) GlobalApp.getInstance().loadAppInfo().get("com.ixretra.ttadsdk.TTAdManager");
            AdvertTracker.logDynamicRequest(advertData.getAdvId(), advertData.getSdkId(), postId, "默认");
            com.comm.advert.model.request.SplashAdRequest config = buildTtSdkRequest(postId, sizes.first, height);
            ttAdManager.loadSplashAd(config, new SplashTimerListener(SpreadAdView.this, advertData));
        }
    }

    /**
     * Config values come partly from the field advertData and partly from the parameter; when
     * called from showAd, both are the same object.
     */
    private void loadTtFeedAd(AdvertData advertData) {
        String postId = AdManager.getAdValue(advertData.getSdkId(), advertData.getAdvId());
        if(postId.isEmpty()) {
            postId = activity.getString(R.string.ttsdk_spread_feed_id);
        }
        if(TextUtils.isEmpty(postId)) {
            return;
        }

        ToutiaoParams config = new ToutiaoParams();
        config.setActivity(activity); // 设置环境
        config.setRequestType(3);
        config.setSdkId(this.advertData.getSdkId());
        config.setPrice(this.advertData.getPrice());
        config.setParentView(adContentView);
        config.setContainer(adContainer);
        config.setAdvertData(this.advertData);
        config.setAdvId(advertData.getAdvId());
        config.setPostId(postId);//广告位id
        config.setIsBid(advertData.getIsBid());
        config.setWidth((Integer) DeviceUtils.getScreenSize().first);
        config.setPositionId(positionId);
        config.setIsBid(advertData.getIsBid());
        AdvertTracker.logDynamicRequest(advertData.getAdvId(), advertData.getSdkId(), postId, "默认");

        AdSdk.getInstance().getHelper().selectAd("TT", this.advertData.getSdkId(), 528L)
                .dispatchAd(config, new TtFeedAdListener(SpreadAdView.this, advertData));
    }

    /**
     * 构建TT_SDK请求
     */
    private com.comm.advert.model.request.SplashAdRequest buildTtSdkRequest(String postId, int width, int height) {
        com.comm.advert.model.request.SplashAdRequest request = new com.comm.advert.model.request.SplashAdRequest();
        request.setActivity(activity);
        request.setContainer(adContainer);
        request.setParentView(adContentView);
        request.setPostId(postId);
        request.setWidth(width);
        request.setHeight(height);
        request.setShowTime(showSeconds);
        return request;
    }

    /**
     * Clears the content view before the loader adds its ad. The loader is not stored in a field,
     * unlike the ADX_SDK path, which keeps ffmobAd for cancelAds.
     */
    private void loadAdxAggrAd(final AdvertData advertData) {
        String addId = AdManager.getAdAppKey(advertData.getSdkId());
        String postId = AdManager.getAdValue(advertData.getSdkId(), advertData.getAdvId());
        if(TextUtils.isEmpty(addId)) {
            addId = activity.getString(R.string.adx_appid);
        }
        if(TextUtils.isEmpty(postId)) {
            postId = activity.getString(R.string.adx_spread_id);
        }
        AdvertTracker.logDynamicRequest(advertData.getAdvId(), advertData.getSdkId(), postId, addId);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adContentView.setLayoutParams(params);
        adContentView.removeAllViews();
        adContainer.setVisibility(View.VISIBLE);

        new com.fenvozo.ffmob.splash.SplashAdLoader(activity, adContentView, null, postId, addId, new FfmobAdCallback(SpreadAdView.this, advertData)).onComplete();
    }

    private void loadAdxSdkAd(final AdvertData advertData) {
        String addId = AdManager.getAdAppKey(advertData.getSdkId());
        String postId = AdManager.getAdValue(advertData.getSdkId(), advertData.getAdvId());
        if(TextUtils.isEmpty(addId)) {
            addId = activity.getString(R.string.adx_appid);
        }
        if(TextUtils.isEmpty(postId)) {
            postId = activity.getString(R.string.adx_spread_id);
        }
        advertData.setPostId(postId);
        AdvertTracker.logDynamicRequest(advertData.getAdvId(), advertData.getSdkId(), postId, addId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adContentView.setLayoutParams(params);
        adContentView.removeAllViews();
        adContainer.setVisibility(View.VISIBLE);
        ffmobAd = new com.fenvozo.ffmob.adapter.second.splash.SecondSplashAd(activity, adContentView, addId, postId, new FfmobAdCallback(SpreadAdView.this, advertData));
        ffmobAd.onComplete();
    }


    /**
     * Overlays a small 8sp label with the given text at the bottom-right corner of the ad; it is
     * skipped once the view or the activity is gone.
     */
    void showLabel(String adId) {
        if (adContentView != null && activity != null && !activity.isFinishing()) {
            TextView textView = new TextView(activity);
            textView.setText(adId + "");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            textView.setBackgroundColor(Color.parseColor("#4c000000"));
            textView.setTextColor(Color.WHITE);
            textView.setPadding(2, 2, 2, 2);

            RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            tipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            adContentView.addView(textView, tipParams);
            adContentView.invalidate();
        }
    }

    /**
     * The extra arguments go unchanged to the skip bar's click listener.
     */
    void showSkipView(long duration, RelativeLayout adView, Object... argus) {
        if (adView != null && activity != null && !activity.isFinishing()) {
            // Inflated from the application context with no parent, so explicit layout params are
            // set right after.
            LayoutInflater inflater = LayoutInflater.from(GlobalApp.getInstance());
            View skipLayout = inflater.inflate(R.layout.spread_jump_view, null);
            TextView timeText = (TextView) skipLayout.findViewById(R.id.txt_time_down);
            View  topWeightView = skipLayout.findViewById(R.id.v_top_weight);
            TextView tvSkip = (TextView) skipLayout.findViewById(R.id.tv_skip);
            LinearLayout jumpLayout = (LinearLayout) skipLayout.findViewById(R.id.time_up_layout);

            skipLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams skipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            skipLayout.setLayoutParams(skipParams);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) jumpLayout.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.gravity = Gravity.RIGHT;
            // Two specific app packages place the bar low, with the top spacer shown and a bottom
            // margin; all others place it at the top with a top margin. Margins are pixels: a
            // screen under 900 px wide, e.g. 720, gets right 24 with bottom 22 or top 72, and a
            // wider one gets right 40 with bottom 70 or top 120.
            if(GlobalApp.getInstance().getPackageName().equals("com.mfyueduqi.book")
                    || GlobalApp.getInstance().getPackageName().equals("com.cydanix.book")) {
                topWeightView.setVisibility(View.VISIBLE);
                if (GlobalApp.getInstance().getScreenWidth() < 900) {
                    layoutParams.setMargins(0, 0, 24, 22);
                } else {
                    layoutParams.setMargins(0, 0, 40, 70);
                }
            }else {
                topWeightView.setVisibility(View.GONE);
                if (GlobalApp.getInstance().getScreenWidth() < 900) {
                    layoutParams.setMargins(0, 72, 24, 0);
                } else {
                    layoutParams.setMargins(0, 120, 40, 0);
                }
            }

            jumpLayout.setLayoutParams(layoutParams);

            // Ticks once a second over the given duration. onFinish is empty, so reaching zero
            // does not close the ad by itself.
            skipTimer = new SkipCountDownTimer(timeText, duration, 1000);
            skipTimer.start();
            // With clickDisabled set, the bar stays visible but ignores taps.
            if (clickDisabled) {
                jumpLayout.setClickable(false);
                jumpLayout.setFocusable(false);
            } else {
                jumpLayout.setOnClickListener(new SpreadRetryClickListener(this, argus));
            }
            adView.addView(skipLayout);
            adView.invalidate();
        }
    }

    /**
     * Shows whole seconds left, rounded down, followed by " |", e.g. 3400 ms left shows "3 |".
     */
    class SkipCountDownTimer extends CountDownTimer {

        private TextView timeText;

        public SkipCountDownTimer(TextView timeText, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.timeText = timeText;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timeText.setText(millisUntilFinished / 1000 + " |");
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * A click value of 1 is reported as an exposure keyed by the ad's advId. Any other value
     * reports a click with the slot stored by the load method and then a fail message, both under
     * one statistic id built from the ad id and params. An exception in the click report is
     * printed and does not stop the second report.
     */
    void onAdClicked(AdvertData advertData, int click, String... params) {
        if (advertData != null) {
            String statisticId = AdvertTracker.buildExtras(advertData.getAdId(), params);
            if (1 == click) {
                AdvertTracker.reportExposure((Context) activity,advertData.getAdvId(), advertData);
            } else {
                try {
                    AdPointTracker.getInstance().reportClick(statisticId, positionId, advertData.getPostId(),
                            advertData.getAdName(), advertData.getSdkId(), advertData.getAdName());
                }catch (Exception e) {
                    e.printStackTrace();
                }
                AdvertTracker.reportFailMessage(advertData, statisticId);
            }
        }
    }

}
