/*
 * Drives a bidding round for the reader banner's ad slot through the BiddingHost callbacks.
 * startBidding requests every candidate through the banner unless an ADX_DSP SDK banner shows
 * first. showBid then receives the winner, or null when none qualified. For a winner it logs the
 * bidders into the slot pool's records, drops the winner's sub-ads from the pool, resets the
 * pool's index and batch size, and flushes the GG-30 pool's records before showing the banner.
 * finishRound reports total failure.
 */
package com.zalratec.view;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.libraries.log.DebugLog;

import app.ad.pool.AdBidManager;
import app.ad.pool.AdItem;
import app.ad.pool.AdPool;
import app.ad.pool.api.BiddingHost;
import app.ad.pool.api.ProgressListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

class BidResultListener implements BiddingHost {
    final ReaderBannerView bannerView;

    BidResultListener(ReaderBannerView readerBannerView) {
        this.bannerView = readerBannerView;
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void finishRound() {
        // The helper may have been destroyed and nulled after an ad click, so the round end is
        // only reported while it exists.
        if (this.bannerView.adBannerUtil != null) {
            this.bannerView.adBannerUtil.adAllFail();
        }
    }

    @Override
    public void notifyRound(int round) {
    }

    @Override
    public void startBidding(ArrayList<AdItem> arrayList, ProgressListener progressListener) {
        // A successful ADX_DSP SDK banner skips the whole round; otherwise every item is requested
        // in list order.
        if (!this.bannerView.tryShowSdkBanner("ADX_DSP")) {
            for (AdItem adItem : arrayList) {
                DebugLog.debug("Dev" + this.bannerView.adId, this.bannerView.adId + "请求广告：" + adItem.getAdId() + "   价格是：" + adItem.getPriority());
                ((AdvertData) adItem.getAdObject()).setRequestCount(arrayList.size());
                // firstSdkId is set once, for an item whose type isn't 1 and whose id starts with
                // TT_; later items can't overwrite it while it is non-empty.
                if (TextUtils.isEmpty(this.bannerView.firstSdkId) && adItem.getAdType() != 1 && adItem.getAdId().startsWith("TT_")) {
                    this.bannerView.firstSdkId = adItem.getAdId();
                }
                // Each item is shown with mode 1 and the round's progress listener; showBid later
                // uses mode 2 for the winner.
                this.bannerView.showAdBanner((AdvertData) adItem.getAdObject(), 1, progressListener);
            }
        }
    }

    @Override
    public void showBid(AdItem adItem) {
        // Results arriving while the fallback loader isn't ready are dropped without touching the
        // pool.
        if (!this.bannerView.fallbackLoader.isReady()) {
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        // A null winner updates the banner with (true, "") and, if the slot's pool still holds
        // ads, records them with their priorities as failure code 5 on the GG-30 pool; nothing is
        // shown.
        if (adItem == null) {
            this.bannerView.updateBannerVisibility(true, "");
            CopyOnWriteArrayList<AdItem> ads = AdBidManager.getPool(this.bannerView.adId).getAds();
            if (ads != null && ads.size() > 0) {
                stringBuffer.append("当前缓存中的广告有：");
                Iterator<AdItem> iterator = ads.iterator();
                while (iterator.hasNext()) {
                    AdItem next = iterator.next();
                    stringBuffer.append(next.getAdId() + "价格：" + next.getPriority() + "  \n");
                }
                stringBuffer.append("以上广告违反设定规则（价格为0）不予展示，价格必须设置大于0");
                AdBidManager.getPool("GG-30").recordFailure(5, stringBuffer.toString());
            }
            return;
        }
        // stringBuffer collects a multi-line debug log, while each recordFailure call stores one
        // comma-ended line under code 3 in this slot's pool; both hold the same ids and prices.
        stringBuffer.append("参与竞价的有:");
        String slotKey = adItem.getSlotKey();
        // The slot key is added in parentheses only when non-empty, e.g. id A, key k, priority 5
        // gives A(k) followed by the price label and 5.
        stringBuffer.append(adItem.getAdId() + (android.text.TextUtils.isEmpty(slotKey) ? "" : "(" + slotKey + ")") + "价格：" + adItem.getPriority() + "  \n\r");
        AdBidManager.getPool(this.bannerView.adId).recordFailure(3, "参与竞价的有:");
        StringBuilder sb = new StringBuilder();
        sb.append(adItem.getAdId());
        sb.append(android.text.TextUtils.isEmpty(slotKey) ? "" : "(" + slotKey + ")");
        sb.append("价格：");
        sb.append(adItem.getPriority());
        sb.append(",");
        AdBidManager.getPool(this.bannerView.adId).recordFailure(3, sb.toString());
        // getAds returns a CopyOnWriteArrayList, so this loop walks a snapshot and is not
        // disturbed by the sub-ad removals below.
        Iterator<AdItem> poolIterator = AdBidManager.getPool(this.bannerView.adId).getAds().iterator();
        while (poolIterator.hasNext()) {
            AdItem pooledAd = poolIterator.next();
            String pooledSlotKey = pooledAd.getSlotKey();
            stringBuffer.append(pooledAd.getAdId() + (android.text.TextUtils.isEmpty(pooledSlotKey) ? "" : "(" + pooledSlotKey + ")") + "价格：" + pooledAd.getPriority() + "  \n\r");
            AdBidManager.getPool(this.bannerView.adId).recordFailure(3, pooledAd.getAdId() + (android.text.TextUtils.isEmpty(pooledSlotKey) ? "" : "(" + pooledSlotKey + ")") + "价格：" + pooledAd.getPriority() + ",");
        }
        Iterator<AdItem> subAdIterator = adItem.getSubAds().iterator();
        while (subAdIterator.hasNext()) {
            AdItem subAd = subAdIterator.next();
            String subSlotKey = subAd.getSlotKey();
            stringBuffer.append(subAd.getAdId() + (android.text.TextUtils.isEmpty(subSlotKey) ? "" : "(" + subSlotKey + ")") + "价格：" + subAd.getPriority() + "  \n\r");
            AdBidManager.getPool(this.bannerView.adId).recordFailure(3, subAd.getAdId() + (android.text.TextUtils.isEmpty(subSlotKey) ? "" : "(" + subSlotKey + ")") + "价格：" + subAd.getPriority() + ",");
            // After logging, each sub-ad of the winner is removed from the slot pool's ad list.
            AdBidManager.getPool(this.bannerView.adId).getAds().remove(subAd);
        }
        String winnerSlotKey = adItem.getSlotKey();
        stringBuffer.append("竞价成功的是：" + adItem.getAdId() + (android.text.TextUtils.isEmpty(winnerSlotKey) ? "" : "(" + winnerSlotKey + ")") + "价格：" + adItem.getPriority());
        AdPool pool = AdBidManager.getPool(this.bannerView.adId);
        StringBuilder winnerText = new StringBuilder();
        winnerText.append("竞价成功的是：");
        winnerText.append(adItem.getAdId());
        winnerText.append(android.text.TextUtils.isEmpty(winnerSlotKey) ? "" : "(" + winnerSlotKey + ")");
        winnerText.append("价格：");
        winnerText.append(adItem.getPriority());
        winnerText.append(".");
        pool.recordFailure(3, winnerText.toString());
        DebugLog.debug("Dev" + this.bannerView.adId, this.bannerView.adId + stringBuffer.toString());
        // After a win the pool restarts from index 0, keeps the winner id as used, and takes its
        // current priority as the new batch size.
        AdBidManager.getPool(this.bannerView.adId).setStartIndex(0);
        AdBidManager.getPool(this.bannerView.adId).getUsedIds().add(adItem.getAdId());
        AdBidManager.getPool(this.bannerView.adId).setBatchSize(AdBidManager.getPool(this.bannerView.adId).getCurrentPriority());
        this.bannerView.reportBidResults(adItem, this.bannerView.adId);
        // The close button appears once there is a winner.
        this.bannerView.closeView.setVisibility(View.VISIBLE);
        AdvertData advertData = (AdvertData) adItem.getAdObject();
        if (this.bannerView.adParentView != null) {
            Pair<Integer, Integer> screenSize = DeviceUtils.getScreenSize();
            this.bannerView.adParentView.setAdConfig(advertData.getAcs(), advertData.getAcr(), screenSize.second, advertData.getSdkId());
        }
        // Every recorded key is read; a null entry is skipped.
        for (Integer i : AdBidManager.getPool("GG-30").getFailureIds().keySet()) {
            ArrayList<String> arrayList = AdBidManager.getPool("GG-30").getFailureIds().get(i);
            if (arrayList != null) {
                Iterator<String> failureIterator = arrayList.iterator();
                while (failureIterator.hasNext()) {
                    String failure = failureIterator.next();
                    AdvertTracker.logSdkResponse("GG-30", adItem.getAdId(), 6, failure);
                    DebugLog.debug("DevLog", failure);
                }
            }
        }
        // Clearing GG-30's records after the flush keeps the next win from logging the same lines
        // again.
        AdBidManager.getPool("GG-30").resetFailures();
        this.bannerView.pendingSdkIndex++;
        if (this.bannerView.adBannerUtil != null) {
            // Mode 2 shows the winning advert with the item's payload; nothing is shown if the
            // helper was destroyed.
            this.bannerView.adBannerUtil.showBanner(advertData, 2, adItem.getPayload());
        }
    }

    @Override
    public void nextRound() {
    }
}
