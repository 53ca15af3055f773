/*
 * Renders a native feed ad from the Baidu mobile ads SDK into the host slot, choosing one of
 * several layouts, and reports the result to an ExpressAdListener. loadAD calls loadNativeAd,
 * which builds a BaiduNativeManager and requests feed ads, with results going to
 * BaiduFeedAdListener. drawView then picks a render method by mode, material type (video or image)
 * and source type. Each render method inflates a layout, fills text, icons, logo and the
 * compliance row, replaces the parent container's children, reports onRenderSuccess and, in most
 * paths, registers click views through registerInteraction. The shared fields adParams, listener,
 * videoHeight, aspectRatio and nativeView are written by loadNativeAd or drawView and read later,
 * so drawView must run before any render method.
 */
package com.cysanor.bd.nativedraw;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XNativeView;
import com.baidu.mobads.sdk.api.XNativeViewManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.libraries.log.DebugLog;
import com.example.bdsdk.R;
import com.cysanor.ad.adbase.imp.AdBaseImpl;
import com.cysanor.ad.util.AdScale;
import com.cysanor.ad.util.AdViewUtils;
import com.cysanor.ad.util.RoundOutlineProvider;
import com.widget.RoundImageView;

import ad.sdk.fade.AdBase;
import ad.loader.cysanor.AdSlotConfig;
import ad.loader.cysanor.ExpressAdListener;
import app.ad.model.AdConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends AdBase and uses the inherited weakReference as the context for inflation, Glide and dp
 * conversion, plus mBaseParam and iAdBase during loading. The many small listener classes created
 * below all receive this drawer, so they can call back into it.
 */
public class BaiduNativeDrawer extends AdBase {
    //原生广告的控制类
    private BaiduNativeManager nativeManager;
    //自渲染视图
    private XNativeView nativeView;

    /**
     * Slot configuration for the current ad. loadNativeAd sets it and drawView replaces it, and
     * every render method reads containers, summary flags, sizes and colors from it. It must be
     * set before fitImageBitmap or scaleViewBitmap runs, because both read it without a null
     * check.
     */
    AdSlotConfig adParams;
    /**
     * Render callback. It is cast from iAdBase in loadNativeAd and from the listener argument in
     * drawView, so whatever is passed must implement ExpressAdListener or the cast throws
     * ClassCastException.
     */
    ExpressAdListener listener;

    /**
     * Pixel height of the video area: 56.25 percent (a 16:9 ratio) of the slot's size type, minus
     * 17dp. For example, a size type of 1080 gives 607, and if dpToPx returns 51 for 17dp the
     * result is 556. fitImageBitmap also compares this value with the bitmap width.
     */
    private int videoHeight;
    /**
     * Height-to-width ratio used for images that are not BIG in fitImageBitmap. loadNativeAd sets
     * it to 0.6, the horizontal-image path in drawView sets it to AdScale.scaleNarrow, and
     * fitImageBitmap falls back to 0.55 when it is still 0.
     */
    float aspectRatio;

    /**
     * Routes a loaded ad to a layout. Mode 3 always uses the chapter-end layout, whatever the
     * material. Otherwise video goes to renderVideoView for source type 1, renderVideoGeneral for
     * 3 and renderGeneralVariant for anything else. Images go to renderInsert, renderImageGeneral
     * and renderGeneral in the same way. Mode is read from the cast field, while source type is
     * read from the adParams argument.
     */
    @Override
    public void drawView(Object adObject, AdBaseImpl listener, AdConfig adParams) {
        // adObject must be a NativeResponse and adParams an AdSlotConfig; otherwise the casts in
        // this method throw.
        super.drawView(adObject, listener, adParams);
        this.listener = (ExpressAdListener) listener;
        this.adParams = (AdSlotConfig) adParams;

        // Recomputed from the config passed in here, which may differ from the one loadNativeAd
        // used. The formula is the same as in loadNativeAd, so the render methods read a height
        // that matches this slot.
        videoHeight = (int) (this.adParams.getSizeType() * 0.5625) - AdViewUtils.dpToPx(weakReference.get(), 17);
        if (this.adParams.getMode() == 3) {
            renderChapterEnd((NativeResponse) adObject, this.listener);
        } else {
            NativeResponse response = (NativeResponse) adObject;
            // Chooses video or image rendering with isVideoMaterial, which compares the SDK's
            // material type string with the VIDEO value.
            if (isVideoMaterial(response)) {
                // For horizontal video (type 3), the parent container's height is set to the slot
                // index divided by AdScale.scaleWide before rendering. The parent's layout params
                // must be RelativeLayout.LayoutParams for that cast to succeed.
                if (adParams.getSourceType() == 1) {
                    //竖版
                    renderVideoView(response, this.listener);
                } else if (adParams.getSourceType() == 3) {
                    //横版
                    ((RelativeLayout.LayoutParams) this.adParams.getParentContainer().getLayoutParams()).height = (int) (this.adParams.getSlotIndex() / AdScale.scaleWide);
                    renderVideoGeneral(response, this.listener);

                } else {
                    //通栏
                    renderGeneralVariant(response, this.listener);
                }
            } else {
                // The image branch uses the same source-type split. The horizontal case also
                // resizes the parent container, using the same slot index divided by scaleWide.
                if (adParams.getSourceType() == 1) {
                    //竖版
                    renderInsert(response, this.listener);
                } else if (adParams.getSourceType() == 3) {
                    //横版
                    ((RelativeLayout.LayoutParams) this.adParams.getParentContainer().getLayoutParams()).height = (int) (this.adParams.getSlotIndex() / AdScale.scaleWide);
                    // Horizontal images use AdScale.scaleNarrow instead of the 0.6 set at load
                    // time. fitImageBitmap reads this later, when the image bitmap arrives.
                    aspectRatio = AdScale.scaleNarrow;
                    renderImageGeneral(response, this.listener);
                } else {
                    //通栏
                    renderGeneral(response, this.listener);
                }
            }
        }

        // This runs after rendering because every render method replaces the parent's children. It
        // looks up the action button (id adv_video_details_view) in the new layout and passes it
        // to cancelScaleAnimation. onExposure later passes the same view id to setScaleAnimation.
        if (this.adParams.getParentContainer() != null) {
            //关闭动画
            cancelScaleAnimation((TextView) this.adParams.getParentContainer().findViewById(R.id.adv_video_details_view));
        }

    }

    /**
     * Starts a request using the base class's stored parameter, which must be an AdSlotConfig for
     * the cast in this call.
     */
    @Override
    protected void loadAD() {
        super.loadAD();
        loadNativeAd((AdSlotConfig) mBaseParam);

    }

    /**
     * When the ad is exposed, passes the action button inside the exposed view to
     * setScaleAnimation. A null view skips this step.
     */
    @Override
    public void onExposure(Object adObject, View adView) {
        super.onExposure(adObject, adView);
        if (adView != null) {
            setScaleAnimation((TextView) adView.findViewById(R.id.adv_video_details_view));
        }
    }

    /**
     * Releases ad resources. It drops the manager reference, asks XNativeViewManager to remove the
     * last XNativeView built here, and then empties the manager's cached view list through
     * clearNativeViewCache.
     */
    @Override
    public void onCleared() {
        if (nativeManager != null) {
            this.nativeManager = null;
        }

        if (nativeView != null) {
            XNativeViewManager.getInstance().removeNativeView(nativeView);
        }
        //清理静态缓存
        clearNativeViewCache();
    }

    /**
     * Only forwards to the base class; no Baidu-specific handling is added here.
     */
    @Override
    public void setVodeoImg(boolean isShow) {
        super.setVodeoImg(isShow);
    }

    /**
     * 百度信息流模板广告
     */
    final void renderVideoGeneral(NativeResponse adObject, ExpressAdListener viewListener) {
        // Horizontal video layout. It is inflated without a parent, so its size comes from lpb,
        // given when it is added to the parent container below.
        ViewGroup generalLayout = (ViewGroup) LayoutInflater.from(weakReference.get())
                .inflate(R.layout.ad_base_comp_video_general_layout_new, null);
        ImageView iconImg;
        TextView titleTv;
        ImageView closeImage;
        ImageView logo_image;
        TextView descTv;
        TextView btn_action;
        FrameLayout video_play_layout;
        LinearLayout titleLayout;
        RelativeLayout shakeLayout;
        iconImg = generalLayout.findViewById(R.id.icon);
        titleTv = generalLayout.findViewById(R.id.adtitle);
        closeImage = generalLayout.findViewById(R.id.adv_close_view);
        descTv = generalLayout.findViewById(R.id.desc);
        logo_image = generalLayout.findViewById(R.id.adlogo_image);
        // This layout forces the logo visible. renderInsert and renderGeneral instead hide their
        // logo view when a logo URL exists.
        logo_image.setVisibility(View.VISIBLE);
        btn_action = generalLayout.findViewById(R.id.adv_video_details_view);

        //图标
        Glide.with(weakReference.get().getApplicationContext()).load(adObject.getIconUrl())
                .into(iconImg);
        Glide.with(weakReference.get().getApplicationContext()).load(adObject.getBaiduLogoUrl())
                .into(logo_image);
        video_play_layout = generalLayout.findViewById(R.id.ad_video_play_layout);
        titleLayout = generalLayout.findViewById(R.id.adv_title_layout);
        shakeLayout = (RelativeLayout) generalLayout.findViewById(R.id.shake_group_layout_bd);

        //"应用信息"与"隐私政策"两个链接进行切换
        if ((!TextUtils.isEmpty(adObject.getAppPrivacyLink()))) {
            RelativeLayout ad_app_message;
            TextView ad_app_version;
            TextView ad_privacy_policy;
            TextView ad_permission;
            TextView ad_developer_name;
            TextView ad_type;

            ad_app_message = generalLayout.findViewById(R.id.rl_compliance);
            ad_app_message.setVisibility(View.VISIBLE);
            ad_app_version = generalLayout.findViewById(R.id.ad_code);
            ad_permission = generalLayout.findViewById(R.id.ad_perm);
            ad_privacy_policy = generalLayout.findViewById(R.id.ad_privacy);
            ad_developer_name = generalLayout.findViewById(R.id.ad_company);
            ad_app_version.setText(adObject.getAppVersion());
            ad_permission.setText("权限列表");
            ad_privacy_policy.setText("隐私政策");
            ad_developer_name.setText(adObject.getPublisher());
            ad_type = generalLayout.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");
            ad_privacy_policy.setOnClickListener(new PrivacyPolicyClickListener(this, viewListener, adObject));
            ad_permission.setOnClickListener(new PermissionLinkClickListener(this, viewListener, adObject));
        } else {
            RelativeLayout ad_app_message = generalLayout.findViewById(R.id.rl_compliance);
            ad_app_message.setVisibility(View.VISIBLE);
            generalLayout.findViewById(R.id.ad_code).setVisibility(View.GONE);
            generalLayout.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            generalLayout.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            generalLayout.findViewById(R.id.ad_company).setVisibility(View.GONE);

            TextView ad_type = generalLayout.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");

        }
        //广告标题
        titleTv.setText(adObject.getTitle());
        //广告描述
        descTv.setText(adObject.getDesc());

        // Swaps the ad into the slot. The outer container is shown and earlier ad views are
        // removed first, so the parent holds only this ad's views afterwards.
        adParams.getContainer().setVisibility(View.VISIBLE);
        adParams.getParentContainer().removeAllViews();
        RelativeLayout.LayoutParams lpb = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        adParams.getParentContainer().addView(generalLayout, lpb);

        adParams.getParentContainer().postInvalidate();

        //视频或者gif
        nativeView = new XNativeView(weakReference.get());
        //设置圆角
        RoundOutlineProvider roundOutlineProvider = new RoundOutlineProvider(AdViewUtils.dpToPx(weakReference.get(), 8), 1);
        // The video view gets rounded corners with an 8dp radius, and clipping to the outline
        // keeps video frames inside those corners.
        nativeView.setOutlineProvider(roundOutlineProvider);
        nativeView.setClipToOutline(true);
        // The height comes from videoHeight, computed in drawView, so the video box follows the
        // slot width rather than the video's own size.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight);

        nativeView.setLayoutParams(params2);

        // The player frame is made visible and then receives the XNativeView, which holds the
        // SDK's video or animated content.
        video_play_layout.setVisibility(View.VISIBLE);
        //渲染自渲染视图 & 播放视频
        video_play_layout.addView(nativeView, params2);

        Glide.with(weakReference.get().getApplicationContext()).load(adObject.getBaiduLogoUrl()).into(logo_image);

        // Taps on the video surface go to NativeViewClickListener, which holds this drawer.
        nativeView.setNativeViewClickListener(new NativeViewClickListener(this));

        // With no button string from the ad, the action button keeps the text from its layout.
        if (!TextUtils.isEmpty(adObject.getActButtonString())) {
            btn_action.setText(adObject.getActButtonString());
        }

        //将原生物料对象传递给自渲染视图
        nativeView.setNativeItem(adObject);

        //摇一摇渲染，不需要可不添加此代码
        View shakeView = adObject.renderShakeView(80, 80, new OnShakeViewClickListener(this));
        // The shake view is added only when the SDK returns one and the slot style is 1. It is
        // centered in a 240 by 240 pixel box, while renderShakeView was given 80 and 80.
        if (null != shakeView && adParams.getStyle() == 1) {
            shakeLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(240, 240);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            shakeLayout.addView(shakeView, params);
        }
        /**
         * 自渲染视图必须调用 使之生效
         */
        nativeView.render();
        // Success is reported after render() has bound the ad. Interaction is then registered on
        // the parent container, which now holds the whole layout.
        viewListener.onRenderSuccess(adObject, generalLayout);
        registerInteraction(adObject, adParams.getParentContainer());
        // The close button gets its own listener, which holds this drawer and the render listener.
        closeImage.setOnClickListener(new CloseClickListener(this, viewListener));

    }

    /**
     * 插屏
     */
    final void renderInsert(NativeResponse adObject, ExpressAdListener viewListener) {

        RelativeLayout insert_layout;
        ImageView iconImg;
        TextView titleTv;
        ImageView imageView;
        ImageView closeImage;
        TextView descTv;
        ImageView logo_image;
        LinearLayout titleLayout;
        ImageView tv_gg;
        // Vertical image layout. It is attached to the parent before its views are filled, and
        // success is reported before the main image has finished loading.
        insert_layout = (RelativeLayout) LayoutInflater.from(weakReference.get())
                .inflate(R.layout.adv_baidu_insert_new, null);

        adParams.getContainer().setVisibility(View.VISIBLE);
        adParams.getParentContainer().removeAllViews();
        adParams.getParentContainer().addView(insert_layout);
        adParams.getParentContainer().postInvalidate();
        // When the slot is marked closed, the action button is hidden.
        if (adParams.isClosed()) {
            insert_layout.findViewById(R.id.adv_video_details_view).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(adObject.getActButtonString())) {
            ((TextView) insert_layout.findViewById(R.id.adv_video_details_view)).setText(adObject.getActButtonString());
        }

        // The promotion text is always hidden in this layout; renderGeneral and renderImageGeneral
        // hide it too.
        insert_layout.findViewById(R.id.promotion_text).setVisibility(View.GONE);
        logo_image = insert_layout.findViewById(R.id.adlogo_image);
        imageView = insert_layout.findViewById(R.id.adimg);
        closeImage = insert_layout.findViewById(R.id.adv_close_view);
        tv_gg = insert_layout.findViewById(R.id.tv_gg);
        titleLayout = insert_layout.findViewById(R.id.adv_title_layout);
        if ((!TextUtils.isEmpty(adObject.getAppPrivacyLink()))) {
            RelativeLayout ad_app_message;
            TextView ad_app_version;
            TextView ad_privacy_policy;
            TextView ad_permission;
            TextView ad_developer_name;
            TextView ad_type;

            ad_app_message = insert_layout.findViewById(R.id.rl_compliance);
            ad_app_message.setVisibility(View.VISIBLE);
            ad_app_version = insert_layout.findViewById(R.id.ad_code);
            ad_permission = insert_layout.findViewById(R.id.ad_perm);
            ad_privacy_policy = insert_layout.findViewById(R.id.ad_privacy);
            ad_developer_name = insert_layout.findViewById(R.id.ad_company);

            ad_type = insert_layout.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");
            ad_app_version.setText(adObject.getAppVersion());
            ad_permission.setText("权限列表");
            ad_privacy_policy.setText("隐私政策");
            ad_developer_name.setText(adObject.getPublisher());
            ad_privacy_policy.setOnClickListener(new FeedPrivacyLinkClickListener(this, viewListener, adObject));
            ad_permission.setOnClickListener(new FeedPermissionLinkClickListener(this, viewListener, adObject));
        } else {
            //隐藏应用信息
            RelativeLayout ad_app_message = insert_layout.findViewById(R.id.rl_compliance);
            ad_app_message.setVisibility(View.VISIBLE);
            insert_layout.findViewById(R.id.ad_code).setVisibility(View.GONE);
            insert_layout.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            insert_layout.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            insert_layout.findViewById(R.id.ad_company).setVisibility(View.GONE);
            TextView ad_type = insert_layout.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");
        }

        // getSummary must not be null, because contains is called on it. A summary containing BIG
        // switches to the large-image style: the title row loses its padding and takes full width,
        // the image loses its margins and the action button is hidden. The checks further down
        // also hide the title, description and icon.
        if (adParams.getSummary().contains("BIG")) {
            //大图信息流Logo处理
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleLayout.setPadding(0, 0, 0, 0);
            titleLayout.setLayoutParams(lp);
            RelativeLayout.LayoutParams ivLp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            ivLp.setMargins(0, 0, 0, 0);
            insert_layout.findViewById(R.id.adv_video_details_view).setVisibility(View.GONE);
        }
        // When a logo URL exists, the logo view is set GONE but still loaded. The logo shown to
        // the user comes from tv_gg, which receives the same URL after rendering.
        if (!TextUtils.isEmpty(adObject.getBaiduLogoUrl())) {
            logo_image.setVisibility(View.GONE);
            Glide.with(weakReference.get().getApplicationContext()).load(adObject.getBaiduLogoUrl()).into(logo_image);
        }

        descTv = insert_layout.findViewById(R.id.desc);
        titleTv = insert_layout.findViewById(R.id.adtitle);
        // Text colors come from the slot config's getWidth2 and getBidCode values, used as color
        // ints.
        titleTv.setTextColor(adParams.getWidth2());
        descTv.setTextColor(adParams.getBidCode());


        // An empty description falls back to the title. For example, desc "" and title "Sale"
        // shows "Sale" in the description view.
        if (!adParams.getSummary().contains("BIG")) {
            descTv.setText(TextUtils.isEmpty(adObject.getDesc()) ? adObject.getTitle() : adObject.getDesc());
        } else {
            descTv.setVisibility(View.GONE);
        }
        // The title is hidden when it is empty or the style is BIG; otherwise it is shown as
        // given.
        if (TextUtils.isEmpty(adObject.getTitle()) || adParams.getSummary().contains("BIG")) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(adObject.getTitle());
        }

        iconImg = insert_layout.findViewById(R.id.icon);
        // The icon is loaded only when there is a URL and the style is not BIG.
        if (TextUtils.isEmpty(adObject.getIconUrl()) || adParams.getSummary().contains("BIG")) {
            iconImg.setVisibility(View.GONE);
        } else {
            Glide.with(weakReference.get().getApplicationContext()).load(adObject.getIconUrl()).into(iconImg);
        }
        // Success is reported before the main image load below. If that load later fails,
        // onRenderFail is called with the same layout, so a listener can receive both callbacks
        // for one ad.
        viewListener.onRenderSuccess(adObject, insert_layout);
        registerInteraction(adObject, adParams.getParentContainer());

        Glide.with(weakReference.get().getApplicationContext()).load(adObject.getBaiduLogoUrl()).into(tv_gg);
        // Loads the main image as a Bitmap. On success, fitImageBitmap sizes the view and sets the
        // bitmap. Both callbacks return false, so Glide still runs its own target handling,
        // including setting the image into imageView.
        Glide.with(weakReference.get().getApplicationContext()).asBitmap().load(adObject.getImageUrl()).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                viewListener.onRenderFail(adObject, insert_layout);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                fitImageBitmap(imageView, resource);
                return false;
            }
        }).into(imageView);

        closeImage.setOnClickListener(new CloseClickListener(this, viewListener));
        // The details view gets its own click listener, separate from the views that
        // registerInteraction passes to the SDK.
        insert_layout.findViewById(R.id.adv_details_view).setOnClickListener(new RluClickListener(this, viewListener));
    }

    /**
     * 章末
     */
    final void renderChapterEnd(NativeResponse adObject, ExpressAdListener viewListener) {

        RelativeLayout rlNative;
        ImageView closeImage;
        TextView txtSource;
        TextView txtTitle;
        ImageView imgCover;
        // Chapter-end layout, rendered for mode 3 whatever the material type. It shows only a
        // title and a cover, and this method does not call registerInteraction.
        rlNative = (RelativeLayout) LayoutInflater.from(weakReference.get()).inflate(R.layout.adv_bd_chapterend_layout, null);

        adParams.getContainer().setVisibility(View.VISIBLE);
        adParams.getParentContainer().removeAllViews();
        adParams.getParentContainer().addView(rlNative);
        adParams.getParentContainer().postInvalidate();
        closeImage = rlNative.findViewById(R.id.adv_close_view);
        txtSource = rlNative.findViewById(R.id.txt_ad_source);
        txtSource.setVisibility(View.VISIBLE);
        // The source label is set directly to a fixed string; it does not come from the ad.
        txtSource.setText("WADC广告");
        txtTitle = rlNative.findViewById(R.id.adtitle);
        // An empty title hides the title view instead of showing blank space.
        if (!TextUtils.isEmpty(adObject.getTitle())) {
            txtTitle.setText(adObject.getTitle());
        } else {
            txtTitle.setVisibility(View.GONE);
        }
        imgCover = rlNative.findViewById(R.id.adimg);
        // The cover keeps the bitmap's own aspect ratio through scaleViewBitmap, which also
        // center-crops it.
        Glide.with(weakReference.get().getApplicationContext()).asBitmap().load(adObject.getImageUrl()).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                viewListener.onRenderFail(adObject, rlNative);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                scaleViewBitmap(imgCover, resource);
                return false;
            }
        }).into(imgCover);
        // Success is reported right after the cover request starts, not after the cover loads.
        // onRenderFail can still follow if the load fails.
        viewListener.onRenderSuccess(adObject, rlNative);
        closeImage.setOnClickListener(new FeedCloseClickListener(this, viewListener));
    }

    /**
     * 百度全栏图广告
     */
    final void renderGeneral(NativeResponse adObject, ExpressAdListener viewListener) {
        View generalLayout;
        ImageView newLogoImage;
        ImageView iconImg;
        TextView titleTv;
        RoundImageView imageView;
        ImageView closeImage;
        TextView descTv;
        ImageView logo_image;
        TextView btn_action;
        LinearLayout titleLayout;
        TextView tv_top_title;
        ImageView iv_layout_bg;
        // Full-width image layout for types other than 1 and 3. It is inflated without a parent
        // and added with MATCH_PARENT params.
        generalLayout = LayoutInflater.from(weakReference.get()).inflate(R.layout.ad_base_general_layout_new, null);

        adParams.getContainer().setVisibility(View.VISIBLE);
        adParams.getParentContainer().removeAllViews();

        RelativeLayout.LayoutParams lpd = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // An extra logo view, 20 by 10 dp, pinned to the parent's bottom-right corner. It is added
        // after the layout, so it draws on top, and it receives the logo URL after rendering.
        newLogoImage = new ImageView(weakReference.get());
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(AdViewUtils.dpToPx(weakReference.get(), 20), AdViewUtils.dpToPx(weakReference.get(), 10));
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


        adParams.getParentContainer().addView(generalLayout, lpd);
        adParams.getParentContainer().addView(newLogoImage, param);
        adParams.getParentContainer().postInvalidate();
        if (adParams.isClosed()) {
            generalLayout.findViewById(R.id.adv_video_details_view).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(adObject.getActButtonString())) {

            ((TextView) generalLayout.findViewById(R.id.adv_video_details_view)).setText(adObject.getActButtonString());
        }
        btn_action = generalLayout.findViewById(R.id.adv_video_details_view);
        generalLayout.findViewById(R.id.promotion_text).setVisibility(View.GONE);

        logo_image = generalLayout.findViewById(R.id.adlogo_image);
        imageView = generalLayout.findViewById(R.id.adimg);
        closeImage = generalLayout.findViewById(R.id.adv_close_view);
        titleLayout = generalLayout.findViewById(R.id.adv_title_layout);
        tv_top_title = generalLayout.findViewById(R.id.tv_top_title);
        iv_layout_bg = generalLayout.findViewById(R.id.iv_layout_bg);
        // A global layout listener on the layout's view tree receives the top title, action button
        // and background views. It fires on every layout pass of that tree.
        generalLayout.getViewTreeObserver().addOnGlobalLayoutListener(new FeedHeightLayoutListener(this, generalLayout, tv_top_title, btn_action, iv_layout_bg));

        if ((!TextUtils.isEmpty(adObject.getAppPrivacyLink()))) {
            RelativeLayout ad_app_message;
            TextView ad_app_version;
            TextView ad_privacy_policy;
            TextView ad_permission;
            TextView ad_developer_name;
            TextView ad_type;
            ad_app_message = generalLayout.findViewById(R.id.rl_compliance);
            ad_app_message.setVisibility(View.VISIBLE);
            ad_app_version = generalLayout.findViewById(R.id.ad_code);
            ad_permission = generalLayout.findViewById(R.id.ad_perm);
            ad_privacy_policy = generalLayout.findViewById(R.id.ad_privacy);
            ad_developer_name = generalLayout.findViewById(R.id.ad_company);

            ad_type = generalLayout.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");
            ad_app_version.setText(adObject.getAppVersion());
            ad_permission.setText("权限列表");
            ad_privacy_policy.setText("隐私政策");
            ad_developer_name.setText(adObject.getPublisher());
            ad_privacy_policy.setOnClickListener(new FeedPrivacyLinkPressListener(this, viewListener, adObject));
            ad_permission.setOnClickListener(new FeedPermissionLinkPressListener(this, viewListener, adObject));
        } else {
            //隐藏应用信息
            RelativeLayout ad_app_message = generalLayout.findViewById(R.id.rl_compliance);
            ad_app_message.setVisibility(View.VISIBLE);
            generalLayout.findViewById(R.id.ad_code).setVisibility(View.GONE);
            generalLayout.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            generalLayout.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            generalLayout.findViewById(R.id.ad_company).setVisibility(View.GONE);
            TextView ad_type = generalLayout.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");
        }

        // Same BIG handling as renderInsert: full-width title row, no image margins and a hidden
        // action button.
        if (adParams.getSummary().contains("BIG")) {
            //大图信息流Logo处理
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleLayout.setPadding(0, 0, 0, 0);
            titleLayout.setLayoutParams(lp);
            RelativeLayout.LayoutParams ivLp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            ivLp.setMargins(0, 0, 0, 0);
            generalLayout.findViewById(R.id.adv_video_details_view).setVisibility(View.GONE);
        }
        // The in-layout logo is hidden when a URL exists, because the logo shown is newLogoImage,
        // the overlay added to the parent.
        if (!TextUtils.isEmpty(adObject.getBaiduLogoUrl())) {
            logo_image.setVisibility(View.GONE);
            Glide.with(weakReference.get().getApplicationContext()).load(adObject.getBaiduLogoUrl()).into(logo_image);
        }


        descTv = generalLayout.findViewById(R.id.desc);
        titleTv = generalLayout.findViewById(R.id.adtitle);


        // As in renderInsert, an empty description falls back to the title, and BIG hides both
        // title and description.
        if (!adParams.getSummary().contains("BIG")) {
            descTv.setText(TextUtils.isEmpty(adObject.getDesc()) ? adObject.getTitle() : adObject.getDesc());
        } else {
            descTv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(adObject.getTitle()) || adParams.getSummary().contains("BIG")) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(adObject.getTitle());
        }

        iconImg = generalLayout.findViewById(R.id.icon);
        if (TextUtils.isEmpty(adObject.getIconUrl()) || adParams.getSummary().contains("BIG")) {
            iconImg.setVisibility(View.GONE);
        } else {
            Glide.with(weakReference.get().getApplicationContext()).load(adObject.getIconUrl()).into(iconImg);
        }

        // Reported before the main image request. A later load failure calls onRenderFail for the
        // same layout.
        viewListener.onRenderSuccess(adObject, generalLayout);
        registerInteraction(adObject, adParams.getParentContainer());

        Glide.with(weakReference.get().getApplicationContext()).load(adObject.getBaiduLogoUrl()).into(newLogoImage);

        // On success, fitImageBitmap sizes imageView. It uses the bitmap's aspect ratio for BIG
        // and aspectRatio (0.6 from loading) otherwise.
        Glide.with(weakReference.get().getApplicationContext()).asBitmap().load(adObject.getImageUrl()).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                viewListener.onRenderFail(adObject, generalLayout);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                fitImageBitmap(imageView, resource);
                return false;
            }
        }).into(imageView);

        // The close button's listener holds this drawer and the render listener.
        closeImage.setOnClickListener(new FeedCloseViewListener(this, viewListener));


    }

    /**
     * 百度全栏图广告
     */
    final void renderImageGeneral(NativeResponse adObject, ExpressAdListener viewListener) {

        View generalLayout;
        ImageView iconImg;
        TextView titleTv;
        ImageView imageView;
        ImageView closeImage;
        TextView descTv;
        ImageView logo_image;
        TextView btn_action;
        LinearLayout titleLayout;
        RelativeLayout shakeLayout;

        // Horizontal image layout, chosen for image material with source type 3. aspectRatio has
        // been set to AdScale.scaleNarrow before this method runs.
        generalLayout = LayoutInflater.from(weakReference.get())
                .inflate(R.layout.ad_base_comp_image_general_layout_new, null);
        adParams.getContainer().setVisibility(View.VISIBLE);
        adParams.getParentContainer().removeAllViews();

        RelativeLayout.LayoutParams lpd = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        adParams.getParentContainer().addView(generalLayout, lpd);

        adParams.getParentContainer().postInvalidate();
        if (adParams.isClosed()) {
            generalLayout.findViewById(R.id.adv_video_details_view).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(adObject.getActButtonString())) {

            ((TextView) generalLayout.findViewById(R.id.adv_video_details_view)).setText(adObject.getActButtonString());
        }
        btn_action = generalLayout.findViewById(R.id.adv_video_details_view);
        generalLayout.findViewById(R.id.promotion_text).setVisibility(View.GONE);


        logo_image = generalLayout.findViewById(R.id.adlogo_image);
        imageView = generalLayout.findViewById(R.id.adimg);
        closeImage = generalLayout.findViewById(R.id.adv_close_view);
        titleLayout = generalLayout.findViewById(R.id.adv_title_layout);
        shakeLayout = generalLayout.findViewById(R.id.shake_group_layout_bd);


        if ((!TextUtils.isEmpty(adObject.getAppPrivacyLink()))) {
            RelativeLayout ad_app_message;
            TextView ad_app_version;
            TextView ad_privacy_policy;
            TextView ad_permission;
            TextView ad_developer_name;
            TextView ad_type;
            ad_app_message = generalLayout.findViewById(R.id.rl_compliance);
            ad_app_message.setVisibility(View.VISIBLE);
            ad_app_version = generalLayout.findViewById(R.id.ad_code);
            ad_permission = generalLayout.findViewById(R.id.ad_perm);
            ad_privacy_policy = generalLayout.findViewById(R.id.ad_privacy);
            ad_developer_name = generalLayout.findViewById(R.id.ad_company);

            ad_type = generalLayout.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");
            ad_app_version.setText(adObject.getAppVersion());
            ad_permission.setText("权限列表");
            ad_privacy_policy.setText("隐私政策");
            ad_developer_name.setText(adObject.getPublisher());
            ad_privacy_policy.setOnClickListener(new FeedPrivacyLinkTapListener(this, viewListener, adObject));
            ad_permission.setOnClickListener(new FeedPermissionLinkTapListener(this, viewListener, adObject));
        } else {
            //隐藏应用信息
            RelativeLayout ad_app_message = generalLayout.findViewById(R.id.rl_compliance);
            ad_app_message.setVisibility(View.VISIBLE);
            generalLayout.findViewById(R.id.ad_code).setVisibility(View.GONE);
            generalLayout.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            generalLayout.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            generalLayout.findViewById(R.id.ad_company).setVisibility(View.GONE);
            TextView ad_type = generalLayout.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");
        }

        if (adParams.getSummary().contains("BIG")) {
            //大图信息流Logo处理
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleLayout.setPadding(0, 0, 0, 0);
            titleLayout.setLayoutParams(lp);
            RelativeLayout.LayoutParams ivLp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            ivLp.setMargins(0, 0, 0, 0);
            generalLayout.findViewById(R.id.adv_video_details_view).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(adObject.getBaiduLogoUrl())) {
            // Unlike renderInsert and renderGeneral, this layout makes its logo visible when a URL
            // exists.
            logo_image.setVisibility(View.VISIBLE);
            Glide.with(weakReference.get().getApplicationContext()).load(adObject.getBaiduLogoUrl()).into(logo_image);
        }


        descTv = generalLayout.findViewById(R.id.desc);
        titleTv = generalLayout.findViewById(R.id.adtitle);


        if (!adParams.getSummary().contains("BIG")) {
            descTv.setText(TextUtils.isEmpty(adObject.getDesc()) ? adObject.getTitle() : adObject.getDesc());
        } else {
            descTv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(adObject.getTitle()) || adParams.getSummary().contains("BIG")) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(adObject.getTitle());
        }

        iconImg = generalLayout.findViewById(R.id.icon);
        if (TextUtils.isEmpty(adObject.getIconUrl()) || adParams.getSummary().contains("BIG")) {
            iconImg.setVisibility(View.GONE);
        } else {
            Glide.with(weakReference.get().getApplicationContext()).load(adObject.getIconUrl()).into(iconImg);
        }

        viewListener.onRenderSuccess(adObject, generalLayout);
        registerInteraction(adObject, adParams.getParentContainer());

        Glide.with(weakReference.get().getApplicationContext()).asBitmap().load(adObject.getImageUrl()).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                viewListener.onRenderFail(adObject, generalLayout);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                fitImageBitmap(imageView, resource);
                return false;
            }
        }).into(imageView);

        // The shake view is rendered after the image request starts. It is shown only for slot
        // style 1, centered in a 240 by 240 pixel box.
        View shakeView = adObject.renderShakeView(80, 80, new OnShakeViewClickListener(this));

        if (null != shakeView && adParams.getStyle() == 1) {
            shakeLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(240, 240);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            shakeLayout.addView(shakeView, params);
        }
        // Sets the image's width to the size type and its height to size type times scaleNarrow.
        // For example, 1080 with a ratio of 0.5 gives 540. fitImageBitmap sets the same values
        // when the bitmap arrives, because aspectRatio equals scaleNarrow on this path.
        ViewGroup.LayoutParams ivLp = imageView.getLayoutParams();
        ivLp.width = adParams.getSizeType();
        ivLp.height = (int) (adParams.getSizeType() * AdScale.scaleNarrow);

        // The close button's listener holds this drawer and the render listener.
        closeImage.setOnClickListener(new FeedAdCloseTapListener(this, viewListener));

    }

    /**
     * 百度全栏视频广告
     */
    final void renderGeneralVariant(NativeResponse adObject, ExpressAdListener viewListener) {
        ViewGroup generalLayout;
        ImageView iconImg;
        TextView titleTv;
        ImageView closeImage;
        TextView descTv;
        ImageView logo_image;
        FrameLayout video_play_layout;
        LinearLayout titleLayout;

        // Full-width video. It reuses the image layout from renderGeneral, hides the cover image
        // and places an XNativeView into the video frame.
        generalLayout = (ViewGroup) LayoutInflater.from(weakReference.get())
                .inflate(R.layout.ad_base_general_layout_new, null);
        iconImg = generalLayout.findViewById(R.id.icon);
        titleTv = generalLayout.findViewById(R.id.adtitle);
        closeImage = generalLayout.findViewById(R.id.adv_close_view);
        descTv = generalLayout.findViewById(R.id.desc);


        // The logo is a separate view, 20 by 10 dp, at the parent's bottom-right. Its params are
        // read back below, so it must be added with param before that lookup.
        logo_image = new ImageView(weakReference.get());
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(AdViewUtils.dpToPx(weakReference.get(), 20), AdViewUtils.dpToPx(weakReference.get(), 10));
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        TextView btn_action = generalLayout.findViewById(R.id.adv_video_details_view);
        // This is the same view as btn_action: both look up adv_video_details_view. The second
        // reference is handed to the layout listener.
        TextView btnAction2 = generalLayout.findViewById(R.id.adv_video_details_view);
        TextView tv_top_title = generalLayout.findViewById(R.id.tv_top_title);
        ImageView iv_layout_bg = generalLayout.findViewById(R.id.iv_layout_bg);
        // A global layout listener gets the background, top title and action button views. It runs
        // on each layout pass of this tree.
        generalLayout.getViewTreeObserver().addOnGlobalLayoutListener(new FeedFooterLayoutListener(this, generalLayout, iv_layout_bg, tv_top_title, btnAction2));

        Glide.with(weakReference.get().getApplicationContext()).load(adObject.getIconUrl()).into(iconImg);
        Glide.with(weakReference.get().getApplicationContext()).load(adObject.getBaiduLogoUrl()).into(logo_image);
        video_play_layout = generalLayout.findViewById(R.id.ad_video_play_layout);
        titleLayout = generalLayout.findViewById(R.id.adv_title_layout);


        ImageView img_cover = generalLayout.findViewById(R.id.adimg);
        // INVISIBLE hides the cover but keeps its space in the layout, unlike GONE.
        img_cover.setVisibility(View.INVISIBLE);
        if ((!TextUtils.isEmpty(adObject.getAppPrivacyLink()))) {
            RelativeLayout ad_app_message;
            TextView ad_app_version;
            TextView ad_privacy_policy;
            TextView ad_permission;
            TextView ad_developer_name;
            TextView ad_type;
            ad_app_message = generalLayout.findViewById(R.id.rl_compliance);
            ad_app_message.setVisibility(View.VISIBLE);
            ad_app_version = generalLayout.findViewById(R.id.ad_code);
            ad_permission = generalLayout.findViewById(R.id.ad_perm);
            ad_privacy_policy = generalLayout.findViewById(R.id.ad_privacy);
            ad_developer_name = generalLayout.findViewById(R.id.ad_company);

            ad_app_version.setText(adObject.getAppVersion());
            ad_permission.setText("权限列表");
            ad_privacy_policy.setText("隐私政策");
            ad_developer_name.setText(adObject.getPublisher());
            ad_type = generalLayout.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");
            ad_privacy_policy.setOnClickListener(new FeedPrivacyLinkSelectListener(this, viewListener, adObject));
            ad_permission.setOnClickListener(new PermissionDescClickListener(this, viewListener, adObject));
        } else {
            RelativeLayout ad_app_message = generalLayout.findViewById(R.id.rl_compliance);
            ad_app_message.setVisibility(View.VISIBLE);
            generalLayout.findViewById(R.id.ad_code).setVisibility(View.GONE);
            generalLayout.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            generalLayout.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            generalLayout.findViewById(R.id.ad_company).setVisibility(View.GONE);

            TextView ad_type = generalLayout.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");

        }
        titleTv.setText(adObject.getTitle());
        descTv.setText(adObject.getDesc());

        // The layout and the logo overlay replace whatever the parent held before, in that order,
        // so the logo draws above the layout.
        adParams.getContainer().setVisibility(View.VISIBLE);
        adParams.getParentContainer().removeAllViews();
        RelativeLayout.LayoutParams lpb = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        adParams.getParentContainer().addView(generalLayout, lpb);
        adParams.getParentContainer().addView(logo_image, param);
        adParams.getParentContainer().postInvalidate();

        nativeView = new XNativeView(weakReference.get());
        //设置圆角
        RoundOutlineProvider roundOutlineProvider = new RoundOutlineProvider(AdViewUtils.dpToPx(weakReference.get(), 16));
        nativeView.setOutlineProvider(roundOutlineProvider);
        nativeView.setClipToOutline(true);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight);
        nativeView.setLayoutParams(params2);

        // Positions the views around the video frame: the title row goes below it, the logo aligns
        // to its bottom and the close button to its top. The logo's params cast works because
        // addView gave it RelativeLayout.LayoutParams above.
        RelativeLayout.LayoutParams rlLp = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        rlLp.addRule(RelativeLayout.BELOW, R.id.ad_video_play_layout);
        RelativeLayout.LayoutParams lpImg = (RelativeLayout.LayoutParams) logo_image.getLayoutParams();
        lpImg.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ad_video_play_layout);
        RelativeLayout.LayoutParams lpClose = (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
        lpClose.addRule(RelativeLayout.ALIGN_TOP, R.id.ad_video_play_layout);
        video_play_layout.setVisibility(View.VISIBLE);
        //渲染自渲染视图 & 播放视频
        video_play_layout.addView(nativeView, params2);


        // Taps on the video surface go to NativeViewClickListener.
        nativeView.setNativeViewClickListener(new NativeViewClickListener(this));

        //将原生物料对象传递给自渲染视图
        if (!TextUtils.isEmpty(adObject.getActButtonString())) {
            btn_action.setText(adObject.getActButtonString());
        }
        nativeView.setNativeItem(adObject);
        /**
         * 自渲染视图必须调用 使之生效
         */
        nativeView.render();
        // Success is reported after render() binds the ad. Interaction is then registered on the
        // whole parent container.
        viewListener.onRenderSuccess(adObject, generalLayout);
        registerInteraction(adObject, adParams.getParentContainer());

        // The close button gets FeedbackClickListener, which holds this drawer and the render
        // listener.
        closeImage.setOnClickListener(new FeedbackClickListener(this, viewListener));
    }


    /**
     * 加载原生信息流广告
     */
    private void loadNativeAd(AdSlotConfig slotConfig) {
        // Each load builds a new manager; the old reference is simply dropped.
        if (nativeManager != null) {
            nativeManager = null;
        }
        // Same formula as drawView: 56.25 percent of the size type minus 17dp. It is set here, so
        // videoHeight is valid even before drawView runs.
        videoHeight = (int) (slotConfig.getSizeType() * 0.5625) - AdViewUtils.dpToPx(weakReference.get(), 17);
        adParams = slotConfig;
        // The base class's iAdBase must implement ExpressAdListener, or this cast throws.
        this.listener = (ExpressAdListener) iAdBase;
        nativeManager = new BaiduNativeManager(weakReference.get(), slotConfig.getSlotId());

        // The request sets downloadAppConfirmPolicy to 1. Slot extras are attached only when
        // present, so a null extras map leaves the parameters without any.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        if (slotConfig.getExtras() != null) {
            requestParameters.setExtras(slotConfig.getExtras());
        }
        // Default image ratio for this load. drawView changes it only for horizontal images.
        aspectRatio = 0.6f;
        // Loaded ads arrive in BaiduFeedAdListener, which holds this drawer and the slot config.
        nativeManager.loadFeedAd(requestParameters, new BaiduFeedAdListener(this, slotConfig));
    }

    /**
     * 需要进行检测的View以及事件监听都放在这个方法中
     */
    public void registerInteraction(NativeResponse nativeResponse, View view) {
        // Click views are the slot's ad view (when adParams is set) followed by the given view.
        // The button list holds adv_details_layout, else adv_video_details_view, or nothing if
        // neither exists. Both lists go to the SDK together with the container view.
        List<View> list = new ArrayList<>();
        if (adParams != null) {
            list.add(adParams.getAdView());
        }
        list.add(view);
        View btnView = view.findViewById(R.id.adv_details_layout);
        if (btnView == null) {
            btnView = view.findViewById(R.id.adv_video_details_view);
        }
        List<View> list2 = new ArrayList<>();
        if (btnView != null) {
            list2.add(btnView);
        }
        //注册交互视图
        nativeResponse.registerViewForInteraction(view, list, list2, new NativeInteractionListener(this));
    }

    /**
     * 判断当前的物料是否是视频类
     */
    boolean isVideoMaterial(NativeResponse nativeResponse) {
        // Compares the SDK's material type string with the VIDEO value; any other type is treated
        // as an image. equals is called on the returned value, so a null type would throw.
        if (nativeResponse.getAdMaterialType().equals(NativeResponse.MaterialType.VIDEO.getValue())) {
            return true;
        } else {
            return false;
        }
    }

    void renderVideoView(NativeResponse adObject, ExpressAdListener viewListener) {
        ViewGroup videoView;
        ImageView iconImg;
        TextView titleTv;
        TextView closeImage;
        RelativeLayout videoLayout;
        TextView descTv;
        ImageView logo_image;
        TextView btn_action;


        // Vertical video. This layout already contains the XNativeView (id videoview), so none is
        // created. Its wrapper ll_layout is resized to videoHeight.
        videoView = (ViewGroup) LayoutInflater.from(weakReference.get())
                .inflate(R.layout.adv_bd_video_view, null);

        iconImg = videoView.findViewById(R.id.icon);
        titleTv = videoView.findViewById(R.id.adtitle);
        closeImage = videoView.findViewById(R.id.adv_close);
        videoLayout = videoView.findViewById(R.id.ll_layout);
        descTv = videoView.findViewById(R.id.desc);
        logo_image = videoView.findViewById(R.id.tv_gg);
        btn_action = videoView.findViewById(R.id.adv_video_details_view);

        Glide.with(weakReference.get().getApplicationContext()).load(adObject.getIconUrl())
                .into(iconImg);
        Glide.with(weakReference.get().getApplicationContext()).load(adObject.getBaiduLogoUrl())
                .into(logo_image);

        if ((!TextUtils.isEmpty(adObject.getAppPrivacyLink()))) {
            RelativeLayout ad_app_message;
            TextView ad_app_version;
            TextView ad_privacy_policy;
            TextView ad_permission;
            TextView ad_developer_name;
            TextView ad_type;
            ad_app_message = videoView.findViewById(R.id.rl_compliance);
            ad_app_message.setVisibility(View.VISIBLE);
            ad_app_version = videoView.findViewById(R.id.ad_code);
            ad_permission = videoView.findViewById(R.id.ad_perm);
            ad_privacy_policy = videoView.findViewById(R.id.ad_privacy);
            ad_developer_name = videoView.findViewById(R.id.ad_company);
            ad_app_version.setText(adObject.getAppVersion());
            ad_permission.setText("权限列表");
            ad_privacy_policy.setText("隐私政策");
            ad_developer_name.setText(adObject.getPublisher());
            ad_type = videoView.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");
            ad_privacy_policy.setOnClickListener(new PrivacyPolicyClickListener(this, viewListener, adObject));
            ad_permission.setOnClickListener(new PermissionLinkClickListener(this, viewListener, adObject));
        } else {
            //隐藏应用信息
            RelativeLayout ad_app_message = videoView.findViewById(R.id.rl_compliance);
            ad_app_message.setVisibility(View.VISIBLE);
            videoView.findViewById(R.id.ad_code).setVisibility(View.GONE);
            videoView.findViewById(R.id.ad_perm).setVisibility(View.GONE);
            videoView.findViewById(R.id.ad_privacy).setVisibility(View.GONE);
            videoView.findViewById(R.id.ad_company).setVisibility(View.GONE);
            TextView ad_type = videoView.findViewById(R.id.ad_type);
            ad_type.setText("WADB广告");
        }
        // Title and description are set as given, with no empty-value fallback, unlike the image
        // layouts.
        titleTv.setText(adObject.getTitle());
        descTv.setText(adObject.getDesc());

        adParams.getContainer().setVisibility(View.VISIBLE);
        adParams.getParentContainer().removeAllViews();
        adParams.getParentContainer().addView(videoView);
        adParams.getParentContainer().postInvalidate();

        // nativeView now points to the view inside the inflated layout, so onCleared removes this
        // one from XNativeViewManager.
        nativeView = videoView.findViewById(R.id.videoview);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight);
        // The wrapper's height is replaced with videoHeight at full width. For example, a size
        // type of 1080 gives roughly 556 pixels on a 3x screen.
        videoLayout.setLayoutParams(params);
        nativeView.setNativeViewClickListener(new NativeViewClickListener(this));

        if (!TextUtils.isEmpty(adObject.getActButtonString())) {
            btn_action.setText(adObject.getActButtonString());
        }
        nativeView.setNativeItem(adObject);

        /**
         * 自渲染视图必须调用 使之生效
         */
        nativeView.render();
        // Success is reported after render(), then the parent container is registered for
        // interaction.
        viewListener.onRenderSuccess(adObject, videoView);
        registerInteraction(adObject, adParams.getParentContainer());

        // The close view here is a TextView and gets FeedDislikeClickListener.
        closeImage.setOnClickListener(new FeedDislikeClickListener(this, viewListener));
    }


    /**
     * 调整宽高
     *
     * @param imageView 图片视图
     * @param bitmap    图片的bitmap
     */
    public void fitImageBitmap(ImageView imageView, Bitmap bitmap) {
        // BIG style: width is the size type, and height keeps the bitmap's ratio. For example, a
        // size of 1080 with a 600 by 400 bitmap gives 1080 / 600 * 400 = 720.
        if (adParams.getSummary().contains("BIG")) {
            ViewGroup.LayoutParams ivLp = imageView.getLayoutParams();
            ivLp.width = adParams.getSizeType();
            //高度根据照片宽高确定
            ivLp.height = (int) ((adParams.getSizeType() * 1.0f / bitmap.getWidth()) * bitmap.getHeight());
            imageView.setLayoutParams(ivLp);
            imageView.setImageBitmap(bitmap);
        } else {
            // Both branches use FIT_XY. They differ only in adjustViewBounds, which is true when
            // the bitmap is wider than videoHeight.
            if (videoHeight < bitmap.getWidth()) {
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                imageView.setAdjustViewBounds(false);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            ViewGroup.LayoutParams ivLp = imageView.getLayoutParams();
            ivLp.width = adParams.getSizeType();
            // A ratio still at 0 (no load or horizontal path set it) falls back to 0.55. For
            // example, 1080 * 0.55 gives a height of 594, while the load default of 0.6 gives 648.
            if (aspectRatio == 0) {
                aspectRatio = 0.55f;
            }
            ivLp.height = (int) (adParams.getSizeType() * aspectRatio);
            imageView.setLayoutParams(ivLp);
            imageView.setImageBitmap(bitmap);

        }
    }

    /**
     * Applies the same width-based ratio as the BIG branch, then center-crops. The view must be an
     * ImageView, because the later casts require it.
     */
    public void scaleViewBitmap(View imageView, Bitmap bitmap) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = adParams.getSizeType();
        lp.height = (int) (adParams.getSizeType() * 1.0f / bitmap.getWidth() * bitmap.getHeight());
        imageView.setLayoutParams(lp);
        ((ImageView) imageView).setImageBitmap(bitmap);
        ((ImageView) imageView).setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 清理视频播放器缓存，防止内存泄露
     */
    private void clearNativeViewCache() {
        // Looks for a private field named mViewList on the XNativeViewManager singleton by
        // reflection and clears that list. Any Exception, such as a missing field or a field of
        // another type, is caught and printed, so cleanup does not fail.
        try {
            XNativeViewManager xNativeViewManager = XNativeViewManager.getInstance();
            Class clsXAdNativeViewManager = xNativeViewManager.getClass();
            Field[] fields = clsXAdNativeViewManager.getDeclaredFields();
            for (Field f : fields) {
                f.setAccessible(true);
                if (f.getName().equals("mViewList")) {
                    // The field is read from the singleton instance and cast to ArrayList before
                    // clear is called on it.
                    ArrayList ll = (ArrayList) f.get(XNativeViewManager.getInstance());
                    ll.clear();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }




    /**
     * Sends the winning price to the SDK as a string; for example, 12.5 becomes "12.5" and 10.0
     * becomes "10.0". Objects that are not a NativeResponse, including null, are ignored.
     */
    @Override
    public void biddingSuccess(Object adObject, double price) {
        if (adObject != null && adObject instanceof NativeResponse) {
            ((NativeResponse) adObject).biddingSuccess(price + "");
        }
    }

    @Override
    public void biddingFail(Object adObject, String... args) {
        // Objects that are not a NativeResponse, including null, skip bidding reporting entirely.
        if (adObject != null && adObject instanceof NativeResponse) {
            String eCode = "";
            // args must hold at least two entries, and args[1] must parse as an int, or parseInt
            // throws. args[0] is read only in case 1, as the winning bid shown in the message.
            // Values 2, 1 and 3 map to codes 100, 203 and 201. Any other value sends an empty
            // string to biddingFail.
            switch (Integer.parseInt(args[1])) {
                case 2:
                    eCode = "| 100 | 返回超时 | “100”都是超时相关 |";
                    break;
                case 1:
                    eCode = "| 203 | 竞价失败 | 当前竞得方出价：" + args[0] + " |";
                    break;
                case 3:
                    eCode = "| 201 | 缺少竞价价格 | “201”都是价格相关 |";
                    break;
            }
            // The chosen message is logged first and then passed unchanged to the SDK's
            // biddingFail.
            DebugLog.debug("Robin", eCode);
            ((NativeResponse) adObject).biddingFail(eCode);
        }
    }

}
