package com.ixneren.reader.util;

import android.util.LruCache;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory cache of the first page of comments of a topic (a book, chapter, paragraph or reply
 * thread), per sort order, with the topic's total count. Later pages are always requested.
 */
public class CommentCache {

    private static final int MAX_TOPICS = 64;

    private static volatile CommentCache instance;

    private final LruCache<String, CommentCacheBean> cache = new LruCache<>(MAX_TOPICS);

    public static CommentCache getInstance() {
        if (instance == null) {
            synchronized (CommentCache.class) {
                if (instance == null) {
                    instance = new CommentCache();
                }
            }
        }
        return instance;
    }

    /** The cached first page of key in sortType order, or null. */
    public CommentCacheBean getCache(String key, int sortType) {
        if (key == null) {
            return null;
        }
        return cache.get(key + "#" + sortType);
    }

    /**
     * Keeps data as the first page of key in sortType order; other pages are not kept. hasMore
     * tells whether the server has more than data holds; the total count already says so to the
     * readers of the cache.
     */
    public void saveCache(String key, List<CommentBean> data, int totalCount, int page, int sortType, boolean hasMore) {
        if (key == null || data == null || page != 1) {
            return;
        }
        cache.put(key + "#" + sortType, new CommentCacheBean(new ArrayList<>(data), totalCount));
    }
}
