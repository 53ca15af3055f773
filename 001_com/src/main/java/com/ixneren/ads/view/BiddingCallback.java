/*
 * Implements the bidding host for an AdLoader and turns the bid pool's callbacks into logs,
 * statistics and advert requests. startBidding requests each candidate of a round through
 * owner.requestAd. showBid then either logs the rejected cached ads, or logs the field and hands
 * the winner to the owner, marks it used and requests it. Every step looks up the pool through
 * AdBidManager.getPool(owner.advId) rather than holding it. finishRound closes the loading dialog
 * and shows a toast.
 */
package com.ixneren.ads.view;

import android.text.TextUtils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastHelper;
import com.common.libraries.log.DebugLog;

import app.ad.pool.AdBidManager;
import app.ad.pool.AdItem;
import app.ad.pool.api.BiddingHost;
import app.ad.pool.api.ProgressListener;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 竞价服务宿主实现，负责广告竞价交互逻辑。
 * <p>
 * 处理一轮竞价结果展示、轮次通知、赢家展示等回调。
 * </p>
 */
class BiddingCallback implements BiddingHost {

    /** 外层广告加载器引用。 */
    final AdLoader owner;

    BiddingCallback(AdLoader owner) {
        this.owner = owner;
    }

    /**
     * 竞价结果展示
     * 没有赢家：缓存中有广告时记录其价格不符合规则
     * 有赢家：记录所有参与竞价的广告及竞胜广告，然后加载竞胜广告
     */
    @Override
    public void showBid(AdItem winner) {
        StringBuffer sb = new StringBuffer();
        // With no winner, the cached ads are only logged with their priorities and the price-rule
        // message; nothing is requested and the pool is left as is.
        if (winner == null) {
            CopyOnWriteArrayList<AdItem> list = AdBidManager.getPool(owner.advId).getAds();
            // A null or empty pool produces no log at all.
            if (list!=null&&list.size()>0) {
                sb.append("当前缓存中的广告有：");
                for (AdItem item : list) {
                    sb.append(item.getAdId() + "价格：" + item.getPriority() + "  \n");
                }
                sb.append("以上广告违反设定规则（价格为0）不予展示，价格必须设置大于0");
                AdvertTracker.logSdkResponse(owner.advId, "", 1, sb.toString());
            }
        } else {
            // The log lists the winner first, then every ad still in the pool, then the winner's
            // sub-ads, so the same id can appear more than once.
            sb.append("参与竞价的有:");
            sb.append(winner.getAdId() + "价格：" + winner.getPriority() + "  \n\r");
            CopyOnWriteArrayList<AdItem> list = AdBidManager.getPool(owner.advId).getAds();
            for (AdItem item : list) {
                sb.append(item.getAdId() + "价格：" + item.getPriority() + "  \n\r");
            }
            for (AdItem item : winner.getSubAds()) {
                sb.append(item.getAdId() + "价格：" + item.getPriority() + "  \n\r");
            }

          sb.append( "竞价成功的是：" + winner.getAdId() + "价格：" + winner.getPriority());
            AdvertTracker.logSdkResponse(owner.advId, winner.getAdId(), 6, sb.toString());
            DebugLog.debug("Morgan",owner.advId+"--"+sb.toString());
            // In order: the start index is reset to 0, the winner goes to the owner, the peeked
            // pool item is removed and the winner's id is marked used, and only then is the
            // request made.
            AdBidManager.getPool(owner.advId).setStartIndex(0);
            owner.handleBidResult(winner);
            // The item removed is whatever peek() returns, not the winner reference itself.
            AdBidManager.getPool(owner.advId).removeAd(AdBidManager.getPool(owner.advId).peek());
            AdBidManager.getPool(owner.advId).getUsedIds().add(winner.getAdId());//做一个加载标记
            // Source 2 is passed only from this winning path; startBidding passes 1 or 3.
            owner.requestAd((AdvertData) winner.getAdObject(), winner.getPayload(),2 ,null);
            // After the request, every pool ad whose template id is GG-558 is purged, and a GG-558
            // winner is also removed from the separate pool keyed GG-558. Any exception here, such
            // as a ClassCastException from an ad object that is not AdvertData, is printed and
            // swallowed, and the request above has already gone out.
            try {
                CopyOnWriteArrayList<AdItem> copyOnWriteArrayList=AdBidManager.getPool(owner.advId).getAds();
                if(copyOnWriteArrayList!=null&&copyOnWriteArrayList.size()!=0) {
                    // If removeAd edits this same list, the loop still finishes, because a
                    // CopyOnWriteArrayList iterator walks a snapshot.
                    for (AdItem item : copyOnWriteArrayList) {
                        if (TextUtils.equals("GG-558", ((AdvertData) item.getAdObject()).getAdvTempdId())) {
                            AdBidManager.getPool(owner.advId).removeAd(item);
                        }
                    }
                }

                if (TextUtils.equals("GG-558", ((AdvertData) winner.getAdObject()).getAdvTempdId())) {
                    AdBidManager.getPool("GG-558").removeAd(winner);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void nextRound() {
        DebugLog.debug("Morgan", "当前插页广告处于关闭状态");
    }

    /**
     * 进行当前轮次广告的竞价请求
     */
    @Override
    public void startBidding(ArrayList<AdItem> advItems, ProgressListener mProgressListener) {
        // Each candidate's AdvertData gets the round size as its request count before it is
        // requested. For example, a round of 3 items stamps 3 on each.
        for(AdItem item: advItems){
            DebugLog.debug("Morgan",owner.advId+"请求广告："+item.getAdId()+"   价格是："+item.getPriority());
            AdvertData advertData=(AdvertData)item.getAdObject();
            advertData.setRequestCount(advItems.size());
            // Ads with isBid == 1 use source 1 and all others use source 3. The same progress
            // listener is passed to every request of the round.
            int source= advertData.getIsBid() == 1 ?1: 3;
            owner.requestAd((AdvertData) item.getAdObject(),null,source,mProgressListener);
        }
    }

    @Override
    public void notifyRound(int roundId) {
        // Each round start is logged as a statistics event that carries roundId as text.
        StatisticsManager.getInstance().logEvent("", "2900", "7-33", "", roundId + "");
    }

    @Override
    public void showMessage(String message) {
        // Messages from the bid pool go to the SDK response log under the owner's advert id, with
        // an empty ad id.
        AdvertTracker.logSdkResponse(owner.advId, "", 6, message);
    }

    @Override
    public void finishRound() {
        // Ending a round closes the loading dialog first, then tells the user by toast that no
        // short video is available now.
        owner.dismissLoadingDialog();
        ToastHelper.showText("暂无小视频，请稍后再来看看吧~");
    }
}
