/*
 * Requests one CPU content ad through NativeCPUManager and draws it into the slot container of an
 * AdSlotConfig, using one of six layouts. loadAD leads to requestAd, which resets the manager,
 * sets videoHeight and heightRatio, and registers a CpuAdListener that hands the first returned
 * item to onAdLoaded. drawView stores the listener and slot config, then renderAd picks a binder
 * from the material type and the slot mode. Each binder clears the container, inflates and fills
 * its layout, reports onRenderSuccess and calls registerInteraction so SDK click and exposure
 * events reach adListener. Drawing before any request leaves videoHeight at 0.
 */
package com.cysanor.bd.nativedraw;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CpuVideoStatusListener;
import com.baidu.mobads.sdk.api.CpuVideoView;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.ICpuNativeStatusListener;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.bdsdk.R;
import com.cysanor.ad.adbase.imp.AdBaseImpl;
import com.cysanor.ad.util.AdDisplayConfig;
import com.cysanor.ad.util.AdViewUtils;
import com.cysanor.ad.util.RoundOutlineProvider;

import ad.sdk.fade.AdBase;
import app.ad.model.AdConfig;
import ad.loader.cysanor.AdSlotConfig;
import ad.loader.cysanor.ExpressAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses weakReference, iAdBase and mBaseParam from AdBase. Every inflation, Glide call, dp
 * conversion and string lookup here goes through weakReference.get(), including those inside click
 * listeners. The referenced context must therefore still be available whenever a binder runs or a
 * compliance link is tapped.
 */
public class CpuAdRenderer extends AdBase {
    /**
     * Page number passed to NativeCPUManager.loadAd. requestAd sends the current value and then
     * increments it, so the first request asks for page 1, the second for page 2, and so on for
     * the life of this renderer.
     */
    private int requestCount = 1;
    /**
     * Manager for the current request. requestAd replaces it with a new instance on every call,
     * and onCleared only drops the reference.
     */
    private NativeCPUManager cpuManager;
    /**
     * Video view of the most recently bound video layout. bindVideoCard and bindGeneralVideo
     * create it in code, bindContentVideo takes it from the inflated layout, and the three image
     * binders leave it untouched.
     */
    private CpuVideoView videoView;
    /**
     * Receives load, failure, render, click, exposure, close and web-page events. requestAd
     * assigns it from iAdBase and drawView from its listener argument, so the later of the two
     * calls wins.
     */
    ExpressAdListener adListener;
    /**
     * Slot configuration that every binder reads for the container, root view, ad width, mode,
     * summary text, colours and the hide-action flag. It is set in both requestAd and drawView.
     */
    AdSlotConfig adParam;
    /**
     * Video area height in pixels, computed in requestAd as adWidth × 0.5625 minus 17 dp. For
     * adWidth 1080 that is (int)607.5 = 607, minus dpToPx(17). It stays 0 until requestAd runs.
     * adjustImageSize also compares it with the bitmap width.
     */
    private int videoHeight;
    /**
     * requestAd sets it to 0.6, and adjustImageSize substitutes 0.55 only while it is still 0.
     * With adWidth 1000 and 0.6, a non-BIG main image gets a height of (int)(1000 × 0.6) = 600
     * pixels.
     */
    float heightRatio;//高宽比


    /**
     * 信息流视频卡片样式
     */
    private void bindVideoCard(IBasicCPUData iBasicCPUData, final ExpressAdListener mSPKDrawCallbackImp) {
        // Inflating with a null parent means the XML root's own layout params are not applied. The
        // binder supplies explicit MATCH_PARENT params when it adds the card to the container
        // further down.
        final ViewGroup view = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_comp_video_general_layout_new, null);

        ImageView mIconImageView = (ImageView) view.findViewById(R.id.icon);

        TextView mTitle = (TextView) view.findViewById(R.id.adtitle);
        ImageView closeLabel = (ImageView) view.findViewById(R.id.adv_close_view);
        ImageView adlogo = (ImageView) view.findViewById(R.id.adlogo_image);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        // This logo view is built in code rather than taken from the layout. It is added straight
        // into the ad container as a sibling of the card, not inside it.
        final ImageView baiduLogoView = new ImageView(weakReference.get());
        // A 20 × 10 dp box pinned to the container's bottom-right corner. These RelativeLayout
        // rules only take effect when the container itself lays out its children as a
        // RelativeLayout.
        RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(AdViewUtils.dpToPx(weakReference.get(), 20), AdViewUtils.dpToPx(weakReference.get(), 10));
        pp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        final TextView mInfo = (TextView) view.findViewById(R.id.adv_video_details_view);

        // Glide is bound to the application context, so these loads follow the application's
        // lifecycle rather than that of the screen showing the ad.
        Glide.with(weakReference.get().getApplicationContext()).load(iBasicCPUData.getIconUrl()).into(mIconImageView);
        Glide.with(weakReference.get().getApplicationContext()).load(iBasicCPUData.getBaiduLogoUrl()).into(baiduLogoView);

        FrameLayout ad_video_play_layout = (FrameLayout) view.findViewById(R.id.ad_video_play_layout);

        LinearLayout adv_title_layout = (LinearLayout) view.findViewById(R.id.adv_title_layout);

        // The compliance details are filled only when the ad carries a privacy URL. This covers
        // app version, publisher, the fixed permission and privacy labels, and listeners that open
        // both pages through openWebPage.
        if (!TextUtils.isEmpty(iBasicCPUData.getAppPrivacyUrl())) {
            RelativeLayout rl_compliance = view.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);


            TextView ad_code = view.findViewById(R.id.ad_code);
            TextView ad_perm = view.findViewById(R.id.ad_perm);
            TextView ad_privacy = view.findViewById(R.id.ad_privacy);
            TextView ad_company = view.findViewById(R.id.ad_company);

            ad_code.setText(iBasicCPUData.getAppVersion());
            ad_perm.setText("权限列表");
            ad_privacy.setText("隐私政策");
            ad_company.setText(iBasicCPUData.getAppPublisher());
            TextView ad_type = view.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");
            ad_privacy.setOnClickListener(new CpuPrivacyUrlClickListener(mSPKDrawCallbackImp, iBasicCPUData));
            ad_perm.setOnClickListener(new CpuPermissionUrlClickListener(mSPKDrawCallbackImp, iBasicCPUData));
        } else {
            RelativeLayout rl_compliance = view.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            view.findViewById(R.id.ad_code).setVisibility(View.GONE);
            view.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            view.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            view.findViewById(R.id.ad_company).setVisibility(View.GONE);
            TextView ad_type = view.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");

        }

        // Only download ads relabel the action text. Other ads keep whatever text the layout
        // defines for adv_video_details_view.
        if (iBasicCPUData.isNeedDownloadApp()) {
            mInfo.setText("立即下载");
        }


        // Title and description each fall back to the other when empty. With title "" and
        // description "Great deal", both views show "Great deal"; when both are empty, both stay
        // blank.
        mTitle.setText(TextUtils.isEmpty(iBasicCPUData.getTitle()) ? iBasicCPUData.getDesc() : iBasicCPUData.getTitle());
        desc.setText(TextUtils.isEmpty(iBasicCPUData.getDesc()) ? iBasicCPUData.getTitle() : iBasicCPUData.getDesc());

        // Clearing the container first keeps one ad per slot. The previous ad's views, including
        // any earlier video view, are detached before the new ones are added.
        adParam.getAdRootView().setVisibility(View.VISIBLE);
        adParam.getAdContainer().removeAllViews();

        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // adlogo is made visible and loaded only when a logo URL exists. Otherwise it keeps the
        // visibility given in the layout.
        if (!TextUtils.isEmpty(iBasicCPUData.getBaiduLogoUrl())) {
            adlogo.setVisibility(View.VISIBLE);
            Glide.with(weakReference.get().getApplicationContext()).load(iBasicCPUData.getBaiduLogoUrl()).into(adlogo);
        }

        // The card is added before the logo view, so the logo, as the later child, is drawn above
        // the card in the bottom-right corner.
        adParam.getAdContainer().addView(view, descParams);
        adParam.getAdContainer().addView(baiduLogoView, pp);
        adParam.getAdContainer().postInvalidate();

        // setVideoConfig receives the ad data before the status listener is attached. Every
        // callback of this anonymous listener is empty, so playback events never reach adListener.
        videoView = new CpuVideoView(weakReference.get());
        videoView.setVideoConfig(iBasicCPUData);
        videoView.setCpuVideoStatusListener(new CpuVideoStatusListener() {
            @Override
            public void onFullscreenBtnClicked() {

            }

            @Override
            public void onPlayLoading() {

            }

            @Override
            public void onPlayStart() {

            }

            @Override
            public void onPlayPause() {

            }

            @Override
            public void onPlayResume() {

            }

            @Override
            public void onPlayStop() {

            }

            @Override
            public void onPlayCompletion() {

            }

            @Override
            public void onPlayError(String reason) {

            }
        });
        int padding = 16;
        // 16 dp is converted to pixels and handed to RoundOutlineProvider. setClipToOutline(true)
        // then clips the video to that outline; without it the provider would not change what is
        // drawn.
        RoundOutlineProvider provider = new RoundOutlineProvider(AdViewUtils.dpToPx(weakReference.get(), padding), 1);
        videoView.setOutlineProvider(provider);
        videoView.setClipToOutline(true);

        // Video height is the slot width times AdDisplayConfig.scaleNarrow, truncated to int. It
        // does not use videoHeight, which the other two video binders use.
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (adParam.getAdWidth() * AdDisplayConfig.scaleNarrow));
        videoView.setLayoutParams(videoParams);
        ad_video_play_layout.setVisibility(View.VISIBLE);
        ad_video_play_layout.addView(videoView, videoParams);
        // Render success is reported as soon as the views are attached. This happens before the
        // video has loaded anything and before interaction is registered.
        mSPKDrawCallbackImp.onRenderSuccess(iBasicCPUData, view);

        // The container, not the inflated card, is passed as the registered view.
        // registerInteraction also searches it for adv_details_layout to build the creative list.
        registerInteraction(iBasicCPUData, adParam.getAdContainer());

        // The close icon reports onAdClosed through CpuAdCloseTapListener. This binder does not
        // remove any views itself.
        closeLabel.setOnClickListener(new CpuAdCloseTapListener(mSPKDrawCallbackImp));


    }

    /**
     * 插屏
     */
    private void bindInsertAd(IBasicCPUData iBasicCPUData, final ExpressAdListener mSPKDrawCallbackImp) {
        // Interstitial style, used for non-video material in mode 1. The layout is added with the
        // container's default params, unlike the feed binders, which pass explicit MATCH_PARENT
        // params.
        final RelativeLayout comBeanView = (RelativeLayout) LayoutInflater.from(weakReference.get()).inflate(R.layout.adv_baidu_insert_new,
                null);

        // Here the layout is attached before any of its views are filled. Every later change is
        // made on views already in the container.
        adParam.getAdRootView().setVisibility(View.VISIBLE);
        adParam.getAdContainer().removeAllViews();
        adParam.getAdContainer().addView(comBeanView);
        adParam.getAdContainer().postInvalidate();


        // The action button is hidden when the slot asks for it, and also in the BIG branch below.
        // A later isNeedDownloadApp relabel still sets its text, but the button stays hidden.
        if (adParam.isActionButtonHidden()) {
            comBeanView.findViewById(R.id.adv_video_details_view).setVisibility(View.GONE);
        }
        // promotion_text is hidden for every ad in this style.
        comBeanView.findViewById(R.id.promotion_text).setVisibility(View.GONE);

        ImageView bauiduLogo = (ImageView) comBeanView.findViewById(R.id.adlogo_image);//baidu标兵
        ImageView adMainImageView = (ImageView) comBeanView.findViewById(R.id.adimg);//图片
        ImageView adCloseView = (ImageView) comBeanView.findViewById(R.id.adv_close_view);//关闭按钮
        ImageView adGGView = (ImageView) comBeanView.findViewById(R.id.tv_gg);//广告公司标识
        LinearLayout adv_title_layout = (LinearLayout) comBeanView.findViewById(R.id.adv_title_layout);


        // Same compliance rule as the video card. Here both links open with openWebPage, through
        // CpuPrivacyUrlTapListener and CpuPermissionUrlPressListener.
        if (!TextUtils.isEmpty(iBasicCPUData.getAppPrivacyUrl())) {
            RelativeLayout rl_compliance = comBeanView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);

            TextView mInfo = comBeanView.findViewById(R.id.ad_code);
            TextView ad_perm = comBeanView.findViewById(R.id.ad_perm);
            TextView ad_privacy = comBeanView.findViewById(R.id.ad_privacy);
            TextView ad_company = comBeanView.findViewById(R.id.ad_company);
            TextView ad_type = comBeanView.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");
            mInfo.setText(iBasicCPUData.getAppVersion());
            ad_perm.setText("权限列表");
            ad_privacy.setText("隐私政策");
            ad_company.setText(iBasicCPUData.getAppPublisher());
            ad_privacy.setOnClickListener(new CpuPrivacyUrlTapListener(mSPKDrawCallbackImp, iBasicCPUData));
            ad_perm.setOnClickListener(new CpuPermissionUrlPressListener(mSPKDrawCallbackImp, iBasicCPUData));

        } else {
            RelativeLayout rl_compliance = comBeanView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            comBeanView.findViewById(R.id.ad_code).setVisibility(View.GONE);
            comBeanView.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            comBeanView.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            comBeanView.findViewById(R.id.ad_company).setVisibility(View.GONE);
            TextView ad_type = comBeanView.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");

        }


        // Summary text containing "BIG" switches to the large-image style. The title block spans
        // the full width with no padding, the main image loses its margins, and the action button
        // is removed. The cast requires adimg's params to be RelativeLayout.LayoutParams.
        if (adParam.getSummary().contains("BIG")) {
            RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adv_title_layout.setPadding(0, 0, 0, 0);
            adv_title_layout.setLayoutParams(titleLayout);
            RelativeLayout.LayoutParams adimgParams = (RelativeLayout.LayoutParams) adMainImageView.getLayoutParams();
            adimgParams.setMargins(0, 0, 0, 0);
            comBeanView.findViewById(R.id.adv_video_details_view).setVisibility(View.GONE);
        }


        // The download label is applied after the BIG branch has run, so it changes the text even
        // when that branch has set the button to GONE.
        if (iBasicCPUData.isNeedDownloadApp()) {
            TextView tvDown = ((TextView) comBeanView.findViewById(R.id.adv_video_details_view));
            tvDown.setText("立即下载");
        }

        if (!TextUtils.isEmpty(iBasicCPUData.getBaiduLogoUrl())) {
            bauiduLogo.setVisibility(View.GONE);
            Glide.with(weakReference.get().getApplicationContext()).load(iBasicCPUData.getBaiduLogoUrl()).into(bauiduLogo);
        }
        TextView desc = ((TextView) comBeanView.findViewById(R.id.desc));
        TextView title = ((TextView) comBeanView.findViewById(R.id.adtitle));
        // Title and description colours come from the slot config. Only this binder applies them.
        title.setTextColor(adParam.getTitleColor());
        desc.setTextColor(adParam.getDescColor());

        // In BIG mode the description is hidden. Otherwise it shows the description, or the title
        // when the description is empty.
        if (!adParam.getSummary().contains("BIG")) {
            desc.setText(TextUtils.isEmpty(iBasicCPUData.getDesc()) ? iBasicCPUData.getTitle() : iBasicCPUData.getDesc());
        } else {

            desc.setVisibility(View.GONE);
        }

        // The title shows only when it is non-empty and the style is not BIG. It has no fallback
        // to the description; an empty title hides the view.
        if (!TextUtils.isEmpty(iBasicCPUData.getTitle()) && !adParam.getSummary().contains("BIG")) {
            title.setText(iBasicCPUData.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }
        ImageView adIcon = ((ImageView) comBeanView.findViewById(R.id.icon));


        // In normal mode the icon view gets the icon URL. In BIG mode, or with no icon URL, it
        // gets the first image URL instead, and it stays empty when there are no image URLs.
        if (!TextUtils.isEmpty(iBasicCPUData.getIconUrl()) && !adParam.getSummary().contains("BIG")) {
            Glide.with(weakReference.get().getApplicationContext()).load(iBasicCPUData.getIconUrl()).into(adIcon);
        } else {
            if (iBasicCPUData.getImageUrls() != null && iBasicCPUData.getImageUrls().size() > 0) {
                Glide.with(weakReference.get().getApplicationContext()).load(iBasicCPUData.getImageUrls().get(0)).into(adIcon);
            }
        }

        // Success is reported before the main image has loaded. onRenderFail from the image
        // listener below can therefore follow an earlier onRenderSuccess for the same view.
        mSPKDrawCallbackImp.onRenderSuccess(iBasicCPUData, comBeanView);
        registerInteraction(iBasicCPUData, adParam.getAdContainer());


        // tv_gg gets the logo URL without the empty check applied to adlogo above.
        Glide.with(weakReference.get().getApplicationContext()).load(iBasicCPUData.getBaiduLogoUrl()).into(adGGView);

        // The first image URL is loaded as a Bitmap so adjustImageSize can read its pixel size.
        // With no image URLs the main image stays empty and no render failure is reported.
        if (iBasicCPUData.getImageUrls() != null && iBasicCPUData.getImageUrls().size() > 0) {
            Glide.with(weakReference.get().getApplicationContext()).asBitmap().
                    load(iBasicCPUData.getImageUrls().get(0))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // A failed main-image load reports onRenderFail with the view that is
                            // already attached. Returning false lets Glide go on with its normal
                            // failure handling for the target.
                            mSPKDrawCallbackImp.onRenderFail(iBasicCPUData,comBeanView);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // adjustImageSize sizes the view and sets the bitmap itself. Returning
                            // false also lets Glide hand the same bitmap to the target.
                            adjustImageSize(adMainImageView, resource);
                            return false;
                        }
                    })

                    .into(adMainImageView);
        }

        // The close icon and adv_details_view both report onAdClosed, through CpuSkipClickListener
        // and CpuCloseTapListener respectively.
        adCloseView.setOnClickListener(new CpuSkipClickListener(mSPKDrawCallbackImp));
        comBeanView.findViewById(R.id.adv_details_view).setOnClickListener(new CpuCloseTapListener(mSPKDrawCallbackImp));

    }

    /**
     * 点击隐私政策
     */
    private class CpuPrivacyUrlClickListener implements View.OnClickListener {
        /**
         * The callback and the ad data are kept so the privacy URL is read from the data object at
         * the moment of the click.
         */
        ExpressAdListener mSPKDrawCallbackImp;
        IBasicCPUData iBasicCPUData;

        public CpuPrivacyUrlClickListener(ExpressAdListener mSPKDrawCallbackImp, IBasicCPUData iBasicCPUData) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
            this.iBasicCPUData = iBasicCPUData;
        }

        /**
         * Builds a Bundle with the privacy title resource under "title" and the ad's privacy URL
         * under "url", then asks the callback to open it with openWebPage. Used by the video
         * card's privacy link.
         */
        @Override
        public void onClick(View v) {


            Bundle data = new Bundle();
            data.putString("title", weakReference.get().getString(R.string.nav_bar_privacy_title));
            data.putString("url", iBasicCPUData.getAppPrivacyUrl());
            mSPKDrawCallbackImp.openWebPage(data);

        }
    }

    /**
     * 点击权限列表
     */
    private class CpuPermissionUrlClickListener implements View.OnClickListener {
        /**
         * The callback and ad data are kept for reading the permission URL at click time.
         */
        ExpressAdListener mSPKDrawCallbackImp;
        IBasicCPUData iBasicCPUData;

        public CpuPermissionUrlClickListener(ExpressAdListener mSPKDrawCallbackImp, IBasicCPUData iBasicCPUData) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
            this.iBasicCPUData = iBasicCPUData;
        }

        /**
         * Same Bundle keys as the privacy listener, but with the ads-standard title resource and
         * the permission URL, opened with openWebPage. Used by the video card's permission link.
         */
        @Override
        public void onClick(View v) {


            Bundle data = new Bundle();
            data.putString("title", weakReference.get().getString(R.string.nav_bar_ads_standard));
            data.putString("url", iBasicCPUData.getAppPermissionUrl());
            mSPKDrawCallbackImp.openWebPage(data);
        }
    }


    /**
     * 信息流图片
     */
    private void bindImageAd(IBasicCPUData iBasicCPUData, final ExpressAdListener mSPKDrawCallbackImp) {
        // Image feed card for non-video material in mode 3. renderAd has already resized the
        // container's height before this runs.
        final View imgView = LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_comp_image_general_layout_new, null);

        // The root is shown and the container cleared before the new card and logo are added, as
        // in the other binders.
        adParam.getAdRootView().setVisibility(View.VISIBLE);
        adParam.getAdContainer().removeAllViews();

        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // Same code-built 20 × 10 dp logo pinned bottom-right as in the video card, added after
        // the card so it draws on top.
        final ImageView baiduLogoView = new ImageView(weakReference.get());
        RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(AdViewUtils.dpToPx(weakReference.get(), 20), AdViewUtils.dpToPx(weakReference.get(), 10));
        pp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adParam.getAdContainer().addView(imgView, descParams);
        adParam.getAdContainer().addView(baiduLogoView, pp);
        adParam.getAdContainer().postInvalidate();


        // Hides the action button when the slot asks for it. The BIG branch below may hide it
        // again.
        if (adParam.isActionButtonHidden()) {
            imgView.findViewById(R.id.adv_video_details_view).setVisibility(View.GONE);
        }
        final TextView mInfo = imgView.findViewById(R.id.adv_video_details_view);
        imgView.findViewById(R.id.promotion_text).setVisibility(View.GONE);

        final ImageView bauiduLogo = (ImageView) imgView.findViewById(R.id.adlogo_image);
        ImageView adImg = (ImageView) imgView.findViewById(R.id.adimg);
        ImageView adCloseView = (ImageView) imgView.findViewById(R.id.adv_close_view);
        LinearLayout adv_title_layout = (LinearLayout) imgView.findViewById(R.id.adv_title_layout);
        // The image's existing params are edited in place to adWidth × (adWidth × scaleNarrow).
        // adjustImageSize later replaces both values once the bitmap has loaded.
        ViewGroup.LayoutParams params = adImg.getLayoutParams();
        params.width = adParam.getAdWidth();
        params.height = (int) (adParam.getAdWidth() * AdDisplayConfig.scaleNarrow);


        final TextView mTopTitle = imgView.findViewById(R.id.tv_top_title);
        final ImageView mBgImage = imgView.findViewById(R.id.iv_layout_bg);
        imgView.getViewTreeObserver();

        // In this card both compliance links open with showWebDialog rather than openWebPage,
        // through CpuPrivacyUrlClickListener2 and CpuPermissionLinkClickListener.
        if (!TextUtils.isEmpty(iBasicCPUData.getAppPrivacyUrl())) {
            RelativeLayout rl_compliance = imgView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);

            TextView adCode = imgView.findViewById(R.id.ad_code);
            TextView ad_perm = imgView.findViewById(R.id.ad_perm);
            TextView ad_privacy = imgView.findViewById(R.id.ad_privacy);
            TextView ad_company = imgView.findViewById(R.id.ad_company);
            TextView ad_type = imgView.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");
            adCode.setText(iBasicCPUData.getAppVersion());
            ad_perm.setText("权限列表");
            ad_privacy.setText("隐私政策");
            ad_company.setText(iBasicCPUData.getAppPublisher());
            ad_privacy.setOnClickListener(new CpuPrivacyUrlClickListener2(mSPKDrawCallbackImp, iBasicCPUData));
            ad_perm.setOnClickListener(new CpuPermissionLinkClickListener(mSPKDrawCallbackImp, iBasicCPUData));

        } else {
            RelativeLayout rl_compliance = imgView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            imgView.findViewById(R.id.ad_code).setVisibility(View.GONE);
            imgView.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            imgView.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            imgView.findViewById(R.id.ad_company).setVisibility(View.GONE);
            TextView ad_type = imgView.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");

        }


        // Same BIG switch as the interstitial: full-width title block without padding, no image
        // margins, and no action button.
        if (adParam.getSummary().contains("BIG")) {

            RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adv_title_layout.setPadding(0, 0, 0, 0);
            adv_title_layout.setLayoutParams(titleLayout);
            RelativeLayout.LayoutParams adimgParams = (RelativeLayout.LayoutParams) adImg.getLayoutParams();
            adimgParams.setMargins(0, 0, 0, 0);
            imgView.findViewById(R.id.adv_video_details_view).setVisibility(View.GONE);

        }

        // Here adlogo is made visible whenever a logo URL exists, then loaded.
        if (!TextUtils.isEmpty(iBasicCPUData.getBaiduLogoUrl())) {
            bauiduLogo.setVisibility(View.VISIBLE);
            Glide.with(weakReference.get().getApplicationContext()).load(iBasicCPUData.getBaiduLogoUrl()).into(bauiduLogo);
        }
        TextView desc = ((TextView) imgView.findViewById(R.id.desc));
        TextView title = ((TextView) imgView.findViewById(R.id.adtitle));

        // The description and title rules match the interstitial: BIG hides both views, and only
        // the description falls back to the title.
        if (!adParam.getSummary().contains("BIG")) {
            desc.setText(TextUtils.isEmpty(iBasicCPUData.getDesc()) ? iBasicCPUData.getTitle() : iBasicCPUData.getDesc());
        } else {
            desc.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(iBasicCPUData.getTitle()) && !adParam.getSummary().contains("BIG")) {
            title.setText(iBasicCPUData.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }
        ImageView adIcon = ((ImageView) imgView.findViewById(R.id.icon));

        // The icon shows the icon URL in normal mode, or otherwise the first image URL; it stays
        // empty if neither applies.
        if (!TextUtils.isEmpty(iBasicCPUData.getIconUrl()) && !adParam.getSummary().contains("BIG")) {
            Glide.with(weakReference.get().getApplicationContext()).load(iBasicCPUData.getIconUrl()).into(adIcon);
        } else {
            if (iBasicCPUData.getImageUrls() != null && iBasicCPUData.getImageUrls().size() > 0) {
                Glide.with(weakReference.get().getApplicationContext()).load(iBasicCPUData.getImageUrls().get(0)).into(adIcon);
            }
        }

        // The download label is set even if the action button was hidden above.
        if (iBasicCPUData.isNeedDownloadApp()) {
            TextView tvDown = ((TextView) imgView.findViewById(R.id.adv_video_details_view));
            tvDown.setText("立即下载");
        }

        // Success is reported before the main image load starts, so a later image failure can
        // still arrive as onRenderFail.
        mSPKDrawCallbackImp.onRenderSuccess(iBasicCPUData, imgView);

        registerInteraction(iBasicCPUData, adParam.getAdContainer());
        // baiduLogoView is loaded only after interaction registration here. The video card loads
        // it right after creating it.
        Glide.with(weakReference.get().getApplicationContext()).load(iBasicCPUData.getBaiduLogoUrl()).into(baiduLogoView);

        // The main image uses the same Bitmap load as the interstitial, and adjustImageSize picks
        // its final size.
        if (iBasicCPUData.getImageUrls() != null && iBasicCPUData.getImageUrls().size() > 0) {
            Glide.with(weakReference.get().getApplicationContext()).asBitmap().load(iBasicCPUData.getImageUrls().get(0)).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // A failed image load reports onRenderFail for imgView. Returning false keeps
                    // Glide's default failure handling.
                    mSPKDrawCallbackImp.onRenderFail(iBasicCPUData, imgView);

                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // Sizing and setting the bitmap happen in adjustImageSize. Returning false
                    // lets Glide also deliver the bitmap to adImg.
                    adjustImageSize(adImg, resource);

                    return false;
                }
            }).into(adImg);
        }

        // The close icon and the action button both report onAdClosed, through
        // CpuFeedbackClickListener and CpuRefreshClickListener.
        adCloseView.setOnClickListener(new CpuFeedbackClickListener(mSPKDrawCallbackImp));
        imgView.findViewById(R.id.adv_video_details_view).setOnClickListener(new CpuRefreshClickListener(mSPKDrawCallbackImp));

    }

    /**
     * 信息流原生样式
     */
    private void bindGeneralAd(IBasicCPUData iBasicCPUData, final ExpressAdListener mSPKDrawCallbackImp) {
        // General image feed card for non-video material in modes other than 1 and 3. It follows
        // the same steps as bindImageAd, plus a one-shot layout listener that sizes the background
        // image.
        final View normalView = LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_general_layout_new, null);

        adParam.getAdRootView().setVisibility(View.VISIBLE);
        adParam.getAdContainer().removeAllViews();
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        final ImageView baiduLogoView = new ImageView(weakReference.get());
        RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(AdViewUtils.dpToPx(weakReference.get(), 20), AdViewUtils.dpToPx(weakReference.get(), 10));
        pp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adParam.getAdContainer().addView(normalView, descParams);
        adParam.getAdContainer().addView(baiduLogoView, pp);
        adParam.getAdContainer().postInvalidate();


        if (adParam.isActionButtonHidden()) {
            normalView.findViewById(R.id.adv_video_details_view).setVisibility(View.GONE);
        }

        final TextView mInfo = normalView.findViewById(R.id.adv_video_details_view);
        normalView.findViewById(R.id.promotion_text).setVisibility(View.GONE);

        final ImageView bauiduLogo = (ImageView) normalView.findViewById(R.id.adlogo_image);
        ImageView adImg = (ImageView) normalView.findViewById(R.id.adimg);
        ImageView adCloseView = (ImageView) normalView.findViewById(R.id.adv_close_view);
        LinearLayout adv_title_layout = (LinearLayout) normalView.findViewById(R.id.adv_title_layout);

        final TextView mTopTitle = normalView.findViewById(R.id.tv_top_title);
        final ImageView mBgImage = normalView.findViewById(R.id.iv_layout_bg);
        // The listener runs after a layout pass, when normalView has a measured height.
        // CpuHeightLayoutListener takes the background image as its last argument.
        ViewTreeObserver vto = normalView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new CpuHeightLayoutListener(normalView, mTopTitle, mInfo, mBgImage));

        // In this card both links open with openWebPage, through CpuPrivacyUrlPressListener and
        // CpuPermissionUrlClickListener2.
        if (!TextUtils.isEmpty(iBasicCPUData.getAppPrivacyUrl())) {
            RelativeLayout rl_compliance = normalView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);

            TextView adCode = normalView.findViewById(R.id.ad_code);
            TextView ad_perm = normalView.findViewById(R.id.ad_perm);
            TextView ad_privacy = normalView.findViewById(R.id.ad_privacy);
            TextView ad_company = normalView.findViewById(R.id.ad_company);
            TextView ad_type = normalView.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");
            adCode.setText(iBasicCPUData.getAppVersion());
            ad_perm.setText("权限列表");
            ad_privacy.setText("隐私政策");
            ad_company.setText(iBasicCPUData.getAppPublisher());
            ad_privacy.setOnClickListener(new CpuPrivacyUrlPressListener(mSPKDrawCallbackImp, iBasicCPUData));
            ad_perm.setOnClickListener(new CpuPermissionUrlClickListener2(mSPKDrawCallbackImp, iBasicCPUData));

        } else {
            RelativeLayout rl_compliance = normalView.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            normalView.findViewById(R.id.ad_code).setVisibility(View.GONE);
            normalView.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            normalView.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            normalView.findViewById(R.id.ad_company).setVisibility(View.GONE);
            TextView ad_type = normalView.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");

        }


        // Same BIG switch as the other image cards: title block full width without padding, image
        // margins cleared, and the action button removed.
        if (adParam.getSummary().contains("BIG")) {

            RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adv_title_layout.setPadding(0, 0, 0, 0);
            adv_title_layout.setLayoutParams(titleLayout);
            RelativeLayout.LayoutParams adimgParams = (RelativeLayout.LayoutParams) adImg.getLayoutParams();
            adimgParams.setMargins(0, 0, 0, 0);
            normalView.findViewById(R.id.adv_video_details_view).setVisibility(View.GONE);

        }

        if (!TextUtils.isEmpty(iBasicCPUData.getBaiduLogoUrl())) {
            bauiduLogo.setVisibility(View.GONE);
            Glide.with(weakReference.get().getApplicationContext()).load(iBasicCPUData.getBaiduLogoUrl()).into(bauiduLogo);
        }
        TextView desc = ((TextView) normalView.findViewById(R.id.desc));
        TextView title = ((TextView) normalView.findViewById(R.id.adtitle));

        // BIG hides the description and the title. Otherwise the description falls back to the
        // title, and an empty title hides its view.
        if (!adParam.getSummary().contains("BIG")) {
            desc.setText(TextUtils.isEmpty(iBasicCPUData.getDesc()) ? iBasicCPUData.getTitle() : iBasicCPUData.getDesc());
        } else {
            desc.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(iBasicCPUData.getTitle()) && !adParam.getSummary().contains("BIG")) {
            title.setText(iBasicCPUData.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }
        ImageView adIcon = ((ImageView) normalView.findViewById(R.id.icon));

        // Icon choice as in the other image cards: the icon URL in normal mode, otherwise the
        // first image URL when one exists.
        if (!TextUtils.isEmpty(iBasicCPUData.getIconUrl()) && !adParam.getSummary().contains("BIG")) {
            Glide.with(weakReference.get().getApplicationContext()).load(iBasicCPUData.getIconUrl()).into(adIcon);
        } else {
            if (iBasicCPUData.getImageUrls() != null && iBasicCPUData.getImageUrls().size() > 0) {
                Glide.with(weakReference.get().getApplicationContext()).load(iBasicCPUData.getImageUrls().get(0)).into(adIcon);
            }
        }

        if (iBasicCPUData.isNeedDownloadApp()) {
            TextView tvDown = ((TextView) normalView.findViewById(R.id.adv_video_details_view));
            tvDown.setText("立即下载");
        }

        // Render success comes before the image load. The image listener's onRenderFail may follow
        // for the same normalView.
        mSPKDrawCallbackImp.onRenderSuccess(iBasicCPUData, normalView);

        registerInteraction(iBasicCPUData, adParam.getAdContainer());
        Glide.with(weakReference.get().getApplicationContext()).load(iBasicCPUData.getBaiduLogoUrl()).into(baiduLogoView);

        // Loaded as a Bitmap so adjustImageSize can size adImg from the slot width and, in BIG
        // mode, from the bitmap's own aspect ratio.
        if (iBasicCPUData.getImageUrls() != null && iBasicCPUData.getImageUrls().size() > 0) {
            Glide.with(weakReference.get().getApplicationContext()).asBitmap().load(iBasicCPUData.getImageUrls().get(0)).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    mSPKDrawCallbackImp.onRenderFail(iBasicCPUData, normalView);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    adjustImageSize(adImg, resource);

                    return false;
                }
            }).into(adImg);
        }

        // The close icon and the action button both report onAdClosed, through
        // CpuCloseClickListener2 and CpuActionClickListener.
        adCloseView.setOnClickListener(new CpuCloseClickListener2(mSPKDrawCallbackImp));
        normalView.findViewById(R.id.adv_video_details_view).setOnClickListener(new CpuActionClickListener(mSPKDrawCallbackImp));

    }

    /**
     * Sizes the main image from the slot width and the loaded bitmap, then sets the bitmap. The
     * Glide listeners of the interstitial, image and general cards call it once their bitmap is
     * ready.
     */
    public void adjustImageSize(ImageView adMainImageView, Bitmap bitmap) {
        // In normal mode the scale type depends on the bitmap width compared with videoHeight.
        // With videoHeight 556, an 800-pixel-wide bitmap gets FIT_XY with adjusted bounds, and a
        // 400-pixel-wide one gets FIT_CENTER.
        if (!adParam.getSummary().contains("BIG")) {
            if (videoHeight < bitmap.getWidth()) {
                adMainImageView.setAdjustViewBounds(true);
                adMainImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                adMainImageView.setAdjustViewBounds(false);
                adMainImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            ViewGroup.LayoutParams params = adMainImageView.getLayoutParams();
            params.width = adParam.getAdWidth();

            // A ratio of 0 means requestAd has not run on this instance. 0.55 is then used and
            // kept for later calls.
            if (heightRatio == 0) {
                heightRatio = 0.55f;
            }
            // Height is the slot width times the ratio, whatever the bitmap's own shape. adWidth
            // 1000 with ratio 0.6 gives 600.
            params.height = (int) (adParam.getAdWidth() * heightRatio);
            adMainImageView.setLayoutParams(params);
            adMainImageView.setImageBitmap(bitmap);

        } else {
            // BIG mode keeps the bitmap's aspect ratio at full slot width. For adWidth 1000 and an
            // 800 × 450 bitmap, 1000 / 800 × 450 = 562.5, truncated to 562.
            ViewGroup.LayoutParams params = adMainImageView.getLayoutParams();
            params.width = adParam.getAdWidth();
            params.height = (int) (adParam.getAdWidth() * 1.0f / bitmap.getWidth() * bitmap.getHeight());
            adMainImageView.setLayoutParams(params);
            adMainImageView.setImageBitmap(bitmap);

        }

    }

    /**
     * Runs the base drawView first, then casts the listener and config to ExpressAdListener and
     * AdSlotConfig; any other type throws ClassCastException. Objects that are not IBasicCPUData
     * are not rendered, but the action view's scale animation is still cancelled.
     */
    @Override
    public void drawView(Object adData, AdBaseImpl baseListener, AdConfig baseParam) {
        super.drawView(adData, baseListener, baseParam);
        adListener = (ExpressAdListener) baseListener;
        adParam = (AdSlotConfig) baseParam;
        if (adData != null && adData instanceof IBasicCPUData) {
            renderAd((IBasicCPUData) adData, adParam);
        }
        // Every draw resets the scale animation on the action button. onExposure starts it again
        // once the SDK reports that the ad was shown.
        if (adParam.getAdContainer() != null) {
            cancelScaleAnimation(adParam.getAdContainer().findViewById(R.id.adv_video_details_view));
        }
    }

    /**
     * Runs the base load step, then requests with the inherited mBaseParam, which must be an
     * AdSlotConfig for the cast to succeed.
     */
    @Override
    protected void loadAD() {
        super.loadAD();

        requestAd((AdSlotConfig) mBaseParam);
    }

    /**
     * Only drops the manager reference. Views, the video view and registered listeners stay as
     * they are.
     */
    @Override
    public void onCleared() {
        if (cpuManager != null) {
            cpuManager = null;
        }
    }

    /**
     * On exposure, looks up the action button inside the exposed view and starts its scale
     * animation. A null view skips the lookup.
     */
    @Override
    public void onExposure(Object unifiedNativeAD, View view) {
        super.onExposure(unifiedNativeAD, view);

        if (view != null) {
            setScaleAnimation(view.findViewById(R.id.adv_video_details_view));
        }
    }

    /**
     * 信息流视频原生
     */
    private void bindGeneralVideo(IBasicCPUData iBasicCPUData, final ExpressAdListener mSPKDrawCallbackImp) {
        // General video feed card for video material in modes other than 1 and 3. It reuses the
        // general image layout, hides adimg and places a video view built in code inside
        // ad_video_play_layout.
        final ViewGroup view = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_general_layout_new, null);

        ImageView mIconImageView = (ImageView) view.findViewById(R.id.icon);
        TextView mTitle = (TextView) view.findViewById(R.id.adtitle);
        ImageView closeLabel = (ImageView) view.findViewById(R.id.adv_close_view);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        final ImageView baiduLogoView = new ImageView(weakReference.get());
        RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(AdViewUtils.dpToPx(weakReference.get(), 20), AdViewUtils.dpToPx(weakReference.get(), 10));
        pp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // mActionBtn and mInfo are the same adv_video_details_view. mInfo is only handed to the
        // layout listener, which resizes the background and nothing else.
        final TextView mActionBtn = (TextView) view.findViewById(R.id.adv_video_details_view);
        final TextView mInfo = (TextView) view.findViewById(R.id.adv_video_details_view);

        final TextView mTopTitle = view.findViewById(R.id.tv_top_title);
        final ImageView mBgImage = view.findViewById(R.id.iv_layout_bg);
        ViewTreeObserver vto = view.getViewTreeObserver();
        // One-shot listener that matches the background image to the laid-out height.
        // TextHeightLayoutListener takes the background image as its second argument, unlike
        // CpuHeightLayoutListener.
        vto.addOnGlobalLayoutListener(new TextHeightLayoutListener(view, mBgImage, mTopTitle, mInfo));


        Glide.with(weakReference.get().getApplicationContext()).load(iBasicCPUData.getIconUrl()).into(mIconImageView);
        Glide.with(weakReference.get().getApplicationContext()).load(iBasicCPUData.getBaiduLogoUrl()).into(baiduLogoView);


        FrameLayout ad_video_play_layout = (FrameLayout) view.findViewById(R.id.ad_video_play_layout);

        LinearLayout adv_title_layout = (LinearLayout) view.findViewById(R.id.adv_title_layout);

        // INVISIBLE hides adimg while it still takes part in measuring and layout, unlike GONE.
        view.findViewById(R.id.adimg).setVisibility(View.INVISIBLE);

        // Privacy opens with showWebDialog through CpuPrivacyWebClickListener, while permissions
        // open with openWebPage through PermissionUrlClickListener.
        if (!TextUtils.isEmpty(iBasicCPUData.getAppPrivacyUrl())) {
            RelativeLayout rl_compliance = view.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);


            TextView ad_code = view.findViewById(R.id.ad_code);
            TextView ad_perm = view.findViewById(R.id.ad_perm);
            TextView ad_privacy = view.findViewById(R.id.ad_privacy);
            TextView ad_company = view.findViewById(R.id.ad_company);

            ad_code.setText(iBasicCPUData.getAppVersion());
            ad_perm.setText("权限列表");
            ad_privacy.setText("隐私政策");
            ad_company.setText(iBasicCPUData.getAppPublisher());
            TextView ad_type = view.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");
            ad_privacy.setOnClickListener(new CpuPrivacyWebClickListener(mSPKDrawCallbackImp, iBasicCPUData));
            ad_perm.setOnClickListener(new PermissionUrlClickListener(mSPKDrawCallbackImp, iBasicCPUData));
        } else {
            RelativeLayout rl_compliance = view.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            view.findViewById(R.id.ad_code).setVisibility(View.GONE);
            view.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            view.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            view.findViewById(R.id.ad_company).setVisibility(View.GONE);
            TextView ad_type = view.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");

        }


        // Download ads relabel the shared action view, the same view passed to the layout listener
        // as mInfo.
        if (iBasicCPUData.isNeedDownloadApp()) {
            mActionBtn.setText("立即下载");
        }
        // Title and description are set as given, without the fallback to each other that the
        // image cards use.
        mTitle.setText(iBasicCPUData.getTitle());
        desc.setText(iBasicCPUData.getDesc());

        adParam.getAdRootView().setVisibility(View.VISIBLE);
        // The container is cleared after the card has been filled but before it is attached, so
        // the old ad disappears in the same step that adds the new one.
        adParam.getAdContainer().removeAllViews();

        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );

        adParam.getAdContainer().addView(view, descParams);
        adParam.getAdContainer().addView(baiduLogoView, pp);
        adParam.getAdContainer().postInvalidate();

        videoView = new CpuVideoView(weakReference.get());
        // CpuVideoStatusCallback adds nothing to the no-op adapter, so playback events are not
        // forwarded.
        videoView.setCpuVideoStatusListener(new CpuVideoStatusCallback());

        int padding = 16;
        RoundOutlineProvider provider = new RoundOutlineProvider(AdViewUtils.dpToPx(weakReference.get(), padding));
        videoView.setOutlineProvider(provider);
        videoView.setClipToOutline(true);
        // The video height is videoHeight from requestAd. If drawView runs before any request, the
        // value is 0 and the video area has no height.
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight);
        videoView.setLayoutParams(videoParams);


        // Rules are added after the views are attached: the title block goes below the video area,
        // the logo aligns to the video's bottom edge and the close icon to its top. pp1 is the
        // same params object passed when the logo was added.
        RelativeLayout.LayoutParams pp0 = (RelativeLayout.LayoutParams) adv_title_layout.getLayoutParams();
        pp0.addRule(RelativeLayout.BELOW, R.id.ad_video_play_layout);
        RelativeLayout.LayoutParams pp1 = (RelativeLayout.LayoutParams) baiduLogoView.getLayoutParams();
        pp1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ad_video_play_layout);
        RelativeLayout.LayoutParams pp2 = (RelativeLayout.LayoutParams) closeLabel.getLayoutParams();
        pp2.addRule(RelativeLayout.ALIGN_TOP, R.id.ad_video_play_layout);


        ad_video_play_layout.setVisibility(View.VISIBLE);
        ad_video_play_layout.addView(videoView, videoParams);
        // Here the ad config is applied after the video view is attached. bindVideoCard applies it
        // before attaching.
        videoView.setVideoConfig(iBasicCPUData);

        // Render success is reported once the video view holds its config, before any playback.
        mSPKDrawCallbackImp.onRenderSuccess(iBasicCPUData, view);
        registerInteraction(iBasicCPUData, adParam.getAdContainer());


        // The close icon reports onAdClosed through CpuCloseClickListener.
        closeLabel.setOnClickListener(new CpuCloseClickListener(mSPKDrawCallbackImp));

    }


    /**
     * 信息流原生视频
     */
    private void bindContentVideo(IBasicCPUData iBasicCPUData, final ExpressAdListener mSPKDrawCallbackImp) {
        // Content video style for video material in mode 1. The video view comes from the inflated
        // layout instead of being built in code.
        ViewGroup view = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.adv_bd_content_video_view, null);

        ImageView mIconImageView = (ImageView) view.findViewById(R.id.icon);
        TextView mTitle = (TextView) view.findViewById(R.id.adtitle);
        // The close control in this layout is a TextView, adv_close, not an ImageView.
        TextView mCloseView = (TextView) view.findViewById(R.id.adv_close);
        RelativeLayout ll_layout = (RelativeLayout) view.findViewById(R.id.ll_layout);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        ImageView adlogo = (ImageView) view.findViewById(R.id.tv_gg);
        final TextView mActionBtn = (TextView) view.findViewById(R.id.adv_video_details_view);

        Glide.with(weakReference.get().getApplicationContext()).load(iBasicCPUData.getIconUrl()).into(mIconImageView);
        // The logo goes into tv_gg inside the layout, so no separate logo view is added to the
        // container here.
        Glide.with(weakReference.get().getApplicationContext()).load(iBasicCPUData.getBaiduLogoUrl()).into(adlogo);


        // In this style both compliance links open with showWebDialog, through
        // CpuPrivacyLinkClickListener and CpuPermissionWebClickListener.
        if (!TextUtils.isEmpty(iBasicCPUData.getAppPrivacyUrl())) {
            RelativeLayout rl_compliance = view.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);

            TextView mInfo = view.findViewById(R.id.ad_code);
            TextView ad_perm = view.findViewById(R.id.ad_perm);
            TextView ad_privacy = view.findViewById(R.id.ad_privacy);
            TextView ad_company = view.findViewById(R.id.ad_company);

            mInfo.setText(iBasicCPUData.getAppVersion());
            ad_perm.setText("权限列表");
            ad_privacy.setText("隐私政策");
            ad_company.setText(iBasicCPUData.getAppPublisher());
            TextView ad_type = view.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");
            ad_privacy.setOnClickListener(new CpuPrivacyLinkClickListener(mSPKDrawCallbackImp, iBasicCPUData));
            ad_perm.setOnClickListener(new CpuPermissionWebClickListener(mSPKDrawCallbackImp, iBasicCPUData));
        } else {
            RelativeLayout rl_compliance = view.findViewById(R.id.rl_compliance);
            rl_compliance.setVisibility(View.VISIBLE);
            view.findViewById(R.id.ad_code).setVisibility(View.GONE);
            view.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            view.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            view.findViewById(R.id.ad_company).setVisibility(View.GONE);
            TextView ad_type = view.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");

        }


        if (iBasicCPUData.isNeedDownloadApp()) {
            mActionBtn.setText("立即下载");
        }
        // Title and description are used as given, with no fallback to each other.
        mTitle.setText(iBasicCPUData.getTitle());
        desc.setText(iBasicCPUData.getDesc());
        adParam.getAdRootView().setVisibility(View.VISIBLE);
        adParam.getAdContainer().removeAllViews();
        // Added with the container's default layout params, as in the interstitial.
        adParam.getAdContainer().addView(view);
        adParam.getAdContainer().postInvalidate();

        // The cast requires the videoview element of this layout to be a CpuVideoView.
        videoView = (CpuVideoView) view.findViewById(R.id.videoview);
        // ll_layout gets new full-width params with a height of videoHeight. New params carry none
        // of the rules or margins set for it in XML.
        ll_layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight));

        // The config is set before the no-op status listener is attached, as in bindVideoCard.
        videoView.setVideoConfig(iBasicCPUData);

        // CpuVideoStatusAdapter ignores every playback callback.
        videoView.setCpuVideoStatusListener(new CpuVideoStatusAdapter());
        mSPKDrawCallbackImp.onRenderSuccess(iBasicCPUData, view);

        registerInteraction(iBasicCPUData, adParam.getAdContainer());
        // Tapping adv_close reports onAdClosed through CpuViewClickListener.
        mCloseView.setOnClickListener(new CpuViewClickListener(mSPKDrawCallbackImp));


    }

    /**
     * The listener comes from the inherited iAdBase and must implement ExpressAdListener. Any
     * earlier manager is dropped before a new one is built.
     */
    private void requestAd(AdSlotConfig mAdSlotConfig) {
        adListener = (ExpressAdListener) iAdBase;
        adParam = (AdSlotConfig) mAdSlotConfig;
        if (cpuManager != null) {
            cpuManager = null;
        }
        // Both derived sizes are recomputed on every request, so a changed slot width takes effect
        // with the next request.
        heightRatio = 0.6f;
        videoHeight = (int) (adParam.getAdWidth() * 0.5625) - AdViewUtils.dpToPx(weakReference.get(), 17);

        // The manager is created with the slot's app id and a CpuAdListener that reports results
        // to adListener.
        cpuManager = new NativeCPUManager(weakReference.get(), mAdSlotConfig.getAppId()
                , new CpuAdListener(mAdSlotConfig));

        // The request carries the custom user id from placementId2, the "locknews" extra set to
        // "0" and download confirm policy 1. The timeout is 5000 ms and the page size is 1,
        // matching onAdLoaded's use of the first item only.
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(mAdSlotConfig.getPlacementId2());
        builder.addExtra("locknews", "0");
        cpuManager.setRequestParameter(builder.build());
        //设置请求超时
        cpuManager.setRequestTimeoutMillis(5000);
        //设置一次返回广告的数量
        cpuManager.setPageSize(1);

        // Post-increment: the page sent is the value before this call, so the first request asks
        // for page 1 of the slot's channel id.
        cpuManager.loadAd(requestCount++, mAdSlotConfig.getChannelId(), true);
    }


    /**
     * Video material with mode 1 goes to bindContentVideo, mode 3 to bindVideoCard, and any other
     * mode to bindGeneralVideo. Other material with mode 1 goes to bindInsertAd, mode 3 to
     * bindImageAd, otherwise bindGeneralAd. Binders receive the stored adListener; the slot
     * argument is only read for its mode.
     */
    void renderAd(IBasicCPUData iBasicCPUData, AdSlotConfig mAdSlotConfig) {
        if (isVideoMaterial(iBasicCPUData)) {
            if (mAdSlotConfig.getMode() == 1) {
                bindContentVideo(iBasicCPUData, adListener);
            } else if (mAdSlotConfig.getMode() == 3) {
                // Mode 3 resizes the container before binding, with height (int)(slotIndex /
                // scaleWide); a slotIndex of 900 with a scaleWide of 1.5 would give 600. The
                // container's params must be RelativeLayout.LayoutParams or the cast throws.
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) adParam.getAdContainer().getLayoutParams();
                rl.height = (int) (adParam.getSlotIndex() / AdDisplayConfig.scaleWide);
                bindVideoCard(iBasicCPUData, adListener);
            } else {
                bindGeneralVideo(iBasicCPUData, adListener);
            }
        } else {
            if (mAdSlotConfig.getMode() == 1) {
                bindInsertAd(iBasicCPUData, adListener);
            } else {
                if (mAdSlotConfig.getMode() == 3) {
                    // Same container resize as the video card, applied before the image card is
                    // bound.
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) adParam.getAdContainer().getLayoutParams();
                    rl.height = (int) (adParam.getSlotIndex() / AdDisplayConfig.scaleWide);
                    bindImageAd(iBasicCPUData, adListener);
                } else {
                    bindGeneralAd(iBasicCPUData, adListener);
                }
            }
        }
    }


    /**
     * 注册点击通用的
     */
    public void registerInteraction(IBasicCPUData canUseData, View contenview) {

        // Click views are the slot's ad view, when a config exists, plus the given view. The
        // creative list holds adv_details_layout only when found; every binder passes the
        // container, so the lookup covers the attached card.
        List<View> converts = new ArrayList<View>();
        if (adParam != null) {
            converts.add(adParam.getAdView());
        }
        converts.add(contenview);
        View details = contenview.findViewById(R.id.adv_details_layout);
        List<View> details_list = new ArrayList<View>();
        if (details != null) {
            details_list.add(details);
        }
        // A fresh status listener is created for each registration. It forwards clicks and
        // exposures to the current adListener.
        canUseData.registerViewForInteraction(contenview, converts, details_list, new CpuNativeStatusListener());
    }

    /**
     * Bridges SDK interaction events to adListener. Only click and exposure are forwarded.
     */
    private class CpuNativeStatusListener implements ICpuNativeStatusListener {

        public CpuNativeStatusListener() {
        }

        @Override
        public void onAdClick() {
            adListener.onAdClicked();
        }

        /**
         * After notifying the listener, the root view is made visible again when the ad is
         * exposed.
         */
        @Override
        public void onADExposed() {
            adListener.onAdExposed();
            adParam.getAdRootView().setVisibility(View.VISIBLE);
        }

        /**
         * Exposure failures, status changes and errors are ignored; adListener hears nothing of
         * them.
         */
        @Override
        public void onADExposureFailed() {

        }

        @Override
        public void onADStatusChanged() {

        }

        @Override
        public void onAdError(String reason) {
            // 可获得错误信息
        }

    }

    /**
     * 加载广告
     */
    private class CpuAdListener implements NativeCPUManager.CPUAdListener {
        AdSlotConfig mAdSlotConfig;

        public CpuAdListener(AdSlotConfig mAdSlotConfig) {
            this.mAdSlotConfig = mAdSlotConfig;
        }

        /**
         * Only the first item is passed on. A null first item fails the instanceof check, and
         * nothing is reported.
         */
        @Override
        public void onAdLoaded(List<IBasicCPUData> adItemList) {
            // 多条广告以列表形式返回
            IBasicCPUData canUseAdResource = adItemList.get(0);
            if (canUseAdResource instanceof IBasicCPUData) {
                adListener.onAdLoaded(canUseAdResource);
            }
        }

        /**
         * Only the message text is forwarded; the numeric error code is not passed on.
         */
        @Override
        public void onAdError(String msg, int errorCode) {
            adListener.onAdFailed(msg);
        }
    }


    /**
     * 关闭
     */
    private class CpuCloseClickListener implements View.OnClickListener {
        /**
         * Close handler of the general video card. Tapping it reports onAdClosed and does not
         * touch the views.
         */
        ExpressAdListener mSPKDrawCallbackImp;

        public CpuCloseClickListener(ExpressAdListener mSPKDrawCallbackImp) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
        }

        @Override
        public void onClick(View view) {
            mSPKDrawCallbackImp.onAdClosed();

        }
    }


    /**
     * No-op video status listener. It is used by bindContentVideo and, through its subclass, by
     * bindGeneralVideo; no playback event is forwarded.
     */
    private class CpuVideoStatusAdapter implements CpuVideoStatusListener {

        public CpuVideoStatusAdapter() {
        }

        @Override
        public void onFullscreenBtnClicked() {

        }

        @Override
        public void onPlayLoading() {

        }

        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayPause() {

        }

        @Override
        public void onPlayResume() {

        }

        @Override
        public void onPlayStop() {

        }

        @Override
        public void onPlayCompletion() {

        }

        @Override
        public void onPlayError(String reason) {

        }
    }


    /**
     * Adds nothing to CpuVideoStatusAdapter. bindGeneralVideo attaches it to the video view it
     * builds in code.
     */
    private class CpuVideoStatusCallback extends CpuVideoStatusAdapter {

        public CpuVideoStatusCallback() {
        }
    }


    /**
     * 布局完成后让背景图与布局同高
     */
    private class CpuHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        View layoutView;
        TextView topTitle;
        TextView actionView;
        ImageView bgImage;

        public CpuHeightLayoutListener(View layoutView, TextView topTitle, TextView actionView, ImageView bgImage) {
            this.layoutView = layoutView;
            this.topTitle = topTitle;
            this.actionView = actionView;
            this.bgImage = bgImage;
        }

        /**
         * Removes itself before resizing, so it runs only on the first layout pass. Setting the
         * background to the whole layout's height triggers another layout, which this listener no
         * longer sees.
         */
        @Override
        public void onGlobalLayout() {
            layoutView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            ViewGroup.LayoutParams params = bgImage.getLayoutParams();
            params.height = layoutView.getHeight();
            bgImage.setLayoutParams(params);
        }
    }


    /**
     * 布局完成后让背景图与布局同高
     */
    private class TextHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        View layoutView;
        ImageView bgImage;
        TextView topTitle;
        TextView actionView;

        /**
         * The constructor takes the background image second, before the two text views. Its
         * onGlobalLayout does the same one-shot resize as CpuHeightLayoutListener.
         */
        public TextHeightLayoutListener(View layoutView, ImageView bgImage, TextView topTitle, TextView actionView) {
            this.layoutView = layoutView;
            this.bgImage = bgImage;
            this.topTitle = topTitle;
            this.actionView = actionView;
        }

        @Override
        public void onGlobalLayout() {
            layoutView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            ViewGroup.LayoutParams params = bgImage.getLayoutParams();
            params.height = layoutView.getHeight();
            bgImage.setLayoutParams(params);
        }
    }


    /**
     * 信息流视频卡片关闭
     */
    private class CpuAdCloseTapListener implements View.OnClickListener {

        /**
         * Close handler of the video card. Tapping it reports onAdClosed.
         */
        ExpressAdListener mSPKDrawCallbackImp;

        public CpuAdCloseTapListener(ExpressAdListener mSPKDrawCallbackImp) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
        }

        @Override
        public void onClick(View view) {
            mSPKDrawCallbackImp.onAdClosed();
        }
    }

    /**
     * 点击隐私政策
     */
    private class CpuPrivacyUrlTapListener implements View.OnClickListener {
        ExpressAdListener mSPKDrawCallbackImp;
        IBasicCPUData iBasicCPUData;

        public CpuPrivacyUrlTapListener(ExpressAdListener mSPKDrawCallbackImp, IBasicCPUData iBasicCPUData) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
            this.iBasicCPUData = iBasicCPUData;
        }

        /**
         * Interstitial privacy link: the privacy title resource and privacy URL, opened with
         * openWebPage.
         */
        @Override
        public void onClick(View view) {

            Bundle data = new Bundle();
            data.putString("title", weakReference.get().getString(R.string.nav_bar_privacy_title));
            data.putString("url", iBasicCPUData.getAppPrivacyUrl());
            mSPKDrawCallbackImp.openWebPage(data);

        }
    }

    /**
     * 点击权限列表
     */
    private class CpuPermissionUrlPressListener implements View.OnClickListener {
        ExpressAdListener mSPKDrawCallbackImp;
        IBasicCPUData iBasicCPUData;

        public CpuPermissionUrlPressListener(ExpressAdListener mSPKDrawCallbackImp, IBasicCPUData iBasicCPUData) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
            this.iBasicCPUData = iBasicCPUData;
        }

        /**
         * Interstitial permission link: the ads-standard title resource and permission URL, opened
         * with openWebPage.
         */
        @Override
        public void onClick(View view) {

            Bundle data = new Bundle();
            data.putString("title", weakReference.get().getString(R.string.nav_bar_ads_standard));
            data.putString("url", iBasicCPUData.getAppPermissionUrl());
            mSPKDrawCallbackImp.openWebPage(data);
        }
    }


    /**
     * 关闭
     */
    private class CpuSkipClickListener implements View.OnClickListener {
        ExpressAdListener mSPKDrawCallbackImp;

        public CpuSkipClickListener(ExpressAdListener mSPKDrawCallbackImp) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
        }

        /**
         * Close icon of the interstitial. Tapping it reports onAdClosed.
         */
        @Override
        public void onClick(View view) {
            mSPKDrawCallbackImp.onAdClosed();

        }
    }

    private class CpuCloseTapListener implements View.OnClickListener {
        ExpressAdListener mSPKDrawCallbackImp;

        public CpuCloseTapListener(ExpressAdListener mSPKDrawCallbackImp) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
        }

        /**
         * Set on the interstitial's adv_details_view. Tapping it also reports onAdClosed.
         */
        @Override
        public void onClick(View view) {
            mSPKDrawCallbackImp.onAdClosed();

        }
    }

    /**
     * 点击权限列表
     */
    private class CpuPermissionUrlClickListener2 implements View.OnClickListener {
        ExpressAdListener mSPKDrawCallbackImp;
        IBasicCPUData iBasicCPUData;

        public CpuPermissionUrlClickListener2(ExpressAdListener mSPKDrawCallbackImp, IBasicCPUData iBasicCPUData) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
            this.iBasicCPUData = iBasicCPUData;
        }

        /**
         * Permission link of the general image card, opened with openWebPage under the
         * ads-standard title.
         */
        @Override
        public void onClick(View view) {

            Bundle data = new Bundle();
            data.putString("title", weakReference.get().getString(R.string.nav_bar_ads_standard));
            data.putString("url", iBasicCPUData.getAppPermissionUrl());
            mSPKDrawCallbackImp.openWebPage(data);
        }
    }

    /**
     * 点击隐私政策
     */
    private class CpuPrivacyUrlPressListener implements View.OnClickListener {
        ExpressAdListener mSPKDrawCallbackImp;
        IBasicCPUData iBasicCPUData;

        public CpuPrivacyUrlPressListener(ExpressAdListener mSPKDrawCallbackImp, IBasicCPUData iBasicCPUData) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
            this.iBasicCPUData = iBasicCPUData;
        }

        /**
         * Privacy link of the general image card, opened with openWebPage under the privacy title.
         */
        @Override
        public void onClick(View view) {
            Bundle data = new Bundle();
            data.putString("title", weakReference.get().getString(R.string.nav_bar_privacy_title));
            data.putString("url", iBasicCPUData.getAppPrivacyUrl());
            mSPKDrawCallbackImp.openWebPage(data);
        }
    }

    /**
     * 详情页
     */
    private class CpuActionClickListener implements View.OnClickListener {
        ExpressAdListener mSPKDrawCallbackImp;

        public CpuActionClickListener(ExpressAdListener mSPKDrawCallbackImp) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
        }

        /**
         * Action button of the general image card. Tapping it reports onAdClosed.
         */
        @Override
        public void onClick(View view) {
            mSPKDrawCallbackImp.onAdClosed();

        }
    }

    /**
     * 点击关闭事件
     */
    private class CpuCloseClickListener2 implements View.OnClickListener {
        ExpressAdListener mSPKDrawCallbackImp;

        public CpuCloseClickListener2(ExpressAdListener mSPKDrawCallbackImp) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
        }

        /**
         * Close icon of the general image card. Tapping it reports onAdClosed.
         */
        @Override
        public void onClick(View view) {
            mSPKDrawCallbackImp.onAdClosed();
        }
    }


    /**
     * 点击反馈列表
     */
    private class CpuFeedbackClickListener implements View.OnClickListener {
        ExpressAdListener mSPKDrawCallbackImp;

        public CpuFeedbackClickListener(ExpressAdListener mSPKDrawCallbackImp) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
        }

        /**
         * Close icon of the image feed card. Tapping it reports onAdClosed.
         */
        @Override
        public void onClick(View view) {
            mSPKDrawCallbackImp.onAdClosed();

        }
    }

    /**
     * 点击刷新列表
     */
    private class CpuRefreshClickListener implements View.OnClickListener {
        ExpressAdListener mSPKDrawCallbackImp;

        public CpuRefreshClickListener(ExpressAdListener mSPKDrawCallbackImp) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
        }

        /**
         * Action button of the image feed card. Tapping it reports onAdClosed.
         */
        @Override
        public void onClick(View view) {
            mSPKDrawCallbackImp.onAdClosed();


        }
    }

    /**
     * 点击隐私政策
     */
    private class CpuPrivacyUrlClickListener2 implements View.OnClickListener {
        ExpressAdListener mSPKDrawCallbackImp;
        IBasicCPUData iBasicCPUData;

        public CpuPrivacyUrlClickListener2(ExpressAdListener mSPKDrawCallbackImp, IBasicCPUData iBasicCPUData) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
            this.iBasicCPUData = iBasicCPUData;
        }

        /**
         * Privacy link of the image feed card. It uses the same Bundle keys as the other privacy
         * listeners but shows the page with showWebDialog.
         */
        @Override
        public void onClick(View v) {
            Bundle data = new Bundle();
            data.putString("title", weakReference.get().getString(R.string.nav_bar_privacy_title));
            data.putString("url", iBasicCPUData.getAppPrivacyUrl());
            mSPKDrawCallbackImp.showWebDialog(data);

        }
    }

    /**
     * 点击权限列表
     */
    private class CpuPermissionLinkClickListener implements View.OnClickListener {
        ExpressAdListener mSPKDrawCallbackImp;
        IBasicCPUData iBasicCPUData;

        public CpuPermissionLinkClickListener(ExpressAdListener mSPKDrawCallbackImp, IBasicCPUData iBasicCPUData) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
            this.iBasicCPUData = iBasicCPUData;
        }

        /**
         * Permission link of the image feed card, shown with showWebDialog under the ads-standard
         * title.
         */
        @Override
        public void onClick(View view) {
            Bundle data = new Bundle();
            data.putString("title", weakReference.get().getString(R.string.nav_bar_ads_standard));
            data.putString("url", iBasicCPUData.getAppPermissionUrl());
            mSPKDrawCallbackImp.showWebDialog(data);
        }
    }


    /**
     * 隐私政策
     */
    private class CpuPrivacyWebClickListener implements View.OnClickListener {
        ExpressAdListener mSPKDrawCallbackImp;
        IBasicCPUData iBasicCPUData;

        public CpuPrivacyWebClickListener(ExpressAdListener mSPKDrawCallbackImp, IBasicCPUData iBasicCPUData) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
            this.iBasicCPUData = iBasicCPUData;
        }

        /**
         * Privacy link of the general video card, shown with showWebDialog. Its permission link
         * uses openWebPage instead.
         */
        @Override
        public void onClick(View v) {

            Bundle data = new Bundle();
            data.putString("title", weakReference.get().getString(R.string.nav_bar_privacy_title));
            data.putString("url", iBasicCPUData.getAppPrivacyUrl());
            mSPKDrawCallbackImp.showWebDialog(data);

        }
    }

    /**
     * 权限列表
     */
    private class CpuPermissionWebClickListener implements View.OnClickListener {
        ExpressAdListener mSPKDrawCallbackImp;
        IBasicCPUData iBasicCPUData;

        public CpuPermissionWebClickListener(ExpressAdListener mSPKDrawCallbackImp, IBasicCPUData iBasicCPUData) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
            this.iBasicCPUData = iBasicCPUData;
        }

        /**
         * Permission link of the content video, shown with showWebDialog.
         */
        @Override
        public void onClick(View v) {


            Bundle data = new Bundle();
            data.putString("title", weakReference.get().getString(R.string.nav_bar_ads_standard));
            data.putString("url", iBasicCPUData.getAppPermissionUrl());

            mSPKDrawCallbackImp.showWebDialog(data);


        }
    }

    /**
     * 打开权限列表
     */
    private class PermissionUrlClickListener implements View.OnClickListener {
        ExpressAdListener mSPKDrawCallbackImp;
        IBasicCPUData iBasicCPUData;

        public PermissionUrlClickListener(ExpressAdListener mSPKDrawCallbackImp, IBasicCPUData iBasicCPUData) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
            this.iBasicCPUData = iBasicCPUData;
        }

        /**
         * Permission link of the general video card, opened with openWebPage under the
         * ads-standard title.
         */
        @Override
        public void onClick(View view) {

            Bundle data = new Bundle();
            data.putString("title", weakReference.get().getString(R.string.nav_bar_ads_standard));
            data.putString("url", iBasicCPUData.getAppPermissionUrl());
            mSPKDrawCallbackImp.openWebPage(data);

        }
    }


    /**
     * 隐私政策
     */
    private class CpuPrivacyLinkClickListener implements View.OnClickListener {
        ExpressAdListener mSPKDrawCallbackImp;
        IBasicCPUData iBasicCPUData;

        public CpuPrivacyLinkClickListener(ExpressAdListener mSPKDrawCallbackImp, IBasicCPUData iBasicCPUData) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
            this.iBasicCPUData = iBasicCPUData;
        }

        /**
         * Privacy link of the content video, shown with showWebDialog under the privacy title.
         */
        @Override
        public void onClick(View v) {

            Bundle data = new Bundle();
            data.putString("title", weakReference.get().getString(R.string.nav_bar_privacy_title));
            data.putString("url", iBasicCPUData.getAppPrivacyUrl());
            mSPKDrawCallbackImp.showWebDialog(data);

        }
    }

    /**
     * 通用的
     */
    private class CpuViewClickListener implements View.OnClickListener {
        ExpressAdListener mSPKDrawCallbackImp;

        public CpuViewClickListener(ExpressAdListener mSPKDrawCallbackImp) {
            this.mSPKDrawCallbackImp = mSPKDrawCallbackImp;
        }

        /**
         * Tapping the content video's adv_close text reports onAdClosed.
         */
        @Override
        public void onClick(View view) {

            mSPKDrawCallbackImp.onAdClosed();

        }
    }

    /**
     * All state is filled in later by requestAd and drawView.
     */
    public CpuAdRenderer() {
    }

    /**
     * @return 是否是视频广告
     */
    boolean isVideoMaterial(IBasicCPUData videoData) {
        // Material counts as video only when its type string equals the SDK's VIDEO material
        // value. Every other type takes the image path in renderAd.
        if (videoData.getType().equals(NativeResponse.MaterialType.VIDEO.getValue())) {
            return true;
        } else {
            return false;
        }

    }

}
