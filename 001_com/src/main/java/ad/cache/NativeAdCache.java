/*
 * Keeps batches of loaded ads in memory, keyed by label, in two maps: one for express views and
 * one for unified ad data. The cache methods refill a label by emptying its list and then
 * appending one holder per ad, each stamped with the current time. The get methods look up the
 * label's list and test only the first holder's timestamp against the config's duration2, which is
 * in minutes. A fresh express entry is returned and stays in the list. A fresh unified entry is
 * removed and returned. A stale first entry empties the whole list. Both maps are created on the
 * first add, so the getters return null until then.
 */
package ad.cache;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import ad.gdt.model.ExpressViewHolder;
import ad.gdt.model.UnifiedViewHolder;
import ad.loader.gdt.GdtAdViewConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告缓存
 */
public class NativeAdCache {

    /**
     * Shared instance, created on the first getInstance call; the get methods read the maps
     * through it.
     */
    public static NativeAdCache instance = null;

    /**
     * Maps a label to its unified holders; null until the first addUnified. A label's list is
     * reused across refills rather than replaced.
     */
    private Map<String, List<UnifiedViewHolder>> unifiedCache;

    private Map<String, List<ExpressViewHolder>> expressCache;

    private NativeAdCache() {
    }

    public static NativeAdCache getInstance() {
        if (instance == null) {
            synchronized (NativeAdCache.class) {
                if (instance == null) {
                    instance = new NativeAdCache();
                }
            }
        }
        return instance;
    }

    /**
     * Empties the label's existing list in place; a missing map or label does nothing.
     */
    private void clearExpress(String label) {
        if (expressCache != null) {
            List<ExpressViewHolder> list = expressCache.get(label);
            if (list != null && list.size() > 0) {
                list.clear();
            }
        }
    }

    private void clearUnified(String label) {
        if (unifiedCache != null) {
            List<UnifiedViewHolder> list = unifiedCache.get(label);
            if (list != null && list.size() > 0) {
                list.clear();
            }
        }
    }

    /**
     * Creates the map and list on demand; the put matters only for a new list, since an existing
     * one is changed in place.
     */
    private void addExpress(String label, ExpressViewHolder expressViewHolder) {
        if (expressCache == null) {
            expressCache = new HashMap<>();
        }

        List<ExpressViewHolder> list = expressCache.get(label);
        if (list == null) {
            list = new ArrayList<>();
        }

        list.add(expressViewHolder);
        expressCache.put(label, list);
    }

    private void addUnified(String label, UnifiedViewHolder unifiedViewHolder) {
        if (unifiedCache == null) {
            unifiedCache = new HashMap<>();
        }

        List<UnifiedViewHolder> list = unifiedCache.get(label);
        if (list == null) {
            list = new ArrayList<>();
        }

        list.add(unifiedViewHolder);
        unifiedCache.put(label, list);
    }

    /**
     * Returns the first cached express view for the config's label, or null when there is no map,
     * no list, an empty list or an expired first entry.
     */
    public NativeExpressADView getExpressAd(GdtAdViewConfig gdtAdViewConfig) {
        NativeExpressADView nativeExpressADView = null;

        Map<String, List<ExpressViewHolder>> map = NativeAdCache.getInstance().getExpressCache();
        if (map != null && map.size() > 0) {

            List<ExpressViewHolder> list = map.get(gdtAdViewConfig.getLabel());
            // Freshness depends on the first holder only: duration2 = 30 gives 30 * 60 * 1000 =
            // 1,800,000 ms, so an entry cached 1,900,000 ms ago fails and the whole list is
            // cleared, newer entries included.
            if (list != null && list.size() > 0) {

                // 缓存仍在有效期内
                if (System.currentTimeMillis() - list.get(0).getTimestamp() < gdtAdViewConfig.getDuration2() * 60 * 1000L ) {

                    // Not removed, so repeated calls within the window return the same view.
                    nativeExpressADView = list.get(0).getExpressView();

                    // 替换原来的
                    map.put(gdtAdViewConfig.getLabel(), list);
                }
                else {
                    // 清除广告，有效时长已过
                    list.clear();
                    // 替换原来的
                    map.put(gdtAdViewConfig.getLabel(), list);
                }
            }
        }

        return nativeExpressADView;
    }

    /**
     * Uses the same lookup and expiry rule as getExpressAd, but a fresh entry is removed before it
     * is returned, so successive calls hand out the ads in the order they were cached.
     */
    public NativeUnifiedADData getUnifiedAd(GdtAdViewConfig gdtAdViewConfig) {
        NativeUnifiedADData nativeUnifiedADData = null;

        Map<String, List<UnifiedViewHolder>> map = NativeAdCache.getInstance().getUnifiedCache();
        if (map != null && map.size() > 0) {
            List<UnifiedViewHolder> list = map.get(gdtAdViewConfig.getLabel());
            if (list != null && list.size() > 0) {

                if (System.currentTimeMillis() - list.get(0).getTimestamp() < gdtAdViewConfig.getDuration2() * 60 * 1000L ) {
                    nativeUnifiedADData = list.remove(0).getUnifiedAd();

                    // 替换原来的
                    map.put(gdtAdViewConfig.getLabel(), list);
                }
                else {
                    // 清除广告，有效时长已过
                    list.clear();
                    // 替换原来的
                    map.put(gdtAdViewConfig.getLabel(), list);
                }
            }
        }

        return nativeUnifiedADData;
    }

    /**
     * Replaces the label's express batch: the old list is emptied, then each view is wrapped with
     * its own timestamp. An empty input leaves the label with an empty list.
     */
    public void cacheExpressAds(List<NativeExpressADView> nativeExpressAdViews, GdtAdViewConfig gdtAdViewConfig) {
        clearExpress(gdtAdViewConfig.getLabel());

        ExpressViewHolder temp;
        for (NativeExpressADView ad : nativeExpressAdViews) {
            temp = new ExpressViewHolder();
            temp.setExpressView(ad);
            temp.setTimestamp(System.currentTimeMillis());

            addExpress(gdtAdViewConfig.getLabel(), temp);
        }
    }

    /**
     * Same refill as cacheExpressAds, applied to unified ad data.
     */
    public void cacheUnifiedAds(List<NativeUnifiedADData> nativeUnifiedAdDataList, GdtAdViewConfig gdtAdViewConfig) {
        clearUnified(gdtAdViewConfig.getLabel());

        UnifiedViewHolder temp;
        for (NativeUnifiedADData ad : nativeUnifiedAdDataList) {
            temp = new UnifiedViewHolder();
            temp.setUnifiedAd(ad);
            temp.setTimestamp(System.currentTimeMillis());

            addUnified(gdtAdViewConfig.getLabel(), temp);
        }
    }

    /**
     * Returns the live map rather than a copy, so callers see, and can change, the cached lists.
     */
    public Map<String, List<ExpressViewHolder>> getExpressCache() {
        return expressCache;
    }

    public Map<String, List<UnifiedViewHolder>> getUnifiedCache() {
        return unifiedCache;
    }
}
