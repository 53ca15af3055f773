/*
 * Acts as the bidding host for one banner slot's child bids. startBidding stamps each child
 * AdvertData with the child pool's cycle count, the batch size and the child pool key, then asks
 * AdBannerUtil to show it. showBid receives the winning AdItem, rekeys it and offers it to the
 * parent pool keyed by getAdvId. It then writes the winner and every item left in the child pool
 * as recordFailure entries with code 3 and sends the result to the banner view. The round hooks
 * and showMessage do nothing.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.common.libraries.log.DebugLog;
import com.zalratec.view.ReaderBannerView;

import app.ad.pool.AdBidManager;
import app.ad.pool.AdItem;
import app.ad.pool.api.BiddingHost;
import app.ad.pool.api.ProgressListener;

import java.util.ArrayList;
import java.util.List;

class BannerCacheListener implements BiddingHost {
    final AdBannerUtil bannerUtil;
    final AdvertData advert;

    BannerCacheListener(AdBannerUtil util, AdvertData data) {
        bannerUtil = util;
        advert = data;
    }

    @Override
    public void showBid(AdItem item) {
        AdvertData tempAdvertData = (AdvertData) item.getAdObject();
        // The item's original ad id is saved as the slot key before the ad id is replaced. For
        // example, ad id "x" with main SDK id "m" ends with slot key "x" and ad id "m"; swapping
        // these two lines would lose "x".
        item.setSlotKey(item.getAdId());
        item.setAdId(tempAdvertData.getMainSdkId());
        AdBidManager.getPool(advert.getAdvId()).offer(item);
        StringBuffer endAdvLog = new StringBuffer();
        endAdvLog.append("当前缓存有:" + tempAdvertData.getSdkId() + "(" + tempAdvertData.getMainSdkId() + ")价格：" + tempAdvertData.getPrice() + "=----=");
        AdBidManager.getPool(advert.getAdvId()).recordFailure(3, "当前"+tempAdvertData.getMainSdkId()+"缓存有：");
        AdBidManager.getPool(advert.getAdvId()).recordFailure(3, tempAdvertData.getSdkId() + "(" + tempAdvertData.getMainSdkId() + ")价格：" + tempAdvertData.getPrice() + ",");
        // The child pool key is built as advId + "_child" + sdkId, so advId 12 and sdkId 7 give
        // "12_child7". This is the same key startBidding stamps onto each child, so both places
        // must build it identically.
        List<AdItem> tempAdSlotItems = AdBidManager.getPool(advert.getAdvId() + "_child" + advert.getSdkId()).getAds();
        for (AdItem tempAdSlotItem : tempAdSlotItems) {
            AdvertData childAdvertData = (AdvertData) tempAdSlotItem.getAdObject();
            endAdvLog.append(tempAdSlotItem.getAdId() + "(" + childAdvertData.getMainSdkId() + ")价格：" + tempAdSlotItem.getPriority() + "  \n\r");
            AdBidManager.getPool(advert.getAdvId()).recordFailure(3, tempAdSlotItem.getAdId() + "(" + childAdvertData.getMainSdkId() + ")价格：" + tempAdSlotItem.getPriority() + ",");
        }
        DebugLog.debug("Alex", advert.getAdvId() + "child_" + advert.getSdkId() + endAdvLog.toString());
        // This closing winner line goes to the pool named by the advert's getAdvChildId, not the
        // getAdvId pool that the earlier records use.
        AdBidManager.getPool(advert.getAdvChildId()).recordFailure(3, tempAdvertData.getMainSdkId() + "中竞价成功的是：" + tempAdvertData.getSdkId() + "(" + tempAdvertData.getMainSdkId() + ")价格：" + tempAdvertData.getPrice() + ".");
        ((ReaderBannerView) bannerUtil.mMainLayout).reportBidResults(item, advert.getAdvId() + "_child" + advert.getSdkId());
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void startBidding(ArrayList<AdItem> mAdSlotItems, ProgressListener listener) {
        for (AdItem adSlotItem : mAdSlotItems) {
            DebugLog.debug("Alex", advert.getAdvId() + "child_请求广告：" + adSlotItem.getAdId() + "   价格是：" + adSlotItem.getPriority());
            AdvertData adData = (AdvertData) adSlotItem.getAdObject();
            // Every child gets the child pool's current cycle count. requestCount is the batch
            // size, so in a batch of three items each is stamped with 3.
            adData.setCycleCount(AdBidManager.getPool(advert.getAdvId() + "_child" + advert.getSdkId()).getCycleCount());
            adData.setRequestCount(mAdSlotItems.size());
            adData.setAdvChildId(advert.getAdvId() + "_child" + advert.getSdkId());
            // The bidding ProgressListener and the literal 1 are passed through to showBanner with
            // each child.
            bannerUtil.showBanner(adData, 1, listener);
        }
    }

    @Override
    public void finishRound() {
    }

    @Override
    public void notifyRound(int round) {
    }

    @Override
    public void nextRound() {
    }
}
