/*
 * A process-wide facade that sends ad calls to one selected AdBase adapter. selectAd must run
 * first: it reuses a cached adapter or asks AdLoaderRegistry for a new one, keyed by vendor,
 * source id and timestamp, and makes it current. Loading, drawing, exposure, click and bidding
 * calls are then forwarded to that current adapter. They quietly do nothing when no adapter is
 * selected. clearCurrent drops only the current adapter's cache entry, while clearAll notifies
 * every cached adapter and empties the cache.
 */
package app.ad.manager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import ad.sdk.fade.AdBase;
import app.ad.model.AdConfig;
import app.ad.provider.AdLoaderRegistry;
import com.cysanor.ad.adbase.imp.AdBaseImpl;

import java.util.HashMap;
import java.util.Random;

/**
 * 广告管理器
 */
public class AdManager {

    /**
     * Cache key of the latest successful selection; clearCurrent uses it to evict the matching
     * adapter.
     */
    private String currentKey;
    /**
     * Adapters keyed by from + sourceId + timestamp; selectAd stores only non-null adapters, so
     * values here are never null.
     */
    private HashMap<String, AdBase> adCache = new HashMap<>();
    private AdBase currentAd;

    /**
     * Holder idiom: the instance is built when SingletonHolder is first loaded, and class
     * initialization guarantees exactly one.
     */
    public static AdManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 上报曝光数据
     */
    public void reportExposure(Object object, View view) {
        // Adapter exceptions are caught and printed so exposure reporting can't crash the caller.
        if (currentAd != null) {
            try {
                currentAd.onExposure(object, view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clearCurrent() {
        if (currentAd != null)
            currentAd.onCleared();
        // Runs even when no adapter is current; HashMap.remove of an absent or null key is a
        // no-op.
        adCache.remove(currentKey);
        currentAd = null;

    }

    public void clearAll() {
        // Each cached adapter gets onClearedAll before the map is emptied.
        for (String key : adCache.keySet()) {
            if (adCache.get(key) != null)
                adCache.get(key).onClearedAll();
        }
        adCache.clear();

    }

    /**
     * 上报曝光
     */
    public void reportExposure() {
        if (currentAd != null) {
            try {
                currentAd.onExposure();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void resumeAd() {
        if (currentAd != null)
            currentAd.onResume();
    }

    public AdManager selectAd(String from, String sourceId, long timestamp, boolean isCache) {

        try {
            if (adCache.containsKey(from + sourceId + timestamp) && isCache) {
                currentAd = adCache.get(from + sourceId + timestamp);
            } else {
                currentAd = AdLoaderRegistry.getLoader(from).createAdapter(timestamp);
                if (currentAd != null)
                    adCache.put(from + sourceId + timestamp, currentAd);
            }
            currentKey = from + sourceId + timestamp;
        } catch (Exception e) {
            // no adapter for this vendor and type: no ad, not the previous vendor's adapter
            currentAd = null;
            e.printStackTrace();
        }
        return this;
    }

    public boolean isAdPlaying() {
        if (currentAd != null)
            return currentAd.isPlaying();
        return false;
    }

    /**
     * Uses an empty sourceId and allows reuse of a cached adapter.
     */
    public AdManager selectAd(String from, long timestamp, boolean isCache) {
        return selectAd(from, "", timestamp, isCache);
    }

    /**
     * Same as the four-argument form with caching allowed.
     */
    public AdManager selectAd(String from, String sourceId, long timestamp) {
        return selectAd(from, sourceId, timestamp, true);

    }

    public AdManager selectAd(String from, long timestamp) {
        return selectAd(from, timestamp, true);
    }

    public void loadAd(Context context, AdBaseImpl adBaseImpl, ViewGroup viewGroup) {
        if (currentAd != null)
            currentAd.loadAD(context, adBaseImpl, viewGroup);
    }

    /**
     * Branches on config.getPlayMode(). Modes 1 and 3 load through the adapter. Mode 2 draws with
     * the config's extra data. Mode 5 reports a bidding success, and modes 6 and 7 report a
     * bidding failure. Any other mode does nothing.
     */
    public <T extends AdConfig> void dispatchAd(T config, AdBaseImpl adBaseImpl) {
        switch (config.getPlayMode()) {
            case 1:
            case 3:
                try {
                    // The config is stamped with the dispatch time before loading; a missing
                    // adapter or any exception reports onFail(-1, "") to the callback instead.
                    config.setTimestamp(System.currentTimeMillis());
                    if (currentAd != null)
                        currentAd.loadAD(config, adBaseImpl);
                    else
                        adBaseImpl.onFail(-1, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    adBaseImpl.onFail(-1, "");
                }


                break;
            case 2:
                drawView(config.getExtraData(), adBaseImpl, config);
                break;
            case 5:
                int lowPriority = config.getPriority();
                int highPriority = config.getPriority();
                // A width of 1 turns on a random spread. With priority 10 and diff 3, low is 7 and
                // high is 13, and the config priority is lowered to 7. With diff 12, low would be
                // -2, so it falls back to 10.
                if (config.getWidth() == 1) {

                    int diff = randomInRange(config.getAdStyle(), config.getDuration());
                    lowPriority = config.getPriority() - diff;

                    highPriority = config.getPriority() + diff;
                    if (lowPriority <= 0)
                        lowPriority = config.getPriority();
                    config.setPriority(lowPriority);
                }
                // The adapter receives the context before any bidding result is reported.
                biddingComesContext(config.getContext());
                if (config.getSummary().startsWith("")) {

                    if (lowPriority != highPriority) {
                        biddingSuccess(config.getExtraData(), new double[]{});
                    } else {
                        randomInRange(1, 20);
                        biddingSuccess(config.getExtraData(), new double[]{});
                    }
                } else {

                    // Reports the config priority, which the spread above may have lowered, as a
                    // single price.
                    biddingSuccess(config.getExtraData(), (double) config.getPriority());
                }
                break;
            case 6:
                // A height of 1 raises the priority by a random amount taken from [loadCount,
                // interactionType] before the failure is reported.
                if (config.getHeight() == 1) {

                    int diff = randomInRange(config.getLoadCount(), config.getInteractionType());
                    int priority = config.getPriority();

                    config.setPriority(priority + diff);
                }
                biddingComesContext(config.getContext());
                biddingFail(config.getExtraData(), new String[]{});

                break;
            case 7:
                // Same handling as mode 6: an optional random raise, then context, then a failure
                // with no codes.
                if (config.getHeight() == 1) {

                    int diff = randomInRange(config.getLoadCount(), config.getInteractionType());
                    int priority = config.getPriority();

                    config.setPriority(priority + diff);
                }
                biddingComesContext(config.getContext());
                biddingFail(config.getExtraData(), new String[]{});

                break;
        }

    }

    /**
     * Zero bounds are replaced by min 1 and max 2. The result is nextInt(max) % range + min. For
     * min 3 and max 5, range is 3, nextInt(5) gives 0..4, the modulo gives 0..2, and the result is
     * 3..5.
     */
    private int randomInRange(int min, int max) {
        Random rand = new Random();
        if (min == 0) {
            min = 1;
        }
        if (max == 0) {
            max = 2;
        }

        int range = max - min + 1;

        return rand.nextInt(max) % range + min;
    }

    public void clickAd(Object object, View view) {
        if (currentAd != null)
            currentAd.onClick(object, view);
    }

    private static class SingletonHolder {
        private static AdManager instance = new AdManager();
    }

    public boolean isAdInstance(Object object) {
        if (currentAd != null)
            return currentAd.instanceofAd(object);
        return false;
    }

    /**
     * Any draw exception is swallowed without logging.
     */
    public void drawView(Context context, Object object, View... viewGroup) {
        if (currentAd != null) {
            try {
                currentAd.drawView(context, object, viewGroup);
            } catch (Exception e) {
            }
        }
    }


    public void drawView(Object object, AdBaseImpl adBaseImpl, AdConfig config) {
        if (currentAd != null) {
            try {
                currentAd.drawView(object, adBaseImpl, config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateView(int imgId) {
        if (currentAd != null)
            currentAd.upDateView(imgId);
    }

    public void setSplashIntent(Intent intent) {
        if (currentAd != null)
            currentAd.setSplashIntent(intent);
    }

    /**
     * Applies to every cached adapter, not just the current one.
     */
    public void setVideoImage(boolean vodeoImg) {

        for (String key : adCache.keySet()) {
            adCache.get(key).setVodeoImg(vodeoImg);
        }

    }

    /**
     * Single-price form; adapter exceptions are swallowed.
     */
    public void biddingSuccess(Object obj, double price) {

        if (currentAd != null) {
            try {
                currentAd.biddingSuccess(obj, price);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Varargs form; an empty array is passed through unchanged.
     */
    public void biddingSuccess(Object obj, double... price) {

        if (currentAd != null) {
            try {
                currentAd.biddingSuccess(obj, price);
            } catch (Exception e) {
            }
        }
    }

    public void biddingComesContext(Context context) {
        if (currentAd != null) {
            try {
                currentAd.biddingComesContext(context);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Failure codes are passed as given; an empty array means no codes.
     */
    public void biddingFail(Object object, String... code) {
        if (currentAd != null) {

            try {
                currentAd.biddingFail(object, code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
