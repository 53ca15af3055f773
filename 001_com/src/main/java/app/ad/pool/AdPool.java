/*
 * A per-key pool of loaded ads. offer stamps each item and appends it. peek drops items older than
 * expiryMillis and returns one at the highest priority, preferring adType 1 and rotating through
 * usedIds. onAdShown removes the shown item, records its floor and win prices, folds the other
 * type-1 items into its sub-ads and resets the request window. selectAds chooses which ready
 * candidates to request for the current startIndex/batchSize window and records them in shownAds.
 * allowRequest caps requests per key within a time window, and recordFailure collects failing ids
 * only while placeId still equals the first one set.
 */
package app.ad.pool;

import android.os.SystemClock;
import android.text.TextUtils;

import app.ad.pool.api.BidQueue;
import app.log.Logger;
import com.cysanor.ad.util.AdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdPool implements BidQueue {
    private boolean enabled = true;
    /**
     * Request spacing in milliseconds; getRequestInterval never returns less than 1000.
     */
    private int requestInterval = 1000;
    /**
     * Default expiry is 25 minutes, i.e. 1,500,000 ms; setExpiryMillis takes minutes.
     */
    private long expiryMillis = 25 * 60 * 1000;
    private int startIndex = 0;
    private int endIndex = 0;
    private volatile String placeId ="";
    /**
     * The first non-empty placeId set after construction or resetFailures; recordFailure compares
     * against it.
     */
    private String basePlaceId = "";
    /**
     * One entry per retry cycle; getCurrentPriority indexes it by cycleCount, clamped to the last
     * entry.
     */
    private ArrayList<Integer> priorities = new ArrayList<>();
    private String poolKey;
    private int cycleCount = 0;
    /**
     * Request counters keyed by poolKey + the caller's key; see allowRequest.
     */
    private HashMap<String, BidStats> rateLimits;
    /**
     * Candidates handed out by selectAds since the last resetCycle or clearShown.
     */
    private CopyOnWriteArrayList<AdItem> shownAds;
    private HashMap<Integer, ArrayList<String>> failureIds;
    private int limit = 3;
    /**
     * Starts at 3, the initial limit; later set from getCurrentPriority.
     */
    private int batchSize = limit;

    /**
     * Holds the items the most recent peek removed; joinExpiredIds reads it.
     */
    private ArrayList<AdItem> expiredAds = new ArrayList<>();
    /**
     * Copy-on-write iteration works on a snapshot, so the loops in onAdShown and peek can remove
     * items without ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<AdItem> ads;
    /**
     * pickNext only reads and clears this list; ids get in through getUsedIds callers.
     */
    private ArrayList<String> usedIds = new ArrayList<>();
    private ArrayList<String> tags = new ArrayList<>();

    public AdPool(String key) {
        rateLimits = new HashMap<>();
        failureIds = new HashMap<>();
        poolKey = key;
        ads = new CopyOnWriteArrayList<>();
        shownAds = new CopyOnWriteArrayList<>();
    }

    /**
     * Precondition: items is non-empty. Returns the first item whose id isn't in usedIds. Once all
     * are used, it clears usedIds and picks a random item, or the only item.
     */
    private AdItem pickNext(ArrayList<AdItem> items) {
        for (AdItem item : items) {
            if (!usedIds.contains(item.getAdId())) return item;
        }
        usedIds.clear();
        if (items.size() > 1) {
            Random rand = new Random();
            int target = rand.nextInt(items.size());

            try {
                return items.get(target);
            } catch (Exception e) {
                e.printStackTrace();
                return items.get(0);
            }
        } else {
            return items.get(0);
        }
    }

    @Override
    public AdItem peek() {

        // Returns nothing whenever AdUtils.isAdEnabled() reports true.
        if (AdUtils.isAdEnabled()) return null;

        AdItem selected = null;
        // Starting at 0 means an item with priority 0 or below is never chosen.
        double maxPriority = 0.0D;
        expiredAds.clear();
        for (AdItem item : ads) {
            // With the default 25-minute expiry, an item offered 26 minutes ago is dropped. An
            // item added via queueAd keeps whatever timestamp it already had, which is 0 unless
            // set, so it counts as expired.
            if (System.currentTimeMillis() - item.getTimestamp() > expiryMillis) {
                expiredAds.add(item);
            } else {
                if (item.getPriority() > maxPriority) {
                    selected = item;
                    maxPriority = selected.getPriority();
                }
            }
        }
        // Removal runs after the scan, so the survivor search above sees every item.
        for (AdItem item : expiredAds) ads.remove(item);

        // Re-picks among all items that share the top priority, so a type-1 item or an unused id
        // can win over the first maximum found.
        if (selected != null) selected = selectByPriority(selected.getPriority());
        return selected;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
        if (TextUtils.isEmpty(basePlaceId)) basePlaceId = placeId;
    }

    /**
     * floor price is the highest priority among items whose priority differs from the shown one.
     * With pool priorities 8 (shown), 8, 5 and 3, the floor is 5. A higher-priority item, if
     * present, would set it instead.
     */
    public void onAdShown(AdItem adItem) {
        if (adItem == null) return;
        double nextPrice = 0.0;
        for (AdItem item : ads) {
            if (item.getPriority() != adItem.getPriority() && item.getPriority() > nextPrice)
                nextPrice = item.getPriority();
            // Other type-1 items leave the pool and become sub-ads of the shown item.
            if (item.getAdType() ==  1 && !TextUtils.equals(item.getAdId(), adItem.getAdId())) {
                adItem.getSubAds().add(item);
                ads.remove(item);
            }
        }
        adItem.setFloorPrice(nextPrice);
        adItem.setWinPrice(adItem.getPriority());
        adItem.setPrice(adItem.getPriority());
        ads.remove(adItem);
        // Restarts the request window and cycle; batchSize becomes priorities[0], or 0 when
        // priorities is empty.
        startIndex = 0;
        endIndex = 0;
        cycleCount = 0;
        batchSize = getCurrentPriority();
    }

    @Override
    public void clear() {
        ads.clear();
    }

    public void updateLimit(int limit) {
        // limit takes the priorities entry for the current cycle.
        this.limit = getCurrentPriority();
    }

    public String getPoolKey() {
        return poolKey;
    }

    public ArrayList<String> getTags() {
        // Replaces a null list set via setTags.
        if (tags == null) tags = new ArrayList<>();
        // the pool's own slot is its first tag (ReaderInsertView requests the tags in turn)
        if (!tags.contains(poolKey)) tags.add(0, poolKey);
        return tags;
    }

    public ArrayList<String> getUsedIds() {
        return usedIds;
    }

    public int getCycleCount() {
        return cycleCount;
    }

    @Override
    public boolean isEmpty() {
        return ads.size() == 0;
    }

    /**
     * Lists the ids dropped by the last peek, each followed by a comma, e.g. "a,b,".
     */
    public String joinExpiredIds() {
        if (expiredAds.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (AdItem item : expiredAds) sb.append(item.getAdId() + ",");
            return sb.toString();
        }
        return "";
    }

    public String getPlaceId() {
        return placeId;
    }

    public HashMap<Integer, ArrayList<String>> getFailureIds() {
        return failureIds;
    }

    public int getRequestInterval() {
        // Values below 1000 read as 1000, e.g. 300 becomes 1000.
        return requestInterval < 1000 ? 1000 : requestInterval;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public int getLimit() {
        return limit;
    }

    public int getEndIndex() {
        return endIndex;
    }

    /**
     * With priorities [3, 2, 1] and cycleCount 5, the index is clamped to the last entry and the
     * result is 1; a null or empty list gives 0.
     */
    public int getCurrentPriority() {
        if (priorities != null && priorities.size() > 0) {
            return priorities.get(cycleCount >= priorities.size() ? priorities.size() - 1 : cycleCount);
        } else return 0;
    }

    public ArrayList<Integer> getPriorities() {
        return priorities;
    }

    /**
     * Needs exactly one pooled ad, and, beyond its id check, a cycle left. With three priorities,
     * cycleCount must be 0 or 1.
     */
    public boolean canRetry() {
        if (ads.size() == 1 && ads.get(0).getAdId().contains(""))
            return cycleCount < priorities.size() - 1;
        return false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Starts a new cycle and forgets the candidates handed out so far.
     */
    public void resetCycle() {
        cycleCount = 0;
        shownAds.clear();
    }

    public CopyOnWriteArrayList<AdItem> getAds() {
        return ads;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    /**
     * Appends without setting timestamp or loadRound, unlike offer.
     */
    public void queueAd(AdItem item) {
        ads.add(item);
    }

    public void setRequestInterval(int requestInterval) {
        this.requestInterval = requestInterval;
    }

    public boolean isBlocked() {
        return false;
    }

    public int countAds() {
        return ads.size();
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public void setPriorities(ArrayList<Integer> priorities) {
        this.priorities = priorities;
    }

    /**
     * selectAds compares this to pick which duplicate rule applies.
     */
    private String packageName = "example.reader.app";

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public void clearShown() {
        shownAds.clear();
    }

    public void removeAd(AdItem item) {
        ads.remove(item);
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void resetFailures() {
        failureIds.clear();
        // Clearing the base lets the next setPlaceId set a new base, which re-enables
        // recordFailure.
        basePlaceId = "";
    }

    @Override
    public void offer(AdItem item) {
        // The timestamp drives expiry in peek; loadRound records the cycle the item arrived in.
        item.setTimestamp(System.currentTimeMillis());
        item.setLoadRound(cycleCount);
        ads.add(item);
    }

    /**
     * Clamps batchSize to ready.size(), clamps startIndex to batchSize and sets endIndex to
     * batchSize, then walks ready from startIndex. With 5 ready, batchSize 3 and startIndex 1, it
     * checks indices 1 and 2. If the window is empty, startIndex resets to 0, batchSize to the
     * current priority, and an empty list returns.
     */
    public ArrayList<AdItem> selectAds(ArrayList<AdItem> ready) {
        ArrayList<AdItem> result = new ArrayList<>();
        batchSize = batchSize > ready.size() ? ready.size() : batchSize;
        startIndex = startIndex > batchSize ? batchSize : startIndex;
        endIndex = batchSize;
        if (startIndex == endIndex) {
            startIndex = 0;
            batchSize = getCurrentPriority();
            return result;
        }
        for (int i = startIndex; i < batchSize; i++) {
            // This branch runs when the pool is empty, or when it holds one ad, cycles remain and
            // the candidate's id differs from that ad.
            if (ads.size() == 0 || (ads.size() == 1 && cycleCount <= priorities.size() - 1
                    && !TextUtils.equals(ready.get(i).getAdId(), ads.get(0).getAdId()))) {
                boolean isDouble = false;
                Logger.logError("Sam", poolKey + "准备添加的广告是1：请求广告：" + ready.get(i).getAdId() + "" + ready.get(i).getPriority() +"  cycleCount："+cycleCount);
                if (poolKey.contains("") || poolKey.contains("")) {
                    String key = "";
                    if (poolKey.contains("")) {
                        key = "";
                    }
                    // A candidate is dropped when an item in the pool from AdBidManager.getPool
                    // has a slotKey equal to the candidate's adId.
                    for (AdItem item : AdBidManager.getPool(key).getAds()) {
                        if (item.getSlotKey().equals(ready.get(i).getAdId())) {
                            isDouble = true;
                            break;
                        }
                    }
                }
                if (!isDouble) result.add(ready.get(i));
            } else {
                AdItem addItem = ready.get(i);
                if (packageName.equals("example.novel.app") && (poolKey.equals("") || poolKey.equals(""))) {
                    if (addItem == null) continue;
                    // A candidate already in the pool is re-requested only if it is type 1, after
                    // being taken out; other pooled candidates are skipped.
                    if (ads.contains(addItem)) {
                        if (addItem.getAdType() == 1) {
                            ads.remove(addItem);
                            result.add(addItem);
                        }
                        continue;
                    } else {
                        // Scans non-type-1 shown items for an id that starts with the candidate's
                        // platform prefix. code is 1 if that item is still pooled, 2 if it was
                        // shown but is no longer pooled, and 0 if no match; code 2 rejects the
                        // candidate.
                        int code = 0;
                        for (AdItem item : shownAds) {
                            if (item.getAdType() == 1) continue;
                            String sdk = AdUtils.resolveAdPlatform(addItem.getAdId());
                            if (!TextUtils.isEmpty(sdk) && item.getAdId().startsWith(sdk) && ads.contains(item)) {
                                code = 1;
                                break;
                            }
                            if (!TextUtils.isEmpty(sdk) && item.getAdId().startsWith(sdk)) {
                                code = 2;
                                break;
                            }
                        }
                        if (code == 1 ||code==0) {
                            Logger.logError("Sam", poolKey + "准备添加的广告是2：请求广告：" + addItem.getAdId() + "" + addItem.getPriority() +"  cycleCount"+cycleCount);
                            result.add(addItem);
                        }
                    }
                } else {
                    // For other packages, pooled candidates follow the same type-1 rule, and new
                    // ones go through the slot-key duplicate check.
                    if (addItem == null) continue;
                    if (ads.contains(addItem)) {
                        if (addItem.getAdType() == 1) {
                            ads.remove(addItem);
                            result.add(addItem);
                        }
                    } else {
                        boolean isDouble = false;
                        Logger.logError("Sam", poolKey + "准备添加的广告是2：请求广告：" + addItem.getAdId() + "" + addItem.getPriority() +"  cycleCount"+cycleCount);
                        if (poolKey.contains("") || poolKey.contains("")) {
                            String key = "";
                            if (poolKey.contains("")) {
                                key = "";
                            }
                        for (AdItem item : AdBidManager.getPool(key).getAds()) {
                            if (item.getSlotKey().equals(ready.get(i).getAdId())) {
                                isDouble = true;
                                break;
                            }
                        }
                    }
                    if (!isDouble) result.add(addItem);
                    }
                }
            }


        }
        // Records everything handed out so later calls can test shownAds.
        shownAds.addAll(result);
        return result;
    }

    public void setCycleCount(int cycleCount) {
        this.cycleCount = cycleCount;
    }

    public void setExpiryMillis(long expiryMillis) {
        // Input is minutes, e.g. 10 becomes 600000 ms; 0 keeps the current expiry.
        if (expiryMillis == 0) return;
        this.expiryMillis = expiryMillis * 60 * 1000;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPoolKey(String poolKey) {
        this.poolKey = poolKey;
    }

    public boolean allowRequest(String key, int count, int interval) {
        // A non-positive count or interval turns limiting off for the call.
        if (count <= 0 || interval <= 0) return true;
        if (rateLimits.containsKey(poolKey + key)) {
            BidStats stats = rateLimits.get(poolKey + key);
            // The cap always follows the latest count, even when the window is kept.
            stats.setBidCount(count);
            // A changed interval resets the window at once: the counter goes to 1, the clock
            // restarts and the call is allowed.
            if (interval != stats.getRoundCount()) {
                stats.setRoundCount(interval);
                stats.setMinPrice(1);
                stats.setBidCount(count);
                stats.setTimestamp(SystemClock.elapsedRealtime());
                return true;
            } else {
                // elapsedRealtime is monotonic since boot, so wall-clock changes don't affect the
                // window of getRoundCount() minutes.
                if (SystemClock.elapsedRealtime() - stats.getTimestamp()
                        > stats.getRoundCount() * 60 * 1000) {
                    stats.setRoundCount(interval);
                    stats.setMinPrice(1);
                    stats.setBidCount(count);
                    stats.setTimestamp(SystemClock.elapsedRealtime());
                    return true;
                } else {
                    // After a reset sets the counter to 1, count 3 lets two more calls pass
                    // (counter 2, then 3); the next is refused until the window expires. That
                    // allows three per window.
                    if (stats.getMinPrice() < stats.getBidCount()) {
                        stats.setMinPrice(stats.getMinPrice() + 1);
                        return true;
                    } else return false;
                }
            }
        } else {
            // The first call for a key stores its stats and is allowed.
            rateLimits.put(poolKey + key, new BidStats(
                    SystemClock.elapsedRealtime(), count, interval, 1));
        }
        return true;
    }

    /**
     * Matches priorities by exact double equality; type-1 items are searched first, and null comes
     * back only when nothing matches.
     */
    private AdItem selectByPriority(double priority) {
        ArrayList<AdItem> chain = new ArrayList<>();
        ArrayList<AdItem> pool = new ArrayList<>();
        for (AdItem item : ads) {
            if (item.getPriority() == priority) {
                if (item.getAdType() == 1) chain.add(item);
                else pool.add(item);
            }
        }
        if (chain.size() > 0) return pickNext(chain);
        else {
            if (pool.size() > 0) return pickNext(pool);
            return null;
        }
    }

    public void recordFailure(int code, String id) {
        // Ignored once placeId differs from the base, e.g. after switching from base "A" to "B",
        // until resetFailures.
        if (!TextUtils.equals(basePlaceId, placeId))
            return;
        try {
            // Ids are grouped by failure code; duplicates are kept.
            if (failureIds.containsKey(code)) {
                failureIds.get(code).add(id);
            } else {
                ArrayList<String> errIds = new ArrayList<>();
                errIds.add(id);
                failureIds.put(code, errIds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
