package data.core.book.controller;

import android.os.Handler;
import android.os.Looper;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.google.gson.Gson;
import com.ixneren.reader.index.entity.BookRankingsClassificationBean.DataBean.ListBean.ItemBean;
import com.ixneren.reader.index.entity.BookRankingsListBean.DataBean.DataListBean;
import com.ixneren.readerapi.network.UrlManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.base.net.http.HttpClient;

/**
 * The book rankings page's data: the ranking classifications (per tab, the rankings listed on the
 * left) and the pages of books of one ranking. Results go to every callback the pages added.
 */
public class BookRankingsManager {

    private static volatile BookRankingsManager instance;

    /** Rankings (ItemBean) of each classification tab, by the tab's bdid. */
    private final Map<Long, List<Object>> classifications = new HashMap<>();
    /** The classification tabs' titles by their bdid, in the server's order. */
    private final Map<Long, String> titles = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final List<RankingListCallback> callbacks = new CopyOnWriteArrayList<>();
    private boolean classificationsLoading;

    public static BookRankingsManager getInstance() {
        if (instance == null) {
            synchronized (BookRankingsManager.class) {
                if (instance == null) {
                    instance = new BookRankingsManager();
                }
            }
        }
        return instance;
    }

    /** A page that hears the results until it is removed. */
    public void addCallback(RankingListCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(RankingListCallback callback) {
        callbacks.remove(callback);
    }

    /** The classification tabs (bdid to title), empty until the classifications have loaded. */
    public Map<Long, String> getTitles() {
        return new LinkedHashMap<>(titles);
    }

    /** The rankings of a classification tab, empty until the classifications have loaded. */
    public List<Object> getClassifications(long bdid) {
        List<Object> list = classifications.get(bdid);
        return list != null ? new ArrayList<>(list) : new ArrayList<>();
    }

    /**
     * Loads the classifications from the server. With cacheOnly and classifications already held,
     * the callback is told at once without a request.
     */
    public void loadClassifications(boolean cacheOnly) {
        if (cacheOnly && !classifications.isEmpty()) {
            notifyClassifications(true);
            return;
        }
        if (classificationsLoading) {
            return;
        }
        classificationsLoading = true;
        HttpClient.<String>get(UrlManager.ApiEndpoints.billBoardAllUrl().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        classificationsLoading = false;
                        notifyClassifications(parseClassifications(response.body()));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        classificationsLoading = false;
                        notifyClassifications(false);
                    }
                });
    }

    /**
     * Loads page requestPage of the ranking rankingBdid (in tab bdid). loadMore says the page is
     * appended to the list shown; needReload asks the server for fresh data.
     */
    public void requestRankingList(final boolean loadMore, final long rankingBdid, long bdid, int currentPage, final int requestPage, boolean needReload) {
        HttpClient.<String>get(UrlManager.ApiEndpoints.boardBooksUrl().toString())
                .params("bdid", String.valueOf(rankingBdid))
                .params("parentBdid", String.valueOf(bdid))
                .params("page", String.valueOf(requestPage))
                .params("reload", needReload ? "1" : "0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        List<DataListBean> books = new ArrayList<>();
                        boolean hasMore = parseBooks(response.body(), books);
                        notifyRankingList(requestPage, hasBooksData(response.body()) ? books : null, hasMore, loadMore, rankingBdid, true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        notifyRankingList(requestPage, null, false, loadMore, rankingBdid, true);
                    }
                });
    }

    /** {"data":{"list":[{"bdid":1,"name":"..","item":[{"bdid":11,"name":".."}]}]}} */
    private boolean parseClassifications(String body) {
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            JSONArray groups = data != null ? data.optJSONArray("list") : null;
            if (groups == null) {
                return false;
            }
            Map<Long, List<Object>> loaded = new HashMap<>();
            Map<Long, String> loadedTitles = new LinkedHashMap<>();
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.optJSONObject(i);
                if (group == null) {
                    continue;
                }
                List<Object> items = new ArrayList<>();
                JSONArray array = group.optJSONArray("item");
                for (int j = 0; array != null && j < array.length(); j++) {
                    items.add(gson.fromJson(array.optJSONObject(j).toString(), ItemBean.class));
                }
                loaded.put(group.optLong("bdid"), items);
                loadedTitles.put(group.optLong("bdid"), group.optString("name"));
            }
            classifications.clear();
            classifications.putAll(loaded);
            titles.clear();
            titles.putAll(loadedTitles);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** {"data":{"dataList":[...],"hasMore":true}}; answers whether more pages follow. */
    private boolean parseBooks(String body, List<DataListBean> books) {
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            JSONArray array = data != null ? data.optJSONArray("dataList") : null;
            for (int i = 0; array != null && i < array.length(); i++) {
                books.add(gson.fromJson(array.optJSONObject(i).toString(), DataListBean.class));
            }
            return data != null && data.optBoolean("hasMore", !books.isEmpty());
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the body is a books answer carrying a data object. */
    private boolean hasBooksData(String body) {
        try {
            return new JSONObject(body).optJSONObject("data") != null;
        } catch (Exception e) {
            return false;
        }
    }

    private void notifyClassifications(final boolean success) {
        mainHandler.post(() -> {
            for (RankingListCallback callback : callbacks) {
                callback.onClassificationsLoaded(success);
            }
        });
    }

    private void notifyRankingList(final int page, final List<DataListBean> list, final boolean hasMore,
                                   final boolean loadMore, final long bdid, final boolean isNet) {
        mainHandler.post(() -> {
            for (RankingListCallback callback : callbacks) {
                callback.onRankingListLoaded(page, list, hasMore, loadMore, bdid, isNet);
            }
        });
    }

    /** What the rankings page hears; it overrides what it needs. */
    public static class RankingListCallback {

        /** The classifications were loaded (or failed to load). */
        public void onClassificationsLoaded(boolean success) {
        }

        /**
         * A page of a ranking: list is null on failure. loadMore says more pages follow,
         * requestPageIsLoadMore that the page was asked for as an appended page.
         */
        public void onRankingListLoaded(int page, List<DataListBean> list, boolean loadMore, boolean requestPageIsLoadMore, long bdid, boolean isNet) {
        }
    }
}
