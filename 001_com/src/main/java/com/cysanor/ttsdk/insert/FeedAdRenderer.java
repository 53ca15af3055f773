/*
 * Loads one feed ad through the ad SDK, renders it into the host container named by the ad
 * parameters, and reports bidding wins and losses back to the ad object. loadAD calls loadFeedAd,
 * which builds an AdSlot and asks a lazily created TTAdNative for a feed or stream ad. drawView
 * later receives the ad, stores it with the listener and parameters, and calls renderByImageMode.
 * That method picks a render method from the ad's image mode and the show mode. Each render method
 * inflates a layout, replaces the container's children, fills text, images and compliance rows,
 * and registers click views on the shared fields adParam, adListener, feedAd and screenWidth.
 */
package com.cysanor.ttsdk.insert;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.ixneren.readerapi.utils.DensityUtils;
import com.cysanor.ad.util.AdRatios;
import com.cysanor.ad.util.AdViewUtils;
import com.cysanor.ad.util.RoundOutlineProvider;
import com.cysanor.ad.adbase.imp.AdBaseImpl;
import app.ad.model.AdConfig;
import app.ad.toutiao.ToutiaoListener;
import app.ad.toutiao.ToutiaoParams;
import ad.sdk.fade.AdBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 头条渲染
 */
public class FeedAdRenderer extends AdBase {

    /**
     * Created on the first loadFeedAd call and reused by later loads on this instance. onCleared
     * sets it back to null, so the next load creates a fresh one.
     */
    private TTAdNative adNative;

    /**
     * loadFeedAd sets it from iAdBase, and drawView then overwrites it with the listener passed
     * in. renderByImageMode and bindClickViews report failures and render success through it, so
     * it must be set before rendering.
     */
    ToutiaoListener adListener;

    /**
     * Holds the same object as mBaseParam once loadFeedAd or drawView has run. Every render method
     * reads the container, root view, full view, show mode, shake flag and sizes from it.
     */
    ToutiaoParams adParam;

    /**
     * Glide options shared by the creative image loads: decoded resources are cached on disk and
     * images are scaled with fitCenter. Both loadFeedAd and drawView build a new instance.
     */
    private RequestOptions glideOptions;

    /**
     * Holds the last view whose shake animation a render method started, so onCleared can stop it.
     * It stays null when no rendered layout showed the shake group.
     */
    private ImageView shakeView;

    /**
     * The ad being rendered, assigned in drawView. renderByImageMode, bindClickViews,
     * renderCompactLayout and isFullMode all call methods on it, so they need drawView to have run
     * first.
     */
    TTFeedAd feedAd;

    /**
     * Only loadFeedAd assigns it, from the requested ad width rather than the display. Until then
     * it is 0, and every height derived from it, plus the compact image width, would be 0 too.
     */
    int screenWidth;

    @Override
    public void biddingFail(Object data, String... params) {
        // The loss is passed to the ad only when it is a feed ad, and params needs at least two
        // entries. params[0] is parsed as the price, so a non-numeric value throws
        // NumberFormatException, and params[1] must be non-null. A second entry of "2" is
        // forwarded as "2" and any other value as "102"; for example {"3.5", "1"} becomes
        // loss(3.5, "102", null).
        super.biddingFail(data, params);
        // Data of any other type is handled by the base class alone.
        if (data != null && data instanceof TTFeedAd) {
            ((TTFeedAd) data).loss(Double.parseDouble(params[0]), params[1].equals("2") ? "2" : "102", null);
        }
    }

    @Override
    public void biddingSuccess(Object data, double price) {
        // After the base class has recorded the win, the price is also reported to the feed ad
        // itself. Other data types stop after the base call.
        super.biddingSuccess(data, price);
        if (data != null && data instanceof TTFeedAd) {
            ((TTFeedAd) data).win(price);
        }
    }


    /**
     * 与view进行绑定，进行点击注册以及广告自身元素的填充
     *
     * @param data       拉取到的广告数据
     * @param adListener ad相关监听
     */
    @Override
    public void drawView(Object data, AdBaseImpl adListener, AdConfig param) {
        // mBaseParam, read below, must hold a ToutiaoParams, or the cast throws
        // ClassCastException.
        super.drawView(data, adListener, param);
        // Data that is not a feed ad is ignored, so the fields keep whatever an earlier call
        // stored.
        if (data instanceof TTFeedAd) {
            glideOptions = new RequestOptions();
            glideOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            glideOptions.fitCenter();
            this.feedAd = (TTFeedAd) data;
            // The listener must be a ToutiaoListener. It replaces the one set in loadFeedAd and
            // receives every render result and failure from here on.
            this.adListener = (ToutiaoListener) adListener;
            ToutiaoParams adapterParams = (ToutiaoParams) mBaseParam;
            this.adParam = adapterParams;

            // Rendering runs synchronously, but the image loads it starts finish later on Glide
            // callbacks. Those callbacks can still call onAdFailed after this method returns.
            renderByImageMode();
            // After rendering, any scale animation on the action button inside the container is
            // cancelled; onExposure later starts it on the exposed view's button. Exceptions from
            // the lookup or the cancel are printed so they cannot abort drawView.
            try {
                if (adapterParams.getAdContainer() != null) {
                    TextView button = adapterParams.getAdContainer().findViewById(R.id.adv_video_details_view);
                    cancelScaleAnimation(button);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    @Override
    protected void loadAD() {
        // The base class runs its own loading steps before the SDK request is built.
        super.loadAD();
        // mBaseParam must be a ToutiaoParams here, just as in drawView.
        loadFeedAd((ToutiaoParams) mBaseParam);
    }

    @Override
    public void onCleared() {
        // Only references are dropped here. Views already added to the host container stay where
        // they are.
        if (adNative != null) {
            adNative = null;
        }
        if (feedAd != null) {
            feedAd = null;
        }
        try {
            // Only the latest shake view is stopped, because shakeView keeps just the last one a
            // render method started. The try/catch keeps a failure here from escaping onCleared.
            if (shakeView != null) {
                shakeView.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onExposure(Object data, View view) {
        super.onExposure(data, view);

        // With a null view only the base call runs. Otherwise the action button inside the exposed
        // view gets the scale animation that drawView cancelled on the container.
        if (view != null) {
            TextView button = view.findViewById(R.id.adv_video_details_view);
            setScaleAnimation(button);
        }
    }


    /**
     * GG-1 广告位：广告内容直接铺满容器并注册点击区域
     */
    private void bindClickViews() {
        //获得广告类型
        int imageMode = feedAd.getImageMode();
        // Image mode 15 adds the SDK's own ad view so it fills the container. The container, plus
        // the full view when present, is clickable, and the container alone is the creative area.
        if (imageMode == 15) {
            //广告View
            View view = feedAd.getAdView();
            // The RelativeLayout params assume the container lays out its children as a
            // RelativeLayout. The view fills it in both directions.
            adParam.getAdContainer().addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


            List<View> clickViews = new ArrayList<>();
            //可点击区域
            clickViews.add(adParam.getAdContainer());
            if (adParam.getFullView() != null) {
                clickViews.add(adParam.getFullView());
            }

            List<View> creativeViews = new ArrayList<>();
            //创意点击区域
            creativeViews.add(adParam.getAdContainer());
            // Clicks and show events go to FullVideoInteractionListener, which gets a reference to
            // this renderer.
            feedAd.registerViewForInteraction(adParam.getAdContainer(), clickViews, creativeViews, new FullVideoInteractionListener(this));

        } else if (imageMode == 16) {

            // Image mode 16 builds a new ImageView stretched with FIT_XY. weakReference must still
            // hold the activity, which is the view's context and is cast to Activity for Glide.
            ImageView imageView = new ImageView(weakReference.get());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // Only the first image in the list is used. A null or empty list, or an invalid first
            // image, reports onAdFailed and returns before any click view is registered or the
            // image view is added.
            List<TTImage> imageList = feedAd.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                TTImage image = imageList.get(0);
                if (image != null && image.isValid()) {
                    Glide.with(((Activity) weakReference.get()).getApplication())
                            .asBitmap()
                            .load(image.getImageUrl())
                            .apply(glideOptions)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                                    // Load failures arrive asynchronously, after registration
                                    // below has run and renderByImageMode has reported success. So
                                    // the listener can receive onAdFailed after onRenderSuccess.
                                    adListener.onAdFailed(0, "errortype:1", "sdkre:0", false);
                                    // Returning false lets Glide continue its default handling of
                                    // the failure.
                                    return false;

                                }

                                @Override
                                public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {


                                    // Returning false leaves the bitmap to Glide, which sets it
                                    // into imageView.
                                    return false;

                                }
                            })
                            .into(imageView);

                } else {
                    adListener.onAdFailed(0, "errortype:1", "sdkre:0", false);
                    return;
                }
            } else {
                adListener.onAdFailed(0, "errortype:1", "sdkre:0", false);
                return;
            }


            // The image view and the container are both clickable and both creative areas. The
            // full view, when present, is only clickable.
            List<View> clickViews = new ArrayList<>();
            //可点击区域
            clickViews.add(imageView);
            clickViews.add(adParam.getAdContainer());
            if (adParam.getFullView() != null) {
                clickViews.add(adParam.getFullView());
            }
            List<View> creativeViews = new ArrayList<>();
            //创意点击区域
            creativeViews.add(imageView);
            creativeViews.add(adParam.getAdContainer());

            feedAd.registerViewForInteraction(adParam.getAdContainer(), clickViews, creativeViews, new FullImageInteractionListener(this));
            // For interaction type 4 the activity and a download listener built by TTSdkUtil are
            // handed to the ad.
            if (feedAd.getInteractionType() == 4) {
                feedAd.setActivityForDownloadApp((Activity) weakReference.get());
                feedAd.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
            }
            // The image view is attached last, after registration. Glide may already be loading
            // into it.
            adParam.getAdContainer().addView(imageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }


    /**
     * 按广告类型和展示模式渲染
     */
    final void renderByImageMode() {
        AdConfig adapterParams = adParam;
        // Missing parameters or a cleared activity reference report onAdFailed and stop rendering.
        // adListener itself must already be set, or this call throws.
        if (adapterParams == null || weakReference == null || weakReference.get() == null) {
            adListener.onAdFailed(0, "errortype:1", "sdkre:0", false);
            return;
        }
        // getDescription() must be non-null here. The description "GG-1" skips show modes and
        // layouts: bindClickViews fills the container directly and success is reported at once,
        // even if bindClickViews has just reported onAdFailed.
        if (adapterParams.getDescription().equals("GG-1")) {
            bindClickViews();
            adListener.onRenderSuccess("");
            return;
        }


        // Show mode 3 sets the container height to adHeight divided by AdRatios.scaleWide before
        // any layout is inflated. The cast requires the container's params to be RelativeLayout
        // params.
        if (adParam.getShowMode() == 3) {
            ((RelativeLayout.LayoutParams) adParam.getAdContainer().getLayoutParams()).height = (int) (adParam.getAdHeight() / AdRatios.scaleWide);
        }

        // Every path that gets past the GG-1 branch tags the container this way.
        adParam.getAdContainer().setTag("imageLayout");

        //获得广告类型
        int imageMode = feedAd.getImageMode();
        // Image modes 2, 3 and 4 use renderImageLayout for show modes 1 and 3 and
        // renderImageTopLayout for show mode 2. Mode 5 uses renderVideoLayout for 1 and 3 and
        // renderGeneralLayout for 2. Modes 16 and 15 each have a single layout. A show mode
        // outside 1 to 3 inflates nothing but still reaches onRenderSuccess.
        if (imageMode == 3 || imageMode == 2 || imageMode == 4) {
            if (adParam.getShowMode() == 1) {
                renderImageLayout(feedAd, adListener, 1);
            } else if (adParam.getShowMode() == 2) {
                renderImageTopLayout(feedAd, adListener, 2);
            } else if (adParam.getShowMode() == 3) {
                renderImageLayout(feedAd, adListener, 3);
            }


        } else if (imageMode == 5) {//视频
            if (adParam.getShowMode() == 1) {
                renderVideoLayout(feedAd, adListener, 1);
            } else if (adParam.getShowMode() == 2) {
                renderGeneralLayout(feedAd, adListener, 2);
            } else if (adParam.getShowMode() == 3) {
                renderVideoLayout(feedAd, adListener, 3);
            }


        } else if (imageMode == 16) {
            renderCompactLayout(feedAd, adListener);
        } else if (imageMode == 15) {
            renderVideoCompLayout(feedAd, adListener, adParam.getShowMode());
        } else {
            // The "pro_type" extra must be present and an Integer, or the unboxing cast throws.
            // Only value 2 together with image mode 166 renders the live layout; any other
            // unmatched mode inflates nothing.
            if ((int) feedAd.getMediaExtraInfo().get("pro_type") == 2 && imageMode == 166) {//直播
                renderLiveLayout(feedAd, adListener);
            }
        }
        // Success is reported once dispatch returns, whichever branch ran. Image loads started by
        // the render methods may still fail afterwards through onAdFailed.
        adListener.onRenderSuccess("");
    }


    /**
     * 视频组件模式布局
     *
     * @param ad
     */
    private void renderVideoCompLayout(TTFeedAd ad, final ToutiaoListener listener, int mode) {
        // Inflating with a null parent drops the layout root's own LayoutParams. The view then
        // joins the container with the container's default params.
        ViewGroup adView = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_comp_general_layout_new_video, null);
        adParam.getAdRootView().setVisibility(View.VISIBLE);
        // Clearing first leaves only this ad's layout in the container when an ad is rendered
        // again into the same parameters.
        adParam.getAdContainer().removeAllViews();
        adParam.getAdContainer().addView(adView);
        adParam.getAdContainer().postInvalidate();
        FrameLayout video_container = adView.findViewById(R.id.video_container);
        video_container.setVisibility(View.VISIBLE);

        TextView desc = adView.findViewById(R.id.desc);
        TextView tv_title = adView.findViewById(R.id.adtitle);
        ImageView logo = null;

        // When the ad has no button text, the button keeps the text from the layout.
        if (!TextUtils.isEmpty(ad.getButtonText())) {
            TextView button = adView.findViewById(R.id.adv_video_details_view);
            button.setText(ad.getButtonText());
        }

        // 广告合规信息
        ComplianceInfo complianceInfo = ad.getComplianceInfo();
        // With compliance info, the version, developer name and fixed labels are shown, and the
        // privacy and permission labels get click listeners carrying that info. Without it, the
        // compliance row stays visible but those four views are hidden, leaving only the ad type
        // label.
        if (complianceInfo != null) {
            RelativeLayout rl_compliance = adView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);

            TextView ad_code = adView.findViewById(R.id.ad_code);
            TextView ad_perm = adView.findViewById(R.id.ad_perm);
            TextView ad_privacy = adView.findViewById(R.id.ad_privacy);
            TextView ad_company = adView.findViewById(R.id.ad_company);

            ad_code.setText(complianceInfo.getAppVersion());
            ad_perm.setText("权限列表");
            ad_privacy.setText("隐私政策");
            ad_company.setText(complianceInfo.getDeveloperName());

            // 可自行补充其他展示合规信息的控件
            TextView tv_ad_type = adView.findViewById(R.id.ad_type);
            tv_ad_type.setText("WADA广告");

            // 隐私政策 设置点击事件
            ad_privacy.setOnClickListener(new VideoCompPrivacyClickListener(this, listener, complianceInfo));
            // 权限列表 设置点击事件
            ad_perm.setOnClickListener(new VideoCompPermissionClickListener(this, listener, complianceInfo));
        } else {
            RelativeLayout rl_compliance = adView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            // 隐藏合规信息控件
            adView.findViewById(R.id.ad_code).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_company).setVisibility(View.GONE);

            // 可自行补充其他展示合规信息的控件
            TextView tv_ad_type = adView.findViewById(R.id.ad_type);
            tv_ad_type.setText("WADA广告");
        }

        desc.setText(ad.getDescription());
        tv_title.setText(ad.getTitle());
        //设置广告图片

        ImageView iconIv = adView.findViewById(R.id.icon);
        logo = adView.findViewById(R.id.adlogo_image);
        // The logo view is made visible only when the ad supplies a logo bitmap; otherwise it
        // keeps the visibility set in the layout.
        if (ad.getAdLogo() != null) {
            logo.setVisibility(View.VISIBLE);
            logo.setImageBitmap(ad.getAdLogo());
        }

        // The icon is loaded through Glide bound to the Application rather than the activity, so
        // the request is not tied to the activity's lifecycle. It is skipped when the ad has no
        // valid icon.
        if (ad.getIcon() != null && ad.getIcon().isValid()) {
            Glide.with(((Activity) weakReference.get()).getApplication())
                    .load(ad.getIcon().getImageUrl())
                    .into(iconIv);
        }

        RelativeLayout shake_group_layout = adView.findViewById(R.id.shake_group_layout);
        // The shake group appears only when the layout contains one and the parameters set shake
        // flag 1. The animated view is kept in shakeView so onCleared can stop it.
        if (shake_group_layout != null && this.adParam.getShakeFlag() == 1) {
            shake_group_layout.setVisibility(View.VISIBLE);
            shakeView = adView.findViewById(R.id.iv_shake);
            TextView tv_shake_desc = adView.findViewById(R.id.tv_shake_desc);
            tv_shake_desc.setVisibility(View.VISIBLE);
            startShakeAnimation(shakeView);
        }
        // Playback events go to VideoCompPlayListener, which is attached before the ad view is
        // placed in the container.
        ad.setVideoAdListener(new VideoCompPlayListener(this, listener));


        // A null ad view leaves the video container empty. An exception from addView, such as the
        // view already having a parent, is printed and rendering continues.
        View adV = ad.getAdView();
        if (adV != null) {
            // 把TT返回的视频播放view添加到父view
            try {
                video_container.addView(adV);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Here the video container fills its parent's height, while the other video layouts derive
        // a height from screenWidth. The cast requires RelativeLayout params in the inflated
        // layout.
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) video_container.getLayoutParams();
        videoParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        video_container.setLayoutParams(videoParams);

        // The whole inflated layout, the host container and the full view (tagged "fullView") are
        // clickable. Only the video container and the host container count as creative areas.
        List<View> clickViews = new ArrayList<>();
        //可点击区域
        clickViews.add(adView);
        clickViews.add(adParam.getAdContainer());
        if (adParam.getFullView() != null) {
            adParam.getFullView().setTag("fullView");
            clickViews.add(adParam.getFullView());
        }

        List<View> creativeViews = new ArrayList<>();
        //创意点击区域
        creativeViews.add(video_container);
        creativeViews.add(adParam.getAdContainer());
        ad.registerViewForInteraction(adView, clickViews, creativeViews, new VideoCompInteractionListener(this, listener));
        // The close button must exist in this layout, because its handler is attached without a
        // null check.
        adView.findViewById(R.id.adv_close_view).setOnClickListener(new VideoCompCloseClickListener(this, listener));
        // Interaction type 4 again gets the activity and the download listener from TTSdkUtil.
        if (ad.getInteractionType() == 4) {
            ad.setActivityForDownloadApp((Activity) weakReference.get());
            ad.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
        }
    }


    /**
     * 视频模式布局
     *
     * @param ad
     * @param mode 展示模式
     */
    private void renderVideoLayout(TTFeedAd ad, final ToutiaoListener listener, int mode) {
        ViewGroup adView = null;
        // Show mode 3 uses its own layout; every other show mode shares the feed view layout.
        if (mode == 3) {
            adView = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_comp_video_general_layout_new, null);
        } else {
            adView = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.adv_tt_feed_view_new, null);
        }
        adParam.getAdRootView().setVisibility(View.VISIBLE);
        adParam.getAdContainer().removeAllViews();
        adParam.getAdContainer().addView(adView);
        adParam.getAdContainer().postInvalidate();
        ImageView mImage = adView.findViewById(R.id.adimg);

        // The still-image view is hidden because the video takes its place. The null check allows
        // layouts that lack it.
        if (mImage != null) {
            mImage.setVisibility(View.GONE);
        }
        RelativeLayout shake_group_layout = adView.findViewById(R.id.shake_group_layout);
        FrameLayout video_container = adView.findViewById(R.id.ad_video_play_layout);
        video_container.setVisibility(View.VISIBLE);

        ImageView logo = adView.findViewById(R.id.adlogo_image);
        if (ad.getAdLogo() != null) {
            logo.setVisibility(View.VISIBLE);
            logo.setImageBitmap(ad.getAdLogo());
        }
        // The logo is anchored to the bottom edge of the video area. This only works if the logo
        // and the video layout are siblings inside a RelativeLayout.
        RelativeLayout.LayoutParams logoLayoutParams = (RelativeLayout.LayoutParams) logo.getLayoutParams();
        logoLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ad_video_play_layout);

        ImageView close = adView.findViewById(R.id.adv_close_view);
        close.setOnClickListener(new VideoCloseClickListener(this, listener));
        // Layouts without a details view are allowed here.
        if (adView.findViewById(R.id.adv_details_view) != null) {
            adView.findViewById(R.id.adv_details_view).setOnClickListener(new VideoDetailsClickListener(this, listener));
        }
        RelativeLayout.LayoutParams insertCloseLayoutParams = (RelativeLayout.LayoutParams) close.getLayoutParams();
        // The close button gets a 5 dp right margin; at a density of 3.0 dip2px turns that into 15
        // px.
        insertCloseLayoutParams.setMargins(0, 0, DensityUtils.dip2px(weakReference.get(), 5), 0);


        // Both layouts must contain tv_gg, because it is hidden without a null check.
        TextView AdTag = adView.findViewById(R.id.tv_gg);
        AdTag.setVisibility(View.GONE);
        TextView desc = adView.findViewById(R.id.desc);
        TextView tv_title = adView.findViewById(R.id.adtitle);


        // 广告合规信息
        ComplianceInfo complianceInfo = ad.getComplianceInfo();
        if (complianceInfo != null) {
            RelativeLayout rl_compliance = adView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);

            TextView ad_code = adView.findViewById(R.id.ad_code);
            TextView ad_perm = adView.findViewById(R.id.ad_perm);
            TextView ad_privacy = adView.findViewById(R.id.ad_privacy);
            TextView ad_company = adView.findViewById(R.id.ad_company);

            ad_code.setText(complianceInfo.getAppVersion());
            ad_perm.setText("权限列表");
            ad_privacy.setText("隐私政策");
            ad_company.setText(complianceInfo.getDeveloperName());

            // 可自行补充其他展示合规信息的控件
            TextView tv_ad_type = adView.findViewById(R.id.ad_type);
            tv_ad_type.setText("WADA广告");

            // 隐私政策 设置点击事件
            ad_privacy.setOnClickListener(new VideoPrivacyClickListener(this, listener, complianceInfo));
            // 权限列表 设置点击事件
            ad_perm.setOnClickListener(new VideoPermissionClickListener(this, listener, complianceInfo));
        } else {
            RelativeLayout rl_compliance = adView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            // 隐藏合规信息控件
            adView.findViewById(R.id.ad_code).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_company).setVisibility(View.GONE);

            // 可自行补充其他展示合规信息的控件
            TextView tv_ad_type = adView.findViewById(R.id.ad_type);
            tv_ad_type.setText("WADA广告");
        }


        desc.setText(ad.getDescription());
        tv_title.setText(ad.getTitle());

        if (!TextUtils.isEmpty(ad.getButtonText())) {
            TextView button = adView.findViewById(R.id.adv_video_details_view);
            button.setText(ad.getButtonText());
        }

        //设置广告图标

        ImageView iconIv = adView.findViewById(R.id.icon);
        if (ad.getIcon() != null && ad.getIcon().isValid()) {
            Glide.with(((Activity) weakReference.get()).getApplication())
                    .load(ad.getIcon().getImageUrl())
                    .into(iconIv);
        }

        // Same shake rule as the other layouts: shown only when the layout has the group and shake
        // flag is 1.
        if (shake_group_layout != null && this.adParam.getShakeFlag() == 1) {
            shake_group_layout.setVisibility(View.VISIBLE);
            shakeView = adView.findViewById(R.id.iv_shake);
            TextView tv_shake_desc = adView.findViewById(R.id.tv_shake_desc);
            tv_shake_desc.setVisibility(View.VISIBLE);
            startShakeAnimation(shakeView);
        }

        // Playback events go to VideoPlayListener, attached before the ad view is placed.
        ad.setVideoAdListener(new VideoPlayListener(this, listener));


        View adV = ad.getAdView();
        if (adV != null) {
            // 把TT返回的视频播放view添加到父view
            try {
                // In show mode 3 the video view is clipped to the outline from
                // RoundOutlineProvider, with an 8 dp radius.
                if (mode == 3) {
                    adV.setOutlineProvider(new RoundOutlineProvider(AdViewUtils.dpToPx(weakReference.get(), 8), 1));
                    adV.setClipToOutline(true);
                }
                // Clearing first keeps only one video view in the container. addView would still
                // throw if the SDK view had another parent, and the catch prints that.
                video_container.removeAllViews();
                video_container.addView(adV);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Show mode 3 uses screenWidth × AdRatios.scaleNarrow. Other modes divide by 1.78, so a
        // screenWidth of 1080 gives (int)(1080 / 1.78) = 606 px.
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) video_container.getLayoutParams();
        if (mode == 3) {
            videoParams.height = (int) (screenWidth * AdRatios.scaleNarrow);
        } else {
            videoParams.height = (int) (screenWidth / 1.78);
        }
        video_container.setLayoutParams(videoParams);

        // The inflated layout, the host container and the tagged full view are clickable. Only the
        // video container and the host container are creative areas.
        List<View> clickViews = new ArrayList<>();
        //可点击区域
        clickViews.add(adView);
        clickViews.add(adParam.getAdContainer());

        if (adParam.getFullView() != null) {
            adParam.getFullView().setTag("fullView");
            clickViews.add(adParam.getFullView());

        }


        List<View> creativeViews = new ArrayList<>();
        //创意点击区域
        creativeViews.add(video_container);
        creativeViews.add(adParam.getAdContainer());
        ad.registerViewForInteraction(adView, clickViews, creativeViews, new VideoInteractionListener(this, listener));
        if (ad.getInteractionType() == 4) {
            ad.setActivityForDownloadApp((Activity) weakReference.get());
            ad.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
        }
    }


    /**
     * 普通模式布局
     *
     * @param ad
     * @param mode 展示模式
     */
    private void renderGeneralLayout(TTFeedAd ad, final ToutiaoListener listener, int mode) {


        ViewGroup adView = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_general_layout_new, null);

        adParam.getAdRootView().setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams adViewParams = null;

        // Show mode 2 makes the inflated layout fill the container; other modes wrap its content
        // height.
        if (mode == 2) {
            adViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            adViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        adParam.getAdContainer().removeAllViews();
        adParam.getAdContainer().addView(adView, adViewParams);
        adParam.getAdContainer().postInvalidate();

        ImageView mImage = adView.findViewById(R.id.adimg);
        // The image is made INVISIBLE rather than GONE, so it keeps its space in the layout while
        // the video plays.
        mImage.setVisibility(View.INVISIBLE);
        FrameLayout video_container = adView.findViewById(R.id.ad_video_play_layout);
        LinearLayout adv_title_layout = adView.findViewById(R.id.adv_title_layout);


        video_container.setVisibility(View.VISIBLE);
        // The ad logo here is a new 20 × 10 dp ImageView pinned to the bottom-right of the host
        // container, outside the inflated layout. A null logo bitmap leaves it empty.
        ImageView logo = new ImageView(weakReference.get());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AdViewUtils.dpToPx(weakReference.get(), 20), AdViewUtils.dpToPx(weakReference.get(), 10));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adParam.getAdContainer().addView(logo, layoutParams);

        logo.setImageBitmap(ad.getAdLogo());

        // In show mode 3 the top background and top title are hidden and no layout listener is
        // added. Other modes attach GeneralLayoutListener, which gets the views it adjusts once
        // layout happens.
        ViewTreeObserver viewTreeObserver = adView.getViewTreeObserver();

        TextView tv_top_title = adView.findViewById(R.id.tv_top_title);
        ImageView iv_layout_bg = adView.findViewById(R.id.iv_layout_bg);
        ImageView iv_top_bg = adView.findViewById(R.id.iv_top_bg);
        TextView button = adView.findViewById(R.id.adv_video_details_view);

        if (mode == 3) {
            iv_top_bg.setVisibility(View.GONE);
            tv_top_title.setVisibility(View.GONE);
        } else {
            viewTreeObserver.addOnGlobalLayoutListener(new GeneralLayoutListener(this, adView, iv_layout_bg, tv_top_title, button, video_container));
        }


        ImageView close = adView.findViewById(R.id.adv_close_view);
        close.setOnClickListener(new GeneralCloseClickListener(this, listener));
        // adv_details_view must exist in this layout, because it is used without a null check.
        adView.findViewById(R.id.adv_details_view).setOnClickListener(new GeneralDetailsClickListener(this, listener));
        // The title block is placed below the video area.
        RelativeLayout.LayoutParams adv_title_layout_Params = (RelativeLayout.LayoutParams) adv_title_layout.getLayoutParams();
        adv_title_layout_Params.addRule(RelativeLayout.BELOW, R.id.ad_video_play_layout);

        RelativeLayout.LayoutParams insertlogoLayoutParams = (RelativeLayout.LayoutParams) logo.getLayoutParams();
        insertlogoLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ad_video_play_layout);

        RelativeLayout.LayoutParams insertCloseLayoutParams = (RelativeLayout.LayoutParams) close.getLayoutParams();
        // The close button is aligned with the top edge of the video area.
        insertCloseLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.ad_video_play_layout);

        TextView desc = adView.findViewById(R.id.desc);
        TextView tv_title = adView.findViewById(R.id.adtitle);


        // 广告合规信息
        ComplianceInfo complianceInfo = ad.getComplianceInfo();
        if (complianceInfo != null) {
            RelativeLayout rl_compliance = adView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);

            TextView ad_code = adView.findViewById(R.id.ad_code);
            TextView ad_perm = adView.findViewById(R.id.ad_perm);
            TextView ad_privacy = adView.findViewById(R.id.ad_privacy);
            TextView ad_company = adView.findViewById(R.id.ad_company);

            ad_code.setText(complianceInfo.getAppVersion());
            ad_perm.setText("权限列表");
            ad_privacy.setText("隐私政策");
            ad_company.setText(complianceInfo.getDeveloperName());

            // 可自行补充其他展示合规信息的控件
            TextView tv_ad_type = adView.findViewById(R.id.ad_type);
            tv_ad_type.setText("WADA广告");

            // 隐私政策 设置点击事件
            ad_privacy.setOnClickListener(new GeneralPrivacyClickListener(this, listener, complianceInfo));
            // 权限列表 设置点击事件
            ad_perm.setOnClickListener(new GeneralPermissionClickListener(this, listener, complianceInfo));
        } else {
            RelativeLayout rl_compliance = adView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            // 隐藏合规信息控件
            adView.findViewById(R.id.ad_code).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_company).setVisibility(View.GONE);

            // 可自行补充其他展示合规信息的控件
            TextView tv_ad_type = adView.findViewById(R.id.ad_type);
            tv_ad_type.setText("WADA广告");
        }


        // In this layout the desc view receives the title and the title view receives the
        // description. The image and video layouts do the opposite.
        desc.setText(ad.getTitle());
        tv_title.setText(ad.getDescription());

        if (!TextUtils.isEmpty(ad.getButtonText())) {
            TextView mbutton = adView.findViewById(R.id.adv_video_details_view);
            mbutton.setText(ad.getButtonText());
        }
        // Playback events go to GeneralVideoPlayListener, attached before the ad view is placed.
        ad.setVideoAdListener(new GeneralVideoPlayListener(this, listener));

        //设置广告图标

        ImageView iconIv = adView.findViewById(R.id.icon);
        if (ad.getIcon() != null && ad.getIcon().isValid()) {
            Glide.with(((Activity) weakReference.get()).getApplication())
                    .load(ad.getIcon().getImageUrl())
                    .into(iconIv);
        }
        View adV = ad.getAdView();
        if (adV != null) {
            // 把TT返回的视频播放view添加到父view
            try {
                // Show mode 3 clips the video with an 8 dp radius plus the extra
                // RoundOutlineProvider argument 1; other modes use a 16 dp radius.
                if (mode == 3) {
                    adV.setOutlineProvider(new RoundOutlineProvider(AdViewUtils.dpToPx(weakReference.get(), 8), 1));
                    adV.setClipToOutline(true);
                } else {
                    adV.setOutlineProvider(new RoundOutlineProvider(AdViewUtils.dpToPx(weakReference.get(), 16)));
                    adV.setClipToOutline(true);
                }

                video_container.addView(adV);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) video_container.getLayoutParams();
        // With a screenWidth of 1080, show mode 3 gives (int)(1080 × 0.6) = 648 px and other modes
        // give (int)(1080 / 1.78) = 606 px.
        if (mode == 3) {

            videoParams.height = (int) (screenWidth * 0.6);
        } else {
            videoParams.height = (int) (screenWidth / 1.78);
        }
        video_container.setLayoutParams(videoParams);

        // The click areas match renderVideoLayout: the layout, the host container and the tagged
        // full view. The creative areas are the video container and the host container.
        List<View> clickViews = new ArrayList<>();
        //可点击区域
        clickViews.add(adView);
        clickViews.add(adParam.getAdContainer());

        if (adParam.getFullView() != null) {
            adParam.getFullView().setTag("fullView");
            clickViews.add(adParam.getFullView());
        }

        List<View> creativeViews = new ArrayList<>();
        //创意点击区域
        creativeViews.add(video_container);
        creativeViews.add(adParam.getAdContainer());
        ad.registerViewForInteraction(adView, clickViews, creativeViews, new GeneralInteractionListener(this, listener));
        if (ad.getInteractionType() == 4) {
            ad.setActivityForDownloadApp((Activity) weakReference.get());
            ad.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
        }
    }


    /**
     * Default limit, copied into each ImpressionCounter when that counter is created.
     */
    private int adCountLimit = 3;
    /**
     * Height-to-width ratio for the top-image creative, read when that image finishes loading.
     * renderImageTopLayout sets it to 0.55 for show mode 3, and it keeps that value for later
     * renders on this instance.
     */
    float heightRatio = 0.6F;

    /**
     * 在上限内按序记录数值
     */
    private class ImpressionCounter {
        /**
         * count is both the next map key and the number of values stored so far.
         */
        int count = 0;
        /**
         * Copied from adCountLimit when the counter is constructed. Later changes to adCountLimit
         * do not reach existing counters; only setLimit changes this.
         */
        int limit = adCountLimit;
        /**
         * addValue never sets this flag; only setFinished does.
         */
        boolean finished = false;
        Map<Integer, Integer> values = new HashMap<>();

        public boolean isFinished() {
            return finished;
        }

        public void setLimit(int newLimit) {
            limit = newLimit;
        }

        public void setFinished(boolean b) {
            finished = b;
        }

        /**
         * While count is below the limit, the value is stored under key count and count advances.
         * At the limit the value is dropped and the same count is returned. With limit 3, adding
         * 10, 20, 30, 40 returns 1, 2, 3, 3 and leaves {0=10, 1=20, 2=30}. A limit of 0 or less
         * stores nothing.
         */
        public int addValue(int value) {
            if (count < limit) {
                values.put(count, value);
                count++;
            }
            return count;
        }

    }

    /**
     * 创建广告请求参数并加载信息流广告
     */
    private void loadFeedAd(ToutiaoParams adapterParams) {
        // iAdBase must be a ToutiaoListener; drawView later replaces this listener with its own
        // argument.
        this.adListener = (ToutiaoListener) iAdBase;
        // Every video height and the compact image width are derived from this value.
        this.screenWidth = adapterParams.getAdWidth();
        this.adParam = adapterParams;
        glideOptions = new RequestOptions();
        glideOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        glideOptions.fitCenter();
        //创建广告请求参数AdSlot
        AdSlot adSlot = null;
        // Values at or above Integer.MAX_VALUE are sent as Integer.MAX_VALUE instead of going
        // through the int cast. Smaller values pass through the cast, so a sequence of 5 is sent
        // as 5.
        if (adParam.getLoadSeq() >= Integer.MAX_VALUE) {

            // One ad is requested, and the accepted image size is the ad width by 0.8 of it. A
            // width of 1000 asks for 1000 × 800.
            adSlot = new AdSlot.Builder()
                    .setAdCount(1)
                    .setAdloadSeq(Integer.MAX_VALUE)
                    .setPrimeRit(adParam.getPrimeRit())
                    .setCodeId(adapterParams.getCodeId())
                    .setImageAcceptedSize(adapterParams.getAdWidth(), (int) (adapterParams.getAdWidth() * 0.8f))
                    .build();

        } else {


            // Same request as above, apart from the narrowed load sequence.
            adSlot = new AdSlot.Builder()
                    .setAdCount(1)
                    .setAdloadSeq((int) adParam.getLoadSeq())
                    .setPrimeRit(adParam.getPrimeRit())
                    .setCodeId(adapterParams.getCodeId())
                    .setImageAcceptedSize(adapterParams.getAdWidth(), (int) (adapterParams.getAdWidth() * 0.8f))
                    .build();
        }

        // Created once per instance, with the activity held by weakReference as context.
        if (adNative == null) {
            adNative = TTSdkUtil.getAdManager().createAdNative(weakReference.get());
        }

        // Non-stream parameters call loadFeedAd with FeedAdLoadListener, and stream parameters
        // call loadStream with StreamAdLoadListener. Both listeners receive this renderer and the
        // parameters.
        if (!adParam.isStream()) {
            adNative.loadFeedAd(adSlot, new FeedAdLoadListener(this, adapterParams));
        } else {
            adNative.loadStream(adSlot, new StreamAdLoadListener(this, adapterParams));
        }

    }

    /**
     * 是否为铺满容器的广告类型
     */
    final boolean isFullMode() {
        // Returns true for image modes 16 and 15, the two modes that bindClickViews renders by
        // filling the container. It needs feedAd, so it can only be called after drawView.
        if (feedAd.getImageMode() == 16) {

            return true;
        } else if (feedAd.getImageMode() == 15) {
            return true;
        }
        return false;

    }


    public void startShakeAnimation(ImageView shakeView) {
        // The animation is loaded with the activity held by weakReference as context, so that
        // reference must still be set.
        Animation shake = AnimationUtils.loadAnimation(weakReference.get(), R.anim.shake);

        // Each run lasts 1200 ms, and a repeat count of 6 plays it 7 times in all, about 8.4 s in
        // total.
        shake.setDuration(1200L);

        shake.setRepeatCount(6);

        // 为 ImageView 设置动画
        shakeView.startAnimation(shake);
    }

    /**
     * 图片模式布局
     *
     * @param ad   广告信息
     * @param mode 展示模式
     */
    private void renderImageLayout(TTFeedAd ad, final ToutiaoListener listener, int mode) {

        ViewGroup adView = null;
        // Show mode 3 uses its own image layout; every other show mode shares the feed view layout
        // with renderVideoLayout.
        if (mode == 3) {
            adView = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_comp_image_general_layout_new, null);
        } else {
            adView = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.adv_tt_feed_view_new, null);
        }
        adParam.getAdRootView().setVisibility(View.VISIBLE);
        adParam.getAdContainer().removeAllViews();
        adParam.getAdContainer().addView(adView);
        adParam.getAdContainer().postInvalidate();

        ImageView close = adView.findViewById(R.id.adv_close_view);
        // The close button must exist in both layouts, because its handler is set without a null
        // check.
        close.setOnClickListener(new ImageCloseClickListener(this, listener));
        TextView desc = adView.findViewById(R.id.desc);
        TextView tv_title = adView.findViewById(R.id.adtitle);


        RelativeLayout shake_group_layout = adView.findViewById(R.id.shake_group_layout);
        // Shake group shown only when the layout has it and shake flag is 1; the view is kept for
        // onCleared.
        if (shake_group_layout != null && this.adParam.getShakeFlag() == 1) {
            shake_group_layout.setVisibility(View.VISIBLE);
            shakeView = adView.findViewById(R.id.iv_shake);
            TextView tv_shake_desc = adView.findViewById(R.id.tv_shake_desc);
            tv_shake_desc.setVisibility(View.VISIBLE);
            startShakeAnimation(shakeView);
        }
        // 广告合规信息
        ComplianceInfo complianceInfo = ad.getComplianceInfo();
        if (complianceInfo != null) {
            RelativeLayout rl_compliance = adView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);

            TextView ad_code = adView.findViewById(R.id.ad_code);
            TextView ad_perm = adView.findViewById(R.id.ad_perm);
            TextView ad_privacy = adView.findViewById(R.id.ad_privacy);
            TextView ad_company = adView.findViewById(R.id.ad_company);

            ad_code.setText(complianceInfo.getAppVersion());
            ad_perm.setText("权限列表");
            ad_privacy.setText("隐私政策");
            ad_company.setText(complianceInfo.getDeveloperName());

            // 可自行补充其他展示合规信息的控件
            TextView tv_ad_type = adView.findViewById(R.id.ad_type);
            tv_ad_type.setText("WADA广告");

            // 隐私政策 设置点击事件
            ad_privacy.setOnClickListener(new ImagePrivacyClickListener(this, listener, complianceInfo));
            // 权限列表 设置点击事件
            ad_perm.setOnClickListener(new ImagePermissionClickListener(this, listener, complianceInfo));
        } else {
            RelativeLayout rl_compliance = adView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            // 隐藏合规信息控件
            adView.findViewById(R.id.ad_code).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_company).setVisibility(View.GONE);

            // 可自行补充其他展示合规信息的控件
            TextView tv_ad_type = adView.findViewById(R.id.ad_type);
            tv_ad_type.setText("WADA广告");
        }


        desc.setText(ad.getDescription());
        tv_title.setText(ad.getTitle());
        if (!TextUtils.isEmpty(ad.getButtonText())) {
            TextView button = adView.findViewById(R.id.adv_video_details_view);
            button.setText(ad.getButtonText());
        }
        ImageView logo = adView.findViewById(R.id.adlogo_image);
        if (ad.getAdLogo() != null) {
            logo.setVisibility(View.VISIBLE);

            logo.setImageBitmap(ad.getAdLogo());
        }
        // The ad label gets 5 dp right and bottom margins, set by changing its params in place.
        TextView tvAd = adView.findViewById(R.id.tv_gg);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvAd.getLayoutParams();
        layoutParams.setMargins(0, 0, DensityUtils.dip2px(weakReference.get(), 5), DensityUtils.dip2px(weakReference.get(), 5));

        ImageView iconIv = adView.findViewById(R.id.icon);
        if (ad.getIcon() != null && ad.getIcon().isValid()) {
            Glide.with(((Activity) weakReference.get()).getApplication())
                    .load(ad.getIcon().getImageUrl())
                    .into(iconIv);
        }
        // Declared final so the Glide callback below can adjust it.
        final ImageView imageView = adView.findViewById(R.id.adimg);
        List<TTImage> imageList = ad.getImageList();
        // Only the first image is used. A null or empty list, or an invalid first image, reports
        // onAdFailed at once.
        if (imageList != null && !imageList.isEmpty()) {
            TTImage image = imageList.get(0);
            if (image != null && image.isValid()) {
                Glide.with(((Activity) weakReference.get()).getApplication())
                        .asBitmap()
                        .load(image.getImageUrl())
                        .apply(glideOptions)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                                // This failure arrives after renderByImageMode has already
                                // reported success.
                                listener.onAdFailed(0, "errortype:1", "sdkre:0", false);
                                return false;

                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {

                                // Only the position ids "GG-31" and "GG-120" adjust scaling, and
                                // only while the activity is alive and the bitmap is usable;
                                // getPositionId() must be non-null. A landscape bitmap such as
                                // 1280 × 720 is stretched with FIT_XY and adjusted bounds. A
                                // square or portrait one such as 720 × 1280 uses FIT_CENTER.
                                if (adParam != null && (adParam.getPositionId().equals("GG-31") || adParam.getPositionId().equals("GG-120"))) {
                                    if (weakReference != null && weakReference.get() != null && !((Activity) weakReference.get()).isFinishing()) {
                                        if (bitmap != null && !bitmap.isRecycled()) {
                                            imageView.getLayoutParams();

                                            int width = bitmap.getWidth();
                                            int height = bitmap.getHeight();
                                            if (height < width) {
                                                imageView.setAdjustViewBounds(true);
                                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                                            } else {
                                                imageView.setAdjustViewBounds(false);
                                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                            }
                                        }
                                    }
                                }
                                // Returning false lets Glide set the bitmap into the view after
                                // the scaling change.
                                return false;

                            }
                        })
                        .into(imageView);
                // The size is set synchronously, right after the request starts and before the
                // bitmap arrives. Width equals the ad width, and height is the ad width ×
                // AdRatios.scaleNarrow in show mode 3, or × 0.6 otherwise, so an ad width of 1000
                // gives 1000 × 600.
                ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();

                imageParams.width = adParam.getAdWidth();
                if (mode == 3) {
                    imageParams.height = (int) (adParam.getAdWidth() * AdRatios.scaleNarrow);
                } else {
                    imageParams.height = (int) (adParam.getAdWidth() * 0.6);
                }

                imageView.setLayoutParams(imageParams);
            } else {
                // Failure paths report onAdFailed but still go on to register the click views
                // below.
                listener.onAdFailed(0, "errortype:1", "sdkre:0", false);
            }
        } else {
            listener.onAdFailed(0, "errortype:1", "sdkre:0", false);
        }


        // The inflated layout, the host container and the tagged full view are clickable. The
        // image and the host container are the creative areas.
        List<View> clickViews = new ArrayList<>();
        //可点击区域
        clickViews.add(adView);
        clickViews.add(adParam.getAdContainer());

        if (adParam.getFullView() != null) {
            adParam.getFullView().setTag("fullView");
            clickViews.add(adParam.getFullView());
        }

        List<View> creativeViews = new ArrayList<>();
        //创意点击区域
        creativeViews.add(imageView);
        creativeViews.add(adParam.getAdContainer());
        ad.registerViewForInteraction(adView, clickViews, creativeViews, new ImageInteractionListener(this, listener));
        if (ad.getInteractionType() == 4) {
            ad.setActivityForDownloadApp((Activity) weakReference.get());
            ad.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
        }
    }


    /**
     * 顶图模式布局
     *
     * @param ad   广告信息
     * @param mode 展示模式
     */
    private void renderImageTopLayout(TTFeedAd ad, final ToutiaoListener listener, int mode) {

        ViewGroup adView = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_general_layout_new, null);
        adParam.getAdRootView().setVisibility(View.VISIBLE);
        adParam.getAdContainer().removeAllViews();
        RelativeLayout.LayoutParams adViewParams = null;
        // Show mode 2 fills the container and other modes wrap content. The params are used only
        // when the layout is added below.
        if (mode == 2) {
            adViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            adViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ViewTreeObserver viewTreeObserver = adView.getViewTreeObserver();

        TextView tv_top_title = adView.findViewById(R.id.tv_top_title);
        ImageView iv_layout_bg = adView.findViewById(R.id.iv_layout_bg);
        ImageView iv_top_bg = adView.findViewById(R.id.iv_top_bg);
        TextView button = adView.findViewById(R.id.adv_video_details_view);
        // Show mode 3 hides the top background and title and sets heightRatio to 0.55 for the
        // image callback. Other modes register ImageTopLayoutListener on the layout instead.
        if (mode == 3) {
            iv_top_bg.setVisibility(View.GONE);
            tv_top_title.setVisibility(View.GONE);
            heightRatio = 0.55f;
        } else {
            viewTreeObserver.addOnGlobalLayoutListener(new ImageTopLayoutListener(this, adView, iv_layout_bg, tv_top_title, button));
        }

        adParam.getAdContainer().addView(adView, adViewParams);
        adParam.getAdContainer().postInvalidate();

        ImageView close = adView.findViewById(R.id.adv_close_view);
        close.setOnClickListener(new ImageTopCloseClickListener(this, listener));
        // adv_details_view must exist in this layout, because it is used without a null check.
        adView.findViewById(R.id.adv_details_view).setOnClickListener(new ImageTopDetailsClickListener(this, listener));
        TextView desc = adView.findViewById(R.id.desc);
        TextView tv_title = adView.findViewById(R.id.adtitle);

        // 广告合规信息
        ComplianceInfo complianceInfo = ad.getComplianceInfo();
        if (complianceInfo != null) {
            RelativeLayout rl_compliance = adView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);

            TextView ad_code = adView.findViewById(R.id.ad_code);
            TextView ad_perm = adView.findViewById(R.id.ad_perm);
            TextView ad_privacy = adView.findViewById(R.id.ad_privacy);
            TextView ad_company = adView.findViewById(R.id.ad_company);

            ad_code.setText(complianceInfo.getAppVersion());
            ad_perm.setText("权限列表");
            ad_privacy.setText("隐私政策");
            ad_company.setText(complianceInfo.getDeveloperName());

            // 可自行补充其他展示合规信息的控件
            TextView tv_ad_type = adView.findViewById(R.id.ad_type);
            tv_ad_type.setText("WADA广告");

            // 隐私政策 设置点击事件
            ad_privacy.setOnClickListener(new ImageTopPrivacyClickListener(this, listener, complianceInfo));
            // 权限列表 设置点击事件
            ad_perm.setOnClickListener(new ImageTopPermissionClickListener(this, listener, complianceInfo));
        } else {
            RelativeLayout rl_compliance = adView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            // 隐藏合规信息控件
            adView.findViewById(R.id.ad_code).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_company).setVisibility(View.GONE);

            // 可自行补充其他展示合规信息的控件
            TextView tv_ad_type = adView.findViewById(R.id.ad_type);
            tv_ad_type.setText("WADA广告");
        }


        desc.setText(ad.getDescription());
        tv_title.setText(ad.getTitle());

        if (!TextUtils.isEmpty(ad.getButtonText())) {
            TextView mbutton = adView.findViewById(R.id.adv_video_details_view);
            mbutton.setText(ad.getButtonText());
        }
        // As in renderGeneralLayout, the logo is a 20 × 10 dp view pinned to the bottom-right of
        // the host container.
        ImageView logo = new ImageView(weakReference.get());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AdViewUtils.dpToPx(weakReference.get(), 20), AdViewUtils.dpToPx(weakReference.get(), 10));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adParam.getAdContainer().addView(logo, layoutParams);

        logo.setImageBitmap(ad.getAdLogo());


        ImageView iconIv = adView.findViewById(R.id.icon);
        if (ad.getIcon() != null && ad.getIcon().isValid()) {
            Glide.with(((Activity) weakReference.get()).getApplication())
                    .load(ad.getIcon().getImageUrl())
                    .into(iconIv);
        }


        final ImageView imageView = adView.findViewById(R.id.adimg);
        List<TTImage> imageList = ad.getImageList();
        if (imageList != null && !imageList.isEmpty()) {
            TTImage image = imageList.get(0);
            if (image != null && image.isValid()) {
                Glide.with(((Activity) weakReference.get()).getApplication())
                        .asBitmap()
                        .load(image.getImageUrl())
                        .apply(glideOptions)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                                listener.onAdFailed(0, "errortype:1", "sdkre:0", false);
                                return false;

                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                                // In this layout the image is sized only here, and only for the
                                // two position ids. For any other position, or if the load fails,
                                // the image keeps the layout's own size.
                                if (adParam != null && (adParam.getPositionId().equals("GG-31") || adParam.getPositionId().equals("GG-120"))) {
                                    if (weakReference != null && weakReference.get() != null && !((Activity) weakReference.get()).isFinishing()) {
                                        if (bitmap != null && !bitmap.isRecycled()) {
                                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

                                            int width = bitmap.getWidth();
                                            int height = bitmap.getHeight();
                                            if (height < width) {
                                                imageView.setAdjustViewBounds(true);
                                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                                            } else {
                                                imageView.setAdjustViewBounds(false);
                                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                            }
                                            // With an ad width of 1000, heightRatio 0.6 gives 1000
                                            // × 600 and 0.55 gives 1000 × 550. A ratio of 0 falls
                                            // back to 0.55, and the field keeps that value
                                            // afterwards.
                                            layoutParams.width = adParam.getAdWidth();
                                            if (heightRatio == 0) {
                                                heightRatio = 0.55f;
                                            }
                                            layoutParams.height = (int) (adParam.getAdWidth() * heightRatio);
                                            imageView.setLayoutParams(layoutParams);
                                        }
                                    }
                                }
                                return false;

                            }
                        })
                        .into(imageView);
            } else {
                listener.onAdFailed(0, "errortype:1", "sdkre:0", false);
            }
        } else {
            // As in renderImageLayout, failure is reported but the click views are still
            // registered.
            listener.onAdFailed(0, "errortype:1", "sdkre:0", false);
        }


        // The inflated layout, the host container and the tagged full view are clickable. The
        // image and the host container are the creative areas.
        List<View> clickViews = new ArrayList<>();
        //可点击区域
        clickViews.add(adView);
        clickViews.add(adParam.getAdContainer());

        if (adParam.getFullView() != null) {
            adParam.getFullView().setTag("fullView");
            clickViews.add(adParam.getFullView());
        }


        List<View> creativeViews = new ArrayList<>();
        //创意点击区域
        creativeViews.add(imageView);
        creativeViews.add(adParam.getAdContainer());
        ad.registerViewForInteraction(adView, clickViews, creativeViews, new ImageTopInteractionListener(this, listener));
        if (ad.getInteractionType() == 4) {
            ad.setActivityForDownloadApp((Activity) weakReference.get());
            ad.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
        }
    }

    /**
     * 精简模式布局
     *
     * @param ad
     */
    private void renderCompactLayout(TTFeedAd ad, final ToutiaoListener listener) {

        // This mode has a single layout with no choice by show mode.
        ViewGroup adView = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_comp_general_layout_new, null);
        adParam.getAdRootView().setVisibility(View.VISIBLE);
        adParam.getAdContainer().removeAllViews();
        adParam.getAdContainer().addView(adView);
        adParam.getAdContainer().postInvalidate();

        final ImageView imageView = adView.findViewById(R.id.adimg);
        ImageView logo = adView.findViewById(R.id.adlogo_image);
        LinearLayout adv_title_layout = adView.findViewById(R.id.adv_title_layout);

        TextView AdTag = adView.findViewById(R.id.tv_gg);
        TextView desc = adView.findViewById(R.id.desc);
        TextView tv_title = adView.findViewById(R.id.adtitle);
        // As in renderGeneralLayout, the desc view gets the title and the title view gets the
        // description.
        desc.setText(ad.getTitle());
        tv_title.setText(ad.getDescription());

        if (!TextUtils.isEmpty(ad.getButtonText())) {
            TextView button = adView.findViewById(R.id.adv_video_details_view);
            button.setText(ad.getButtonText());
        }

        ImageView iconIv = adView.findViewById(R.id.icon);

        // Reads the feedAd field rather than the parameter. renderByImageMode passes feedAd in, so
        // both are the same object.
        if (feedAd.getAdLogo() != null) {
            logo.setVisibility(View.VISIBLE);

            logo.setImageBitmap(feedAd.getAdLogo());
        }
        if (feedAd.getIcon() != null && feedAd.getIcon().isValid()) {
            Glide.with(((Activity) weakReference.get()).getApplication())
                    .load(feedAd.getIcon().getImageUrl())
                    .into(iconIv);
        }


        // 广告合规信息
        ComplianceInfo complianceInfo = ad.getComplianceInfo();
        if (complianceInfo != null) {
            RelativeLayout rl_compliance = adView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);

            TextView ad_code = adView.findViewById(R.id.ad_code);
            TextView ad_perm = adView.findViewById(R.id.ad_perm);
            TextView ad_privacy = adView.findViewById(R.id.ad_privacy);
            TextView ad_company = adView.findViewById(R.id.ad_company);

            ad_code.setText(complianceInfo.getAppVersion());
            ad_perm.setText("权限列表");
            ad_privacy.setText("隐私政策");
            ad_company.setText(complianceInfo.getDeveloperName());

            // 可自行补充其他展示合规信息的控件
            TextView tv_ad_type = adView.findViewById(R.id.ad_type);
            tv_ad_type.setText("WADA广告");

            // 隐私政策 设置点击事件
            ad_privacy.setOnClickListener(new CompactPrivacyClickListener(this, listener, complianceInfo));
            // 权限列表 设置点击事件
            ad_perm.setOnClickListener(new CompactPermissionClickListener(this, listener, complianceInfo));
        } else {
            RelativeLayout rl_compliance = adView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            // 隐藏合规信息控件
            adView.findViewById(R.id.ad_code).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_company).setVisibility(View.GONE);

            // 可自行补充其他展示合规信息的控件
            TextView tv_ad_type = adView.findViewById(R.id.ad_type);
            tv_ad_type.setText("WADA广告");
        }
        RelativeLayout shake_group_layout = adView.findViewById(R.id.shake_group_layout);
        if (shake_group_layout != null && this.adParam.getShakeFlag() == 1) {
            shake_group_layout.setVisibility(View.VISIBLE);
            shakeView = adView.findViewById(R.id.iv_shake);
            TextView tv_shake_desc = adView.findViewById(R.id.tv_shake_desc);
            tv_shake_desc.setVisibility(View.VISIBLE);
            startShakeAnimation(shakeView);
        }


        // Sets the logo again from the parameter, which holds the same ad.
        if (ad.getAdLogo() != null) {
            logo.setVisibility(View.VISIBLE);

            logo.setImageBitmap(ad.getAdLogo());
        }
        List<TTImage> imageList = ad.getImageList();
        if (imageList != null && !imageList.isEmpty()) {
            TTImage image = imageList.get(0);
            if (image != null && image.isValid()) {
                Glide.with(((Activity) weakReference.get()).getApplication())
                        .asBitmap()
                        .load(image.getImageUrl())
                        .apply(glideOptions)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                                listener.onAdFailed(0, "errortype:1", "sdkre:0", false);
                                return false;

                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                                // A cleared or finishing activity, or a null or recycled bitmap,
                                // returns false without resizing the view.
                                if (weakReference.get() == null) {
                                    return false;
                                }
                                if (((Activity) weakReference.get()).isFinishing()) {
                                    return false;
                                }
                                if (bitmap == null) {
                                    return false;
                                }
                                if (bitmap.isRecycled()) {
                                    return false;
                                }
                                // The image is sized to screenWidth by adHeight. For example, a
                                // screenWidth of 1080 and an adHeight of 400 give 1080 × 400 px.
                                ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();

                                imageParams.width = screenWidth;
                                imageParams.height = adParam.getAdHeight();

                                imageView.setLayoutParams(imageParams);
                                return false;

                            }
                        })
                        .into(imageView);
            } else {
                listener.onAdFailed(0, "errortype:1", "sdkre:0", false);
            }
        } else {
            listener.onAdFailed(0, "errortype:1", "sdkre:0", false);
        }


        // Only the inflated layout and the full view are clickable, and only the image is a
        // creative area. Unlike the other layouts, the host container is not registered here.
        List<View> clickViews = new ArrayList<>();
        //可点击区域
        clickViews.add(adView);
        if (adParam.getFullView() != null) {
            clickViews.add(adParam.getFullView());
        }
        List<View> creativeViews = new ArrayList<>();
        //创意点击区域
        creativeViews.add(imageView);
        ad.registerViewForInteraction(adView, clickViews, creativeViews, new CompactInteractionListener(this, listener));
        // The close button's handler is attached after registration, without a null check.
        adView.findViewById(R.id.adv_close_view).setOnClickListener(new CompactCloseClickListener(this, listener));
        if (ad.getInteractionType() == 4) {
            ad.setActivityForDownloadApp((Activity) weakReference.get());
            ad.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
        }
    }

    /**
     * 直播广告
     *
     * @param ad
     */
    private void renderLiveLayout(TTFeedAd ad, final ToutiaoListener listener) {
        // This layout is used for image mode 166 when the "pro_type" extra is 2.
        ViewGroup adView = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.adv_tt_live_video_layout, null);
        adParam.getAdRootView().setVisibility(View.VISIBLE);
        adParam.getAdContainer().removeAllViews();
        adParam.getAdContainer().addView(adView);
        adParam.getAdContainer().postInvalidate();


        FrameLayout videoContainer = adView.findViewById(R.id.feed_live_feed_video);
        //注意：此处获取到的是TT返回的直播间播放view
        View mAdView = ad.getAdView();
        // The SDK view is added only when it has no parent, because addView throws
        // IllegalStateException for a view attached elsewhere. In that case the video container
        // stays as inflated.
        if (mAdView != null && mAdView.getParent() == null) {
            //把TT返回的直播间播放view添加到父view
            videoContainer.removeAllViews();
            videoContainer.addView(mAdView);
        }
        ImageView close = adView.findViewById(R.id.adv_close_view);
        close.setOnClickListener(new LiveCloseClickListener(this, listener));

        ImageView iconIv = adView.findViewById(R.id.icon);
        TextView tv_live_name = adView.findViewById(R.id.live_name);
        TextView tv_watch_count = adView.findViewById(R.id.live_watch_count);
        TextView tv_product_name = adView.findViewById(R.id.product_name);

        if (!TextUtils.isEmpty(ad.getButtonText())) {
            TextView button = adView.findViewById(R.id.adv_video_details_view);
            button.setText(ad.getButtonText());
        }

        // Both extras must be JSONObjects or absent; any other type throws ClassCastException.
        // Avatar, name, watch count and product are filled only when both are present. optString
        // returns "" for a missing key.
        JSONObject liveRoomInfo = (JSONObject) ad.getMediaExtraInfo().get("live_room");
        JSONObject productInfo = (JSONObject) ad.getMediaExtraInfo().get("product");

        if (liveRoomInfo != null && productInfo != null) {
            Glide.with(((Activity) weakReference.get()).getApplication())
                    .load(liveRoomInfo.optString("avatar_url"))
                    .into(iconIv);
            tv_live_name.setText(liveRoomInfo.optString("author_nickname"));
            tv_watch_count.setText("在线观看人数 " + liveRoomInfo.optString("watch_count"));
            tv_product_name.setText(productInfo.optString("name"));
        }

        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        // With a screenWidth of 1080 the live video area is (int)(1080 / 1.78) = 606 px high.
        videoParams.height = (int) (screenWidth / 1.78);
        videoContainer.setLayoutParams(videoParams);

        //可点击区域，注册。
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);
        clickViews.add(videoContainer);
        clickViews.add(adParam.getAdContainer());
        List<View> creativeViews = new ArrayList<>();
        //创意点击区域
        creativeViews.add(videoContainer);
        creativeViews.add(adParam.getAdContainer());
        // Here the full view is both clickable and a creative area, unlike the other layouts,
        // where it is only clickable.
        if (adParam.getFullView() != null) {
            adParam.getFullView().setTag("fullView");
            clickViews.add(adParam.getFullView());
            creativeViews.add(adParam.getFullView());
        }

        ad.registerViewForInteraction(adView, clickViews, creativeViews, new LiveInteractionListener(this, listener));
        // The playback listener is attached after registration, while the video layouts attach
        // theirs before adding the ad view.
        ad.setVideoAdListener(new LiveVideoPlayListener(this, listener));
    }

}
