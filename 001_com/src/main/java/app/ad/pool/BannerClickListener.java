package app.ad.pool;

/**
 * Hands the winning bid of a BidScheduler round to its host on the main thread; the scheduler's
 * counterpart of PostBidTask.
 */
class BannerClickListener implements Runnable {
    final BidScheduler owner;
    final AdItem bid;

    BannerClickListener(BidScheduler owner, AdItem bid) {
        this.owner = owner;
        this.bid = bid;
    }

    @Override
    public void run() {
        this.owner.listener.showBid(bid);
    }
}
