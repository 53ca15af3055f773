/*
 * Runs when a bidding round for the first-insert view times out. It clears the view's ads, then
 * walks the pool for the current advert's real id: type-1 candidates are rendered and removed, and
 * the others are reported as timeout failures. The ids of rendered candidates are joined into one
 * message, which is sent to the tracker at the end. The request id is created on the first run and
 * reused by later runs.
 */
package com.zalratec.view;

import android.text.TextUtils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.readerapi.utils.DeviceUtils;

import app.ad.pool.AdBidManager;
import app.ad.pool.AdItem;

import java.util.Iterator;

class BiddingTimeoutReporter implements Runnable {

    final ReaderFirstInsertView view;

    BiddingTimeoutReporter(ReaderFirstInsertView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Without a current advert there is no pool id, so nothing is hidden or reported.
        if (view.currentAdvert == null) {
            return;
        }
        view.hideAdViews();
        view.resetAdState();
        Iterator<AdItem> iterator = AdBidManager.getPool(view.currentAdvert.getAdvRealId()).getAds().iterator();
        StringBuffer sb = new StringBuffer();
        sb.append("当前bidding超时SDK有：");
        if (TextUtils.isEmpty(view.requestId)) {
            // The id is the device's unique id, then the current time in milliseconds, then "_77".
            view.requestId = DeviceUtils.getUniqueId() + System.currentTimeMillis() + "_77";
        }
        while (iterator.hasNext()) {
            AdItem adItem = iterator.next();
            AdvertData ar = (AdvertData) adItem.getAdObject();
            // Candidates whose SDK id is in excludedSdkIds are skipped without any report.
            if (view.excludedSdkIds.contains(ar.getSdkId())) {
                continue;
            }
            if (adItem.getAdType() == 1) {
                adItem.setSlotKey(view.slotKey);
                // The priority is cast to int for the report.
                AdPointTracker.getInstance().reportTimeoutSuccess("超时", (int) adItem.getPriority(), ar.getAdvRealId(), ar.getPostId(), ar.getAdName(), ar.getSdkId(), ar.getAdRealName(), adItem.getLoadTime(), adItem.getTimestamp(), view.requestId);
                view.adRenderer.render((AdvertData) adItem.getAdObject(), view.adContainer, 7, adItem.getPayload());
                // getAds() is a CopyOnWriteArrayList, so the iterator walks a snapshot and
                // removing the item here does not disturb the loop.
                AdBidManager.getPool(view.currentAdvert.getAdvRealId()).getAds().remove(adItem);
                sb.append(adItem.getAdId() + " ");
                // An item whose child id contains "child" is offered back to the pool for its own
                // real id after removal.
                if (((AdvertData) adItem.getAdObject()).getAdvChildId().contains("child")) {
                    AdBidManager.getPool(((AdvertData) adItem.getAdObject()).getAdvRealId()).offer(adItem);
                }
            } else {
                AdPointTracker.getInstance().reportTimeoutFailure("超时", (int) adItem.getPriority(), ar.getAdvRealId(), ar.getPostId(), ar.getAdName(), ar.getSdkId(), ar.getAdRealName(), adItem.getLoadTime(), adItem.getTimestamp(), view.requestId);
            }
        }
        // The message is sent even when nothing was rendered; it then holds only the prefix.
        AdvertTracker.logSdkResponse(view.currentAdvert.getAdvRealId(), "", 6, sb.toString());
    }
}
