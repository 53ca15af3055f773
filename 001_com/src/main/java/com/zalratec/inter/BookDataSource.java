/*
 * Supplies the reader with book data: a per-book cache of volumes and a flat chapter list, plus
 * network calls for chapter content, end-of-chapter recommendations, book info, font lists and
 * files. loadPair selects the current book by id and drops the old cache. It then either builds
 * the catalogue from volumes stored on the device, or polls until volumes is set for that book, as
 * getVolumes does. Both paths go through buildVolumes, which converts and links the chapters and
 * replaces the chapter list only for the selected book. The running flag is shared by these
 * methods: destroy clears it along with the cache, which stops the poll, and clearCache sets it
 * again.
 */
package com.zalratec.inter;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.BookChapterEndRecommend;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.ui.download.chapter.FileDownloader;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.catalog.ChapterLoader;
import com.ixneren.reader.util.catalog.DeviceUtil;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.network.request.OperateShelfRequest;
import com.ixneren.readerapi.utils.ClientConfig;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.libraries.log.DebugLog;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.BookChapterEndNewRecommend;
import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.bean.FontNetInfo;
import com.obsalio.bookreader.bean.MenuThreeItemInfo;
import com.cysanor.base.okutil.callback.FileCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonCallback;

import app.base.net.http.HttpClient;
import reader.callback.ValueCallback2;
import app.reader.font.FontSettings;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class BookDataSource implements ReadApplication.BookDataSource {

    private static final String DAT_CHAPTER_TYPE = "dat_chapter";
    private static final String TXT_EXT = "txt";
    private static final String DAT_EXT = "dat";
    private static final String CHAPTER_LOCK_FILE = "chapterlock";
    /**
     * Cleared by destroy and by the failure path of getVolumes, and set again by clearCache. It
     * ends loadPair's polling loop. Together with an empty currentBookId, it also lets getVolumes
     * and buildVolumes store results while no book is selected.
     */
    private volatile boolean running = true;

    /**
     * Volumes of the selected book. It is null until built, and loadPair's poll and isCached read
     * it without taking the lock.
     */
    private volatile List<BookVolume> volumes;
    /**
     * Every chapter of the selected book, in catalogue order across all volumes, set by
     * buildVolumes. getChapter and getChapterByIndex index into this list.
     */
    private volatile List<BookChapter> chapters;
    /**
     * Id of the selected book. The empty string means none is selected, and clearCache2 restores
     * that state.
     */
    private volatile String currentBookId = "";
    /**
     * Guards building the chapter list in buildVolumes, clearing it in clearCache2 and looking it
     * up in getChapter.
     */
    private Object lock = new Object();


    /**
     * Resets the selection and both lists together under the lock. A concurrent buildVolumes or
     * getChapter therefore sees either the old state or the cleared one.
     */
    private void clearCache2() {
        synchronized (lock) {
            currentBookId = "";
            // The lists are dropped, not cleared: VolumeCatalogue keeps the volume list it got.
            volumes = null;
            chapters = null;
        }
    }

    /**
     * Assumes chapters is non-null and non-empty; otherwise the get call throws.
     */
    private BookChapter firstChapter() {
        return chapters.get(0);
    }

    /**
     * Fetches content through the primary shelf request and hands the raw string to deliverResult.
     * loadDownloadAlt does the same through the backup request.
     */
    @Override
        public void loadDownload(String bookId, String url, final ReadApplication.DownloadCallback callback) {
            String result = OperateShelfRequest.requestContent(bookId, url);
            deliverResult(callback, result);
        }

        @Override
        public void loadDownloadAlt(String bookId, String url, final ReadApplication.DownloadCallback callback) {
            String result = OperateShelfRequest.requestContentBackup(bookId, url);
            deliverResult(callback, result);
        }

        @Override
        public boolean isLoading() {
            // the reader's "VIP user" check (AdControllerBase.isVipUser)
            AccountData account = GlobalApp.getInstance().getAccount();
            return account != null && account.isVip();
        }

        /**
         * True only when an account is present and flagged both shieldAd and new; a missing
         * account gives false.
         */
        @Override
        public boolean isEmpty() {
            AccountData cachedAcc = GlobalApp.getInstance().getAccount();
            boolean empty = cachedAcc != null && cachedAcc.isShieldAd() && cachedAcc.isNew();
            return empty;
        }

        /**
         * Clearing running ends any loadPair poll and stops getVolumes and buildVolumes from
         * storing results while no book is selected. clearCache2 then drops the cache.
         */
        @Override
        public void destroy() {
            // 在阅读器关闭时先设置标志停止异步加载
            running = false;
            clearCache2();
        }

        /**
         * Re-enables loading after destroy or after a failed getVolumes. The cached lists are left
         * untouched.
         */
        @Override
        public void clearCache() {
            running = true;
        }

        /**
         * Builds the catalogue from volumes stored on the device and keeps it only if bookId is
         * still the selected book, so switching books during the read discards the result.
         * Exceptions, including a non-numeric chapter version from toBookChapter, are printed and
         * swallowed, and volumes stays null.
         */
        private void loadVolumes(String bookId) {
            try {
                List<Volume> volumes = DeviceUtil.readVolumes(bookId);
                List<BookVolume> volumeList = buildVolumes(bookId, volumes);
                if (bookId.equals(currentBookId)) {
                    this.volumes = volumeList;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Downloads a chapter file from the CDN host; loadRangeFileAlt below does the same from
         * the S3 host.
         */
        @Override
        public void loadRangeFile(final String bookId, final String chapterId, String url, int size, final ReadApplication.DownloadCallback callback) {
            loadChapterFile(true, bookId, chapterId, url, size, callback);
        }

        @Override
        public void loadRangeFileAlt(final String bookId, final String chapterId, String url, int size, final ReadApplication.DownloadCallback callback) {
            loadChapterFile(false, bookId, chapterId, url, size, callback);
        }

        /**
         * Online check that gates loadMenuItems and loadFile.
         */
        @Override
        public boolean isReady() {
            return DeviceUtils.isOnline();
        }

        /**
         * Fetches the new-style end-of-chapter recommendation with one retry. The callback
         * receives the parsed body, or null when the device is offline or the request fails.
         */
        @Override
        public void loadBookCallbackAlt(String bookId, final ValueCallback2 callback) {
            if (DeviceUtils.isOnline()) {
                GetRequest<BookChapterEndNewRecommend> req = HttpClient.<BookChapterEndNewRecommend>get(UrlManager.ApiEndpoints.chapterEndNewRecommend().toString())
                        .params("bookId", bookId)
                        .params("cnid", GlobalApp.getInstance().getChannel2());

                req.retryCount(1).execute(new JsonCallback<BookChapterEndNewRecommend>() {
                    @Override
                    public void onError(Response<BookChapterEndNewRecommend> response) {
                        callback.accept(null);
                    }

                    @Override
                    public void onSuccess(Response<BookChapterEndNewRecommend> response) {
                        BookChapterEndNewRecommend baseMessage = response.body();
                        callback.accept(baseMessage);
                    }
                });
            } else {
                callback.accept(null);
            }
        }

        /**
         * Requests book info without checking that the device is online. BookStringCallback
         * receives this source and the caller's callback and handles the response.
         */
        @Override
        public void loadBookCallback(final String bookId, final ReadApplication.StringCallback2 callback) {
            GetRequest<String> req = HttpClient.<String>get(UrlManager.ApiEndpoints.bookInfo().toString())
                    .params("bookId", bookId);
            req.execute(new BookStringCallback(this, callback));
        }

        /**
         * Same pattern as loadBookCallbackAlt, but sent as a POST with type 2 and parsed into a
         * different body type.
         */
        @Override
        public void loadEndRecommend(String bookId, final ValueCallback2 callback) {
            if (DeviceUtils.isOnline()) {
                PostRequest<BookChapterEndRecommend> req = HttpClient.<BookChapterEndRecommend>post(UrlManager.ApiEndpoints.chapterEndRecommend().toString())
                        .params("bookId", bookId)
                        .params("cnid", GlobalApp.getInstance().getChannel2())
                        .params("type", "2");

                req.retryCount(1).execute(new JsonCallback<BookChapterEndRecommend>() {
                    @Override
                    public void onError(Response<BookChapterEndRecommend> response) {
                        callback.accept(null);
                    }

                    @Override
                    public void onSuccess(Response<BookChapterEndRecommend> response) {
                        BookChapterEndRecommend baseMessage = response.body();
                        callback.accept(baseMessage);
                    }
                });
            } else {
                callback.accept(null);
            }
        }

        /**
         * True when a non-empty volume list is held.
         */
        @Override
        public boolean isCached(String bookId) {
            return volumes != null && this.volumes.size() > 0;
        }

        /**
         * Returns the live list, not a copy. It is null before a build and after clearCache2.
         */
        @Override
        public List<BookChapter> getAllChapters() {
            return chapters;
        }

        /**
         * An empty result, or one starting with "Exception", counts as a failure. Anything else
         * reaches onDownloaded with type 0 and no bytes. A null callback is tolerated on both
         * paths.
         */
        private void deliverResult(ReadApplication.DownloadCallback callback, String result) {
            if (TextUtils.isEmpty(result) || result.startsWith("Exception")) {
                if (callback != null) {
                    callback.onDownloadFailed("");
                }
            } else if (callback != null) {
                callback.onDownloaded(0, result, null);
            }
        }

        /**
         * 下载正文包包文件到本地
         */

        private void loadChapterFile(boolean cnd, String bookId, final String chapterId, final String lockFilePath, int size, final ReadApplication.DownloadCallback callback) {

            if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(bookId) || TextUtils.isEmpty(bookId)) {
                if (callback != null) {
                    callback.onDownloadFailed("");
                }
                return;
            }

            // Example: cnd true and lockFilePath "a/b.dat" give the CDN domain followed by
            // "/a/b.dat".
            final String url = (cnd ? UrlManager.ApiEndpoints.cdnHost() : UrlManager.ApiEndpoints.s3Host()).getDomainName() + "/" + lockFilePath;
            final String fileName;
            // The extension keeps its dot, for example ".dat", and is also passed to the
            // downloader. Matching below uses contains, and txt is tested before dat.
            String chapterLockFile = url.substring(url.lastIndexOf("."));
            if (TextUtils.isEmpty(chapterLockFile)) {
                if (callback != null) {
                    callback.onDownloadFailed("");
                }
                return;
            } else {
                if (chapterLockFile.contains(TXT_EXT)) {
                    fileName = CHAPTER_LOCK_FILE + "." + TXT_EXT;
                } else if (chapterLockFile.contains(DAT_EXT)) {
                    // Example: chapterId "77" and size 512 give "77-512.dat". Any other extension
                    // gets an empty file name.
                    fileName = chapterId + "-" + size + "." + DAT_EXT;
                } else {
                    fileName = "";
                }
            }

            DebugLog.debug("Http", (cnd?"cdn==":"s3==") + url);
            // Waits for download to return its bytes. A null result is reported through
            // onDownloadFailed.
            byte[] chapterLockFileBytes = new FileDownloader().download(url, "", fileName, chapterLockFile);
            if (chapterLockFileBytes != null) {
                try {
                    String content;
                    // Result codes: 2 with UTF-8 text for txt, and 1 with the raw bytes for a
                    // non-empty dat. Every other case, including an empty dat file, gets 2 with an
                    // empty string.
                    if (chapterLockFile.contains(TXT_EXT)) {
                        content = new String(chapterLockFileBytes, Charset.forName("UTF-8"));
                    } else if (chapterLockFile.contains(DAT_EXT) && chapterLockFileBytes != null && chapterLockFileBytes.length > 0) {
                        content = DAT_CHAPTER_TYPE;
                    } else {
                        content = "";
                    }
                    if (callback != null) {

                        // The marker string only routes the dat case to this branch; it is never
                        // passed to the callback.
                        if (content.equals(DAT_CHAPTER_TYPE)) {
                            callback.onDownloaded(1, "", chapterLockFileBytes);
                        } else {
                            callback.onDownloaded(2, content, null);
                        }
                    }
                } catch (RuntimeException e) {
                    // A RuntimeException from decoding or from the callback becomes a failure
                    // report.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onDownloadFailed("");
                    }
                }
            } else {
                if (callback != null) {
                    callback.onDownloadFailed("");
                }
            }
        }

        /**
         * Cache key under which the last successful font list is stored through ClientConfig. The
         * stored list already has the system-font entry prepended.
         */
        private static String FONT_LIST_CACHE_KEY = "font_list_detail";

        /**
         * Answers through a non-null listener. Offline it delivers the cached list, online the
         * fetched list, and otherwise a one-item list holding only the system-font entry.
         */
        @Override
        public void loadMenuItems(final FontSettings.MenuLoadListener listener) {
            if (!isReady()) {
                Object obj = ClientConfig.getInstance(GlobalApp.getInstance()).getObject(FONT_LIST_CACHE_KEY);
                // The cached object was stored after the system-font entry was prepended, so it is
                // delivered as is.
                if (obj != null && obj instanceof FontNetInfo) {
                    FontNetInfo fontNetInfo = (FontNetInfo) obj;
                    if (fontNetInfo.isSuccess()) {
                        if (listener != null) {
                            listener.onMenuLoaded(fontNetInfo.getData());
                        }
                        return;
                    }
                }
                if (listener != null) {
                    List<MenuThreeItemInfo> items = new ArrayList<>();
                    items.add(new MenuThreeItemInfo("系统字体"));
                    listener.onMenuLoaded(items);
                }
                return;
            }
            GetRequest<FontNetInfo> getRequest = HttpClient.get(UrlManager.ApiEndpoints.fontList().toString());
            getRequest.execute(new JsonCallback<FontNetInfo>() {
                @Override
                public void onSuccess(Response<FontNetInfo> response) {
                    FontNetInfo fontNetInfo = response.body();
                    if (fontNetInfo != null && fontNetInfo.isSuccess()) {
                        if (listener != null) {
                            // Prepending changes the response list, which is then both delivered
                            // and cached. Caching happens only when a listener is present.
                            fontNetInfo.getData().add(0, new MenuThreeItemInfo("系统字体"));
                            listener.onMenuLoaded(fontNetInfo.getData());
                            ClientConfig.getInstance(GlobalApp.getInstance()).putObject(FONT_LIST_CACHE_KEY, fontNetInfo);
                        }
                    } else {
                        if (listener != null) {
                            List<MenuThreeItemInfo> items = new ArrayList<>();
                            items.add(new MenuThreeItemInfo("系统字体"));
                            listener.onMenuLoaded(items);
                        }
                    }
                }

                @Override
                public void onError(Response<FontNetInfo> response) {
                    super.onError(response);
                    if (listener != null) {
                        List<MenuThreeItemInfo> items = new ArrayList<>();
                        items.add(new MenuThreeItemInfo("系统字体"));
                        listener.onMenuLoaded(items);
                    }
                }
            });
        }

        /**
         * Offline, the file callback's onError receives null instead of a response, so its handler
         * must accept null.
         */
        @Override
        public void loadFile(String url, FileCallback FileCallback) {
            if (!isReady()) {
                FileCallback.onError(null);
                return;
            }
            HttpClient.<File>get(url).execute(FileCallback);
        }

        /**
         * Selecting the book that is already selected does nothing. Otherwise the cache is
         * dropped, the new id is selected, and volumes stored on the device are loaded
         * synchronously. If none are stored and bookId is not "0", the call polls every 30 ms
         * until volumes appears for this id, the selection changes, or running is cleared.
         */
        @Override
        public void loadPair(String cidOrJSONString, String bookId) {
            if (currentBookId.equals(cidOrJSONString)) {
                return;
            }
            clearCache2();
            currentBookId = cidOrJSONString;
            if (DeviceUtil.hasVolumes(cidOrJSONString)) {
                loadVolumes(cidOrJSONString);
            } else if (!"0".equals(bookId)) {
                // 等待该书目录由其他线程加载完成
                while (running) {
                    try {
                        Thread.sleep(30L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Keeps waiting only while this id is still selected and volumes is still
                    // null. A getVolumes failure, which clears running, also ends the loop.
                    if (cidOrJSONString.equals(currentBookId) && volumes == null) {
                        continue;
                    }
                    break;
                }
            }
        }

        /**
         * Lookup order: null on an empty cache, then the first chapter for id "0", then a match by
         * BookChapter equality on the id, then getChapterByIndex(index) as a fallback. Holding the
         * lock keeps clearCache2 from dropping the list in the middle of a lookup.
         */
        @Override
        public BookChapter getChapter(String chapterId, int index) {
            String id = chapterId;
            synchronized (lock) {
                if (null == chapters || chapters.size() == 0) {
                    return null;
                }
                if ("0".equals(id)) {
                    return chapters.get(0);
                }
                try {
                    int i = chapters.indexOf(new BookChapter(id));
                    if (i >= 0 && i < chapters.size()) {
                        return chapters.get(i);
                    } else {
                        return getChapterByIndex(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        /**
         * index is 1-based. Values 1 to size return chapters[index-1], e.g. 3 gives the third
         * chapter. Anything else, including 0 and negatives, returns the first chapter. Returns
         * null when there is nothing cached.
         */
        public BookChapter getChapterByIndex(int index) {
            if (null == chapters || chapters.size() == 0) {
                return null;
            }
            if (index > 0 && index <= chapters.size()) {
                return chapters.get(index - 1);
            } else {
                return chapters.get(0);
            }
        }

        /**
         * Loads volumes through ChapterLoader and builds them. The result is stored only when
         * running is set with no book selected, or when bookId is the selected book. The method
         * returns the field, so it can return an earlier list or null instead of the one just
         * built. A null or empty build is thrown into the catch block, which clears running and so
         * ends any loadPair poll.
         */
        @Override
        public List<BookVolume> getVolumes(String bookId) {
            try {
                List<Volume> volumes = ChapterLoader.loadVolumes(bookId);
                List<BookVolume> volumeList = buildVolumes(bookId, volumes);
                if ((running && TextUtils.isEmpty(currentBookId)) || bookId.equals(currentBookId)) {
                    this.volumes = volumeList;
                }
                if (volumeList == null || volumeList.size() == 0) {
                    throw new CloneNotSupportedException();
                }
            } catch (Exception e) {
                e.printStackTrace();
                running = false;
            }
            return this.volumes;
        }

        /**
         * Converts volumes into BookVolume objects under the lock and links each chapter to copies
         * of its neighbours. The links cross volume boundaries, because preChapter and lastChapter
         * outlive each volume. Null volumes, null chapters and volumes without chapters are
         * skipped. Null or empty input returns null and leaves chapters untouched. Each volume's
         * id is its name.
         */
        private List<BookVolume> buildVolumes(String cidOrJSONString, List<Volume> vs) throws CloneNotSupportedException {
            synchronized (lock) {
                List<BookChapter> list;
                if (vs == null || vs.size() == 0) {
                    return null;
                }
                list = new ArrayList<>();
                List<BookVolume> volumeList = new ArrayList<BookVolume>();
                BookChapter preChapter = null, lastChapter = null;
                for (Volume volume : vs) {
                    if (volume == null) {
                        continue;
                    }
                    BookVolume bookVolume = new BookVolume();
                    bookVolume.setName(volume.getName());
                    bookVolume.setId(volume.getName());
                    bookVolume.setBuyout(volume.getBuyout());
                    List<Chapter> cs = volume.getChapters();
                    if (null == cs || cs.size() == 0) {
                        continue;
                    }
                    List<BookChapter> bookChapters = new ArrayList<BookChapter>();
                    for (Chapter chapter : cs) {
                        if (chapter == null) {
                            continue;
                        }
                        BookChapter bookChapter = toBookChapter(chapter);
                        // 每章持有上一章的副本，上一章持有本章的副本
                        if (preChapter != null) {
                            // Trace for A then B: A stores copy(A) in preChapter. B copies itself
                            // first, gets copy(A) as its previous chapter, and copy(B) replaces
                            // preChapter. Then A, as lastChapter, gets copy(B) as its next
                            // chapter. Each copy is taken before setPreChapter is called on the
                            // original.
                            BookChapter nextChapter = bookChapter.cloneChapter();
                            bookChapter.setPreChapter(preChapter);
                            preChapter = nextChapter;
                        } else {
                            preChapter = bookChapter.cloneChapter();
                        }
                        if (lastChapter != null) {
                            lastChapter.setNextChapter(preChapter);
                        }
                        bookChapters.add(bookChapter);
                        list.add(bookChapter);
                        lastChapter = bookChapter;
                    }
                    bookVolume.setChapters(bookChapters);
                    volumeList.add(bookVolume);
                }
                // Uses the same store rule as getVolumes. A build for a book that was deselected
                // meanwhile still returns its volumes but leaves chapters alone.
                if ((running && TextUtils.isEmpty(currentBookId)) || cidOrJSONString.equals(currentBookId)) {
                    chapters = list;
                }
                return volumeList;
            }
        }

        /**
         * Copies the fields one by one. An empty version becomes -1, and a non-numeric one makes
         * Integer.parseInt throw NumberFormatException out of buildVolumes.
         */
        private BookChapter toBookChapter(Chapter chapter) {
            BookChapter bookChapter = new BookChapter();
            bookChapter.setContent(chapter.getContent());
            bookChapter.setCdnUrl(chapter.getCdnUrl());
            bookChapter.setCdn(chapter.getCdn());
            bookChapter.setBookId(chapter.getBookId());
            bookChapter.setVersion(TextUtils.isEmpty(chapter.getVersion()) ? -1 : Integer.parseInt(chapter.getVersion()));
            bookChapter.setS3Exist(chapter.getS3Exist());
            bookChapter.setFree(chapter.isFree());
            bookChapter.setIsVip(chapter.getIsVip());
            bookChapter.setBalance(chapter.getBalance());
            bookChapter.setContentStatus(chapter.getContentStatus());
            bookChapter.setChapterId(chapter.getId());
            bookChapter.setChapterName(chapter.getName());
            bookChapter.setPayUrl(chapter.getPayUrl());
            bookChapter.setPrice(chapter.getPrice());
            bookChapter.setMp3Exist(chapter.getMp3Exist());
            bookChapter.setChapterIndex(chapter.getChapterIndex());
            return bookChapter;
        }
    }
