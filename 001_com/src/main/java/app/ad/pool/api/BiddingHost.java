/*
 * Callbacks the auction classes use to start requests, show the winner, post messages and report
 * rounds or completion.
 */
package app.ad.pool.api;

import app.ad.pool.AdItem;

import java.util.ArrayList;

public interface BiddingHost {
    void startBidding(ArrayList<AdItem> ads, ProgressListener bidders);

    void showBid(AdItem ad);

    void showMessage(String message);

    void finishRound();
    void nextRound();
    void notifyRound(int round);
}
