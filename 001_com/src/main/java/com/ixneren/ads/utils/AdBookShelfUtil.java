/*
 * Loads one bookshelf ad per AdvertData by picking an ad network from the prefix of its SDK id and
 * handing the request to that network's loader, with a callback object built from this instance
 * and the data. Each network path first resolves its ids from AdManager. When AdManager returns an
 * empty string, the path falls back to a string resource, and it stores the chosen slot id on the
 * data as its post id. Failures drive a retry counter shared with reportLoadandReset: each failure
 * below three fetches the ad config again, and the third ends the round by reporting and
 * resetting. showAd must run before any failure path, because reporting reads the data that showAd
 * stores.
 */
package com.ixneren.ads.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ad.sdk.AdSdk;
import ad.loader.cysanor.AdSlotConfig;
import ad.loader.gdt.GdtAdViewConfig;
import com.ads.insert.adInsertAction.NativeAdInsertAction;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.MessageCenter;
import com.comm.advert.feed.TtFeedsAdLoader;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class AdBookShelfUtil {
    private static final String TAG = "AdBookShelfUtil";

    /**
     * Number of the current attempt in a retry round, starting at 1. reloadAdAndNotice retries
     * while it is below 3, and showAd forces it to 4 for invisible data.
     */
    private int mFailCount = 1;
    /**
     * Ad ids of the attempts that failed in the current round, sent with the count when the round
     * is reported and then cleared.
     */
    private List<String> failAdids;

    private Activity mActivity;

    /**
     * Feed loader taken from the app info map in showTTSdk; it stays null until a TT_SDK ad is
     * shown while that map entry exists.
     */
    TtFeedsAdLoader mTTFeedsAdManager;

    /**
     * Created on the first ADX request and reused by later ones until destroy drops it.
     */
    private NativeAdInsertAction mADXInsertAction;


    /**
     * Data from the latest showAd call; reportLoadandReset reads its ids when a round ends.
     */
    private AdvertData mAdvertData;

    public AdBookShelfUtil(Activity act) {
        this.mActivity = act;
        failAdids = new ArrayList<>();
    }

    final void doAdFail(AdvertData data) {
        reloadAdAndNotice(data);
    }

    /**
     * Trace from a fresh round: count 1 fails, so the ad id is recorded, the config is fetched
     * again and count becomes 2. Count 2 does the same and becomes 3. The next failure reports
     * count 3 with two ids, resets, and sends message 1032 carrying the data's adv id.
     */
    private void reloadAdAndNotice(AdvertData mAdvertData) {
        if (mFailCount >= 3) {
            reportLoadandReset();
            Message message = Message.obtain();
            message.what = 1032;
            message.obj = mAdvertData.getAdvId();
            MessageCenter.sendMessage(message);
        } else {
            failAdids.add("" + mAdvertData.getAdId());
            AdManager.fetchAd(mAdvertData.getAdvId(), mAdvertData.getId(), null, 1);
            mFailCount++;
        }
    }

    /**
     * Sends the round's attempt count and failed ids to AdvertTracker, then restores the starting
     * state so the next round begins at count 1 with an empty list.
     */
    final void reportLoadandReset() {
        AdvertTracker.reportLoadResult(mAdvertData.getSdkId(), mAdvertData.getAdvId(), mAdvertData.getAdId(), mFailCount, failAdids);
        this.mFailCount = 1;
        this.failAdids.clear();
    }

    private void showADX(AdvertData mAdvertData) {
        String appId = AdManager.getAdAppKey(mAdvertData.getSdkId());
        // An empty key from AdManager means no configured value, so the bundled resource id is
        // used instead.
        if (appId.isEmpty()) {
            appId = mActivity.getString(R.string.adx_appid);
        }
        String adId = AdManager.getAdValue(mAdvertData.getSdkId(), mAdvertData.getAdvId());
        if (adId.isEmpty()) {
            adId = mActivity.getString(R.string.adx_book_shelf_id);
        }
        // Records the slot actually requested on the data so later reports carry it.
        mAdvertData.setPostId(adId);
        // The insert action gets new, unattached views and is built once, with the adv id of the
        // first data; later requests reuse it.
        if (mADXInsertAction == null)
            mADXInsertAction = new NativeAdInsertAction(mActivity, mAdvertData.getAdvId(), new RelativeLayout(mActivity),
                    new RelativeLayout(mActivity), new ImageView(mActivity));

        mADXInsertAction.loadNativeAd(appId, adId, mAdvertData, null, new DetailsCallback(this, mAdvertData), "6");
    }

    private void showBaidu(AdvertData mAdvertData) {
        String slotId;

        slotId = AdManager.getAdValue(mAdvertData.getSdkId(), mAdvertData.getAdvId());
        if (slotId.isEmpty()) {
            slotId = mActivity.getString(R.string.baidu_book_shelf_id);
        }
        mAdvertData.setPostId(slotId);
        // The request is reported before dispatch, with the same fixed label the other paths use.
        AdvertTracker.reportDataRequest(mAdvertData, slotId, "默认");
        // The slot config carries the activity, the resolved slot id and mode 4, and the result
        // goes to a callback built from this instance and the data.
        AdSlotConfig slotConfig = new AdSlotConfig();
        slotConfig.setContext(mActivity);
        slotConfig.setSlotId(slotId);
        slotConfig.setMode(4);
        AdSdk.getInstance().getHelper().selectAd("BAI_DU", 773L, false)
                .dispatchAd(slotConfig, new LoadMoreDetailsCallback(this, mAdvertData));
    }

    private void showGDTZXR(AdvertData mAdvertData) {
        String appId = AdManager.getAdAppKey(mAdvertData.getSdkId());
        if (appId.isEmpty()) {
            appId = mActivity.getString(R.string.gdt_app_id);
        }
        String adId = AdManager.getAdValue(mAdvertData.getSdkId(), mAdvertData.getAdvId());
        if (adId.isEmpty()) {
            adId = mActivity.getString(R.string.gdt_zxr_shelf_books_id);
        }
        mAdvertData.setPostId(adId);

        AdvertTracker.reportRequest(mAdvertData.getAdvId(), mAdvertData.getSdkId(), adId, "默认");
        // Config fields take values exactly as their setters name them: adId as subtitle, appId as
        // headline, ad count as position, adv id as label, cache time as duration2, and the app's
        // show-close flag as autoplay.
        GdtAdViewConfig adViewConfig = new GdtAdViewConfig();
        adViewConfig.setContext(mActivity);
        adViewConfig.setSubtitle(adId);
        adViewConfig.setHeadline(appId);
        adViewConfig.setPosition(mAdvertData.getAdCount());
        adViewConfig.setLabel(mAdvertData.getAdvId());
        adViewConfig.setDuration2(mAdvertData.getAdCacheTime());
        adViewConfig.setAutoPlay(GlobalApp.getInstance().isShowClose());
        AdSdk.getInstance().getHelper().selectAd("GDT", 6L, false)
                .dispatchAd(adViewConfig, new GdtZxrLoadListener(this, mAdvertData));
    }

    private void showTTSdk(AdvertData mAdvertData, final AdActionCallback callback) {
        String slotId = AdManager.getAdValue(mAdvertData.getSdkId(), mAdvertData.getAdvId());
        if (slotId.isEmpty()) {
            slotId = mActivity.getString(R.string.ttsdk_bookshelf_id);
        }
        // Checked again because the fallback resource may itself be empty; in that case nothing is
        // requested and no failure is counted.
        if (TextUtils.isEmpty(slotId)) {
            return;
        }
        mAdvertData.setPostId(slotId);
        // The feed loader is looked up by a class-name key in the app info map; without that entry
        // the method ends without requesting or reporting.
        if(GlobalApp.getInstance().loadAppInfo().containsKey("com.ixretra.ttadsdk.TTFeedsAdManager")){
            mTTFeedsAdManager = (TtFeedsAdLoader) GlobalApp.getInstance().loadAppInfo().get("com.ixretra.ttadsdk.TTFeedsAdManager");
            AdvertTracker.reportDataRequest(mAdvertData, slotId, "默认");
            mTTFeedsAdManager.loadFeed(mActivity, slotId, 690, 338, new WriteCommentCallback(this, mAdvertData));
        }

    }

    /**
     * Dropping the activity makes later showAd calls return at once; the cached insert action is
     * released and the GDT helper's current ad is cleared.
     */
    public void destroy() {
        mActivity = null;
        mADXInsertAction = null;
        AdSdk.getInstance().getHelper().selectAd("GDT", 6L).clearCurrent();
    }

    public void showAd(AdvertData data) {
        // Does nothing once the activity is gone or finishing, or when data is null.
        if (mActivity == null || mActivity.isFinishing()) return;
        int type;
        if (data == null) {
            return;
        }
        mAdvertData = data;
        if (mAdvertData.isVisiable()) {
            type = mAdvertData.getAdType();
            // Only type 4 goes to a network. The prefix checks run in order, and an SDK id
            // matching none of them starts no request.
            if (type == 4) {
                if (mAdvertData.getSdkId().startsWith("BAI_DU")) {
                    showBaidu(mAdvertData);
                } else if (mAdvertData.getSdkId().startsWith("TT_SDK")) {
                    showTTSdk(mAdvertData, null);
                } else if (mAdvertData.getSdkId().startsWith("ADX_SDK")) {
                    showADX(mAdvertData);
                } else if (mAdvertData.getSdkId().startsWith("GDT_ZXR")) {
                    showGDTZXR(mAdvertData);
                }
            } else {
                // Other ad types need no network load here, so the data is sent straight away as
                // message 1031.
                Message message = Message.obtain();
                message.obj = mAdvertData;
                message.what = 1031;
                MessageCenter.sendMessage(message);
            }
        } else {
            // Invisible data skips retries: a count of 4 is at least 3, so doAdFail reports,
            // resets and sends 1032 at once.
            mFailCount = 4;
            doAdFail(mAdvertData);
        }
    }
}
