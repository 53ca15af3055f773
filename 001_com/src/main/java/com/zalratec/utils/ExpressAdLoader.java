/*
 * Requests an express ad for one position through the ad SDK and reports its outcome. loadAd
 * resolves the code id, stores sdkId and adName on the loader, fills ToutiaoParams, logs the
 * request and dispatches it with an ExpressAdCallback. That callback reads the loader's
 * package-visible fields and calls reportShow and reportEvent back on the loader. An
 * AdExposureManager, created in the constructor, sends exposures until destroy releases it. After
 * destroy, reportEvent sends nothing.
 */
package com.zalratec.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;
import com.zalratec.manager.AdExposureManager;
import ad.sdk.AdSdk;
import app.ad.toutiao.ToutiaoParams;

import java.util.ArrayList;
import java.util.List;

public class ExpressAdLoader {
    /**
     * Log tag shared with ExpressAdCallback through getTag().
     */
    private static final String TAG = "ra";
    /**
     * sdkId and adName are set on each loadAd call and read by the callback when it reports
     * errors.
     */
    String sdkId;
    String adName;
    Activity activity;
    String posId;
    private int width;
    private int height;
    /**
     * failCount stays 0 and failAdids stays empty in the shown code, so reportShow reports no
     * prior failures.
     */
    private int failCount = 0;
    private int retryCount;
    private List<String> failAdids;
    private AdExposureManager exposureManager;

    public ExpressAdLoader(Activity activity, View view, String posId, String extra) {
        this.activity = activity;
        this.posId = posId;
        // The ad size is the full screen size, taken once when the loader is built.
        this.width = DeviceUtils.getScreenSize().first;
        this.height = DeviceUtils.getScreenSize().second;
        this.failAdids = new ArrayList<>();
        if (exposureManager == null) {
            exposureManager = new AdExposureManager(activity);
        }
    }

    static String getTag() {
        return TAG;
    }

    public void destroy() {
        if (exposureManager != null) {
            // The manager is released and set to null, so later reportEvent calls skip sending.
            exposureManager.release();
            exposureManager = null;
        }
    }

    public void loadAd(AdvertData advertData, AdActionCallback callback) {
        // The configured code id for this SDK and position is used first. If it is empty, the code
        // id falls back to the string resource.
        String newCid = AdManager.getAdValue(advertData.getSdkId(), advertData.getAdvId());
        if (newCid.isEmpty()) {
            newCid = this.activity.getString(R.string.ttsdk_new_insert_express_id);
        }
        // If neither source gives a code id, nothing is requested and the callback is never
        // called.
        if (TextUtils.isEmpty(newCid)) {
            return;
        }
        this.sdkId = advertData.getSdkId();
        this.adName = advertData.getAdName();
        // The resolved code id is written back to advertData as its post id, so later reports
        // carry the id that was really used.
        advertData.setPostId(newCid);
        ToutiaoParams toutiaoParams = new ToutiaoParams();
        toutiaoParams.setActivity(this.activity);
        toutiaoParams.setSdkId(advertData.getSdkId());
        toutiaoParams.setPrice(advertData.getPrice());
        toutiaoParams.setAdvertData(advertData);
        toutiaoParams.setCodeId(newCid);
        toutiaoParams.setAdvId(advertData.getAdvId());
        toutiaoParams.setHeight(this.height);
        toutiaoParams.setWidth(this.width);
        toutiaoParams.setPosId(this.posId);
        // The request is logged with the fixed source label before dispatch.
        AdvertTracker.logDynamicRequest(advertData.getAdvId(), advertData.getSdkId(), newCid, "默认");
        
        // The helper is chosen by the "TT" key and 521L, and the request goes out with a new
        // callback bound to this loader and the caller's callback.
        AdSdk.getInstance().getHelper().selectAd("TT", 521L)
                .dispatchAd(toutiaoParams, new ExpressAdCallback(this, advertData, callback));
    }

    void reportShow(AdvertData advertData) {
        AdvertTracker.reportLoadFailures(advertData.getSdkId(), advertData.getAdvId(), advertData.getAdId(),
                this.failCount, this.failAdids);
    }

    void reportEvent(String posId, AdvertData advertData, int exposureType, String... extras) {
        if (advertData != null) {
            // Nothing is sent once the activity is gone or finishing.
            if (this.activity == null || this.activity.isFinishing()) {
                return;
            }
            // Type 0 is dropped here, so error exposures are never sent from this loader; only
            // non-zero types reach the manager.
            if (exposureType == 0) {
                return;
            }
            // The extras are combined with the ad id into one string by AdvertTracker.buildExtras
            // before being sent.
            String extraData = AdvertTracker.buildExtras(advertData.getAdId(), extras);
            if (this.exposureManager != null) {
                this.exposureManager.loadGdtMd2(posId, advertData, exposureType, extraData);
            }
        }
    }
}
