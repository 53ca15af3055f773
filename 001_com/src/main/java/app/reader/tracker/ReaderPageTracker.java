/*
 * Reports reading activity for one open book from a dedicated HandlerThread. The request methods
 * post message codes that dispatchMessage turns into statistics and book-operator calls, while
 * chapter changes seen in onPageShown run on a background executor. Chapter positions can only be
 * reported once the presenter's chapter list is loaded. Until then their ids wait in
 * pendingChapters, guarded by its own lock and retried on each page shown and each layout. After
 * release the handler is null, so no request method may be called afterwards.
 */
package app.reader.tracker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.obsalio.bookreader.utils.BackgroundExecutor;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.activity.vp.ReaderIksPresenter;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.bean.ReaderBookSetting;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 在后台线程中处理阅读数据的上报
 */
public class ReaderPageTracker{
	/**
	 * Message codes handled by dispatchMessage. Each request method removes pending messages of
	 * its code before posting, so bursts collapse to one.
	 */
	public static final int MSG_LAYOUT = 3;
	public static final int MSG_TIME = 4;
	public static final int MSG_CREATE=5;
    public static final int MSG_OPEN = 0;
    public static final int MSG_SAVE = 1;
    public static final int MSG_CLOSE = 2;
    private Handler handler;
    private int viewWidth;
    private int viewHeight;
    final ReaderActivity activity;
    private ReaderBookSetting setting;
    private PagerInfo currentPager;
    /**
     * Refreshed from the presenter on each report. Zero means the chapter list is not ready yet.
     */
    private int chapterCount = 0;    //保存书籍章节总数。
    //记录最近一次上报的章节阅读进度。
    private String progress;
    //此集合用于保存上报失败的要重新上报的章节。
    private List<String> pendingChapters=new ArrayList<>();

    public ReaderPageTracker(ReaderActivity activity, ReaderBookSetting setting) {
        this.activity = activity;
        this.setting = setting;
        HandlerThread handlerThread = new HandlerThread("data-threa");
        handlerThread.start();
        // The handler owns the thread's looper, which release quits.
        handler = new ReaderPageHandler(this, handlerThread.getLooper());
        handler.removeMessages(MSG_OPEN);
        // Statistics are initialised first, as the first message on the new thread.
        handler.sendEmptyMessage(MSG_OPEN);
    }

    public void consume(Object data) {
    }

    private void requestChapter(String cid, boolean reload) {
        // Runs on the shared background executor, not the handler thread.
        BackgroundExecutor.getInstance().execute(new ChapterLoadTask(this, cid, reload));
    }

	public void requestCreate(){
		handler.removeMessages(MSG_CREATE);
		handler.sendEmptyMessage(MSG_CREATE);
	}

    public void requestClose() {
        handler.removeMessages(MSG_CLOSE);
        handler.sendEmptyMessage(MSG_CLOSE);
    }

    public void requestSave() {
        handler.removeMessages(MSG_SAVE);
        handler.sendEmptyMessage(MSG_SAVE);
    }

    public String getProgress(){
        return progress;
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
		handler.removeMessages(MSG_LAYOUT);
		handler.sendEmptyMessage(MSG_LAYOUT);
    }

    /**
     * 处理上报消息
     */
    void dispatchMessage(Message msg) {
        switch (msg.what) {

            case MSG_OPEN:
                ReadApplication.getStatistics().init(activity,setting.getBookId());
                break;
            case MSG_SAVE:
                ReadApplication.getStatistics().onReadResume(setting.getBookId());
                break;
            case MSG_CLOSE:
                ReadApplication.getStatistics().onReadPause(setting.getBookId());
                break;
            case MSG_LAYOUT:
                // Saving progress needs the view size from setViewSize, which posts this message.
                ReadApplication.getBookOperator().saveProgress(setting, viewHeight, viewWidth);
                //重新上报之前未能上报的章节。
                List<String> layoutRetry;
                // The list is copied and cleared under the lock, so retries that fail again can
                // re-add their ids without being lost or looping.
                synchronized (pendingChapters) {
                    layoutRetry = new ArrayList<>(pendingChapters);
                    pendingChapters.clear();
                }
                for (String cid:layoutRetry) {
                    reportChapterPosition(cid);
                }
                break;
            case MSG_TIME:
                // msg.obj carries the boxed long set by reportReadTime.
                ReadApplication.getStatistics().trackDuration(setting.getBookId(), (long) msg.obj);
                break;
			case MSG_CREATE:
				ReadApplication.getBookOperator().onCreate(activity);
				break;
        }
    }

    public void reportReadTime(String cid, long time) {
        // Unlike the other requests, time messages are not collapsed, so each reported span is
        // tracked.
        Message msg = Message.obtain(handler, MSG_TIME);
        msg.obj = time;
        handler.sendMessage(msg);
    }

    public void onPageShown(PagerInfo pagerInfo) {
        if (null == pagerInfo) return;

        //重新上报之前未能上报的章节。
        List<String> pageRetry;
        synchronized (pendingChapters) {
            pageRetry = new ArrayList<>(pendingChapters);
            pendingChapters.clear();
        }
        for (String cid:pageRetry) {
            reportChapterPosition(cid);
        }

        String pageStatus = pagerInfo.getPageShowType();
        // Only these page types update the current chapter, and the first such page also opens the
        // book.
        if (pageStatus.equals("normal") || pageStatus.equals("chapter_ad_end") || pageStatus.equals("chapter_end") ||
                pageStatus.equals("error")) {
            if (currentPager != null) {
                if (!TextUtils.equals(pagerInfo.getChapterId(), currentPager.getChapterId())) {
                    // A new chapter id triggers a report without reopening the book. The same
                    // chapter is not reported again.
                    requestChapter(pagerInfo.getChapterId(), false);
                }
            } else {
                currentPager = new PagerInfo();
                requestChapter(pagerInfo.getChapterId(), true);
            }
            currentPager.setChapterId(pagerInfo.getChapterId());
        }

        // Chapter-end pages also send a fixed event through the book operator and push the current
        // setting.
        if (pageStatus.equals("chapter_end") || pageStatus.equals("chapter_ad_end")) {
            Log.e("测试上报","显示埋点上报==章节末");
            ReadApplication.BookOperator operator = ReadApplication.getBookOperator();
            if (operator != null) {
                operator.onBookQuad(setting.getBookId(), "2016", "2-2", pagerInfo.getChapterId());
                operator.updateSetting(setting);
            }
        }
    }

//需要时先打开书籍，再上报章节阅读进度。
    void loadChapter(String cid, boolean open) {
        ReadApplication.BookOperator operator = ReadApplication.getBookOperator();
        if (operator == null) return;
        if (open) {
            // open is true only for the first qualifying page shown, so the book is opened once
            // before its first report.
            operator.openBook(activity, setting);
        }
        reportChapterPosition(cid);
    }


    private void reportChapterPosition(String cid) {
        ReadApplication.BookOperator operator = ReadApplication.getBookOperator();
        if (activity.getPresenter() instanceof ReaderIksPresenter && !TextUtils.isEmpty(cid)) {
            ReaderIksPresenter readerPresenter = (ReaderIksPresenter) activity.getPresenter();
            if (readerPresenter != null) {

                chapterCount = readerPresenter.getChapterCount();
                // If the list is not ready, the id is queued once and retried later, e.g. on the
                // next page shown or layout.
                if (!readerPresenter.isChapterListLoaded() || chapterCount==0) {
                    synchronized (pendingChapters) {
                        if (!pendingChapters.contains(cid)) {
                            pendingChapters.add(cid);
                        }
                    }
                    return;
                }
                int index = readerPresenter.getChapterIndex(cid);
                String chapterTitle = readerPresenter.getChapterTitle(index);
                if (chapterCount!=0) {
                    NumberFormat numberFormat = NumberFormat.getPercentInstance();
                    numberFormat.setMaximumFractionDigits(2);
                    // Example: index 3 of 8 chapters formats as "37.5%" in an English locale, with
                    // at most two decimals.
                    ReaderPageTracker.this.progress = numberFormat.format((float) index / (float) chapterCount);
                }
                if (setting != null) {
                    // The index is sent as a string along with the title and progress.
                    operator.openBookWithSource(activity, setting, cid, index + "", chapterTitle, progress);
                }
            }
        }
    }
    
    public void release() {
        if (handler != null) {
            // Pending messages are dropped before the looper quits, so queued reports are never
            // delivered.
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
        if (pendingChapters!=null){
            synchronized (pendingChapters) {
                pendingChapters.clear();
            }
        }
    }
}
