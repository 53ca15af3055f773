package app.ad.pool;

import app.ad.pool.api.BiddingHost;

import java.util.ArrayList;

/**
 * Runs the bidding rounds of one slot for a host view (reader banner, reader insert, insert
 * manager): setAdId, setAdItems, then start(). The rounds themselves are run by a
 * {@link BidScheduler}; the winner, or the end of all rounds, comes back to the host through
 * this task, which keeps the round state.
 */
public class AdLoadTask extends CacheController {

    private final BidScheduler scheduler;
    private ArrayList<AdItem> adItems = new ArrayList<AdItem>();

    public AdLoadTask(BiddingHost host) {
        super(host);
        this.scheduler = new BidScheduler(this);
    }

    @Override
    public void setAdId(String adId) {
        super.setAdId(adId);
        scheduler.setSlotId(adId);
    }

    public void setAdItems(ArrayList<AdItem> adItems) {
        this.adItems = adItems == null ? new ArrayList<AdItem>() : adItems;
    }

    @Override
    public void start() {
        scheduler.setBidders(adItems);
        markStarted();
        scheduler.startRound();
    }

    @Override
    public void release() {
        super.release();
        if (adId != null) {
            scheduler.reset();
        }
    }
}
