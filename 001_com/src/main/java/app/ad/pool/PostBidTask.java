package app.ad.pool;

/**
 * Hands the chosen bid to the session's listener on the main thread.
 */

class PostBidTask implements Runnable {
    final AdItem bid;
    final BidSession owner;

    PostBidTask(BidSession owner, AdItem bid) {
        this.owner = owner;
        this.bid = bid;
    }

    @Override
    public void run() {
        // This runs on the main looper because BidSession posts it there.
        this.owner.listener.showBid(bid);
    }
}
