/*
 * Runs the same round-by-round auction over the slot's pool as BidScheduler, but with no timeout:
 * a round ends only when the summed progress count equals the expected count. startRound gives the
 * selected ads to the host, and onProgress calls pickBid, which advances or delivers the top ad.
 * deliver posts a PostBidTask that calls the host's showBid on the main thread. slotId must be set
 * before any of these, since each reads AdBidManager.getPool(slotId).
 */
package app.ad.pool;

import android.os.Handler;
import android.os.Looper;

import app.ad.pool.api.BiddingHost;
import app.ad.pool.api.ProgressListener;
import app.log.Logger;

import java.util.ArrayList;

//广告请求调度，但他拍卖关系分离出去了，这里只作类回调
public class BidSession implements ProgressListener {
    BiddingHost listener;
    private Handler handler;
    private ArrayList<AdItem> bidders;
    /**
     * Boxed running sum of returned requests; onProgress and addTotal add to it, and deliver,
     * startRound and reset zero it.
     */
    private Integer total = 0; //返回数
    private String slotId; //广告位ID
    private int delay = 0;
    /**
     * Set by deliver and cleared by setBidders or a round-0 startRound; while set, deliver ignores
     * further winners.
     */
    private volatile boolean finished = false;

    public BidSession(BiddingHost listener) {
        handler = new Handler(Looper.getMainLooper());
        this.listener = listener;
        this.bidders = new ArrayList<AdItem>();
    }

    public BidSession(BiddingHost listener, ArrayList<AdItem> bidders) {
        handler = new Handler(Looper.getMainLooper());
        this.listener = listener;
        this.bidders = bidders;
    }

    /**
     * Records the win in the pool, sets the mark via updateLimit(0), resets the counters, then
     * posts the result task; there is no timeout to cancel here.
     */
    private synchronized void deliver(AdItem pos) {
        if (finished) return;
        AdBidManager.getPool(slotId).onAdShown(pos);
        AdBidManager.getPool(slotId).updateLimit(0); //mark最新的最新位置;
        finished = true;
        total = 0;
        delay = 0;

        handler.post(new PostBidTask(this, pos));
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    //进入下一轮
    public void advance() {
        AdBidManager.getPool(slotId).setCycleCount(AdBidManager.getPool(slotId).getCycleCount() + 1); //更新rounds
        AdBidManager.getPool(slotId).setStartIndex(AdBidManager.getPool(slotId).getEndIndex());
        AdBidManager.getPool(slotId).setBatchSize(AdBidManager.getPool(slotId).getEndIndex() + AdBidManager.getPool(slotId).getCurrentPriority());
        startRound();
    }

    /**
     * Unlike BidScheduler, a non-type-1 ad at or above the floor is delivered here whatever the
     * argument; the argument only gates delivery of a type-1 winner and of the last-round ad.
     */
    private AdItem pickBid(ArrayList<AdItem> top) {
        AdItem pos = AdBidManager.getPool(slotId).peek();

        if (AdBidManager.getPool(slotId).getCycleCount() < AdBidManager.getPool(slotId).getPriorities().size()) {
            // Floor price is the priority of the bidder at the end index, or 100.0 past the end of
            // the list; an ad below it sends the auction to the next round.
            if (AdBidManager.getPool(slotId).getEndIndex() >= this.bidders.size() || pos == null) {
                if (pos != null)
                    pos.setBidPrice(100.0);
            } else {
                if (pos != null)
                    pos.setBidPrice(this.bidders.get(AdBidManager.getPool(slotId).getEndIndex()).getPriority());
            }

            if (pos == null || pos.getAdType() != 1) {
                if (pos == null || pos.getPriority() < pos.getBidPrice()) {
                    advance();
                    return null;
                } else {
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
                    Logger.logError("Tony", pos.getAdId() + "当前bidding广告价格胜出：" + pos.getPriority() + "，当前保价：" + pos.getBidPrice());
                    if (top == null) {
                        if (pos != null)
                            deliver(pos);
                        else
                            return null;
                    }
                }
            }
        } else {
            // No rounds left: the top ad wins without a floor check.
            if (top == null) {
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
        // Selects this round's ads from the bidder list. With none selected, a pooled ad wins at
        // once, and an empty pool either finishes or advances depending on the rounds left.
        ArrayList<AdItem> top = AdBidManager.getPool(slotId).selectAds(bidders);
        if (top.size() > 0) {
            total = 0; //rounds每次从0开始
            listener.startBidding(top, this);
            if (AdBidManager.getPool(slotId).getCycleCount() == 0)
                finished = false;
        } else {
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

    public void setBidders(ArrayList<AdItem> bidders) {
        finished = false;
        delay = 0;
        this.bidders = bidders;
    }


    //累加返回数，全部返回时挑选出价
    @Override
    public synchronized void onProgress(int max, int forcus, int failed, int round) {
        // Only the first two arguments are used: the first is added to total, and the pick runs
        // when total equals the second. For example, three calls of 1 against 3 pick on the third
        // call; round and failure counts are ignored.
        total += max;
        if (total == forcus) {
            pickBid(null);
        }
    }

    public void setSlotId(String groupId) {
        this.slotId = groupId;
    }

    /**
     * Clears the counters and the pool's priorities but leaves finished unchanged.
     */
    public void reset() {
        total = 0;
        delay = 0;
        AdBidManager.getPool(slotId).getPriorities().clear();
    }

    /**
     * Adds to the returned count outside onProgress; it does not trigger a pick by itself.
     */
    public void addTotal(Integer totalAd) {
        this.total += totalAd;
    }
}
