/*
 * A mutable record for one ad candidate: ids, type, several prices, limits and load state. AdPool
 * ranks items by priority, groups them by adType and stamps timestamp and loadRound on offer. Some
 * getters normalize their field when read: negative show counts become 0, an empty or null slot
 * key becomes an empty string, the timeout is at least 1000 ms, and the sub-ad list is created on
 * first access. Equality compares only adId plus slotKey, and AdPool's list contains/remove calls
 * rely on it.
 */
package app.ad.pool;

import android.text.TextUtils;

import java.util.ArrayList;

public class AdItem {
    /**
     * 广告id
     */
    private String adId;

    /**
     * 广告类型
     */
    private int adType;

    private int sortOrder;

    private String slotKey;

    /**
     *  广告请求限制
     */
    private  int requestLimit;

    /**
     * 最大展示数量
     */
    private  int maxShows;

    /**
     * 广告优先级
     */
    private double priority;

    private int rank;

    /**
     * 当前展示次数
     */
    private int showCount;

    /**
     * 广告权重
     */
    private int weight;

    /**
     * 广告每次填充数量
     */
    private int fillCount;

    /**
     * 竞胜价
     */
    private double winPrice;

    /**
     * 广告底价
     */
    private double floorPrice;

    /**
     * 超时时间
     */
    private int timeoutMillis;

    /**
     * 子集
     */
    private ArrayList<AdItem> subAds;
    /**
     * Set by AdPool.offer to the pool's cycleCount at the time the item was added.
     */
    private int loadRound;
    private Object extra;
    public double getPrice() {
        return price;
    }

    /**
     * 每次请求该广告数量
     */
    private int count = 1;

    private int exposureLimit;
    private int clickLimit;

    private long loadTime;

    public double getBidPrice() {
        return bidPrice;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     *广告竞价
     */
    private double bidPrice=0;

    /**
     * 广告加载状态
     */
    private boolean loaded=false;

    /**
     * 广告素材
     */
    private Object adObject;
    public void setSlotKey(String slotKey) {
        this.slotKey = slotKey;
    }
    /**
     * 对象
     */
    private Object payload;
    /**
     * AdPool.onAdShown sets this to the item's priority when it is shown.
     */
    private double price=0;
    private String sourceName;
    private  boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setRequestLimit(int requestLimit) {
        this.requestLimit = requestLimit;
    }

    public void setMaxShows(int maxShows) {
        this.maxShows = maxShows;
    }

    /**
     * A negative count is also written back as 0, so the getter changes state.
     */
    public int getShowCount() {
        if (showCount < 0) {
            showCount = 0;
        }
        return showCount;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getCount() {
        return count;
    }

    public double getPriority() {
        return priority;
    }


    public int getExposureLimit() {
        return exposureLimit;
    }

    public int getClickLimit() {
        return clickLimit;
    }

    /**
     * Offer time in epoch milliseconds; AdPool.peek drops items older than its expiry window.
     */
    private long timestamp;

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public String getAdId() {
        return adId;
    }

    public double getWinPrice() {
        return winPrice;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    /**
     * Floors the timeout: 500 reads as 1000, while 3000 stays 3000.
     */
    public int getTimeoutMillis() {


        return timeoutMillis < 1000 ? 1000 : timeoutMillis;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public void setWinPrice(double winPrice) {
        this.winPrice = winPrice;
    }

    public void setFloorPrice(double floorPrice) {
        this.floorPrice = floorPrice;
    }

    public int getWeight() {
        return weight;
    }

    public int getFillCount() {
        return fillCount;
    }

    public void setLoadRound(int loadRound) {
        this.loadRound = loadRound;
    }

    public int getRequestLimit() {
        return requestLimit;
    }

    public int getMaxShows() {
        return maxShows;
    }

    public int getRank() {
        return rank;
    }

    public String getSlotKey() {
        // TextUtils.isEmpty covers null too, so a null key is stored back as an empty string.
        if (TextUtils.isEmpty(slotKey)) {
            slotKey = "";
        }
        return slotKey;
    }

    public int getLoadRound() {
        return loadRound;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setAdObject(Object adObject) {
        this.adObject = adObject;
    }

    public Object getAdObject() {
        return adObject;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void setSubAds(ArrayList<AdItem> subAds) {
        this.subAds = subAds;
    }


    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    /** Whether the ad's own template draws it (ffmob templates 17 and 32). */
    private boolean templateFlag;

    public void setTemplateFlag(boolean templateFlag) {
        this.templateFlag = templateFlag;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Object getPayload() {
        return payload;
    }

    public Object getExtra() {
        return extra;
    }
    @Override
    public boolean equals(Object obj) {
        // Compares adId followed by slotKey as one string; getSlotKey turns a null key into an
        // empty string in the process.
        if (obj instanceof AdItem) {
            AdItem other = ((AdItem) obj);
            return TextUtils.equals(this.getAdId() + this.getSlotKey(), other.getAdId() + other.getSlotKey());
        }
        // obj is not an AdItem here, so Object's identity check returns false.
        return super.equals(obj);
    }
    public void setPriority(double priority) {
        this.priority = priority;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Created on first access; AdPool.onAdShown appends the other type-1 items to it.
     */
    public ArrayList<AdItem> getSubAds() {
        if (subAds == null) {
            subAds = new ArrayList<>();
        }

        return subAds;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExposureLimit(int exposureLimit) {
        this.exposureLimit = exposureLimit;
    }

    public void setClickLimit(int clickRate) {
        this.clickLimit = clickRate;
    }

    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
