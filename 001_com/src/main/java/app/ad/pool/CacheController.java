package app.ad.pool;

import android.os.Handler;
import android.os.Looper;

import app.ad.pool.api.BiddingHost;
import app.ad.pool.api.ProgressListener;

import java.util.ArrayList;

/**
 * Serves a slot from the ads already cached in its pool, without a bidding round: start() hands
 * the pool's top ad (or null when the pool is empty) to the host on the main thread. It stands
 * between the host and whatever delivers, so it knows whether a result is still wanted
 * (isReady), whether one is pending (isRunning) and whether the round is over (isFinished).
 */
public class CacheController implements BiddingHost {

    final BiddingHost host;
    final Handler handler = new Handler(Looper.getMainLooper());
    String adId;
    // The slot's pool; set with the ad id.
    AdPool queue;
    private boolean enabled = true;
    private volatile boolean running = false;
    private volatile boolean finished = false;

    public CacheController(BiddingHost host) {
        this.host = host;
    }

    public void setAdId(String adId) {
        this.adId = adId;
        this.queue = AdBidManager.getPool(adId);
    }

    /**
     * While disabled, results still finish the round but are not wanted by the host.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void start() {
        markStarted();
        final AdItem top = queue == null ? null : queue.peek();
        handler.post(new Runnable() {
            @Override
            public void run() {
                showBid(top);
            }
        });
    }

    void markStarted() {
        running = true;
        finished = false;
    }

    /**
     * Makes the loader ready for the next round after a show or a pause: a finished round is
     * closed and nothing is pending any more.
     */
    public void resume() {
        running = false;
        finished = false;
    }

    public boolean isReady() {
        return enabled && host != null;
    }

    public boolean isRunning() {
        return running && !finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public void release() {
        enabled = false;
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    // BiddingHost: forwards to the host and keeps the round state.

    @Override
    public void startBidding(ArrayList<AdItem> ads, ProgressListener bidders) {
        host.startBidding(ads, bidders);
    }

    @Override
    public void showBid(AdItem ad) {
        running = false;
        finished = true;
        host.showBid(ad);
    }

    @Override
    public void showMessage(String message) {
        host.showMessage(message);
    }

    @Override
    public void finishRound() {
        running = false;
        finished = true;
        host.finishRound();
    }

    @Override
    public void nextRound() {
        host.nextRound();
    }

    @Override
    public void notifyRound(int round) {
        host.notifyRound(round);
    }
}
