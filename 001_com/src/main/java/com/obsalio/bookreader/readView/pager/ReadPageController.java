/*
 * Builds and updates the per-page views of a paged book reader: text page, header and footer,
 * battery and time, bookmark icon, ad slots, chapter comments, paragraph comment badges and a task
 * progress bar. Each page View gets one PageViewHolder, created lazily by getOrCreateHolder and
 * kept in a map, so one controller can serve several page views at once. The controller's public
 * methods look up the holder for the given view and forward to it. The controller also holds state
 * shared by all pages (book and chapter ids, battery level, page title, book setting, PagerInfo
 * counters). Subclasses decide what a page shows by implementing showPage, which refreshPage calls
 * after stamping the page's layout.
 */
package com.obsalio.bookreader.readView.pager;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.libraries.log.DebugLog;
import com.common.util.LogUtil;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.activity.vp.ReaderActivity2;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.AdapterCommonBean;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.bean.ParagraphCommentInfo;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.manager.vip.ReaderBookADManager;
import com.obsalio.bookreader.readView.BatteryView;
import com.obsalio.bookreader.readView.BookView;
import com.obsalio.bookreader.readView.ChapterEndViewManager;
import com.obsalio.bookreader.readView.IdeaView;
import com.obsalio.bookreader.readView.LoadStateView;
import com.obsalio.bookreader.readView.ReadLayout;
import com.obsalio.bookreader.utils.ViewUtils;
import com.obsalio.bookreaderlibrary.R;

import reader.callback.PageListener;
import reader.callback.SafeClickListener;
import d.d.reader.ad.AdDisplayPolicy;
import app.reader.analysis.PageCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextElementArea;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.geometerplus.zlibrary.text.view.ZLTextView;

public abstract class ReadPageController {

    /**
     * Replaced by the non-empty title given to a holder's setChapterTitle, or directly by
     * setChapterId2.
     */
    public String chapterId = "";
    public String bookId = "";
    /**
     * Battery level read by every holder's updateBattery; it stays at 10 until setElectricLevel is
     * called.
     */
    public int electricLevel = 10;

    /**
     * One array shared by all holders and overwritten by each getBookViewSize call, so callers
     * must copy the values before the next call.
     */
    private int[] bookViewSize = new int[2];
    public ReaderBookSetting bookSetting;
    public Context context;
    public long readTime = 0;
    /**
     * Text shown in the time view by updateTimeView; null is shown as an empty string.
     */
    private String pageTitle;
    public PagerInfo currentPagerInfo = null;
    public PagerInfo chapterPagerInfo = null;
    public PagerInfo adPagerInfo = null;
    public PagerInfo endPagerInfo = null;

    //存在多个页面公用一个Controller的问题, 不同页面之间进行区分
    private Map<View, PageViewHolder> holders = new HashMap<>();
    /**
     * Unregistered and cleared by releasePage.
     */
    public AdDisplayPolicy pageCallback;

    /**
     * All four PagerInfo counters start non-null, so reportPagerInfo and onBookChanged can use
     * them without creating them.
     */
    public ReadPageController(Context context, ReaderBookSetting bookSetting) {
        this.context = context;
        this.bookSetting = bookSetting;
        currentPagerInfo = new PagerInfo();
        chapterPagerInfo = new PagerInfo();
        adPagerInfo = new PagerInfo();
        endPagerInfo = new PagerInfo();
    }

    /**
     * The first call only adopts the setting's book id without resetting anything. For example,
     * with bookId "" and setting "A", bookId becomes "A" and the second check finds them equal. A
     * later switch to "B" resets the current page counters and readTime and calls the page-insert
     * ad operation with false and 0.
     */
    public void onBookChanged() {
        if (TextUtils.isEmpty(bookId)) {
            bookId = bookSetting.getBookId();
        }
        if (!TextUtils.equals(bookId, bookSetting.getBookId())) {
            bookId = bookSetting.getBookId();
            if (currentPagerInfo != null) {
                currentPagerInfo.reset();
            }
            readTime = 0;
            ReaderBookADManager.instance().adShowOperation("pager_number_insert", false, 0);
        }
    }

    public boolean isAdShown(ReadLayout pageView) {
        return getOrCreateHolder(pageView).adPanel.isVisible();
    }

    public boolean isAdLoaded(ReadLayout pageView) {
        return getOrCreateHolder(pageView).adPanel.isLoading();
    }

    /**
     * Despite the ad-oriented name, this makes the bookmark icon visible and restyles it for the
     * current style.
     */
    public void refreshAd(ReadLayout pageView) {
        getOrCreateHolder(pageView).showBookmark();
    }

    public boolean isChapterEndPage(ReadLayout pageView) {
        return pageView.getShowAdType() == "chapter_end";
    }

    public boolean isChapterAdEndPage(ReadLayout pageView) {
        return pageView.getShowAdType() == "chapter_ad_end";
    }

    public void showAdPanel(ReadLayout pageView) {
        getOrCreateHolder(pageView).adPanel.showLoading();
    }

    public void hideAdPanel(ReadLayout pageView) {
        getOrCreateHolder(pageView).adPanel.hide();
    }

    public void hideIdeaLayer(ReadLayout pageView) {
        getOrCreateHolder(pageView).commentHelper.collapseComment();
    }

    public void setPageCallback(AdDisplayPolicy callback) {
        pageCallback = callback;
    }

    public void applyTextColor(View pageView, int colorInt) {
        getOrCreateHolder(pageView).setTextColor(colorInt);
    }

    public boolean isAdEnabled(ReadLayout pageView){
        return false;
    }

    /**
     * Inflated with no parent, so the caller adds the view to its container; layout params from
     * the XML root are not applied here.
     */
    public View createPageView() {
        return LayoutInflater.from(context).inflate(R.layout.pager_read_new, null);
    }

    public abstract void showPage(PageViewHolder holder, String bookId, int chapterIndex,
                                  ZLViewEnums.PageIndex pageIndex);

    private void updateTaskView(ReadLayout pageView, String bookId) {
        getOrCreateHolder(pageView).updateTaskView(bookId);
    }

    /**
     * Stamps the ReadLayout with its page position, a "normal" ad type and the given bookId as its
     * chapter id before the subclass fills it. Any exception, including a failed cast of pageView
     * or one thrown by showPage, is logged and swallowed, so the page may be left partly updated.
     */
    public final void refreshPage(View pageView, String bookId, int chapterIndex,
                                  ZLViewEnums.PageIndex pageIndex) {
        DebugLog.log("测试页面刷新", "id=" + bookId + ",pagePositin=" + chapterIndex + ",index=" + pageIndex);
        try {
            ReadLayout read = ((ReadLayout) pageView);
            read.setPageInfo(chapterIndex, pageIndex);
            read.setChapterAdType("normal");
            read.setChapterId(bookId);

            showPage(getOrCreateHolder(pageView), bookId, chapterIndex, pageIndex);
        } catch (Exception e) {
            DebugLog.log("阅读器中异常", "5" + e.getMessage());
        }
    }

    public void updateTime(View pageView) {
        getOrCreateHolder(pageView).updateTimeView();
    }

    public int getTitleHeight(ReadLayout pageView) {
        return getOrCreateHolder(pageView).measureHeadHeight();
    }

    public int getBottomHeight(ReadLayout pageView) {
        return getOrCreateHolder(pageView).measureBottomHeight();
    }

    //按页面视图获取或创建对应的 holder
    public PageViewHolder getOrCreateHolder(View pageView) {
        PageViewHolder holder;
        if (holders.get(pageView) == null) {
            holder = new PageViewHolder(pageView);
            holders.put(pageView, holder);
        } else {
            holder = holders.get(pageView);
        }
        return holder;
    }

    public void setRewardAdVisible(ReadLayout pageView, boolean isShow) {
        PageViewHolder holder = getOrCreateHolder(pageView);
        if (isShow) {
            holder.showRewardAd();
        } else {
            holder.hideRewardAd();
        }
    }

    public void onPageIndexChanged(ReadLayout pageView, ZLViewEnums.PageIndex pageIndex) {

    }

    public void onStyleColorChanged(int colorInt) {

    }

    private void setIdeaStyle(ReadLayout pageView, String styleStr) {
        PageViewHolder h = getOrCreateHolder(pageView);
        h.setIdeaStyle(styleStr);
    }

    /**
     * Insert-ad and error pages get no comment UI. Chapter-end pages show the comment layer, and
     * every other page type shows the chapter comment count.
     */
    public void updateIdeaView(ReadLayout pageView, String chapterId, int visibility, int chapterIndex) {
        switch (pageView.getShowAdType()) {
            case "show_ad_insert":
            case "error":
                break;
            case "chapter_end":
                PageViewHolder holder = getOrCreateHolder(pageView);
                holder.updateCommentLayer(chapterId, visibility);
                break;
            default:
                holder = getOrCreateHolder(pageView);
                holder.setIdeaCount(chapterId, visibility, chapterIndex);
        }
    }

    public void setBookContent(ReadLayout view, String chapterId) {
        getOrCreateHolder(view).adPanel.applyStyle(chapterId);
    }


    String taskStatus;

    /**
     * Despite the parameter name, bookId is a task state string and must not be null, since a
     * switch on a null String throws. It is stored in taskStatus for the holder's listeners. Each
     * of the four known states sets the progress to 110 and a label; any other value leaves the
     * views unchanged.
     */
    public void setTaskStatus(ReadLayout pageView, String bookId) {
        taskStatus = bookId;
        PageViewHolder holder = getOrCreateHolder(pageView);
        LogUtil.d("setTaskStatus", "task status is " + bookId);
        switch (bookId) {
            case "GetTask"://进入页面状态为获取任务
                holder.taskProgress.setProgress(110);
                holder.taskStatusView.setText("领取任务");
                break;
            case "GetReward"://进入页面状态为领取奖励
                holder.taskProgress.setProgress(110);
                holder.taskStatusView.setText("领取奖励");
                break;
            case "FinishAll"://进入页面完成所有任务
                holder.taskProgress.setProgress(110);
                holder.taskStatusView.setText("继续赚钱");
                break;
            case "NoBind"://进入页面没绑定手机
                holder.taskProgress.setProgress(110);
                holder.taskStatusView.setText("登录赚钱");
                break;
        }

    }

    /**
     * Only the "DoingTask" state updates the views; it is also stored in taskStatus like any other
     * value.
     */
    public void updateTaskProgress(ReadLayout pageView, String bookId, long times, long intervaltime, String title) {
        taskStatus = bookId;
        PageViewHolder holder = getOrCreateHolder(pageView);
        switch (bookId) {
            case "DoingTask"://进入页面状态为做任务
                // The progress is the share of time elapsed, 0-100, shifted up by 10. For example,
                // times 30 and intervaltime 60 give count 50 and progress 60.
                holder.taskStatusView.setText(title);
                //0-100
                int count = (int) (times * 1.0 / intervaltime * 100);
                LogUtil.d("setTaskStatus", "currentTime is " + times);
                LogUtil.d("setTaskStatus", "totalTime is " + intervaltime);
                LogUtil.d("setTaskStatus", "task status is " + count);
                holder.taskProgress.setProgress(count + 10);
                break;
        }

    }

    public void updateComments(ReadLayout pageView, String chapterId) {
        getOrCreateHolder(pageView).commentHelper.setStyle3(chapterId);
    }

    public void hideBookmark(ReadLayout pageView) {
        PageViewHolder holder = getOrCreateHolder(pageView);
        holder.hideMarkIcon();
    }

    // 章末页: 根据章末视图当前状态决定显示或收起
    public void updateChapterEndView(ReadLayout pageView, boolean show) {
        PageViewHolder holder = getOrCreateHolder(pageView);
        if (holder != null && holder.commentHelper != null) {
            String showAdType = pageView.getShowAdType();
            if (!TextUtils.isEmpty(showAdType)
                    && (showAdType.equals("chapter_ad_end") || showAdType.equals("chapter_end"))) {
                int state = holder.commentHelper.getState();
                if (state == -1 && show) {
                    holder.commentHelper.show(pageView.getChpaterId(), pageView.getPagePosition(), 1);
                }
                if (state == 1) {
                    if (show) {
                        holder.commentHelper.show(pageView.getChpaterId(), pageView.getPagePosition(), 1);
                    } else {
                        holder.commentHelper.reset();
                    }
                }
            }
        }
    }

    /**
     * The title banner can appear only on the first page of a chapter (position 0), using the page
     * and view cached for the book setting's chapter id. When either is missing, or when
     * visibility is false, the banner is hidden.
     */
    public void showTitle(ReadLayout pageView, boolean visibility) {
        PageViewHolder holder = getOrCreateHolder(pageView);
        if (visibility && pageView.getPagePosition() == 0) {
            String chapterId = bookSetting.getChapterId();
            ZLTextPage currentPage = PageCacheManager.getInstance().getPage(chapterId, pageView.getPagePosition());
            FBView fbView = (FBView) PageCacheManager.getInstance().getView(chapterId);
            if (currentPage != null && fbView != null) {
                holder.showYearView(fbView.getTitleArea(currentPage));
            } else {
                holder.hideYearView();
            }
        } else {
            holder.hideYearView();
        }
    }

    /**
     * Error and insert-ad pages get no paragraph badges; other pages use the layout's page
     * position to find the cached page.
     */
    public void showCommentMarks(ReadLayout pageView, String chapterId, Map<String, Integer> counts) {
        ReadLayout readLayout = pageView;
        switch (readLayout.getShowAdType()) {
            case "error":
            case "show_ad_insert":
                return;
            default:
                PageViewHolder holder = getOrCreateHolder(pageView);
                holder.showParagraphComments(chapterId, readLayout.getPagePosition(), counts);
        }
    }

    /**
     * A null view or a color of -1 is ignored, and the background stays as it was.
     */
    public void setPageBackground(View pageView, int color) {
        if (pageView != null && color != -1) {
            getOrCreateHolder(pageView).setPageBackground(color);
        }
    }

    public int[] getBookViewSize(int width, int height, View pageView) {
        return getOrCreateHolder(pageView).getBookViewSize(width, height);
    }

    public boolean isTxtBook() {
        return bookSetting.getBookType() == ReaderEnum.ReaderBookType.txt;
    }

    /**
     * Whether chapters are laid out for continuous scrolling (ScrollPageHost). No pager of the
     * reader offers that mode; pages are turned one by one.
     */
    public boolean isScrollMode() {
        return false;
    }

    /**
     * The page layout has no book-name line ("bookname_view" shows nothing), so the name is only
     * kept for the pagers.
     */
    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String bookName = "";


    //释放资源
    public void releasePage(View pageView) {
        if (holders.containsKey(pageView)) {
            PageViewHolder holder = holders.get(pageView);
            holder.batteryView.release();
            holder.pageLayout.removeAllViews();
            holders.remove(pageView);
        }
        bookSetting = null;
        readTime = 0;
        if (pageCallback != null) {
            pageCallback.unregister();
            pageCallback = null;
        }
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setChapterId2(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setElectricLevel(int electricLevel) {
        this.electricLevel = electricLevel;
    }

    /**
     * Background and text colors come from StyleManager's current colors. The style string is
     * passed to the ad panel, chapter-end comments, idea view and task view.
     */
    public void applyStyle(String style, ReadLayout pageView) {
        setPageBackground(pageView, StyleManager.instance().getReaderBgColor(context));
        applyTextColor(pageView, StyleManager.instance().getNOReaderFontColor(context));
        setBookContent(pageView, style);
        updateComments(pageView, style);
        setIdeaStyle(pageView, style);
        updateTaskView(pageView, style);
    }


    /**
     * Wraps one inflated page view, finds its child views once, and holds that page's dynamic
     * views (comment badges, ad views) so they can be removed later. Its methods read the
     * enclosing controller's shared fields (context, bookSetting, electricLevel, pageTitle,
     * bookViewSize).
     */
    public class PageViewHolder {
        public ReadLayout pageLayout;
        public final ImageView pageBg;
        public BookView bookView;
        private final IdeaView ideaView;
        private final TextView headTitleView;
        private final TextView footPreView;
        public final ImageView topAdIcon;
        private final RelativeLayout yearLayout;
        public final ImageView yearImage;

        public final ImageView markIcon;
        private View topSpaceView;
        private View topSpaceView1;
        public LoadStateView adPanel;
        public BatteryView batteryView;
        private TextView timeView;
        private List<View> commentViews = new ArrayList<>();
        private boolean hasChapterStartComment = false;
        private View pageAdView;
        private View adView;
        private RelativeLayout taskStatusLayout;
        private ProgressBar taskProgress;
        private TextView taskStatusView;
        private ImageView goldIcon;
        /**
         * Manages the chapter-end comment view of this page; getState is read by
         * updateChapterEndView to choose between show and reset.
         */
        public ChapterEndViewManager commentHelper;
        /** The controller this holder belongs to (its listeners read the context and task state). */
        final ReadPageController readController = ReadPageController.this;


        /**
         * pagerView must be a ReadLayout containing all the ids looked up here. The top spacer's
         * height is set once, from ViewUtils, when the holder is created.
         */
        PageViewHolder(View pagerView) {
            pageLayout = (ReadLayout) pagerView;
            commentHelper = new ChapterEndViewManager(pageLayout);
            pageBg = (ImageView) pagerView.findViewById(R.id.page_bg);
            bookView = (BookView) pagerView.findViewById(R.id.page_book_text);
            ideaView = (IdeaView) pagerView.findViewById(R.id.ideaView);
            headTitleView = (TextView) pagerView.findViewById(R.id.page_book_head);
            footPreView = (TextView) pagerView.findViewById(R.id.page_book_foot_pre);
            topAdIcon = (ImageView) pagerView.findViewById(R.id.ad_top_icon);
            yearLayout = (RelativeLayout) pagerView.findViewById(R.id.page_book_year_content);
            yearImage = (ImageView) pagerView.findViewById(R.id.page_book_year);
            markIcon = (ImageView) pagerView.findViewById(R.id.page_book_mark_icon);
            topSpaceView = pagerView.findViewById(R.id.page_book_top_dx);
            topSpaceView1 = pagerView.findViewById(R.id.page_book_top_dx1);
            topSpaceView.getLayoutParams().height = ViewUtils.getTopSpaceHeight(pagerView.getContext());
            adPanel = new LoadStateView(pagerView);
            batteryView = (BatteryView) pagerView.findViewById(R.id.page_book_electric);
            timeView = (TextView) pagerView.findViewById(R.id.page_book_time);
            taskStatusLayout = (RelativeLayout) pagerView.findViewById(R.id.page_book_task_status);
            taskStatusLayout.setOnClickListener(new AdClickListener(this, ReadPageController.this));
            taskProgress = (ProgressBar) pagerView.findViewById(R.id.progress_bar_task);
            taskStatusView = (TextView) pagerView.findViewById(R.id.tv_task_status);
            goldIcon = (ImageView) pagerView.findViewById(R.id.img_golde);

        }

        /**
         * Caps the badge text, e.g. 150 gives "99+" and 42 gives "42".
         */
        private String formatCommentCount(int count) {
            if (count > 99) {
                return "99+";
            }
            return count + "";
        }

        /**
         * Removes every badge added by addCommentMarks from the page and clears the chapter-start
         * flag, which re-enables the title banner in showYearView.
         */
        private void clearCommentViews() {
            if (commentViews == null || commentViews.size() <= 0) {
                hasChapterStartComment = false;
                return;
            }
            for (int i = 0; i < commentViews.size(); i++) {
                View view = commentViews.get(i);
                pageLayout.removeView(view);
            }
            commentViews.clear();
            hasChapterStartComment = false;
        }

        void setFootText(String footText) {
            footPreView.setText(footText);
        }

        void setHeadText(String headText) {
            if (TextUtils.isEmpty(headText)) {
                headTitleView.setText("");
            } else {
                String title = headText.trim();
                headTitleView.setText(title);
            }
        }

        /**
         * Returns 0 when the header view is missing. Otherwise it adds the header's last measured
         * height (0 before the first measure pass) to the top spacer height.
         */
        int measureHeadHeight() {
            if (headTitleView == null) {
                return 0;
            }
            return headTitleView.getMeasuredHeight() +
                    ViewUtils.getTopSpaceHeight(pageLayout.getContext());
        }

        /**
         * Both heights are measured values, so they are 0 until the page has been laid out.
         */
        int measureBottomHeight() {
            return topSpaceView1.getMeasuredHeight() + footPreView.getMeasuredHeight();
        }

        /**
         * Clears the text page with a null page; the text-page setters below pass true to
         * setIksTag, while setPageWithSystemInfo passes false.
         */
        public void resetPage() {
            bookView.setZLTextPage(null);
            bookView.setIksTag(true);
            bookView.requestRefresh();
        }

        public void updateBattery() {
            batteryView.setElectric(electricLevel);

        }

        void updateTimeView() {
            timeView.setText(pageTitle == null ? "" : pageTitle);
        }

        /**
         * The icon is made visible first because setPageIcon only updates a visible mark icon.
         */
        void showBookmark() {
            markIcon.setVisibility(View.VISIBLE);
            String currStyle = StyleManager.instance().getCurrentStyle();
            setPageIcon(ReaderEnum.REaderPageIcon.markIcon, currStyle);
        }

        /**
         * Loads an animated icon that depends on the current style: the night image for
         * "night_open", the day image otherwise. Glide errors are logged and the icon stays
         * visible.
         */
        void showRewardAd() {
            topAdIcon.setVisibility(View.VISIBLE);
            topAdIcon.setOnClickListener(new TopIconClickListener(this));
            try {
                Integer path;
                String currStyle = StyleManager.instance().getCurrentStyle();
                if (!TextUtils.isEmpty(currStyle) && currStyle.equals("night_open")) {
                    path = R.drawable.reward_read_ad_night;
                } else {
                    path = R.drawable.reward_read_ad;
                }
                Glide.with(context)
                        .asGif().load(path).into(topAdIcon);
            } catch (Exception e) {

                DebugLog.log("阅读器中异常", "Glide加载出错=" + e.getMessage());
            }
        }

        void setPageWithIndex(FBView fbView, ZLTextPage zlTextPage, ZLViewEnums.PageIndex pageIndex) {
            bookView.setPageIndex(pageIndex);
            bookView.setFBView(fbView);
            bookView.setZLTextPage(zlTextPage);
            bookView.setIksTag(true);
            bookView.requestRefresh();
        }

        void setPage(FBView fbView, ZLTextPage zlTextPage) {
            bookView.setFBView(fbView);
            bookView.setZLTextPage(zlTextPage);
            bookView.setIksTag(true);
            bookView.requestRefresh();
        }

        /**
         * Draws the system info page for chapterId instead of a laid-out text page, with
         * pageListener as the page-end listener.
         */
        void setPageWithSystemInfo(FBView fbView, ZLViewEnums.PageIndex pageIndex, String chapterId, PageListener pageListener) {
            bookView.setFBView(fbView);
            bookView.setPageIndex(pageIndex);
            bookView.setSystemInfo(Paths.getSystemInfo(chapterId));
            bookView.setIksTag(false);
            bookView.setPageEndLinsener(pageListener);
            bookView.requestRefresh();
        }

        void setPageBackground(int color) {
            pageBg.setBackgroundColor(color);
        }

        /**
         * Returns 0 x 0 when the header view is missing. Otherwise the text area keeps the full
         * width and loses the top spacer and 55 dp of footer from the height. For example, 2000 px
         * high with a 80 px spacer and 55 dp = 165 px at density 3 gives 1755. The result is the
         * controller's shared array.
         */
        int[] getBookViewSize(int width, int height) {
            if (headTitleView == null) {
                bookViewSize[0] = 0;
                bookViewSize[1] = 0;
                return bookViewSize;
            }

            Log.e("输出屏幕", "getBookViewWh=h" + height);
            int topHeight = ViewUtils.getTopSpaceHeight(pageLayout.getContext());
            int bottomHeight = ViewUtils.dpToPx(55);
            bookViewSize[0] = width;
            bookViewSize[1] = height - topHeight - bottomHeight;
            return bookViewSize;
        }

        /**
         * Blanks the text and removes paragraph badges; the ad views and the title banner are left
         * as they are.
         */
        void clearPage() {
            bookView.showBlank();
            clearCommentViews();
        }

        void hideRewardAd() {
            topAdIcon.setVisibility(View.GONE);
        }

        void setChapterAdType(String adType) {
            pageLayout.setChapterAdType(adType);
        }

        public void removeAdView() {
            if (pageAdView != null && pageAdView.getParent() != null) {
                ((ViewGroup) pageAdView.getParent()).removeView(pageAdView);
            }
            pageAdView = null;
        }

        /**
         * Runs in a later message on the page's UI thread. The detail view is fetched for the book
         * id and last page from the book setting. If the view is already a child of this page,
         * nothing changes. Otherwise it is detached from any other parent, since a View can have
         * only one parent, and added below the header, filling the page horizontally and down to
         * the bottom.
         */
        public void showAdView(final boolean first) {
            pageLayout.post(new Runnable() {
                @Override
                public void run() {
                    pageAdView = ReadApplication.getReaderController().getBookDetailView(context, bookSetting.getBookId(), first, bookSetting.getLastPage());
                    if (pageAdView != null && pageAdView.getParent() != null) {
                        if (pageAdView.getParent() == pageLayout) {
                            return;
                        }
                        ((ViewGroup) pageAdView.getParent()).removeView(pageAdView);
                    }
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
                    params.rightToRight = R.id.page_book_page;
                    params.leftToLeft = R.id.page_book_page;
                    params.topToBottom = R.id.page_book_head;
                    params.bottomToBottom = R.id.page_book_page;
                    pageLayout.addView(pageAdView, params);
                }
            });
        }

        /**
         * context must be a ReaderActivity. The first page uses the "pager_first_number_insert"
         * slot and other pages use "pager_number_insert". A null view leaves the page unchanged.
         * Otherwise the view is detached from any old parent and pinned with 0 x 0 params on all
         * four sides of the page, so the constraints give its size. Passing false removes the view
         * this holder last added.
         */
        void setAdView(boolean isAdView, boolean isFirst) {
            if (isAdView) {
                if (isFirst) {
                    adView = ((ReaderActivity) context).getAdView("pager_first_number_insert", isFirst);
                } else {
                    adView = ((ReaderActivity) context).getAdView("pager_number_insert", isFirst);
                }
                if (adView == null) {
                    return;
                }
                if (adView != null) {
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    adView.setVisibility(View.VISIBLE);
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
                    params.topToTop = params.leftToLeft = params.rightToRight = params.bottomToBottom = R.id.page_book_page;
                    pageLayout.addView(adView, params);
                }
            } else {
                if (adView != null && pageLayout != null) {
                    pageLayout.removeView(adView);
                    adView = null;
                }
            }
        }

        /**
         * A visible reward icon is reloaded so its image matches the current style.
         */
        void setTextColor(int color) {
            headTitleView.setTextColor(color);
            footPreView.setTextColor(color);
            timeView.setTextColor(color);
            batteryView.setStyleColor(color);
            if (topAdIcon.getVisibility() == View.VISIBLE) {
                //刷新广告Icon
                showRewardAd();
            }

        }

        /**
         * A non-empty title replaces the controller's shared chapterId.
         */
        void setChapterTitle(String chapterTitle) {
            if (!TextUtils.isEmpty(chapterTitle)) {
                chapterId = chapterTitle;
            }
            if (!TextUtils.isEmpty(chapterTitle) && chapterTitle.length() > 8) {
                chapterTitle = chapterTitle.substring(0, 8) + "...";
            }
        }

        /**
         * The banner is skipped when the title area has a zero left or top. It is also skipped
         * when a badge already marks paragraph 0, or when the banner data (context must be a
         * ReaderActivity) lacks str1 or str2. For example, top 200, header height 150, left 40 and
         * height 60 give top margin 350, left margin 50 and width 180 (three times the height).
         * Glide decodes str1 as a GIF when the text after its last dot is ".gif".
         */
        void showYearView(ZLTextView.ImageSize pageImageLayoutParams) {
            if (pageImageLayoutParams.left == 0 || pageImageLayoutParams.top == 0) {
                return;
            }
            AdapterCommonBean newYaerShow = ((ReaderActivity) context).getNewYaerShow();
            if (hasChapterStartComment || newYaerShow == null
                    || TextUtils.isEmpty(newYaerShow.str1) || TextUtils.isEmpty(newYaerShow.str2)) {
                return;
            }
            yearLayout.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) yearLayout.getLayoutParams();
            params.topMargin = pageImageLayoutParams.top + measureHeadHeight();
            params.leftMargin = 10 + pageImageLayoutParams.left;
            params.height = pageImageLayoutParams.height;
            params.width = params.height * 3;
            yearLayout.setLayoutParams(params);
            String img = newYaerShow.str1;
            String substring = img.substring(img.lastIndexOf("."));
            if (!TextUtils.isEmpty(substring)) {
                if (substring.equals(".gif")) {
                    Glide.with(context)
                            .asGif()
                            .load(newYaerShow.str1)
                            .into(yearImage);
                } else {
                    Glide.with(context)
                            .load(newYaerShow.str1)
                            .into(yearImage);
                }
            }
            yearLayout.setOnClickListener(new NewYearIconClickListener(this, newYaerShow));
        }

        /**
         * Margins are set back to 0 as well as hiding the banner, so the next showYearView sets
         * them from scratch.
         */
        void hideYearView() {
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) yearLayout.getLayoutParams();
            params.topMargin = 0;
            params.leftMargin = 0;
            yearLayout.setLayoutParams(params);
            yearLayout.setVisibility(View.GONE);
        }

        /**
         * context must be a ReaderActivity, which decides whether this page carries a bookmark.
         */
        void checkBookmark(String chapterTitle, ZLTextPage currentPage) {
            if (((ReaderActivity) context).isPagerAddBookmark(chapterTitle, currentPage)) {
                showBookmark();
            }
        }

        /**
         * Only the mark icon is handled, and only while it is visible; its image resource is
         * chosen by style.
         */
        void setPageIcon(ReaderEnum.REaderPageIcon icon, String style) {
            switch (icon) {
                case markIcon:
                    if (markIcon.getVisibility() == View.VISIBLE) {
                        int markID = StyleManager.getReaderPagerMarkIcon(style);
                        markIcon.setImageResource(markID);
                    }
                    break;
            }
        }

        /**
         * With a count above 0 the label shows the number of chapter comments; otherwise it shows
         * the prompt to post one.
         */
        void setIdeaCount(String chapterId, int ideaCount, int visibility) {
            ideaView.setVisibility(visibility);
            ideaView.setCount(ideaCount);
            ideaView.setText(ideaCount > 0 ? ideaCount + "个章评" : "发表章评");

        }

        public void setIdeaStyle(String style) {
            ideaView.setStyle(style);
        }

        void hideMarkIcon() {
            markIcon.setVisibility(View.GONE);
        }


        /**
         * Text-format books never show the chapter comment count; other books take it from
         * ReaderController for chapterId.
         */
        void showIdeaCount(String chapterId, int visibility) {
            if (isTxtBook()) {
                ideaView.setVisibility(View.GONE);
            } else {
                setIdeaCount(chapterId, ReaderController.getInstance().getChapterCommentCount2(chapterId), visibility);
            }

        }

        /**
         * 设置阅读器区域隐藏和显示
         *
         * @param visibilityvisibility 阅读器显示的隐藏
         */
        public void setViewVisibility(String visibilityKey, int visibilityvisibility) {
            // Unknown keys are ignored.
            switch (visibilityKey) {
                case "chaptername_view":
                    headTitleView.setVisibility(visibilityvisibility);
                    break;
                case "pagenumber_view":
                    footPreView.setVisibility(visibilityvisibility);
                    break;
                case "time_view":
                    timeView.setVisibility(visibilityvisibility);
                    break;
                case "electric_view":
                    batteryView.setVisibility(visibilityvisibility);
                    break;
                case "read_tasK":
                    taskStatusLayout.setVisibility(visibilityvisibility);
                    break;
                default:
                    break;

            }
        }

        /**
         * 设置阅读器区域显示或隐藏
         *
         * @param boolvisibility 是否显示
         */
        public void setViewVisibilityByFlag(String visibilityKey, boolean boolvisibility) {
            // Unlike setViewVisibility, false maps to INVISIBLE, so the hidden view keeps its
            // space in the layout; "bookname_view" and unknown keys change nothing.
            int visibility = View.GONE;
            switch (visibilityKey) {
                case "chaptername_view":
                    visibility = boolvisibility ? View.VISIBLE : View.INVISIBLE;
                    headTitleView.setVisibility(visibility);
                    break;
                case "bookname_view":
                    break;
                case "pagenumber_view":
                    visibility = boolvisibility ? View.VISIBLE : View.INVISIBLE;
                    footPreView.setVisibility(visibility);
                    break;
                case "time_view":
                    visibility = boolvisibility ? View.VISIBLE : View.INVISIBLE;
                    timeView.setVisibility(visibility);
                    break;
                case "electric_view":
                    visibility = boolvisibility ? View.VISIBLE : View.INVISIBLE;
                    batteryView.setVisibility(visibility);
                    break;
                case "read_tasK":
                    visibility = boolvisibility ? View.VISIBLE : View.INVISIBLE;
                    taskStatusLayout.setVisibility(visibility);
                    break;
                default:
                    break;

            }
        }

        /**
         * Shows the chapter-end comment view in mode 3; updateChapterEndView uses mode 1.
         */
        public void updateCommentLayer(String chapterId, int chapterIndex) {
            if (commentHelper != null) {
                commentHelper.show(chapterId, chapterIndex, 3);
            }
        }

        /**
         * Opens the paragraph reply flow with the info captured when the badge was built; context
         * must be a ReaderActivity2, and nothing happens without a reader controller.
         */
        class ParagraphCommentClick extends SafeClickListener {

            private ParagraphCommentInfo commentInfo;

            public ParagraphCommentClick(ParagraphCommentInfo commentInfo) {
                this.commentInfo = commentInfo;
            }

            @Override
            public void onSafeClick(View v) {
                ReadApplication.ReaderController controller = ReadApplication.getReaderController();
                if (controller != null) {
                    controller.replyToParagraph((ReaderActivity2) context, commentInfo.getBookId(), commentInfo.getChapterId(), String.valueOf(commentInfo.getParagraphIndex()), commentInfo.getCommentSelectTxt(), commentInfo.getCoumCount());
                }
            }
        }

        /**
         * Text-format books and pages missing from the cache get no badges; otherwise the page's
         * paragraph-end areas are passed on.
         */
        void showParagraphComments(String chapterID, int chapterIndex, Map<String, Integer> postCount) {
            if (isTxtBook()) {
                return;
            }
            ZLTextPage currentPage = PageCacheManager.getInstance().getPage(chapterID, chapterIndex);
            if (currentPage == null) {
                return;
            }
            List<ZLTextElementArea> areas = currentPage.mParagraphEndIndex;
            addCommentMarks(chapterID, areas, postCount);
        }

        /**
         * When no counts are passed, the chapter's stats map is used instead. Old badges are
         * cleared only when there are areas and counts, so an empty call leaves the previous
         * badges in place. The badge side is the larger of the line height and 14 dp, and the box
         * is 4 px wider than high. Each paragraph with a positive count, keyed by its index as a
         * string, gets one badge.
         */
        void addCommentMarks(String chapterId, List<ZLTextElementArea> areas, Map<String, Integer> postCount) {
            if (areas == null || areas.size() == 0) {
                return;
            }
            if (postCount == null || postCount.size() == 0) {
                postCount = ReadApplication.getReaderController().getStatsMap(chapterId);
            }
            if (postCount == null || postCount.size() == 0) {
                return;
            }
            clearCommentViews();
            int lineHeight = ReaderController.getInstance().getLineHeight();
            FBView fbview = (FBView) PageCacheManager.getInstance().getView(chapterId);

            int size = ReadApplication.dpToPx(14.0F);
            size = Math.max(lineHeight, size);
            for (int i = 0; i < areas.size(); i++) {
                ZLTextElementArea p = areas.get(i);
                if (p == null) {
                    continue;
                }
                Integer countobj = postCount.get(p.ParagraphIndex + "");
                if (countobj == null || countobj <= 0) {
                    continue;
                }
                int count = countobj.intValue();
                // A badge on paragraph 0 blocks the title banner in showYearView until the badges
                // are cleared.
                if (p.ParagraphIndex == 0) {
                    hasChapterStartComment = true;
                }
                ConstraintLayout.LayoutParams commentParams = new ConstraintLayout.LayoutParams(4 + size, size);
                commentParams.leftToLeft = R.id.page_book_page;
                commentParams.topToTop = R.id.page_book_page;

                // The raw spot is 10 px right of the paragraph end and one badge height above its
                // bottom, shifted down by the header. For example, XEnd 900, YEnd 300, header 150
                // and size 42 give (910, 408) before ReaderActivity2.correctParams adjusts it. A
                // null result stops the loop, and badges already added stay on the page.
                Pair pair = ((ReaderActivity2) context).correctParams(p.XEnd + 10, p.YEnd + measureHeadHeight() - size, size);
                if (pair == null) {
                    return;
                }
                commentParams.topMargin = (Integer) pair.second;
                commentParams.leftMargin = (Integer) pair.first;
                RelativeLayout commentIcon = new RelativeLayout(context);
                pageLayout.addView(commentIcon, commentParams);
                commentViews.add(commentIcon);
                ParagraphCommentInfo commentInfo = new ParagraphCommentInfo();
                commentInfo.setCommentCount(countobj);
                commentInfo.setBookId(bookSetting.getBookId());
                commentInfo.setChapterId(chapterId);
                commentInfo.setCommentSelectTxt(fbview.getPContent(p.getParagraphIndex()));
                commentInfo.setParagraphIndex(p.getParagraphIndex());
                commentIcon.setOnClickListener(new ParagraphCommentClick(commentInfo));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                TextView countView = new TextView(context);
                commentIcon.addView(countView, params);
                countView.setText(formatCommentCount(count));
                countView.setTextSize(9.0F);
                countView.setGravity(Gravity.CENTER);
                // When resources are given, the first entry is the badge background and the second
                // is its text color.
                int[] ress = ReaderController.getInstance().getParaCountResources2(chapterId, p.getParagraphIndex());
                if (ress != null) {
                    countView.setBackgroundResource(ress[0]);
                    countView.setTextColor(ress[1]);
                }

            }
        }

        /**
         * Rebuilds the task bar in the current style: a track layer, and on top of it a clip layer
         * that shows the progress color from the left, in proportion to the bar's level. The eight
         * radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left corners,
         * so only the right side is rounded by 10 dp.
         */
        public void updateTaskView(String bookId) {
            int readerFontColor = StyleManager.instance().getReaderFontColor(context);
            int taskIcon = StyleManager.instance().getTaskIcon(context);
            goldIcon.setImageResource(taskIcon);
            GradientDrawable trackDrawable = new GradientDrawable();
            trackDrawable.setShape(GradientDrawable.RECTANGLE);
            trackDrawable.setColor(StyleManager.instance().getMenuProgressBgColor(context));
            float[] outerRadii = new float[8];
            outerRadii[0] = 0;
            outerRadii[1] = 0;
            outerRadii[2] = ViewUtils.dpToPx(10.0F);
            outerRadii[3] = ViewUtils.dpToPx(10.0F);
            outerRadii[4] = ViewUtils.dpToPx(10.0F);
            outerRadii[5] = ViewUtils.dpToPx(10.0F);
            outerRadii[6] = 0;
            outerRadii[7] = 0;
            trackDrawable.setCornerRadii(outerRadii);


            int menuProgressColor = StyleManager.instance().getMenuProgressColor(context);
            GradientDrawable progressDrawable = new GradientDrawable();
            progressDrawable.setShape(GradientDrawable.RECTANGLE);
            progressDrawable.setCornerRadii(outerRadii);

            progressDrawable.setColor(menuProgressColor);
            ClipDrawable mClipDrawable = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{trackDrawable, mClipDrawable});
            taskProgress.setProgressDrawable(layerDrawable);
            // Moves the progress by one step after the drawable is swapped: down from the maximum,
            // up otherwise. The value therefore differs from the one before the swap.
            int currentProgress = taskProgress.getProgress();
            if (currentProgress == taskProgress.getMax()) {
                taskProgress.setProgress(taskProgress.getMax() - 1);
            } else {
                taskProgress.setProgress(currentProgress + 1);
            }
            taskStatusView.setTextColor(readerFontColor);

        }
    }


    /**
     * 阅读器打点
     */
    public void reportPagerInfo() {
        // The counters are passed in the order current, ad, chapter, end.
        BookReaderOuputManmage.instance().pagerInfo(currentPagerInfo, adPagerInfo, chapterPagerInfo, endPagerInfo);
    }

}
