/*
 * Loads one native ad through KsAdSDK's load manager and draws it into the container view held by
 * a KwDrawParams slot. requestAd checks the slot's numeric ad id and builds a one-ad scene sized
 * from getIndex(). The SDK then calls onNativeAdLoad or onError. A loaded ad is pushed with its
 * eCPM and is rendered at once in play mode 3; otherwise it waits for drawView. renderAd picks one
 * of four in-place layouts, or a FeedsKWBannerView, and the fields callback, adParam, container
 * and adHeight must be set before any render method runs.
 */
package com.cysanor.kw.insert.nativead;

import android.app.Activity;
import android.graphics.Bitmap;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.kwad.R;
import com.cysanor.ad.adbase.imp.AdBaseImpl;
import com.cysanor.ad.util.AdSizeConfig;
import com.cysanor.ad.util.AdViewUtils;
import com.cysanor.ad.util.RoundOutlineProvider;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import ad.sdk.fade.AdBase;
import ads.kw.KwCloseListener;
import ads.kw.KwDrawParams;
import app.ad.model.AdConfig;
import ad.kuaishou.init.KsSdkInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the SDK's NativeAdListener for its own request: requestAd passes this object to
 * loadNativeAd, so results come back through onNativeAdLoad and onError on the same instance that
 * later draws the ad.
 */
public class NativeAdRenderer extends AdBase implements KsLoadManager.NativeAdListener {

    /**
     * Pixel height used for the image or video area, computed as getIndex() *
     * AdSizeConfig.scaleNarrow and truncated; for example an index of 300 with a scaleNarrow of
     * 0.5 gives 150.
     */
    private int adHeight;
    /**
     * View group that the in-place renderers clear and fill. In ad style 3, renderAd casts its
     * layout params to RelativeLayout.LayoutParams, so its parent must then be a RelativeLayout.
     */
    private ViewGroup container;
    /**
     * Receives load and render results. requestAd sets it from iAdBase and drawView sets it from
     * impl; the load-failure and render-success paths check it for null first.
     */
    KwCloseListener callback;
    /**
     * Slot parameters shared by every method here: container, ad view, style, description and
     * sizes all come from it.
     */
    KwDrawParams adParam;

    public NativeAdRenderer() {
    }

    /*
        渲染广告
     */
    private void renderAd(KsNativeAd ad) {
        // Style 3 sets the container height from getDuration5() / scaleWide before anything is
        // drawn; for example 600 / 2.0 gives 300 pixels, and any fraction is dropped by the int
        // cast.
        if (adParam.getAdStyle() == 3) {
            ((RelativeLayout.LayoutParams) container.getLayoutParams()).height = (int) (adParam.getDuration5() / AdSizeConfig.scaleWide);
        }
        // Only these two descriptions are drawn in place in container. Any other description goes
        // to FeedsKWBannerView. getDescription() must not be null, because equals is called on it.
        if (adParam.getDescription().equals("GG-31") || adParam.getDescription().equals("GG-120")) {
            // Material type 1 takes the video path and every other type takes the image path. In
            // both paths, styles 1 and 3 use the compact layouts and all other styles use the
            // general layout.
            if (ad.getMaterialType() != 1) {
                if (adParam.getAdStyle() == 1) {
                    renderImage(ad, 1);
                } else if (adParam.getAdStyle() == 3) {
                    renderImage(ad, 3);
                } else {
                    renderGeneral(ad);
                }

            } else {
                if (adParam.getAdStyle() == 1) {
                    renderVideoOrApp(ad, 1);
                } else if (adParam.getAdStyle() == 3) {
                    renderVideoOrApp(ad, 3);
                } else {
                    renderVideo(ad);
                }
            }
            // Success is reported only on the in-place path, after the render method returns. A
            // render that stopped early because the activity was finishing is not reported.
            if (callback != null && !isFinishing()) {
                callback.onRenderSuccess();
            }
        } else {
            // The banner view receives the activity, the ad, the description, getDuration5() and
            // the callback; this branch calls no onRenderSuccess itself.
            FeedsKWBannerView feedsKWBannerView = new FeedsKWBannerView(this.weakReference.get(), ad, adParam.getDescription(), adParam.getDuration5(), callback);
            RelativeLayout.LayoutParams relParams1 =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The banner is appended with full width and wrapped height, and existing children are
            // kept, unlike the in-place renderers, which call removeAllViews first.
            adParam.getContainer().addView(feedsKWBannerView, relParams1);
            adParam.getContainer().postInvalidate();
        }
    }


    @Override
    public void biddingFail(Object obj, String... params) {
        super.biddingFail(obj, params);
        // Anything that is not a KsNativeAd is ignored after the base class has handled it.
        if (obj != null) {
            if (obj instanceof KsNativeAd) {
                // 上报竞败原因和胜出价格
                int biddingResult = !params[1].equals("2") ? 2 : 0;
                // biddingResult is 0 when params[1] is "2" and 2 for any other value, so {"1500",
                // "2"} reports code 0 with win eCPM 1500 and {"1500", "1"} reports code 2.
                AdExposureFailedReason failedReason = new AdExposureFailedReason();
                // params must hold at least two entries and the first must be an integer string:
                // "1500" reports a win eCPM of 1500, while a missing entry or text such as "1.5"
                // throws before anything is reported.
                failedReason.winEcpm = Integer.parseInt(params[0]);

                ((KsNativeAd) obj).reportAdExposureFailed(biddingResult, failedReason);
            }
        }
    }

    @Override
    public void biddingSuccess(Object obj, double price) {
        super.biddingSuccess(obj, price);
        if (obj != null) {
            // The price is narrowed to int by truncation before setBidEcpm, so 12.9 becomes 12.
            if (obj instanceof KsNativeAd) {
                ((KsNativeAd) obj).setBidEcpm((int) price);
            }
        }
    }

    @Override
    public void drawView(Object obj, AdBaseImpl impl, AdConfig config) {
        super.drawView(obj, impl, config);
        if (obj != null) {
            // Only a KsNativeAd is drawn; for any other object, drawView does nothing beyond the
            // base call.
            if (obj instanceof KsNativeAd) {
                KsNativeAd ksNativeAd = (KsNativeAd) obj;
                // impl must implement KwCloseListener and mBaseParam must be a KwDrawParams, or
                // these casts throw before anything is drawn.
                callback = (KwCloseListener) impl;
                adParam = (KwDrawParams) mBaseParam;
                container = adParam.getContainer();
                // renderAd runs before adHeight is recomputed on the next line, so the render
                // methods called from here use the adHeight left by requestAd (0 if requestAd
                // never ran on this instance).
                renderAd(ksNativeAd);
                adHeight = (int) (adParam.getIndex() * AdSizeConfig.scaleNarrow);
                try {
                    if (adParam.getContainer() != null) {
                        // Looks up the details text view inside the container and hands it to
                        // cancelScaleAnimation, the counterpart of the setScaleAnimation call in
                        // onExposure; any exception from the lookup or the call is printed and
                        // swallowed, so drawView still completes.
                        TextView textView = adParam.getContainer().findViewById(R.id.adv_video_details_view);
                        cancelScaleAnimation(textView);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected void loadAD() {
        super.loadAD();
        // SDK initialization is invoked with the slot's getImageUrls() before requestAd, which
        // goes straight to KsAdSDK.getLoadManager().
        KsSdkInitializer.initIfConfigured(this.weakReference.get(), ((KwDrawParams) mBaseParam).getImageUrls());
        requestAd(((KwDrawParams)mBaseParam));
    }

    @Override
    public void onCleared() {
        // Clearing only delegates to release.
        release();
    }

    @Override
    public void onError(int code, String message) {
        // Load failures from the SDK are forwarded with their code and message unchanged; nothing
        // is rendered.
        if (callback != null)
            callback.onLoadFailed(code, message);
    }

    @Override
    public void onExposure(Object obj, View view) {
        super.onExposure(obj, view);
        // When an exposure arrives with a view, the details text view inside it is passed to
        // setScaleAnimation; a null view skips this.
        if (view != null) {
            TextView textView = view.findViewById(R.id.adv_video_details_view);
            setScaleAnimation(textView);
        }

    }


    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        // A null or empty list triggers no callback at all, so the caller hears neither success
        // nor failure; otherwise only the first ad is used, matching the adNum(1) request.
        if (list != null && list.size() != 0) {
            KsNativeAd ksNativeAd = list.get(0);
            int ecpm = ksNativeAd.getECPM();
            // The SDK's material type is remapped for the slot: 1 becomes 2 and any other value
            // becomes 1, so a video ad (type 1) is stored as 2.
            adParam.setMaterialType(ksNativeAd.getMaterialType() == 1 ? 2 : 1);
            // pushData receives the ad and its eCPM before onLoadSuccess fires.
            pushData(ksNativeAd, ecpm);

            if (callback != null) {
                callback.onLoadSuccess();
            }
            // Play mode 3 renders right after loading; other modes leave rendering to a later
            // drawView call.
            if (adParam.getPlayMode() == 3) {
                renderAd(ksNativeAd);
            }
        }
    }

    @Override
    public void setVodeoImg(boolean isVodeoImg) {
        super.setVodeoImg(isVodeoImg);
    }

    /**
     * 普通样式
     */
    private void renderGeneral(KsNativeAd ksNativeAd) {
        // A finishing activity stops the render here without any callback.
        if (isFinishing()) {
            return;
        }
        // Inflating with a null root drops the layout's own root params, so explicit MATCH_PARENT
        // params are supplied when the view is added.
        ViewGroup view = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_general_layout_new, null);
        container.removeAllViews();
        RelativeLayout.LayoutParams relParams1 =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(view, relParams1);
        container.postInvalidate();

        ImageView close = view.findViewById(R.id.adv_close_view);
        ImageView iv_top_bg = view.findViewById(R.id.adimg);
        ImageView icon = view.findViewById(R.id.icon);
        // The source logo view is created in code rather than taken from the layout, and is added
        // to the container after the inflated view.
        ImageView ad_logo = new ImageView(weakReference.get());
        RelativeLayout.LayoutParams relParams2 =
                new RelativeLayout.LayoutParams(AdViewUtils.dpToPx(weakReference.get(), 20), AdViewUtils.dpToPx(weakReference.get(), 10));
        // ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT put the 20x10 dp source logo in the
        // container's bottom-right corner.
        relParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        container.addView(ad_logo, relParams2);
        TextView desc = view.findViewById(R.id.desc);
        TextView title = view.findViewById(R.id.adtitle);
        String infoUrl = ksNativeAd.getPermissionInfoUrl();
        // BannerLayoutListener receives the inflated view and three of its child views; an
        // OnGlobalLayoutListener is called on each layout pass of that tree until it is removed.
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        TextView tv_top_title = view.findViewById(R.id.tv_top_title);
        ImageView ivTopBg = view.findViewById(R.id.iv_top_bg);
        ImageView iv_layout_bg = view.findViewById(R.id.iv_layout_bg);
        TextView tv_back = view.findViewById(R.id.adv_video_details_view);
        viewTreeObserver.addOnGlobalLayoutListener(
                new BannerLayoutListener(this, view, iv_layout_bg, tv_top_title, tv_back));
        RelativeLayout rlCompliance = view.findViewById(R.id.rl_compliance);

        // With a permission-info URL present, the app version, the permission and privacy labels
        // and the corporation name are filled in, and the two labels get click listeners that hold
        // the ad. Without one, the compliance block stays visible but those four fields are hidden
        // and only the ad type label is set.
        if (!TextUtils.isEmpty(infoUrl)){
            rlCompliance.setVisibility(View.VISIBLE);
            TextView codeVersion = view.findViewById(R.id.ad_code);
            TextView permissions = view.findViewById(R.id.ad_perm);
            TextView privacyPolicy = view.findViewById(R.id.ad_privacy);
            TextView deverLop = view.findViewById(R.id.ad_company);
            codeVersion.setText(ksNativeAd.getAppVersion());
            permissions.setText("权限列表");
            privacyPolicy.setText("隐私政策");
            deverLop.setText(ksNativeAd.getCorporationName());
            TextView ad_type = view.findViewById(R.id.ad_type);
            ad_type.setText("WADD广告");

            privacyPolicy.setOnClickListener(new PrivacyClickListener(this,ksNativeAd));
            permissions.setOnClickListener(new PermissionClickListener(this,ksNativeAd));
        }
        else {
            rlCompliance.setVisibility(View.VISIBLE);
            View codeVersion = view.findViewById(R.id.ad_code);
            codeVersion.setVisibility(View.GONE);
            View permissions = view.findViewById(R.id.ad_perm);
            permissions.setVisibility(View.GONE);
            View privacyPolicy = view.findViewById(R.id.ad_privacy);
            privacyPolicy.setVisibility(View.GONE);
            View deverLop = view.findViewById(R.id.ad_company);
            deverLop.setVisibility(View.GONE);
            TextView ad_type = view.findViewById(R.id.ad_type);
            ad_type.setText("WADD广告");
        }

        TextView toDetailButton = view.findViewById(R.id.adv_details_view);
        // Glide requests are tied to the Application rather than to the activity; weakReference
        // must still yield an Activity for the cast.
        Glide.with(((Activity) weakReference.get()).getApplication()).load(ksNativeAd.getAppIconUrl()).into(icon);
        Glide.with(((Activity) weakReference.get()).getApplication()).load(ksNativeAd.getAdSourceLogoUrl(0)).into(ad_logo);
        desc.setText(ksNativeAd.getAdDescription());
        title.setText(ksNativeAd.getAppName());
        // The top image is loaded only when the ad has at least one image; an ad with none
        // renders without it.
        if (ksNativeAd.getImageList().size() > 0) {
            // A failed top-image download is reported as a render failure with code -1. Returning
            // false from both handlers lets Glide finish its usual handling, so a loaded bitmap is
            // still set on iv_top_bg.
            Glide.with(((Activity) weakReference.get()).getApplication()).asBitmap().load(ksNativeAd.getImageList().get(0).getImageUrl()).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                    //下载失败回调
                    callback.onRenderFailed("图片加载失败", -1);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                    //下载成功回调
                    return false;
                }
            }).into(iv_top_bg);
        }
        // The close button gets its own listener instance that holds this renderer.
        close.setOnClickListener(new CloseClickListener(this));
        // The container, the inflated view and the slot's ad view are all registered as clickable,
        // and each gets a tag ("1", "2" or "3") before registration.
        List<View> interactionViews = new ArrayList<>();
        interactionViews.add(container);
        interactionViews.add(view);
        interactionViews.add(adParam.getAdView());
        adParam.getAdView().setTag("3");
        container.setTag("2");
        view.setTag("1");
        // The container is passed as the root view for the SDK's interaction tracking.
        ksNativeAd.registerViewForInteraction(container, interactionViews, new BannerInteractionListener(this));
        // Download progress for the ad is bound to the layout's details button.
        bindDownloadListener(toDetailButton, ksNativeAd);
    }


    public void requestAd(KwDrawParams slot) {
        // adParam and callback are assigned before validation, so the failure paths below can
        // already report through callback.
        this.adParam = slot;
        this.callback = (KwCloseListener) iAdBase;
        // A missing or empty ad id fails with -1 and makes no request.
        if (TextUtils.isEmpty(slot.getTitle7())) {
            if (callback != null)
                callback.onLoadFailed(-1, "初始化出错");
            return;
        }
        long adId;
        // A non-numeric id such as "abc" is caught and becomes 0, and so does "0" itself; both end
        // in the same failure as an empty id.
        try {
            adId = Long.parseLong(slot.getTitle7());
        } catch (Exception e) {
            e.printStackTrace();
            adId = 0;
        }
        if (adId == 0) {
            if (callback != null)
                callback.onLoadFailed(-1, "初始化出错");
            return;
        }
        // adHeight is derived here from getIndex() and is used later by the render methods; for
        // example an index of 300 with a scaleNarrow of 0.5 gives 150.
        adHeight = (int) (slot.getIndex() * AdSizeConfig.scaleNarrow);
        container = slot.getContainer();
        // The scene asks for one ad, with width getIndex() and height adHeight.
        KsScene scene = new KsScene.Builder(adId)
                .adNum(1)
                .height(adHeight)
                .width(slot.getIndex())
                .build();
        // Exceptions thrown while starting the load are reported as the same -1 failure; results
        // of a started load arrive through onNativeAdLoad or onError.
        try {
            KsAdSDK.getLoadManager().loadNativeAd(scene, this);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null)
                callback.onLoadFailed(-1, "初始化出错");
        }
    }

    private void renderVideoOrApp(final KsNativeAd ksNativeAd, int type) {
        if (isFinishing()) {
            return;
        }
        ViewGroup view = null;
        // Type 3 uses the compact video layout and every other type uses the app-download layout.
        if (type == 3) {
            view = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_comp_video_general_layout_new, null);
        } else {
            view = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.native_item_app_download, null);
        }
        container.removeAllViews();
        // Added without explicit params, so the container's default layout params apply, unlike in
        // renderGeneral and renderVideo.
        container.addView(view);
        container.postInvalidate();
        ImageView icon = view.findViewById(R.id.icon);

        FrameLayout video_layout = view.findViewById(R.id.ad_video_play_layout);
        // The existing params object is changed in place, and the new height takes effect at the
        // next layout pass of the video frame.
        RelativeLayout.LayoutParams relParams2 =
                (RelativeLayout.LayoutParams) video_layout.getLayoutParams();
        relParams2.height = adHeight;
        video_layout.setVisibility(View.VISIBLE);
        // The video frame is clipped to a rounded outline with a radius of 8 dp.
        video_layout.setOutlineProvider(new RoundOutlineProvider(AdViewUtils.dpToPx(weakReference.get(), 8), 1));
        video_layout.setClipToOutline(true);

        ImageView close = view.findViewById(R.id.adv_close_view);
        TextView detailsView = view.findViewById(R.id.adv_close);
        ImageView logo = view.findViewById(R.id.adlogo_image);
        logo.setVisibility(View.VISIBLE);
        TextView desc = view.findViewById(R.id.desc);
        TextView title = view.findViewById(R.id.adtitle);

        KsAdVideoPlayConfig ksAdVideoPlayConfig = new KsAdVideoPlayConfig.Builder().dataFlowAutoStart(true).build();
        close.setOnClickListener(new VideoCloseListener(this));
        // detailsView is optional in these layouts and gets its listener only when present.
        if (detailsView != null) {
            detailsView.setOnClickListener(new VideoDetailsClickListener(this));
        }
        // The SDK's video view is attached only when it has no parent; a view already attached
        // elsewhere is left where it is, and the frame keeps its current children.
        View videoView = ksNativeAd.getVideoView(weakReference.get(), ksAdVideoPlayConfig);
        if (videoView != null) {
            if (videoView.getParent() == null) {
                video_layout.removeAllViews();
                video_layout.addView(videoView);
            }
        }
        String infoUrl = ksNativeAd.getPermissionInfoUrl();
        RelativeLayout rlCompliance = view.findViewById(R.id.rl_compliance);
        // The same compliance handling as in renderGeneral, but the privacy and permission
        // listeners are the video variants.
        if (!TextUtils.isEmpty(infoUrl)){
            rlCompliance.setVisibility(View.VISIBLE);
            TextView codeVersion = view.findViewById(R.id.ad_code);
            TextView permissions = view.findViewById(R.id.ad_perm);
            TextView privacyPolicy = view.findViewById(R.id.ad_privacy);
            TextView deverLop = view.findViewById(R.id.ad_company);
            codeVersion.setText(ksNativeAd.getAppVersion());
            permissions.setText("权限列表");
            privacyPolicy.setText("隐私政策");
            deverLop.setText(ksNativeAd.getCorporationName());
            TextView ad_type = view.findViewById(R.id.ad_type);
            ad_type.setText("WADD广告");

            privacyPolicy.setOnClickListener(new VideoPrivacyClickListener(this,ksNativeAd));
            permissions.setOnClickListener(new VideoPermissionClickListener(this,ksNativeAd));
        }
        else {
            rlCompliance.setVisibility(View.VISIBLE);
            View codeVersion = view.findViewById(R.id.ad_code);
            codeVersion.setVisibility(View.GONE);
            View permissions = view.findViewById(R.id.ad_perm);
            permissions.setVisibility(View.GONE);
            View privacyPolicy = view.findViewById(R.id.ad_privacy);
            privacyPolicy.setVisibility(View.GONE);
            View deverLop = view.findViewById(R.id.ad_company);
            deverLop.setVisibility(View.GONE);
            TextView ad_type = view.findViewById(R.id.ad_type);
            ad_type.setText("WADD广告");
        }

        Glide.with(((Activity) weakReference.get()).getApplication()).load(ksNativeAd.getAdSourceLogoUrl(0)).into(logo);
        desc.setText(ksNativeAd.getAdDescription());
        title.setText(ksNativeAd.getAppName());
        ksNativeAd.getAppScore();
        ksNativeAd.getAppDownloadCountDes();
        Glide.with(((Activity) weakReference.get()).getApplication()).load(ksNativeAd.getAppIconUrl()).into(icon);

        // Only the container and the slot's ad view are registered here; the inflated view is not,
        // and no tags are set.
        List<View> interactionViews = new ArrayList<>();
        interactionViews.add(container);
        interactionViews.add(adParam.getAdView());

        ksNativeAd.registerViewForInteraction(container, interactionViews, new VideoInteractionListener(this));
        // For interaction type 1, download progress is bound to a new TextView that is never added
        // to a layout, so the SDK still gets a listener although no status text appears on screen.
        if (ksNativeAd.getInteractionType() == 1) {
            bindDownloadListener(new TextView(weakReference.get()), ksNativeAd);
        }
    }


    private void renderImage(KsNativeAd ksNativeAd, int type) {

        if (isFinishing()) {
            return;
        }
        ViewGroup view = null;
        // Type 3 uses the compact image layout and every other type uses kw_image_item.
        if (type == 3) {
            view = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_comp_image_general_layout_new, null);
        } else {
            view = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.kw_image_item, null);
        }
        container.removeAllViews();
        container.addView(view);
        container.postInvalidate();

        ImageView close = view.findViewById(R.id.adv_close_view);
        TextView detailsView = view.findViewById(R.id.adv_close);
        // Both image layouts swap in the large close drawable.
        close.setBackgroundResource(R.drawable.ad_close_big);
        ImageView iv_top_bg = view.findViewById(R.id.adimg);
        ImageView icon = view.findViewById(R.id.icon);
        ImageView logo = view.findViewById(R.id.adlogo_image);

        // The main image height is forced to adHeight through its existing params.
        RelativeLayout.LayoutParams relParams1 =
                (RelativeLayout.LayoutParams) iv_top_bg.getLayoutParams();
        relParams1.height = adHeight;

        logo.setVisibility(View.VISIBLE);
        TextView desc = view.findViewById(R.id.desc);
        TextView title = view.findViewById(R.id.adtitle);
        String infoUrl = ksNativeAd.getPermissionInfoUrl();
        RelativeLayout rlCompliance = view.findViewById(R.id.rl_compliance);
        if (!TextUtils.isEmpty(infoUrl)) {
            rlCompliance.setVisibility(View.VISIBLE);
            TextView codeVersion = view.findViewById(R.id.ad_code);
            TextView permissions = view.findViewById(R.id.ad_perm);
            TextView privacyPolicy = view.findViewById(R.id.ad_privacy);
            TextView deverLop = view.findViewById(R.id.ad_company);
            codeVersion.setText(ksNativeAd.getAppVersion());
            permissions.setText("权限列表");
            privacyPolicy.setText("隐私政策");
            deverLop.setText(ksNativeAd.getCorporationName());
            TextView ad_type = view.findViewById(R.id.ad_type);
            ad_type.setText("WADD广告");
            privacyPolicy.setOnClickListener(new ImagePrivacyClickListener(this,ksNativeAd));
            permissions.setOnClickListener(new ImagePermissionClickListener(this,ksNativeAd));
        } else {
            rlCompliance.setVisibility(View.VISIBLE);
            View codeVersion = view.findViewById(R.id.ad_code);
            codeVersion.setVisibility(View.GONE);
            View permissions = view.findViewById(R.id.ad_perm);
            permissions.setVisibility(View.GONE);
            View privacyPolicy = view.findViewById(R.id.ad_privacy);
            privacyPolicy.setVisibility(View.GONE);
            View deverLop = view.findViewById(R.id.ad_company);
            deverLop.setVisibility(View.GONE);
            TextView ad_type = view.findViewById(R.id.ad_type);
            ad_type.setText("WADD广告");
        }
        TextView toDetailButton = view.findViewById(R.id.adv_video_details_view);
        Glide.with(((Activity) weakReference.get()).getApplication()).load(ksNativeAd.getAppIconUrl()).into(icon);
        Glide.with(((Activity) weakReference.get()).getApplication()).load(ksNativeAd.getAdSourceLogoUrl(0)).into(logo);
        desc.setText(ksNativeAd.getAdDescription());
        // When the app name is empty, the title falls back to the ad description, so both text
        // views then show the same text.
        if (!TextUtils.isEmpty(ksNativeAd.getAppName())) {
            title.setText(ksNativeAd.getAppName());
        } else {
            title.setText(ksNativeAd.getAdDescription());
        }
        // The image listener reports a download failure as a render failure with code -1, exactly
        // as in renderGeneral.
        if (ksNativeAd.getImageList().size() > 0) {
            Glide
                    .with(((Activity) weakReference.get()).getApplication())
                    .asBitmap()
                    .load(ksNativeAd.getImageList().get(0).getImageUrl())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                            callback.onRenderFailed("图片加载失败", -1);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                            // A portrait bitmap switches to FIT_CENTER so that the whole picture
                            // fits the fixed-height view; for example 720x1280 is portrait, while
                            // 1280x720 keeps the layout's own scale type.
                            int height = bitmap.getHeight();
                            int width = bitmap.getWidth();
                            if (height > width) {
                                iv_top_bg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            return false;
                        }
                    })
                    .into(iv_top_bg);
        }

        close.setOnClickListener(new ImageCloseListener(this));

        if (detailsView != null) {
            detailsView.setOnClickListener(new ImageDetailsClickListener(this));
        }

        // Registration and tagging match renderGeneral: three views, with the tags "1", "2" and
        // "3", rooted at the container.
        List<View> interactionViews = new ArrayList<>();
        interactionViews.add(container);
        interactionViews.add(view);
        interactionViews.add(adParam.getAdView());
        adParam.getAdView().setTag("3");
        container.setTag("2");
        view.setTag("1");
        ksNativeAd.registerViewForInteraction(container, interactionViews, new ImageInteractionListener(this));
        bindDownloadListener(toDetailButton, ksNativeAd);
    }


    /**
     * Reuses the general layout, hides its static image and shows the video frame at height
     * adHeight instead.
     */
    private void renderVideo(KsNativeAd ksNativeAd) {
        if (isFinishing()) {
            return;
        }
        ViewGroup view = (ViewGroup) LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_general_layout_new, null);
        container.removeAllViews();
        RelativeLayout.LayoutParams relParams1 =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(view, relParams1);
        container.postInvalidate();
        ImageView icon = view.findViewById(R.id.icon);
        FrameLayout video_layout = view.findViewById(R.id.ad_video_play_layout);
        video_layout.setVisibility(View.VISIBLE);
        ImageView iv_top_bg = view.findViewById(R.id.adimg);
        LinearLayout layout_title = view.findViewById(R.id.adv_title_layout);
        iv_top_bg.setVisibility(View.GONE);
        RelativeLayout.LayoutParams relParams2 =
                (RelativeLayout.LayoutParams) video_layout.getLayoutParams();
        relParams2.height = adHeight;
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        TextView tv_top_title = view.findViewById(R.id.tv_top_title);
        ImageView iv_top_bg_head = view.findViewById(R.id.iv_top_bg);
        ImageView iv_layout_bg = view.findViewById(R.id.iv_layout_bg);
        TextView tv_back = view.findViewById(R.id.adv_video_details_view);
        // VideoLayoutListener receives the same four views that BannerLayoutListener gets in
        // renderGeneral.
        viewTreeObserver.addOnGlobalLayoutListener(new VideoLayoutListener(this, view, iv_layout_bg, tv_top_title, tv_back));
        video_layout.setVisibility(View.VISIBLE);
        TextView detailsView = view.findViewById(R.id.adv_details_view);
        ImageView close = view.findViewById(R.id.adv_close_view);
        ImageView ad_logo = new ImageView(weakReference.get());
        RelativeLayout.LayoutParams relParams =
                new RelativeLayout.LayoutParams(AdViewUtils.dpToPx(weakReference.get(), 20), AdViewUtils.dpToPx(weakReference.get(), 10));
        relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        container.addView(ad_logo, relParams);
        // These rules refer to the video frame's id: title below, logo bottom-aligned and close
        // button top-aligned. The logo's params are the same object passed to addView above.
        RelativeLayout.LayoutParams relParams3 =
                (RelativeLayout.LayoutParams) layout_title.getLayoutParams();
        relParams3.addRule(RelativeLayout.BELOW, R.id.ad_video_play_layout);
        RelativeLayout.LayoutParams relParams4 =
                (RelativeLayout.LayoutParams) ad_logo.getLayoutParams();
        relParams4.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ad_video_play_layout);
        RelativeLayout.LayoutParams relParams5 =
                (RelativeLayout.LayoutParams) close.getLayoutParams();
        relParams5.addRule(RelativeLayout.ALIGN_TOP, R.id.ad_video_play_layout);

        TextView desc = view.findViewById(R.id.desc);
        TextView title = view.findViewById(R.id.adtitle);
        KsAdVideoPlayConfig ksAdVideoPlayConfig = new KsAdVideoPlayConfig.Builder().dataFlowAutoStart(true).build();
        close.setOnClickListener(new TitleCloseListener(this));
        View videoView = ksNativeAd.getVideoView(weakReference.get(), ksAdVideoPlayConfig);
        if (videoView != null) {
            if (videoView.getParent() == null) {
                video_layout.removeAllViews();
                // A freshly attached video view gets its own rounded outline with a radius of 16
                // dp and is clipped to it.
                videoView.setOutlineProvider(new RoundOutlineProvider(AdViewUtils.dpToPx(weakReference.get(), 16)));
                videoView.setClipToOutline(true);

                video_layout.addView(videoView);
            }
        }
        String infoUrl = ksNativeAd.getPermissionInfoUrl();
        RelativeLayout rlCompliance = view.findViewById(R.id.rl_compliance);
        // The same compliance handling as in the other renderers, using the Title listener
        // variants.
        if (!TextUtils.isEmpty(infoUrl)){
            rlCompliance.setVisibility(View.VISIBLE);
            TextView codeVersion = view.findViewById(R.id.ad_code);
            TextView permissions = view.findViewById(R.id.ad_perm);
            TextView privacyPolicy = view.findViewById(R.id.ad_privacy);
            TextView deverLop = view.findViewById(R.id.ad_company);
            codeVersion.setText(ksNativeAd.getAppVersion());
            permissions.setText("权限列表");
            privacyPolicy.setText("隐私政策");
            deverLop.setText(ksNativeAd.getCorporationName());
            TextView ad_type = view.findViewById(R.id.ad_type);
            ad_type.setText("WADD广告");

            privacyPolicy.setOnClickListener(new TitlePrivacyClickListener(this,ksNativeAd));
            permissions.setOnClickListener(new TitlePermissionClickListener(this,ksNativeAd));
        }
        else {
            rlCompliance.setVisibility(View.VISIBLE);
            View codeVersion = view.findViewById(R.id.ad_code);
            codeVersion.setVisibility(View.GONE);
            View permissions = view.findViewById(R.id.ad_perm);
            permissions.setVisibility(View.GONE);
            View privacyPolicy = view.findViewById(R.id.ad_privacy);
            privacyPolicy.setVisibility(View.GONE);
            View deverLop = view.findViewById(R.id.ad_company);
            deverLop.setVisibility(View.GONE);
            TextView ad_type = view.findViewById(R.id.ad_type);
            ad_type.setText("WADD广告");
        }
        Glide.with(((Activity) weakReference.get()).getApplication()).load(ksNativeAd.getAdSourceLogoUrl(0)).into(ad_logo);
        desc.setText(ksNativeAd.getAdDescription());
        title.setText(ksNativeAd.getAppName());
        ksNativeAd.getAppScore();
        ksNativeAd.getAppDownloadCountDes();
        Glide.with(((Activity) weakReference.get()).getApplication()).load(ksNativeAd.getAppIconUrl()).into(icon);
        // As in renderVideoOrApp, only the container and the ad view are registered, with no tags.
        List<View> interactionViews = new ArrayList<>();
        interactionViews.add(container);
        interactionViews.add(adParam.getAdView());

        ksNativeAd.registerViewForInteraction(container, interactionViews, new TitleInteractionListener(this));
        // Interaction type 1 binds download progress to an unattached TextView, as in
        // renderVideoOrApp.
        if (ksNativeAd.getInteractionType() == 1) {
            bindDownloadListener(new TextView(weakReference.get()), ksNativeAd);
        }
    }

    private void bindDownloadListener(TextView detailsView, KsNativeAd nativeAd) {
        // The SDK's download callbacks go to a DownloadListener2 that holds this renderer, the
        // given text view and the ad.
        nativeAd.setDownloadListener(new DownloadListener2(this,detailsView,nativeAd));
    }

    public void release() {
        // Returns at once when neither requestAd nor drawView has set adParam.
        if (adParam != null) {
            if (adParam.getDescription().equals("GG-31")){
                ViewGroup adContainer = container;
            }
        }
    }
}
