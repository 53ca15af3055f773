/*
 * Keeps process-wide reader state in static fields: the Context given to init, a dp-to-pixel
 * cache, and five collaborators registered from outside through setters (book data source, ads,
 * reader controller, statistics, book operator). Each getter returns whatever was last set, or
 * null before its setter runs. init stores the context and creates the cache; dpToPx also creates
 * the cache on demand, so it works before init. destroyAll asks every registered collaborator to
 * destroy itself. The nested interfaces are the contracts those collaborators and their callbacks
 * implement.
 */
package com.obsalio.bookreader.application;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.View;

import reader.callback.ValueCallback2;
import app.reader.font.FontSettings;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.obsalio.bookreader.activity.vp.ReaderActivity2;
import com.obsalio.bookreader.bean.AdapterCommonBean;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.manager.menu.share.MenuItem;
import com.obsalio.bookreader.manager.menu.share.MenuItemCallback;
import com.obsalio.bookreader.utils.ViewUtils;
import com.cysanor.base.okutil.callback.FileCallback;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 阅读器全局应用管理类
 * <p>
 * 提供阅读器所需的各种数据接口和操作接口。
 * </p>
 */
public class ReadApplication {

    /**
     * A static reference keeps whichever Context init receives alive for as long as this class
     * stays loaded.
     */
    private static Context appContext;

    /**
     * Maps an exact dp value to its pixel result. It is null until initCache runs.
     */
    private static ConcurrentHashMap<Float, Integer> dpCache;

    // DataSource - 数据源
    private static BookDataSource bookDataSource;

    // AdController - 广告控制器
    private static AdController adController;

    // ReaderController - 阅读器交互控制器
    private static ReaderController readerController;

    // Statistics - 阅读统计
    private static ReadStatistics statistics;

    // BookOperator - 书籍操作
    private static BookOperator bookOperator;

    /**
     * 初始化应用
     */
    public static void init(Context context) {
        // A repeat call replaces the stored context, but initCache keeps the existing map, so
        // cached conversions survive a second init.
        appContext = context;
        initCache();
    }

    /**
     * 获取广告控制器
     */
    public static AdController getAdController() {
        return adController;
    }

    /**
     * 获取应用 Context
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * 获取外部文件目录
     */
    public static String getExternalDir() {
        if (appContext != null) {
            // Resolves the app-specific external files directory and returns its absolute path.
            File dir = appContext.getExternalFilesDir("");
            if (dir != null) {
                return dir.getAbsolutePath();
            }
        }
        // Returns an empty string rather than null when init has not run or external storage is
        // unavailable.
        return "";
    }

    /**
     * 获取书籍数据源
     */
    public static BookDataSource getBookDataSource() {
        return bookDataSource;
    }

    /**
     * 获取阅读统计
     */
    public static ReadStatistics getStatistics() {
        return statistics;
    }

    /**
     * 获取阅读器控制器
     */
    public static ReaderController getReaderController() {
        return readerController;
    }

    /**
     * 获取书籍操作器
     */
    public static BookOperator getBookOperator() {
        return bookOperator;
    }

    /**
     * 初始化 Dp-Px 转换缓存
     */
    private static void initCache() {
        // The null check makes initCache safe to call more than once; the first map created is
        // kept.
        if (dpCache == null) {
            dpCache = new ConcurrentHashMap<>();
        }
    }

    /**
     * Dp 转 Px 工具方法（带缓存）
     */
    public static int dpToPx(float dp) {
        // Creating the cache here lets dpToPx work even if init was never called.
        if (dpCache == null) {
            initCache();
        }
        // Keys are compared as exact Float values, so 16f and 16.0001f get separate entries. For
        // example, the first dpToPx(16f) misses, calls ViewUtils.dpToPx(16f) and stores the result
        // under 16.0f; later calls with 16f return the stored int without calling ViewUtils.
        Integer px = dpCache.get(dp);
        if (null == px) {
            int finalPx = ViewUtils.dpToPx(dp);
            // If two threads miss on the same dp at once, both compute and both put. The map keeps
            // whichever put lands last.
            dpCache.put(dp, finalPx);
            return finalPx;
        }
        return px;
    }

    // ===== Setter - 设置各个控制器 =====

    /**
     * 设置数据源
     */
    public static void setBookDataSource(BookDataSource dataSource) {
        // Each setter replaces the previous instance without calling destroy on it; only
        // destroyAll destroys them.
        bookDataSource = dataSource;
    }

    /**
     * 设置广告控制器
     */
    public static void setAdController(AdController controller) {
        adController = controller;
    }

    /**
     * 设置阅读器控制器
     */
    public static void setReaderController(ReaderController controller) {
        readerController = controller;
    }

    /**
     * 设置统计
     */
    public static void setStatistics(ReadStatistics stats) {
        statistics = stats;
    }

    /**
     * 设置书籍操作器
     */
    public static void setBookOperator(BookOperator operator) {
        bookOperator = operator;
    }

    /**
     * 销毁所有已设置的控制器
     */
    public static void destroyAll() {
        // Destroys the five collaborators in a fixed order: data source, ads, reader controller,
        // statistics, book operator. Unset ones are skipped. The fields keep their references
        // afterwards, so the getters still return the destroyed objects.
        if (bookDataSource != null) {
            bookDataSource.destroy();
        }
        if (adController != null) {
            adController.destroy();
        }
        if (readerController != null) {
            readerController.destroy();
        }
        if (statistics != null) {
            statistics.destroy();
        }
        if (bookOperator != null) {
            bookOperator.destroy();
        }
    }

    // ===== 接口定义 =====

    /**
     * 网络回调接口
     */
    public interface NetCallback<T> {
        /**
         * Declares only a success method, so an implementation has no way to report failure
         * through it.
         */
        void onSuccess(T data);
    }

    /**
     * 下载回调接口
     */
    public interface DownloadCallback {
        /**
         * A success delivers both a string and a raw byte array, plus an int type.
         */
        void onDownloaded(int type, String content, byte[] data);

        /**
         * Failure carries only the book id, while success carries type, content and the bytes.
         */
        void onDownloadFailed(String bookId);
    }

    /**
     * 字符串回调接口
     */
    public interface StringCallback2 {
        /**
         * A single-method success callback carrying a string, with no failure path.
         */
        void onSuccess(String result);
    }

    /**
     * 书籍数据源接口
     */
    public interface BookDataSource {
        /**
         * The load methods return void and answer through the callback they are given, while
         * getVolumes, getAllChapters and getChapter return their results directly. In this class
         * only destroy is called on it, from destroyAll.
         */
        boolean isReady();

        /**
         * Unlike the other load methods, loadPair takes no callback, so its result can't come back
         * through its arguments.
         */
        void loadPair(String bookId, String type);

        void loadFile(String bookId, FileCallback cb);

        void loadBookCallback(String bookId, StringCallback2 cb);

        void loadBookCallbackAlt(String bookId, ValueCallback2 cb);

        void loadDownload(String bookId, String type, DownloadCallback cb);

        /**
         * Adds a catalog string and a chapter index to the loadDownload arguments, and reports
         * through the same DownloadCallback.
         */
        void loadRangeFile(String bookId, String type, String catalog, int chapter, DownloadCallback cb);

        /**
         * Has exactly the same signature as loadDownload; loadRangeFileAlt likewise mirrors
         * loadRangeFile.
         */
        void loadDownloadAlt(String bookId, String type, DownloadCallback cb);

        void loadRangeFileAlt(String bookId, String type, String catalog, int chapter, DownloadCallback cb);

        void loadEndRecommend(String bookId, ValueCallback2 cb);

        /**
         * 获取卷列表
         */
        List<BookVolume> getVolumes(String bookId);

        /**
         * 获取所有章节列表
         */
        List<BookChapter> getAllChapters();

        /**
         * 根据索引获取章节信息
         */
        BookChapter getChapter(String bookId, int index);

        boolean isLoading();

        boolean isCached(String bookId);

        boolean isEmpty();

        void clearCache();

        void destroy();

        /**
         * The listener type is nested in FontSettings, not declared in this class.
         */
        void loadMenuItems(FontSettings.MenuLoadListener listener);
    }

    /**
     * 广告控制器接口
     */
    public interface AdController {
        /**
         * Several methods share names with Activity lifecycle callbacks (onStart, onResume,
         * onPause). Of all its methods, this class calls only destroy, from destroyAll.
         */
        void setStyle(String mode);

        void attachViewFlag(View container, boolean showImmediately);

        void attachView(View container);

        void attachContext(Context context);

        boolean isAdLoaded();

        void onResume();

        void loadAd(String location);

        void onStart();

        void loadAdWithFlag(String location, String tag, boolean flag);

        void requsetAllData(String location);

        void setAdVisible(boolean visible);

        /**
         * One of two ways to get an ad view: by location alone here, or by location with a width
         * and height through getAdView.
         */
        View getAdView2(String location);

        void detachView(View container);

        void removeAd(String tag);

        void hideAd();

        void setAdEnabled(boolean enabled);

        View getAdView(String location, int width, int height);

        void onPause();

        void destroy();

        boolean isAdReady();

        boolean isAdShown(String tag);

        boolean isAdFailed(String tag);
    }

    // ===== ReadStatistics 阅读统计接口 =====

    /**
     * 阅读统计接口
     */
    public interface ReadStatistics {
        /**
         * Start, pause and duration tracking all take an event name; init also takes the Activity.
         */
        void onReadResume(String eventName);

        void onReadPause(String eventName);

        void trackDuration(String eventName, long durationMillis);

        void init(Activity activity, String eventName);

        void onTaskStatusClick(String eventData);

        long getReadDuration();

        void destroy();
    }

    // ===== ReaderController 阅读器交互接口 =====

    /**
     * 阅读器交互控制接口
     */
    public interface ReaderController {

        /**
         * This is the largest contract here. Most of its navigation and UI methods need the
         * ReaderActivity2 they act on, and this class calls only destroy on it.
         */
        boolean isAdFreeUser();

        boolean consumeReadGuide();

        boolean isListenBook();

        String getTextByKey(String tag);

        boolean checkReadFlowPromote(int value, String tag);

        boolean consumeReadMenu();

        boolean isFlagW();

        int getDownloadProgress(String tag);

        boolean consumeReadReplace();

        boolean isBlockedByVip();

        void openReplaceName(Context context);

        String getTextByName(String tag);

        boolean shouldShowVolumeAd(Context context);

        boolean isFeatureEnabled();

        /**
         * Returns the two sizes as a Pair of Integers.
         */
        Pair<Integer, Integer> getScreenSize();

        View getPlayerView(Context context);

        void openAudioBook(ReaderActivity2 activity, String tag, BookChapter data);

        Map<String, Integer> getStatsMap(String tag);

        void openBookPage(ReaderActivity2 activity, ReaderBookSetting setting, String folderId);

        Map<String, Map<String, String>> getConfigMap(String tag);

        void saveConfigMap(String tag, Map<String, Map<String, String>> data);

        void addToShelfFromSetting(ReaderBookSetting setting, String chapterId);

        void Toast(String message);

        /**
         * True when the signed-in account is a VIP.
         */
        boolean isVip();

        void pausePlayer();

        /**
         * The player tip was added to the menu, hidden; it shows while a book is played.
         */
        void onTipViewAdded();

        AdapterCommonBean getActivityAd();

        void destroy();

        void onPageTurned();

        void openSocialShare(ReaderActivity2 activity, ReaderBookSetting setting, String folderId);

        void openAdFreeOrFrame(ReaderActivity2 activity, int page);

        void listerNightStyle(boolean isNight);

        void checkVipPermission(ReaderActivity2 activity, String tag, String folderId);

        boolean isConfigTrue(String chapterId);

        void onBookClick(ReaderActivity2 activity, ShelfBook book, String folderId);

        void openBookEnd(ReaderActivity2 activity, ReaderBookSetting setting, int offset);

        void addToShelf(ReaderBookSetting setting);

        void saveReadProgress(ReaderRecordInfo record, String folderId);

        void onBookOpen(ReaderActivity2 activity, ReaderBookSetting setting);

        void saveStatsList(String tag, String key, List<String> items);

        boolean isDeviceSupported(String tag);

        void showChapterComments(ReaderActivity2 activity, ReaderBookSetting setting, int start, int end, int page);

        void openCommentList(ReaderActivity2 activity, ReaderBookSetting setting);

        View getBookDetailView(Context context, String containerId, boolean flag, String adData);

        void reportException(Exception e);

        boolean isBookOnShelf(String chapterId);

        void showParagraphComments(ReaderActivity2 activity, String tag, String folderId, String chapterId, String bookId, int wordCount);

        void shareBookWithMark(ReaderActivity2 activity, ReaderBookSetting setting, String folderId, boolean isNight, MenuItemCallback callback);

        void onChapterChanged(Context context, ReaderBookSetting setting);

        int startDownloadHandler(ReaderActivity2 readerActivity, String bookId);

        void showAddShelfPopup(ReaderActivity2 activity, ReaderBookSetting setting, int offset);

        void loadMenuTopic(String tag, MenuItem item);

        void openReportPage(ReaderActivity2 activity, ReaderBookSetting setting);

        void shareWithContent(String tag, String value, String bookName, String folderId, String bookId, String chapterId);

        void openBookDetailFromSetting(ReaderActivity2 activity, ReaderBookSetting setting, String folderId);

        void openCommentEditor(ReaderActivity2 activity, String tag, String bookName, String chapterId, String bookId, int wordCount, int beginOffset, int endOffset, String offset, String patchUrl);

        void addShelfBook(ShelfBook book, String folderId);

        boolean showExitRecommend(ReaderActivity2 readerActivity, String bookId);

        int getRewardCount(String bookId, String tag);

        void replyToParagraph(ReaderActivity2 activity, String tag, String folderId, String chapterId, String bookId, int wordCount);

        int getStatsValue(String tag, String key);

        void handleUrlClick(ReaderActivity2 activity, String tag, String bookName, String folderId);

        int loadCommentCount(ReaderBookSetting setting);
    }

    // ===== BookOperator 操作接口 =====
    public interface BookOperator {
        /**
         * Saves progress as a chapter index plus an offset within that chapter, for the book the
         * setting describes.
         */
        void saveProgress(ReaderBookSetting setting, int chapterIndex, int contentOffset);

        void saveSetting(ReaderBookSetting setting);

        void removeSetting(ReaderBookSetting setting);

        void addToShelf(ShelfBook shelfBook, String bookId, String bookName, String cover);

        void addToShelfWithInfo(ShelfBook shelfBook, String bookId, String bookName, String cover, String author, String folderId);

        void removeBook(String bookId);

        /**
         * removeBook, updateBook, clearBook and the onBook methods come in variants taking from
         * one to five book ids.
         */
        void removeBookPair(String bookId1, String bookId2);

        void removeBookTriple(String bookId1, String bookId2, String bookId3);

        void updateBook(String bookId);

        void updateBookPair(String bookId1, String bookId2);

        void updateBookTriple(String bookId1, String bookId2, String bookId3);

        void updateSetting(ReaderBookSetting setting);

        /**
         * Like openBook, but also takes a book id, chapter id, source and extra string.
         */
        void openBookWithSource(Activity context, ReaderBookSetting setting, String bookId, String chapterId, String source, String extra);

        void openBook(Activity context, ReaderBookSetting setting);

        void destroy();

        void onCreate(Activity activity);

        void onFlag(boolean flag);

        void clearBook(String bookId);

        void clearBookPair(String bookId1, String bookId2);

        void onBookClick(String bookId);

        void onBookPair(String bookId1, String bookId2);

        void onBookTriple(String bookId1, String bookId2, String bookId3);

        void onBookQuad(String bookId1, String bookId2, String bookId3, String bookId4);

        void removeBookQuad(String bookId1, String bookId2, String bookId3, String bookId4);

        void onBookQuint(String bookId1, String bookId2, String bookId3, String bookId4, String bookId5);

        void removeBookQuint(String bookId1, String bookId2, String bookId3, String bookId4, String bookId5);

        /**
         * Unlike its neighbours, it takes a chapter id and a boolean as well as a book id.
         */
        void onBookFlag(String bookId, String chapterId, boolean hasBooks);
    }
}
