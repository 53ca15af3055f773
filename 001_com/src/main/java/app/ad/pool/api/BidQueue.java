/*
 * Minimal queue contract for pooled ads: peek, add, clear, test empty.
 */
package app.ad.pool.api;

import app.ad.pool.AdItem;

public interface BidQueue {
    AdItem peek();
    void offer(AdItem ad);
    void clear();
    boolean isEmpty();
}
