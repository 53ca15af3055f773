/*
 * Reports reader activity to the analytics trackers and drives a chapter-count based video ad flow
 * for the reader. openBook stores the current book and requests ad data. Each openBookWithSource
 * call then records the chapter in a per-day read list, may show or preload the video ad, reports
 * the chapter, and may load the express ad once readStepCount reaches the threshold that
 * SensorAdListener supplies. saveProgress reports the session and stores the last-read book, and
 * destroy writes the read time and progress back to the shelf and the recently-read list. onCreate
 * must run before openBookWithSource, saveProgress and destroy, because it creates
 * chapterIndexMap.
 */
package com.zalratec.inter;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdRecordReadInfo;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.VideoAdManager;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.dialog.ReadVideoNetTipDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.reader.ui.view.dialog.TemplateDialogHelper;
import com.ixneren.reader.util.DateUtils2;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.entity.BookRecentlyInfoNew;
import com.ixneren.readerapi.entity.LastReadBookInfo;
import com.ixneren.readerapi.utils.ClientConfig;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.LogUtil;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.zalratec.manager.ReaderStatsManager;
import com.zalratec.utils.ExpressAdLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data statistics
 */
public class ReadSensorData implements ReadApplication.BookOperator {

    private static final String TAG = "ReadSensorDataImpl";

    /**
     * Today's read list, stored in ClientConfig under record_read_count; its entries are
     * bookId_chapterId keys, and its save time decides whether the list is still from today.
     */
    AdRecordReadInfo readInfo;
    /**
     * Set in recordReadCount and read by showVideoAdIfNeeded, so recordReadCount must have run
     * first, as it does in openBookWithSource.
     */
    ClientConfig cacheManager;
    /**
     * Created lazily in recordReadCount from the first activity seen, and released and nulled in
     * destroy.
     */
    VideoAdManager videoAdManager;

    private ShelfBook currentBook;
    private String bookId;
    private String chapterIndex;
    /**
     * Progress string taken from the paySelect argument of openBookWithSource; destroy writes it
     * to the shelf and the recently-read list, and saveLastReadBook requires it.
     */
    private String readPercent;
    /**
     * Chapters opened since the last saveProgress, reported with turn-page and add-shelf events
     * and reset to 0 by saveProgress.
     */
    private int chapterReadCount = 0;
    /**
     * Set by onCreate so that only the first chapter report after creation can trigger the
     * clipboard back-fill.
     */
    private boolean firstChapterPending = false;

    /**
     * The ad data and its chapter threshold come from SensorAdListener; while the threshold stays
     * at -1, no express ad is loaded.
     */
    AdvertData videoAdData;
    private ExpressAdLoader videoAdDialog;
    String adPositionId = "GG-29"; //广告位
    int videoAdThreshold = -1;//视频广告展示步骤
    /**
     * Chapters opened since the last reset; openBook, saveProgress, destroy and AdLoadCallback set
     * it to 0, and each openBookWithSource call adds one.
     */
    int readStepCount = 1;//read count

    @Override
    public void destroy() {
        ReaderStatsManager.getInstance().release();
        if (videoAdManager != null) {
            videoAdManager.release();
            videoAdManager = null;
        }
        // The trackers and the ad manager are released even when no book was opened; the rest
        // needs the book stored by openBook.
        if (currentBook == null) {
            return;
        }
        EventTracker.getInstance().trackBookAction(currentBook.getBookId(), "TOREAD");

        // The shelf's own copy is updated separately from currentBook, so both carry the latest
        // progress and read time.
        ShelfBook book = ShelfManager.getInstance().getShelfBook(bookId);
        if (book != null) {
            if (!TextUtils.isEmpty(readPercent)) {
                book.setReadChapter(readPercent);
            }
            book.setLastReadTime(System.currentTimeMillis());
            ShelfManager.getInstance().updateBook(book);
        }

        if (!TextUtils.isEmpty(readPercent)) {
            currentBook.setReadChapter(readPercent);
        }
        currentBook.setLastReadTime(System.currentTimeMillis());
        // The updated book is broadcast as message 520 before it is stored in the recently-read
        // list.
        Message msg = new Message();
        msg.what = 520;
        msg.obj = currentBook;
        MessageCenter.send(msg);
        saveRecentlyRead(currentBook, readPercent);

        readStepCount = 0;

        if (videoAdDialog != null) videoAdDialog.destroy();
        chapterIndexMap.clear();
    }

    /**
     * Maps a book id to the last chapter index seen, so saveLastReadBook can store it; created in
     * onCreate.
     */
    private Map<String, String> chapterIndexMap;
    /**
     * Result of the last showVideoAdIfNeeded call.
     */
    private boolean videoAdShown = false;

    @Override
    public void onCreate(Activity activity) {
        firstChapterPending = true;
        TemplateDialogHelper.showTemplateDialog(activity, "Read");
        chapterIndexMap = new HashMap<>();
    }

    @Override
    public void updateBookTriple(String bookId, String url, String errorMsg) {
        EventTracker.getInstance().trackEventWithProperty(bookId, url, errorMsg);
    }

    @Override
    public void clearBook(String value) {
        EventTracker.getInstance().trackEvent("reader_new_guide_click");
    }

    @Override
    public void removeBookQuint(String eventName, String key1, String value1, String key2, String value2) {
        // Sends one event with exactly two properties; a JSON error is only printed, and then the
        // event is not sent.
        try {
            JSONObject properties = new JSONObject();
            properties.put(key1, value1);
            properties.put(key2, value2);
            SensorsDataAPI.sharedInstance().track(eventName, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateBook(String bookId) {
        EventTracker.getInstance().trackBookUpdate(bookId);
    }

    @Override
    public void clearBookPair(String key, String value) {
        // The event name doubles as the optional property key: with key k and value v, event k
        // carries the fixed recommendation fields plus k=v, and an empty value leaves that
        // property out.
        try {
            JSONObject properties = new JSONObject();
            properties.put("recommended_position_id", "");
            properties.put("recommended_position_name", "提前屯书");
            properties.put("recommended_plate_name", "章节末页推荐");
            properties.put("recommended_page_name", "阅读器");
            if (!TextUtils.isEmpty(value)) {
                properties.put(key, value);
            }
            SensorsDataAPI.sharedInstance().track(key, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Remembers the opened book, loads the video ad and records the book as recently read.
     *
     * @param bookSetting
     */
    @Override
    public void openBook(Activity activity, ReaderBookSetting bookSetting) {
        if (bookSetting == null) {
            return;
        }
        ShelfBook book = bookSetting.getBookInfo();
        if (book == null) {
            return;
        }
        // currentBook and bookId are what destroy later writes back to the shelf.
        currentBook = book;
        bookId = book.getBookId();

        loadVideoAd();

        // Resets the step count so ads count from the book's opening, then stores the book in the
        // recently-read list with empty progress.
        readStepCount = 0;
        saveRecentlyRead(book, "");
    }

    @Override
    public void removeBookPair(String value, String bookId) {
        EventTracker.getInstance().trackBookRemovePair(value, bookId);
    }

    @Override
    public void removeBook(String bookId) {
        EventTracker.getInstance().trackBookRemove(bookId);

    }

    /**
     * Load video advertising
     */
    final void loadVideoAd() {
        // The result is delivered to SensorAdListener rather than returned.
        AdManager.requestAdWithCallback(adPositionId, -1, new SensorAdListener(this));
    }

    /**
     * Checks today's read list against the ad's video ad set: with a set of 5, four recorded
     * chapters return false and five continue. The result is true once the ad is posted or a
     * reload or network prompt is started, and false otherwise.
     */
    private boolean showVideoAdIfNeeded(Activity activity) {
        readInfo = (AdRecordReadInfo) cacheManager.getObject("record_read_count");
        if (readInfo != null) {
            List<String> read = readInfo.getmDatas();
            if (videoAdManager == null) {
                return false;
            }
            AdvertData advertData = videoAdManager.getAdvertData();
            if (advertData == null || read == null || TextUtils.isEmpty(advertData.getSdkId())
                    || read.size() < advertData.getVideoAdSet()) {
                return false;
            }
            videoAdShown = false;
            // If reward video time remains and position GG-72 is enabled, nothing is shown and
            // false is returned.
            if (UserPrefs.getInstance().getRewardVideoAllTime() > 0
                    && ReaderSettings.getInstance().getAdPositionIds().contains("GG-72")) {
                return videoAdShown;
            }
            // When connected, the ad is posted only if it is ready and unshielded and the activity
            // is live; the read list is then cleared and saved, so counting restarts.
            if (DeviceUtils.isNetworkConnected()) {
                if (videoAdManager != null && videoAdManager.isReady() && !activity.isFinishing()
                        && !AdManager.isAdShielded("GG-72")) {
                    postToUiThread(activity);
                    read.clear();
                    cacheManager.putObject("record_read_count", readInfo);
                    videoAdShown = true;
                }
            } else if (DeviceUtils.isNetworkTypeEmpty() && !activity.isFinishing()
                    && !AdManager.isAdShielded("GG-72")) {
                videoAdShown = true;
                // With no network type, a net state of 1 reloads the ad and clears today's list;
                // otherwise a prompt with skip and watch buttons is shown, handled by
                // BannerClickListener.
                if (videoAdManager != null && advertData.getNetState() == 1) {
                    videoAdManager.resetAd();
                    videoAdManager.loadAd();
                    readInfo.getmDatas().clear();
                    cacheManager.putObject("record_read_count", readInfo);
                } else {
                    ReadVideoNetTipDialog.newInstance(
                            null,
                            "休息时间，为您准备了一段视频广告(大小5M)!\n\n" +
                                    "您当前为移动网络，请注意流量!",
                            "跳过",
                            "观看",
                            new BannerClickListener(this)
                    ).show(activity);
                }
            }
        }
        return videoAdShown;
    }

    @Override
    public void openBookWithSource(Activity activity, ReaderBookSetting bookSetting, String chapterId, String index, String payMethod, String paySelect) {
        if (bookSetting == null) {
            return;
        }
        ShelfBook book = bookSetting.getBookInfo();
        if (book == null) {
            return;
        }
        LogUtil.e(TAG, "=====readChapter======" + index);
        chapterIndex = index;
        readPercent = paySelect;
        chapterIndexMap.put(book.getBookId(), chapterIndex);
        // Both counters grow once per call, even when the chapter was already recorded today.
        chapterReadCount++;
        readStepCount++;

        // recordReadCount must run before showVideoAdIfNeeded, since it sets the cacheManager and
        // videoAdManager that the check reads.
        recordReadCount(activity, book.getBookId(), chapterId);
        showVideoAdIfNeeded(activity);

        StatisticsManager.getInstance().track(book.getBookId(), "2019", "1-3", chapterId);

        // The last-page value is reported as the read start type; only a clipboard start uses the
        // back-fill.
        String readStartType = bookSetting.getLastPage();
        int chapterCount = 0;
        // A non-numeric index leaves chapterCount at 0, so the plain single report below is used.
        try {
            chapterCount = Integer.parseInt(index);
        } catch (Exception e) {
        }
        if (firstChapterPending && chapterCount > 0 && !TextUtils.isEmpty(readStartType) && readStartType.equals("clipboard")) {
            firstChapterPending = false;
            // First open from clipboard reports chapters from chapter 1
            String reportedChapterId;
            // For index 3 this reports the chapter ids at positions 2, 1 and 0 with counts 3, 2
            // and 1, last chapter first.
            while (chapterCount > 0) {
                reportedChapterId = ReaderController.getInstance().getChapterId2(chapterCount - 1);
                EventTracker.getInstance().trackBookEvent(book, "readChapter", new String[]{
                        reportedChapterId,
                        readStartType,
                        book.getSourceFrom(),
                        chapterCount + ""
                });
                chapterCount--;
            }
        } else {
            EventTracker.getInstance().trackBookEvent(book, "readChapter", new String[]{
                    chapterId,
                    readStartType,
                    book.getSourceFrom(),
                    index
            });
        }

        // With a threshold of 3, the express ad loads on the third chapter after a reset, and
        // AdLoadCallback then sets the count back to 0. The loader is created once and reused for
        // later loads.
        if (videoAdData != null && videoAdThreshold > 0) {
            if (readStepCount >= videoAdThreshold) {
                if (videoAdDialog == null) {
                    videoAdDialog = new ExpressAdLoader(activity, null, adPositionId, "reader");
                }
                videoAdDialog.loadAd(videoAdData, new AdLoadCallback(this));
            }
        }
    }

    @Override
    public void saveProgress(ReaderBookSetting bookSetting, int beginPos, int endPos) {
        if (bookSetting == null) {
            return;
        }
        ShelfBook book = bookSetting.getBookInfo();
        if (book == null) {
            return;
        }
        // Read duration is reported in whole seconds, so 125400 ms becomes 125.
        long time = ReadApplication.getStatistics().getReadDuration();

        EventTracker.getInstance().trackFinishRead(book, "finishReadBook", bookSetting.getLastPage(),
                "" + chapterReadCount, (int) (time / 1000));
        EventTracker.getInstance().trackBookEvent(book, "ReaderTurnPage", new String[]{
                "" + chapterReadCount,
                endPos + "",
                beginPos + ""
        });
        // Resetting after the reports makes each turn-page event count only the chapters since the
        // previous save.
        chapterReadCount = 0;

        saveLastReadBook(bookSetting, readPercent);
        readStepCount = 0;
    }

    @Override
    public void removeSetting(ReaderBookSetting bookSetting) {
        //不做记录
    }

    @Override
    public void saveSetting(ReaderBookSetting bookSetting) {
        if (bookSetting == null) {
            return;
        }
        ShelfBook book = bookSetting.getBookInfo();
        if (book == null) {
            return;
        }
        // Reports the add-shelf window with the number of chapters read since the last save.
        EventTracker.getInstance().trackBookEvent(book, "window_addshelf", new String[]{chapterReadCount + ""});
    }

    @Override
    public void removeBookTriple(String bookId, String chapterId, String pab) {
    }

    @Override
    public void removeBookQuad(String value, String bookId, String chapterId, String pab) {
    }

    @Override
    public void onFlag(boolean bookId) {
        // A true flag also reports a menu click; the show event always carries the flag as
        // is_active.
        if (bookId) {
            EventTracker.getInstance().trackEvent("reader_menu_click");
        }
        EventTracker.getInstance().trackEventWithProperty("reader_menu_show", "is_active", bookId ? "是" : "否");
    }

    @Override
    public void onBookClick(String bookId) {
        EventTracker.getInstance().trackEventWithProperty("reader_new_guide_show", "page_name", bookId);
    }

    @Override
    public void updateSetting(ReaderBookSetting bookSetting) {
        //不做记录
    }

    @Override
    public void updateBookPair(String key, String value) {
    }

    @Override
    public void onBookQuint(String key1, String value1, String key2, String value2, String bookId) {
        EventTracker.getInstance().trackBookQuint(key1, value1, key2, new String[]{value2, bookId});
    }

    @Override
    public void addToShelfWithInfo(ShelfBook book, String key, String value, String bookId, String bookType, String bookSetting) {
        EventTracker.getInstance().trackRecommendClick(book, key, value, bookId, bookType, bookSetting, "TOREAD");
    }

    @Override
    public void onBookPair(String bookId, String chapterId) {
        EventTracker.getInstance().trackButtonClick("reader_button_click", "", chapterId, new String[0]);
    }

    @Override
    public void onBookTriple(String value, String bookId, String chapterId) {
        EventTracker.getInstance().trackBookTriple(value, bookId, chapterId);
    }

    @Override
    public void onBookFlag(String bookId, String index, boolean payMethod) {
        EventTracker.getInstance().trackBookFlag(bookId, index, payMethod);
    }

    @Override
    public void onBookQuad(String bookId, String eventCode, String position, String chapterId) {
    }

    @Override
    public void addToShelf(ShelfBook book, String payMethod, String paySelect, String chapterId) {
        // payMethod is used as the event name here, with paySelect and the chapter id as its
        // values.
        EventTracker.getInstance().trackBookEvent(book, payMethod, new String[]{paySelect, "" + chapterId});
    }

    /**
     * Records the chapter as read today and preloads the video ad when enough chapters were read.
     *
     * @param activity
     * @param bookId
     * @param chapterId
     */
    public synchronized void recordReadCount(final Activity activity, final String bookId, final String chapterId) {
        // Any exception is swallowed, and the stored list stays as it was.
        try {
            cacheManager = ClientConfig.getInstance(GlobalApp.getInstance());
            if (cacheManager != null) {
                readInfo = (AdRecordReadInfo) cacheManager.getObject("record_read_count");
                if (readInfo == null) {
                    readInfo = new AdRecordReadInfo();
                }
                List<String> read = readInfo.getmDatas();
                if (videoAdManager == null) {
                    videoAdManager = new VideoAdManager(activity);
                }
                if (read != null) {
                    // A list last saved on another day is emptied and the cached ad data dropped,
                    // so the count starts fresh each day.
                    if (!DateUtils.isToday(readInfo.getLastSaveTime())) {
                        read.clear();
                        if (videoAdManager != null) {
                            videoAdManager.clearAdvertData();
                        }
                    }
                    // A chapter already counted today returns at once, so neither the list nor the
                    // save time is rewritten.
                    if (read.contains(bookId + "_" + chapterId)) {
                        return;
                    }
                } else {
                    read = new ArrayList<>();
                }
                read.add(bookId + "_" + chapterId);
                // Request the video ad again when none is cached
                if (activity != null && !activity.isFinishing() && videoAdManager != null) {
                    // Either connected with an inactive manager and no data, or with no network
                    // type and no data, resets and refreshes the ad.
                    if ((DeviceUtils.isNetworkConnected() && !videoAdManager.isActive() && videoAdManager.getAdvertData() == null)
                            || (DeviceUtils.isNetworkTypeEmpty() && videoAdManager.getAdvertData() == null)) {
                        videoAdManager.resetAd();
                        videoAdManager.refreshReport();
                    }
                }

                if (activity != null && !activity.isFinishing() && videoAdManager != null && DeviceUtils.isNetworkConnected()
                        && !videoAdManager.isActive() && videoAdManager.getAdvertData() != null) {
                    // With a video ad set of 3, the ad loads once the list holds three or more
                    // chapters for today.
                    int chapterCount = videoAdManager.getAdvertData().getVideoAdSet();
                    if (chapterCount <= read.size()) {
                        videoAdManager.loadAd();
                    }
                }
                // The list is stored back even when newly created, and the save time marks it as
                // today's.
                readInfo.setmDatas(read);
                readInfo.setLastSaveTime(System.currentTimeMillis());
                cacheManager.putObject("record_read_count", readInfo);
            }
        } catch (Exception e) {
        }
    }

    private void postToUiThread(Activity activity) {
        // Runs a BannerHideClickListener for this object on the activity's UI thread.
        activity.runOnUiThread(new BannerHideClickListener(this));
    }

    private void saveRecentlyRead(ShelfBook shelfBook, String percent) {
        // A book with an empty id or name, or of Txt type, is not recorded.
        if (shelfBook == null
                || TextUtils.isEmpty(shelfBook.getBookId())
                || TextUtils.isEmpty(shelfBook.getBookName())
                || shelfBook.getBookType() == IBook.BookType.Type_Txt.ordinal()) {
            return;
        }

        ClientConfig clientConfig = ClientConfig.getInstance(GlobalApp.getInstance());
        // The list is loaded from ClientConfig under recently_read_new and starts empty if absent.
        BookRecentlyInfoNew bookRecentlyInfo = (BookRecentlyInfoNew) clientConfig.getObject("recently_read_new");
        if (null == bookRecentlyInfo)
            bookRecentlyInfo = new BookRecentlyInfoNew();

        BookRecentlyInfoNew.BookRecentlyInfoBeanNew bookRecentlyInfoBeanNew = new BookRecentlyInfoNew.BookRecentlyInfoBeanNew();
        bookRecentlyInfoBeanNew.setCover(shelfBook.getBookImg());
        bookRecentlyInfoBeanNew.setName(shelfBook.getBookName());
        bookRecentlyInfoBeanNew.setAuthor(shelfBook.getAuthorName());
        bookRecentlyInfoBeanNew.setBookId(shelfBook.getBookId());
        bookRecentlyInfoBeanNew.setStatus(shelfBook.isEnd() ? "完结" : "连载");
        bookRecentlyInfoBeanNew.setIsHaveRead(1);
        bookRecentlyInfoBeanNew.setLastReadTime(DateUtils2.formatNow());

        BookRecentlyInfoNew.BookRecentlyInfoBeanNew deleteObj = null;
        LinkedHashMap<String, BookRecentlyInfoNew.BookRecentlyInfoBeanNew> recentlyInfoMap = bookRecentlyInfo.getMapNew();
        if (recentlyInfoMap != null) {
            // The old entry is read before it is replaced, so its type and type color carry over.
            deleteObj = recentlyInfoMap.get(bookRecentlyInfoBeanNew.getBookId());
        }

        bookRecentlyInfo.getMapNew().put(bookRecentlyInfoBeanNew.getBookId(), bookRecentlyInfoBeanNew);
        // Keep at most 50 entries by dropping the oldest one
        if (recentlyInfoMap.size() > 50) {
            int index = 0;
            String deleteKey = null;
            // The loop takes only the first key in iteration order; with 51 entries that one is
            // removed, leaving 50.
            for (Map.Entry<String, BookRecentlyInfoNew.BookRecentlyInfoBeanNew> entry : recentlyInfoMap.entrySet()) {
                if (index == 0) {
                    deleteKey = entry.getKey();
                    index++;
                }
            }
            recentlyInfoMap.remove(deleteKey);
        }

        if (recentlyInfoMap.containsKey(bookRecentlyInfoBeanNew.getBookId())) {
            if (deleteObj != null) {
                bookRecentlyInfoBeanNew.setTypeColor(deleteObj.getTypeColor());
                bookRecentlyInfoBeanNew.setType(deleteObj.getType());
            }
            // Removing and putting again places the entry last, so the map's order follows how
            // recently each book was read.
            recentlyInfoMap.remove(bookRecentlyInfoBeanNew.getBookId());
        }
        bookRecentlyInfoBeanNew.setReadPercent(percent);
        recentlyInfoMap.put(bookRecentlyInfoBeanNew.getBookId(), bookRecentlyInfoBeanNew);

        clientConfig.putObject("recently_read_new", bookRecentlyInfo);
    }

    /**
     * Save the last book you read.
     *
     * @param bookSetting
     * @param percent
     */
    private void saveLastReadBook(ReaderBookSetting bookSetting, String percent) {
        // Nothing is saved without an id, name, chapter id, chapter name and percent, or for a
        // Txt-type book.
        ShelfBook shelfBook = bookSetting.getBookInfo();
        if (shelfBook == null
                || TextUtils.isEmpty(shelfBook.getBookId())
                || TextUtils.isEmpty(shelfBook.getBookName())
                || shelfBook.getBookType() == IBook.BookType.Type_Txt.ordinal()
                || TextUtils.isEmpty(bookSetting.getChapterId())
                || TextUtils.isEmpty(bookSetting.getChapterName())
                || TextUtils.isEmpty(percent)) {
            return;
        }
        String chapterIndex = chapterIndexMap.get(shelfBook.getBookId());
        // A book with no chapter index recorded is saved as chapter 1.
        if (TextUtils.isEmpty(chapterIndex)) {
            chapterIndex = "1";
        }
        LastReadBookInfo lastReadBookInfo = new LastReadBookInfo();
        lastReadBookInfo.setBookId(shelfBook.getBookId());
        lastReadBookInfo.setBookName(shelfBook.getBookName());
        lastReadBookInfo.setBookCover(shelfBook.getBookImg());
        lastReadBookInfo.setAuthor(shelfBook.getAuthorName());
        lastReadBookInfo.setReadPercent(percent);
        lastReadBookInfo.setStatus(shelfBook.isEnd() ? "完结" : "连载");
        lastReadBookInfo.setIsHaveRead(1);
        lastReadBookInfo.setLastReadTime(DateUtils2.formatNow());
        lastReadBookInfo.setLastReadChapterId(bookSetting.getChapterId());
        lastReadBookInfo.setLastReadChapterName(bookSetting.getChapterName());
        lastReadBookInfo.setLastReadChapterIndex(chapterIndex);

        // The info is stored under last_read_book_info and also broadcast as message 1382.
        ClientConfig.getInstance(GlobalApp.getInstance()).putObject("last_read_book_info", lastReadBookInfo);
        Message msg = Message.obtain();
        msg.obj = lastReadBookInfo;
        msg.what = 1382;
        MessageCenter.send(msg);
    }
}
