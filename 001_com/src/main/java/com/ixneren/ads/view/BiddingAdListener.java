/*
 * Serves as the bidding host for one RewardVideoView. startBidding loads each candidate through
 * the view. showBid logs the outcome, updates the pool and loads the winning AdvertData.
 * finishRound tells the user that nothing is available. The view's advId must be set before any
 * callback, because it selects the pool and tags every log.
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
 * Bridges the bid pool's callbacks to one RewardVideoView. Every pool lookup here goes through
 * AdBidManager.getPool(view.advId), so state is kept per ad slot.
 */
class BiddingAdListener implements BiddingHost {
    final RewardVideoView view;

    BiddingAdListener(RewardVideoView view) {
        this.view = view;
    }

    @Override
    public void showBid(AdItem winner) {
        StringBuffer sb = new StringBuffer();
        // A null winner means no ad is shown; the cached items are only written to the SDK
        // response log, with code 1.
        if (winner == null) {
            CopyOnWriteArrayList<AdItem> items = AdBidManager.getPool(view.advId).getAds();
            if (items != null && items.size() > 0) {
                sb.append("当前缓存中的广告有：");
                for (AdItem item : items) {
                    sb.append(item.getAdId() + "价格：" + item.getPriority() + "  \n");
                }
                sb.append("以上广告违反设定规则（价格为0）不予展示，价格必须设置大于0");
                AdvertTracker.logSdkResponse(view.advId, "", 1, sb.toString());
            }
        } else {
            sb.append("参与竞价的有:");
            sb.append(winner.getAdId() + "价格：" + winner.getPriority() + "  \n\r");
            CopyOnWriteArrayList<AdItem> items = AdBidManager.getPool(view.advId).getAds();
            // Candidate list order in the log: winner first, then every cached item, then the
            // winner's sub ads.
            for (AdItem item : items) {
                sb.append(item.getAdId() + "价格：" + item.getPriority() + "  \n\r");
            }
            for (AdItem item : winner.getSubAds()) {
                sb.append(item.getAdId() + "价格：" + item.getPriority() + "  \n\r");
            }
            sb.append("竞价成功的是：" + winner.getAdId() + "价格：" + winner.getPriority());
            AdvertTracker.logSdkResponse(view.advId, winner.getAdId(), 6, sb.toString());
            DebugLog.debug("Milo", view.advId + "--" + sb.toString());
            // The start index is reset and the pool's current head item is removed before the
            // winner is handed to the view.
            AdBidManager.getPool(view.advId).setStartIndex(0);
            view.updatePostReduction(winner);
            AdBidManager.getPool(view.advId).removeAd(AdBidManager.getPool(view.advId).peek());
            //将该广告加入广告记录中
            AdBidManager.getPool(view.advId).getUsedIds().add(winner.getAdId());
            // The winner is loaded with mode 2, its payload and no progress listener. The
            // per-candidate loads in startBidding pass mode 1 and a listener instead.
            view.loadAdvert((AdvertData) winner.getAdObject(), winner.getPayload(), 2, null);

            // The AdvertData casts throw if an item holds another type. Any exception here is
            // printed and ignored, so the winner load above still stands.
            try {
                //移除缓存中模板为GG-558的广告
                CopyOnWriteArrayList<AdItem> manyItems = AdBidManager.getPool(view.advId).getAds();
                if (manyItems != null && manyItems.size() != 0) {
                    // Removing inside this loop is allowed because a CopyOnWriteArrayList iterator
                    // walks a snapshot.
                    for (AdItem item : manyItems) {
                        if (TextUtils.equals("GG-558", ((AdvertData) item.getAdObject()).getAdvTempdId())) {
                            AdBidManager.getPool(view.advId).removeAd(item);
                        }
                    }
                }
                if (TextUtils.equals("GG-558", ((AdvertData) winner.getAdObject()).getAdvTempdId())) {
                    // A winning GG-558 ad is also removed from the separate pool keyed by that
                    // template id.
                    AdBidManager.getPool("GG-558").removeAd(winner);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void nextRound() {
        DebugLog.debug("Milo", "当前插页广告处于关闭状态");
    }

    @Override
    public void startBidding(ArrayList<AdItem> items, ProgressListener listener) {
        // nextRound only writes a debug log, so calling it first changes no pool state.
        nextRound();
        for (AdItem item : items) {
            DebugLog.debug("Milo", view.advId + "请求广告：" + item.getAdId() + "   价格是：" + item.getPriority());
            ((AdvertData) item.getAdObject()).setRequestCount(items.size());
            // All candidates in the batch share the one progress listener.
            view.loadAdvert((AdvertData) item.getAdObject(), null, 1, listener);
        }
    }

    @Override
    public void notifyRound(int count) {
        StatisticsManager.getInstance().logEventWithValue("", "2900", "7-33", "", count + "");
    }

    @Override
    public void showMessage(String message) {
        AdvertTracker.logSdkResponse(view.advId, "", 6, message);
    }

    @Override
    public void finishRound() {
        // For slot GG-119 a finished round is silent: the dialog stays and no toast appears.
        if (TextUtils.equals("GG-119", view.advId)) {
            return;
        }
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
        // Otherwise the loading dialog is closed and a short toast says no video is available for
        // now.
        ToastHelper.showShort("暂无小视频，请稍后再来看看吧~");
    }
}
