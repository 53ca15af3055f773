/*
 * Serves book store pages process-wide. loadCategoryBooks and loadChannelBooks each check
 * connectivity and build a GET with their own filter parameters, then hand it to execute, which
 * adds paging and a shared tag and sends it. parse checks the reply code, maps the optional filter
 * block and the book list, and fans the page out to every listener. Every failure path, whether
 * offline, network error, non-zero code or malformed JSON, ends in notifyFailed with the page
 * number. clear empties the listener list and cancels pending requests through the shared tag.
 */
package lib.data.store.manager;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.reader.index.entity.BookStoreListBean;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.base.net.http.HttpClient;

/**
 * Loads the book store's lists: the books of a category or of a channel (pindao), page by page,
 * with the category's filter conditions. Answers {code, msg, data: {cateListTwo: {...},
 * dataList: [...], hasMore}} go to every registered listener.
 */
public class BookStoreDataManager {
    /**
     * Also used as the request tag, which lets clear cancel every request this class sent.
     */
    private static final String TAG = "BookStoreDataManager";
    /**
     * Sent as pageSize, and used as the fallback threshold for hasMore.
     */
    private static final int PAGE_SIZE = 20;

    /** Told when a page of books arrives or fails. */
    public interface DataListener {
        void onBooksLoaded(int page, BookStoreListBean.CateListTwoBean cateInfo,
                           List<BookStoreListBean.DataListBean> books, boolean hasMore);

        void onLoadFailed(int page, boolean offline);
    }

    private static volatile BookStoreDataManager instance;

    /**
     * Copy-on-write, so a listener may remove itself during a notification without breaking the
     * loop.
     */
    private final List<DataListener> listeners = new CopyOnWriteArrayList<>();

    public static BookStoreDataManager getInstance() {
        if (instance == null) {
            synchronized (BookStoreDataManager.class) {
                if (instance == null) {
                    instance = new BookStoreDataManager();
                }
            }
        }
        return instance;
    }

    public void addListener(DataListener listener) {
        // Duplicates are ignored, so each listener hears each page once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DataListener listener) {
        listeners.remove(listener);
    }

    /** Drops every listener and cancels the requests under way. */
    public void clear() {
        listeners.clear();
        HttpClient.getInstance().cancelTag(TAG);
    }

    /**
     * Loads page of category flId, narrowed by third category, book status and word count type,
     * in sort order; withFilter also asks for the category's filter conditions.
     */
    public void loadCategoryBooks(int flId, int thirdCateId, int sort, int bookStatus, int page, boolean withFilter, int wordCountType) {
        // When offline, no request is made and listeners hear onLoadFailed(page, true)
        // synchronously on the calling thread.
        if (!DeviceUtils.isOnline()) {
            notifyFailed(page, true);
            return;
        }
        GetRequest<String> request = HttpClient.<String>get(UrlManager.ApiEndpoints.categoryBooks().toString())
                .params("flid", flId, new boolean[0])
                .params("thirdCateId", thirdCateId, new boolean[0])
                .params("sort", sort, new boolean[0])
                .params("bookStatus", bookStatus, new boolean[0])
                .params("wordCountType", wordCountType, new boolean[0])
                .params("needFilter", withFilter, new boolean[0]);
        execute(request, page);
    }

    /**
     * Loads page of channel pindaoId (under category flId), books whose word count lies between
     * startCount and endCount, in sort order.
     */
    public void loadChannelBooks(int flId, int thirdCateId, String pindaoId, int startCount, int endCount, int sort,
                                 int bookStatus, int page, boolean withFilter) {
        if (!DeviceUtils.isOnline()) {
            notifyFailed(page, true);
            return;
        }
        GetRequest<String> request = HttpClient.<String>get(UrlManager.ApiEndpoints.channelBooks().toString())
                .params("flid", flId, new boolean[0])
                .params("thirdCateId", thirdCateId, new boolean[0])
                .params("pindaoId", pindaoId == null ? "" : pindaoId, new boolean[0])
                .params("startCount", startCount, new boolean[0])
                .params("endCount", endCount, new boolean[0])
                .params("sort", sort, new boolean[0])
                .params("bookStatus", bookStatus, new boolean[0])
                .params("needFilter", withFilter, new boolean[0]);
        execute(request, page);
    }

    private void execute(GetRequest<String> request, final int page) {
        // Page and pageSize are added here, so both loaders page the same way.
        request.params("page", page, new boolean[0])
                .params("pageSize", PAGE_SIZE, new boolean[0])
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        parse(response.body(), page);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        notifyFailed(page, false);
                    }
                });
    }

    private void parse(String body, int page) {
        try {
            JSONObject object = new JSONObject(body);
            JSONObject data = object.optJSONObject("data");
            // A missing code defaults to -1, so only a reply with code 0 and a data object counts
            // as success.
            if (object.optInt("code", -1) != 0 || data == null) {
                notifyFailed(page, false);
                return;
            }
            JSONObject cate = data.optJSONObject("cateListTwo");
            // cateListTwo is optional; cateInfo stays null when it is absent.
            BookStoreListBean.CateListTwoBean cateInfo = cate == null ? null
                    : JsonUtil.fromJson(cate.toString(), BookStoreListBean.CateListTwoBean.class);
            JSONArray list = data.optJSONArray("dataList");
            List<BookStoreListBean.DataListBean> books = list == null ? null
                    : JsonUtil.<List<BookStoreListBean.DataListBean>>fromJson(list.toString(),
                    new TypeToken<List<BookStoreListBean.DataListBean>>() {
                    }.getType());
            // A missing dataList becomes an empty list, so listeners never receive null books.
            if (books == null) {
                books = new ArrayList<>();
            }
            // The server's hasMore wins when present. Otherwise a full page guesses true: 20 books
            // give true, 12 give false.
            boolean hasMore = data.optBoolean("hasMore", books.size() >= PAGE_SIZE);
            for (DataListener listener : listeners) {
                listener.onBooksLoaded(page, cateInfo, books, hasMore);
            }
        } catch (Exception e) {
            // This also catches an exception thrown by a listener in onBooksLoaded, after which
            // every listener hears onLoadFailed for that page.
            LogUtil.e(TAG, "parse " + e);
            notifyFailed(page, false);
        }
    }

    /**
     * Listeners are called directly on the current thread, without posting elsewhere.
     */
    private void notifyFailed(int page, boolean offline) {
        for (DataListener listener : listeners) {
            listener.onLoadFailed(page, offline);
        }
    }
}
