/*
 * Fetches the reward info for one book through a single shared instance. loadReward drops a null
 * or empty book id, then fetchReward sends a GET with a bookId parameter to the book-reward
 * endpoint and passes the parsed data to the caller's callback. The callback is called only when
 * the response has a body whose code is 0 and whose data is non-null. For any other response,
 * including a null callback, nothing is reported back from this code.
 */
package com.zalratec.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.ixneren.readerapi.network.UrlManager;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.BaseNetData;
import com.obsalio.bookreader.bean.BookRewardBean;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.freebook.common.JsonCallback;

import app.base.net.http.HttpClient;

public class BookRewardManager {
    private static volatile BookRewardManager instance;
    /**
     * Pairs a book id with the reward data stored by cacheReward.
     */
    private Pair<String, BookRewardBean> cachedReward;

    private BookRewardManager() {
    }

    /**
     * Double-checked locking: the volatile field makes sure a thread that skips the lock sees a
     * fully built instance, and the second null check stops two threads that both passed the first
     * check from each creating one.
     */
    public static <T> BookRewardManager getInstance() {
        if (instance == null) {
            synchronized (BookRewardManager.class) {
                if (instance == null) {
                    instance = new BookRewardManager();
                }
            }
        }
        return instance;
    }

    private void fetchReward(final String bookId, final ReadApplication.NetCallback<BookRewardBean> callback) {
        ((GetRequest) HttpClient.get(UrlManager.getUrlForMoreParams(UrlManager.UrlEndpoints.bookReward().toString())).params("bookId", bookId)).execute(new JsonCallback<BaseNetData<BookRewardBean>>() {

            @Override
            public void onSuccess(Response<BaseNetData<BookRewardBean>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                BaseNetData<BookRewardBean> netData = response.body();
                // A code of 0 is the only success case. With a non-zero code or empty data, the
                // callback is silently skipped.
                if (netData.getCode() == 0 && netData.getData() != null) {
                    BookRewardBean data = netData.getData();
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }
            }
        });
    }

    private void cacheReward(String bookId, BookRewardBean data) {
        cachedReward = Pair.create(bookId, data);
    }

    /**
     * An empty id returns at once without calling the callback, so callers get no signal for it.
     */
    public void loadReward(String bookId, ReadApplication.NetCallback<BookRewardBean> bookRewardBeanNetCallback) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        fetchReward(bookId, bookRewardBeanNetCallback);
    }

}
