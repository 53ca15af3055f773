/*
 * Holds auction statistics (timestamp, bid count, round count and minimum price), set through the
 * constructor or setters, with no logic of its own.
 */
package app.ad.pool;

public class BidStats {//这个类用来统计广告数据
    private long timestamp;
    private int bidCount;//出价次数
    private int roundCount;//轮次次数
    private int minPrice;

    /**
     * Arguments are stored exactly as given, with no range checks.
     */
    public BidStats(long timestamp,int bidCount,int roundCount,int minPrice) {
        this.timestamp = timestamp;
        this.bidCount = bidCount;
        this.roundCount = roundCount;
        this.minPrice = minPrice;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setBidCount(int bidCount) {
        this.bidCount = bidCount;
    }

    public void setRoundCount(int roundCount) {
        this.roundCount = roundCount;
    }
    public int getMinPrice() {
        return minPrice;
    }

    public int getBidCount() {
        return bidCount;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
