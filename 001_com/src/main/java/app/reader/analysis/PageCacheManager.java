/*
 * Process-wide singleton that stores per-chapter parse results under a chapter id: a BookModel, a
 * lazily created FBView, a ChapterPageList and a string tag. cachedKeys is the membership list:
 * containsBook, getPageList and getPage consult it, and removeBook destroys the model and view,
 * clears the page list and drops the tag and key. addKey and addBook append a key, sort by
 * catalogue order once more than maxCacheSize keys are held, and then call balanceCache to trim.
 * setChapterIndexer must be called before the cache grows past maxCacheSize, because sorting and
 * balancing read chapter order from it.
 */
package app.reader.analysis;

import android.os.Build;
import android.text.TextUtils;

import com.obsalio.bookreader.manager.catalogue.ChapterCatalogue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

public class PageCacheManager {

    private static volatile PageCacheManager instance;
    private ChapterCatalogue chapterIndexer;
    /**
     * tag值
     */
   private Map<String, String> valueMap = new ConcurrentHashMap<>();
   private Map<String, BookModel> bookModels = new ConcurrentHashMap<>();
   /**
    * Copy-on-write, so clearCache can iterate a snapshot while removeBook removes keys from the
    * same list.
    */
   private CopyOnWriteArrayList<String> cachedKeys = new CopyOnWriteArrayList<>();

    /**
     * Reusable scratch list for sorting before API 24; it is only reached from the synchronized
     * addKey and addBook.
     */
    private ArrayList<String> sortBuffer = new ArrayList<>();
    private Map<String, ZLView> viewMap = new ConcurrentHashMap<>();

    private Map<String, ChapterPageList> pageListMap = new ConcurrentHashMap<>();

    private static int maxCacheSize = 5;



    private PageCacheManager() {
        reset();
    }

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully constructed
     * instance.
     */
    public static PageCacheManager getInstance() {
        if (instance == null) {
            synchronized (PageCacheManager.class) {
                if (instance == null) {
                    instance = new PageCacheManager();
                }
            }

        }
        return instance;
    }


    /**
     * The index checks cover positions 0–5, which is a list of maxCacheSize + 1 keys right after
     * one insertion. A new key in the middle evicts the farther end: index ≤ 2 drops the last key,
     * otherwise the first. At either end, a neighbour 3 or more chapters away counts as a jump. In
     * that case the whole cache is cleared, including chapterId's own model and page list, and only
     * chapterId's key is added back. Example: cached 10–14, adding 18 lands at index 5, and 18 − 14 =
     * 4 triggers the reset. Adding 15 instead drops 10.
     */
    private void balanceCache(String chapterId) {
        int secondIndex;
        int currentSize = cachedKeys.size();
        if (currentSize <= maxCacheSize) {
            return;
        }
        int keyIndex = cachedKeys.indexOf(chapterId);
        String removeKey;
        if (keyIndex > 0 && keyIndex < 5) {
            if (keyIndex <= 2) {
                removeKey = cachedKeys.get(currentSize - 1);
            } else {
                removeKey = cachedKeys.get(0);
            }
            removeBook(removeKey);
        } else if (keyIndex == 0) {
            int startIndex = chapterIndexer.indexOfChapterId(chapterId);
            secondIndex = chapterIndexer.indexOfChapterId(cachedKeys.get(keyIndex + 1));
            int distanceIndex = secondIndex - startIndex;
            if (distanceIndex >= 3) {
                clearCache();
                cachedKeys.add(chapterId);
            } else {
                removeBook(cachedKeys.get(currentSize - 1));
            }
        }
        if (keyIndex == 5) {
            int startIndex = chapterIndexer.indexOfChapterId(chapterId);
            int distanceIndex = startIndex - chapterIndexer.indexOfChapterId(cachedKeys.get(keyIndex - 1));
            if (distanceIndex >= 3) {
                clearCache();
                cachedKeys.add(chapterId);
            } else {
                removeBook(cachedKeys.get(0));
            }
        }

    }

    /**
     * Does not add chapterId to cachedKeys, so containsBook stays false and eviction never reaches
     * this model.
     */
    public void putBookModel(String chapterId, BookModel bookModel) {
        if (!TextUtils.isEmpty(chapterId) && bookModel != null) {
            // Replaces any model already stored under this id without destroying it.
            bookModels.put(chapterId, bookModel);
        }
    }

    /**
     * 通过key获取章节页面列表
     */
    public ChapterPageList getPageList(String key) {
        // Keys outside cachedKeys get null even if a page list is still stored for them.
        if (pageListMap == null || !cachedKeys.contains(key)) {
            return null;
        }
        return pageListMap.get(key);
    }


    public void removeBook(String chapterId) {
        // Teardown runs model, view, page list, tag and finally key; ids not in cachedKeys are
        // ignored.
        if (TextUtils.isEmpty(chapterId) || !containsBook(chapterId)) {
            return;
        }
        BookModel remove = bookModels.remove(chapterId);
        if (null != remove) {
            remove.destroy();
        }
        ZLView removeView = viewMap.remove(chapterId);
        if (removeView != null) {
            removeView.destroy();
        }
        ChapterPageList removePageList = pageListMap.remove(chapterId);
        if (removePageList != null) {
            removePageList.clearPages();
        }
        valueMap.remove(chapterId);
        cachedKeys.remove(chapterId);
    }

    public synchronized String getTagValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return valueMap.get(key);
    }

    public Map<String, BookModel> getBookModels() {
        return bookModels;
    }

    public synchronized void addBook(String chapterId, BookModel bookModel, ChapterPageList chapterPageList, boolean isTracking) {
        if (TextUtils.isEmpty(chapterId) || bookModel == null) {
            return;
        }
        // A duplicate id keeps the stored model, and the new bookModel is neither stored nor
        // destroyed.
        if (cachedKeys.contains(chapterId)) {
            return;
        }
        bookModels.put(chapterId, bookModel);
        // A null page list still caches the key; getPage then returns null for that chapter.
        if (null != chapterPageList) {
            pageListMap.put(chapterId, chapterPageList);
        }

        cachedKeys.add(chapterId);
        sortCachedKeys();
        balanceCache(chapterId);
    }

    /**
     * Drops the indexer as well, so setChapterIndexer must be called again before sorting and
     * balancing are used.
     */
    public void reset() {
        clearCache();
        valueMap.clear();
        chapterIndexer = null;
    }

    public synchronized ZLView getView(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return null;
        }
        ZLView view = viewMap.get(chapterId);
        if (view == null) {
            // Created on demand for any non-empty id, whether or not the id is in cachedKeys.
            view = new FBView();
            viewMap.put(chapterId, view);
        }
        return view;
    }

    public List<String> getCachedKeys() {
        return cachedKeys;
    }

    // 添加后按章节顺序排序
    public void addPageList(String chapterId, ChapterPageList chapterPageList) {
        // Unlike addKey, always re-sorts, even at five keys or fewer, and never calls
        // balanceCache, so it never evicts.
        if (pageListMap == null || cachedKeys.contains(chapterId)) {
            return;
        }
        if (null != chapterPageList) {
            pageListMap.put(chapterId, chapterPageList);
        }
        cachedKeys.add(chapterId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // List.sort on API 24+ sorts in place; older versions sort a copy and refill the list.
            cachedKeys.sort((o1, o2) -> compareChapters(o1, o2));
        } else {
            List<String> sorted = new ArrayList<>(cachedKeys);
            Collections.sort(sorted, (o1, o2) -> compareChapters(o1, o2));
            cachedKeys.clear();
            cachedKeys.addAll(sorted);
        }
    }

    public synchronized void addKey(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }
        if (cachedKeys.contains(chapterId)) {
            return;
        }
        cachedKeys.add(chapterId);
        sortCachedKeys();
        balanceCache(chapterId);
    }

    public Map<String, ZLView> getViews() {
        return viewMap;
    }

    /**
     * Empty ids or tags are ignored, so a tag can only be cleared through removeBook or reset.
     */
    public synchronized void putTagValue(String chapterId, String tagValue) {
        if (TextUtils.isEmpty(chapterId) || TextUtils.isEmpty(tagValue)) {
            return;
        }
        valueMap.put(chapterId, tagValue);
    }

    /**
     * 替换章节页面列表
     */

    public synchronized void replacePageList(String key, ChapterPageList chapterPageList) {
        // Only chapters in cachedKeys can be replaced. The old list's pages are cleared before the
        // swap, so any holder of the old list then sees it empty.
        if (TextUtils.isEmpty(key) || chapterPageList == null || !containsBook(key)) return;
        if (pageListMap != null) {

            ChapterPageList oldPageList = pageListMap.get(key);
            if (oldPageList != null) {
                oldPageList.clearPages();
            }
            pageListMap.put(key, chapterPageList);
        }
    }

    private void sortCachedKeys() {
        int currentSize = cachedKeys.size();
        // With five keys or fewer the list keeps insertion order; sorting starts at the sixth key,
        // which is also when balanceCache begins to evict.
        if (currentSize <= maxCacheSize) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cachedKeys.sort((o1, o2) -> compareChapters(o1, o2));
        } else {
            sortBuffer.clear();
            sortBuffer.addAll(cachedKeys);
            Collections.sort(sortBuffer, (o1, o2) -> compareChapters(o1, o2));
            cachedKeys.clear();
            cachedKeys.addAll(sortBuffer);
        }
    }

    public int compareChapters(String o1, String o2) {
        if (chapterIndexer == null) {
            return -1;
        }
        return chapterIndexer.compareChapters(o1, o2);

    }

    public ZLTextPage getPage(String chapterId, int pageIndex) {
        if (TextUtils.isEmpty(chapterId) || !cachedKeys.contains(chapterId)) {
            return null;
        }
        if (pageListMap == null) {
            return null;
        }
        ChapterPageList pageList = pageListMap.get(chapterId);
        if (pageList != null) {
            return pageList.getPage(pageIndex);
        }
        return null;
    }

    public boolean containsBook(String chapterId) {
        return cachedKeys.contains(chapterId);
    }


    public void clearCache() {
        // Every removeBook call drops its own key; the final clear also removes keys that
        // removeBook skips, such as an empty string.
        for (String key : cachedKeys) {
            removeBook(key);
        }
        cachedKeys.clear();
    }

    public void setChapterIndexer(ChapterCatalogue chapterIndexer) {
        this.chapterIndexer = chapterIndexer;
    }
}
