package com.obsalio.bookreader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.readerapi.entity.ReadIntent;
import com.obsalio.bookreader.activity.vp.ReaderActivity2;
import com.obsalio.bookreader.animation.automatic.AutomaticTurnController;
import com.obsalio.bookreader.activity.vp.ReaderIksPresenter;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.base.ActivityCallbacks;
import com.obsalio.bookreader.base.mvp.BaseReaderMvpActivity;
import com.obsalio.bookreader.bean.AdapterCommonBean;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.bean.ChapterPosition;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.obsalio.bookreader.db.BookDbHelper;
import com.obsalio.bookreader.manager.catalogue.TreeCatalogue;
import com.obsalio.bookreader.manager.catalogue.VolumeCatalogue;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.menu.MenuManager;
import com.obsalio.bookreader.manager.menu.share.MenuItemCallback;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.readView.PullDownView;
import com.obsalio.bookreader.readView.ReadLayout;
import com.obsalio.bookreader.readView.ReaderView;
import com.obsalio.bookreader.readView.ScreenDrawerLayout;
import com.obsalio.bookreader.readView.slideslip.SlideslipFunctionView;
import com.obsalio.bookreader.utils.BackgroundExecutor;
import com.obsalio.bookreader.utils.ReadRecordHelper;
import com.obsalio.bookreader.utils.ScreenKeeper;
import com.obsalio.bookreader.utils.WindowToast;
import com.obsalio.bookreaderlibrary.R;

import app.reader.analysis.ChapterCacheController;
import app.reader.analysis.ChapterEndRecommendView;
import app.reader.analysis.PageCacheManager;
import app.reader.font.FontSettings;
import app.reader.tracker.ReaderPageTracker;
import d.d.reader.ad.ReaderAdController;
import reader.callback.VoidCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.options.ZLIntegerRangeOption;
import org.geometerplus.zlibrary.core.options.ZLStringOption;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

/**
 * 阅读页：打开一本书的章节，交给 ReaderView 分页显示。
 * <p>
 * Started with a ReaderBookSetting in START_BOOK_TAG (ReaderController.openBook*) or with a
 * ReadIntent in "ChapterIntent" (IntentNavigator.startReader). The book's catalogue comes from the
 * host data source (ReaderIksPresenter); each chapter is fetched, parsed and laid out on the
 * ChapterCacheController thread and comes back through chapterCacheSucceed / chapterCacheError.
 * The menus, the side drawer and the host bridge reach the screen through ReaderController's
 * ReaderView2 and through ReaderActivity2.
 */
public class ReaderActivity extends BaseReaderMvpActivity implements ReaderController.ReaderView2, ReaderActivity2,
        BookReaderOuputManmage.ReaderOutputListener, StyleManager.StyleListener {

    /** The ReadIntent extra of IntentNavigator. */
    public static final String CHAPTER_INTENT = "ChapterIntent";
    /** Where the reader was opened from, next to CHAPTER_INTENT. */
    public static final String LAST_PAGE = "LAST_PAGE";

    /** The first-read hints; the menu closes them before it shows. */
    public final GuideManager mGuideManager = new GuideManager();

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private ReaderBookSetting bookSetting;
    private ReaderIksPresenter presenter;
    private TreeCatalogue treeCatalogue;
    private ChapterCacheController chapterCacheController;
    private ReaderPageTracker pageTracker;
    private ReaderAdController adController;
    private MenuManager menuManager;
    private ChapterEndRecommendView recommendView;
    private FBReaderApp fbReaderApp;

    private ScreenDrawerLayout drawerLayout;
    private PullDownView pullDownView;
    private ReaderView readerView;
    private SlideslipFunctionView slideslipView;

    /** True until the first chapter has been laid out and shown at its saved position. */
    private boolean waitingFirstChapter = true;
    private boolean automaticTurn;
    private AutomaticTurnController automaticTurnController;
    private boolean longClickShown;
    private boolean pullMarked;
    private boolean showBookDetail;
    private long insertShowTime;
    private String taskStatus = "";
    private int bookCommentCount = -1;
    private int showPageNumber;
    private PagerInfo currentPagerInfo;
    private final Map<String, Integer> chapterCommentCounts = new HashMap<>();
    private final Runnable fullScreenRunnable = this::enterFullScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookSetting = readBookSetting(getIntent());
        if (bookSetting == null || TextUtils.isEmpty(bookSetting.getBookId())) {
            finish();
            return;
        }
        setContentView(R.layout.act_reader_layout);
        drawerLayout = findViewById(R.id.reader_drawer_layout);
        pullDownView = findViewById(R.id.pull_view);
        readerView = findViewById(R.id.readView);
        slideslipView = findViewById(R.id.slideslip_function_view);

        ReaderController.getInstance().setListener(this);
        WindowToast.init(this);
        BookReaderOuputManmage.instance().addListener(this);
        StyleManager.instance().addListener(this);

        String bookId = bookSetting.getBookId();
        fbReaderApp = new FBReaderApp();
        fbReaderApp.setBookType(bookSetting.getBookType());

        // The catalogue: volumes and chapters from the host for platform and txt books, the TOC
        // tree of the parsed model for epub books. The page cache orders chapters by it.
        presenter = new ReaderIksPresenter(this, bookId);
        if (bookSetting.getBookType() == ReaderEnum.ReaderBookType.epub) {
            treeCatalogue = new TreeCatalogue(bookId);
            PageCacheManager.getInstance().setChapterIndexer(treeCatalogue);
        } else {
            PageCacheManager.getInstance().setChapterIndexer(presenter.getCatalogue());
        }
        chapterCacheController = new ChapterCacheController(this, bookId);

        // The ad controller builds the reader view's pages (initReader) with its ad policy.
        adController = new ReaderAdController(this, bookSetting, readerView);
        adController.onCreate();
        ActivityCallbacks.register(readerView);

        menuManager = new MenuManager(this, pullDownView);
        ActivityCallbacks.register(menuManager);

        recommendView = new ChapterEndRecommendView(bookId);
        pageTracker = new ReaderPageTracker(this, bookSetting);
        pageTracker.requestCreate();

        slideslipView.setBookId(bookId);
        slideslipView.setBookMark(bookSetting);
        slideslipView.loadBookDetail();

        applyStyle(StyleManager.instance().getCurrentStyle());
        ScreenKeeper.setKeepScreenPolicy(readerView, ReaderController.getInstance().getStyleLuminTag());
        enterFullScreen();

        ReadApplication.getReaderController().onBookOpen(this, bookSetting);
        // The host refreshes its reader ad slots by name.
        for (String slot : new String[]{"bottom", "chapter_end", "pager_number_insert"}) {
            adController.requestAllData(slot);
        }
        loadCatalogue();
    }

    /**
     * The book to open: a setting from ReaderController, or one built from the ReadIntent of
     * IntentNavigator. Without a start position the last reading record of the book is used.
     */
    private ReaderBookSetting readBookSetting(Intent intent) {
        if (intent == null) {
            return null;
        }
        ReaderBookSetting setting = null;
        Object extra = intent.getSerializableExtra(START_BOOK_TAG);
        if (extra instanceof ReaderBookSetting) {
            setting = (ReaderBookSetting) extra;
        } else {
            Object chapterIntent = intent.getSerializableExtra(CHAPTER_INTENT);
            if (chapterIntent instanceof ReadIntent && ((ReadIntent) chapterIntent).getShelfBook() != null) {
                ReadIntent readIntent = (ReadIntent) chapterIntent;
                ShelfBook book = readIntent.getShelfBook();
                setting = new ReaderBookSetting(bookTypeOf(book));
                setting.setBookInfo(book);
                Object lastPage = intent.getSerializableExtra(LAST_PAGE);
                setting.setLastPage(lastPage instanceof String ? (String) lastPage : "");
                if (!TextUtils.isEmpty(readIntent.getChapterId())) {
                    setting.setChapterPosition(new ChapterPosition(null, readIntent.getChapterId(), 0, 0));
                }
            }
        }
        if (setting != null && setting.getChapterPosition() == null && !TextUtils.isEmpty(setting.getBookId())) {
            ReaderRecordInfo record = ReadRecordHelper.getRecord(setting.getBookId());
            if (record != null && !TextUtils.isEmpty(record.getChapterId())) {
                setting.setChapterPosition(new ChapterPosition(record.getVolumeId(), record.getChapterId(),
                        record.getParagraphIndex(), record.getElementIndex()));
            }
        }
        return setting;
    }

    /** Same mapping as ReaderController: an ".epub" id makes a txt book an epub one. */
    private static ReaderEnum.ReaderBookType bookTypeOf(ShelfBook book) {
        if (book.getBookType() == IBook.BookType.Type_Epub.ordinal()) {
            return ReaderEnum.ReaderBookType.epub;
        }
        if (book.getBookType() == IBook.BookType.Type_Txt.ordinal()) {
            return book.getBookId() != null && book.getBookId().endsWith(".epub")
                    ? ReaderEnum.ReaderBookType.epub : ReaderEnum.ReaderBookType.txt;
        }
        return ReaderEnum.ReaderBookType.iks;
    }

    /**
     * Loads the volumes; the first answer opens the start chapter. Without a catalogue the saved
     * chapter is still opened, so a cached chapter can be read offline.
     */
    private void loadCatalogue() {
        presenter.loadCatalogue(new VolumeCatalogue.VolumeCallback() {
            @Override
            public void onVolumesLoaded(final List<BookVolume> volumes) {
                uiHandler.post(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    slideslipView.setCatalogue(bookSetting.getBookId(), volumes);
                    if (bookSetting.getChapter() == null) {
                        // A book never read (no chapter id, no saved position) opens its first chapter.
                        String chapterId = bookSetting.getChapterId();
                        openChapter(TextUtils.isEmpty(chapterId) ? presenter.getCatalogue().getFirstChapter()
                                : presenter.getCurrtChapter(chapterId));
                    }
                });
            }

            @Override
            public void onError(final String message) {
                uiHandler.post(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    slideslipView.setCatalogueListError(message);
                    if (bookSetting.getChapter() == null) {
                        String chapterId = bookSetting.getChapterId();
                        openChapter(TextUtils.isEmpty(chapterId) ? null : new BookChapter(chapterId));
                    }
                });
            }
        });
    }

    /** Shows the chapter (its loading page first) and starts loading it. */
    private void openChapter(BookChapter chapter) {
        if (chapter == null) {
            WindowToast.show("目录获取失败");
            return;
        }
        bookSetting.setChapter(chapter);
        bookSetting.setChapterName(null);
        waitingFirstChapter = true;
        readerView.setBookSetting(bookSetting);
        cacheChapter(chapter.getChapterId(), presenter.getChapterIndex(chapter.getChapterId()));
        ReadApplication.getReaderController().onChapterChanged(this, bookSetting);
    }

    // ---- ReaderActivity2: results of the chapter pipeline ----

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /** The text area in px; called on the chapter thread, it waits for the first measure pass. */
    @Override
    public Pair<Integer, Integer> getReaderWh() {
        return drawerLayout.getReadPageScreen();
    }

    @Override
    public void chapterCacheSucceed(BookChapter chapter) {
        if (chapter == null || readerView == null) {
            return;
        }
        showChapter(chapter.getChapterId());
    }

    @Override
    public void chapterAlreadySucceed(String chapterId) {
        showChapter(chapterId);
    }

    @Override
    public void chapterCacheError(String chapterId) {
        if (readerView != null && !TextUtils.isEmpty(chapterId)) {
            readerView.refreshChapterPages(-3, chapterId, 0, null);
        }
    }

    /**
     * A laid-out chapter: the current one opens at its saved position the first time (and its
     * neighbours are loaded ahead); any other is redrawn where it shows.
     */
    private void showChapter(String chapterId) {
        if (TextUtils.isEmpty(chapterId) || readerView == null) {
            return;
        }
        if (waitingFirstChapter && chapterId.equals(bookSetting.getChapterId())) {
            waitingFirstChapter = false;
            readerView.setBookSetting(bookSetting);
            ActivityCallbacks.dispatchLoad();
            mGuideManager.showGuideOnce();
            if (bookSetting.getChapter() != null) {
                cacheNeighbours(chapterId);
            }
        } else {
            readerView.refreshChapterPages(0, chapterId, 0, null);
        }
    }

    /** True when the page at the position (0 = current) is the book-detail page, not chapter text. */
    @Override
    public boolean isBookContent(int position) {
        if (position < 0 || readerView == null) {
            return false;
        }
        ReadLayout layout = readerView.getLayout(ZLViewEnums.PageIndex.current);
        return layout != null && "bookDetail".equals(layout.getShowAdType());
    }

    /**
     * Redraws the current page with the paragraph comment counts the host holds for the chapter,
     * while that chapter shows (past a finished book's last page none does).
     */
    @Override
    public void loadIdeaCount(String chapterId, Runnable onLoaded) {
        if (readerView != null && chapterId != null && bookSetting.getChapter() != null
                && chapterId.equals(bookSetting.getChapterId())
                && ReadApplication.getReaderController().getStatsMap(chapterId) != null) {
            readerView.stopPageController();
        }
        if (onLoaded != null) {
            onLoaded.run();
        }
    }

    /**
     * Keeps a mark of the given size inside the reading area: (left, top) margins, or null when
     * the point lies outside it.
     */
    @Override
    public Pair<Integer, Integer> correctParams(int x, int y, int size) {
        if (readerView == null || x < 0 || y < 0 || y > readerView.getHeight()) {
            return null;
        }
        Pair<Integer, Integer> horizontal = readerView.adjustToWidth(x, size, size);
        return Pair.create(horizontal.first, y);
    }

    // ---- members the reader view, pagers and menus call ----

    public ReaderIksPresenter getPresenter() {
        return presenter;
    }

    /** The id of the chapter being read ("" before one is open). */
    public String getCurrentChapterId() {
        return bookSetting != null && bookSetting.getChapter() != null ? bookSetting.getChapterId() : "";
    }

    public String getBookId() {
        return bookSetting != null ? bookSetting.getBookId() : "";
    }

    /** Loads a chapter on the chapter thread (position: its number in the book, -1 unknown). */
    public void cacheChapter(String chapterId, int position) {
        if (chapterCacheController != null && !TextUtils.isEmpty(chapterId)) {
            chapterCacheController.cacheChapter(chapterId, position);
        }
    }

    /**
     * Drops the laid-out chapters (after a size or font change); when asked, the current one is laid
     * out again and opens at the text the page showed, its neighbours loaded after it.
     */
    public void clearChapterPageCaches(boolean reloadCurrent) {
        boolean reload = reloadCurrent && bookSetting != null && bookSetting.getChapter() != null;
        if (reload) {
            ZLTextPage page = readerView.isPageControllerReady() ? readerView.getCurrtTextPage() : null;
            if (page != null && page.mStartCursor != null) {
                bookSetting.setChapterPosition(new ChapterPosition(bookSetting.getVolumeId(), bookSetting.getChapterId(),
                        page.mStartCursor.getParagraphIndex(), page.mStartCursor.getElementIndex()));
            }
            waitingFirstChapter = true;
        }
        PageCacheManager.getInstance().clearCache();
        if (reload) {
            cacheChapter(bookSetting.getChapterId(), presenter.getChapterIndex(bookSetting.getChapterId()));
        }
    }

    /** Loads the chapters before and after this one ahead, so a turn finds them laid out. */
    private void cacheNeighbours(String chapterId) {
        BookChapter next = (BookChapter) presenter.getNextChapter(chapterId);
        BookChapter previous = (BookChapter) presenter.getPreChapter(chapterId);
        if (next != null) {
            cacheChapter(next.getChapterId(), -1);
        }
        if (previous != null) {
            cacheChapter(previous.getChapterId(), -1);
        }
    }

    /** Loads the chapter again after an error (the retry button); false when nothing can be loaded. */
    public boolean startUpdateChapter(BookChapter chapter) {
        if (chapter == null || TextUtils.isEmpty(chapter.getChapterId())) {
            if (!presenter.isChapterListLoaded()) {
                loadCatalogue();
                return true;
            }
            return false;
        }
        PageCacheManager.getInstance().removeBook(chapter.getChapterId());
        cacheChapter(chapter.getChapterId(), presenter.getChapterIndex(chapter.getChapterId()));
        return true;
    }

    /** Shows the loading state on the current page. */
    public void showLoading() {
        if (readerView != null) {
            readerView.showCurrentLayout();
        }
    }

    /**
     * Whether the reader view may take a swipe away from the page's children: not while the
     * current page shows this kind of ad ("chapter_end" or "pager_number_insert") and the host
     * reports the ad on screen, so the ad keeps its own gestures.
     */
    public boolean isIntercept(String adName) {
        ReadLayout layout = readerView != null ? readerView.getLayout(ZLViewEnums.PageIndex.current) : null;
        if (layout == null || adController == null) {
            return true;
        }
        String type = layout.getShowAdType();
        boolean showsAd = "chapter_end".equals(adName)
                ? "chapter_end".equals(type) || "chapter_ad_end".equals(type)
                : "show_ad_insert".equals(type);
        return !(showsAd && adController.isAdAvailableFor(adName));
    }

    public View getAdView(String adName, boolean isFirst) {
        return adController != null ? adController.obtainAdView(adName, isFirst) : null;
    }

    public long getInsertShowTime() {
        return insertShowTime;
    }

    public AdapterCommonBean getNewYaerShow() {
        return ReadApplication.getReaderController().getActivityAd();
    }

    public void onClickNewYaerIcon(String url) {
        if (!TextUtils.isEmpty(url)) {
            ReadApplication.getReaderController().handleUrlClick(this, url, getBookId(), bookSetting.getBookName());
        }
    }

    /** The reward icon at the page top: the reward page of the book. */
    public void topIconClick() {
        startRewardPager(getBookId(), "reader");
    }

    /** Whether a bookmark lies on the given page of the current chapter. */
    public boolean isPagerAddBookmark(String chapterTitle, ZLTextPage currentPage) {
        return findBookmark(currentPage) != null;
    }

    /** A pull-down starts: remember whether the page already has a bookmark. */
    public void getSaveMark() {
        pullMarked = isCurrtPagerAddBookmark();
    }

    /**
     * The pull-down state: 1 pulled a little, 2 pulled past half way, 3 released past half way,
     * which adds the bookmark (or removes the one the page had).
     */
    public void setBookMarkIcon(int dragState) {
        if (dragState == 3) {
            if (pullMarked) {
                deleteBookMark();
                WindowToast.show("书签已删除");
            } else {
                addBookMark();
            }
            pullMarked = !pullMarked;
        }
    }

    public View getChapterEndRecommendView(int height, String chapterId) {
        return recommendView != null ? recommendView.getRecommendView(this, height, chapterId) : null;
    }

    /** The TOC node shown on a page of an epub book (previous, current or next). */
    public TOCTree getTxtOrEpubCurrtChapter(ZLViewEnums.PageIndex pageIndex) {
        TOCTree current = bookSetting.getEpubChapter();
        if (current == null || treeCatalogue == null || pageIndex == null) {
            return current;
        }
        switch (pageIndex) {
            case previous:
                return treeCatalogue.getPreviousNode(current.getChapterId());
            case next:
                return treeCatalogue.getNextNode(current.getChapterId());
            default:
                return current;
        }
    }

    public void setReaderBookTime(String bookId, long time) {
        if (pageTracker != null && bookId != null) {
            pageTracker.reportReadTime(bookSetting.getChapterId(), time);
        }
    }

    public void setDownloadDowning(int progress) {
        if (menuManager != null) {
            menuManager.setReadProgress(progress);
        }
        if (slideslipView != null) {
            slideslipView.setDownloadStatusWithProgress(progress);
        }
    }

    public void setDownloadStatus(boolean success) {
        if (menuManager != null) {
            menuManager.setReadStatus(success ? "1" : "0");
        }
        if (slideslipView != null) {
            slideslipView.setDownloadStatus(success);
        }
    }

    /** The page number shown (0-based; -1 on an insert page). */
    public int getShowPageNumber() {
        return readerView != null ? readerView.getCurrtShowPageNum() : -1;
    }

    public boolean isShowBookDetail() {
        return showBookDetail;
    }

    /** The reading-progress popup of the menu is up. */
    public boolean justPregressShow() {
        return menuManager != null && menuManager.isShown();
    }

    /** A page turn is running. */
    public boolean isAniRun() {
        return readerView != null && readerView.isAnimationRunning();
    }

    /** Closes the menu when it is shown; true when it was. */
    public boolean closeMenu() {
        if (menuManager != null && menuManager.isShown()) {
            menuManager.hide();
            enterFullScreenDelay();
            return true;
        }
        return false;
    }

    /**
     * While pages turn by themselves a touch shows (or hides) the speed panel and goes no further;
     * true when automatic turning is off (the touch may go on).
     */
    public boolean closeTurnMenu() {
        if (automaticTurn && automaticTurnController != null) {
            automaticTurnController.togglePanel();
            return false;
        }
        return true;
    }

    /** A long press is selecting text. */
    public boolean longPressToOpen() {
        return longClickShown || (readerView != null && readerView.isSelectingText());
    }

    public void setBrightness(int progress) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = Math.max(0.01f, Math.min(1f, progress / 100f));
        getWindow().setAttributes(params);
    }

    public void setBrightnessAuto() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(params);
    }

    /** Hides the status and navigation bars while reading. */
    @Override
    public void enterFullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Shows the status bar (while the menu is up). */
    public void quitFullScreen() {
        uiHandler.removeCallbacks(fullScreenRunnable);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** Full screen again once a dialog over the reader has gone. */
    public void enterFullScreenDelay() {
        uiHandler.removeCallbacks(fullScreenRunnable);
        uiHandler.postDelayed(fullScreenRunnable, 300);
    }

    // ---- lifecycle ----

    @Override
    protected void onResume() {
        super.onResume();
        ReaderController.getInstance().setListener(this);
        if (pageTracker != null) {
            pageTracker.requestSave();
        }
        enterFullScreen();
    }

    /**
     * Leaving the page: the position is saved, the host hears the progress (last-read book of the
     * widget) and a signed-in user's record goes to the cloud shelf.
     */
    @Override
    protected void onPause() {
        if (readerView != null) {
            readerView.pausePageController();
        }
        if (pageTracker != null) {
            pageTracker.setViewSize(readerView.getWidth(), readerView.getHeight());
            pageTracker.requestClose();
            ReadRecordHelper.syncRecord(getBookId(), pageTracker.getProgress());
        }
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && (menuManager == null || !menuManager.isShown())) {
            enterFullScreen();
        }
    }

    @Override
    protected void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        automaticTurn(false);
        BookReaderOuputManmage.instance().removeListener(this);
        StyleManager.instance().removeListener(this);
        if (ReaderController.getInstance() != null) {
            ReaderController.getInstance().clearListener();
        }
        WindowToast.dismiss();
        if (readerView != null) {
            ScreenKeeper.resetScreenOn(readerView);
        }
        if (chapterCacheController != null) {
            chapterCacheController.release();
            chapterCacheController = null;
        }
        if (pageTracker != null) {
            pageTracker.release();
            pageTracker = null;
        }
        if (presenter != null) {
            presenter.release();
        }
        if (recommendView != null) {
            recommendView.clear();
        }
        if (bookSetting != null && readerView != null) {
            ReadApplication.getBookOperator().destroy();
        }
        PageCacheManager.getInstance().reset();
        super.onDestroy();
        if (readerView != null) {
            ActivityCallbacks.unregister(readerView);
        }
        if (menuManager != null) {
            ActivityCallbacks.unregister(menuManager);
        }
        if (adController != null) {
            ActivityCallbacks.unregister(adController);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }
        if (closeMenu()) {
            return;
        }
        exitBookReader();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys turn pages when that option is on; the host may first show its ad.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                && ReaderController.getInstance().isVolumeTagEnabled() && menuManager != null && !menuManager.isShown()) {
            if (!ReadApplication.getReaderController().shouldShowVolumeAd(this)) {
                trunPage(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? 1 : 2);
            }
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK && readerView != null && readerView.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                && ReaderController.getInstance().isVolumeTagEnabled() && menuManager != null && !menuManager.isShown()) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    // ---- StyleManager.StyleListener ----

    @Override
    public void setStyle(String style) {
        applyStyle(style);
    }

    @Override
    public void setEyeStyle(boolean isEyeStyle) {
        applyStyle(StyleManager.instance().getCurrentStyle());
    }

    private void applyStyle(String style) {
        if (readerView != null) {
            readerView.applyStyle(fbReaderApp, style, (appliedStyle, success) -> readerView.refresh(true));
        }
        if (menuManager != null) {
            menuManager.setStyle2(style);
        }
        if (slideslipView != null) {
            slideslipView.setStyle(style);
        }
        if (adController != null) {
            adController.applyStyle(style);
        }
        getWindow().getDecorView().setBackgroundColor(StyleManager.instance().getReaderBgColor(this));
        ReadApplication.getReaderController().listerNightStyle(StyleManager.instance().isNight());
    }

    // ---- BookReaderOuputManmage.ReaderOutputListener ----

    @Override
    public void closeBanner() {
        if (adController != null) {
            adController.setAdVisibility("bottom", false);
        }
    }

    @Override
    public void turnChapterListener(String bookId, String chapterId) {
        if (slideslipView != null) {
            slideslipView.setBookMark(bookSetting);
        }
        // The host's VIP gate counts the chapters read offline.
        ReadApplication.getReaderController().checkVipPermission(this, bookId, chapterId);
        ReadApplication.getReaderController().onChapterChanged(this, bookSetting);
    }

    @Override
    public void pageScrollChange(int pageIndex, int totalPaege) {
        ReadApplication.getReaderController().onPageTurned();
    }

    @Override
    public void listerNightStyle(boolean enable) {
    }

    @Override
    public void gestureCount(boolean enable) {
    }

    /** A tap in the middle opens the menu; at the last page the book-end page opens. */
    @Override
    public void gestureExtremity(int eventId, String point) {
        switch (eventId) {
            case 3:
                if (menuManager != null && !menuManager.isShown()) {
                    quitFullScreen();
                    menuManager.setChapterInfo(currentPagerInfo);
                    menuManager.show();
                    menuManager.setAddToShelfVisible(true);
                    // The comment count of the top menu comes from the book's topic.
                    ReadApplication.getReaderController().loadMenuTopic(getBookId(), menuManager::setBookCommentCount);
                }
                break;
            case 1:
                if (presenter.isChapterListLoaded()) {
                    ReadApplication.getReaderController().openBookEnd(this, bookSetting,
                            presenter.getChapterIndex(bookSetting.getChapterId()));
                }
                break;
            case 2:
                WindowToast.show("已经是第一页了");
                break;
            default:
                break;
        }
    }

    @Override
    public void pagerInfo(PagerInfo headerLeftInfo, PagerInfo headerRightInfo, PagerInfo footerLeftInfo, PagerInfo footerRightInfo) {
        // The current page's info is the third slot (see ReadPageController.reportPagerInfo).
        currentPagerInfo = footerLeftInfo;
        if (footerLeftInfo != null) {
            showPageNumber = footerLeftInfo.getPageNumber();
            if (pageTracker != null) {
                pageTracker.onPageShown(footerLeftInfo);
            }
        }
    }

    // ---- ReaderController.ReaderView2 ----

    @Override
    public void setReaderMargin(int top, int right, int bottom, int left) {
        readerView.setPadding(left, top, right, bottom);
        readerView.reloadChapterCaches();
    }

    @Override
    public void startBookDetails() {
        ReadApplication.getReaderController().openBookDetailFromSetting(this, bookSetting, getBookId());
    }

    @Override
    public void startBookCommentActivity() {
        ReadApplication.getReaderController().openCommentList(this, bookSetting);
    }

    @Override
    public void trunPage(int index) {
        if (readerView != null) {
            readerView.turnPage(index);
        }
    }

    @Override
    public void trunPage(int page, VoidCallback callback) {
        if (readerView != null) {
            readerView.turnPageWithCallback(page, callback);
        }
    }

    /** The menu's next (1) or previous (2) chapter: opens the neighbour of the chapter being read. */
    @Override
    public void trunChapter(int direction) {
        String chapterId = bookSetting.getChapterId();
        Object chapter = direction == 2 ? presenter.getPreChapter(chapterId) : presenter.getNextChapter(chapterId);
        if (chapter instanceof BookChapter) {
            jumpChapter((BookChapter) chapter);
        } else {
            WindowToast.show(direction == 2 ? "已经是第一章了" : "已经是最后一章了");
        }
    }

    /** The book can be listened to (host listen state): the menu shows its listen entry so. */
    @Override
    public void showSSView() {
        if (menuManager != null) {
            menuManager.setStyle2(StyleManager.instance().getCurrentStyle());
        }
    }

    @Override
    public void updateBookContent() {
        clearChapterPageCaches(true);
        readerView.resetPages();
    }

    @Override
    public void shareBook(String shareCode) {
        shareBook(shareCode, false, null);
    }

    @Override
    public void shareBook(String shareCode, boolean isChapter, MenuItemCallback listener) {
        ReadApplication.getReaderController().shareBookWithMark(this, bookSetting, shareCode, isChapter, listener);
    }

    @Override
    public String getChapterHeadSize() {
        return new ZLStringOption("Style", "chapter_head_size", "").getValue();
    }

    @Override
    public void setChapterHeadSize(String size) {
        new ZLStringOption("Style", "chapter_head_size", "").setValue(size);
    }

    @Override
    public void setChapterHeadTopMargin(String margin) {
        new ZLStringOption("Style", "chapter_head_top_margin", "").setValue(margin);
    }

    @Override
    public void setChapterHeadBottomMargin(String margin) {
        new ZLStringOption("Style", "chapter_head_bottom_margin", "").setValue(margin);
    }

    /** The book's name (the interface's name is a getter's). */
    @Override
    public String setBookName() {
        return bookSetting != null ? bookSetting.getBookName() : "";
    }

    /** The book's id. */
    @Override
    public String setBookId() {
        return getBookId();
    }

    @Override
    public List<BookChapter> getChapterList() {
        return presenter.getCatalogue().getChapterList();
    }

    @Override
    public void updataAnimation(String animation) {
        readerView.setAnimationMode(animation);
    }

    /** The turn duration of a page-turn style; the animator reads it when it takes that style. */
    @Override
    public void setAnimationDuration(String animation, int duration) {
        new ZLStringOption("Style", "style_anima_duration_" + animation, "").setValue(String.valueOf(duration));
        if (animation != null && animation.equals(readerView.getCurrentAnimation())) {
            readerView.setAnimationMode(animation);
        }
    }

    private ZLIntegerRangeOption fontSizeOption() {
        return fbReaderApp.mViewOptions.getTextStyleCollection().getBaseStyle().FontSizeOption;
    }

    @Override
    public int getFontSize() {
        return fontSizeOption().getValue();
    }

    @Override
    public int[] getFontRange() {
        ZLIntegerRangeOption option = fontSizeOption();
        return new int[]{option.mMinValue, option.mMaxValue};
    }

    @Override
    public int getFontDefaultValue() {
        return Math.round(18 * getResources().getDisplayMetrics().density);
    }

    /** A new base font size: every chapter is laid out again. */
    @Override
    public void setFontSize(int size) {
        if (size == getFontSize()) {
            return;
        }
        fontSizeOption().setValue(size);
        relayout();
    }

    /** A font of the font menu (its name): the text engine takes it from FontSettings. */
    @Override
    public void setFontType(String fontType) {
        FontSettings.instance.setCurrentFont(fontType);
        relayout();
    }

    @Override
    public void setReaderLineMargin(int lineMargin) {
        new ZLStringOption("Style", "line_margin", "").setValue(String.valueOf(lineMargin));
        relayout();
    }

    /** Lays the current chapter out again at the page's text. */
    private void relayout() {
        if (bookSetting.getChapter() == null) {
            return;
        }
        readerView.showCurrentLayout();
        clearChapterPageCaches(true);
    }

    @Override
    public int getLongColor() {
        return StyleManager.instance().getMenuProgressColor(this);
    }

    @Override
    public int getLongHeadColor() {
        return StyleManager.instance().getMenuProgressBgColor(this);
    }

    /** True when the book is already on the shelf. */
    @Override
    public boolean isAddBookRack() {
        return ReadApplication.getReaderController().isBookOnShelf(getBookId());
    }

    @Override
    public void addBookRack(int showType) {
        ReadApplication.getReaderController().addToShelfFromSetting(bookSetting, bookSetting.getChapterId());
        if (menuManager != null) {
            menuManager.setAddToShelfVisible(false);
        }
    }

    @Override
    public void openSlideslip() {
        if (menuManager != null && menuManager.isShown()) {
            menuManager.hide();
        }
        slideslipView.showCatalogue();
        slideslipView.setBookMark(bookSetting);
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public boolean quitLongClick() {
        boolean shown = longClickShown;
        longClickShown = false;
        return shown;
    }

    @Override
    public void resetTimeTask() {
        readerView.scheduleTimeUpdate();
    }

    /** True once the book is set up (its start chapter is known), so pages may be touched. */
    @Override
    public boolean settingEnd() {
        return bookSetting != null && bookSetting.getChapter() != null;
    }

    @Override
    public void settingEndPage() {
        ReadApplication.getReaderController().openBookEnd(this, bookSetting,
                presenter.getChapterIndex(bookSetting.getChapterId()));
    }

    /** Saves the reading position now. */
    @Override
    public void settingRecordPage() {
        readerView.pausePageController();
    }

    /** Automatic page turning starts (the settings menu) or ends (the speed panel's exit). */
    @Override
    public void automaticTurn(boolean automatic) {
        if (automatic == automaticTurn) {
            return;
        }
        automaticTurn = automatic;
        if (automatic) {
            automaticTurnController = new AutomaticTurnController(pullDownView);
            automaticTurnController.start();
        } else if (automaticTurnController != null) {
            automaticTurnController.stop();
            automaticTurnController = null;
        }
    }

    @Override
    public boolean automaticTurnOpen() {
        return automaticTurn;
    }

    /** Opens a chapter picked in the catalogue (a BookChapter, or a TOC node for epub books). */
    @Override
    public void startBookToCatalogue(Object obj) {
        drawerLayout.closeDrawer(Gravity.LEFT, false);
        if (obj instanceof BookChapter) {
            jumpChapter((BookChapter) obj);
        } else if (obj instanceof TOCTree) {
            TOCTree node = (TOCTree) obj;
            bookSetting.setEpubChapter(node);
            jumpChapter(new BookChapter(node.getChapterId()));
        }
    }

    /** Opens a bookmark picked in the drawer (a ReaderRecordInfo). */
    @Override
    public void startBookToMarks(Object object) {
        drawerLayout.closeDrawer(Gravity.LEFT, false);
        if (object instanceof ReaderRecordInfo) {
            ReaderRecordInfo mark = (ReaderRecordInfo) object;
            BookChapter chapter = presenter.getCurrtChapter(mark.getChapterId());
            if (chapter == null || !mark.getChapterId().equals(chapter.getChapterId())) {
                chapter = new BookChapter(mark.getChapterId());
            }
            bookSetting.setChapterPosition(new ChapterPosition(mark.getVolumeId(), mark.getChapterId(),
                    mark.getParagraphIndex(), mark.getElementIndex()));
            openChapter(chapter);
        }
    }

    @Override
    public void jumpChapter(BookChapter bookchapter) {
        if (bookchapter == null) {
            return;
        }
        if (menuManager != null && menuManager.isShown()) {
            menuManager.hide();
        }
        BookChapter chapter = presenter.getCurrtChapter(bookchapter.getChapterId());
        if (chapter == null || !chapter.equals(bookchapter)) {
            chapter = bookchapter;
        }
        chapter.setPreChapter(null);
        chapter.setNextChapter(null);
        openChapter(chapter);
    }

    @Override
    public void addBookMark() {
        ZLTextPage page = readerView.getCurrtTextPage();
        if (page == null || page.mStartCursor == null || bookSetting.getChapter() == null) {
            return;
        }
        BookDbHelper.getInstance().saveBookmark(getBookId(), bookSetting.getVolumeId(), bookSetting.getChapterId(),
                page.mStartCursor.getParagraphIndex(), page.mStartCursor.getElementIndex());
        WindowToast.show("书签添加成功");
        readerView.stopPageController();
        slideslipView.setBookMark(bookSetting);
    }

    @Override
    public void deleteBookMark() {
        ReaderRecordInfo mark = findBookmark(readerView.getCurrtTextPage());
        if (mark != null) {
            BookDbHelper.getInstance().deleteBookmark(mark.getBookId(), mark.getVolumeId(), mark.getChapterId(),
                    String.valueOf(mark.getParagraphIndex()));
            readerView.stopPageController();
            slideslipView.setBookMark(bookSetting);
        }
    }

    @Override
    public boolean isCurrtPagerAddBookmark() {
        return readerView != null && findBookmark(readerView.getCurrtTextPage()) != null;
    }

    /** The stored bookmark that falls on a page of the current chapter, or null. */
    private ReaderRecordInfo findBookmark(ZLTextPage page) {
        if (bookSetting == null || bookSetting.getChapter() == null) {
            return null;
        }
        if (page == null || page.mStartCursor == null || page.mEndCursor == null) {
            return null;
        }
        final int start = page.mStartCursor.getParagraphIndex();
        final int end = page.mEndCursor.getParagraphIndex();
        final String chapterId = bookSetting.getChapterId();
        for (ReaderRecordInfo mark : BookDbHelper.getInstance().getBookmarks(getBookId())) {
            if (chapterId.equals(mark.getChapterId()) && mark.getParagraphIndex() >= start && mark.getParagraphIndex() <= end) {
                return mark;
            }
        }
        return null;
    }

    /**
     * Leaving the reader: a book not on the shelf first offers the shelf, then the host may show
     * its exit recommendations; otherwise the screen closes.
     */
    @Override
    public void exitBookReader() {
        if (readerView != null) {
            readerView.pausePageController();
        }
        if (!isAddBookRack() && bookSetting.getBookType() == ReaderEnum.ReaderBookType.iks) {
            ReadApplication.getReaderController().showAddShelfPopup(this, bookSetting, 0);
            return;
        }
        if (ReadApplication.getReaderController().showExitRecommend(this, getBookId())) {
            return;
        }
        finish();
    }

    /** The "remove ads" entry: the host's VIP page (the purchase gate stays with the host). */
    @Override
    public void startNoAdActivity(int coin) {
        ReadApplication.getReaderController().openAdFreeOrFrame(this, coin);
    }

    @Override
    public void setScreeLuminTimeType(String value) {
        ScreenKeeper.setKeepScreenPolicy(readerView, value);
    }

    /** Refreshes one of the host's reader ad slots ("bottom", "chapter_end", "pager_number_insert"). */
    @Override
    public void requsetAllData(String slot) {
        if (adController != null) {
            adController.requestAllData(slot);
        }
    }

    @Override
    public void setTaskStatus(String task) {
        taskStatus = task == null ? "" : task;
        readerView.setTaskStatus(taskStatus);
    }

    @Override
    public void setTaskStatus(String task, long taskBookId, long taskChapterId, String taskDescr) {
        taskStatus = task == null ? "" : task;
        readerView.updatePageInfo(taskStatus, taskBookId, taskChapterId, taskDescr);
    }

    /** A turn ended (moved or not): the menu and the add-to-shelf button follow the page. */
    @Override
    public void turnPageEnd(boolean isTurnEnd) {
        if (isTurnEnd) {
            showBookDetail = isBookContent(0);
            if (adController != null) {
                // One more page towards the next page-insert ad.
                insertShowTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public boolean showChapterEndRecommend(String bookId) {
        return recommendView != null && presenter != null
                && recommendView.isRecommendedChapter(presenter.getChapterIndex(bookSetting.getChapterId()));
    }

    /** The top menu's download (the argument is the button's name): the host offers the book's download. */
    @Override
    public void startDowloadActivity(String tabName) {
        ReadApplication.getReaderController().onBookClick(this, bookSetting.getBookInfo(), tabName);
    }

    @Override
    public void toPlayerActivity() {
        ReadApplication.getReaderController().openAudioBook(this, getBookId(), bookSetting.getChapter());
    }

    @Override
    public void setInsertPageShowTime(long time) {
        insertShowTime = time;
    }

    @Override
    public int getChapterCommentCount(String chapterId) {
        Integer count = chapterCommentCounts.get(chapterId);
        if (count != null) {
            return count;
        }
        // The host keeps a chapter's comment count under the chapter, key "" (its comment callbacks).
        return ReadApplication.getReaderController().getStatsValue(chapterId, "");
    }

    @Override
    public void updateChapterCommentCount(int curCount, String chapterId, int personalCommentCount, Map<String, Integer> commentCount) {
        if (chapterId != null) {
            chapterCommentCounts.put(chapterId, curCount);
        }
        if (commentCount != null) {
            chapterCommentCounts.putAll(commentCount);
        }
        if (readerView != null) {
            readerView.stopPageController();
        }
    }

    /** The colours of the paragraph comment marks: text and background. */
    @Override
    public int[] getParaCountResources(String bookId, int type) {
        return new int[]{StyleManager.instance().getChapterCommentFontColor(this),
                StyleManager.instance().getChapterCommentBgColor(this)};
    }

    @Override
    public boolean getAdViewShow(String adId) {
        return adController != null && adController.isAdShownFor(adId);
    }

    @Override
    public View getAdView(String adId, int width, int height) {
        return adController != null ? adController.getAdView(adId, width, height) : null;
    }

    @Override
    public void openIdeaWindow(int lastClickXPostion, int lastClickYPostion) {
        ReadApplication.getReaderController().showChapterComments(this, bookSetting, getBookCommentCount(), -1, 0);
    }

    @Override
    public int getChapterRewardCount(String chapterId) {
        return ReadApplication.getReaderController().getRewardCount(getBookId(), chapterId);
    }

    @Override
    public int getBookCommentCount() {
        if (bookCommentCount < 0) {
            bookCommentCount = ReadApplication.getReaderController().loadCommentCount(bookSetting);
        }
        return bookCommentCount;
    }

    @Override
    public void startReportPage() {
        ReadApplication.getReaderController().openReportPage(this, bookSetting);
    }

    /** The id of the chapter at a zero-based catalogue position, "" outside the book. */
    @Override
    public String getChapterId(int chapterIndex) {
        BookChapter chapter = presenter.getCatalogue().getChapterByIndex(chapterIndex + 1);
        return chapter != null ? chapter.getChapterId() : "";
    }

    /**
     * Type 1 lists the book's comments, any other type writes a comment on the current chapter.
     * The callers pass the comment count shown on their button as text ("" when none).
     */
    @Override
    public void openReviewInputDialog(int type, String commentCount) {
        ReadApplication.getReaderController().openCommentEditor(this, getBookId(), bookSetting.getBookName(),
                bookSetting.getAuthorName(), bookSetting.getChapterId(), 0, 0, type,
                TextUtils.isEmpty(commentCount) ? "" : commentCount, bookSetting.getBookCove());
    }

    /** The reward (gift) page of the book (the one being read when none is given), opened from source. */
    @Override
    public void startRewardPager(String bookId, String source) {
        com.ixneren.reader.ui.IntentNavigator.openGiftPage(this, TextUtils.isEmpty(bookId) ? getBookId() : bookId,
                bookSetting.getBookName(), source);
    }

    /**
     * The hint shown the first time a book is opened ("tap the middle to open the menu"). It lies
     * over the pages until the menu opens, which dismisses it.
     */
    public class GuideManager {

        private View guideView;

        void showGuideOnce() {
            // The host's one-shot "show the reader menu hint" flag.
            if (pullDownView == null || !ReadApplication.getReaderController().consumeReadMenu()) {
                return;
            }
            android.widget.TextView hint = new android.widget.TextView(ReaderActivity.this);
            hint.setText("点击屏幕中间呼出菜单");
            hint.setTextColor(0xFFFFFFFF);
            hint.setTextSize(15);
            hint.setGravity(Gravity.CENTER);
            hint.setBackgroundColor(0x99000000);
            hint.setOnClickListener(v -> dismissGuide());
            guideView = hint;
            pullDownView.addView(hint, new android.support.constraint.ConstraintLayout.LayoutParams(
                    android.support.constraint.ConstraintLayout.LayoutParams.MATCH_PARENT,
                    android.support.constraint.ConstraintLayout.LayoutParams.MATCH_PARENT));
        }

        public void dismissGuide() {
            if (guideView != null && guideView.getParent() != null) {
                ((android.view.ViewGroup) guideView.getParent()).removeView(guideView);
            }
            guideView = null;
        }
    }
}
