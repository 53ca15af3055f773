/*
 * Shows a book's chapter list in a pull-to-refresh list and keeps it in step with
 * BookChapterManager. bindBook stores the book, registers this view as the volume listener for its
 * id and asks for a local load. Each onVolumesLoaded callback flattens the volumes into
 * chapterItems and starts two background threads: one has the adapter build its chapters, the
 * other refills the adapter's flat chapter list, works out the newest chapters and saves them.
 * Both threads post to ChapterContentHandler, which refreshes the adapter on the view's thread
 * and, for an existing adapter, scrolls to the current chapter. Detaching saves the book with its
 * update count cleared, unregisters the listener and releases the lists and the adapter.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.util.BookChapterManager;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.utils.ClientConfig;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChapterContentView extends RelativeLayout implements BookChapterManager.VolumeListener {

    /**
     * Destroyed and nulled on detach; the handler and both tasks check it before use.
     */
    CheckChapterListAdapter chapterAdapter;

    /**
     * The bound book; its update count feeds the adapter and is reset to 0 on detach.
     */
    ShelfBook shelfBook;

    private String bookId;

    private ReaderSettings settings;

    private EmptyView emptyView;

    ListView chapterListView;

    private SwipeRefreshLayout refreshLayout;

    private View topLine;

    /**
     * Created in initViews on the constructing thread, so the messages posted by the background
     * tasks are handled on that thread's looper.
     */
    private ChapterContentHandler handler;

    private Activity activity;

    private VolumeAndMarkView volumeMarkView;

    /**
     * MSG_REFRESH only redraws; MSG_REFRESH_AND_SCROLL also passes the current chapter to the
     * adapter and scrolls to it.
     */
    private static final int MSG_REFRESH = 1;
    private static final int MSG_REFRESH_AND_SCROLL = 2;

    ProgressBar progressBar;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the live flattened list of Volume and Chapter objects, which is replaced on every
     * refresh and is null after detach.
     */
    public List<Object> getChapters() {
        return chapterItems;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shelfBook != null) {
            // The book is saved with no pending update count.
            shelfBook.setUpdateCount(0);
            try {
                // The book is sent as JSON; any exception is printed and the rest of the cleanup
                // still runs.
                GlobalApp.initUmengSdk().updateShelfBook(JsonUtil.toJson(shelfBook));
            } catch (Exception ea) {
                ea.printStackTrace();
            }
            // Undoes the registration made in bindBook.
            BookChapterManager.getInstance().unregisterListener(shelfBook.getBookId());
            shelfBook = null;
        }
        if (volumes != null) {
            volumes.clear();
            volumes = null;
        }
        if(chapterItems!=null){
            chapterItems.clear();
            chapterItems = null;
        }
        if (chapterAdapter != null) {
            chapterAdapter.destroy();
            chapterAdapter = null;
        }
        activity = null;
        bookId = null;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * handleMessage returns when the view has been collected or the adapter destroyed, so messages
     * from tasks that finish after detach are dropped.
     */
    private class ChapterContentHandler extends Handler {
        private WeakReference<ChapterContentView> viewRef;

        public ChapterContentHandler(ChapterContentView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (viewRef.get() == null) {
                return;
            }

            if (viewRef.get().chapterAdapter == null) {
                return;
            }


            switch (msg.what) {
                case MSG_REFRESH:
                    chapterAdapter.notifyDataSetChanged();
                    break;

                case MSG_REFRESH_AND_SCROLL:
                    chapterAdapter.notifyDataSetChanged();
                    chapterAdapter.setCurrentChapter(currentChapter,bookId);

                    if (currentChapter != null && chapterItems != null && !chapterItems.isEmpty()) {
                        // A current chapter missing from the list selects the last item: with 10
                        // items and one header view, position 9 plus 1 gives selection 10.
                        int position = chapterItems.indexOf(currentChapter);
                        if (position < 0) {
                            position = chapterItems.size() - 1;
                        }
                        chapterListView.setSelection(position + chapterListView.getHeaderViewsCount());
                    }
                    break;
            }
        }
    }

    /**
     * Holds Volume and Chapter objects interleaved by flattenChapters; each refresh assigns a new
     * list instead of editing this one.
     */
    private List<Object> chapterItems = new ArrayList<>();
    /**
     * The last non-empty volume list delivered; an empty delivery doesn't replace it.
     */
    private List<Volume> volumes;
    /**
     * Set by bindBook and used to select and scroll to the reading position.
     */
    private Chapter currentChapter = null;

    private ClientConfig clientConfig;

    public ChapterContentView(Activity activity) {
        super(activity);
        this.activity = activity;
        clientConfig = ClientConfig.getInstance(GlobalApp.getInstance());
        initViews();
    }

    private void initViews() {
        // Clears any children first so the layout is inflated into this view only once.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.chapter_content_view, this);
        settings = ReaderSettings.getInstance();
        topLine = findViewById(R.id.chaptercontent_top_line);
        handler = new ChapterContentHandler(this);
        emptyView = findViewById(R.id.ll_empty_view);
        emptyView.setVisibility(GONE);
        emptyView.setOnClickListener(new EmptyViewTypeListener(this));
        refreshLayout = findViewById(R.id.chaptercontent_refresh_layout);
        refreshLayout.setColorSchemeResources(com.example.kwad.R.color.mfszs);
        refreshLayout.setOnRefreshListener(new ChapterRefreshListener(this));
        chapterListView = findViewById(R.id.chaptercontent_chapterlist);
        // 日间/夜间配色
        if (settings.isDayMode()) {
            refreshLayout.setProgressBackgroundColorSchemeColor(Color.parseColor("#FFFFFFFF"));
            setBackgroundResource(R.color.gray_fb);
            topLine.setBackgroundColor(getResources().getColor(R.color.divider_top));
            chapterListView.setDivider(new ColorDrawable(Color.parseColor("#FFE3E6E9")));
        } else {
            refreshLayout.setProgressBackgroundColorSchemeColor(Color.parseColor("#FF181818"));
            chapterListView.setDivider(new ColorDrawable(Color.parseColor("#FF181818")));
            setBackgroundResource(R.color.menu_night_style_bg_color_comfort);
            topLine.setBackgroundColor(Color.parseColor("#FF181818"));
        }
        chapterListView.setOnItemClickListener(new ChapterItemClickListener(this));
        // The first adapter is created here with the activity, which is null when the XML
        // constructor is used.
        chapterAdapter = new CheckChapterListAdapter(activity);
        chapterListView.setAdapter(chapterAdapter);
    }


    /**
     * Results arrive through onVolumesLoaded, which is why bindBook registers this view before
     * calling this.
     */
    final void loadChapters() {
        BookChapterManager.getInstance().requestLocalLoad(shelfBook);
    }

    private void refreshChapterList() {
        chapterItems = flattenChapters(volumes);
        if (volumeMarkView != null) {
            volumeMarkView.setChapter(chapterItems);
        }
        // The adapter is null only after detach; a new one is then made if a book is bound, and
        // that first refresh does not scroll.
        if (chapterAdapter == null) {
            if (shelfBook != null) {
                chapterAdapter = new CheckChapterListAdapter(activity);
                chapterListView.setAdapter(chapterAdapter);
                chapterAdapter.setTxt(shelfBook.getBookType() == IBook.BookType.Type_Txt.ordinal());
                chapterAdapter.setUpdateCount(shelfBook.getUpdateCount());
                runInBackground(new ChapterBuildTask(MSG_REFRESH));
                runInBackground(new ChapterListUpdateTask(volumes));
            }
        } else {
            if (chapterAdapter != null && shelfBook != null) {
                chapterAdapter.setTxt(shelfBook.getBookType() == IBook.BookType.Type_Txt.ordinal());
                chapterAdapter.setUpdateCount(shelfBook.getUpdateCount());
            }
            // An existing adapter is refreshed and scrolled back to the current chapter.
            runInBackground(new ChapterBuildTask(MSG_REFRESH_AND_SCROLL));
            runInBackground(new ChapterListUpdateTask(volumes));
        }
        // Shows the no-catalog hint when no volumes are stored; otherwise hides the empty view.
        showEmptyState(EmptyView.EmptyViewType.NO_DATA);
    }

    public void bindBook(ShelfBook shelfBook, Chapter currentChapter) {
        // A null book is ignored and the previous binding stays.
        if (shelfBook == null) {
            return;
        }
        this.shelfBook = shelfBook;
        bookId = this.shelfBook.getBookId();
        this.currentChapter = currentChapter;
        // Registers before the load request so its result has a listener to reach.
        BookChapterManager.getInstance().registerListener(bookId, this);
        loadChapters();
    }

    /**
     * Reads the volumes field when it runs, unlike ChapterListUpdateTask, which keeps the list it
     * was given. It posts its message code only if the adapter still exists.
     */
    public class ChapterBuildTask implements Runnable {

        int messageWhat;

        public ChapterBuildTask(int messageWhat) {
            this.messageWhat = messageWhat;
        }

        @Override
        public void run() {
            CheckChapterListAdapter adapter = chapterAdapter;
            if (adapter != null) {
                adapter.buildChapters(volumes);

                Message notifyMessage = new Message();
                notifyMessage.what = messageWhat;
                handler.sendMessage(notifyMessage);
            }
        }
    }

    /**
     * Each call starts a new thread, so the two tasks of one refresh run concurrently and their
     * messages can arrive in either order.
     */
    public void runInBackground(Runnable runnable) {
        new Thread(runnable).start();
    }


    /**
     * This constructor also takes a VolumeAndMarkView, which refreshChapterList gives each
     * flattened list.
     */
    public ChapterContentView(Activity activity, VolumeAndMarkView volumeMarkView) {
        super(activity);
        this.volumeMarkView = volumeMarkView;
        this.activity = activity;
        clientConfig = ClientConfig.getInstance(GlobalApp.getInstance());
        initViews();
    }


    public void refreshChapters() {
        // Reloads from local storage; with no book bound, it only stops the refresh spinner.
        if (shelfBook != null) {
            if (DeviceUtils.isOnline()) {
                // The statistics event is logged only when online; the load is requested either
                // way, and onVolumesLoaded clears the spinner.
                StatisticsManager.getInstance().logEvent(bookId, "2001", "1-43");
            }
            BookChapterManager.getInstance().requestLocalLoad(shelfBook);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    private List<Object> flattenChapters(List<Volume> volumes) {
        List<Object> result = new ArrayList<>();

        if (volumes != null) {
            for (Volume volume : volumes) {
                // A volume header is added only when there is more than one volume. Volumes of 3
                // and 2 chapters give 7 items (a header, 3 chapters, a header, 2 chapters); a
                // single volume of 3 gives just its 3 chapters.
                if (volumes.size() > 1) {
                    result.add(volume);
                }
                result.addAll(volume.getChapters());
            }
        }

        return result;
    }


    /**
     * The XML constructor leaves activity, clientConfig and volumeMarkView null.
     */
    public ChapterContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Stops both progress indicators first, whatever the outcome.
     */
    @Override
    public void onVolumesLoaded(List<Volume> volumes, boolean isNetData) {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        refreshLayout.setRefreshing(false);
        // An empty or null delivery keeps the previous volumes, so a failed reload leaves the list
        // on screen.
        if (volumes != null && !volumes.isEmpty()) {
            this.volumes = volumes;
        }
        if (isNetData) {//如果是网络数据，会判断volumes是否为空
            if (volumes != null && !volumes.isEmpty()) {
                refreshChapterList();
            } else {
                showEmptyState(EmptyView.EmptyViewType.NET_ERR);
            }
        } else {//如果是数据库数据，不进行判断，直接显示
            refreshChapterList();
        }
    }

    /**
     * 根据不同的网络状态&&是否有章节显示空白状态视图
     *
     * @param viewType 空白状态类型 无数据/网络错误/网络未链接
     */
    private void showEmptyState(EmptyView.EmptyViewType viewType) {
        // Tests the stored volumes, not the ones just delivered: once a non-empty list is stored,
        // a network error only shows a toast and keeps that list visible.
        if (volumes == null || volumes.isEmpty()) {
            if (viewType == EmptyView.EmptyViewType.NET_ERR || viewType == EmptyView.EmptyViewType.NO_NET) {
                emptyView.showType(viewType);
            } else {
                emptyView.showState(viewType, -1, "暂无目录，下拉可以刷新目录", "");
            }
        } else {
            if (viewType == EmptyView.EmptyViewType.NET_ERR) {
                ToastHelper.showShort(R.string.txt_network_exception);
            }
            emptyView.setVisibility(GONE);
        }
    }


    /**
     * Rebuilds the adapter's flat chapter list, without volume headers, from the list passed in,
     * then recomputes the newest chapters and saves the list.
     */
    public class ChapterListUpdateTask implements Runnable {

        private List<Volume> volumes;

        public ChapterListUpdateTask(List<Volume> volumes) {
            this.volumes = volumes;
        }

        @Override
        public void run() {
            // A local copy, since a detach on the main thread nulls the field while this runs.
            CheckChapterListAdapter chapterAdapter = ChapterContentView.this.chapterAdapter;
            if (chapterAdapter == null || chapterAdapter.getChapters() == null) {

                return;
            }
            // The chapter list itself is the lock, held while the list is cleared and refilled.
            synchronized (chapterAdapter.getChapters()) {
                if (chapterAdapter != null) {
                    chapterAdapter.getChapters().clear();
                    for (Volume volume : volumes) {
                        if (volume == null || volume == null) {
                            continue;
                        }
                        for (Chapter chapter : volume.getChapters()) {
                            chapterAdapter.getChapters().add(chapter);
                        }
                    }
                    chapterAdapter.getNewChapters().clear();
                    // The newest chapters are the last updateCount entries: 120 chapters with an
                    // update count of 3 give indices 117 to 119. A count of 0, or one not smaller
                    // than the list size, leaves the new list empty.
                    if (chapterAdapter.getChapters().size() > chapterAdapter.getUpdateCount() && chapterAdapter.getUpdateCount() > 0) {
                        chapterAdapter.getNewChapters().addAll(chapterAdapter.getChapters().subList(chapterAdapter.getChapters().size() - chapterAdapter.getUpdateCount(),
                                chapterAdapter.getChapters().size()));
                    }
                    ClientConfig clientConfig = ClientConfig.getInstance(getContext());
                    if (clientConfig != null) {
                        // Saved under the key "Chapters" before MSG_REFRESH is posted.
                        clientConfig.saveObject(chapterAdapter.getChapters(), "Chapters");
                    }
                    Message notifyMessage = new Message();
                    notifyMessage.what = MSG_REFRESH;
                    handler.sendMessage(notifyMessage);
                }
            }
        }

    }


}
