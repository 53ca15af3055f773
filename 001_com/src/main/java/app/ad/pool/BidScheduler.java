/*
 * Drives a multi-round bidding auction for one ad slot, keeping all auction state in the pool
 * returned by AdBidManager.getPool(slotId). startRound hands the pool's selected ads to the host,
 * with this object as progress listener, and schedules itself as a timeout on the main thread.
 * onProgress or run() then calls pickBid, which either advances to the next round or delivers the
 * pool's top ad. deliver records the win in the pool, cancels the timeout and posts a
 * BannerClickListener, and the finished flag stops a second winner in the same auction.
 */
package app.ad.pool;

import android.os.Handler;
import android.os.Looper;

import app.ad.pool.api.BiddingHost;
import app.ad.pool.api.ProgressListener;
import app.log.Logger;

import java.util.ArrayList;

//广告请求调度，用于拍卖关系维护、用于绑定handler以及listener回调
public class BidScheduler implements ProgressListener, Runnable {
    /**
     * Every method below calls AdBidManager.getPool(slotId), so setSlotId must run before startRound
     * or any progress callback.
     */
    BiddingHost listener;
    private Handler handler;
    private ArrayList<AdItem> bidders;
    /**
     * Sum of the first onProgress argument in the current round; compared with max to detect that
     * every request has answered.
     */
    private int total = 0; //return count
    /**
     * Sum of failed counts; any nonzero value switches onProgress and run() to the branch where
     * pickBid returns the ad and the caller delivers it.
     */
    private int failures = 0; //failure count
    /**
     * Set by deliver and cleared by setBidders or by a round-0 startRound; while set, deliver does
     * nothing, so late callbacks or the timeout cannot deliver a second ad.
     */
    private volatile boolean finished = false; //是否已选出结果
    private String slotId;

    public BidScheduler(BiddingHost listener) {
        // Main-looper handler, so the timeout run() and the result task execute on the main
        // thread.
        handler = new Handler(Looper.getMainLooper());
        this.listener = listener;
        this.bidders = new ArrayList<AdItem>();
    }

    public BidScheduler(BiddingHost listener, ArrayList<AdItem> bidders) {
        handler = new Handler(Looper.getMainLooper());
        this.listener = listener;
        this.bidders = bidders;
    }

    //选择出价
    private synchronized void deliver(AdItem bid) {
        if (finished)
            return;
        AdBidManager.getPool(slotId).onAdShown(bid);
        AdBidManager.getPool(slotId).updateLimit(0); //mark最新的mark位置;
        finished = true;
        total = 0;
        failures = 0;
        // Cancels the pending timeout so run() cannot pick again after a winner exists.
        handler.removeCallbacks(this);
        handler.post(new BannerClickListener(this, bid));
    }

    //进入下一轮
    public void advance() {
        AdBidManager.getPool(slotId).setCycleCount(AdBidManager.getPool(slotId).getCycleCount() + 1); //更新rounds
        AdBidManager.getPool(slotId).setStartIndex(AdBidManager.getPool(slotId).getEndIndex());
        AdBidManager.getPool(slotId).setBatchSize(AdBidManager.getPool(slotId).getEndIndex() + AdBidManager.getPool(slotId).getCurrentPriority());
        startRound();
    }

    /**
     * The argument only acts as a flag: null makes pickBid deliver a winner itself, and any list
     * makes it return the ad for the caller to deliver. The floor price is read from the field
     * this.bidders, not from the argument.
     */
    private AdItem pickBid(ArrayList<AdItem> bidders) {
        AdItem pos = AdBidManager.getPool(slotId).peek();  //获取广告队列出价第一位，此处pos甚至有可能为null

        if (AdBidManager.getPool(slotId).getCycleCount() < AdBidManager.getPool(slotId).getPriorities().size()) { //只有当前轮次小于总轮数时
            // Floor price is the priority of the bidder at the pool's end index, or 100.0 when
            // none remains; e.g. a top priority of 80 against a next-bidder priority of 90 falls
            // short and advances.
            if (AdBidManager.getPool(slotId).getEndIndex() >= this.bidders.size() || pos == null) {
                if (pos != null)
                    pos.setBidPrice(100.0); //这里避免NPE
            } else {
                if (pos != null)
                    pos.setBidPrice(this.bidders.get(AdBidManager.getPool(slotId).getEndIndex()).getPriority());
            }

            if (pos == null || pos.getAdType() != 1) {
                if (pos == null || pos.getPriority() < pos.getBidPrice()) {
                    advance();
                    return null;
                } else if (bidders == null) {
                    deliver(pos);
                    return null;
                }
            } else {
                if (pos.getPriority() < pos.getBidPrice()) {
                    listener.showMessage(pos.getAdId() + "参与竞价失败：原因当前广告属于Bidding，当前返回价格：" + pos.getPriority() + "，当前保价："
                            + pos.getBidPrice() + "。返回价格应当高于保价价格，否则进行下一轮保价请求\n");
                    Logger.logError("Tony", pos.getAdId() + "参与竞价失败：原因当前广告属于Bidding，当前返回价格：" + pos.getPriority()
                            + "，当前保价：" + pos.getBidPrice() + "。返回价格应当高于保价价格，否则进行下一轮保价请求");
                    advance();
                    return null;
                } else {
                    listener.showMessage(pos.getAdId() + "当前bidding广告价格胜出：" + pos.getPriority() + "，当前保价：" + pos.getBidPrice());
                    if (bidders == null) {
                        if (pos != null)
                            deliver(pos);
                        else
                            return null;
                    }
                }
            }
        } else {
            // Rounds exhausted: the top ad wins with no floor check.
            if (bidders == null) {
                if (pos != null)
                    deliver(pos);
                else return null;
            }
        }
        return pos;
    }

    //报出最优
    public void reportBest() {
        AdItem pos = AdBidManager.getPool(slotId).peek();
        if (pos == null)
            return;
        deliver(pos);

    }

    //开始局数回合
    public void startRound() {
        ArrayList<AdItem> filters = AdBidManager.getPool(slotId).selectAds(bidders);
        handler.removeCallbacks(this);
        // With ads selected, counters restart, the host starts the requests, and a timeout taken
        // from the first selected ad only is scheduled.
        if (filters.size() > 0) {
            total = 0; //rounds每次从0开始
            failures = 0;
            listener.startBidding(filters, this);
            // Only the first round clears finished, so later rounds cannot undo an earlier
            // delivery.
            if (AdBidManager.getPool(slotId).getCycleCount() == 0)
                finished = false;
            //超时后由run()结束本轮
            handler.postDelayed(this, filters.get(0).getTimeoutMillis());
        } else {
            // Nothing selected: a pooled ad wins at once; with an empty pool the host is told to
            // finish once rounds run out, otherwise the next round is tried.
            AdItem pos = AdBidManager.getPool(slotId).peek();
            if (pos == null) {
                if (AdBidManager.getPool(slotId).getCycleCount() >= AdBidManager.getPool(slotId).getPriorities().size()) {
                    listener.finishRound();
                } else {
                    advance();
                }
            } else {
                deliver(pos);
            }
        }
    }

    /**
     * Timeout path: reports the round number, then picks even if some requests never answered.
     */
    @Override
    public void run() {
        listener.notifyRound(AdBidManager.getPool(slotId).getCycleCount());
        if (failures > 0) {
            AdItem ad = pickBid(new ArrayList<AdItem>());
            if (ad == null)
                return;
            deliver(ad);
        } else {
            pickBid(null);
        }
    }

    public void setBidders(ArrayList<AdItem> bidders) {
        finished = false;
        this.bidders = bidders;
    }

    @Override
    public synchronized void onProgress(int id, int max, int failed, int round) {
        if (round != AdBidManager.getPool(slotId).getCycleCount()) {
            return;
        }
        total += id; //累加返回的数据
        failures += failed;
        if (total == max && failures > 0) {
            AdItem ad = pickBid(new ArrayList<AdItem>());
            if (ad == null)
                return;
            deliver(ad);
        } else if ((total - failures) == max || max == total) {//全部返回时挑选出价
            pickBid(null);
        }
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Clears the counters and the pool's priority list and cancels the timeout; finished is left
     * as it is.
     */
    public void reset() {
        total = 0;
        failures = 0;
        AdBidManager.getPool(slotId).getPriorities().clear();
        handler.removeCallbacks(this);
    }
}
