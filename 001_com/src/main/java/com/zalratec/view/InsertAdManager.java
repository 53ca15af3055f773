/*
 * Drives interstitial ad bidding for the fixed position adPosId through a shared singleton.
 * loadInsertAd asks AdManager for the position's ads, and InsertAdsLoadListener passes a matching
 * list to startBidding. startBidding filters and sorts the list, turns it into AdItems and starts
 * an AdLoadTask, whose InsertBiddingListener calls requestSdkAd for each item. The Context is held
 * weakly, so withContext must first be given a live Activity, or loading and requests return
 * early.
 */
package com.zalratec.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.common.libraries.log.DebugLog;
import com.zalratec.utils.InsertAdHelper;

import app.ad.pool.AdBidManager;
import app.ad.pool.AdItem;
import app.ad.pool.AdLoadTask;
import app.ad.pool.api.ProgressListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class InsertAdManager {

    /**
     * Shared instance used by the listeners; withContext stores the context on the receiver and
     * returns this instance.
     */
    public static InsertAdManager instance = new InsertAdManager();

    public static String adPosId = "GG-120";

    private InsertAdHelper adHelper;
    /**
     * Context the current adHelper was built from, compared by identity to decide whether the
     * helper must be rebuilt.
     */
    private WeakReference<Context> adHelperContextRef;
    /**
     * Created on the first startBidding and reused for later rounds.
     */
    public AdLoadTask biddingHelper;

    public InsertAdManager withContext(Context context) {
        contextRef = new WeakReference<>(context);
        return instance;
    }

    WeakReference<Context> contextRef;

    void requestSdkAd(AdvertData currentAdvert, int mobType, ProgressListener progressListener) {
        // A request is made only for a non-null advert whose real id equals adPosId, and only
        // while the context is alive; every other case returns quietly.
        if (currentAdvert == null) {
            return;
        }
        if (TextUtils.isEmpty(currentAdvert.getAdvRealId())) {
            return;
        }
        if (!currentAdvert.getAdvRealId().equals(adPosId)) {
            return;
        }
        DebugLog.log("插页广告请求", "请求SDK数据==" + currentAdvert.toString());
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        if (adHelper == null || adHelperContextRef.get() != context) {
            // Built from the current context, which must be an Activity. A different context
            // replaces it.
            adHelper = new InsertAdHelper((Activity) context, null, null, adPosId, "");
            adHelperContextRef = new WeakReference<>(context);
        }
        try {
            // The cycle count is copied from the pool only when a progress listener is given.
            if (progressListener != null) {
                currentAdvert.setCycleCount(AdBidManager.getPool(adPosId).getCycleCount());
            }
            adHelper.showAdWithState(currentAdvert, new InsertAdListener(this), mobType, progressListener, "");
        } catch (Exception e) {
            // a failed SDK request is ignored
        }
    }

    void startBidding(ArrayList<AdvertData> ads) {
        ArrayList<AdItem> ai = buildBiddingList(ads, adPosId, "");
        if (biddingHelper == null) {
            biddingHelper = new AdLoadTask(new InsertBiddingListener(this));
        }
        biddingHelper.setAdId(adPosId);
        // The pool's start index and batch size are reset before the items are set and the task is
        // started.
        AdBidManager.getPool(adPosId).setStartIndex(0);
        AdBidManager.getPool(adPosId).setBatchSize(AdBidManager.getPool(adPosId).getCurrentPriority());
        biddingHelper.setAdItems(ai);
        biddingHelper.start();
    }

    /**
     * Filters the list in place, dropping ads the pool refuses for their SDK id, request number
     * and time cycle, then sorts the rest by qz from high to low. It then resets the pool's cycle
     * and stores as its priorities the number of ads for each qz value, highest qz first.
     */
    private void sortAndFilterAds(ArrayList<AdvertData> ads, String id) {
        Iterator<AdvertData> it = ads.iterator();
        while (it.hasNext()) {
            AdvertData ad = it.next();
            if (!AdBidManager.getPool(id).allowRequest(ad.getSdkId(), ad.getRequestSdkNumber(), ad.getRequestSdkTimeCycle())) {
                it.remove();
            }
        }
        Collections.sort(ads, new Comparator<AdvertData>() {
            @Override
            public int compare(AdvertData lhs, AdvertData rhs) {
                return rhs.getQz() - lhs.getQz();
            }
        });
        final ArrayList<Integer> values = new ArrayList<>();
        Map<Integer, Integer> map = new TreeMap<Integer, Integer>(new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                // 降序排序
                return o2 - o1;
            }
        });
        // Example: qz values 5, 5 and 3 give the map {5=2, 3=1}, so the priorities are [2, 1].
        for (AdvertData adv : ads) {
            Integer count = map.get(adv.getQz());
            map.put(adv.getQz(), count == null ? 1 : count + 1);
        }
        for (Integer key : map.keySet()) {
            values.add(map.get(key));
        }
        AdBidManager.getPool(id).resetCycle();
        AdBidManager.getPool(id).setPriorities(values);
    }

    /**
     * The input list is changed in place by the filter and sort. Each remaining ad becomes an
     * AdItem with its price as priority, its timeout, its SDK id as id, and its request number and
     * time cycle as the exposure and click limits.
     */
    public ArrayList<AdItem> buildBiddingList(ArrayList<AdvertData> ads, String id, String mainSdkId) {
        sortAndFilterAds(ads, id);
        ArrayList<AdItem> bd = new ArrayList<>();
        for (AdvertData ad : ads) {
            ad.setMainSdkId(mainSdkId);
            AdItem ai = new AdItem();
            ai.setAdObject(ad);
            ai.setPriority(ad.getPrice());
            ai.setTimeoutMillis(ad.getTimeout());
            ai.setAdId(ad.getSdkId());
            ai.setExposureLimit(ad.getRequestSdkNumber());
            ai.setClickLimit(ad.getRequestSdkTimeCycle());
            bd.add(ai);
        }
        return bd;
    }

    public void loadInsertAd() {
        // gg31FirstLoad is set before the request; the resulting list arrives in
        // InsertAdsLoadListener.
        AdManager.gg31FirstLoad = true;
        AdManager.requestInsertAd(InsertAdManager.adPosId, -1, 1,
                new InsertAdsLoadListener(this));
    }
}
