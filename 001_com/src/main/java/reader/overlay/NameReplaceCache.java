/*
 * Keeps, for each book id, a map from source names to replacement text, stored in the reader
 * config under one key as a single map. getInstance points currentMap at the current book's map on
 * each call. Reads and edits go through currentMap, and each edit saves the whole cache, off the
 * main thread when called on it. When ReaderConfig's adEnabled is off, nothing is loaded and
 * isReplaceEnabled returns false.
 */
package reader.overlay;

import android.os.Looper;
import android.text.TextUtils;

import com.obsalio.bookreader.utils.BackgroundExecutor;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.NameReplaceBean;
import com.obsalio.bookreader.manager.external.ReaderController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NameReplaceCache {
    private static volatile NameReplaceCache instance;
    /**
     * Starts empty, so the cache counts as empty until loadCache finds stored data or a
     * replacement is put.
     */
    private volatile Map<String, Map<String, String>> cacheByBook = new HashMap<>();
    /**
     * Same object as the current book's entry in cacheByBook, so edits made through it are what
     * saveCache writes.
     */
    private volatile Map<String, String> currentMap;

    private static final String cacheKey = "name_replace_cache_key";

    private volatile String currentBookKey = "";

    private final Object lock = new Object();

    private final boolean enabled = ReaderConfig.INSTANCE.adEnabled;

    // 不允许外部访问构造对象
    private NameReplaceCache() {
        if (!enabled) {
            return;
        }
        // When built on the main thread, loading runs on BackgroundExecutor, so getInstance can
        // return before the stored cache arrives.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            BackgroundExecutor.getInstance().execute(() -> loadCache());
        } else {
            loadCache();
        }
    }

    /**
     * Double-checked locking on the volatile instance creates it once; the book switch runs on
     * every call, outside the lock.
     */
    public static NameReplaceCache getInstance() {
        if (instance == null) {
            synchronized (NameReplaceCache.class) {
                if (instance == null) {
                    instance = new NameReplaceCache();
                }
            }
        }
        instance.switchBookKey(1);
        return instance;
    }

    private boolean isCacheEmpty() {
        return cacheByBook == null || cacheByBook.size() == 0;
    }

    private boolean hasCurrentMap() {
        return currentMap != null && currentMap.size() > 0;
    }

    private void loadCache() {
        Map<String, Map<String, String>> cache = ReadApplication.getReaderController().getConfigMap(cacheKey);
        if (cache != null) {
            synchronized (lock) {
                cacheByBook = cache;
                // Looking up by currentBookKey here picks up a book id that switchBookKey set
                // while the load ran in the background.
                currentMap = cacheByBook.get(currentBookKey);
            }
        }
    }

    private void saveCacheAsync() {
        // Callers hold lock at this point. On a background thread, the synchronized block in
        // saveCache re-enters the same monitor; from the main thread, the queued save waits for
        // the lock.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            BackgroundExecutor.getInstance().execute(() -> saveCache());
        } else {
            saveCache();
        }
    }

    private void saveCache() {
        synchronized (lock) {
            ReadApplication.getReaderController().saveConfigMap(cacheKey, cacheByBook);
        }
    }

    public void forEachValue(KeyVisitor visitor) {
        synchronized (lock) {
            for (String key : currentMap.keySet()) {
                visitor.visit(currentMap.get(key));
            }
        }
    }

    public String joinKeys() {
        StringBuilder sb = new StringBuilder();
        synchronized (lock) {
            for (String key : currentMap.keySet()) {
                sb.append(key).append("|");
            }
            // Drops the trailing separator: keys a and b build "a|b|", which becomes "a|b".
            return new StringBuilder(sb.substring(0, sb.length() - 1)).toString();
        }
    }

    public boolean isReplaceEnabled() {
        return enabled && !isCacheEmpty() && hasCurrentMap();
    }

    public int getCount() {
        if (isCacheEmpty() || !hasCurrentMap()) return 0;
        return currentMap.size();
    }

    public void removeKey(String key) {
        synchronized (lock) {
            if (isCacheEmpty() || !hasCurrentMap()) return;
            currentMap.remove(key);
            saveCacheAsync();
        }
    }

    public List<NameReplaceBean> getReplaceBeans() {
        List<NameReplaceBean> beans = new ArrayList<>();
        synchronized (lock) {
            if (isCacheEmpty() || !hasCurrentMap()) {
                return beans;
            }
            for (String key : currentMap.keySet()) {
                beans.add(new NameReplaceBean(key, getReplacement(key)));
            }
            return beans;
        }
    }

    /**
     * 切换书本缓存
     */
    private void switchBookKey(int from) {
        // On the first call, only the book id is recorded while nothing is cached yet, which
        // leaves currentMap for loadCache to set.
        if (TextUtils.isEmpty(currentBookKey)) {
            currentBookKey = ReaderController.getInstance().getBookId();
            // 如果替换词空的 不需要设置当前map
            if (isCacheEmpty()) {
                return;
            }
        } else {
            // A book change is recorded even while the cache is empty, so the first replacement
            // of the next book is kept under that book.
            String bookKey = ReaderController.getInstance().getBookId();
            if (currentBookKey.equals(bookKey)) {
                // 说明一致 不用切换
                return;
            }
            currentBookKey = bookKey;
        }
        // 更新当前缓存的壳
        currentMap = cacheByBook.get(currentBookKey);
    }

    public String getReplacement(String key) {
        // Returns "" when the book has no entries, but null when the map exists and lacks the key.
        if (hasCurrentMap()) {
            return currentMap.get(key);
        } else {
            return "";
        }
    }

    public boolean containsKey(String key) {
        if (isCacheEmpty() || !hasCurrentMap()) return false;
        return currentMap.containsKey(key);
    }

    public boolean containsValue(String value) {
        if (isCacheEmpty() || !hasCurrentMap()) return false;
        for (String key : currentMap.keySet()) {
            if (value.equals(currentMap.get(key))) {
                return true;
            }
        }
        return false;
    }

    public void putReplacement(String src, String des) {
        // An empty source or replacement is ignored, and a repeated source overwrites its earlier
        // replacement.
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(des)) {
            return;
        }
        synchronized (lock) {
            // The stored map is tried before a new one is created, so a map that the first
            // switchBookKey call left unset is reused rather than replaced.
            if (currentMap == null) {
                currentMap = cacheByBook.get(currentBookKey);
            }
            if (currentMap == null) {
                currentMap = new HashMap<>();
                cacheByBook.put(currentBookKey, currentMap);
            }
            currentMap.put(src, des);
            saveCacheAsync();
        }
    }

    public void forEachKey(KeyVisitor visitor) {
        synchronized (lock) {
            for (String key : currentMap.keySet()) {
                visitor.visit(key);
            }
        }
    }

    public interface KeyVisitor {
        void visit(String key);
    }
}
