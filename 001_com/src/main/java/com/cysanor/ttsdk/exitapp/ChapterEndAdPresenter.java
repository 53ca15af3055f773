/*
 * Requests a single feed ad through the Bytedance open ad SDK and draws it into the container that
 * ToutiaoParams supplies, reporting outcomes to a ToutiaoListener. loadAD reads the params and
 * calls loadFeed, which sets the listener, the width and the Glide options and then hands an
 * AdLoadCallback to the SDK. That callback stores the ad and calls renderAd. renderAd picks a path
 * by the ad's image mode: one image, a row of up to three images, or a video view. Each path
 * inflates the same layout file and registers it with the SDK for clicks and impressions. The text
 * and layout fields are shared by the three paths and are rebound on each render. imageWidth
 * starts as the value from the params, and the group path overwrites it.
 */
package com.cysanor.ttsdk.exitapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixretra.ttadsdk.TTSdkUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

import ad.sdk.fade.AdBase;
import app.ad.toutiao.ToutiaoListener;
import app.ad.toutiao.ToutiaoParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterEndAdPresenter extends AdBase {
    /**
     * Created lazily in loadFeed from the SDK manager and reused across loads until onCleared
     * drops it.
     */
    private TTAdNative adNative;
    /**
     * Params of the current load. loadFeed sets it, and AdLoadCallback and all three render paths
     * read it.
     */
    ToutiaoParams adParam;
    /**
     * The ad being shown. AdLoadCallback sets it before renderAd runs, and renderAd requires it to
     * be non-null.
     */
    TTFeedAd feedAd;
    /**
     * Glide options built in loadFeed: cache the decoded resource on disk and fit-center. They are
     * applied to the ad images but not to the icon.
     */
    private RequestOptions requestOptions;
    /**
     * Taken from iAdBase in loadFeed; it receives the load, show, click, close and error events.
     */
    ToutiaoListener listener;
    /**
     * Skip view from the params. When present, it is registered as an extra creative view next to
     * the inflated layout.
     */
    private View extraView;
    /**
     * Target width in pixels, set from param.getAdType() in loadFeed. It sizes the requested
     * image, the video height and the image heights. renderGroupAd replaces it with the per-image
     * width.
     */
    private int imageWidth;

    /**
     * Each render path looks these up again from its newly inflated layout, and showSmallLayout
     * then reads them.
     */
    private TextView videoDetailsView;
    private TextView descView;
    private TextView titleView;
    private LinearLayout titleLayout;
    private TextView smallDescView;
    private RelativeLayout smallDescLayout;
    private TextView sourceView;
    private TextView smallSourceView;
    private final int imageLimit = 3;

    public ChapterEndAdPresenter() {
    }

    /**
     * Runs the base class step first and then starts the request. mBaseParam must be a
     * ToutiaoParams, or the cast throws.
     */
    @Override
    protected void loadAD() {
        super.loadAD();
        ToutiaoParams param = (ToutiaoParams) mBaseParam;
        loadFeed(param);
    }

    /**
     * Releases only the loader and the ad; the inflated views stay in the container. The next
     * loadFeed creates a new loader.
     */
    @Override
    public void onCleared() {
        if (adNative != null) {
            adNative = null;
        }
        if (feedAd != null) {
            feedAd = null;
        }
    }

    @Override
    public void upDateView(int type) {
        super.upDateView(type);
    }

    /**
     * Switches to the compact variant. It shows the small description block and the small source
     * label, and hides the title row, full description, video details and large source. Because it
     * reads the view fields, callers must bind them first.
     */
    private void showSmallLayout() {
        smallDescLayout.setVisibility(View.VISIBLE);
        smallSourceView.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.GONE);
        videoDetailsView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        videoDetailsView.setVisibility(View.GONE);
        sourceView.setVisibility(View.GONE);
    }

    /**
     * Renders the mode-5 ad. The SDK's own video view goes into the play frame in place of the
     * static image. Only that frame is a click view, and playback errors reach the listener
     * through VideoAdListenerImpl.
     */
    private void renderVideoAd(TTFeedAd ad, ToutiaoListener callback) {
        Context ctx = weakReference.get();
        ViewGroup layout = (ViewGroup) LayoutInflater.from(ctx).inflate(
                com.ixretra.ttadsdk.R.layout.adv_tt_chapterend_layout,
                null);
        // Shows the host root and replaces whatever the container held, so only one ad layout is
        // present at a time.
        adParam.getRootView().setVisibility(View.VISIBLE);
        adParam.getContainer().removeAllViews();
        adParam.getContainer().addView(layout);
        adParam.getContainer().postInvalidate();

        ImageView adimg = layout.findViewById(com.ixretra.ttadsdk.R.id.adimg);
        adimg.setVisibility(View.GONE);
        FrameLayout video = layout.findViewById(
                com.ixretra.ttadsdk.R.id.ad_video_play_layout);
        video.setVisibility(View.VISIBLE);
        ImageView closeView = layout.findViewById(com.ixretra.ttadsdk.R.id.adv_close_view);
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(new CloseClickListener(
                this, callback));
        videoDetailsView = layout.findViewById(com.ixretra.ttadsdk.R.id.adv_video_details_view);
        descView = layout.findViewById(com.ixretra.ttadsdk.R.id.desc);
        titleView = layout.findViewById(com.ixretra.ttadsdk.R.id.adtitle);
        sourceView = layout.findViewById(com.ixretra.ttadsdk.R.id.txt_ad_source);
        titleLayout = layout.findViewById(com.ixretra.ttadsdk.R.id.adv_title_layout);
        ImageView adicon = layout.findViewById(com.ixretra.ttadsdk.R.id.icon);
        // The icon is loaded only when the SDK reports it valid; otherwise the icon view keeps its
        // layout default.
        if (ad.getIcon() != null && ad.getIcon().isValid()) {
            Glide.with(((Activity) weakReference.get()).getApplication()).load(ad.getIcon().getImageUrl())
                    .into(adicon);
        }
        descView.setText(ad.getDescription());
        titleView.setText(ad.getTitle());
        sourceView.setText("头条广告");
        //绑定小的view
        smallDescLayout = layout.findViewById(com.ixretra.ttadsdk.R.id.small_desc_layout);
        smallDescView = layout.findViewById(com.ixretra.ttadsdk.R.id.small_desc);
        smallSourceView = layout.findViewById(com.ixretra.ttadsdk.R.id.small_source);
        smallSourceView.setText("头条");
        smallDescView.setText(ad.getDescription());
        // Must come after the lookups above, because showSmallLayout uses these fields.
        showSmallLayout();
        ad.setVideoAdListener(new VideoAdListenerImpl(this, callback));
        video.addView(ad.getAdView());

        // The cast requires the play frame's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video.getLayoutParams();
        // Keeps roughly a 16:9 ratio: an imageWidth of 720 gives 720 / 1.78 = 404.49, truncated to
        // 404.
        params.height = (int) (imageWidth / 1.78);
        video.setLayoutParams(params);

        // Creative views are the whole layout plus the optional skip view; clicks are taken only
        // from the video frame.
        List<View> creative = new ArrayList<>();
        creative.add(layout);
        if (null != extraView) {
            creative.add(extraView);
        }
        List<View> clickViews = new ArrayList<>();
        clickViews.add(video);
        // After registration the SDK reports clicks and impressions to VideoInteractionListener.
        ad.registerViewForInteraction(layout, creative, clickViews,
                new VideoInteractionListener(
                this, callback));
        // For interaction type 4, the SDK also receives the Activity and a download listener from
        // TTSdkUtil, so the held context must be an Activity.
        if (ad.getInteractionType() == 4) {
            ad.setActivityForDownloadApp((Activity) weakReference.get());
            ad.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
        }
    }

    /**
     * Sets up shared state and then sends the request. The state must be in place before
     * loadFeedAd, because the callback and the render paths read listener, adParam, imageWidth and
     * requestOptions.
     */
    private void loadFeed(ToutiaoParams param) {
        listener = (ToutiaoListener) iAdBase;
        // Example: a value of 720 gives an accepted image size of 720 x 576, since 720 * 0.8 =
        // 576.
        imageWidth = param.getAdType();
        adParam = param;
        requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestOptions.fitCenter();
        // Only one ad is requested, which matches AdLoadCallback using the first entry.
        AdSlot adSlot = new AdSlot.Builder()
                .setAdCount(1)
                .setCodeId(adParam.getCodeId())
                .setImageAcceptedSize(imageWidth, (int) (imageWidth * 0.8f))
                .build();
        // Reuses the existing loader when there is one.
        if (adNative == null) {
            adNative = TTSdkUtil.getAdManager().createAdNative(adParam.getContext());
        }
        extraView = adParam.getSkipView();
        // The callback keeps param so it can supply adParam if the presenter's field is null when
        // results arrive.
        adNative.loadFeedAd(adSlot, new AdLoadCallback(this, param));
    }

    /**
     * Renders modes 2 and 3 as a single image from the first image-list entry, scaled to
     * imageWidth. A missing or invalid first image is reported as an error, but the layout is
     * still registered with the SDK.
     */
    private void renderLargeImageAd(TTFeedAd ad, ToutiaoListener callback) {
        Context ctx = weakReference.get();
        ViewGroup layout = (ViewGroup) LayoutInflater.from(ctx).inflate(
                com.ixretra.ttadsdk.R.layout.adv_tt_chapterend_layout,
                null);
        adParam.getRootView().setVisibility(View.VISIBLE);
        adParam.getContainer().removeAllViews();
        adParam.getContainer().addView(layout);
        adParam.getContainer().postInvalidate();

        ImageView closeView = layout.findViewById(com.ixretra.ttadsdk.R.id.adv_close_view);
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(new AdCloseClickListener(
                this, callback));
        videoDetailsView = layout.findViewById(com.ixretra.ttadsdk.R.id.adv_video_details_view);
        descView = layout.findViewById(com.ixretra.ttadsdk.R.id.desc);
        titleView = layout.findViewById(com.ixretra.ttadsdk.R.id.adtitle);
        sourceView = layout.findViewById(com.ixretra.ttadsdk.R.id.txt_ad_source);
        titleLayout = layout.findViewById(com.ixretra.ttadsdk.R.id.adv_title_layout);
        ImageView adicon = layout.findViewById(com.ixretra.ttadsdk.R.id.icon);
        if (ad.getIcon() != null && ad.getIcon().isValid()) {
            Glide.with(((Activity) weakReference.get()).getApplication()).load(ad.getIcon().getImageUrl())
                    .into(adicon);
        }
        descView.setText(ad.getDescription());
        titleView.setText(ad.getTitle());
        sourceView.setText("头条广告");
        //绑定小的view
        smallDescLayout = layout.findViewById(com.ixretra.ttadsdk.R.id.small_desc_layout);
        smallDescView = layout.findViewById(com.ixretra.ttadsdk.R.id.small_desc);
        smallSourceView = layout.findViewById(com.ixretra.ttadsdk.R.id.small_source);
        smallSourceView.setText("头条");
        smallDescView.setText(ad.getDescription());
        showSmallLayout();

        //设置图片
        final ImageView adimg = layout.findViewById(com.ixretra.ttadsdk.R.id.adimg);
        // Only the first entry is considered; if it is invalid, later valid images are not used.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(((Activity) weakReference.get()).getApplication()).asBitmap().load(image.getImageUrl())
                        .apply(requestOptions)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e,
                                                        Object o, Target<Bitmap> target, boolean b) {
                                callback.onAdError(0,
                                        "errortype:1", "sdkre:0", false, "图片加载失败");
                                // Returning false lets Glide carry on with its normal failure
                                // handling on the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object o,
                                                           Target<Bitmap> target, DataSource dataSource, boolean b) {
                                // Resizes only while the Activity is alive and the root view
                                // exists; otherwise Glide still sets the bitmap without changing
                                // the size.
                                if (weakReference.get() != null && !((Activity) weakReference.get()).isFinishing() && adParam.getRootView() != null) {
                                    if (bitmap == null || bitmap.isRecycled()) {
                                        return false;
                                    }
                                    ViewGroup.LayoutParams params = adimg.getLayoutParams();
                                    params.width = imageWidth;
                                    // Keeps the aspect ratio at imageWidth: a 1280x720 bitmap with
                                    // a width of 720 gives k = 0.5625 and a height of 405.
                                    float k = 1.0f * imageWidth / bitmap.getWidth();
                                    params.height = (int) (k * bitmap.getHeight());
                                    adimg.setLayoutParams(params);
                                }
                                // Returning false lets Glide put the bitmap into adimg after the
                                // resize.
                                return false;
                            }
                        })
                        .into(adimg);
            } else {
                callback.onAdError(0,
                        "errortype:1", "sdkre:0", false, "返回素材为空");
            }
        } else {
            callback.onAdError(0,
                    "errortype:1", "sdkre:0", false, "返回素材为空");
        }

        List<View> creative = new ArrayList<>();
        creative.add(layout);
        if (null != extraView) {
            creative.add(extraView);
        }
        List<View> clickViews = new ArrayList<>();
        // Clicks are taken only from the image, and DelegateInteractionListener forwards them.
        clickViews.add(adimg);
        ad.registerViewForInteraction(layout, creative, clickViews, new DelegateInteractionListener(this, callback));

        if (ad.getInteractionType() == 4) {
            ad.setActivityForDownloadApp((Activity) weakReference.get());
            ad.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
        }
    }

    /**
     * Dispatches by image mode: 2 or 3 to the single-image path, 4 to the image row, and 5 to
     * video. Any other mode renders nothing and reports nothing. Only adParam and the context
     * reference are checked here, not feedAd.
     */
    final void renderAd() {
        if (null != adParam && null != weakReference && null != weakReference.get()) {
            if (feedAd.getImageMode() == 3 || feedAd.getImageMode() == 2) {
                renderLargeImageAd(feedAd, listener);
            } else if (feedAd.getImageMode() == 4) {
                renderGroupAd(feedAd, listener);
            } else if (feedAd.getImageMode() == 5) {
                renderVideoAd(feedAd, listener);
            }

        } else {
            // Reached when the params or the held context are missing.
            listener.onAdError(0,
                    "errortype:1", "sdkre:0", false, "当前对象为空");
        }
    }

    /**
     * Renders mode 4. It hides the single image and fills a horizontal row with up to three valid
     * images, tracking their loads in a GroupImageCounter so that a failure of every load produces
     * one error.
     */
    private void renderGroupAd(TTFeedAd ad, final ToutiaoListener callback) {
        Context ctx = weakReference.get();
        ViewGroup layout = (ViewGroup) LayoutInflater.from(ctx).inflate(
                com.ixretra.ttadsdk.R.layout.adv_tt_chapterend_layout,
                null);
        adParam.getRootView().setVisibility(View.VISIBLE);
        adParam.getContainer().removeAllViews();
        adParam.getContainer().addView(layout);
        adParam.getContainer().postInvalidate();
        videoDetailsView = layout.findViewById(com.ixretra.ttadsdk.R.id.adv_video_details_view);
        descView = layout.findViewById(com.ixretra.ttadsdk.R.id.desc);
        titleView = layout.findViewById(com.ixretra.ttadsdk.R.id.adtitle);
        sourceView = layout.findViewById(com.ixretra.ttadsdk.R.id.txt_ad_source);
        titleLayout = layout.findViewById(com.ixretra.ttadsdk.R.id.adv_title_layout);
        ImageView adicon = layout.findViewById(com.ixretra.ttadsdk.R.id.icon);
        if (ad.getIcon() != null && ad.getIcon().isValid()) {
            Glide.with(((Activity) weakReference.get()).getApplication()).load(ad.getIcon().getImageUrl()).into(adicon);
        }
        descView.setText(ad.getDescription());
        titleView.setText(ad.getTitle());
        sourceView.setText("头条广告");
        //绑定小的view
        smallDescLayout = layout.findViewById(com.ixretra.ttadsdk.R.id.small_desc_layout);
        smallDescView = layout.findViewById(com.ixretra.ttadsdk.R.id.small_desc);
        smallSourceView = layout.findViewById(com.ixretra.ttadsdk.R.id.small_source);
        smallSourceView.setText("头条");
        smallDescView.setText(ad.getDescription());
        showSmallLayout();

        final ImageView adimg = layout.findViewById(com.ixretra.ttadsdk.R.id.adimg);
        adimg.setVisibility(View.GONE);
        LinearLayout imageLayout = layout.findViewById(com.ixretra.ttadsdk.R.id.ad_group_layout);
        imageLayout.setVisibility(View.VISIBLE);
        // The row is built in code and added to ad_group_layout, and it is the only click view for
        // this path.
        LinearLayout llInsert = new LinearLayout(weakReference.get());
        llInsert.setOrientation(LinearLayout.HORIZONTAL);
        imageLayout.addView(llInsert);

        // Overwrites the shared field with the per-image width, reserving 60 px for spacing: (720
        // - 60) / 3 = 220.
        imageWidth = (int) (imageWidth - 3 * 20) / 3;
        final GroupImageCounter groupImageResult = new GroupImageCounter();
        // The counter's limit is the number of valid listed images, capped at three. Invalid
        // entries do not count toward this limit.
        int imCount = 0;
        for (TTImage listed : ad.getImageList()) {
            if (listed != null && listed.isValid() && imCount < 3) {
                imCount++;
            }
        }
        // The limit equals the number of loads started below, so the counter fills exactly when
        // every started load has reported back.
        groupImageResult.setLimit(imCount);
        int loop = 0;
        // Null or invalid entries are skipped without using a slot, so the row takes the first
        // three valid images.
        for (int i = 0; i < ad.getImageList().size() && loop < 3; i++) {
            final TTImage image = ad.getImageList().get(i);
            if (image != null && image.isValid()) {
                ImageView iv = new ImageView(weakReference.get());
                iv.setTag(com.ixretra.ttadsdk.R.id.imageloader_uri, image.getImageUrl());
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(imageWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The outer edges get no margin: the first image has 0/10, a middle one 10/10, and
                // the last 10/0.
                if (loop == 0) {
                    param.leftMargin = 0;
                    param.rightMargin = 10;
                } else if (loop == 2) {
                    param.leftMargin = 10;
                    param.rightMargin = 0;
                } else {
                    param.leftMargin = 10;
                    param.rightMargin = 10;
                }
                iv.setLayoutParams(param);
                llInsert.addView(iv);
                Glide.with(((Activity) weakReference.get()).getApplication()).asBitmap().load(image.getImageUrl())
                        .apply(requestOptions)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e,
                                                        Object o, Target<Bitmap> target, boolean b) {
                                // The update and the check run under the counter's monitor, so
                                // they act as a single step.
                                synchronized (groupImageResult) {
                                    int size = groupImageResult.addResult(0);
                                    // The error is reported at most once, and only when a failure
                                    // fills the counter before any image has succeeded.
                                    if (groupImageResult.isFull() && !groupImageResult.isReady()) {
                                        groupImageResult.setReady(true);
                                        callback.onAdError(0,
                                                        "errortype:1", "sdkre:0", false,
                                                        "图片加载失败");
                                    }
                                    return false;
                                }
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object o,
                                                           Target<Bitmap> target, DataSource dataSource, boolean b) {
                                synchronized (groupImageResult) {
                                    // A success marks the counter ready, which stops a later
                                    // all-failed error.
                                    groupImageResult.addResult(1);
                                    if (!groupImageResult.isReady()) {
                                        groupImageResult.setReady(true);
                                    }
                                    return false;
                                }
                            }
                        })
                        .into(iv);
                loop++;
            }
        }

        // An error is reported when fewer than two images were added, including exactly one. The
        // row and the registration still go ahead.
        if (loop <= 1) {
            callback.onAdError(0,
                    "errortype:1", "sdkre:0", false, "数据长度小于1");
        }
        List<View> creative = new ArrayList<>();
        creative.add(layout);
        if (null != extraView) {
            creative.add(extraView);
        }
        List<View> clickViews = new ArrayList<>();
        clickViews.add(llInsert);
        // InteractionListener reports clicks with an empty-string tag.
        ad.registerViewForInteraction(layout, creative, clickViews, new InteractionListener(
                this, callback));
        if (ad.getInteractionType() == 4) {
            ad.setActivityForDownloadApp((Activity) weakReference.get());
            ad.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
        }

    }

    /**
     * Tracks image-load results for one group render. addResult stores each result under its
     * arrival index until limit results are held. isFull tells whether all expected results are
     * in. ready marks that an image has succeeded or that the error has already been sent.
     */
    private class GroupImageCounter {
        int loadedCount;
        int limit;
        Map<Integer, Integer> results;
        boolean ready;

        GroupImageCounter() {
            this.loadedCount = 0;
            // The default of three is replaced by setLimit before any load starts.
            this.limit = 3;
            this.ready = false;
            this.results = new HashMap<>();
        }

        public boolean isReady() {
            return ready;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setReady(boolean ready) {
            this.ready = ready;
        }

        public boolean isFull() {
            // With a limit of 0 this is true at once; no loads are started in that case.
            return loadedCount >= limit;
        }

        public int addResult(int result) {
            // Results past the limit are ignored and the count stays at limit; for example, with
            // limit 2 three calls return 1, 2, 2.
            if (loadedCount < limit) {
                results.put(loadedCount, result);
                loadedCount++;
            }
            return loadedCount;
        }
    }

}
