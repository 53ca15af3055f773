package com.ixneren.ads.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;

import java.util.HashSet;
import java.util.Set;

/**
 * Shared state of the reader's native and splash ads:
 * - the forced-wait flag of the reader's insert page (set while its countdown runs, when taps
 *   must not turn the page);
 * - the slots whose anti-misoperation ad (no skip button) was already shown in this run, so such
 *   an ad is forced once per slot;
 * - resetting a slot after its ad was clicked, so the clicked ad is not shown again from cache.
 */
public class NativeAdManager {

    private static final NativeAdManager INSTANCE = new NativeAdManager();

    private static final Set<String> shownPositions = new HashSet<>();

    private volatile boolean dismissed;

    private NativeAdManager() {
    }

    public static NativeAdManager getInstance() {
        return INSTANCE;
    }

    /** True while the insert page's forced wait runs. */
    public boolean isDismissed() {
        return dismissed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    /**
     * Whether the ad is to be shown without a skip button: it asks for anti-misoperation and no
     * such ad was shown for its slot yet.
     */
    public static boolean isEligibleToShow(AdvertData advertData) {
        if (advertData == null || advertData.getAntimisoperation() != 1) {
            return false;
        }
        synchronized (shownPositions) {
            return !shownPositions.contains(advertData.getAdvId());
        }
    }

    /** The slot's forced ad was shown; later ads of the slot get their skip button back. */
    public static void markAdShown(String positionId) {
        if (TextUtils.isEmpty(positionId)) {
            return;
        }
        synchronized (shownPositions) {
            shownPositions.add(positionId);
        }
    }

    /** After a click: the slot's cached ad list is dropped, so the next show asks again. */
    public void resetAd(String adSlot) {
        if (!TextUtils.isEmpty(adSlot) && AdManager.adListCache.containsKey(adSlot)) {
            AdManager.adListCache.put(adSlot, null);
        }
    }

    /** Shows the image of the cached splash/insert ad (GG-31), when there is one, in imageView. */
    public void showAd(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        AdvertData advertData = AdManager.getAvailableGg31Ad();
        if (advertData != null && !TextUtils.isEmpty(advertData.getImageUrl())) {
            Glide.with(imageView.getContext()).load(advertData.getImageUrl()).into(imageView);
        }
    }
}
