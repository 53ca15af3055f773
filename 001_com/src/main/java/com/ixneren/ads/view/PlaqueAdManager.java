/*
 * Drives the ad for slot GG-81 on one Activity. Construction registers on the event bus and
 * requests the ad. onEventMainThread shows a matching AdvertData through a lazily created
 * BookShelfAdLoader. scheduleRefresh queues refreshTask on a main-thread Handler 2000 ms later.
 * pause cancels that task, resume requests a fresh ad, and unregister releases the bus
 * registration, loader and Handler.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.BookShelfAdLoader;
import com.ixneren.readerapi.EventBus.EventBusManager;
import com.comm.advert.AdvertCallback;

public class PlaqueAdManager {

    private final static String AD_ID = "GG-81";
    private Activity activity;
    private PlaqueAdListener listener;
    private BookShelfAdLoader adHelper;
    private Handler handler;
    boolean paused;
    int currentAdId;
    /**
     * One Runnable instance is used for every post, which is what lets removeCallbacks cancel a
     * pending refresh.
     */
    private Runnable refreshTask = new PlaqueRefreshTask(this);

    public PlaqueAdManager(Activity activity, PlaqueAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        register();
        handler = new Handler(Looper.getMainLooper());
    }

    public void pause() {
        paused = true;
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }
    }

    public void resume() {
        // Only acts after a pause, so repeated resume calls send at most one request per pause.
        if (paused) {
            paused = false;
            // Reset to -1, the same id register passes, before asking for the slot again.
            currentAdId = -1;
            // After unregister the Handler is null, so resume then sends no request.
            if (handler != null) {
                handler.removeCallbacks(refreshTask);
                AdManager.requestAdById(AD_ID, currentAdId);
            }
        }
    }

    public void onEventMainThread(AdvertData adv) {
        // AdvertData for other slots on the bus is ignored.
        if (adv != null && !TextUtils.isEmpty(adv.getAdvId())
                && AD_ID.equals(adv.getAdvId())) {
            currentAdId = adv.getId();
            if (adHelper == null) {
                // Created once on the first matching event and reused until unregister destroys
                // it.
                adHelper = new BookShelfAdLoader(activity);
            }
            adHelper.showAd(adv, listener);
        }
    }

    public void register() {
        EventBusManager.getInstance().register(this);
        AdManager.requestAdById(AD_ID, -1);
    }

    public void unregister() {
        EventBusManager.getInstance().unregister(this);
        activity = null;
        if (adHelper != null) {
            adHelper.destroy();
            adHelper = null;
        }
        if (handler != null) {
            // Drops every pending post on this Handler, the refresh included, before the Handler
            // is released.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void scheduleRefresh(int adId) {
        // The id is stored even when the Handler is already null.
        currentAdId = adId;
        if (handler != null) {
            // Removing before posting keeps at most one refresh pending; calling this at 0 ms and
            // again at 1500 ms moves the run to 3500 ms.
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 2000);
        }
    }

    public interface PlaqueAdListener extends AdvertCallback {
        void onAdReady(AdvertData advertData);
    }

}
