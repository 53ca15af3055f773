/*
 * Loads one ad into the chapter-end slot of a reading screen and reports whether it was shown.
 * showAd checks its inputs, calls reset and then either renders the data's own image and text
 * through showFeedAd (non-type-4 data) or dispatches to a loader chosen by the sdkId prefix.
 * Loader callbacks either cache a report event in shared fields (currentAd, reportType,
 * reportParams, adObject, adView, isExpressAd) and hand it to ChapterEndAdExposureManager, or call
 * onAdLoadError, which refetches the placement until failCount passes four and then reports the
 * run. reportExposure later sends the cached event as a show or a failure. destroy releases SDK
 * and view state and nulls the activity, after which showAd returns at once.
 */
package com.ixneren.ads.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.insert.adInsertAction.NativeAdInsertAction;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.ads.view.AdRelativeLayout;
import com.ixneren.dbservice.common.FileUtil;
import com.ixneren.reader.ui.NightModeOverlay;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.comm.advert.config.request.AdRequestConfig;
import com.comm.advert.manager.AdvertManager;
import com.common.libraries.log.DebugLog;
import com.common.util.image.GlideLoader;
import com.sellaro.iaashow.R;
import com.fenvozo.ffmob.model.NatiAd;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.zalratec.manager.ChapterEndAdExposureManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.sdk.AdSdk;
import ad.loader.cysanor.AdSlotConfig;
import ad.loader.gdt.GdtAdViewConfig;
import app.ad.huawei.HuaweiAdConfig;
import app.ad.toutiao.ToutiaoParams;

/**
 * One instance serves one ad frame: the constructor binds the frame's views once, and each showAd
 * call replaces whatever the previous call displayed.
 */
public class ChapterEndAdController {

    private static final String TAG = ChapterEndAdController.class.getSimpleName();

    /**
     * Ad id copied from the selected data in showAd; exposure callbacks write it back with
     * setAdId, and each failed load appends it to adIds as a string.
     */
    private int adId;
    /**
     * Taken from selected.getId() in showAd and passed to AdManager.fetchAd on every failed load.
     */
    private int chapterId;
    /**
     * Screen width from DeviceUtils, read again at every showAd. Ad heights are derived from it,
     * either as 0.5625 of it or by scaling a bitmap to this width.
     */
    private int screenWidth;
    /**
     * Set to zero by the constructor, by every successful layout fill and by reportFailures; only
     * onAdLoadError increments it.
     */
    private int failCount = 0; // 加载广告失败次数
    /**
     * Read only as the initial limit of ImpressionCounter.
     */
    private int retryLimit = 3; // 重试次数3

    /**
     * Host screen; destroy nulls it, after which showAd returns at its activity check.
     */
    Activity activity;

    /**
     * The frame given to the constructor, cast to RelativeLayout. reset and destroy hide it,
     * showFeedAd makes it visible.
     */
    private RelativeLayout adContainer;
    /**
     * Child of the frame that receives the ad content; reset, destroy and showFeedAd remove its
     * children.
     */
    private AdRelativeLayout adLayout;
    /**
     * Close button handed to the SDK configs and to AdDisplayHelper.showSpecialAd.
     */
    private ImageView closeView;
    /**
     * Callback of the latest showAd; onAdLoadError calls its error method and reportFailures calls
     * onAdShow with a null view.
     */
    private AdActionCallback adListener;
    /**
     * Ids of ads that failed since the last report; reportFailures sends and then clears them.
     */
    private List<String> adIds;

    /**
     * showAd does nothing while this is empty; it is also the key for refetches, click tracking
     * and release in destroy.
     */
    String placementKey;
    /**
     * SDK identifier of the latest selection; reportBidResult picks the SDK by its prefix.
     */
    String sdkId;

    // 广告上报参数
    private String reportParams = "";
    // 当前加载的模板广告对象
    AdvertData currentAd = null;
    // 上报类型:1、展示；其他、失败上报
    private int reportType = -1;
    /**
     * SDK ad object stored by saveReportEventWithView and cleared by reset.
     */
    private Object adObject = null;
    /**
     * View stored by saveReportEventWithView and passed to every setData call; reset leaves it as
     * it is.
     */
    private View adView = null;
    /**
     * Set by saveReportEventWithView and cleared by reset; reportBaiduExposure passes the exposure
     * back to the SDK only while it is true.
     */
    private boolean isExpressAd = false;

    // ADX广告对象
    NatiAd nativeAd;
    /**
     * showAd sets it to null and it is passed as it stands to disPlayOneAdx.
     */
    ImageView adImageView;
    /**
     * destroy calls its destroy and nulls it, so the next ADX load builds a new one.
     */
    private NativeAdInsertAction insertAction;
    private AdvertResultListener advertResultListener;

    // 穿山甲广告管理器
    private AdvertManager ttAdManager;

    /**
     * showAd sets -1; NativeAdLoadListener sets 1 as soon as a result arrives, even an empty one,
     * and the TT loader sets 1 on a non-empty load. Read through getShowState.
     */
    int showState = -1;

    /**
     * The frame must be a RelativeLayout holding adv_plaque_view and adv_plaque_closed_view. If it
     * is null the view fields stay null and every showAd call returns at its first check.
     */
    public ChapterEndAdController(Activity activity, View adFrameLayout, String placementKey, String pageKey) {
        this.activity = activity;
        this.placementKey = placementKey;
        screenWidth = (int) DeviceUtils.getScreenSize().first;
        adIds = new ArrayList<>();

        if (adFrameLayout != null) {
            adContainer = (RelativeLayout) adFrameLayout;
            adLayout = adFrameLayout.findViewById(R.id.adv_plaque_view);
            closeView = adFrameLayout.findViewById(R.id.adv_plaque_closed_view);
        }

        failCount = 0;
    }

    /**
     * 展示基本广告
     */
    public void showAd(AdvertData selected, AdActionCallback adListener) {
        // Returns without doing anything unless the views exist, the activity is alive, the data
        // is present and visible and the placement key is set; only then is the previous ad
        // cleared and chapterId, adId, sdkId and the listener stored.
        DebugLog.d(TAG, "-------");
        showState = -1; // 默认

        adImageView = null;

        if (adContainer == null || adLayout == null) return;

        if (activity == null || activity.isFinishing()) return;

        if (selected == null)      return;

        if (selected != null && !selected.isVisiable()) return;

        if (TextUtils.isEmpty(placementKey)) return;

        // Runs before any loader so old views are removed and currentAd and adObject are dropped;
        // the container stays hidden until something shows it again, such as showFeedAd.
        reset();
        if (selected != null)  chapterId = selected.getId();
        this.adListener = adListener;

        DebugLog.d(TAG, "showChapterEndAd  data: " + selected);
        screenWidth = (int) DeviceUtils.getScreenSize().first;
        if (selected != null) {
            adId = selected.getAdId();
            sdkId = selected.getSdkId();

            if (selected.isVisiable()) {

                if (activity != null && activity instanceof ReaderActivity) {
                    // Only on the reader screen: when the first cached GG-117 entry has
                    // getChapterEnd 0, or failCount has reached it, the reader-wide ad limit flag
                    // is set. With a value of 3, failCount 3 sets it and failCount 2 does not.
                    ArrayList<AdvertData> list = AdManager.adListCache.get("GG-117");

                    if (list != null && list.size() > 0 && (list.get(0).getChapterEnd() == 0 || failCount >= list.get(0).getChapterEnd())) {
                        ReaderSettings.getInstance().setAdLimitReached(true);

                    }
                }

                // Type 4 data is dispatched by sdkId prefix, tested in this order; TT_SDK and
                // TT_FEED both use loadTtAd, and an sdkId matching no prefix loads nothing. Every
                // other type is rendered directly by showFeedAd.
                if (selected.getAdType() == 4) {
                    // 动态配置接口
                    if (selected.getSdkId().startsWith("TT_SDK")) {
                        // 穿山甲sdk（包含feed流和信息流）
                        loadTtAd(selected, adListener);
                    } else if (selected.getSdkId().startsWith("TT_FEED")) {
                        loadTtAd(selected, adListener);
                    } else if (selected.getSdkId().startsWith("BAI_DU")) {
                        // 百度sdk
                        loadBaiduAd(selected, adListener);
                    } else if (selected.getSdkId().startsWith("GDT_MD")) {
                        // 广点通sdk
                        loadGdtAd(selected, adListener);
                    } else if (selected.getSdkId().startsWith("ADX_SDK")) {
                        loadAdxAd(selected, adListener);
                    } else if (selected.getSdkId().startsWith("HUAWEI_SDK")) {
                        // 华为sdk
                        loadHuaweiAd(selected, adListener);
                    }
                } else {
                    showFeedAd(selected, adListener);
                }
            }
        }

    }

    public int getShowState() {
        return showState;
    }

    /**
     * Ends a failure run: notifies the listener with a null view, reports the run with failCount
     * and the collected ids, then clears both so the next run starts from zero. The click
     * listeners also use it as their refresh action.
     */
    final void reportFailures() {
        if (adListener != null) adListener.onAdShow((View) null);

        AdvertTracker.reportLoadFailures(sdkId, placementKey, adId, failCount, adIds);
        failCount = 0;

        adIds.clear();
    }

    /**
     * Five failures in a row each add the id, refetch and raise failCount, from 0 up to 5; the
     * sixth sees 5 > 4, calls reportFailures and the count returns to 0. Any successful fill in
     * between sets failCount back to 0.
     */
    final void onAdLoadError() {
        if (failCount > 4) {
            reportFailures();
        } else {
            adIds.add("" + adId);

            // Sets AdManager's gg78FirstLoad flag, then asks AdManager for another ad for this
            // placement and chapter.
            AdManager.gg78FirstLoad = true;
            AdManager.fetchAd(placementKey, chapterId, null, 1);

            failCount++;

            if (adListener != null) adListener.error();
        }
    }

    /**
     * Counts up to limit, which starts at retryLimit (3): addCount stores advId under the current
     * count and then increments it, so three calls fill keys 0, 1 and 2 and return 1, 2, 3, and a
     * fourth call stores nothing and returns 3. ready is a plain flag that counting does not read.
     */
    private class ImpressionCounter {
        int count = 0;
        int limit = retryLimit;
        boolean ready = false;
        Map<Integer, Integer> counts = new HashMap<>();

        public boolean isReady() {
            return ready;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setReady(boolean ready) {
            this.ready = ready;
        }

        public boolean isLimitReached() {
            return count >= limit;
        }

        public int addCount(int advId) {
            if (count < limit) {

                counts.put(count, advId);

                count++;
                return count;
            }

            return count;
        }
    }

    /**
     * Uses the placement id from AdManager, or the baidu_chapter_end_id resource when that is
     * empty, stores it on the data and logs the request before dispatching. On success the
     * callback inflates its own layout and loads the data's image itself rather than taking a view
     * from the SDK.
     */
    private void loadBaiduAd(final AdvertData selected, final AdActionCallback adListener) {
        String baiDuPost = AdManager.getAdValue(selected.getSdkId(), selected.getAdvId());
        if (baiDuPost.isEmpty()) baiDuPost = activity.getString(R.string.baidu_chapter_end_id);

        selected.setPostId(baiDuPost);

        AdvertTracker.logDynamicRequest(selected.getAdvId(), selected.getSdkId(), baiDuPost, "默认");

        AdSlotConfig config = new AdSlotConfig();

        config.setActivity(activity);
        config.setPostId(baiDuPost);
        config.setAdStyle(3);
        config.setAdLayout(adLayout);
        config.setContainer(adContainer);
        config.setSdkId(selected.getSdkId());
        config.setWidth(screenWidth);
        // The request box is 0.5625 of the width: a width of 1080 gives (int) 607.5 = 607.
        config.setHeight((int) (screenWidth * 0.5625));

        // selectAd takes an SDK name and a number, both passed as they stand; the anonymous
        // SplashAdListener2 receives the result callbacks below.
        AdSdk.getInstance().getHelper().selectAd("BAI_DU", 12305L).dispatchAd(config, new SplashAdListener2(ChapterEndAdController.this, selected, adListener) {
            @Override
            public void onFail(int code, String msg) {
                DebugLog.d("baidusdk", "onAdFailed - " + msg);

                onAdLoadError();
            }

            @Override
            public void onLoadSuccess(int count) {
                DebugLog.d("baidusdk", "onLoadSuccess - " + count);

                // A success with zero or fewer ads is handled like a failure and goes through the
                // retry path.
                if (count <= 0) {
                    onAdLoadError();
                } else {
                    RelativeLayout adsRoot = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.adv_baidu_view, null);
                    RelativeLayout.LayoutParams lp;

                    // The details row is always hidden. Type-1 data fills title, one-line
                    // description and icon; every other type hides the whole title row.
                    adsRoot.findViewById(R.id.adv_details_view).setVisibility(View.GONE);

                    if (selected.getAdType() == 1) {
                        TextView adtitle = adsRoot.findViewById(R.id.adtitle);
                        adtitle.setText(selected.getAdName());

                        // In day mode the title is grey; otherwise the layout's own color stays.
                        if (NightModeOverlay.isDayMode()) adtitle.setTextColor(activity.getResources().getColor(com.example.kwad.R.color.gray_888888));

                        TextView desc = adsRoot.findViewById(R.id.desc);
                        desc.setText(selected.getAdText());
                        desc.setMaxLines(1);

                        ImageView icon = adsRoot.findViewById(com.kwad.sdk.R.id.icon);

                        GlideLoader.forView(icon).loadWithPlaceholderAndError(selected.getIconUrl(), R.drawable.default_book_bg_small);

                    } else {
                        adsRoot.findViewById(R.id.adv_title_layout).setVisibility(View.GONE);
                    }

                    final ImageView adimage = adsRoot.findViewById(R.id.adimg);

                    lp = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.5625));
                    // The child is added in the 0.5625 box; the bitmap listener below later
                    // resizes the image to the bitmap's own aspect.
                    adLayout.addView(adsRoot, lp);
                    adLayout.postInvalidate();

                    // A filled layout ends the current failure run.
                    failCount = 0;

                    // With no image URL nothing is loaded and no image report is made.
                    if (!TextUtils.isEmpty(selected.getImageUrl())) {
                        Glide.with(activity.getApplicationContext())
                                .asBitmap()
                                .load(selected.getImageUrl())
                                .listener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                        // An image failure is reported as type 0; returning false
                                        // lets Glide go on with its normal failure handling.
                                        reportAdFallback(placementKey, selected, 0);

                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        try {
                                            // Scales the image to screen width while keeping its
                                            // aspect: at width 1080 a 720x405 bitmap gives scaleX
                                            // 1.5 and height 607.
                                            if (activity != null && !activity.isFinishing() && adContainer != null) {
                                                RelativeLayout.LayoutParams tempLP = (RelativeLayout.LayoutParams) adimage.getLayoutParams();
                                                // 自适应图片高度宽度
                                                tempLP.width = screenWidth;
                                                float scaleX = screenWidth * 1.0f / resource.getWidth();
                                                tempLP.height = (int) (scaleX * resource.getHeight());
                                                adimage.setLayoutParams(tempLP);
                                                adimage.setImageBitmap(resource);
                                            }

                                        } catch (Exception ex) {
                                            // 上报加载出错日志
                                            reportAdFallback(placementKey, selected, 0);
                                            // Returning here skips the success report below, so an
                                            // exception leads to exactly one report, of type 0.
                                            return false;
                                        }

                                        // Also runs when the guard above skipped the resize, so
                                        // any bitmap that arrives without an exception is reported
                                        // as type 1.
                                        reportAdFallback(placementKey, selected, 1);

                                        // Returning false lets Glide also deliver the bitmap to
                                        // adimage through into().
                                        return false;
                                    }
                                })
                                .into(adimage);
                    }

                    // The whole layout is the click target; the listener's refresh action ends the
                    // failure run through reportFailures.
                    adLayout.setOnClickListener(new AdClickListener(activity, placementKey, selected, true, "2", "clickArea_44", 0, null, new RefreshListener() {
                        @Override
                        public void doRefresh(Object obj) {
                            reportFailures();
                        }
                    }, adListener));

                    AdDisplayHelper.getInstance().showSpecialAd(adListener, closeView, placementKey);
                }
            }

            @Override
            public void onLoadUnshowSuccess(Object adObject, View view, int retCode) {

            }

            @Override
            public void onExposure() {
                // Marks the data filled, caches a show event, counts one display for adId and the
                // data's advId, then writes adId back onto the data.
                DebugLog.d(TAG, "百度广告上报曝光");

                if (!selected.isFilled()) {
                    selected.setFilled(true);
                }
                saveReportEvent(selected, 1, Constant.STYLE_SPLASH);
                DisplayCountsCache.getInstance().addDisplayCounts(adId, selected.getAdvId());

                selected.setAdId(adId);

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onDismiss() {

            }
        });

    }

    private void loadGdtAd(final AdvertData selected, final AdActionCallback adListener) {

        // The WT suffix goes onto the data's sdkId before any lookup, so the app key, the
        // placement id, the config and every later report use the suffixed id; reportExposure
        // still matches it through its GDT prefix.
        selected.setSdkId(selected.getSdkId() + "WT");

        String appId = AdManager.getAdAppKey(selected.getSdkId());
        // Empty lookups fall back to the gdt_app_id and gdt_chapter_end_id resources.
        if (appId.isEmpty()) {
            appId = activity.getString(R.string.gdt_app_id);
        }
        String pstId = AdManager.getAdValue(selected.getSdkId(), selected.getAdvId());
        if (pstId.isEmpty()) pstId = activity.getString(R.string.gdt_chapter_end_id);

        selected.setPostId(pstId);

        GdtAdViewConfig config = new GdtAdViewConfig();

        config.setActivity(activity);
        config.setPostId(pstId); // 配置广告id
        config.setAppId(appId);       // 配置appId
        config.setSdkId(selected.getSdkId());          // 设置广告来源名称
        config.setAdCount(selected.getAdCount());
        config.setAdvId(selected.getAdvId());          // 设置广告id
        config.setCacheTime(selected.getAdCacheTime());
        config.setCloseView(closeView);
        config.setAdLayout(adLayout);
        config.setContainer(adContainer);
        // Whether the close button is shown follows the app-wide GlobalApp setting.
        config.setShowClose(GlobalApp.getInstance().isShowClose());

        DebugLog.d(TAG, "appid = " + appId + "; adId = " + pstId + "; sdkId = " + selected.getSdkId() + "; advId = " + selected.getAdvId());

        AdvertTracker.logDynamicRequest(selected.getAdvId(), selected.getSdkId(), pstId, appId);

        AdSdk.getInstance().getHelper().selectAd("GDT", 2L).dispatchAd(config, new VideoAdListener(ChapterEndAdController.this, selected, selected.getSdkId(), adListener) {
            @Override
            public void onFail(int code, String error) {
                // Failure enters the retry path only when a listener was given; with a null
                // listener nothing happens.
                if (adListener != null) {
                    DebugLog.d(TAG, "接入层GDT sdk广告加载失败 error=" + error);
                    onAdLoadError();
                }
            }

            @Override
            public void onLoadSuccess(int count) {
                DebugLog.d(TAG, "接入层GDT sdk广告加载成功");
                if (count <= 0) {
                    if (adListener != null) onAdLoadError();
                    return;
                }

                // The layout is built only while the data is not yet marked filled; a success for
                // filled data changes nothing here.
                if (!selected.isFilled()) {
                    RelativeLayout adsRoot = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.adv_gdt_view, null);

                    RelativeLayout.LayoutParams lp;

                    // 自适应图片高度宽度
                    int width = screenWidth;

                    adsRoot.findViewById(R.id.adv_details_view).setVisibility(View.GONE);

                    if (selected.getAdType() == 1) {
                        TextView adtitle = adsRoot.findViewById(R.id.adtitle);
                        adtitle.setText(selected.getAdName());

                        if (NightModeOverlay.isDayMode())
                            adtitle.setTextColor(activity.getResources().getColor(com.example.kwad.R.color.gray_888888));

                        TextView desc = adsRoot.findViewById(R.id.desc);
                        desc.setText(selected.getAdText());
                        desc.setMaxLines(1);

                        ImageView icon = adsRoot.findViewById(com.kwad.sdk.R.id.icon);

                        GlideLoader.forView(icon).loadWithPlaceholderAndError(selected.getIconUrl(), R.drawable.default_book_bg_small);

                    } else {
                        adsRoot.findViewById(R.id.adv_title_layout).setVisibility(View.GONE);
                    }

                    ImageView gdtimage = adsRoot.findViewById(R.id.adimg);

                    // Same 0.5625 box as the BAI_DU loader; no bitmap resize follows here.
                    lp = new RelativeLayout.LayoutParams(width, (int) (width * 0.5625));
                    adLayout.addView(adsRoot, lp);
                    adLayout.postInvalidate();

                    failCount = 0;
                    // Without the image view there is no click handler, and the event is
                    // cached as a failure (rType 0) instead of a show.
                    if (gdtimage != null) {
                        gdtimage.setOnClickListener(new AdClickListener(activity, placementKey, selected, true, Constant.AD_THEME_BANNER, "clickArea_44", 0, null, new RefreshListener() {
                            @Override
                            public void doRefresh(Object obj) {
                                reportFailures();
                            }
                        }, adListener));

                        if (!selected.isFilled()) {
                            selected.setFilled(true);
                        }

                        saveGdtReportEvent(Constant.STYLE_SPLASH, selected, 1);
                    } else {
                        saveGdtReportEvent(Constant.STYLE_SPLASH, selected, 0, Constant.CREATIVE_COMPRESS);
                    }

                    // The close button is handled the same way whether or not the image view was
                    // found.
                    AdDisplayHelper.getInstance().showSpecialAd(adListener, closeView, placementKey);
                    return;
                }
            }

            @Override
            public void onLoadUnshowSuccess(Object sObject, View aView, int retCode) {
                DebugLog.d(TAG, "on-GDT-LoadUnshow-Success");
                // A retCode of 1 only logs; any other value sends the cached event through
                // reportGdtExposure.
                if (retCode != 1) {
                    reportGdtExposure();
                } else {
                    DebugLog.d(TAG, "保存广点通大图广告数据上报失败代码");
                }
            }


            @Override
            public void onExposure() {
                DebugLog.d(TAG, "广点通广告上报曝光");

                // Alpha builds also log the SDK response with code 2 before the cached event is
                // sent.
                if (selected != null && selected.getAdvId() != null) {
                    if (GlobalApp.getInstance().isAlphaBuild())
                        AdvertTracker.logSdkResponse(selected.getAdvId(),
                                selected.getSdkId(), 2, null);
                }

                reportGdtExposure();
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }


    // 拉取ADX广告
    private void loadAdxAd(final AdvertData selected, final AdActionCallback adListener) {
        // Empty app key or placement id fall back to the adx_appid and adx_read_chapterend_id
        // resources; TextUtils.isEmpty also sends null values to the fallback.
        String adxAppKey = AdManager.getAdAppKey(selected.getSdkId());
        String adxPostId = AdManager.getAdValue(selected.getSdkId(), selected.getAdvId());
        if (TextUtils.isEmpty(adxAppKey)) adxAppKey = activity.getString(R.string.adx_appid);
        if (TextUtils.isEmpty(adxPostId)) adxPostId = activity.getString(R.string.adx_read_chapterend_id);
        selected.setPostId(adxPostId);

        // Built once and reused for later ADX loads. Its result listener is pointed at the
        // AdvertData of the current load.
        if (insertAction == null) {
            advertResultListener = new AdvertResultListener(selected);
            insertAction = new NativeAdInsertAction(activity, selected.getAdvId(),
                    adContainer, adLayout, closeView,
                    advertResultListener);
        }
        if (advertResultListener != null) advertResultListener.selected = selected;
        // The load result reaches a new NativeAdLoadListener for this data, while template results
        // reach the shared AdvertResultListener. The string 12,31 is passed as it stands.
        insertAction.loadNativeAd(adxAppKey, adxPostId, selected, adListener, new NativeAdLoadListener(selected), "12,31");
    }

    /**
     * Handles one ADX load for one AdvertData, reading and writing controller fields such as
     * nativeAd, showState and the cached report event.
     */
    class NativeAdLoadListener implements NatiAd.NativeAdListener {
        AdvertData selected;

        public NativeAdLoadListener(AdvertData selected) {
            this.selected = selected;
        }

        @Override
        public void onNativeAdLoad(List<NatiAd> list) {
            showState = 1;
            DebugLog.d(TAG, "onReadChapterEnd-onNativeAdLoad=" + list);
            // An empty result calls the listener's error method and resets the slot, but does not
            // enter the retry path or change failCount.
            if (list == null || list.isEmpty()) {
                if (adListener != null) adListener.error();

                reset();
                return;
            }
            nativeAd = list.get(0); //若获取的分组不为空，则取第一条广告

            DebugLog.d(TAG, "onReadChapterEnd ---- ADX头条固定位收到广告信息");
            if (!nativeAd.hasImage()) {//若广告不包含Banner图片素材，则不展示
                // An ad without an image enters the retry path and caches a failure with the
                // no-image reason.
                onAdLoadError();

                saveAdxReportEvent(Constant.STYLE_BANNER, selected, 0, Constant.CREATIVE_NO_IMAGE);
                DebugLog.d(TAG, "章末ADX广告上报-无广告");
            } else {

                // Stops silently if the screen closed or the views are gone while the load was
                // running.
                if (activity == null || activity.isFinishing() || adContainer == null) return;

                // Draws the ad through the shared insertAction; the boolean result decides below
                // whether the close button is shown or an image failure is cached.
                boolean loadState = insertAction.disPlayOneAdx(false, adImageView, nativeAd, "");

                if (!selected.isFilled()) {
                    selected.setFilled(true);
                }

                if (selected != null) {
                    selected.setAdId(adId);
                }

                // Replaces the load listener on the ad with one that only reacts to exposure and
                // to show failures, both of which send the cached event through reportAdxExposure.
                nativeAd.setNativeAdListener(new NatiAd.NativeAdListener() { //广告交互接口
                    @Override
                    public void onNativeAdLoad(List<NatiAd> list) {

                    }

                    @Override
                    public void onNativeAdFail(int code) {

                    }

                    @Override
                    public void onExposure(String tmid, int count) {
                        DebugLog.d(TAG, "ADX-onExposure");

                        reportAdxExposure();
                    }

                    @Override
                    public void onClicked(View view, String tmid) {
                    }

                    @Override
                    public void onShowUnloadFailed(View view, int code) {
                        DebugLog.d(TAG, "onShowUnloadFailed ==" + code);

                        // Any code other than AdErrorCode.SUCCESS sends the cached event; SUCCESS
                        // itself only logs.
                        if (code != AdErrorCode.SUCCESS) {
                            reportAdxExposure();
                        } else {
                            DebugLog.d(TAG, "保存ADX广告数据上报失败状态错误");
                        }
                    }
                });


                if (loadState) {
                    DebugLog.d(TAG, "ADX广告上报-展示成功");

                    if (selected != null) {
                        AdDisplayHelper.getInstance().showSpecialAd(adListener, closeView, placementKey);
                    }

                } else {
                    DebugLog.d(TAG, "ADX广告上报-展示失败");
                    // 上报加载图片失败
                    saveAdxReportEvent(Constant.STYLE_BANNER, selected, 0, Constant.CREATIVE_ERROR);

                    DebugLog.d(TAG, "章末ADX广告上报-图片加载失败");
                }

            }
        }

        @Override
        public void onNativeAdFail(int code) {
            DebugLog.d(TAG, "onReadChapterEnd ---- ADX头条固定位广告获取-失败" + code);

            onAdLoadError();

            // The failure reason is built by AdManager.addStyleParam from the SDK tag, the data, a
            // fixed error type and the SDK's code.
            saveAdxReportEvent(Constant.STYLE_BANNER, selected, 0, AdManager.addStyleParam(AdSdkInfo.ADX,  selected, AdManager.ERROR_TYPE_32, code));
        }

        @Override
        public void onExposure(String tmid, int count) {
            DebugLog.d(TAG, "ADX-onExposure");

            reportAdxExposure();
        }

        @Override
        public void onClicked(View view, String tmid) {
        }

        @Override
        public void onShowUnloadFailed(View view, int code) {
            DebugLog.d(TAG, "onShowUnloadFailed ==" + code);

            if (code != AdErrorCode.SUCCESS) {
                reportAdxExposure();
            } else {
                DebugLog.d(TAG, "保存ADX广告数据上报失败状态错误");
            }
        }

    }

    /**
     * Template result handler shared by every ADX load, whose selected field loadAdxAd repoints at
     * each call. Code 0 marks the data filled and caches a show event; any other code enters the
     * retry path and caches a failure carrying the code.
     */
    class AdvertResultListener implements NativeAdInsertAction.onAdvertTemplateAdvertResultListener{
        AdvertData selected;

        public AdvertResultListener(AdvertData selected) {
            this.selected = selected;
        }

        @Override
        public void onVertTemplateAdvertResult(int code, String msg, Object ad) {
            if (code == 0) {
                // 展示成功
                if (!selected.isFilled()) {
                    selected.setFilled(true);
                }
                saveAdxReportEvent(Constant.STYLE_BANNER, selected, 1);
            } else {
                onAdLoadError();

                // 上报展示失败
                saveAdxReportEvent(Constant.STYLE_BANNER, selected, 0, AdManager.addStyleParam(AdSdkInfo.ADX, selected, AdManager.ERROR_TYPE_33, code));
            }

            DebugLog.d(TAG, "onReadChapterEnd ---- ADX广告上报-" + msg);
        }
    }

    /**
     * 请求头条信息流
     */
    private void loadTtAd(final AdvertData selected, final AdActionCallback adListener) {
        // Uses the ttsdk_chapter_end_id resource when no placement id is configured, and returns
        // without a request if that is empty as well.
        String ttPosId = AdManager.getAdValue(selected.getSdkId(), selected.getAdvId());
        if (ttPosId.isEmpty()) ttPosId = activity.getString(R.string.ttsdk_chapter_end_id);

        if (TextUtils.isEmpty(ttPosId)) return;

        selected.setPostId(ttPosId);

        ToutiaoParams config = new ToutiaoParams();

        config.setActivity(activity);
        config.setSdkId(selected.getSdkId());          // 设置广告来源名称
        config.setAdLayout(adLayout);
        config.setContainer(adContainer);

        // Unlike the BAI_DU and GDT configs, this one carries the whole AdvertData and the
        // placement key.
        config.setAdvertData(selected);

        config.setAdvId(selected.getAdvId());          // 设置广告id

        config.setPostId(ttPosId); // 配置广告id

        config.setWidth(screenWidth);

        config.setPlacementKey(placementKey);

        AdvertTracker.logDynamicRequest(selected.getAdvId(), selected.getSdkId(), ttPosId, "默认");

        AdSdk.getInstance().getHelper().selectAd("TT", 517L).dispatchAd(config, new FeedAdListener(ChapterEndAdController.this, selected, adListener) {
            @Override
            public void onLoadSuccess(int count) {
                DebugLog.d(TAG, "TT-onLoadSuccess count= " + count);

                // A non-empty load only sets showState; the ad appears when onAdLoaded reports a
                // rendered view.
                if (count <= 0) {
                    onAdLoadError();

                } else {
                    showState = 1;
                    DebugLog.d(TAG, "接入层TT sdk广告加载成功");
                }
            }

            @Override
            public void onAdLoaded(Object adObject, View view, int retCode) {
                // 显示广告
                if (view != null) {
                    // Render code 1 caches a show event for the container as an express ad and
                    // then renders the data itself through showFeedAd; any other code caches a
                    // failure with the render code. A null view does nothing.
                    if (retCode == 1) { // 渲染成功
                        saveReportEventWithView(adObject, adContainer, true, selected, 1, Constant.STYLE_SPLASH);

                        showFeedAd(selected, adListener);
                    } else {
                        saveReportEvent(selected, 0, AdManager.addStyleParam(AdSdkInfo.TT_SDK, selected, AdManager.ERROR_TYPE_34, retCode));
                    }
                }
            }

            @Override
            public void onAdClick(int count) {
                DebugLog.d(TAG, "TT-onAdClick");
            }

            @Override
            public void onAdClose() {
                DebugLog.d(TAG, "TT-onAdClose");
            }

            @Override
            public void onFail(int code, String msg) {
                DebugLog.d(TAG, "接入层TT sdk广告加载失败 error=" + msg);

                // Caches the failure with the SDK code, then enters the retry path.
                saveReportEvent(selected, 0, AdManager.addStyleParam(AdSdkInfo.TT_SDK, selected, AdManager.ERROR_TYPE_35, code));

                onAdLoadError();
            }
        });
    }

    /**
     * Renders the data's own title, text and image into a cleared adLayout, shows the container
     * and installs a click handler. It is called directly for non-type-4 data and after a
     * successful TT or HUAWEI render.
     */
    private void showFeedAd(final AdvertData selected, final AdActionCallback adListener) {
        RelativeLayout adsRoot = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.adv_jx_feed_view, null);

        adContainer.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // adLayout gets match-parent by wrap-content params, and the same object is reused for the
        // inflated child.
        adLayout.setLayoutParams(lp);
        // Clearing first keeps repeated calls from stacking views.
        adLayout.removeAllViews();
        adLayout.addView(adsRoot, lp);
        adLayout.postInvalidate();
        failCount = 0;

        adsRoot.findViewById(R.id.adv_details_view).setVisibility(View.GONE);

        if (selected.getAdType() == 1) {
            TextView adtitle = adsRoot.findViewById(R.id.adtitle);
            adtitle.setText(selected.getAdName());
            if (NightModeOverlay.isDayMode())
                adtitle.setTextColor(activity.getResources().getColor(com.example.kwad.R.color.gray_888888));

            TextView desc = adsRoot.findViewById(R.id.desc);
            desc.setText(selected.getAdText());
            desc.setMaxLines(1);

            ImageView icon = adsRoot.findViewById(com.kwad.sdk.R.id.icon);

            GlideLoader.forView(icon).loadWithPlaceholderAndError(selected.getIconUrl(), R.drawable.default_book_bg_small);

        } else {
            adsRoot.findViewById(R.id.adv_title_layout).setVisibility(View.GONE);
        }

        // FileUtil.isGif picks the view: a GIF is reported as shown right away, before its load
        // finishes, while any other image is reported only when Glide finishes or fails.
        if ((!TextUtils.isEmpty(selected.getImageUrl()))) {
            if (FileUtil.isGif(selected.getImageUrl())) {
                //如果是gif类型的广告则展示gif广告
                adsRoot.findViewById(R.id.adimg).setVisibility(View.GONE);
                ImageView gifAdImageView = adsRoot.findViewById(com.example.kwad.R.id.ad_gif_img);
                gifAdImageView.setVisibility(View.VISIBLE);

                reportAdFallback(placementKey, selected, 1);

                Glide.with(activity.getApplicationContext())
                        .asGif()
                        .load(selected.getImageUrl())
                        .into(gifAdImageView);
            } else {
                adsRoot.findViewById(com.example.kwad.R.id.ad_gif_img).setVisibility(View.GONE);

                final ImageView adimage = adsRoot.findViewById(R.id.adimg);
                adimage.setVisibility(View.VISIBLE);

                Glide.with(activity.getApplicationContext())
                        .asBitmap()
                        .load(selected.getImageUrl())
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // 自适应图片高度宽度
                                if (activity != null && !activity.isFinishing() && adContainer != null) {
                                    // At width 1080 a 540x960 bitmap gives scaleX 2.0 and height
                                    // 1920.
                                    ViewGroup.LayoutParams tempLP = adimage.getLayoutParams();
                                    tempLP.width = screenWidth;
                                    float scaleX = screenWidth * 1.0f / resource.getWidth();
                                    tempLP.height = (int) (scaleX * resource.getHeight());
                                    adimage.setLayoutParams(tempLP);
                                    adimage.setImageBitmap(resource);
                                }

                                // Reported as shown even when the guard skipped the resize.
                                reportAdFallback(placementKey, selected, 1);

                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                reportAdFallback(placementKey, selected, 0);

                                return false;
                            }
                        })
                        .into(adimage);
            }
        }

        // Each click first records a tracking point, then delegates to a new AdClickListener whose
        // refresh action ends the failure run.
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackAdPoint(selected);
                new AdClickListener(activity, placementKey, selected, true, "2", "clickArea_44", 0, null, new RefreshListener() {
                    @Override
                    public void doRefresh(Object obj) {
                        reportFailures();
                    }
                }, adListener).onClick(view);
            }
        });

        AdDisplayHelper.getInstance().showSpecialAd(adListener, closeView, placementKey);
    }


    /**
     * 加载穿山甲广告
     */
    private void loadTtManagerAd(final AdvertData selected, final AdActionCallback adListener) {
        // Looks up an AdvertManager stored in GlobalApp's app info under the TTAdManager class
        // name; without that entry nothing is requested. The manager is kept in ttAdManager so
        // destroy can release the placement.
        String ttPosId = AdManager.getAdValue(selected.getSdkId(), selected.getAdvId());
        if (ttPosId.isEmpty()) ttPosId = activity.getString(R.string.ttsdk_chapter_end_id);

        if (TextUtils.isEmpty(ttPosId)) return;

        if (GlobalApp.getInstance().loadAppInfo().containsKey("com.ixretra.ttadsdk.TTAdManager")) {
            ttAdManager = (AdvertManager) GlobalApp.getInstance().loadAppInfo().get("com.ixretra.ttadsdk.TTAdManager");

            AdvertTracker.logDynamicRequest(selected.getAdvId(), selected.getSdkId(), ttPosId, "默认");

            AdRequestConfig config = buildAdRequest(ttPosId);

            // A shown ad caches a banner show event without an SDK object, counts one display and
            // forwards the view; an error enters the retry path.
            ttAdManager.loadAd(config, new AdActionCallback() {
                @Override
                public void onAdShow(View adView) {
                    DebugLog.d(TAG, "BannerAdListener - mBannerListener - onADReceive");

                    saveReportEventWithView(null, adContainer, false, selected, 1, Constant.STYLE_BANNER);
                    DisplayCountsCache.getInstance().addDisplayCounts(adId, selected.getAdvId());

                    if (adListener != null) adListener.onAdShow(adView);
                }

                @Override
                public void error() {
                    onAdLoadError();
                }
            });
        }
    }

    /**
     * Builds a request bound to this controller's views and screen width; only the placement id
     * varies between calls.
     */
    private AdRequestConfig buildAdRequest(String ttPosId) {
        AdRequestConfig config = new AdRequestConfig();

        config.setActivity(activity);
        config.setContainer(adContainer);
        config.setAdLayout(adLayout);
        config.setWidth(screenWidth);
        config.setPostId(ttPosId);

        return config;
    }

    /**
     * An empty placement id falls back to the huawei_chapterend_id resource; the config carries
     * the data, its price and style 3.
     */
    private void loadHuaweiAd(final AdvertData selected, final AdActionCallback adListener) {
        String hwID = AdManager.getAdValue(selected.getSdkId(), selected.getAdvId());
        if (TextUtils.isEmpty(hwID)) hwID = activity.getString(R.string.huawei_chapterend_id);

        selected.setPostId(hwID);

        HuaweiAdConfig config = new HuaweiAdConfig();
        config.setActivity(activity);
        config.setAdLayout(adLayout);
        config.setContainer(adContainer);
        config.setSdkId(selected.getSdkId());
        config.setAdStyle(3);

        config.setAdvId(selected.getAdvId());          // 设置广告id
        config.setAdvertData(selected);

        // The data's price goes into the request; reportBidResult later reports a value to the
        // same SDK through biddingSuccess.
        config.setPrice(selected.getPrice());

        config.setPostId(hwID);

        AdvertTracker.logDynamicRequest(selected.getAdvId(), selected.getSdkId(), hwID, "默认");

        AdSdk.getInstance().getHelper().selectAd("HUAWEI", 1796L).dispatchAd(config, new InteractionListener(ChapterEndAdController.this, selected, adListener) {
            @Override
            public void onLoadSuccess(int count) {
                DebugLog.d(TAG, "接入层HW sdk广告加载成功");

                // Only a count of zero or less is acted on here; a rendered view arrives in
                // onAdLoaded.
                if (count <= 0) {
                    onAdLoadError();

                }
            }

            @Override
            public void onAdLoaded(Object sObject, View aView, int retCode) {
                // 显示广告
                if (aView != null) {
                    // Render code 1 caches a show event, counts one display and renders the data
                    // through showFeedAd; any other code caches a failure with
                    // Constant.CREATIVE_COMPRESS.
                    if (retCode == 1) { // 渲染成功
                        saveReportEventWithView(sObject, adContainer, true, selected, 1, Constant.STYLE_BANNER);
                        DisplayCountsCache.getInstance().addDisplayCounts(adId, selected.getAdvId());

                        showFeedAd(selected, adListener);

                    } else {
                        saveDefaultReportEvent(selected, 0, Constant.CREATIVE_COMPRESS);
                    }
                }
            }

            @Override
            public void onAdClick(int count) {
                DebugLog.d(TAG, "HW-onAdClick");
            }

            @Override
            public void onAvClose() {
                DebugLog.d(TAG, "HW-onAvClose");
            }

            @Override
            public void onFail(int code, String msg) {
                DebugLog.d(TAG, "接入层HW sdk广告加载失败 error=" + msg);

                // Enters the retry path first, then caches the failure with the SDK code.
                onAdLoadError();

                saveDefaultReportEvent(selected, 0, AdManager.addStyleParam(AdSdkInfo.HUAWEI_SDK,  selected, AdManager.ERROR_TYPE_36, code));
            }
        });
    }

    /**
     * Builds extras from the data's ad id and params, stores data and type in the fields
     * reportExposure reads and hands them to the exposure manager without an SDK object. adView
     * and isExpressAd keep whatever an earlier saveReportEventWithView stored.
     */
    void saveReportEvent(AdvertData advData, int rType, String... params) {
        if (advData == null) {
            return;
        }

        reportParams = AdvertTracker.buildExtras(advData.getAdId(), params);
        currentAd = advData;
        reportType = rType;

        ChapterEndAdExposureManager.getInstance().setData(null, adView, advData, activity, reportParams, isExpressAd, reportType);
    }


    /**
     * 缓存当前的广告数据，用以统一处理
     */
    void saveDefaultReportEvent(AdvertData advData, int rType, String... params) {
        // Caches the event exactly as saveReportEvent does; the HUAWEI loader calls this one.
        if (advData == null) {
            return;
        }

        reportParams = AdvertTracker.buildExtras(advData.getAdId(), params);

        currentAd = advData;
        reportType = rType;

        ChapterEndAdExposureManager.getInstance().setData(null, adView, advData, activity, reportParams, isExpressAd, reportType);
    }

    /**
     * The only saver that updates adObject, adView and isExpressAd, which lets a later BAI_DU
     * exposure report pass the SDK object and view back to the SDK.
     */
    void saveReportEventWithView(Object sObject, RelativeLayout addLayout, boolean isExpressAd, AdvertData advData, int rType, String... params) {
        if (advData == null) {
            return;
        }

        reportParams = AdvertTracker.buildExtras(advData.getAdId(), params);
        this.adObject = sObject;
        this.isExpressAd = isExpressAd;
        reportType = rType;
        this.adView = addLayout;

        currentAd = advData;

        ChapterEndAdExposureManager.getInstance().setData(adObject, adView, advData, activity, reportParams, isExpressAd, reportType);
    }

    /**
     * Passes the current nativeAd as the SDK object, so the event refers to whichever ADX ad was
     * stored last.
     */
    private void saveAdxReportEvent(String reportStyle, AdvertData selected, int rType, String... params) {
        if (selected == null) {
            return;
        }

        reportParams = AdvertTracker.buildExtras(selected.getAdId(), params);
        currentAd = selected;
        reportType = rType;

        DebugLog.i(TAG, "saveADXReportEvent----------");

        ChapterEndAdExposureManager.getInstance().setData(nativeAd, adView, selected, activity, reportParams, isExpressAd, reportType);
    }

    /**
     * Caches the event without an SDK object, using the adView and isExpressAd already stored.
     */
    void saveGdtReportEvent(String reportStyle, AdvertData selected, int rType, String... params) {
        if (selected == null) {
            return;
        }

        reportParams = AdvertTracker.buildExtras(selected.getAdId(), params);
        currentAd = selected;
        reportType = rType;

        DebugLog.i(TAG, "saveGDTMDReportEvent----------");

        ChapterEndAdExposureManager.getInstance().setData(null, adView, selected, activity, reportParams, isExpressAd, reportType);
    }

    /**
     * 上报曝光信息
     */
    public void reportExposure() {
        // Sends nothing unless a type-4 event is cached. Prefixes choose the reporter; GDT is
        // matched by its short prefix so suffixed ids such as GDT_MDWT still match, while
        // HUAWEI_SDK matches no branch and sends nothing.
        if (currentAd != null && currentAd.getAdType() == 4) {
            if (currentAd.getSdkId().startsWith("TT_SDK")
                    || currentAd.getSdkId().startsWith("TT_FEED")) {
                reportHeadlineExposure();
            } else if (currentAd.getSdkId().startsWith("BAI_DU")) {
                reportBaiduExposure();
            } else if (currentAd.getSdkId().startsWith("GDT")) {
                reportGdtExposure();
            } else if (currentAd.getSdkId().startsWith("ADX_SDK")) {
                reportAdxExposure();
            }
        }
    }

    /**
     * 上报章末尾头条信息流广告曝光信息
     */
    private void reportHeadlineExposure() {
        // A cached type of 1 sends an exposure for the cached ad; any other type sends a failure
        // with the cached extras.
        DebugLog.d(TAG, "上报章末尾头条广告曝光信息");
        if (1 == reportType) {
            AdvertTracker.reportExposure(activity, currentAd.getAdvId(), currentAd);

        } else {
            AdvertTracker.reportFailMessage(currentAd, reportParams);
        }
    }

    /**
     * 上报章末尾百度广告曝光信息
     */
    private void reportBaiduExposure() {
        DebugLog.d(TAG, "上报章末尾百度广告曝光信息");
        // For express ads with a stored SDK object and view, the exposure is also passed back to
        // the BAI_DU SDK; alpha builds log the response with code 3 whether or not that happened.
        if (isExpressAd) {
            if (adObject != null && adView != null) {
                DebugLog.d(TAG, "上报章末尾百度广告曝光信息到头条");
                AdSdk.getInstance().getHelper().selectAd("BAI_DU", 12305L).reportExposure(adObject, adView);
            }

            // 百度广告sdk上报曝光
            if (GlobalApp.getInstance().isAlphaBuild())
                AdvertTracker.logSdkResponse(currentAd.getAdvId(),
                        currentAd.getSdkId(), 3, null);
        }

        if (1 == reportType) {
            AdvertTracker.reportExposure(activity, currentAd.getAdvId(), currentAd);
        } else {
            AdvertTracker.reportFailMessage(currentAd, reportParams);
        }
    }

    /**
     * 上报章末尾广点通广告曝光信息
     */
    private void reportGdtExposure() {
        DebugLog.i(TAG, "上报章末尾广点通广告曝光信息");
        if (1 == reportType) {
            AdvertTracker.reportExposure(activity, currentAd.getAdvId(), currentAd);
        } else {
            AdvertTracker.reportFailMessage(currentAd, reportParams);
        }
    }

    /**
     * 上报章末尾ADX广告曝光信息
     */
    private void reportAdxExposure() {
        // A cached show also calls display on the current native ad before the exposure is
        // reported.
        DebugLog.d(TAG, "上报章末尾ADX广告曝光信息");
        if (1 == reportType) {
            if (nativeAd != null) {
                nativeAd.display();
            }
            AdvertTracker.reportExposure(activity, currentAd.getAdvId(), currentAd);
        } else {
            AdvertTracker.reportFailMessage(currentAd, reportParams);
        }
    }

    /**
     * Clears the GDT helper's current ad, empties and hides the slot and drops currentAd and
     * adObject, so reportExposure sends nothing until a new event is cached. reportType,
     * reportParams, adView and nativeAd keep their values.
     */
    public void reset() {
        AdSdk.getInstance().getHelper().selectAd("GDT", 2L).clearCurrent();

        if (adLayout != null) {
            adLayout.removeAllViews();
        }

        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }

        if (currentAd != null) {
            currentAd = null;
        }

        isExpressAd = false;
        adObject = null;
    }

    /**
     * Releases the BAI_DU helper's current ad, the exposure manager's data, the TT manager's
     * placement and the ADX insert action, hides the slot and nulls activity so later showAd calls
     * return at once. Unlike reset it leaves currentAd as it is.
     */
    public void destroy() {
        AdSdk.getInstance().getHelper().selectAd("BAI_DU", 12305L).clearCurrent();

        ChapterEndAdExposureManager.getInstance().reset();

        if (null != ttAdManager) {
            ttAdManager.release(placementKey);
        }

        if (adLayout != null) adLayout.removeAllViews();

        if (adContainer != null) adContainer.setVisibility(View.GONE);

        if (insertAction != null) {
            insertAction.destroy();
            insertAction = null;
        }

        activity = null;
    }

    /**
     * The reportType parameter hides the field of the same name, so the cached field keeps its
     * earlier value; the manager receives the parameter together with the cached reportParams.
     */
    private void reportAdFallback(String placementKey, AdvertData selected, int reportType) {
        // 上报章末广告展示
        ChapterEndAdExposureManager.getInstance().setData(null, adView, selected, activity, reportParams, isExpressAd, reportType);

        // On the reader screen reporting stops once the exposure manager is updated; on any other
        // screen the show or failure is reported right away.
        if (activity instanceof ReaderActivity) {
            return;
        }

        if (1 == reportType) {
            AdvertTracker.reportExposure(activity, placementKey, selected);
        } else {
            AdvertTracker.reportFail(placementKey, selected);
        }
    }

    public boolean fillImageView(String placementKey, View tempView, Bitmap bitmap) {

        // Returns false without touching the view unless the screen is alive, the container
        // exists, the key is set, the bitmap is present and not recycled and the view is an
        // ImageView.
        if (activity == null || activity.isFinishing() || adContainer == null ||
                TextUtils.isEmpty(placementKey) || bitmap == null ||
                bitmap.isRecycled() || tempView == null || (!(tempView instanceof ImageView)))
            return false;

        ViewGroup.LayoutParams tempLP;

        // 自适应图片高度宽度
        tempLP = tempView.getLayoutParams();
        // At width 1080 a 600x300 bitmap gives scaleX 1.8 and height 540.
        tempLP.width = screenWidth;
        float scaleX = screenWidth * 1.0f / bitmap.getWidth();
        tempLP.height = (int) (scaleX * bitmap.getHeight());
        tempView.setLayoutParams(tempLP);

        ImageView imageView = (ImageView) tempView;
        imageView.setImageBitmap(bitmap);

        return true;
    }

    public void setAdVisible(boolean isVisible) {
    }

    /**
     * 上报竞价结果
     */
    public void reportBidResult(int value) {
        // Does nothing without an sdkId; HUAWEI_SDK and the TT prefixes report the value as a
        // bidding success with no ad object, and any other prefix sends nothing.
        if (TextUtils.isEmpty(sdkId)) return;

        if (sdkId.startsWith("HUAWEI_SDK")) {
            AdSdk.getInstance().getHelper().selectAd("HUAWEI", 1796L).biddingSuccess(null, value);
        } else if (sdkId.startsWith("TT_SDK") || sdkId.startsWith("TT_FEED")) {
            AdSdk.getInstance().getHelper().selectAd("TT", 517L).biddingSuccess(null, value);
        }

    }

    /**
     * 上报广告打点
     */
    void trackAdPoint(AdvertData ad) {
        // Sends a tracking point with the placement, the data's post id, names and ids and the
        // current sdkId; an exception is printed and swallowed, so the click handling that follows
        // still runs.
        try {
            AdPointTracker.getInstance().reportPoint(placementKey, ad.getPostId(), ad.getAdName(),
                    sdkId, ad.getAdRealName(), ad.getAdId() + "", ad.getId() + "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
