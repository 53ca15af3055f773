/*
 * Requests one feed ad from the ad SDK and renders it into the host container as a single image,
 * an image group or a video, reporting load, show, click, close and error events to a
 * ToutiaoListener. loadAD calls requestAd, which stores the params, listener and target width and
 * starts loadFeedAd with a FeedAdLoadListener. That listener stores the returned ad in feedAd and
 * calls showAd, which picks a render method from the ad's image mode. Each render method inflates
 * the same layout, replaces the container's children, fills the text views held as fields, applies
 * layoutMode and registers the views with the SDK.
 */
package com.cysanor.ttsdk.chapterend;

import android.app.Activity;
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

import com.ixretra.ttadsdk.R;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.sdk.fade.AdBase;
import app.ad.toutiao.ToutiaoListener;
import app.ad.toutiao.ToutiaoParams;

/**
 * The Activity used for inflation, Glide requests and app downloads comes from the inherited
 * weakReference, and every render path casts it to Activity, so the referenced context must be an
 * Activity.
 */
public class ChapterEndAdView extends AdBase {
    /**
     * Package-visible so FeedAdLoadListener can read it and restore it from its own copy when it
     * is null.
     */
    ToutiaoParams adParam; // 请求广告的Param
    TTFeedAd feedAd; // 返回Ad对象
    private TTAdNative adNative;
    ToutiaoListener listener; // 广告加载监听回调
    private RequestOptions imageOptions;
    /**
     * Set from params.getAdType() in requestAd and used as the requested image width in pixels.
     * renderImageGroupAd overwrites it with the width of one image in the group.
     */
    private int imageWidth;//图片宽度

    /**
     * The upper bound on images in the group layout. A group load failure is reported once every
     * started image load has failed.
     */
    private int imageCount = 3;//三小图时图片数量
    private TextView detailsView;//查看详情
    private TextView descView;//描述
    private TextView titleView;//标题
    private RelativeLayout smallDescLayout;//小描述布局
    private TextView smallDescView;//小描述
    private TextView smallSourceView;//小来源

    private LinearLayout titleLayout;//标题详情布局
    private TextView adSourceView;//广告来源

    private int layoutMode = 1;//2显示完整文案，其他显示简略文案

    @Override
    protected void loadAD() {
        // requestAd casts mBaseParam to ToutiaoParams, so the base params must be of that type or
        // the cast throws ClassCastException.
        super.loadAD();
        requestAd((ToutiaoParams) mBaseParam);
    }

    @Override
    public void onCleared() {
        // Dropping adNative means the next requestAd builds a fresh TTAdNative, because requestAd
        // only creates one when the field is null.
        if (adNative != null) adNative = null;
        if (feedAd != null) feedAd = null;
    }

    @Override
    public void upDateView(int _index) {
        super.upDateView(_index);
    }

    /**
     * Switches between the full layout (title row, description, details and source label) and the
     * brief layout (small description and small source). It reads the view fields, so it must run
     * only after a render method has looked them up in the freshly inflated layout, or it acts on
     * views from an earlier ad or throws on null.
     */
    private void applyLayoutMode() {
        if (layoutMode == 2) {
            smallDescLayout.setVisibility(View.GONE);
            smallSourceView.setVisibility(View.GONE);
            adSourceView.setVisibility(View.VISIBLE);
            detailsView.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
        } else {
            smallDescLayout.setVisibility(View.VISIBLE);
            smallSourceView.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            detailsView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            detailsView.setVisibility(View.GONE);
            adSourceView.setVisibility(View.GONE);
        }
    }

    /**
     * 渲染video广告
     */
    private void renderVideoAd(final TTFeedAd ad, ToutiaoListener listener) {

        // Inflated with no parent and then attached after removeAllViews, so the container holds
        // only the newest ad view.
        final ViewGroup adverView = (ViewGroup) LayoutInflater.from(this.weakReference.get()).inflate(R.layout.adv_tt_chapterend_layout, null);
        adParam.getRootView().setVisibility(View.VISIBLE);
        adParam.getAdContainer().removeAllViews();
        adParam.getAdContainer().addView(adverView);
        adParam.getAdContainer().postInvalidate();
        // The video path hides the static image slot and shows the frame that will host the SDK's
        // video view.
        final ImageView imageView = (ImageView) adverView.findViewById(R.id.adimg);
        imageView.setVisibility(View.GONE);
        FrameLayout videoLayout = (FrameLayout) adverView.findViewById(R.id.ad_video_play_layout);
        videoLayout.setVisibility(View.VISIBLE);
        ImageView adCloseImageView = (ImageView) adverView.findViewById(R.id.adv_close_view);
        adCloseImageView.setVisibility(View.VISIBLE);
        // Only the close button reports a close; it goes to the listener through
        // CloseClickListener.
        adCloseImageView.setOnClickListener(new CloseClickListener(this, listener));
        detailsView = (TextView) adverView.findViewById(R.id.adv_video_details_view);
        descView = (TextView) adverView.findViewById(R.id.desc);
        titleView = (TextView) adverView.findViewById(R.id.adtitle);
        adSourceView = (TextView) adverView.findViewById(R.id.txt_ad_source);
        titleLayout = (LinearLayout) adverView.findViewById(R.id.adv_title_layout);
        final ImageView iconView = (ImageView) adverView.findViewById(R.id.icon);//图标有可能为空
        // The icon loads only when the SDK returns a valid TTImage. Glide is bound to the
        // Application, so the request follows the application lifecycle rather than the
        // Activity's.
        if (ad.getIcon() != null && ad.getIcon().isValid()) {
            Glide.with(((Activity) weakReference.get()).getApplication())
                    .load(ad.getIcon().getImageUrl())
                    .into(iconView);
        }
        descView.setText(ad.getDescription());
        titleView.setText(ad.getTitle());
        adSourceView.setText("头条广告");
        //基础布局及赋值
        smallDescLayout = (RelativeLayout) adverView.findViewById(R.id.small_desc_layout);
        smallDescView = (TextView) adverView.findViewById(R.id.small_desc);
        smallSourceView = (TextView) adverView.findViewById(R.id.small_source);
        smallSourceView.setText("头条");
        smallDescView.setText(ad.getDescription());
        // Runs after every view field above has been reassigned from this layout, so the
        // visibility switch applies to the current ad.
        applyLayoutMode();
        //视频状态监听
        ad.setVideoAdListener(new VideoStateListener(this, listener));

        //将view显示在视频页面
        videoLayout.addView(ad.getAdView());

        //设置视频布局高度
        ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
        // The frame height is the stored width divided by 1.78, for example 720 / 1.78 = 404
        // pixels. The cast requires the frame's layout params to be RelativeLayout.LayoutParams,
        // otherwise it throws ClassCastException.
        params.height = ((RelativeLayout.LayoutParams) params).height = (int) (imageWidth / 1.78);
        videoLayout.setLayoutParams(params);

        List<View> clickViews = new ArrayList<>();
        clickViews.add(videoLayout);

        List<View> creaView = new ArrayList<>();
        creaView.add(adverView);

        // The whole inflated view is the container passed to the SDK, together with lists holding
        // that view and the video frame. Show and click events then arrive at
        // VideoAdInteractionListener.
        ad.registerViewForInteraction(adverView, creaView, clickViews, new VideoAdInteractionListener(this, listener));

        // When getInteractionType() returns 4, the ad also gets the current Activity and a
        // download listener built by TTSdkUtil. The same step closes each render method.
        if (ad.getInteractionType() == 4) {
            ad.setActivityForDownloadApp((Activity) weakReference.get());
            ad.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
        }
    }

    /**
     * 请求广告
     */
    private void requestAd(ToutiaoParams params) {
        // The inherited iAdBase must be a ToutiaoListener. It is stored before loading starts
        // because FeedAdLoadListener and showAd report through this field.
        listener = (ToutiaoListener) iAdBase;
        imageWidth = params.getAdType();
        adParam = params;
        // Shared by both image renderers: decoded resources are cached on disk and bitmaps are
        // scaled with fitCenter.
        imageOptions = new RequestOptions().
                diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                fitCenter();
        // Asks for exactly one ad whose image is the stored width by 0.8 of it, for example 600 by
        // 480. Only the first ad in the result is ever used.
        AdSlot adSlot =
                new AdSlot.Builder().setAdCount(1)
                        .setCodeId(adParam.getCodeId())
                        .setImageAcceptedSize(imageWidth, (int) (imageWidth * 0.8f))
                        .build();
        // An existing loader is reused, and a new one is created only after onCleared or on the
        // first request.
        if (adNative == null)
            adNative = TTSdkUtil.getAdManager().createAdNative(adParam.getContext());
        // The params are handed to the load listener as well, so it can restore adParam if the
        // field is null when the result arrives.
        adNative.loadFeedAd(adSlot, new FeedAdLoadListener(this, params));
    }


    /**
     * 根据广告类型进行渲染
     */
    final void showAd() {
        // The listener must already be set by requestAd, since the error for a missing param or
        // context is reported through it.
        if (adParam == null || weakReference == null || weakReference.get() == null) {
            listener.onAdError(0, "errortype:1", "sdkre:0", false, "当前对象为空");
            return;
        }
        // Image modes 2 and 3 go to the single-image renderer, 4 to the image group and 5 to
        // video. Any other mode renders nothing and reports no error.
        if (feedAd.getImageMode() == 3 || feedAd.getImageMode() == 2) {
            renderSingleImageAd(feedAd, listener);
        } else if (feedAd.getImageMode() == 4) {
            renderImageGroupAd(feedAd, listener);
        } else if (feedAd.getImageMode() == 5) {
            renderVideoAd(feedAd, listener);
        }
    }

    /**
     * 渲染单图ad
     */
    private void renderSingleImageAd(final TTFeedAd ad, final ToutiaoListener listener) {
        // Same inflate-and-replace step as the video path, so a new ad always replaces whatever
        // the container showed before.
        final ViewGroup adverView = (ViewGroup) LayoutInflater.from(this.weakReference.get()).inflate(R.layout.adv_tt_chapterend_layout, null);
        adParam.getRootView().setVisibility(View.VISIBLE);
        adParam.getAdContainer().removeAllViews();
        adParam.getAdContainer().addView(adverView);
        adParam.getAdContainer().postInvalidate();
        ImageView adCloseImageView = (ImageView) adverView.findViewById(R.id.adv_close_view);
        adCloseImageView.setVisibility(View.VISIBLE);
        // Single-image ads use ImageCloseClickListener, which also reports onClose.
        adCloseImageView.setOnClickListener(new ImageCloseClickListener(this, listener));
        detailsView = (TextView) adverView.findViewById(R.id.adv_video_details_view);
        descView = (TextView) adverView.findViewById(R.id.desc);
        titleView = (TextView) adverView.findViewById(R.id.adtitle);
        adSourceView = (TextView) adverView.findViewById(R.id.txt_ad_source);
        titleLayout = (LinearLayout) adverView.findViewById(R.id.adv_title_layout);
        final ImageView iconView = (ImageView) adverView.findViewById(R.id.icon);//图标有可能为空
        if (ad.getIcon() != null && ad.getIcon().isValid()) {
            Glide.with(((Activity) weakReference.get()).getApplication())
                    .load(ad.getIcon().getImageUrl())
                    .into(iconView);
        }
        descView.setText(ad.getDescription());
        titleView.setText(ad.getTitle());
        adSourceView.setText("头条广告");
        smallDescLayout = (RelativeLayout) adverView.findViewById(R.id.small_desc_layout);
        smallDescView = (TextView) adverView.findViewById(R.id.small_desc);
        smallSourceView = (TextView) adverView.findViewById(R.id.small_source);
        smallSourceView.setText("头条");
        smallDescView.setText(ad.getDescription());
        applyLayoutMode();
        final ImageView imageView = (ImageView) adverView.findViewById(R.id.adimg);
        // Only the first image in the list is shown. A null or empty list, or an invalid first
        // image, reports "返回素材为空", yet the views below are still registered with the SDK.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                // Loads a Bitmap rather than a Drawable so onResourceReady can read its pixel size
                // and resize the view.
                Glide.with(((Activity) weakReference.get()).getApplication()).asBitmap().load(image.getImageUrl())
                        .apply(imageOptions)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                                listener.onAdError(0, "errortype:1", "sdkre:0", false, "图片加载失败");
                                // Returning false lets Glide still pass the failure on to the
                                // ImageView target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                                // Resizes only while the Activity is alive and not finishing, the
                                // root view exists and the bitmap is usable. In any other case
                                // Glide still displays the image at the view's current size.
                                if (weakReference.get() != null && !((Activity) weakReference.get()).isFinishing() && adParam.getRootView() != null && bitmap != null && !bitmap.isRecycled()) {
                                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                    params.width = imageWidth;
                                    // The height keeps the bitmap's aspect ratio at the stored
                                    // width, for example width 600 and a 1280×720 bitmap gives 600
                                    // / 1280 × 720 = 337.5, truncated to 337.
                                    params.height = (int) (imageWidth * 1.0f / bitmap.getWidth() * bitmap.getHeight());
                                    imageView.setLayoutParams(params);
                                }
                                return false;
                            }
                        }).into(imageView);
            } else {
                //有数据，但是图片对象为空
                listener.onAdError(0, "errortype:1", "sdkre:0", false, "返回素材为空");
            }
        } else {
            //这里返回数据为空
            listener.onAdError(0, "errortype:1", "sdkre:0", false, "返回素材为空");
        }


        // The image view is registered as clickable even when its image failed to load.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(imageView);
        List<View> creaView = new ArrayList<>();
        creaView.add(adverView);
        ad.registerViewForInteraction(adverView, creaView, clickViews, new SingleImageInteractionListener(this, listener));
        if (ad.getInteractionType() == 4) {
            ad.setActivityForDownloadApp((Activity) weakReference.get());
            ad.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
        }

    }

    /**
     * 渲染多图ad
     */

    private void renderImageGroupAd(final TTFeedAd ad, final ToutiaoListener listener) {
        // Inflates and replaces the container content the same way as the other two render paths.
        final ViewGroup adverView = (ViewGroup) LayoutInflater.from(this.weakReference.get()).inflate(R.layout.adv_tt_chapterend_layout, null);
        adParam.getRootView().setVisibility(View.VISIBLE);
        adParam.getAdContainer().removeAllViews();
        adParam.getAdContainer().addView(adverView);
        adParam.getAdContainer().postInvalidate();
        detailsView = (TextView) adverView.findViewById(R.id.adv_video_details_view);
        descView = (TextView) adverView.findViewById(R.id.desc);
        titleView = (TextView) adverView.findViewById(R.id.adtitle);
        adSourceView = (TextView) adverView.findViewById(R.id.txt_ad_source);
        titleLayout = (LinearLayout) adverView.findViewById(R.id.adv_title_layout);
        final ImageView iconView = (ImageView) adverView.findViewById(R.id.icon);//图标有可能为空
        if (ad.getIcon() != null && ad.getIcon().isValid()) {
            Glide.with(((Activity) weakReference.get()).getApplication())
                    .load(ad.getIcon().getImageUrl())
                    .into(iconView);
        }
        descView.setText(ad.getDescription());
        titleView.setText(ad.getTitle());
        adSourceView.setText("头条广告");
        smallDescLayout = (RelativeLayout) adverView.findViewById(R.id.small_desc_layout);
        smallDescView = (TextView) adverView.findViewById(R.id.small_desc);
        smallSourceView = (TextView) adverView.findViewById(R.id.small_source);
        smallSourceView.setText("头条");
        smallDescView.setText(ad.getDescription());
        applyLayoutMode();
        ImageView adImg = (ImageView) adverView.findViewById(R.id.adimg);
        // The single image slot is hidden and the group area shown; images go into a new
        // horizontal row added to that area.
        adImg.setVisibility(View.GONE);
        LinearLayout groupLayout = (LinearLayout) adverView.findViewById(R.id.ad_group_layout);
        groupLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp;

        LinearLayout imgGroup = new LinearLayout(this.weakReference.get());
        imgGroup.setOrientation(LinearLayout.HORIZONTAL);
        groupLayout.addView(imgGroup);
        int imgs = 0;
        //计算单张图片的宽度
        imageWidth = (imageWidth - 30 * 2) / imageCount;
        ImageGroupResult imageLoadResults = new ImageGroupResult();
        // A provisional expected count, the smaller of the list size and imageCount. It is
        // replaced once the loop knows how many loads it actually started.
        imageLoadResults.setMaxCount(ad.getImageList().size() <= imageCount ? ad.getImageList().size() : imageCount);
        // Null or invalid images are skipped without counting, and the loop stops after imageCount
        // images have been started.
        for (int i = 0; i < ad.getImageList().size(); i++) {
            if (imgs >= imageCount)
                break;
            TTImage image = ad.getImageList().get(i);
            if (image == null || !image.isValid())
                continue;

            ImageView imgView = new ImageView(weakReference.get());
            // The image URL is stored as a view tag under R.id.imageloader_uri.
            imgView.setTag(R.id.imageloader_uri, image.getImageUrl());

            lp = new LinearLayout.LayoutParams(imageWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first image has no left margin, the third has no right margin and any other has
            // 10 on both sides. With three images this leaves a 20-pixel gap between neighbours.
            if (imgs == 0) {
                lp.leftMargin = 0;
                lp.rightMargin = 10;
            } else if (imgs == 2) {
                lp.leftMargin = 10;
                lp.rightMargin = 0;
            } else {
                lp.leftMargin = 10;
                lp.rightMargin = 10;
            }
            imgView.setLayoutParams(lp);
            imgGroup.addView(imgView);
            Glide.with(((Activity) weakReference.get()).getApplication()).asBitmap().load(image.getImageUrl())
                    .apply(imageOptions)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                            // Glide callbacks for the group share one result object and are
                            // serialized on it. Each result, failed or not, takes one slot. The
                            // error is reported once, when the slots reach maxCount and no success
                            // has set done yet, for example fail, fail, fail with maxCount 3.
                            synchronized (imageLoadResults) {
                                if (imageLoadResults.recordLoaded(0) >= imageLoadResults.maxCount && !imageLoadResults.isDone()) {
                                    imageLoadResults.setDone(true);
                                    listener.onAdError(0, "errortype:1", "sdkre:0", false, "图片加载失败");
                                }
                                return false;
                            }
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                            synchronized (imageLoadResults) {
                                // A success is recorded and marks the group done, so failures that
                                // arrive later no longer report an error.
                                imageLoadResults.recordLoaded(1);
                                if (!imageLoadResults.isDone()) {
                                    imageLoadResults.setDone(true);
                                }
                                return false;
                            }
                        }
                    }).into(imgView);
            imgs++;
        }
        // maxCount now equals the number of loads actually started, so the failure check compares
        // against real requests.
        imageLoadResults.setMaxCount(imgs);
        // With fewer than two valid images an error is reported, but the row is still registered
        // with the SDK below.
        if (imgs <= 1) {
            //有效图片数量不足
            listener.onAdError(0, "errortype:1", "sdkre:0", false, "数据长度小于1");
        }

        List<View> clickViews = new ArrayList<>();
        // The whole image row, not each image view, is passed as the clickable view.
        clickViews.add(imgGroup);
        List<View> creaView = new ArrayList<>();
        creaView.add(adverView);
        ad.registerViewForInteraction(adverView, creaView, clickViews, new GroupAdInteractionListener(this, listener));
        if (ad.getInteractionType() == 4) {
            ad.setActivityForDownloadApp((Activity) weakReference.get());
            ad.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
        }
    }


    /**
     * Tallies the results of one image group. loadedIndexes maps the arrival order of each result
     * to 1 for a success or 0 for a failure, and done records that the outcome has been settled.
     */
    private class ImageGroupResult {
        int loadedCount = 0;
        int maxCount = imageCount;
        Map<Integer, Integer> loadedIndexes = new HashMap<>();
        boolean done = false;

        public boolean isDone() {
            return done;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

        public boolean isFull() {
            return loadedCount >= maxCount;
        }

        /**
         * Records a result only while fewer than maxCount have arrived, and returns the count
         * after recording, so extra callbacks leave the count at maxCount.
         */
        public int recordLoaded(int result) {
            if (loadedCount < maxCount) {
                loadedIndexes.put(loadedCount, result);
                loadedCount++;
            }
            return loadedCount;
        }
    }
}
