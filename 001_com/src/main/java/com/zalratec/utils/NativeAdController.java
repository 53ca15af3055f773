package com.zalratec.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvozo.ffmob.model.NatiAd;
import com.ixneren.ads.bean.AdvertData;

/**
 * Insert advert helper of the reader's page inserts (ReaderInsertView, ReaderFirstInsertView) for
 * the GDT and ffmob native adverts: InsertAdHelper plus the report and dismiss forms those SDK
 * callbacks (GdtNativeAdCallback, NativeAdCallback, InsertCacheListener ...) call.
 */
public class NativeAdController extends InsertAdHelper {

    private static final String TAG = "NativeAdController";

    public NativeAdController(Activity activity, View container, View clickView, String adSlot, String pageId) {
        super(activity, container, clickView, adSlot, pageId);
    }

    public static String getTag() {
        return TAG;
    }

    /** The advert failed or was closed: the listener hears the failure, the advert view goes. */
    void dismiss(int adId, AdvertData advert) {
        if (nativeAdView != null && nativeAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
        }
        nativeAdView = null;
        onAdRequestFailed(adId, advert);
    }

    /**
     * Puts the advert's image into its view, keeping the image's aspect at the view's width.
     * Answers false when there is no image view or no bitmap.
     */
    boolean bindBitmapWithSize(String imageUrl, View view, Bitmap bitmap) {
        if (!(view instanceof ImageView) || bitmap == null || bitmap.getWidth() <= 0) {
            return false;
        }
        ImageView imageView = (ImageView) view;
        imageView.setImageBitmap(bitmap);
        int width = imageView.getWidth();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (width > 0 && params != null) {
            params.height = width * bitmap.getHeight() / bitmap.getWidth();
            imageView.setLayoutParams(params);
        }
        return true;
    }

    void reportObjectLayoutExposure(Object adObject, RelativeLayout layout, boolean success, AdvertData advert, int status, String... extras) {
        reportObjectViewExposure(adObject, layout, success, advert, status, extras);
    }

    void reportBoolClickExposure(boolean success, AdvertData advert, int status, String... extras) {
        reportObjectViewExposure(null, null, success, advert, status, extras);
    }

    void reportViewExposure(ViewGroup container, NatiAd nativeAd, boolean success, AdvertData advert, int status, String... extras) {
        reportObjectViewExposure(nativeAd, container, success, advert, status, extras);
    }
}
