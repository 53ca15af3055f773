/*
 * Requests an advert for a configured slot through AdManager and, when the returned advert's SDK
 * id starts with "TT_SDK", loads it through the Toutiao helper into bannerContainer. show must be
 * called first: it stores the container, listener and AdConfig, queues AdViewAttachTask on the UI
 * thread, and then requests the advert; the later onAdvert callback reads those fields. Events for
 * the loaded ad come back through SplashAdListener2 and reportAdEvent, which sends an exposure for
 * event 1 and a failure message for any other event. AdConfig caps width at 375 and height at 284.
 */
package com.zalratec.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.sellaro.iaashow.R;

import ad.sdk.AdSdk;
import app.ad.toutiao.ToutiaoParams;

/**
 * Requests an advert for a slot and renders Toutiao SDK adverts into the given container.
 */
public class SplashAdSlot implements AdManager.AdvertCallback {

    /**
     * The activity comes from the constructor; container, listener and adConfig are assigned by
     * show, and bannerContainer is the view handed to the Toutiao loader.
     */
    Activity activity;
    ViewGroup container, bannerContainer;
    AdListener listener;
    AdConfig adConfig;

    public SplashAdSlot(Activity activity) {
        this.activity = activity;
    }

    /**
     * The attach task runs through runOnUiThread and is skipped when the activity is null or
     * finishing.
     */
    private void showAdOnUiThread() {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new AdViewAttachTask(this));
        }
    }

    /**
     * Removal follows the same guard as attaching: nothing is queued for an absent or finishing
     * activity.
     */
    public void closeAdOnUiThread() {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new AdViewRemoveTask(this));
        }
    }

    /**
     * A null advert is ignored; event 1 reports an exposure, and any other value reports the
     * formatted message as a failure.
     */
    void reportAdEvent(AdvertData adData, int event, String... messages) {
        if (adData != null) {
            String errmsg = AdvertTracker.formatReportMessage(adData.getAdId(), messages);
            if (1 == event) {
                AdvertTracker.reportExposure((Context) activity, adData.getAdvId(), adData);
            } else {
                AdvertTracker.reportFailMessage(adData, errmsg);
            }
        }
    }

    private void loadTtAd(AdvertData adData) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A configured value for the SDK and advert id takes precedence; calling isEmpty on it
        // requires getAdValue to return non-null.
        String adSlotId = AdManager.getAdValue(adData.getSdkId(), adData.getAdvId());
        // fall back to the slot ids bundled as resources
        if (adSlotId.isEmpty()) {
            if ("GG-100".equals(adData.getAdvId())) {
                adSlotId = activity.getString(R.string.tt_sdk_feeds_free_buy_db_id);
            } else if ("GG-102".equals(adData.getAdvId())) {
                adSlotId = activity.getString(R.string.tt_sdk_feeds_free_buy_sqbld_id);
            } else if ("GG-104".equals(adData.getAdvId())) {
                adSlotId = activity.getString(R.string.tt_sdk_feeds_free_buy_zp_id);
            } else if ("GG-106".equals(adData.getAdvId())) {
                adSlotId = activity.getString(R.string.tt_sdk_feeds_free_buy_ggl_id);
            } else if ("GG-108".equals(adData.getAdvId())) {
                adSlotId = activity.getString(R.string.tt_sdk_feeds_free_buy_cydt_id);
            }
        }
        // An advert id outside the five listed, with no configured value, leaves adSlotId empty,
        // so an id such as "GG-101" makes no request.
        if (TextUtils.isEmpty(adSlotId)) {
            return;
        }
        ToutiaoParams loader = new ToutiaoParams();
        loader.setActivity(activity);
        loader.setShowMode(3);
        loader.setAppId(adData.getSdkId());
        loader.setPrice(adData.getPrice());
        loader.setContainer(bannerContainer);
        loader.setAdvertData(adData);
        loader.setAdvId(adData.getAdvId());
        loader.setCodeId(adSlotId);
        loader.setPosId(adData.getAdvId());
        // Width and height come from adConfig, already capped by its setters; adConfig must have
        // been set by show.
        loader.setWidth(adConfig.getWidth());
        loader.setHeight(adConfig.getHeight());
        AdvertTracker.logDynamicRequest(adData.getAdvId(), adData.getSdkId(), adSlotId, "默认");
        // Results for this request come back to SplashAdListener2, which holds this slot and the
        // advert.
        AdSdk.getInstance().getHelper().selectAd("TT", 519L).dispatchAd(loader, new SplashAdListener2(this, adData));
    }

    public void show(ViewGroup container, AdConfig adConfig, AdListener adListener) {
        this.container = container;
        this.listener = adListener;
        this.adConfig = adConfig;
        // An exception while queueing the attach is printed and does not stop the advert request
        // below.
        try {
            showAdOnUiThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdManager.requestAdWithCallback(adConfig.getSlotId(), -1, this);
    }

    @Override
    public void onAdvert(AdvertData adv) {
        // Only adverts whose SDK id starts with "TT_SDK" are loaded; any other advert is dropped
        // and no listener is called.
        if (adv.getSdkId().startsWith("TT_SDK")) {
            loadTtAd(adv);
        }
    }

    /**
     * Callbacks for the code that embeds the slot: a show with its SDK name, a show error with
     * code and message, and a close.
     */
    public interface AdListener {

        void onAdShow(String sdk);

        void onAdShowError(int errCode, String errMsg);

        void onAdClose();

    }

    public static class AdConfig {

        /**
         * All four values default to 0; padding and gravity are only stored and read back.
         */
        int width = 0, height = 0, padding = 0, gravity = 0;
        private String slotId;

        public int getWidth() {
            return width;
        }

        public void setSlotId(String slotId) {
            this.slotId = slotId;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public void setPadding(int padding) {
            this.padding = padding;
        }

        public void setWidth(int width) {
            // Width is capped at 375, so 400 becomes 375 and 300 stays 300.
            this.width = width > 375 ? 375 : width;
        }

        public String getSlotId() {
            return slotId;
        }

        public int getHeight() {
            return height;
        }

        public int getGravity() {
            return gravity;
        }

        public int getPadding() {
            return padding;
        }

        public void setHeight(int height) {
            // Height is capped at 284, so 300 becomes 284 and 200 stays 200.
            this.height = height > 284 ? 284 : height;
        }

    }


}
