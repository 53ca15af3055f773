/*
 * Loads bookshelf ads from several networks for one activity, picking the loader from the SDK id
 * prefix and giving each request a listener that holds this loader and the data. The listeners in
 * this package read and write its package-level fields (activity, the express view, the feed
 * loader and the TT ad) and call handleAdFail or reportLoadAndReset. A retry round therefore spans
 * this class and whichever listener answers. Each path chosen by showAd resolves ids from
 * AdManager with string-resource fallbacks, stores the slot id as the data's post id and reports
 * the request before loading. destroy nulls the activity, which some listeners check before using
 * a result.
 */
package com.ixneren.ads.utils;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixretra.ttadsdk.TTSdkUtil;
import com.ads.insert.adInsertAction.NativeAdInsertAction;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.PlaqueAdManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.MessageCenter;
import com.comm.advert.feed.TtFeedsAdLoader;
import com.common.libraries.log.DebugLog;
import com.sellaro.iaashow.R;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.ArrayList;
import java.util.List;

public class BookShelfAdLoader {

    private static final String TAG = "AdMzBookShelfUtils";

    /**
     * Built on the first ADX request with new, unattached views and reused afterwards.
     */
    private NativeAdInsertAction insertAction;
    /**
     * Created again on every loadTtFeed call from the TT SDK manager.
     */
    private TTAdNative ttAdNative;

    private AdvertData advertData;

    /**
     * Express loader from the latest GDT_MD request.
     */
    private NativeExpressAD expressAd;
    /**
     * Express view currently held. ExpressAdListener destroys the previous one before storing a
     * new one, and destroy releases it.
     */
    NativeExpressADView expressAdView;
    Activity activity;
    private List<String> failAdIds;
    /**
     * Attempt number within a retry round, starting at 1; see reloadAdAndNotice for the trace.
     */
    private int failCount = 1;
    /**
     * Feed loader taken from the app info map; FeedsCallbackListener.remove sets it back to null.
     */
    TtFeedsAdLoader ttFeedsAdManager;
    /**
     * First ad from the latest loadTtFeed result, set by TtFeedLoadListener.
     */
    TTFeedAd ttFeedAd;

    public BookShelfAdLoader(Activity activity) {
        this.activity = activity;
        failAdIds = new ArrayList<>();
    }

    private void loadAdx(AdvertData data) {
        String appId = AdManager.getAdAppKey(data.getSdkId());
        // An empty value from AdManager means none is configured, so the bundled resource id is
        // used.
        if (appId.isEmpty()) {
            appId = activity.getString(R.string.adx_appid);
        }
        String adId = AdManager.getAdValue(data.getSdkId(), data.getAdvId());
        if (adId.isEmpty()) {
            adId = activity.getString(R.string.adx_book_shelf_id);
        }
        data.setPostId(adId);
        if (insertAction == null) {
            insertAction = new NativeAdInsertAction(activity, data.getAdvId(), new RelativeLayout(activity), new RelativeLayout(activity), new ImageView(activity));
        }
        AdvertTracker.reportRequest(data.getAdvId(), data.getSdkId(), adId, "默认");
        insertAction.loadNativeAd(appId, adId, data, null, new ThirdPartyAdListener(this, data), "24");
    }

    /**
     * Resolves and records the slot id and reports the request. It returns early when both
     * AdManager and the resource give an empty id.
     */
    private void loadBaidu(AdvertData data) {
        String adId = AdManager.getAdValue(data.getSdkId(), data.getAdvId());
        if (adId.isEmpty()) {
            adId = activity.getString(R.string.baidu_bookshelf_mz_id);
        }
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        data.setPostId(adId);
        AdvertTracker.reportRequest(data.getAdvId(), data.getSdkId(), adId, "默认");
    }

    private void loadGdtZxr(AdvertData data) {
        String appId = AdManager.getAdAppKey(data.getSdkId());
        if (appId.isEmpty()) {
            appId = activity.getString(R.string.gdt_app_id);
        }
        String adId = AdManager.getAdValue(data.getSdkId(), data.getAdvId());
        if (adId.isEmpty()) {
            adId = activity.getString(R.string.gdt_zxr_bookshlf_mz_id);
        }
        data.setPostId(adId);
        AdvertTracker.reportRequest(data.getAdvId(), data.getSdkId(), adId, "默认");
        NativeUnifiedAD adManager = new NativeUnifiedAD(activity, adId, new UnifiedAdListener(this, data));
        // Asks for up to three ads; UnifiedAdListener uses only the first.
        adManager.loadData(3);
    }

    private void loadTtSdk(AdvertData data) {
        String adId = AdManager.getAdValue(data.getSdkId(), data.getAdvId());
        if (adId.isEmpty()) {
            adId = activity.getString(R.string.ttsdk_bookshelf_mz_id);
        }
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        data.setPostId(adId);
        AdvertTracker.reportRequest(data.getAdvId(), data.getSdkId(), adId, "默认");
        // Needs the feed loader registered under this key in the app info map. Otherwise only a
        // debug error is logged, after the request has already been reported.
        if(GlobalApp.getInstance().loadAppInfo().containsKey("com.ixretra.ttadsdk.TTFeedsAdManager")){
            ttFeedsAdManager = (TtFeedsAdLoader) GlobalApp.getInstance().loadAppInfo().get("com.ixretra.ttadsdk.TTFeedsAdManager");
            ttFeedsAdManager.loadFeed(activity,adId,690,338,new FeedsCallbackListener(this, data));
        }else {
            DebugLog.error(TAG,"class not init ");
        }
    }

    /**
     * listener is used only by the GDT_MD path, which passes it to ExpressAdListener for clicks.
     */
    public void showAd(final AdvertData data, PlaqueAdManager.PlaqueAdListener listener) {
        if (activity == null || activity.isFinishing()) return;
        int type;
        if (data == null) {
            return;
        }
        advertData = data;
        if (advertData.isVisiable()) {
            type = advertData.getAdType();
            // Type 4 loads through a network chosen by prefix, and an unmatched SDK id starts
            // nothing. Other types are sent at once as message 1031.
            if (type == 4) {
                DebugLog.debug(TAG, "sdkId = " + advertData.getSdkId());
                if (advertData.getSdkId().startsWith("GDT_MD")) {
                    loadGdtMd(advertData, listener);
                } else if (advertData.getSdkId().startsWith("GDT_ZXR")) {
                    loadGdtZxr(advertData);
                } else if (advertData.getSdkId().startsWith("BD_FEEDS")) {
                    loadBaidu(advertData);
                } else if (advertData.getSdkId().startsWith("TT_FEED")) {
                    loadTtSdk(advertData);
                } else if (advertData.getSdkId().startsWith("ADX_SDK")) {
                    loadAdx(advertData);
                }
            } else {
                Message message = Message.obtain();
                message.obj = advertData;
                message.what = 1031;
                MessageCenter.sendMessage(message);
            }
        } else {
            // A count of 4 makes handleAdFail report and reset right away instead of retrying.
            failCount = 4;
            handleAdFail();
        }
    }

    /**
     * Trace: count 1 fails, so the id is recorded, the config is fetched again and count becomes
     * 2. Count 2 does the same and becomes 3. Count 3 fails, so the round is reported with count 3
     * and two ids and then reset. Unlike AdBookShelfUtil, no message is sent when a round ends.
     */
    private void reloadAdAndNotice() {
        if (failCount >= 3) {
            reportLoadAndReset();
            return;
        }
        failAdIds.add("" + advertData.getAdId());
        AdManager.fetchAd(advertData.getAdvId(), advertData.getId(), null, 1);
        failCount++;
    }

    /**
     * Called by the listeners on success and at the end of a failed round. It sends the count and
     * failed ids for the latest showAd data, then restarts at 1 with an empty list.
     */
    final void reportLoadAndReset() {
        AdvertTracker.reportLoadResult(advertData.getSdkId(), advertData.getAdvId(), advertData.getAdId(), failCount, failAdIds);
        failCount = 1;
        failAdIds.clear();
    }

    private void loadGdtMd(final AdvertData data, final PlaqueAdManager.PlaqueAdListener listener) {
        String adId = AdManager.getAdValue(data.getSdkId(), data.getAdvId());
        String sdkId = data.getSdkId();
        String appId = AdManager.getAdAppKey(data.getSdkId());

        if (appId.isEmpty()) {
            appId = activity.getString(R.string.gdt_app_id);
        }

        if (adId.isEmpty()) {
            adId = activity.getString(R.string.gdt_bookshelf_mz_id);
        }
        data.setPostId(adId);
        DebugLog.debug(TAG, "appid = " + appId + "; adId = " + adId + "; sdkId = " + data.getSdkId() + "; advId = " + data.getAdvId());
        AdvertTracker.reportRequest(data.getAdvId(), data.getSdkId(), adId, "默认");
        // sdkId and the plaque listener go to ExpressAdListener, which reports render failures and
        // forwards clicks.
        expressAd = new NativeExpressAD(activity, new ADSize(-1, -2), adId, new ExpressAdListener(this, data, sdkId, listener));
        // Requests up to three ads; ExpressAdListener keeps the first.
        expressAd.loadAD(3);
    }

    final void handleAdFail() {
         reloadAdAndNotice();
    }

    /**
     * Loads a feed ad directly through the TT SDK rather than the registered loader, asking for
     * one ad with a 690 by 338 image. TtFeedLoadListener stores the result in ttFeedAd. Unlike the
     * showAd paths, it does not set the data's post id.
     */
    public void loadTtFeed(AdvertData data) {
        String adId = AdManager.getAdValue(data.getSdkId(), data.getAdvId());
        if (adId.isEmpty()) {
            adId = activity.getString(R.string.ttsdk_bookshelf_mz_id);
        }
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        // Drops the previous ad before the new request.
        if (ttFeedAd != null) {
            ttFeedAd = null;
        }
        AdvertTracker.reportDataRequest(data, adId, "默认");
        AdSlot slot = new AdSlot.Builder()
                .setAdCount(1)
                .setCodeId(adId)
                .setImageAcceptedSize(690, 338)
                .build();
        ttAdNative = TTSdkUtil.getAdManager().createAdNative(activity);
        ttAdNative.loadFeedAd(slot, new TtFeedLoadListener(this, data));
    }

    /**
     * After this, listeners that check activity ignore late results, and the held express view is
     * destroyed.
     */
    public void destroy() {
        activity = null;
        if (expressAdView != null) expressAdView.destroy();
    }
}
