/*
 * A singleton that links code outside the reader screen to the reader view registered through
 * setListener. Most public methods forward to the ReaderView2 method of nearly the same name when
 * a view is attached. Without a view they do nothing or return a fallback: false, 0, -1, an empty
 * string or null. A few methods read or write ZL options directly and work without a view. The
 * openBook methods map a ShelfBook's type to a ReaderBookType, refuse some iks books when offline,
 * build a ReaderBookSetting and start ReaderActivity with it.
 */
package com.obsalio.bookreader.manager.external;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.base.mvp.BaseReaderMvpActivity;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.ChapterPosition;
import com.obsalio.bookreader.bean.ReadBookAdInfo;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.obsalio.bookreader.manager.menu.share.MenuItemCallback;

import reader.callback.VoidCallback;

import java.util.List;
import java.util.Map;

import org.geometerplus.zlibrary.core.options.ZLBooleanOption;
import org.geometerplus.zlibrary.core.options.ZLStringOption;

public class ReaderController {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ReaderController sInstance = null;

    /**
     * The one attached view. It is null before setListener and after clearListener, and while null
     * every forwarder below is a no-op or returns its fallback. A second setListener replaces the
     * first view rather than adding to it.
     */
    private ReaderView2 listener = null;

    /**
     * The methods the controller forwards to. Adding an operation means adding a method here and a
     * forwarder below. setBookName and setBookId return values and are read as getters by
     * getBookName and getBookId.
     */
    public interface ReaderView2 {
        void setReaderMargin(int top, int right, int bottom, int left);

        void startBookDetails();

        void startBookCommentActivity();

        void finish();

        void trunPage(int index);

        void trunChapter(int chapterIndex);

        void showSSView();

        void updateBookContent();

        void shareBook(String shareCode);

        String getChapterHeadSize();

        void setChapterHeadSize(String size);

        void setChapterHeadTopMargin(String margin);

        void setChapterHeadBottomMargin(String margin);

        String setBookName();

        List<BookChapter> getChapterList();

        void updataAnimation(String animation);

        int getFontSize();

        void setAnimationDuration(String animation, int duration);

        int getLongColor();

        int getLongHeadColor();

        boolean isAddBookRack();

        void openSlideslip();

        boolean quitLongClick();

        void resetTimeTask();

        boolean settingEnd();

        void settingEndPage();

        void settingRecordPage();

        void automaticTurn(boolean automatic);

        boolean automaticTurnOpen();

        int[] getFontRange();

        void setFontSize(int size);

        int getFontDefaultValue();

        void startBookToCatalogue(Object obj);

        void deleteBookMark();

        void startBookToMarks(Object object);

        void setFontType(String fontType);

        void exitBookReader();

        void setReaderLineMargin(int lineMargin);

        void startNoAdActivity(int coin);

        String setBookId();

        void setScreeLuminTimeType(String value);

        void requsetAllData(String bookId);

        void setTaskStatus(String task);

        void turnPageEnd(boolean isTurnEnd);

        boolean isCurrtPagerAddBookmark();

        boolean showChapterEndRecommend(String bookId);

        void startDowloadActivity(String bookId);

        void jumpChapter(BookChapter bookchapter);

        void addBookRack(int showType);

        void toPlayerActivity();

        void addBookMark();

        void setInsertPageShowTime(long time);

        void setTaskStatus(String task, long taskBookId, long taskChapterId, String taskDescr);

        int getChapterCommentCount(String chapterId);

        void updateChapterCommentCount(int curCount, String chapterId, int personalCommentCount, Map<String, Integer> commentCount);

        int[] getParaCountResources(String bookId, int type);

        boolean getAdViewShow(String adId);

        View getAdView(String adId, int width, int height);

        void openIdeaWindow(int lastClickXPostion, int lastClickYPostion);

        int getChapterRewardCount(String chapterId);

        int getBookCommentCount();

        void startReportPage();

        String getChapterId(int chapterIndex);

        void openReviewInputDialog(int type, String chapterId);

        void startRewardPager(String bookId, String chapterId);

        void shareBook(String shareCode, boolean isChapter, MenuItemCallback listener);

        void trunPage(int page, VoidCallback callback);
    }

    /**
     * True only when the book data source is not ready and the book is not on the shelf. Both
     * checks go through ReadApplication, not through this instance.
     */
    private boolean isOfflineRestricted(String bookId) {
        return !ReadApplication.getBookDataSource().isReady() && !ReadApplication.getReaderController().isBookOnShelf(bookId);
    }

    /**
     * Synchronized so that concurrent first calls share a single instance.
     */
    public static synchronized ReaderController getInstance() {
        if (sInstance == null) {
            sInstance = new ReaderController();
        }

        return sInstance;
    }

    public void showSSView2() {
        if (null != listener) {
            listener.showSSView();
        }
    }

    public void startBookCommentActivity2() {
        if (null != listener) {
            listener.startBookCommentActivity();
        }
    }

    public void startBookDetails2() {
        if (null != listener) {
            listener.startBookDetails();
        }
    }

    public void startReportPage2() {
        if (null != listener) {
            listener.startReportPage();
        }
    }

    public void toPlayerActivity2() {
        if (null != listener) {
            listener.toPlayerActivity();
        }
    }

    public void updateBookContent2() {
        if (null != listener) {
            listener.updateBookContent();
        }
    }

    /**
     * Replaces any view already held; the old view receives no further calls.
     */
    public final void setListener(ReaderView2 viewer) {
        listener = viewer;
    }

    public boolean isAutomaticTurnOpen() {
        if (null != listener) {
            return this.listener.automaticTurnOpen();
        }
        return false;
    }

    public void turnPageEnd2(boolean isTurnEnd) {
        if (null != listener) {
            this.listener.turnPageEnd(isTurnEnd);
        }
    }

    public void setReaderLineMargin2(int lineMargin) {
        if (null != listener) {
            this.listener.setReaderLineMargin(lineMargin);
        }
    }

    public void closeReader() {
        if (null != listener) {
            this.listener.finish();
        }
    }

    /**
     * The index is passed on unchecked; no range check is done here.
     */
    public void turnChapter(int index) {
        if (null != listener) {
            this.listener.trunChapter(index);
        }
    }

    public void turnPage(int index) {
        if (null != listener) {
            this.listener.trunPage(index);
        }
    }

    public void shareBook2(String shareCode) {
        if (null != listener) {
            this.listener.shareBook(shareCode);
        }
    }

    /**
     * Falls back to an empty string, never null, so callers can use the result without a null
     * check.
     */
    public String getBookName() {
        if (null != listener) {
            return this.listener.setBookName();
        }
        return "";
    }

    /**
     * Returns null without a view, so callers must null-check before iterating.
     */
    public List<BookChapter> getChapterList2() {
        if (null != listener) {
            return this.listener.getChapterList();
        }
        return null;
    }

    public void updateAnimation(String animation) {
        if (null != listener) {
            this.listener.updataAnimation(animation);
        }
    }

    public int getFontSize2() {
        if (null != listener) {
            return this.listener.getFontSize();
        }
        return 0;
    }

    /**
     * -1 is the fallback for both colour getters, while the font getters fall back to 0.
     */
    public int getLongColor2() {
        if (null != listener) {
            return this.listener.getLongColor();
        }
        return -1;
    }

    public int getLongHeadColor2() {
        if (null != listener) {
            return this.listener.getLongHeadColor();
        }
        return -1;
    }


    /**
     * Reads the stored option directly, so it works with no view attached. The third argument is
     * the default returned when nothing has been saved. The group and key must stay identical to
     * those in setScreenLuminTimeType.
     */
    public String getStyleLuminTag() {
        return new ZLStringOption("Style", "style_setting_lumin_time_tag", "max_l_length").getValue();
    }

    /**
     * Defaults to true when never set. The key must match the one written by setVolumeTagEnabled.
     */
    public boolean isVolumeTagEnabled() {
        return new ZLBooleanOption("Style", "style_setting_velume_tag", true).getValue();
    }

    public boolean isAddBookRack2() {
        if (null != listener) {
            return listener.isAddBookRack();
        }
        return false;
    }

    public void openSlideslip2() {
        if (null != listener) {
            listener.openSlideslip();
        }
    }

    public boolean quitLongClick2() {
        if (null != listener) {
            return listener.quitLongClick();
        }
        return false;
    }

    /**
     * Call this when the view goes away, so that later calls do not reach a finished screen.
     */
    public final void clearListener() {
        listener = null;
    }

    public void resetTimeTask2() {
        if (null != listener) {
            listener.resetTimeTask();
        }
    }

    public boolean isSettingEnd() {
        if (null != listener) {
            return listener.settingEnd();
        }
        return false;
    }

    public void settingEndPage2() {
        if (null != listener) {
            listener.settingEndPage();
        }
    }

    public void settingRecordPage2() {
        if (null != listener) {
            listener.settingRecordPage();
        }
    }

    public void setAutomaticTurn(boolean automatic) {
        if (null != listener) {
            this.listener.automaticTurn(automatic);
        }
    }

    /**
     * Null without a view, so callers must null-check before reading the range elements.
     */
    public int[] getFontRange2() {
        if (null != listener) {
            return this.listener.getFontRange();
        }
        return null;
    }

    public void startBookToMarks2(Object object) {
        if (null != listener) {
            this.listener.startBookToMarks(object);
        }
    }

    public void setFontSize2(int size) {
        if (null != listener) {
            this.listener.setFontSize(size);
        }
    }

    public void exitBookReader2() {
        if (null != listener) {
            this.listener.exitBookReader();
        }
    }

    public void startNoAdActivity2(int coin) {
        if (null != listener) {
            this.listener.startNoAdActivity(coin);
        }
    }

    /**
     * The user confirmed the VIP permission dialog: the VIP (ad-free) purchase page opens. Nothing
     * is granted here.
     */
    public void handleVipPermission() {
        // Goes through startNoAdActivity2, so nothing opens when no view is attached.
        startNoAdActivity2(-1);
    }

    /**
     * Whether the page shown has a bookmark: the more menu hands it on as its bookmark state.
     */
    public boolean isShowHome() {
        return isCurrentPagerAddBookmark();
    }

    /** The height of a text line, taken as the reader's font size; 0 when no reader is open. */
    public int getLineHeight() {
        return getFontSize2();
    }

    public void setScreenLuminTimeType(String value) {
        // The option is saved first, so the value persists even with no view attached; an attached
        // view is then told the new value.
        new ZLStringOption("Style", "style_setting_lumin_time_tag", "max_l_length").setValue(value);
        if (null != listener) {
            this.listener.setScreeLuminTimeType(value);
        }
    }

    /**
     * Reads the id through the view's setBookId and falls back to an empty string.
     */
    public String getBookId() {
        if (null != listener) {
            return this.listener.setBookId();
        }
        return "";
    }

    public boolean isCurrentPagerAddBookmark() {
        if (null != listener) {
            return this.listener.isCurrtPagerAddBookmark();
        }
        return false;
    }

    public boolean showChapterEndRecommend2(final String bookId) {
        if (null != listener) {
            return this.listener.showChapterEndRecommend(bookId);
        }
        return false;
    }

    public void startDownloadActivity(String bookId) {
        if (null != listener) {
            this.listener.startDowloadActivity(bookId);
        }
    }

    public int getFontDefaultValue2() {
        if (null != listener) {
            return this.listener.getFontDefaultValue();
        }
        return 0;
    }

    public void startBookToCatalogue2(Object obj) {
        if (null != listener) {
            this.listener.startBookToCatalogue(obj);
        }
    }

    public void setVolumeTagEnabled(boolean volumeTag) {
        // Only stores the option; unlike setScreenLuminTimeType, no attached view is notified.
        new ZLBooleanOption("Style", "style_setting_velume_tag", true).setValue(volumeTag);
    }

    public void deleteBookMark2() {
        if (null != listener) {
            this.listener.deleteBookMark();
        }
    }

    public void requestAllData(String bookId) {
        if (null != listener) {
            this.listener.requsetAllData(bookId);
        }
    }

    public void setFontType2(String fontType) {
        if (null != listener) {
            this.listener.setFontType(fontType);
        }
    }

    public void setTaskStatus2(String task) {
        if (null != listener) {
            this.listener.setTaskStatus(task);
        }
    }

    /**
     * Delegates with an empty mp and zero paragraph and element indexes, with styleId in the
     * chapterId slot. A non-empty styleId therefore produces a ChapterPosition("", styleId, 0, 0),
     * while an empty one opens the book with no chapter position.
     */
    public void openBook(Activity activity, ShelfBook book, String styleId, String lastPage) {
        openBookAtPosition(activity, book, "", styleId, 0, 0, lastPage);
    }

    /**
     * chapterIndex is passed as the paragraph index and offset as the element index of the
     * position.
     */
    public void openBookAtChapter(Activity activity, ShelfBook book, String chapterId, int chapterIndex, int offset, String lastPage) {
        openBookAtPosition(activity, book, "", chapterId, chapterIndex, offset, lastPage);
    }

    public int getChapterCommentCount2(String chapterId) {
        if (null != listener) {
            return this.listener.getChapterCommentCount(chapterId);
        }
        return 0;
    }

    public int getChapterRewardCount2(String chapterId) {
        if (null != listener) {
            return this.listener.getChapterRewardCount(chapterId);
        }
        return 0;
    }

    /**
     * Falls back to -1, while the chapter comment and reward counts fall back to 0.
     */
    public int getBookCommentCount2() {
        if (null != listener) {
            return this.listener.getBookCommentCount();
        }
        return -1;
    }

    public void openBookAtPosition(Activity activity, ShelfBook book, String mp, String chapterId, int paraIndex, int elementIndex, String lastPage) {
        // Returns silently on a null or finishing activity or a null book. openBookWithLastPage
        // and openBookWithAd check only the book.
        if (activity == null || activity.isFinishing() || book == null) {
            return;
        }

        // The iks default covers any type that matches none of the three ordinals. A Txt-type book
        // whose id ends in ".epub", such as "novel.epub", is opened as epub.
        ReaderEnum.ReaderBookType bookType = ReaderEnum.ReaderBookType.iks;
        if (book.getBookType() == IBook.BookType.Type_IxneRen.ordinal()) {
            bookType = ReaderEnum.ReaderBookType.iks;
        } else if (book.getBookType() == IBook.BookType.Type_Epub.ordinal()) {
            bookType = ReaderEnum.ReaderBookType.epub;
        } else if (book.getBookType() == IBook.BookType.Type_Txt.ordinal()) {
            bookType = ReaderEnum.ReaderBookType.txt;
            if (book.getBookId().endsWith(".epub")) {
                bookType = ReaderEnum.ReaderBookType.epub;
            }
        }
        // Only iks books are checked. If offline-restricted and not opened from "bookshelf_page",
        // a toast is shown and no activity starts. Epub and txt books skip isOfflineRestricted
        // entirely.
        if (bookType == ReaderEnum.ReaderBookType.iks && isOfflineRestricted(book.getBookId()) && !"bookshelf_page".equals(lastPage)) {
            ReadApplication.getReaderController().Toast("请联网后操作！");
            return;
        }
        ReaderBookSetting readBookSetting = new ReaderBookSetting(bookType);
        // A null or empty chapterId leaves the setting without a chapter position; mp and both
        // indexes are then ignored.
        if (!TextUtils.isEmpty(chapterId)) {
            ChapterPosition position = new ChapterPosition(mp, chapterId, paraIndex, elementIndex);
            readBookSetting.setChapterPosition(position);
        }

        readBookSetting.setBookInfo(book);
        // A null lastPage is stored as an empty string, so the setting never carries null here.
        readBookSetting.setLastPage(TextUtils.isEmpty(lastPage) ? "" : lastPage);
        startReader(activity, readBookSetting);
    }

    public String getChapterId2(int nextChapter) {
        if (null != listener) {
            return this.listener.getChapterId(nextChapter);
        }
        return "";
    }

    /**
     * Same type mapping and offline check as openBookAtPosition, but with no chapter position and
     * no activity check. A null activity reaches startReader.
     */
    public void openBookWithLastPage(Activity activity, ShelfBook book, String lastPage) {
        if (book == null) {
            return;
        }
        ReaderEnum.ReaderBookType bookType = ReaderEnum.ReaderBookType.iks;
        if (book.getBookType() == IBook.BookType.Type_IxneRen.ordinal()) {
            bookType = ReaderEnum.ReaderBookType.iks;
        } else if (book.getBookType() == IBook.BookType.Type_Epub.ordinal()) {
            bookType = ReaderEnum.ReaderBookType.epub;
        } else if (book.getBookType() == IBook.BookType.Type_Txt.ordinal()) {
            bookType = ReaderEnum.ReaderBookType.txt;
            if (book.getBookId().endsWith(".epub")) {
                bookType = ReaderEnum.ReaderBookType.epub;
            }
        }
        if (bookType == ReaderEnum.ReaderBookType.iks && isOfflineRestricted(book.getBookId()) && !"bookshelf_page".equals(lastPage)) {
            ReadApplication.getReaderController().Toast("请联网后操作！");
            return;
        }
        ReaderBookSetting readBookSetting = new ReaderBookSetting(bookType);
        readBookSetting.setBookInfo(book);
        readBookSetting.setLastPage(TextUtils.isEmpty(lastPage) ? "" : lastPage);
        startReader(activity, readBookSetting);
    }

    public void openBookWithAd(Activity activity, ShelfBook book, String lastPage, ReadBookAdInfo readBookAdInfo) {
        if (book == null) {
            return;
        }
        ReaderEnum.ReaderBookType bookType = ReaderEnum.ReaderBookType.iks;
        if (book.getBookType() == IBook.BookType.Type_IxneRen.ordinal()) {
            bookType = ReaderEnum.ReaderBookType.iks;
        } else if (book.getBookType() == IBook.BookType.Type_Epub.ordinal()) {
            bookType = ReaderEnum.ReaderBookType.epub;
        } else if (book.getBookType() == IBook.BookType.Type_Txt.ordinal()) {
            bookType = ReaderEnum.ReaderBookType.txt;
            if (book.getBookId().endsWith(".epub")) {
                bookType = ReaderEnum.ReaderBookType.epub;
            }
        }
        if (bookType == ReaderEnum.ReaderBookType.iks && isOfflineRestricted(book.getBookId()) && !"bookshelf_page".equals(lastPage)) {
            ReadApplication.getReaderController().Toast("请联网后操作！");
            return;
        }
        ReaderBookSetting readBookSetting = new ReaderBookSetting(bookType);
        readBookSetting.setBookInfo(book);
        // Ad info is attached only when given; otherwise the setting keeps whatever
        // ReaderBookSetting starts with.
        if (readBookAdInfo != null) {
            readBookSetting.setBookAdInfo(readBookAdInfo);
        }
        readBookSetting.setLastPage(TextUtils.isEmpty(lastPage) ? "" : lastPage);
        startReader(activity, readBookSetting);
    }

    /**
     * The whole setting travels as a single Intent extra under START_BOOK_TAG. ReaderBookSetting
     * must therefore remain a type that Intent.putExtra accepts.
     */
    private void startReader(Activity activity, ReaderBookSetting book) {
        Intent intent = new Intent(activity, ReaderActivity.class);
        intent.putExtra(BaseReaderMvpActivity.START_BOOK_TAG, book);
        activity.startActivity(intent);
    }

    /**
     * Without a view the callback is never invoked, so a caller waiting on it gets no signal.
     */
    public void turnPageWithCallback(int page, VoidCallback callback) {
        if (null != listener) {
            listener.trunPage(page, callback);
        }
    }

    public void jumpChapter2(BookChapter chapter) {
        if (null != listener) {
            listener.jumpChapter(chapter);
        }
    }

    public void updateChapterCommentCount2(int curCount, String chapterId, int personalCommentCount, Map<String, Integer> commentCount) {
        if (null != listener) {
            listener.updateChapterCommentCount(curCount, chapterId, personalCommentCount, commentCount);
        }
    }

    /**
     * The caller's paraCount is passed as the view's type argument.
     */
    public int[] getParaCountResources2(String bookId, int paraCount) {
        if (null != listener) {
            return this.listener.getParaCountResources(bookId, paraCount);
        }
        return null;
    }

    /**
     * The argument named shareCode is handed to the view as the ad id; the method returns false
     * without a view.
     */
    public boolean getAdViewShow2(String shareCode) {
        if (null != listener) {
            return listener.getAdViewShow(shareCode);
        }
        return false;
    }

    /**
     * Returns null without a view, so callers must check before adding the result to a layout.
     */
    public View getAdView3(String shareCode, int w, int h) {
        if (null != listener) {
            return listener.getAdView(shareCode, w, h);
        }
        return null;
    }

    public void addBookMark2() {
        if (null != listener) {
            listener.addBookMark();
        }
    }

    public void openIdeaWindow2(int x, int y) {
        if (null != listener) {
            listener.openIdeaWindow(x, y);
        }
    }

    public void startRewardPager2(String bookId, String chapterId) {
        if (null != listener) {
            listener.startRewardPager(bookId, chapterId);
        }
    }

    public void addBookRack2(int showType) {
        if (null != listener) {
            listener.addBookRack(showType);
        }
    }

    public void setInsertPageShowTime2(long time) {
        if (null != listener) {
            listener.setInsertPageShowTime(time);
        }
    }

    /**
     * As in turnPageWithCallback, the MenuItemCallback is never reached when no view is attached.
     */
    public void shareBook2(String shareCode, boolean isChapter, MenuItemCallback callback) {
        if (null != listener) {
            this.listener.shareBook(shareCode, isChapter, callback);
        }
    }

    /**
     * An overload that passes task, book id, chapter id and description through unchanged; no view
     * means no effect.
     */
    public void setTaskStatus2(String task, long taskBookId, long taskChapterId, String taskDescr) {
        if (null != listener) {
            this.listener.setTaskStatus(task, taskBookId, taskChapterId, taskDescr);
        }
    }

    public void openReviewInputDialog2(int showType, String chapterId) {
        if (null != listener) {
            listener.openReviewInputDialog(showType, chapterId);
        }
    }

}
