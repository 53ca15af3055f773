package com.ads.insert.adInsertAction;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ads.insert.actionImp.AdActionCallback;
import com.ads.insert.actionImp.AdReportCallback;
import com.ads.insert.actionImp.AdxInsertBase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenvozo.ffmob.common.api.ApiService;
import com.fenvozo.ffmob.model.NatiAd;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdInteractiveCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads one in-house ADX native ad (NatiAd) for a slot and draws it in the insert layouts with
 * one of the styles the caller allows ("6", "12,31" ...). The load outcome goes to the caller's
 * listener; the image outcome is reported as an ADX exposure or failure.
 */
public class NativeAdInsertAction extends AdxInsertBase {

    /**
     * Result of drawing an ad with disPlayOneAdx: code 0 shown, any other code failed.
     */
    public interface onAdvertTemplateAdvertResultListener {
        void onVertTemplateAdvertResult(int code, String msg, Object ad);
    }

    private onAdvertTemplateAdvertResultListener templateListener;
    private boolean destroyed = false;
    /** The slot's listener and ad of the last list load: told when disPlayOneAdx shows the ad. */
    private com.ixneren.ads.callback.AdActionCallback shownCallback;
    private AdvertData shownAdvert;

    public NativeAdInsertAction(Activity activity, String advId, RelativeLayout mainLayout,
                                RelativeLayout imageLayout, ImageView closedLayout) {
        super(activity, advId, mainLayout, imageLayout, closedLayout);
    }

    public NativeAdInsertAction(Activity activity, String advId, RelativeLayout mainLayout,
                                RelativeLayout imageLayout, ImageView closedLayout,
                                onAdvertTemplateAdvertResultListener templateListener) {
        super(activity, advId, mainLayout, imageLayout, closedLayout);
        this.templateListener = templateListener;
    }

    @Override
    public void action(AdvertData advert, AdInteractiveCallback interactiveCallback, AdActionCallback actionCallback) {
        if (advert == null) {
            return;
        }
        loadNativeAd(AdManager.getAdAppKey(advert.getSdkId()), advert.getPostId(), advert, null, actionCallback, AD_INSERT_STYLE_6);
    }

    /**
     * Loads the ad and draws it with the first of styles (a comma list) that the ad's template
     * matches, else the first style. listener gets the ad object, or onNoAd; a rotation time
     * (carousel seconds of advert, at least 30 s) goes to onCountdown.
     */
    public void loadNativeAd(String appId, String posId, final AdvertData advert,
                             final com.ixneren.ads.callback.AdActionCallback callback,
                             final AdActionCallback listener, final String styles) {
        destroyed = false;
        fetchOnMain(appId, posId, new ApiService.NativeAdCallback() {
            @Override
            public void onSuccess(NatiAd nativeAd) {
                if (destroyed || isGone()) {
                    return;
                }
                if (nativeAd == null || !nativeAd.hasImage()) {
                    if (listener != null) listener.onNoAd();
                    return;
                }
                if (listener != null) listener.onAdLoaded(nativeAd);
                String style = pickStyle(nativeAd, styles);
                showStyle(advert, nativeAd, style, callback, listener);
                // Style 25 starts its countdown itself (showADXStyle25).
                if (listener != null && !"25".equals(style) && advert.getCarouselTime() > 0) {
                    listener.onCountdown(Math.max(advert.getCarouselTime() * 1000L, 30 * 1000L));
                }
            }

            @Override
            public void onError() {
                if (!destroyed && listener != null) listener.onNoAd();
            }
        });
    }

    /**
     * Loads the ad and hands it to listener (a list of one); drawing is left to the caller
     * (disPlayOneAdx), which tells callback once the ad shows.
     */
    public void loadNativeAd(String appId, String posId, AdvertData advert,
                             com.ixneren.ads.callback.AdActionCallback callback,
                             final NatiAd.NativeAdListener listener, String styles) {
        destroyed = false;
        shownCallback = callback;
        shownAdvert = advert;
        fetchOnMain(appId, posId, new ApiService.NativeAdCallback() {
            @Override
            public void onSuccess(NatiAd nativeAd) {
                if (destroyed || listener == null) {
                    return;
                }
                List<NatiAd> list = new ArrayList<NatiAd>();
                if (nativeAd != null) {
                    list.add(nativeAd);
                }
                listener.onNativeAdLoad(list);
            }

            @Override
            public void onError() {
                if (!destroyed && listener != null) listener.onNativeAdFail(-1);
            }
        });
    }

    /**
     * Draws the ad's first image into imageView, or without one into this action's own layouts.
     * The template listener hears 0 once the image is shown (the exposure is counted after it, and
     * the load's callback hears onAdShow), or 1 when it fails. Returns false when there is nothing
     * to draw.
     */
    public boolean disPlayOneAdx(boolean showVideo, ImageView view, final NatiAd ad, String style) {
        if (destroyed || isGone() || ad == null || !ad.hasImage()) {
            return false;
        }
        if (view == null) {
            view = new ImageView(mActivity);
            view.setAdjustViewBounds(true);
            mImageLayout.removeAllViews();
            mImageLayout.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mMainLayout.setVisibility(View.VISIBLE);
        }
        final ImageView imageView = view;
        ad.clk(mActivity, imageView);
        // At the picture's own size: the view may wait off screen until the ad has shown.
        Glide.with(mActivity.getApplication()).asBitmap().load(ad.getImgs().get(0))
                .apply(options).override(Target.SIZE_ORIGINAL).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                notifyTemplate(1, e != null ? e.getMessage() : "image", ad);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (glideCompleted(imageView, bitmap)) {
                    notifyTemplate(0, "", ad);
                    ad.display();
                    if (shownCallback != null) shownCallback.onAdShow(shownAdvert);
                } else {
                    notifyTemplate(1, "image", ad);
                }
                return false;
            }
        }).into(imageView);
        return true;
    }

    public void destroy() {
        destroyed = true;
        templateListener = null;
        shownCallback = null;
        if (mImageLayout != null) {
            mImageLayout.removeAllViews();
        }
    }

    private void notifyTemplate(int code, String msg, Object ad) {
        if (templateListener != null) {
            templateListener.onVertTemplateAdvertResult(code, msg, ad);
        }
    }

    /** The ad server answers on its worker thread: the answer is handed on on the main thread. */
    private static void fetchOnMain(String appId, String posId, final ApiService.NativeAdCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        ApiService.getInstance().fetchNativeAd(appId, posId, new ApiService.NativeAdCallback() {
            @Override
            public void onSuccess(final NatiAd nativeAd) {
                main.post(() -> callback.onSuccess(nativeAd));
            }

            @Override
            public void onError() {
                main.post(callback::onError);
            }
        });
    }

    private boolean isGone() {
        return mActivity == null || mActivity.isFinishing();
    }

    private static String pickStyle(NatiAd ad, String styles) {
        if (TextUtils.isEmpty(styles)) {
            return AD_INSERT_STYLE_6;
        }
        List<String> allowed = Arrays.asList(styles.split(","));
        String tmid = ad.getTmid();
        if (!TextUtils.isEmpty(tmid) && allowed.contains(tmid)) {
            return tmid;
        }
        return allowed.get(0).trim();
    }

    private void showStyle(final AdvertData advert, final NatiAd ad, String style,
                           com.ixneren.ads.callback.AdActionCallback callback, AdActionCallback listener) {
        AdReportCallback report = new AdReportCallback() {
            @Override
            public void report(boolean success, String... reasons) {
                saveADXReportEvent(mImageLayout, ad, success, advert, success ? 1 : 0, reasons);
            }
        };
        switch (style) {
            case AD_INSERT_STYLE_15:
                showADXStyle15(advert, ad, callback, report);
                break;
            case AD_INSERT_STYLE_16:
                showADXStyle16(advert, ad, callback, report);
                break;
            case AD_INSERT_STYLE_17:
                showADXStyle17(advert, ad, callback, report);
                break;
            case AD_INSERT_STYLE_18:
                showADXStyle18(advert, ad, callback, report);
                break;
            case AD_INSERT_STYLE_20:
                showADXStyle20(advert, ad, callback, report);
                break;
            case AD_INSERT_STYLE_22:
                showADXStyle22(advert, ad, callback, report);
                break;
            case AD_INSERT_STYLE_24:
                // The caller draws this style itself from the loaded ad.
                break;
            case "25":
                showADXStyle25(advert, ad, callback, listener);
                break;
            default:
                showADXNativeAd(advert, ad, callback, report);
                break;
        }
    }
}
