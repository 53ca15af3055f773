/*
 * Receives the results of a GDT_MD express request started by BookShelfAdLoader.loadGdtMd and
 * feeds them back into the loader's shared state. A load stores the first view on the loader and
 * sends the data as message 1031. An empty result or onNoAD goes through the loader's retry
 * counter, and success ends the round with reportLoadAndReset. Exposure, render failure, click and
 * close events are reported to AdvertTracker or passed on to the plaque listener and the
 * navigator.
 */
package com.ixneren.ads.utils;

import android.os.Message;
import android.util.Log;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.PlaqueAdManager;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.MessageCenter;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

class ExpressAdListener implements NativeExpressAD.NativeExpressADListener {
    final BookShelfAdLoader host;
    final AdvertData advertData;
    final String sdkId;
    final PlaqueAdManager.PlaqueAdListener callback;

    ExpressAdListener(BookShelfAdLoader host, AdvertData advertData, String sdkId, PlaqueAdManager.PlaqueAdListener callback) {
        this.host = host;
        this.advertData = advertData;
        this.sdkId = sdkId;
        this.callback = callback;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // Results that arrive after destroy or while the activity finishes are dropped, and no
        // failure is counted.
        if (host.activity == null || host.activity.isFinishing()) {
            return;
        }
        // Only one express view is held: the old one is destroyed before any outcome of this load,
        // even an empty one.
        if (host.expressAdView != null) {
            host.expressAdView.destroy();
            host.expressAdView = null;
        }
        if (adList == null || adList.size() == 0) {
            host.handleAdFail();
            AdvertTracker.reportNoAd(advertData.getAdvId(), advertData);
            return;
        }
        // The first view is used and the rest of the list is ignored.
        host.expressAdView = adList.get(0);
        advertData.setExtra(host.expressAdView);
        Message message = Message.obtain();
        message.what = 1031;
        message.obj = advertData;
        MessageCenter.postMessage(message);
        host.reportLoadAndReset();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView expressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView expressADView) {
        AdvertTracker.reportExposure(host.activity, advertData.getAdvId(), advertData);
        // Alpha builds also log an error event at level 3 on each exposure.
        if (GlobalApp.getInstance().isAlphaBuild()) {
            AdvertTracker.reportError(advertData.getAdvId(), advertData.getSdkId(), 3, null);
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView expressADView) {
        AdvertTracker.reportError(advertData.getAdvId(), sdkId, 2, "0, sdkre:0");
    }

    @Override
    public void onADClicked(NativeExpressADView expressADView) {
        // Clicks on pattern type 2 are only reported with a video tag; any other type is passed to
        // the plaque listener as ready.
        if (expressADView.getBoundData().getAdPatternType() != 2) {
            callback.onAdReady(advertData);
        } else {
            AdvertTracker.reportClick(host.activity, advertData.getAdvId(), advertData, new String[]{"adType:VIDEO"});
        }
    }

    @Override
    public void onADClosed(NativeExpressADView closedView) {
        if (host.activity == null || host.activity.isFinishing()) {
            return;
        }
        // Closing the view hands the data to the navigator and then sends message 16497 with the
        // adv id.
        IntentNavigator.handleAdClick(host.activity, advertData == null ? "" : advertData.getAdvId(), advertData);
        Message message = Message.obtain();
        message.obj = advertData.getAdvId();
        message.what = 16497;
        MessageCenter.postMessage(message);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView expressADView) {

    }

    @Override
    public void onNoAD(AdError error) {
        Log.d("NativeExpressAD", " GDT onNoAD");
        // The failure is counted first. An error object adds its code and message to the report;
        // otherwise a no-ad event and a level 0 error are sent.
        host.handleAdFail();
        if (error != null) {
            AdvertTracker.reportError(advertData.getAdvId(), sdkId, 2, error.getErrorCode() + ", " + error.getErrorMsg());
        } else {
            AdvertTracker.reportNoAd(advertData.getAdvId(), advertData);
            AdvertTracker.reportError(advertData.getAdvId(), advertData.getSdkId(), 0, "sdkre:0");
        }

    }
}
