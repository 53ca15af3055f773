/*
 * Connects the bidding engine's BiddingHost callbacks to a ReaderBannerView. startBidding sends
 * each candidate to the banner's loader unless an SDK banner can be shown directly. showBid logs
 * the round, updates the pool for the banner's ad id, flushes the failure records kept in the
 * "GG-30" pool and hands the winner to the banner utility. finishRound calls the utility's
 * adAllFail, and the other three callbacks do nothing. All state lives in the banner and in the
 * shared AdBidManager pools, which are looked up by ad id.
 */
package com.zalratec.view;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.libraries.log.DebugLog;

import app.ad.pool.AdBidManager;
import app.ad.pool.AdItem;
import app.ad.pool.api.BiddingHost;
import app.ad.pool.api.ProgressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class BannerBiddingListener implements BiddingHost {

    final ReaderBannerView banner;

    BannerBiddingListener(ReaderBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void nextRound() {
    }

    @Override
    public void notifyRound(final int round) {
    }

    @Override
    public void startBidding(ArrayList<AdItem> list, ProgressListener listener) {

        // When tryShowSdkBanner("ADX_DSP") returns true, no candidate in this list is requested.
        if (!banner.tryShowSdkBanner("ADX_DSP")) {
            for (AdItem adPos : list) {
                DebugLog.log("Sam" + banner.adId,
                        banner.adId + "请求广告：" + adPos.getAdId() + "   价格是：" + adPos.getPriority());
                AdvertData advertData = (AdvertData) adPos.getAdObject();
                // Each ad records the size of the whole batch, so with three candidates every one
                // gets a request count of 3.
                advertData.setRequestCount(list.size());
                // firstSdkId is set only while it is empty, to the first candidate in list order
                // whose type is not 1 and whose id starts with "TT_".
                if (TextUtils.isEmpty(banner.firstSdkId)) {
                    if (adPos.getAdType() != 1 && adPos.getAdId().startsWith("TT_")) {
                        banner.firstSdkId = adPos.getAdId();
                    }
                }
                // Every candidate shares the same progress listener for this round.
                banner.showAdBanner(advertData, 1, listener);
            }
        }
    }

    @Override
    public void showBid(AdItem bidResult) {
        // Results are dropped while the loader is not ready, so no pool reset, failure flush or
        // display happens.
        if (!banner.advLoader.isReady()) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        // A null result calls updateBannerVisibility. If the pool still holds ads, their ids and
        // prices go into the "GG-30" failure record with a note that ads priced 0 are not shown,
        // since prices must be above 0.
        if (bidResult == null) {
            banner.updateBannerVisibility(true, "");
            CopyOnWriteArrayList<AdItem> ads = AdBidManager.getPool(banner.adId).getAds();
            if (ads != null && ads.size() > 0) {
                sb.append("当前缓存中的广告有：");
                for (AdItem bid : ads) {
                    sb.append(bid.getAdId() + "价格：" + bid.getPriority() + "  \n");
                }
                sb.append("以上广告违反设定规则（价格为0）不予展示，价格必须设置大于0");

                AdBidManager.getPool("GG-30").recordFailure(5, sb.toString());
            }
            return;
        }
        sb.append("参与竞价的有:");
        String slotKey = bidResult.getSlotKey();
        sb.append(bidResult.getAdId() + (TextUtils.isEmpty(slotKey) ? "" : "(" + slotKey + ")") + "价格：" + bidResult.getPriority() + "  \n\r");
        // The pool for the banner's ad id gets one record per line, each passed with 3: a header,
        // the winner, every ad in the pool, the winner's sub-ads, then a final winner line that
        // ends with a period.
        AdBidManager.getPool(banner.adId).recordFailure(3, "参与竞价的有:");
        AdBidManager.getPool(banner.adId).recordFailure(3, bidResult.getAdId() + (TextUtils.isEmpty(slotKey) ? "" : "(" + slotKey + ")") + "价格：" + bidResult.getPriority() + ",");
        for (AdItem bid : AdBidManager.getPool(banner.adId).getAds()) {
            slotKey = bid.getSlotKey();
            sb.append(bid.getAdId() + (TextUtils.isEmpty(slotKey) ? "" : "(" + slotKey + ")") + "价格：" + bid.getPriority() + "  \n\r");
            AdBidManager.getPool(banner.adId).recordFailure(3, bid.getAdId() + (TextUtils.isEmpty(slotKey) ? "" : "(" + slotKey + ")") + "价格：" + bid.getPriority() + ",");
        }
        List<AdItem> subAds = bidResult.getSubAds();
        // Each sub-ad of the winner is logged and then removed from the pool's ads list.
        for (AdItem bid : subAds) {
            slotKey = bid.getSlotKey();
            sb.append(bid.getAdId() + (TextUtils.isEmpty(slotKey) ? "" : "(" + slotKey + ")") + "价格：" + bid.getPriority() + "  \n\r");
            AdBidManager.getPool(banner.adId).recordFailure(3, bid.getAdId() + (TextUtils.isEmpty(slotKey) ? "" : "(" + slotKey + ")") + "价格：" + bid.getPriority() + ",");
            AdBidManager.getPool(banner.adId).getAds().remove(bid);
        }
        slotKey = bidResult.getSlotKey();
        sb.append("竞价成功的是：" + bidResult.getAdId() + (TextUtils.isEmpty(slotKey) ? "" : "(" + slotKey + ")") + "价格：" + bidResult.getPriority());
        AdBidManager.getPool(banner.adId).recordFailure(3, "竞价成功的是：" + bidResult.getAdId() + (TextUtils.isEmpty(slotKey) ? "" : "(" + slotKey + ")") + "价格：" + bidResult.getPriority() + ".");
        DebugLog.log("Sam" + banner.adId, banner.adId + sb.toString());
        // After a win the pool's start index goes back to 0, the winner's id joins the used ids,
        // and the batch size is set to the pool's current priority, the same reset
        // InsertAdManager.startBidding does before a round.
        AdBidManager.getPool(banner.adId).setStartIndex(0);
        AdBidManager.getPool(banner.adId).getUsedIds().add(bidResult.getAdId());
        AdBidManager.getPool(banner.adId).setBatchSize(AdBidManager.getPool(banner.adId).getCurrentPriority());
        banner.reportBidResults(bidResult, banner.adId);
        banner.closeView.setVisibility(View.VISIBLE);
        AdvertData winnerAdvert = (AdvertData) bidResult.getAdObject();
        if (banner.adParentView != null) {
            // The parent view is configured with the winner's acs and acr, the second value of the
            // screen size pair and the SDK id; it is skipped when there is no parent view.
            banner.adParentView.setAdConfig(winnerAdvert.getAcs(), winnerAdvert.getAcr(), DeviceUtils.getScreenSize().second, winnerAdvert.getSdkId());
        }
        // Every recorded key is read. A key with no list gives null and is skipped. All failures
        // are flushed to the tracker and then cleared.
        for (Object round : AdBidManager.getPool("GG-30").getFailureIds().keySet()) {
            ArrayList<String> data = AdBidManager.getPool("GG-30").getFailureIds().get(round);
            if (data == null) {
                continue;
            }
            for (String ad : data) {
                // Each flushed entry is tagged with the winner's id, so the whole round's record
                // is attributed to this win.
                AdvertTracker.logSdkResponse("GG-30", bidResult.getAdId(), 6, ad);
                DebugLog.log("SamLog", ad);
            }
        }
        AdBidManager.getPool("GG-30").resetFailures();
        banner.pendingSdkIndex++;
        if (banner.adBannerUtil != null) {
            // The winner is shown last, after records, counters and configuration are updated,
            // with 2 and the winner's payload.
            banner.adBannerUtil.showBanner(winnerAdvert, 2, bidResult.getPayload());
        }
    }

    @Override
    public void finishRound() {
        // Round end is passed on only when a banner utility exists.
        if (banner.adBannerUtil != null) {
            banner.adBannerUtil.adAllFail();
        }
    }
}
