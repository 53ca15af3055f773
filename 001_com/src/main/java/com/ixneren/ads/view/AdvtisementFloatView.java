/*
 * Floating ad slot that shows one of three things: an animated gift icon, an ADX native ad, or a
 * plain or GIF image. Attaching registers for AdvertData events and loads. Each matching event
 * clears the container and picks a display path from its advId and sdkId. Refreshes and retries
 * both go through startCarousel, which either posts the shared retryRunnable after a delay or,
 * with zero delay, asks AdManager at once for the ad after advertId. Invisible events and missing
 * images go through scheduleRetry, whose delay grows with each call; a shown image ad resets the
 * count. Once detached, no further refresh is scheduled.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdDisplayHelper;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.dbservice.common.FileUtil;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.reader.util.DateUtils2;
import com.ixneren.readerapi.utils.DensityUtils;
import com.ixneren.readerapi.utils.UrlParamHelper;
import com.ads.insert.adInsertAction.NativeAdInsertAction;
import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 浮层广告
 *
 *     书架礼包书跳转浮层：AdId=GG-43
 */

public class AdvtisementFloatView extends AdvtisementBaseView implements View.OnClickListener {
    private View adView;
    private RelativeLayout plaqueLayout;
    private RelativeLayout adContainer;
    private AdCloseGroup closeGroup;
    private ImageView adTagView;
    private ImageView closeView;
    /**
     * Id of the ad last shown, passed to AdManager.requestAdById so the manager can pick the next
     * one; onAdResumed sets it to -1.
     */
    int advertId;
    /**
     * Once true, startCarousel does nothing; only onDetachedFromWindow sets it.
     */
    boolean detached = false;

    // 重试次数
    int retryCount = 0;

    // 自动重试时间
    private long retryDelay = 0;

    /**
     * Built lazily by the first ADX event and reused; destroyAd drops it so the next ADX event
     * builds a new one.
     */
    private NativeAdInsertAction insertAction;

    UserPrefs adSettings;

    private AnimationDrawable frameAnimation;


    // 重试定时任务
    private Runnable retryRunnable = new FloatViewShowTask(this);


    public AdvtisementFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvtisementFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected AdvtisementFloatView(final Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        adView = inflater.inflate(R.layout.advertise_float_view, this, true);
        plaqueLayout = (RelativeLayout) adView.findViewById(R.id.adv_plaque_layout);
        adContainer = (RelativeLayout) adView.findViewById(R.id.adv_plaque_view);
        closeGroup = (AdCloseGroup) adView.findViewById(R.id.ad_close_group);
        adTagView = (ImageView) adView.findViewById(R.id.ad_tag_view); // 广告标志
        // Default click listener for the container; showCustomAd replaces it with its own
        // listener.
        adContainer.setOnClickListener(this);
        // The slot stays hidden until an event with something to show arrives.
        plaqueLayout.setVisibility(View.GONE);

        closeView = (ImageView) adView.findViewById(R.id.adv_plaque_closed_view);

        adSettings = UserPrefs.getInstance();

        retryCount = 0;
    }

    @Override
    protected void destroyAd() {
        insertAction = null;
    }

    @Override
    protected void onAdPaused() {
        // Pausing hides the slot and removes the displayed ad views; onAdResumed requests a fresh
        // ad.
        plaqueLayout.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
        adContainer.removeAllViews();
    }

    @Override
    protected void onAdResumed() {
        // Resume starts over with a zero retry count, advertId -1 and zero delay, so startCarousel
        // requests right away instead of posting.
        retryCount = 0;
        advertId = -1;
        startCarousel(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        super.registerEventBus(this);
        loadAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        super.unregisterEventBus(this);
        // After this flag is set, startCarousel ignores all carousel and retry calls.
        detached = true;
    }

    @Override
    public void onEventMainThread(AdvertData event) {

        if (context == null) {
            return;
        }

        // Paused views ignore events. A matching event first tears down whatever is showing, so
        // every display path starts from a hidden, empty container.
        if (event != null && !isPaused() && !TextUtils.isEmpty(event.getAdvId()) && event.getAdvId().equals(adId)) {
            // 先关闭 页面上各个 view
            plaqueLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
            adContainer.removeAllViews();
            if (event.isVisiable()) {
                this.advertId = event.getId();
                // GG-43 with sdkId SHELFGIFT gets the gift icon, ADX_SDK gets a native ad, and
                // anything else is treated as an image ad.
                if ("GG-43".equals(event.getAdvId()) && "SHELFGIFT".equals(event.getSdkId())) {
                    showCustomAd(event, adId);
                } else if ("ADX_SDK".equals(event.getSdkId())) {
                    loadAdxAd(event);
                } else {
                    showImageAd(event);
                }
                closeGroup.setData(event);
            } else {
                // An event marked not visible does not show anything; a retry is queued with the
                // growing delay.
                scheduleRetry();
            }
        }
    }

    /**
     * The local adId shadows the field: it holds the ad unit id for the ADX request. AdManager
     * gives that id, and resources supply the fallback.
     */
    private void loadAdxAd(AdvertData event) {
        String appId = context.getString(R.string.adx_appid);
        String adId = AdManager.getAdValue(event.getSdkId(), event.getAdvId());

        // For GG-43 the resource id is used only when AdManager returns an empty value; for any
        // other advId the resource id always replaces it.
        if ("GG-43".equals(event.getAdvId())) {
            if (adId.isEmpty()) {
                adId = context.getString(R.string.adx_float_43_id);
            }
        } else {
            adId = context.getString(R.string.adx_float_43_id);
        }

        if (insertAction == null) {
            // Built once with the first event's advId, views and close button, then reused for
            // later loads; the context is cast to Activity.
            insertAction = new NativeAdInsertAction((Activity) context, event.getAdvId(), plaqueLayout, adContainer, closeView);
        }

        insertAction.loadNativeAd(appId, adId, event, null, new FloatViewCallback(this), "7");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Closing hides the plaque and clears pending tasks in the base view, so a queued refresh
        // is dropped along with it.
        if (v.getId() == R.id.adv_plaque_closed_view) {
            plaqueLayout.setVisibility(View.GONE);
            clearPendingTasks();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showCustomAd(final AdvertData data, final String adId) {
        plaqueLayout.setVisibility(View.VISIBLE);
        adContainer.setVisibility(View.VISIBLE);
        // Wrap-content sizing here, unlike the fixed 65 dp square of the image path.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adContainer.setLayoutParams(params);

        ImageView animatedImageView = new ImageView(context);

        // Whether the icon animates depends on the stored shelf-gift date; see
        // updateAnimatedImage.
        updateAnimatedImage(animatedImageView);

        adContainer.removeAllViews();
        adContainer.addView(animatedImageView);
        // Exposure is reported with the adId passed in.
        AdvertTracker.reportExposure(null, adId, data); // 广告上报

        adContainer.setOnClickListener(new FloatViewAdClickListener(this, animatedImageView, data, adId));

        // Carousel time is in seconds and clamped to at least 30 s: 10 becomes 10000 ms, then
        // 30000 ms; 45 becomes 45000 ms. Zero or less means no refresh is scheduled.
        if (data.getCarouselTime() > 0) {
            long time = data.getCarouselTime() * 1000;
            if (time < 30000L) {
                time = 30000L;
            }
            startCarousel(time);
        }
    }

    /**
     * Clears pending tasks first so at most one refresh is queued from here. A positive delay
     * posts retryRunnable. Zero or less requests the next ad after advertId immediately.
     */
    void startCarousel(long delay) {
        if (!detached) {
            clearPendingTasks();
            if (delay > 0) {
                postDelayed(retryRunnable, delay);
            } else {
                AdManager.requestAdById(adId, advertId);
            }
        }
    }

    void updateAnimatedImage(ImageView imageView) {
        // show animation
        String nextDate = adSettings.getShelfGiftJumpData();

        imageView.setVisibility(View.VISIBLE);
        boolean show = true;
        if (!TextUtils.isEmpty(nextDate)) {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting today and parsing it back drops the time of day, so the comparison is
            // between calendar days.
            Date today = DateUtils2.parseDate(formatter.format(new Date()), "yyyy-MM-dd");
            Date nextDay = DateUtils2.parseDate(nextDate, "yyyy-MM-dd");
            show = DateUtils2.isAfter(nextDay, today);
        }
        if (show) {
            // One AnimationDrawable is kept. It is stopped before being restarted on the new image
            // and loaded from resources only when none exists yet.
            if (frameAnimation != null) {
                frameAnimation.stop();
            } else {
                frameAnimation = (AnimationDrawable)getResources().getDrawable(R.drawable.anim_package_list_item);
            }
            if (frameAnimation != null) {
                imageView.setImageDrawable(frameAnimation);
                frameAnimation.start();
            }
        } else {
            // The static package image replaces the animation, and the drawable is dropped so the
            // next animated display loads it again.
            if (frameAnimation != null) {
                frameAnimation.stop();
                frameAnimation = null;
            }
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.package1));
        }
    }

    /**
     * Retry delays go 100 ms, 10000 ms, then double each time: 20000, 40000, 80000 ms and so on.
     * retryCount rises on every call and is reset to 0 by initViews, onAdResumed and a shown image
     * ad.
     */
    final void scheduleRetry() {
        if (retryCount == 0) {
            retryDelay = 100;
        } else if (retryCount == 1) {
            retryDelay = 10000;
        } else {
            retryDelay *= 2;
        }
        retryCount++;
        startCarousel(retryDelay);
    }

    private void showImageAd(AdvertData data) {

        if (data != null) {
            // A quote URL ending in "&md=" is passed through UrlParamHelper.completeUrl with the
            // Activity before use.
            if (!TextUtils.isEmpty(data.getQuoteUrl())
                    && data.getQuoteUrl().endsWith("&md=")) {
                data.setQuoteUrl(UrlParamHelper.completeUrl((Activity) context, data.getQuoteUrl()));
            }

            adContainer.setVisibility(View.VISIBLE);
            adTagView.setVisibility(View.GONE);

            // Both the plaque layout and the image use a 65 dp square.
            int dim = DensityUtils.dipToPx(context, 65.0F);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dim, dim);
            plaqueLayout.setLayoutParams(params);

            adContainer.removeAllViews();
            String imgUrl = data.getImageUrl();
            // An empty image URL shows nothing. It schedules a retry and returns before exposure
            // is reported and before the retry count is reset.
            if (TextUtils.isEmpty(imgUrl)) {
                scheduleRetry();
                return;
            }

            // GIFs become visible in showGifAd after Glide starts loading; static images make the
            // plaque visible right away.
            if (FileUtil.isGifUrl(imgUrl)) {
                ImageView imageView = new ImageView(context);
                adContainer.addView(imageView, dim, dim);
                imageView.setOnClickListener(new FloatViewDetailClickListener(this, data));

                showGifAd(imgUrl, imageView, data.getCarouselTime() * 1000);
            } else {
                plaqueLayout.setVisibility(View.VISIBLE);
                ImageView imageView = new ImageView(context);
                adContainer.addView(imageView, dim, dim);
                imageView.setOnClickListener(new FloatViewSecondClickListener(this, data));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context.getApplicationContext()).load(imgUrl).
                        into(imageView);
                if (data.getCarouselTime() > 0) {
                    long time = data.getCarouselTime() * 1000;
                    if (time < 30000L) {
                        time = 30000L;
                    }
                    startCarousel(time);
                }
            }

            // AdDisplayHelper shows the ad layout together with the close view.
            AdDisplayHelper.getInstance().showAdLayout(adContainer, closeView, null, false);

            plaqueLayout.invalidate();

            // A displayed image ad resets the backoff, so the next failure starts again at 100 ms.
            retryCount = 0;
            AdvertTracker.reportExposure(null, data.getAdvId(), data); // 广告上报
        }
    }

    /**
     * The delay arrives already in milliseconds and gets the same 30 s minimum as the other paths;
     * zero or less schedules nothing.
     */
    private void showGifAd(String url, ImageView imageView, long delay) {
        Glide.with(context.getApplicationContext()).asGif().load(url)
                .into(imageView);
        plaqueLayout.setVisibility(View.VISIBLE);
        if (delay > 0) {
            if (delay < 30000L) {
                delay = 30000L;
            }
            startCarousel(delay);
        }
    }

    interface OnCountdownListener {
        void onCountdown(int countdown);
    }
}
