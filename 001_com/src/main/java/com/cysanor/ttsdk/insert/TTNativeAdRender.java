/*
 * Loads one native feed ad through the ad SDK and renders it into the host container carried by
 * ToutiaoParams, then forwards the ad's events to a ToutiaoListener. There are two ways in: loadAD
 * → requestAd builds an AdSlot and, on a successful load, stores the ad and calls renderAd, while
 * drawView takes an ad that was already loaded and calls renderAd directly. renderAd picks one of
 * three render methods by image mode and source type. Each render method inflates a layout, fills
 * in the text, compliance row and logo, loads the icon and main image with Glide, and registers
 * the views with the SDK for click and show callbacks. The fields glideOptions, adParams, nativeAd
 * and adListener are shared state that must be set before renderAd runs, and onCleared destroys
 * the ad.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixretra.ttadsdk.R;
import com.ixretra.ttadsdk.TTSdkUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ixneren.readerapi.utils.DensityUtils;
import com.cysanor.ad.adbase.imp.AdBaseImpl;
import com.cysanor.ad.util.AdScaleConfig;
import com.cysanor.ad.util.AdViewUtils;

import ad.sdk.fade.AdBase;
import app.ad.model.AdConfig;
import app.ad.toutiao.ToutiaoListener;
import app.ad.toutiao.ToutiaoParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Renderer for one feed ad at a time: each render replaces the container's children, so a second
 * ad rendered into the same container overwrites the first.
 */
public class TTNativeAdRender extends AdBase {

    /**
     * Glide options for the main image: the decoded resource is cached on disk and the bitmap is
     * fitted centered. Both drawView and requestAd rebuild it before any render method applies it.
     */
    private RequestOptions glideOptions;
    /**
     * Created lazily on the first requestAd and reused by later requests; onCleared drops it.
     */
    private TTAdNative adNative;
    /**
     * Set only in requestAd from getAdType(). renderCompLayout uses it as the image width when its
     * bitmap arrives.
     */
    private int imageWidth;
    /**
     * Request parameters plus the host views (root view, container, optional full ad view) that
     * every render method draws into.
     */
    ToutiaoParams adParams;
    /**
     * The ad currently being rendered; renderAd reads its image mode and onCleared destroys it.
     */
    TTNativeAd nativeAd;
    ToutiaoListener adListener;
    /**
     * Height-to-width ratio of the main image in renderGeneralLayout. If it is 0, the image
     * callback switches it to 0.55 before use.
     */
    float imageRatio = 0.6f;

    @Override
    public void biddingFail(Object obj, String... msg) {
        super.biddingFail(obj, msg);
        if (obj != null && obj instanceof TTFeedAd) {
            // msg[0] is parsed as the price and msg[1] picks the reason code: "2" passes through
            // unchanged and any other value becomes "102". For example, msg {"12.5","7"} leads to
            // loss(12.5, "102", null).
            String code = msg[1].equals("2") ? "2":"102";
            ((TTFeedAd)obj).loss(Double.parseDouble(msg[0]),code, null);
        }
    }
    @Override
    public void biddingSuccess(Object obj, double biddingPrice) {
        super.biddingSuccess(obj, biddingPrice);
        if (obj != null && obj instanceof TTFeedAd) {
            ((TTFeedAd)obj).win(biddingPrice);
        }

    }

    @Override
    public void drawView(Object result, AdBaseImpl listener, AdConfig adConfig) {
        // Render path for an ad loaded elsewhere, so it skips requestAd. glideOptions must be
        // built here because the render methods apply it to their Glide requests, and the listener
        // and params are cast to the ad SDK's types that renderAd expects.
        super.drawView(result, listener, adConfig);
        if (result instanceof TTNativeAd) {
            glideOptions = new RequestOptions();
            glideOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            glideOptions.fitCenter();
            nativeAd = (TTNativeAd) result;
            adListener = (ToutiaoListener) listener;
            adParams = (ToutiaoParams) mBaseParam;

            // Rendering replaces the container's children. The lookup below therefore finds the
            // newly inflated button text and stops any scale animation that onExposure may have
            // started.
            renderAd();
            try {
                if (adParams.getContainer() != null) {
                    TextView newDesView = adParams.getContainer().findViewById(R.id.adv_video_details_view);
                    cancelScaleAnimation(newDesView);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void loadAD() {
        // Reads the ad parameters from the base class and starts the asynchronous request;
        // rendering follows in the load callback.
        super.loadAD();
        requestAd((ToutiaoParams) mBaseParam);
    }

    @Override
    public void onCleared() {
        // The local copy lets destroy run on the ad even though the field is cleared right after;
        // a second call finds null and does nothing.
        if (adNative != null) {
            adNative = null;
        }
        TTNativeAd tad = nativeAd;
        if (tad != null) {
            tad.destroy();
            nativeAd = null;
        }
    }
    @Override
    public void onExposure(Object o, View view) {
        // On exposure, starts the scale animation on the button text inside the exposed view;
        // drawView cancels it on the next render.
        super.onExposure(o,view);
        if(view!=null){
           TextView newDesView = view.findViewById(R.id.adv_video_details_view);
            setScaleAnimation(newDesView);
        }
    }
    private void renderGeneralLayout(TTNativeAd mTTAd, final ToutiaoListener listener) {
        // Inflated with no parent, so its size comes from the MATCH_PARENT params passed to
        // addView below.
        View newView = LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_general_layout_new, null);
        adParams.getRootView().setVisibility(View.VISIBLE);
        // Clears any previous ad so the container only holds this layout and the logo added later.
        adParams.getContainer().removeAllViews();
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ViewTreeObserver viewTreeObserver = newView.getViewTreeObserver();
        TextView adv_title = newView.findViewById(R.id.tv_top_title);
        ImageView iv_top_bg = newView.findViewById(R.id.iv_top_bg);
        ImageView iv_layout_bg = newView.findViewById(R.id.iv_layout_bg);
        TextView newDesView = newView.findViewById(R.id.adv_video_details_view);
        // Sizes depend on the measured width, which is only known after layout, so the work waits
        // for the first global layout pass.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the sizing run once, even though setting sizes
                // below triggers another layout pass.
                newView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int newWidth = newView.getMeasuredWidth();
                int finalHeight = newView.getMeasuredHeight();
                // The title width and background height are 7/24 of the layout width. For example,
                // a width of 720 gives 210. When the height is known and not larger than that, the
                // value becomes height + 2/24 of the width: with a height of 200 it is 200 + 60 =
                // 260.
                int width = (int)(newWidth * (float)7/(float)24);
                if (finalHeight != 0) {//屏幕初始显示时，此时newView的高度为0
                    if (width >= finalHeight) {
                        width = (int)(finalHeight+newWidth * (float)2/(float)24);
                    }
                }
                AdViewUtils.setWidth(adv_title,width);
                AdViewUtils.setHeight(iv_layout_bg,width);

                // 17/24 of the layout width is passed for the text-size fit; a width of 720 gives
                // 510.
                int marginSpace = (int)(newWidth * (float)17/(float)24);
                AdViewUtils.setTextViewTextSizePx(adv_title.getContext(), adv_title,adv_title.getWidth(),marginSpace);
            }
        });
        adParams.getContainer().addView(newView, viewParams);
        adParams.getContainer().postInvalidate();
        // The close button only notifies the listener; it does not remove the view or destroy the
        // ad.
        ImageView mTTClose = newView.findViewById(R.id.adv_close_view);
        mTTClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });

        // This view reports clicks straight to the listener and does not go through the SDK's
        // interaction registration.
        newView.findViewById(R.id.adv_details_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        TextView mTTDescription = newView.findViewById(R.id.desc);
        TextView adtitle = newView.findViewById(R.id.adtitle);
        // With compliance data, the row shows the app version and developer name, and the
        // permission and privacy labels open their URLs through the listener. Without it, the row
        // stays visible but only the ad type label shows.
        ComplianceInfo info = mTTAd.getComplianceInfo();
        if (info != null) {
            RelativeLayout rl_compliance = newView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            TextView ad_code = newView.findViewById(R.id.ad_code);
            TextView ad_perm = newView.findViewById(R.id.ad_perm);
            TextView ad_privacy =  newView.findViewById(R.id.ad_privacy);
            TextView ad_company =  newView.findViewById(R.id.ad_company);
            ad_code.setText(info.getAppVersion());
            ad_perm.setText("权限列表");
            ad_privacy.setText("隐私政策");
            ad_company.setText(info.getDeveloperName());
            TextView ad_type =  newView.findViewById(R.id.ad_type);
            ad_type.setText("WADA广告");
            ad_privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The URL is read from the compliance info when the user taps, not when
                        // the row is built.
                        listener.onPrivacyPolicy(info.getPrivacyUrl());
                    }
                }
            });
            ad_perm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCustomPermissionUrl(info.getPermissionUrl());
                    }
                }
            });
        }else{
            RelativeLayout rl_compliance = newView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            newView.findViewById(R.id.ad_code).setVisibility(View.GONE);
            newView.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            newView.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            newView.findViewById(R.id.ad_company).setVisibility(View.GONE);
            TextView ad_type =  newView.findViewById(R.id.ad_type);
            ad_type.setText("WADA广告");
        }
        mTTDescription.setText(mTTAd.getDescription());
        adtitle.setText(mTTAd.getTitle());
        // The button keeps the label from the layout unless the ad supplies non-empty text.
        if (!TextUtils.isEmpty(mTTAd.getButtonText())) {
            TextView tv = newView.findViewById(R.id.adv_video_details_view);
            tv.setText(mTTAd.getButtonText());
        }
        // The ad logo is built in code, not taken from the layout, and is added to the container
        // after newView. That places it above the ad at the bottom-right corner, at 20x10 dp.
        ImageView pangle_ad_logo = new ImageView(weakReference.get());
        RelativeLayout.LayoutParams ad_logo_params = new RelativeLayout.LayoutParams(
                AdViewUtils.dpToPx(weakReference.get(), 20),
                AdViewUtils.dpToPx(weakReference.get(), 10));
        ad_logo_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ad_logo_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adParams.getContainer().addView(pangle_ad_logo, ad_logo_params);
        //设置广告icon素材
        Bitmap bmp = mTTAd.getAdLogo();
        pangle_ad_logo.setImageBitmap(bmp);
        ImageView mTTIcon = newView.findViewById(R.id.icon);
        if (mTTAd.getIcon() != null && mTTAd.getIcon().isValid()) {
            // Loading through the application's RequestManager ties the request to the app's
            // lifecycle rather than the activity's.
            RequestManager gr = Glide.with(((Activity) weakReference.get()).getApplication());
            gr.load(mTTAd.getIcon().getImageUrl()).into(mTTIcon);
        }
        //设置图片
        final ImageView mTTImage = newView.findViewById(R.id.adimg);
        // Only the first image of the list is shown. A missing list, an empty list or an invalid
        // first image reports onError with false, but the rest of the layout is still built and
        // registered.
        if (mTTAd.getImageList() != null && !mTTAd.getImageList().isEmpty()) {
            TTImage image = mTTAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                RequestManager gr = Glide.with(((Activity) weakReference.get()).getApplication());
                gr.asBitmap().load(image.getImageUrl())
                        .apply(glideOptions)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false lets Glide go on with its normal failure
                                // handling for the target.
                                listener.onError(0,"errortype:1","sdkre:0",false);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // The image is only resized while the activity is alive and the
                                // bitmap is usable; every branch returns false, so Glide still
                                // puts the bitmap into the view.
                                if (adParams != null) {
                                    if (weakReference != null && weakReference.get() != null
                                            && !((Activity) weakReference.get()).isFinishing() && resource != null && !resource.isRecycled()) {
                                        ViewGroup.LayoutParams vol_layoutParams = mTTImage.getLayoutParams();
                                        // A landscape bitmap is stretched to fill the view with
                                        // its bounds adjusted; a square or portrait bitmap is
                                        // fitted centered.
                                        if(resource.getHeight()<resource.getWidth()) {
                                            mTTImage.setAdjustViewBounds(true);
                                            mTTImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                        }else{
                                            mTTImage.setAdjustViewBounds(false);
                                            mTTImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        }
                                        // The value of getAdType() is used as the pixel width, and
                                        // the height follows imageRatio. For example, 600 with 0.6
                                        // gives 360.
                                        vol_layoutParams.width = adParams.getAdType();
                                        if(imageRatio ==0){
                                            imageRatio = (float)0.55;
                                        }
                                        vol_layoutParams.height = (int) (adParams.getAdType() * imageRatio);
                                        mTTImage.setLayoutParams(vol_layoutParams);
                                        return false;
                                    }
                                    return false;
                                }
                                return false;
                            }
                        }).into(mTTImage);
            } else {
                listener.onError(0,"errortype:1","sdkre:0",false);
            }
        } else {
            listener.onError(0,"errortype:1","sdkre:0",false);
        }

        // Click views are the inflated layout, the container and, if present, the full ad view
        // tagged "fullView". The image and the container also count as creative views.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(newView);
        clickViews.add(adParams.getContainer());
        if (adParams.getAdView() != null) {
            adParams.getAdView().setTag("fullView");
            clickViews.add(adParams.getAdView());
        }
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(mTTImage);
        creativeViews.add(adParams.getContainer());
        // SDK callbacks: both ordinary and creative clicks map to onAdClicked, and the show
        // callback becomes onAdPresent(null).
        mTTAd.registerViewForInteraction(newView, clickViews
                , creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        //show
                        if (listener != null) {
                            listener.onAdPresent(null);
                        }
                    }
                });
        //下载类广告
        if (mTTAd.getInteractionType() == 4) {
            // The SDK gets the host activity and a download listener from TTSdkUtil for this
            // interaction type.
            mTTAd.setActivityForDownloadApp((Activity) weakReference.get());
            mTTAd.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
        }
    }

    /**
     * Stores the params and listener for the later render, since the load callback calls renderAd,
     * which reads these fields.
     */
    private void requestAd(final ToutiaoParams mBaseParam) {
        adParams = mBaseParam;
        // The listener comes from the base class's iAdBase, while drawView takes it as an
        // argument.
        adListener = (ToutiaoListener) iAdBase;
        // The width from getAdType() drives both the accepted image size and imageWidth.
        imageWidth = mBaseParam.getAdType();
        glideOptions = new RequestOptions();
        glideOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        glideOptions.fitCenter();
        TTAdLoadType tt = TTAdLoadType.PRELOAD;
        // 创建feed广告请求类型参数AdSlot
        AdSlot adSlot;
        // The timeout is passed to setAdloadSeq. Values at or above Integer.MAX_VALUE are clamped
        // to Integer.MAX_VALUE instead of being cast. Otherwise the two builders are the same: one
        // ad, native type 2, preload.
        if (mBaseParam.getTimeout() >= Integer.MAX_VALUE) {
            adSlot = new AdSlot.Builder()
                    .setAdCount(1)
                    .setAdloadSeq(Integer.MAX_VALUE)
                    .setPrimeRit(mBaseParam.getPrimeRit())
                    .setCodeId(mBaseParam.getCodeId())//广告位id
                    .setImageAcceptedSize(mBaseParam.getAdType(), (int) (mBaseParam.getAdType() * 0.8f))
                    .setNativeAdType(2)
                    .setAdLoadType(tt)//用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setAdCount(1)
                    .setAdloadSeq((int) mBaseParam.getTimeout())
                    .setPrimeRit(mBaseParam.getPrimeRit())
                    .setCodeId(mBaseParam.getCodeId())//广告位id
                    .setImageAcceptedSize(mBaseParam.getAdType(), (int) (mBaseParam.getAdType() * 0.8f))
                    .setNativeAdType(2)
                    .setAdLoadType(tt)//用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载
                    .build();
        }

        // Created with the held context on the first request and kept for reuse.
        if (adNative == null) {
            adNative = TTSdkUtil.getAdManager().createAdNative(weakReference.get());
        }
        adNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                // Load-stage failures pass true as the last argument, while render-stage failures
                // elsewhere pass false.
                adListener.onError(errCode, "errortype:1", "sdkre:" + msg, true);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ad) {
                // A null or empty result is reported as an error; otherwise only the first ad is
                // used.
                if (mBaseParam == null || ad == null || ad.size() == 0) {
                    adListener.onError(0, "errortype:1", "sdkre:0", true);
                    return;
                }
                nativeAd = ad.get(0);
                renderAd();
            }
        });
    }

    /**
     * Needs adParams, a live context, adListener and nativeAd already set; it is reached from both
     * drawView and the load callback.
     */
    final void renderAd() {
        // If the params or context are gone, it reports onError and stops before touching any
        // view.
        if (adParams == null || weakReference == null || weakReference.get() == null) {
            adListener.onError(0,"errortype:1","sdkre:0",false);
            return;
        }
        // For source type 3, the container height is set to the params height divided by
        // AdScaleConfig.scaleWide before rendering.
        if(adParams.getSourceType() == 3) {
                ((RelativeLayout.LayoutParams) adParams.getContainer().getLayoutParams()).height = (int)(adParams.getHeight()/ AdScaleConfig.scaleWide);
        }
        adParams.getContainer().setTag("imageLayout");
        // Image modes 2, 3 and 4 choose the layout by source type: 1 uses the feed image layout, 2
        // the general layout and 3 the comp image layout. Mode 16 uses the comp layout. Other
        // combinations render nothing.
        if (nativeAd.getImageMode() == 3 || nativeAd.getImageMode() == 2 || nativeAd.getImageMode() == 4) {
            if (adParams.getSourceType() == 1) {
                renderImageLayout(nativeAd, adListener, 1);
            } else if (adParams.getSourceType() == 2) {
                renderGeneralLayout(nativeAd, adListener);
            } else if (adParams.getSourceType() == 3) {
                renderImageLayout(nativeAd, adListener, 3);
            }
        } else if (nativeAd.getImageMode() == 16) {
            renderCompLayout(nativeAd, adListener);
        }
        // onAdLoaded fires on every path past the guard, including when nothing was rendered. It
        // fires before the Glide image arrives, so an image failure can call onError after the ad
        // has been reported as loaded.
        adListener.onAdLoaded("");
    }

    /**
     * 绘制组合布局广告
     */
    private void renderCompLayout(TTNativeAd mTTAd, final ToutiaoListener listener) {
        // Inflated straight into the container with the container's default layout params, with no
        // sizing pass.
        View newView = LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_comp_general_layout_new, null);
        adParams.getRootView().setVisibility(View.VISIBLE);
        adParams.getContainer().removeAllViews();
        adParams.getContainer().addView(newView);
        adParams.getContainer().postInvalidate();
        final ImageView mTTImage = newView.findViewById(R.id.adimg);
        ImageView pangle_ad_logo = newView.findViewById(R.id.adlogo_image);
        LinearLayout adv_title_layout = newView.findViewById(R.id.adv_title_layout);
        TextView tv_gg = newView.findViewById(R.id.tv_gg);
        TextView mTTDescription = newView.findViewById(R.id.desc);
        TextView mTTAdTitle = newView.findViewById(R.id.adtitle);

        // This layout puts the ad title in the desc view and the description in the adtitle view,
        // the reverse of the other two layouts.
        mTTDescription.setText(mTTAd.getTitle());
        mTTAdTitle.setText(mTTAd.getDescription());
        if (!TextUtils.isEmpty(mTTAd.getButtonText())) {
            TextView tv = newView.findViewById(R.id.adv_video_details_view);
            tv.setText(mTTAd.getButtonText());
        }
        //设置广告icon素材
        ImageView mTTIcon = newView.findViewById(R.id.icon);

        // The logo view is only made visible when the ad has a logo bitmap; otherwise it keeps the
        // layout's visibility.
        if (mTTAd.getAdLogo() != null) {
            pangle_ad_logo.setVisibility(View.VISIBLE);
            pangle_ad_logo.setImageBitmap(mTTAd.getAdLogo());
        }
        if (mTTAd.getIcon() != null && mTTAd.getIcon().isValid()) {
            RequestManager gr = Glide.with(((Activity) weakReference.get()).getApplication());
            gr.load(mTTAd.getIcon().getImageUrl()).into(mTTIcon);
        }
        ComplianceInfo info = mTTAd.getComplianceInfo();
        if (info != null) {
            RelativeLayout rl_compliance = newView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            TextView ad_code = newView.findViewById(R.id.ad_code);
            TextView ad_perm = newView.findViewById(R.id.ad_perm);
            TextView ad_privacy =  newView.findViewById(R.id.ad_privacy);
            TextView ad_company =  newView.findViewById(R.id.ad_company);
            ad_code.setText(info.getAppVersion());
            ad_perm.setText("权限列表");
            ad_privacy.setText("隐私政策");
            ad_company.setText(info.getDeveloperName());
            TextView ad_type =  newView.findViewById(R.id.ad_type);
            ad_type.setText("WADA广告");
            ad_privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPrivacyPolicy(info.getPrivacyUrl());
                    }
                }
            });
            ad_perm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCustomPermissionUrl(info.getPermissionUrl());
                    }
                }
            });
        }else{
            RelativeLayout rl_compliance = newView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            newView.findViewById(R.id.ad_code).setVisibility(View.GONE);
            newView.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            newView.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            newView.findViewById(R.id.ad_company).setVisibility(View.GONE);
            TextView ad_type =  newView.findViewById(R.id.ad_type);
            ad_type.setText("WADA广告");
        }
        if (mTTAd.getAdLogo() != null) {
            pangle_ad_logo.setVisibility(View.VISIBLE);
            pangle_ad_logo.setImageBitmap(mTTAd.getAdLogo());
        }
        // Only the first image is used; a missing or invalid image reports onError with false.
        if (mTTAd.getImageList() != null && !mTTAd.getImageList().isEmpty()) {
            TTImage image = mTTAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                RequestManager gr = Glide.with(((Activity) weakReference.get()).getApplication());
                gr.asBitmap().load(image.getImageUrl())
                        .apply(glideOptions)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                listener.onError(0,"errortype:1","sdkre:0",false);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Sizing happens only when the bitmap arrives: the width is
                                // imageWidth, which only requestAd sets, and the height is the
                                // params height. Returning false lets Glide set the bitmap.
                                if (weakReference.get() != null
                                        && !((Activity) weakReference.get()).isFinishing() && resource != null && !resource.isRecycled()) {
                                    ViewGroup.LayoutParams vol_layoutParams = mTTImage.getLayoutParams();
                                    vol_layoutParams.width = imageWidth;
                                    vol_layoutParams.height = adParams.getHeight();
                                    mTTImage.setLayoutParams(vol_layoutParams);
                                    return false;
                                }
                                return false;
                            }
                        }).into(mTTImage);
            } else {
                listener.onError(0,"errortype:1","sdkre:0",false);
            }
        } else {
            listener.onError(0,"errortype:1","sdkre:0",false);
        }

        // Click views here are only the inflated layout and the optional full ad view (untagged);
        // the container is not registered as it is in the other layouts.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(newView);
        if (adParams.getAdView() != null) {
            clickViews.add(adParams.getAdView());
        }
        // The image is the only creative view here.
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(mTTImage);
        // SDK callbacks: both ordinary and creative clicks map to onAdClicked, and the show
        // callback becomes onAdPresent(null).
        mTTAd.registerViewForInteraction(newView, clickViews
                , creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        //show
                        if (listener != null) {
                            listener.onAdPresent(null);
                        }
                    }
                });
        // The close button only notifies the listener.
        ImageView mTTClose = newView.findViewById(R.id.adv_close_view);
        mTTClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        //下载类广告
        if (mTTAd.getInteractionType() == 4) {
            // The SDK gets the host activity and a download listener from TTSdkUtil for this
            // interaction type.
            mTTAd.setActivityForDownloadApp((Activity) weakReference.get());
            mTTAd.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
        }
    }

    /**
     * 渲染大图广告
     */
    private void renderImageLayout(TTNativeAd mTTAd, final ToutiaoListener listener, final int sourceType) {
        View newView;
        // Source type 3 uses the comp image layout and every other type uses the feed view; only
        // renderAd calls this method, with 1 or 3.
        if (sourceType ==3) {
            newView = LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_comp_image_general_layout_new, null);
        } else {
            newView = LayoutInflater.from(weakReference.get()).inflate(R.layout.adv_tt_feed_view_new, null);
        }
        // Clears the container so only this layout remains.
        adParams.getRootView().setVisibility(View.VISIBLE);
        adParams.getContainer().removeAllViews();
        adParams.getContainer().addView(newView);
        adParams.getContainer().postInvalidate();
        ImageView mTTClose = newView.findViewById(R.id.adv_close_view);
        mTTClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });

        TextView mTTDescription = newView.findViewById(R.id.desc);
        TextView mTTAdTitle = newView.findViewById(R.id.adtitle);
        // Same compliance handling as the other layouts: it fills in the links when info exists
        // and otherwise shows only the ad type label.
        ComplianceInfo info = mTTAd.getComplianceInfo();
        if (info != null) {
            RelativeLayout rl_compliance = newView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            TextView ad_code = newView.findViewById(R.id.ad_code);
            TextView ad_perm = newView.findViewById(R.id.ad_perm);
            TextView ad_privacy =  newView.findViewById(R.id.ad_privacy);
            TextView ad_company =  newView.findViewById(R.id.ad_company);
            ad_code.setText(info.getAppVersion());
            ad_perm.setText("权限列表");
            ad_privacy.setText("隐私政策");
            ad_company.setText(info.getDeveloperName());
            TextView ad_type =  newView.findViewById(R.id.ad_type);
            ad_type.setText("WADA广告");
            ad_privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPrivacyPolicy(info.getPrivacyUrl());
                    }
                }
            });
            ad_perm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCustomPermissionUrl(info.getPermissionUrl());
                    }
                }
            });
        }else{
            RelativeLayout rl_compliance = newView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            newView.findViewById(R.id.ad_code).setVisibility(View.GONE);
            newView.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            newView.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            newView.findViewById(R.id.ad_company).setVisibility(View.GONE);
            TextView ad_type =  newView.findViewById(R.id.ad_type);
            ad_type.setText("WADA广告");
        }
        // Unlike renderCompLayout, the title and description go into their matching views here.
        mTTDescription.setText(mTTAd.getDescription());
        mTTAdTitle.setText(mTTAd.getTitle());
        if (!TextUtils.isEmpty(mTTAd.getButtonText())) {
            TextView tv = newView.findViewById(R.id.adv_video_details_view);
            tv.setText(mTTAd.getButtonText());
        }
        ImageView pangle_ad_logo = newView.findViewById(R.id.adlogo_image);
        if (mTTAd.getAdLogo() != null) {
            pangle_ad_logo.setVisibility(View.VISIBLE);
            pangle_ad_logo.setImageBitmap(mTTAd.getAdLogo());
        }
        // The label gets a 5 dp right and bottom margin through its existing RelativeLayout
        // params, which assumes a RelativeLayout parent in both layouts.
        TextView tv_gg = newView.findViewById(R.id.tv_gg);
        RelativeLayout.LayoutParams gg_params = (RelativeLayout.LayoutParams) tv_gg.getLayoutParams();
        gg_params.setMargins(0, 0, DensityUtils.dipToPx(weakReference.get(), 5.0F), DensityUtils.dipToPx(weakReference.get(), 5.0F));
        //设置广告icon素材
        final ImageView mTTIcon = newView.findViewById(R.id.icon);
        // The icon loads through the application's RequestManager only when the ad has a valid
        // icon.
        if (mTTAd.getIcon() != null && mTTAd.getIcon().isValid()) {
            RequestManager gr = Glide.with(((Activity) weakReference.get()).getApplication());
            gr.load(mTTAd.getIcon().getImageUrl()).into(mTTIcon);
        }
        final ImageView mTTImage = newView.findViewById(R.id.adimg);
        // Only the first image is used; a missing or invalid image reports onError with false.
        if (mTTAd.getImageList() != null && !mTTAd.getImageList().isEmpty()) {
            TTImage image = mTTAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                RequestManager gr = Glide.with(((Activity) weakReference.get()).getApplication());
                gr.asBitmap().load(image.getImageUrl())
                        .apply(glideOptions)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                listener.onError(0,"errortype:1","sdkre:0",false);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (adParams != null) {
                                    // Only the position ids "GG-31" and "GG-120" change the scale
                                    // type and add a 5 dp bottom padding when the bitmap arrives;
                                    // other ids keep the layout's settings. Every branch returns
                                    // false, so Glide still sets the bitmap.
                                    if(adParams.getPosId().equals("GG-31") || adParams.getPosId().equals("GG-120")){
                                        if (weakReference != null && weakReference.get() != null
                                                && !((Activity) weakReference.get()).isFinishing() && resource != null && !resource.isRecycled()) {
                                            ViewGroup.LayoutParams vol_layoutParams = mTTImage.getLayoutParams();
                                            // A landscape bitmap is stretched with its bounds
                                            // adjusted; a square or portrait bitmap is fitted
                                            // centered.
                                            if(resource.getHeight()<resource.getWidth()) {
                                                mTTImage.setAdjustViewBounds(true);
                                                mTTImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                            }else{
                                                mTTImage.setAdjustViewBounds(false);
                                                mTTImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                            }
                                            mTTImage.setPadding(0, 0, 0, DensityUtils.dipToPx(weakReference.get(), 5.0F));
                                        }
                                    }
                                    return false;
                                }
                                return false;
                            }
                        }).into(mTTImage);
                // The size is set right away, before the bitmap arrives. The width is the
                // getAdType() value and the height is that width times AdScaleConfig.scaleNarrow
                // for source type 3, or times 0.6 otherwise; for example, 600 gives 360.
                ViewGroup.LayoutParams vol_layoutParams = mTTImage.getLayoutParams();
                vol_layoutParams.width = adParams.getAdType();
                if (sourceType == 3) {
                    vol_layoutParams.height = (int) (adParams.getAdType() * AdScaleConfig.scaleNarrow);
                } else {
                    vol_layoutParams.height = (int) (adParams.getAdType() * 0.6);
                }
                mTTImage.setLayoutParams(vol_layoutParams);

            } else {
                listener.onError(0,"errortype:1","sdkre:0",false);
            }
        } else {
            listener.onError(0,"errortype:1","sdkre:0",false);
        }

        // Click views are the inflated layout, the container and the optional full ad view tagged
        // "fullView"; the image and the container are the creative views.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(newView);
        clickViews.add(adParams.getContainer());
        if (adParams.getAdView() != null) {
            adParams.getAdView().setTag("fullView");
            clickViews.add(adParams.getAdView());
        }
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(mTTImage);
        creativeViews.add(adParams.getContainer());
        // SDK callbacks: both ordinary and creative clicks map to onAdClicked, and the show
        // callback becomes onAdPresent(null).
        mTTAd.registerViewForInteraction(newView, clickViews
                , creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        //show
                        if (listener != null) {
                            listener.onAdPresent(null);
                        }
                    }
                });
        //下载类广告
        if (mTTAd.getInteractionType() == 4) {
            // The SDK gets the host activity and a download listener from TTSdkUtil for this
            // interaction type.
            mTTAd.setActivityForDownloadApp((Activity) weakReference.get());
            mTTAd.setDownloadListener(TTSdkUtil.createDownloadListener((Activity) weakReference.get()));
        }
    }

}
