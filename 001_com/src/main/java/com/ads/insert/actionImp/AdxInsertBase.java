/*
 * Builds insert ad views from native ad objects of two shapes, NatiAd and NativeAdData, and
 * reports whether each ad was shown or failed. NatiAd and NativeAdData use different getter names,
 * so each show method copies them into the same local text and image fields. Most show methods
 * then run one sequence: inflate a style layout, make mMainLayout visible, put the new view in
 * place of everything in mImageLayout, and fill in the texts. After that they load the first image
 * with Glide and call the report callback with the result, then attach a click listener and a
 * close listener. saveADXReportEvent is a separate reporting path that calls the SDK expose hooks
 * and the tracker, and it does nothing when the host screen is the reader.
 */
package com.ads.insert.actionImp;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdDisplayHelper;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.readerapi.utils.DensityUtils;
import com.ixneren.reader.ui.util.GlobalApp;
import com.common.util.image.GlideLoader;
import com.fenvozo.ffmob.adapter.common.NativeAdData;
import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.video.VideoAdPlayer;
import com.obsalio.bookreader.activity.ReaderActivity;

import java.util.List;

/**
 * Abstract base for insert ads built from ADX native data. It adds no fields of its own and works
 * on the activity, the layouts and the Glide options inherited from AdActionBase. Every click and
 * close listener it creates is given this instance, so the listeners can call back into the base.
 */
public abstract class AdxInsertBase extends AdActionBase {

    /**
     * Insert style codes are kept as strings and are protected, so a subclass can match a
     * configured style code against them when choosing a show method.
     */
    protected static final String AD_INSERT_STYLE_6 = "6";
    protected static final String AD_INSERT_STYLE_7 = "7";
    protected static final String AD_INSERT_STYLE_9 = "9";
    protected static final String AD_INSERT_STYLE_12 = "12";
    protected static final String AD_INSERT_STYLE_15 = "15";
    protected static final String AD_INSERT_STYLE_16 = "16";
    protected static final String AD_INSERT_STYLE_17 = "17";
    protected static final String AD_INSERT_STYLE_18 = "18";
    protected static final String AD_INSERT_STYLE_20 = "20";
    protected static final String AD_INSERT_STYLE_22 = "22";
    protected static final String AD_INSERT_STYLE_23 = "23";
    protected static final String AD_INSERT_STYLE_24 = "24";
    protected static final String AD_INSERT_STYLE_31 = "31";

    /**
     * All arguments go unchanged to the base constructor. The methods below reach the activity and
     * the layouts only through the inherited mActivity, mMainLayout, mImageLayout and
     * mClosedLayout.
     */
    public AdxInsertBase(Activity activity, String position, RelativeLayout mainLayout,
                         RelativeLayout imageLayout, ImageView closedLayout) {
        super(activity, position, mainLayout, imageLayout, closedLayout);
    }

    // ADX曝光与失败上报
    public void saveADXReportEvent(View view, Object data, boolean isCount, AdvertData advertData,
                                   int countStatus, String...params) {
        // When there is no ad data, or the activity is missing or finishing, the method drops the
        // event silently. Nothing is sent to the SDK or to the tracker.
        if (advertData == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }

        // Joins the ad id with the caller's varargs tags. The resulting extras string is used only
        // on the failure branch below.
        String mError = AdvertTracker.buildExtras(advertData.getAdId(), params);
        // When the host is ReaderActivity the method skips every step in this block, including the
        // SDK expose call and the tracker report.
        if (!(mActivity instanceof ReaderActivity)) {
            // 浏览次数上报
            if (isCount) {
                // Each SDK type has its own expose hook. NatiAd.display() takes no view, while
                // NativeAdData.onExpose needs the shown view. Data of any other type gets no SDK
                // call, but the log and tracker steps still run.
                if (data instanceof NatiAd) {
                    NatiAd advertData2 = (NatiAd) data;
                    advertData2.display();
                } else if (data instanceof NativeAdData) {
                    NativeAdData advertData2 = (NativeAdData) data;
                    advertData2.onExpose(view);
                }
                // Writes an SDK response log with code 3, and only when global logging is enabled.
                if (GlobalApp.getInstance().isLogEnabled()) {
                    AdvertTracker.logSdkResponse(advertData.getAdvId(), advertData.getSdkId(), 3, null);
                }
            }
            // A countStatus of 1 reports an exposure. Any other value, such as 0 or 2, reports a
            // failure with the extras. This check does not depend on isCount, so isCount=false
            // with countStatus=1 still reports an exposure to the tracker.
            if (1 == countStatus) {
                AdvertTracker.reportExposure(mActivity, advertData.getAdvId(), advertData);
            } else {
                AdvertTracker.reportFailMessage(advertData, mError);
            }
        }
    }

    /**
     * Renders the generic feed card: a headline, a description, an icon and one large image. The
     * image load result goes to mIADReportCallback, and only this renderer adds the errortype:1
     * tag on image failure.
     */
    public void showADXNativeAd(AdvertData advertData, Object data, AdActionCallback mAdActionCallback, AdReportCallback mIADReportCallback) {
        String source = null;
        String desc = null;
        List<String> imgs = null;
        String title = null;
        String icon = null;

        // If data is neither type, all fields stay null. The texts are then empty, and the image
        // branch reports failure at once.
        if (data instanceof NatiAd) {
            NatiAd mAdData = (NatiAd) data;
            source = mAdData.getSource();
            desc = mAdData.getDesc();
            imgs = mAdData.getImgs();
            title = mAdData.getTitle();
            icon = mAdData.getIcon();
        } else if (data instanceof NativeAdData) {
            NativeAdData mAdData = (NativeAdData) data;
            source = mAdData.getSource();
            desc = mAdData.getDesc();
            imgs = mAdData.getImgList();
            title = mAdData.getTitle();
            icon = mAdData.getIcon();
        }

        // Inflates with a null parent, so the XML layout_ attributes of the root are not applied.
        // The style methods below pass mImageLayout as the parent with attachToRoot false instead.
        final ViewGroup adxLayout = (ViewGroup) LayoutInflater.from(mActivity).inflate(com.sellaro.iaashow.R.layout.adv_jx_feed_view, null);
        mMainLayout.setVisibility(View.VISIBLE);
        // Gives mImageLayout full width and a height that wraps its content, replacing whatever
        // params it had before. RelativeLayout.LayoutParams is used here, so this assumes the
        // parent of mImageLayout is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mImageLayout.setLayoutParams(params);
        // Clearing the old children first means a second call replaces the previous ad instead of
        // stacking a new one beside it.
        mImageLayout.removeAllViews();
        mImageLayout.addView(adxLayout);
        // postInvalidate queues a redraw through the view's message loop instead of drawing right
        // away.
        mImageLayout.postInvalidate();
        ImageView iv_ad_close = adxLayout.findViewById(com.sellaro.iaashow.R.id.adv_close_view);
        TextView desc_tv = adxLayout.findViewById(com.sellaro.iaashow.R.id.desc);
        TextView adtitle = adxLayout.findViewById(com.sellaro.iaashow.R.id.adtitle);
        TextView txt_ad_source = adxLayout.findViewById(com.example.kwad.R.id.txt_ad_source);
        txt_ad_source.setVisibility(View.VISIBLE);
        adtitle.setTextColor(getTitleColor());
        desc_tv.setTextColor(getDescColor());

        // The title takes priority over the source for the headline. With title "Read more" and
        // source "X" the headline shows "Read more"; with an empty title it shows "X".
        if (!TextUtils.isEmpty(title)) {
            source = title;
        }
        // An empty description hides its view. setText still runs, so the hidden view keeps the
        // value it was given.
        if (TextUtils.isEmpty(desc)) {
            desc_tv.setVisibility(View.GONE);
        }
        desc_tv.setText(desc);
        adtitle.setText(source);
        txt_ad_source.setText("WADK");

        final ImageView iv_icon = adxLayout.findViewById(com.kwad.sdk.R.id.icon);
        // The icon is loaded only when a URL exists. Otherwise the icon view keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(icon)) {
            GlideLoader.forView(iv_icon).loadUrlDefault(icon);
        }

        final ImageView iv_ad = adxLayout.findViewById(com.sellaro.iaashow.R.id.adimg);
        // Only the first image URL is used. The request is tied to the application context, so it
        // is not tied to the activity's lifecycle.
        if (imgs != null && imgs.size() > 0) {
            Glide.with(mActivity.getApplication()).asBitmap().load(imgs.get(0))
                    .apply(options).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // Image failure is reported as not shown, with the errortype:1 and sdkre:0
                    // tags.
                    mIADReportCallback.report(false, "errortype:1", "sdkre:0");
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // Whether the ad counts as shown depends on glideCompleted's check of the view
                    // and bitmap, not on the download alone. Returning false lets Glide still hand
                    // the bitmap to the target view.
                    if (glideCompleted(iv_ad, bitmap)) {
                        mIADReportCallback.report(true);
                    } else {
                        mIADReportCallback.report(false, "errortype:1", "sdkre:0");
                    }
                    return false;
                }
            }).into(iv_ad);
        } else {
            // With no image URL, failure is reported right away in this call, before any listener
            // is set, and without the errortype tag.
            mIADReportCallback.report(false, "sdkre:0");
        }

        // A tap anywhere on the card goes to the ad click listener, which gets the raw ad object.
        // The close icon gets its own listener, which does not get the ad object.
        adxLayout.setOnClickListener(new ObjectAdClickListener(this, data, advertData, mAdActionCallback));
        iv_ad_close.setOnClickListener(new ReaderAdClickListener(this, advertData, mAdActionCallback));
    }

    /**
     * Style 15 uses the same title-over-source and description rules as the feed card, but it has
     * no icon. It only colours the description, and it uses the dispatch click listeners.
     */
    public void showADXStyle15(AdvertData advertData, Object data, AdActionCallback mAdActionCallback, AdReportCallback mIADReportCallback) {
        String source = null;
        String desc = null;
        List<String> imgs = null;
        String title = null;

        if (data instanceof NatiAd) {
            NatiAd mAdData = (NatiAd) data;
            source = mAdData.getSource();
            desc = mAdData.getDesc();
            imgs = mAdData.getImgs();
            title = mAdData.getTitle();

        } else if (data instanceof NativeAdData) {
            NativeAdData mAdData = (NativeAdData) data;
            source = mAdData.getSource();
            desc = mAdData.getDesc();
            imgs = mAdData.getImgList();
            title = mAdData.getTitle();
        }

        // Passing mImageLayout as the parent with attachToRoot false lets the XML root's layout
        // params be resolved. The view is then attached by the explicit addView below.
        final ViewGroup adxLayout = (ViewGroup) LayoutInflater.from(mActivity).inflate(com.sellaro.iaashow.R.layout.adv_insert_adx_style_15, mImageLayout, false);
        mMainLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mImageLayout.setLayoutParams(params);
        mImageLayout.removeAllViews();
        mImageLayout.addView(adxLayout);
        mImageLayout.postInvalidate();


        TextView txt_ad_source = adxLayout.findViewById(com.sellaro.iaashow.R.id.adv_source_txt_tag);
        TextView desc_tv = adxLayout.findViewById(com.sellaro.iaashow.R.id.desc);
        TextView adtitle = adxLayout.findViewById(com.sellaro.iaashow.R.id.adtitle);
        ImageView iv_ad_close = adxLayout.findViewById(com.example.kwad.R.id.ad_close_view);
        // Only the description colour is set here, so the title keeps the colour from the layout.
        desc_tv.setTextColor(getDescColor());

        if (!TextUtils.isEmpty(title)) {
            source = title;
        }
        if (TextUtils.isEmpty(desc)) {
            desc_tv.setVisibility(View.GONE);
        }
        // The source label is fixed text. It does not use the ad's own source string, which is
        // used only as the headline fallback.
        txt_ad_source.setText("WADK");
        desc_tv.setText(desc);
        adtitle.setText(source);

        final ImageView iv_ad = adxLayout.findViewById(com.sellaro.iaashow.R.id.adimg);
        if (imgs != null && imgs.size() > 0) {
            Glide.with(mActivity.getApplication()).asBitmap().load(imgs.get(0))
                    .apply(options).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // Image failure here carries only sdkre:0, which is the same tag the
                    // empty-image branch uses.
                    mIADReportCallback.report(false, "sdkre:0");
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    if (glideCompleted(iv_ad, bitmap)) {
                        mIADReportCallback.report(true);
                    } else {
                        mIADReportCallback.report(false, "sdkre:0");
                    }
                    return false;
                }
            }).into(iv_ad);
        } else {
            mIADReportCallback.report(false, "sdkre:0");
        }

        // Style 15 wires the dispatch variants of the card and close listeners.
        adxLayout.setOnClickListener(new ObjectAdDispatchClickListener(this, data, advertData, mAdActionCallback));
        iv_ad_close.setOnClickListener(new ReaderAdDispatchClickListener(this, advertData, mAdActionCallback));
    }

    /**
     * Style 16 matches style 15 in data and image handling. It also colours the title and uses the
     * promo and report listener pair.
     */
    public void showADXStyle16(AdvertData advertData, Object data, AdActionCallback mAdActionCallback, AdReportCallback mIADReportCallback) {
        String source = null;
        String desc = null;
        List<String> imgs = null;
        String title = null;

        if (data instanceof NatiAd) {
            NatiAd mAdData = (NatiAd) data;
            source = mAdData.getSource();
            desc = mAdData.getDesc();
            imgs = mAdData.getImgs();
            title = mAdData.getTitle();
        } else if (data instanceof NativeAdData) {
            NativeAdData mAdData = (NativeAdData) data;
            source = mAdData.getSource();
            desc = mAdData.getDesc();
            imgs = mAdData.getImgList();
            title = mAdData.getTitle();
        }
        final ViewGroup adxLayout = (ViewGroup) LayoutInflater.from(mActivity).inflate(com.sellaro.iaashow.R.layout.adv_insert_adx_style_16, mImageLayout, false);
        mMainLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mImageLayout.setLayoutParams(params);
        mImageLayout.removeAllViews();
        mImageLayout.addView(adxLayout);
        mImageLayout.postInvalidate();
        TextView txt_ad_source = adxLayout.findViewById(com.sellaro.iaashow.R.id.adv_source_txt_tag);
        TextView desc_tv = adxLayout.findViewById(com.sellaro.iaashow.R.id.desc);
        TextView adtitle = adxLayout.findViewById(com.sellaro.iaashow.R.id.adtitle);
        ImageView iv_ad_close = adxLayout.findViewById(com.example.kwad.R.id.ad_close_view);
        adtitle.setTextColor(getTitleColor());
        desc_tv.setTextColor(getDescColor());

        if (!TextUtils.isEmpty(title)) {
            source = title;
        }
        if (TextUtils.isEmpty(desc)) {
            desc_tv.setVisibility(View.GONE);
        }
        txt_ad_source.setText("WADK");
        desc_tv.setText(desc);
        adtitle.setText(source);

        final ImageView iv_ad = adxLayout.findViewById(com.sellaro.iaashow.R.id.adimg);
        if (imgs != null && imgs.size() > 0) {
            Glide.with(mActivity.getApplication()).asBitmap().load(imgs.get(0))
                    .apply(options).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    mIADReportCallback.report(false, "sdkre:0");
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    if (glideCompleted(iv_ad, bitmap)) {
                        mIADReportCallback.report(true);
                    } else {
                        mIADReportCallback.report(false, "sdkre:0");
                    }
                    return false;
                }
            }).into(iv_ad);
        }else {
            mIADReportCallback.report(false, "sdkre:0");
        }

        // Only the listener classes differ from style 15.
        adxLayout.setOnClickListener(new ObjectAdPromoClickListener(this, data, advertData, mAdActionCallback));
        iv_ad_close.setOnClickListener(new ReaderAdReportClickListener(this, advertData, mAdActionCallback));
    }

    /**
     * Style 17 is image-only: no title or description is put on screen. Only the image list of the
     * ad object matters for what is shown.
     */
    public void showADXStyle17(AdvertData advertData, Object data, AdActionCallback mAdActionCallback, AdReportCallback mIADReportCallback) {
        List<String> imgs = null;

        if (data instanceof NatiAd) {
            NatiAd mAdData = (NatiAd) data;
            String desc = mAdData.getSource();
            imgs = mAdData.getImgs();

        } else if (data instanceof NativeAdData) {
            NativeAdData mAdData = (NativeAdData) data;
            String desc = mAdData.getSource();
            imgs = mAdData.getImgList();
        }

        final ViewGroup adxLayout = (ViewGroup) LayoutInflater.from(mActivity).inflate(com.sellaro.iaashow.R.layout.adv_insert_adx_style_17, mImageLayout, false);
        mMainLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mImageLayout.setLayoutParams(params);
        mImageLayout.removeAllViews();
        mImageLayout.addView(adxLayout);
        mImageLayout.postInvalidate();
        ImageView iv_ad_close = adxLayout.findViewById(com.example.kwad.R.id.ad_close_view);
        // Gives the close view the large close drawable as its background, so this style's close
        // button looks different from style 18's.
        iv_ad_close.setBackgroundResource(com.sellaro.iaashow.R.drawable.ad_close_big);
        TextView txt_ad_source = adxLayout.findViewById(com.sellaro.iaashow.R.id.adv_source_txt_tag);
        txt_ad_source.setText("WADK");

        final ImageView iv_ad = adxLayout.findViewById(com.sellaro.iaashow.R.id.adimg);
        if (imgs != null && imgs.size() > 0) {
            Glide.with(mActivity.getApplication()).asBitmap().load(imgs.get(0))
                    .apply(options).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    mIADReportCallback.report(false, "sdkre:0");
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    if (glideCompleted(iv_ad, bitmap)) {
                        mIADReportCallback.report(true);
                    } else {
                        mIADReportCallback.report(false, "sdkre:0");
                    }
                    return false;
                }
            }).into(iv_ad);
        }else {
            mIADReportCallback.report(false, "sdkre:0");
        }

        // The whole card reports through the report click listener, and the close button uses the
        // track listener.
        adxLayout.setOnClickListener(new ObjectAdReportClickListener(this, data, advertData, mAdActionCallback));
        iv_ad_close.setOnClickListener(new ReaderAdTrackClickListener(this, advertData, mAdActionCallback));
    }

    /**
     * Style 18 is image-only like style 17. It keeps the layout's default close view and uses the
     * track and card listener pair.
     */
    public void showADXStyle18(AdvertData advertData, Object data, AdActionCallback mAdActionCallback, AdReportCallback mIADReportCallback) {
        List<String> imgs = null;

        if (data instanceof NatiAd) {
            NatiAd mAdData = (NatiAd) data;
            String desc = mAdData.getSource();
            imgs = mAdData.getImgs();
        } else if (data instanceof NativeAdData) {
            NativeAdData mAdData = (NativeAdData) data;
            String desc = mAdData.getSource();
            imgs = mAdData.getImgList();
        }
        final ViewGroup adxLayout = (ViewGroup) LayoutInflater.from(mActivity).inflate(com.sellaro.iaashow.R.layout.adv_insert_adx_style_18, mImageLayout, false);
        mMainLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mImageLayout.setLayoutParams(params);
        mImageLayout.removeAllViews();
        mImageLayout.addView(adxLayout);
        mImageLayout.postInvalidate();

        TextView txt_ad_source = adxLayout.findViewById(com.sellaro.iaashow.R.id.adv_source_txt_tag);
        txt_ad_source.setText("WADK");
        ImageView iv_ad_close = adxLayout.findViewById(com.example.kwad.R.id.ad_close_view);

        final ImageView iv_ad = adxLayout.findViewById(com.sellaro.iaashow.R.id.adimg);
        if (imgs != null && imgs.size() > 0) {
            Glide.with(mActivity.getApplication()).asBitmap().load(imgs.get(0))
                    .apply(options).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    mIADReportCallback.report(false, "sdkre:0");
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    if (glideCompleted(iv_ad, bitmap)) {
                        mIADReportCallback.report(true);
                    } else {
                        mIADReportCallback.report(false, "sdkre:0");
                    }
                    return false;
                }
            }).into(iv_ad);
        }else {
            mIADReportCallback.report(false, "sdkre:0");
        }

        adxLayout.setOnClickListener(new ObjectAdTrackClickListener(this, data, advertData, mAdActionCallback));
        iv_ad_close.setOnClickListener(new ReaderAdCardClickListener(this, advertData, mAdActionCallback));
    }

    /**
     * Style 20 is the feed card layout with an icon, inflated with mImageLayout as the parent.
     * Unlike the feed card, its failure reports leave out the errortype tag.
     */
    public void showADXStyle20(AdvertData advertData, Object data, AdActionCallback
            mAdActionCallback, AdReportCallback mIADReportCallback) {
        String source = null;
        String desc = null;
        List<String> imgs = null;
        String title = null;
        String icon = null;

        if (data instanceof NatiAd) {
            NatiAd mAdData = (NatiAd) data;
            source = mAdData.getSource();
            desc = mAdData.getDesc();
            imgs = mAdData.getImgs();
            title = mAdData.getTitle();
            icon = mAdData.getIcon();
        } else if (data instanceof NativeAdData) {
            NativeAdData mAdData = (NativeAdData) data;
            source = mAdData.getSource();
            desc = mAdData.getDesc();
            imgs = mAdData.getImgList();
            title = mAdData.getTitle();
            icon = mAdData.getIcon();
        }

        final ViewGroup adxLayout = (ViewGroup) LayoutInflater.from(mActivity).inflate(com.sellaro.iaashow.R.layout.adv_insert_adx_style_20, mImageLayout, false);
        mMainLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mImageLayout.setLayoutParams(params);
        mImageLayout.removeAllViews();
        mImageLayout.addView(adxLayout);
        mImageLayout.postInvalidate();
        TextView txt_ad_source = adxLayout.findViewById(com.sellaro.iaashow.R.id.adv_source_txt_tag);
        TextView desc_tv = adxLayout.findViewById(com.sellaro.iaashow.R.id.desc);
        TextView adtitle = adxLayout.findViewById(com.sellaro.iaashow.R.id.adtitle);
        ImageView iv_ad_close = adxLayout.findViewById(com.example.kwad.R.id.ad_close_view);
        adtitle.setTextColor(getTitleColor());
        desc_tv.setTextColor(getDescColor());

        if (!TextUtils.isEmpty(title)) {
            source = title;
        }
        if (TextUtils.isEmpty(desc)) {
            desc_tv.setVisibility(View.GONE);
        }
        txt_ad_source.setText("WADK");
        desc_tv.setText(desc);
        adtitle.setText(source);

        // The icon view takes its id from a different resource class than the main image.
        final ImageView iv_ad2 = adxLayout.findViewById(com.kwad.sdk.R.id.icon);
        if (!TextUtils.isEmpty(icon)) {
            GlideLoader.forView(iv_ad2).loadUrlDefault(icon);
        }

        final ImageView iv_ad = adxLayout.findViewById(com.sellaro.iaashow.R.id.adimg);
        if (imgs != null && imgs.size() > 0) {
            Glide.with(mActivity.getApplication()).asBitmap().load(imgs.get(0))
                    .apply(options).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    mIADReportCallback.report(false, "sdkre:0");
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    if (glideCompleted(iv_ad, bitmap)) {
                        mIADReportCallback.report(true);
                    } else {
                        mIADReportCallback.report(false, "sdkre:0");
                    }
                    return false;
                }
            }).into(iv_ad);
        }else {
            mIADReportCallback.report(false, "sdkre:0");
        }

        // Style 20 uses the same listener pair as the generic feed card.
        adxLayout.setOnClickListener(new ObjectAdClickListener(this, data, advertData, mAdActionCallback));
        iv_ad_close.setOnClickListener(new ReaderAdClickListener(this, advertData, mAdActionCallback));
    }

    /**
     * Style 22 accepts only NatiAd, so NativeAdData cannot be passed here. An empty title hides
     * the title view instead of falling back to the source.
     */
    public void showADXStyle22(AdvertData advertData, final NatiAd data, AdActionCallback mAdActionCallback, final AdReportCallback mIADReportCallback) {
        // The chapter-end layout is inflated without a parent, like the generic feed card, so its
        // root layout params come only from the explicit params set below.
        final RelativeLayout adv_container = (RelativeLayout) LayoutInflater.from(mActivity).inflate(com.sellaro.iaashow.R.layout.adv_adx_chapterend_layout_12, null);
        mMainLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mImageLayout.setLayoutParams(params);
        mImageLayout.removeAllViews();
        mImageLayout.addView(adv_container);
        mImageLayout.postInvalidate();
        ImageView iv_ad_close = adv_container.findViewById(com.sellaro.iaashow.R.id.adv_close_view);
        final TextView txt_ad_source = adv_container.findViewById(com.example.kwad.R.id.txt_ad_source);
        txt_ad_source.setVisibility(View.VISIBLE);
        txt_ad_source.setText("WADK");
        TextView mTitleView = adv_container.findViewById(com.sellaro.iaashow.R.id.adtitle);//广告标题
        if (!TextUtils.isEmpty(data.getTitle())) {
            mTitleView.setText(data.getTitle());
        } else {
            mTitleView.setVisibility(View.GONE);
        }
        // adImgUrl keeps its starting value when the ad has no images. The load below still
        // starts, so the result is reported only through the Glide listener and never
        // synchronously.
        String adImgUrl = "";
        if (data.getImgs() != null && data.getImgs().size() > 0) {
            adImgUrl = data.getImgs().get(0);
        }
        final ImageView imageView = adv_container.findViewById(com.sellaro.iaashow.R.id.adimg);
        Glide.with(mActivity.getApplication()).asBitmap().load(adImgUrl)
                .apply(options).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // The Glide exception message is put into the tag when there is one, for example
                // "sdkre:" followed by the message. It falls back to sdkre:0 when the exception is
                // null.
                mIADReportCallback.report(false, "sdkre:" + (e != null ? e.getMessage() : "0"));
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (glideCompleted(imageView, bitmap)) {
                    mIADReportCallback.report(true);
                } else {
                    mIADReportCallback.report(false, "sdkre:0");
                }
                return false;
            }
        }).into(imageView);

        // The card click uses the listener that takes a NatiAd, and the close button uses the card
        // listener shared with style 18.
        adv_container.setOnClickListener(new NativeAdClickListener(this, data, advertData, mAdActionCallback));
        iv_ad_close.setOnClickListener(new ReaderAdCardClickListener(this, advertData, mAdActionCallback));
    }

    protected void showADXStyle23(AdvertData advertData, Object data, AdActionCallback mAdActionCallback) {

    }

    /**
     * Style 25 is a small square image ad. Its no-ad and countdown events go to mListenerCallback,
     * and it reports its exposure at once instead of through an AdReportCallback.
     */
    public void showADXStyle25(AdvertData advertData, Object data, AdActionCallback mAdActionCallback, com.ads.insert.actionImp.AdActionCallback mListenerCallback) {

        // 65 dp converted to pixels. The same value is used as both the width and the height of
        // the image view.
        int size = DensityUtils.dip2px(mActivity, 65.0f);
        String imgUrl = null;
        List<String> imgs = null;

        if (data instanceof NatiAd) {
            NatiAd mAdData = (NatiAd) data;
            imgs = mAdData.getImgs();
        } else if (data instanceof NativeAdData) {
            NativeAdData mAdData = (NativeAdData) data;
            imgs = mAdData.getImgList();
        }

        if (imgs != null && imgs.size() > 0) {
            imgUrl = imgs.get(0);
        }

        // With no image URL the method calls onNoAd and returns before touching any view, so
        // nothing becomes visible.
        if (TextUtils.isEmpty(imgUrl)){
            mListenerCallback.onNoAd();
            return;
        }

        mMainLayout.setVisibility(View.VISIBLE);
        ImageView iv = new ImageView(mActivity);
        // The view is created in code and added with size by size pixels. No layout is inflated.
        mImageLayout.addView(iv, size, size);
        iv.setOnClickListener(new DelayedAdClickListener(this, data, advertData, mListenerCallback));

        // FIT_XY stretches the bitmap to fill the square, whatever its aspect ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mActivity.getApplication())
                .asBitmap()
                .load(imgUrl)
                .apply(options)
                .into(iv);


        // The carousel time is in seconds and is turned into milliseconds, with a floor of 30 s. A
        // value of 10 gives 10000, which is raised to 30000; a value of 45 gives 45000. A value of
        // 0 or less sends no countdown.
        if (advertData.getCarouselTime() > 0) {
            long time = advertData.getCarouselTime() * 1000;
            if(time<30 * 1000)time = 30 * 1000;
            mListenerCallback.onCountdown(time);
        }
        // Hands the image layout and the close layout to the display helper to show, passing null
        // and false for its other two arguments.
        AdDisplayHelper.getInstance().showAdLayout(mImageLayout, mClosedLayout, null, false);
        mMainLayout.invalidate();
        // Exposure is reported as soon as the view is added, without waiting for Glide to finish.
        // It passes a null activity and has no reader-screen check, unlike saveADXReportEvent.
        AdvertTracker.reportExposure(null, advertData.getAdvId(), advertData);

        // The SDK expose hook is called after the tracker report. NativeAdData gets the image
        // layout as its exposed view.
        if (data instanceof NatiAd) {
            NatiAd nativeAdData = (NatiAd) data;
            nativeAdData.display();
        } else if (data instanceof NativeAdData) {
            NativeAdData nativeAdData = (NativeAdData) data;
            nativeAdData.onExpose(mImageLayout);
        }

    }

    /**
     * Returns false, leaving every view untouched, when the ad object has no video player, so the
     * caller can fall back to another renderer. It returns true once the layout is in place.
     * Whether the video actually loaded is reported later through the video listener.
     */
    public boolean showADXVideo(AdvertData advertData, final NatiAd data, AdActionCallback mAdActionCallback, final AdReportCallback mIADReportCallback) {

        VideoAdPlayer videoAdView = data.getVideoAdView();

        if (null == videoAdView) {
            return false;
        }

        final ViewGroup adxLayout = (ViewGroup) LayoutInflater.from(mActivity).inflate(com.sellaro.iaashow.R.layout.adv_insert_video_layout, mImageLayout, false);
        mMainLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mImageLayout.setLayoutParams(params);
        mImageLayout.removeAllViews();
        mImageLayout.addView(adxLayout);
        mImageLayout.postInvalidate();

        // Hands the activity and the inflated layout to the ad object before the child views are
        // filled in.
        data.clk(mActivity, adxLayout);
        ImageView iv_ad_logo = adxLayout.findViewById(com.kwad.sdk.R.id.icon);
        // The icon view is hidden in the video layout.
        iv_ad_logo.setVisibility(View.GONE);

        final TextView mTitleView = adxLayout.findViewById(com.sellaro.iaashow.R.id.adtitle);
        mTitleView.setTextColor(getTitleColor());
        // Uses the fixed text "赞助商广告" as the title when the ad has none.
        String title = TextUtils.isEmpty(data.getTitle()) ? "赞助商广告" : data.getTitle();
        mTitleView.setText(title);

        final RelativeLayout rl_video_container = adxLayout.findViewById(com.sellaro.iaashow.R.id.adv_video_container);
        TextView txt_ad_source = adxLayout.findViewById(com.sellaro.iaashow.R.id.ad_source_txt);
        txt_ad_source.setText("WADK");
        ImageView iv_ad_close = adxLayout.findViewById(com.example.kwad.R.id.ad_close_view);
        // The video listener gets the container, the player and the report callback. Success or
        // failure for this style is reported from there, not from a Glide listener.
        videoAdView.setVideoActionListener(new VideoAdLoadListener(this, rl_video_container, videoAdView, mIADReportCallback));
        adxLayout.setOnClickListener(new NativeAdTrackClickListener(this, advertData, data, mAdActionCallback));
        // The close listener here gets no action callback, only this instance and the ad data.
        iv_ad_close.setOnClickListener(new ReaderOnlyAdClickListener(this, advertData));

        return true;
    }
}
