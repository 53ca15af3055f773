/*
 * Keeps one process-wide cache of ranking categories, each mapped to its books as raw JSON
 * objects, filled by a single bill-board request. loadRankings either answers from that cache or
 * starts a request, with at most one request in flight at a time. A reply replaces the whole cache
 * only when it parses. notifyLoaded then posts the outcome to the one attached callback on the
 * main thread. getRankingsByCategory hands out new lists, so callers cannot change the lists held
 * here.
 */
package data.core.book.controller;

import android.os.Handler;
import android.os.Looper;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.readerapi.network.UrlManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.base.net.http.HttpClient;

/**
 * The rankings page's data: the ranking categories and the books (as JSON objects) of each
 * category, loaded from the bill-board API.
 */
public class RankingsManager {

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built manager to other
     * threads.
     */
    private static volatile RankingsManager instance;

    /**
     * Insertion-ordered, so categories keep the server's order. A repeated name keeps its first
     * position but takes the later entry's books.
     */
    private final Map<String, List<Object>> rankings = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only one listener at a time: setting a new callback replaces the previous one.
     */
    private Callback callback;
    /**
     * Set while a request is in flight. A second loadRankings call made meanwhile returns at once,
     * and the callback hears only the first request's result.
     */
    private boolean loading;

    public static RankingsManager getInstance() {
        if (instance == null) {
            synchronized (RankingsManager.class) {
                if (instance == null) {
                    instance = new RankingsManager();
                }
            }
        }
        return instance;
    }

    /** The page that hears the results; null detaches it. */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The books of a category, empty when it is unknown. */
    public List<Object> getRankingsByCategory(String category) {
        List<Object> list = rankings.get(category);
        return list != null ? new ArrayList<>(list) : new ArrayList<>();
    }

    /** Loads the rankings; refresh asks the server even when some are held. */
    public void loadRankings(boolean refresh) {
        // An empty cache falls through to the network even when refresh is false.
        if (!refresh && !rankings.isEmpty()) {
            notifyLoaded(true);
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        HttpClient.<String>get(UrlManager.ApiEndpoints.billBoardUrl().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The flag is cleared before notifying, so the callback may start another
                        // load straight away.
                        loading = false;
                        notifyLoaded(parse(response.body()));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loading = false;
                        notifyLoaded(false);
                    }
                });
    }

    /** {"data":[{"name":"category","books":[{...}]}]} */
    private boolean parse(String body) {
        // Any parse exception returns false and leaves the held rankings as they were.
        try {
            JSONArray array = new JSONObject(body).optJSONArray("data");
            if (array == null) {
                return false;
            }
            // The new categories are built in a separate map, so a failure part-way through never
            // leaves a half-filled cache.
            Map<String, List<Object>> loaded = new LinkedHashMap<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject category = array.optJSONObject(i);
                if (category == null) {
                    continue;
                }
                List<Object> books = new ArrayList<>();
                JSONArray list = category.optJSONArray("books");
                for (int j = 0; list != null && j < list.length(); j++) {
                    books.add(list.optJSONObject(j));
                }
                // optString gives an empty name when "name" is missing, so unnamed categories
                // share the "" key.
                loaded.put(category.optString("name"), books);
            }
            // Old categories missing from the reply are dropped, not merged.
            rankings.clear();
            rankings.putAll(loaded);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void notifyLoaded(final boolean success) {
        // The callback field is read when the post runs, so a page detached before then hears
        // nothing. Category names are passed in map order.
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onRankingsLoaded(new ArrayList<>(rankings.keySet()), success);
            }
        });
    }

    /** Told when the rankings were loaded: the category names, and whether the load succeeded. */
    public interface Callback {
        void onRankingsLoaded(List<String> categories, boolean success);
    }
}
