package com.zalratec.manager;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阅读页评论数缓存：每个章节 (statsId = chapterId) 一张表，键为段落序号，章评的键为 ""。
 * Kept in memory while a book is open; release() drops it.
 */
public class ReaderStatsManager {

    /** updateCommentCount type of a chapter comment. */
    public static final int TYPE_CHAPTER = 1;
    /** updateCommentCount type of a paragraph comment. */
    public static final int TYPE_PARAGRAPH = 2;

    private static volatile ReaderStatsManager instance;

    private final Map<String, Map<String, Integer>> stats = new HashMap<>();

    public static ReaderStatsManager getInstance() {
        if (instance == null) {
            synchronized (ReaderStatsManager.class) {
                if (instance == null) {
                    instance = new ReaderStatsManager();
                }
            }
        }
        return instance;
    }

    /** A copy of the counts of one chapter (empty when none are known). */
    public synchronized Map<String, Integer> getStatsMap(String statsId) {
        Map<String, Integer> map = stats.get(statsId);
        return map == null ? new HashMap<String, Integer>() : new HashMap<>(map);
    }

    /** The count stored for a key of a chapter, 0 when unknown. */
    public synchronized int getStatsValue(String statsId, String key) {
        Map<String, Integer> map = stats.get(statsId);
        if (map == null) {
            return 0;
        }
        Integer value = map.get(key == null ? "" : key);
        return value == null ? 0 : value;
    }

    /**
     * Stores the counts of a chapter as sent by the server. Each entry reads "paragraph:count";
     * an entry without a count counts once. key names the list and is stored with its size.
     */
    public synchronized void saveStatsList(String statsId, String key, List<String> list) {
        if (TextUtils.isEmpty(statsId) || list == null) {
            return;
        }
        Map<String, Integer> map = new HashMap<>();
        for (String entry : list) {
            if (entry == null) {
                continue;
            }
            int sep = entry.indexOf(':');
            if (sep > 0) {
                try {
                    map.put(entry.substring(0, sep), Integer.parseInt(entry.substring(sep + 1).trim()));
                    continue;
                } catch (NumberFormatException ignored) {
                    // counted once below
                }
            }
            Integer old = map.get(entry);
            map.put(entry, old == null ? 1 : old + 1);
        }
        if (key != null && !map.containsKey(key)) {
            map.put(key, list.size());
        }
        stats.put(statsId, map);
    }

    /**
     * A comment was written: stores the new count of the chapter (type 1, empty paraId) or of
     * the paragraph (type 2).
     */
    public synchronized void updateCommentCount(int type, String bookId, String chapterId, String paraId, int newCount) {
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }
        Map<String, Integer> map = stats.get(chapterId);
        if (map == null) {
            map = new HashMap<>();
            stats.put(chapterId, map);
        }
        map.put(type == TYPE_PARAGRAPH && paraId != null ? paraId : "", newCount);
    }

    /** Forgets every count (the book was closed). */
    public synchronized void release() {
        stats.clear();
    }
}
