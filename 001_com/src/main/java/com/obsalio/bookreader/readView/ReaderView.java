/*
 * Hosts the reading screen as a container of three page layouts (previous, current and next) whose
 * roles rotate as pages turn. initReader must run first: it picks a pager by book type, creates
 * the three pages through it, builds a page host that matches the pager, and starts a clock
 * handler. Touch events pass through a down/move classifier and are then offered to the
 * ReaderPageAnimator, which also owns child layout, sizing and animated drawing. switchPageMode
 * rotates the three page fields and the child order, then notifies the pager and page host. A
 * weakly referenced handler ticks every 20 seconds to refresh the HH:mm clock and report elapsed
 * reading time, and onDestroy stops it and releases everything.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.libraries.log.DebugLog;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.base.BaseActivity;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.ParagraphCommentInfo;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.readView.pager.ChapterPager;
import com.obsalio.bookreader.readView.pager.ReadPageController;
import com.obsalio.bookreader.readView.pager.TextPager;
import com.obsalio.bookreader.readView.pager.TocPager;

import reader.callback.VoidCallback;
import app.reader.animation.ReaderPageAnimator;
import app.reader.analysis.PageCacheManager;
import d.d.reader.ad.AdDisplayPolicy;
import reader.engine.page.api.PageStyleCallback;
import reader.engine.page.impl.BasePageHost;
import reader.engine.page.impl.ChapterPageHost;
import reader.engine.page.impl.DefaultPageHost;
import reader.engine.page.impl.FlipPageHost;
import reader.engine.page.impl.ScrollPageHost;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.util.ZLColor;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

/**
 * 阅读器视图容器
 * 负责承载和管理所有的阅读页面布局层（前一页、当前页、后一页）。
 * 它作为翻页动画的视图容器，并连接页面控制器 (PageViewHost) 来处理翻页数据逻辑。
 * 此外，还处理全局触摸事件以及时间更新等功能。
 */
public class ReaderView extends RelativeLayout implements BaseActivity.ActivityLifecycleCallback {

    /**
     * Milliseconds between clock ticks. TimeHandler re-posts itself with this delay after each
     * tick, so the clock and the reading time refresh every 20 seconds while ticks run.
     */
    private static int timerDelay = 20000;

    /**
     * Expected to be the hosting ReaderActivity, and several methods cast it without checking.
     * onDestroy nulls it, after which the touch handlers return false and the presenter lookups
     * return null or false.
     */
    private Context context;

    /**
     * Pager chosen by book type in createLayoutFactory. It creates the three page views and
     * applies ad, title, clock and style changes to each of them. It is null before initReader and
     * after onDestroy.
     */
    private ReadPageController layoutFactory;
    /**
     * Page host built by createPageController from the pager's type. It loads content into the
     * pages, and switchPageMode tells it which way the pages rotated.
     */
    private BasePageHost pageController;
    /**
     * Created in the constructor, so it exists before initReader. It handles touch, keys, layout,
     * size and animated drawing, and only onDestroy nulls it.
     */
    private ReaderPageAnimator animationHelper;

    /**
     * Message what-code for clock ticks. Every post and removal of tick messages in this class
     * uses it.
     */
    public static int timeMessage = 1;
    /**
     * Created by initReader and nulled by onDestroy. Every use is null-guarded, so clock calls
     * made before init do nothing.
     */
    private TimeHandler timeHandler;
    /**
     * Width and height are set only in onSizeChanged and stay 0 until the view is first sized.
     */
    private int height;
    private int width;

    /** 最近一次的按下事件，用于判断触摸手势方向 */
    private MotionEvent lastTouchEvent;
    /** 标记当前触摸事件流是否为水平滑动 */
    private boolean horizontalScroll;
    /** 标记是否允许触摸事件传递到动画层 */
    private boolean touchAllowed = false;
    /** 当前显示的时间字符串 */
    private String currentTime = "";

    /** 当前显示的页面布局 */
    private ReadLayout currentLayout;
    /** 下一页布局 */
    private ReadLayout nextLayout;
    /** 上一页布局 */
    private ReadLayout previousLayout;

    /**
     * Set through setBookSetting, not by initReader. getFBView, getTextSelectInfo and the
     * reading-time report read the book and chapter ids from it.
     */
    private ReaderBookSetting bookSetting;

    /** 上一次切换的页面方向 */
    private int pageMode = 1;

    /** 用于添加子View到容器中的布局参数 */
    private LayoutParams childLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);

    public ReaderView(Context context) {
        this(context, null);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the animator is created here. The pages, pager and page host wait for initReader,
     * because the pager depends on the book type.
     */
    public ReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // 初始化动画助手
        animationHelper = new ReaderPageAnimator(this);
    }

    /**
     * 创建页面布局工厂
     * 根据书籍类型选择相应的排版引擎（Pager）。
     *
     * @param bookSetting 书籍配置信息
     */
    private void createLayoutFactory(ReaderBookSetting bookSetting) {
        // txt and iks books share ChapterPager, epub uses TextPager, and every other type falls
        // back to TocPager. createPageController later branches on the instance type chosen here.
        switch (bookSetting.getBookType()) {
            case txt:
            case iks:
                layoutFactory = new ChapterPager(getContext(), bookSetting);
                break;
            case epub:
                layoutFactory = new TextPager(this.getContext(), bookSetting);
                break;
            default:
                layoutFactory = new TocPager(getContext(), bookSetting);
                break;
        }
    }

    /**
     * 初始化阅读器视图
     * 创建页面布局、初始化页面控制器和动画助手、启动时间更新。
     *
     * @param bookSetting 书籍配置信息
     * @param adController 广告控制器
     */
    public void initReader(ReaderBookSetting bookSetting, AdDisplayPolicy adController) {

        // Order matters here. The pager must exist before addPageLayouts asks it for page views,
        // and createPageController picks its host class from the pager's type.
        createLayoutFactory(bookSetting);

        layoutFactory.setPageCallback(adController);

        // 创建三个页面布局（上一页、当前页、下一页）
        addPageLayouts();

        // 创建页面控制器 - 负责管理页面间的切换逻辑
        createPageController(adController);

        // 初始化时间更新机制
        timeHandler = new TimeHandler(this);
        // Clears any pending tick and posts one at once. The handler's start time is still -1, so
        // this first tick takes its own time as the session start and reports no elapsed time.
        timeHandler.removeMessages(timeMessage);
        timeHandler.sendEmptyMessageDelayed(timeMessage, 0);

        initAnimationHelper();
    }

    private void initAnimationHelper() {
        if (null != animationHelper) {
            animationHelper.applyPendingStyle();
        }
    }

    /**
     * 添加页面布局：依次创建并添加上一页、当前页、下一页布局
     */
    private void addPageLayouts() {
        // Each page is inserted at child index 0, pushing the earlier ones up. After the three
        // calls the order is next (0), current (1), previous (2). Later children draw on top, so
        // previous is drawn above current and current above next. The non-"simulat" branches of
        // switchPageMode detach by index and rely on this order.
        previousLayout = (ReadLayout) layoutFactory.createPageView();
        addView(previousLayout, 0, childLayoutParams);

        currentLayout = (ReadLayout) layoutFactory.createPageView();
        addView(currentLayout, 0, childLayoutParams);

        nextLayout = (ReadLayout) layoutFactory.createPageView();
        addView(nextLayout, 0, childLayoutParams);
    }

    /**
     * 创建页面控制器
     * 根据布局工厂类型选择相应的控制器实现，用于管理页面间的切换逻辑。
     *
     * @param readerAdController 广告控制器
     */
    private void createPageController(AdDisplayPolicy readerAdController) {
        // Chapter pagers get a scroll host or a chapter host depending on the pager's scroll mode,
        // which is read only here at creation.
        if (layoutFactory instanceof ChapterPager) {
            if (layoutFactory.isScrollMode()) {
                pageController = new ScrollPageHost(this.layoutFactory, this, readerAdController);
            } else {
                pageController = new ChapterPageHost(this.layoutFactory, this, readerAdController);
            }
        } else if (layoutFactory instanceof TextPager) {
            pageController = new FlipPageHost(this.layoutFactory, this, readerAdController);
        } else {
            pageController = new DefaultPageHost(this.layoutFactory, this, readerAdController);
        }
    }

    @Override
    public void bringChildToFront(View child) {
        super.bringChildToFront(child);
    }

    /**
     * 更新动画滚动状态
     */
    @Override
    public void computeScroll() {
        // The framework calls computeScroll as part of drawing, so the animator is advanced once
        // per frame here.
        if (null != animationHelper) {
            animationHelper.onResume();
        }
    }

    /**
     * 绘制动画内容
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Children are drawn first, so the animator's content lands on top of the pages. In the
        // "simulat" style this is skipped, because drawChild draws that animation around the
        // current page instead.
        if (null != animationHelper && !"simulat".equals(getCurrentAnimation())) {
            animationHelper.drawContent(canvas);
        }
    }

    /**
     * 分发触摸事件
     *
     * @param ev 触摸事件
     * @return true表示事件被消费
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录触摸开始位置
                if (lastTouchEvent != null) {
                    lastTouchEvent.recycle();
                }
                lastTouchEvent = MotionEvent.obtain(ev);
                horizontalScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断是否水平滑动（X轴移动距离大于Y轴）
                horizontalScroll = Math.abs(lastTouchEvent.getX() - ev.getX()) > Math.abs(lastTouchEvent.getY() - ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                horizontalScroll = false;
                break;
        }
        // 优先由动画助手处理触摸事件（返回true表示已消费）
        if (null != animationHelper) {
            // The animator sees every event first, before interception and before the children.
            // When it reports the event consumed, the child views never receive it.
            if (animationHelper.onTouchEvent(ev)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 绘制子View
     * 仿真模式下为当前页额外绘制动画的背面和正面。
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean isDraw = false;
        // In the "simulat" style the current page is sandwiched. The animation's back face is
        // drawn under it inside save/restore, so canvas changes do not leak, and the front face is
        // drawn after restore, on top. Other children, and other styles, draw normally.
        if ("simulat".equals(getCurrentAnimation())) {
            if (child == currentLayout) {
                canvas.save();
                drawAnimationBack(canvas);
                isDraw = super.drawChild(canvas, child, drawingTime);
                canvas.restore();
                drawAnimation(canvas);
                return isDraw;
            }
        }
        isDraw = super.drawChild(canvas, child, drawingTime);
        return isDraw;
    }

    public boolean isPageControllerReady() {
        // Counts as ready when no page host exists yet, so callers are not held up before
        // initReader.
        return null == pageController || pageController.isLoaded();
    }

    public boolean isPageControllerIdle() {
        // With no page host the view is treated as idle.
        if (null != pageController) {
            return pageController.isIdle();
        }
        return true;
    }

    /**
     * 判断动画是否正在运行
     */
    public boolean isAnimationRunning() {
        return animationHelper.isAnimationRunning();
    }

    public int[] getBookReaderViewWh() {
        // Returns null until initReader has run. Otherwise the pager derives the size from the
        // stored view size and the current page.
        if (currentLayout != null && layoutFactory != null) {
            return layoutFactory.getBookViewSize(width, height, currentLayout);
        } else {
            return null;
        }
    }

    public int getBookViewTop() {
        // Returns 0 before initReader. Otherwise it returns the current page's title height as
        // measured by the pager.
        return currentLayout != null && layoutFactory != null ? layoutFactory.getTitleHeight(currentLayout) : 0;
    }

    /**
     * 获取当前动画样式
     */
    public String getCurrentAnimation() {
        // Returns the empty string once the animator is gone, which makes every "simulat"
        // comparison in this class false.
        if (animationHelper != null) {
            return animationHelper.getStyleName();
        }
        return "";
    }

    public boolean getCurrentPagerChapterEndShow() {
        return "chapter_end".equals(currentLayout.getShowAdType()) ? true : false;
    }

    public int getCurrtShowPageNum() {
        return currentLayout.getPagePosition();
    }

    public ZLTextPage getCurrtTextPage() {
        return pageController.getCurrentPage();
    }

    public FBView getFBView() {
        // Looks the view up in the shared PageCacheManager by the current chapter id and casts it.
        // bookSetting must be set first.
        return (FBView) PageCacheManager.getInstance().getView(this.bookSetting.getChapterId());
    }

    public int getIdeaShowH() {
        // Height above the current page's bottom area. For example, a 1920 px view with a 120 px
        // bottom area gives 1800. Returns 0 before initReader.
        return currentLayout != null && layoutFactory != null ? height - layoutFactory.getBottomHeight(currentLayout) : 0;
    }

    public int getPagePosition() {
        return pageController.getPageIndex();
    }

    public ParagraphCommentInfo getTextSelectInfo() {
        // Only the book and chapter ids are filled in. Everything else is left at the object's
        // defaults for the caller to set.
        ParagraphCommentInfo paragraphCommentInfo = new ParagraphCommentInfo();
        paragraphCommentInfo.setBookId(bookSetting.getBookId());
        paragraphCommentInfo.setChapterId(bookSetting.getChapterId());
        return paragraphCommentInfo;
    }

    public boolean getVolumeSucceed() {
        // Falls back to false when context is not the reader activity, including after onDestroy
        // nulls it.
        if (context != null && context instanceof ReaderActivity) {
            return ((ReaderActivity) context).getPresenter().getVolumeSucceed();
        }
        return false;
    }

    public boolean isAdPageShowing() {
        // True only for the "error" and "show_ad_insert" page types. Any other type, including
        // "chapter_end", does not count as an ad page here.
        return currentLayout.getShowAdType().equals("error") ? true
                : currentLayout.getShowAdType().equals("show_ad_insert") ? true : false;
    }

    public boolean isCurrentPageLoaded() {
        return currentLayout.isPageLoaded();
    }

    /**
     * 检查当前页面位置是否为 -1
     */
    public boolean isPagePositionEnd() {
        return currentLayout.getPagePosition() == -1;
    }

    public boolean isInsertAdDue() {
        // Casts context without a check. A show time that is not positive, or a missing current
        // page, means no insert is due.
        long insertShowTime = ((ReaderActivity) context).getInsertShowTime();
        if (insertShowTime > 0 && currentLayout != null) {
            return currentLayout.isInsertAdDue(insertShowTime);
        }
        return false;
    }

    public boolean isLayoutVisible() {
        // Defaults to true before initReader. onTouchEvent treats true as a reason to refuse
        // page-turn touches.
        return layoutFactory != null && currentLayout != null ? layoutFactory.isAdShown(currentLayout) : true;
    }

    public boolean isAnimationFinished() {
        // With no animator this reports not finished.
        return animationHelper != null ? !animationHelper.isAnimationRunning() : false;
    }

    /**
     * 移除上一页布局并添加到最后
     */
    public void removeNextPageAndAdd() {
        // Moves previousLayout to the end of the child list (index -1 appends), making it the
        // topmost child in drawing order.
        removeViewInLayout(previousLayout);
        addViewAt(previousLayout, -1);
    }

    public void stopPageController() {
        // Only reloads the current page through the host.
        pageController.reloadCurrentPage();
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        if (null != timeHandler) {
            // The clock handler is stopped first, so no pending tick calls back into a view whose
            // pager and context are about to be cleared.
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler = null;
        }

        if (null != animationHelper) {
            animationHelper.destroy();
            animationHelper = null;
        }

        if (null != layoutFactory) {
            // The pager releases each page it created before the pager field is nulled.
            layoutFactory.releasePage(currentLayout);
            layoutFactory.releasePage(nextLayout);
            layoutFactory.releasePage(previousLayout);
            layoutFactory = null;
        }

        if (null != pageController) {
            pageController.release();
            pageController = null;
        }
        bookSetting = null;
        // With context, pager and animator null, onTouchEvent and onInterceptTouchEvent return
        // false from here on.
        context = null;

        if (null != nextLayout) {
            nextLayout.destroy();
            nextLayout = null;
        }
        if (null != previousLayout) {
            previousLayout.destroy();
            previousLayout = null;
        }

        removeAllViews();
    }

    /**
     * 拦截触摸事件
     *
     * @param ev 触摸事件
     * @return true表示拦截，由自身处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception needs the activity, pager, current page and animator. Before initReader or
        // after onDestroy nothing is intercepted.
        if (null != context && null != layoutFactory && null != currentLayout && null != animationHelper) {
            if (((ReaderActivity) context).isFinishing()) return false;
            // If either isIntercept check returns false, interception is left to RelativeLayout's
            // default and the children keep the gesture. The horizontal-swipe rule applies only
            // when both checks pass.
            if (!((ReaderActivity) context).isIntercept("chapter_end")) return super.onInterceptTouchEvent(ev);

            if (!((ReaderActivity) context).isIntercept("pager_number_insert")) return super.onInterceptTouchEvent(ev);

            // On a horizontal move the stored down event is replayed through onTouchEvent. This
            // computes touchAllowed and lets the animator see where the gesture began. Returning
            // true then routes the rest of the gesture to this view.
            if (horizontalScroll) {
                onTouchEvent(lastTouchEvent);
            }
            return horizontalScroll;
        }
        return false;
    }

    /**
     * 处理按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (null != animationHelper) {
            // Key presses go only to the animator, and without it they are not handled.
            return animationHelper.handleKeyEvent(keyCode, event);
        }
        return false;
    }

    /**
     * 布局子View
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (null != animationHelper) {
            // super.onLayout is never called, so the animator alone positions the pages. After
            // onDestroy nothing is laid out.
            animationHelper.layoutPages(changed, l, t, r, b);
        }
    }

    /**
     * Activity暂停时停止时间更新
     */
    @Override
    public void onPause() {
        if (null != timeHandler) {
            // Removing the pending tick pauses both the clock and the reading-time report until
            // onResume.
            timeHandler.removeMessages(timeMessage);
        }
    }

    /**
     * Activity恢复时重新开始时间更新
     */
    @Override
    public void onResume() {
        if (null != animationHelper) {
            animationHelper.onAttach();
        }
        if (null != timeHandler) {
            timeHandler.removeMessages(timeMessage);
            // The start time is reset to now and a tick fires at once. Elapsed reading time is
            // therefore measured from the resume moment, not from before the pause.
            timeHandler.setStartTime(System.currentTimeMillis());
            timeHandler.sendEmptyMessageDelayed(timeMessage, 0);
        }
    }

    /**
     * 视图尺寸变化时处理
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.e("bookViewWh0", "h==" + h + ",,oldh==" + oldh);
        // Only real size changes are handled. An oldh of 0 marks the first sizing, which needs no
        // reload. Any later change, such as a height going from 1920 to 1080, clears the chapter
        // page caches through reloadChapterCaches.
        if (w != oldw || h != oldh) {
            height = h;
            width = w;
            if (null != animationHelper) {
                animationHelper.setSize(width, height);
            }
            if (oldh != 0) {
                reloadChapterCaches();
            }
        }
    }

    /**
     * 处理触摸事件
     *
     * @param ev 触摸事件
     * @return true表示事件被消费
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (context != null && layoutFactory != null && currentLayout != null && animationHelper != null) {
                // A finishing activity handles nothing. The rest needs the same four objects as
                // interception.
                if (((ReaderActivity) context).isFinishing()) return false;
                // Whether the gesture may turn pages is decided once, on the down event.
                // settingEnd and closeTurnMenu must return true, closeMenu must return false, and
                // no ad panel may be visible. All four calls run on every down event before they
                // are combined. Moves and the up event reuse the stored answer.
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    boolean settingEnd = ((ReaderActivity) context).settingEnd();
                    boolean closeMenu = ((ReaderActivity) context).closeMenu();
                    boolean closeTurnMenu = ((ReaderActivity) context).closeTurnMenu();
                    boolean layoutVisible = isLayoutVisible();
                    boolean touchAllow = settingEnd && !closeMenu && !layoutVisible && closeTurnMenu;
                    touchAllowed = touchAllow;
                }

                if (!touchAllowed) return false;

                if (null != animationHelper) {
                    return animationHelper.dispatchTouchSafe(ev);
                } else {
                    return super.onTouchEvent(ev);
                }
            }
        } catch (Exception e) {
            // Any exception is logged under a fixed tag with a "4" prefix, and the event is
            // reported as consumed rather than passed on.
            DebugLog.error("\u9605\u8bfb\u5668\u4e2d\u5f02\u5e38", "4" + e.getMessage());
            return true;
        }

        return false;
    }

    public boolean isAnimating() {
        return null != animationHelper ? animationHelper.isAnimationRunning() : false;
    }

    public void scheduleTimeUpdate() {
        // Works like onResume, except the first tick is delayed by 6 seconds. Because startTime is
        // set to now, that tick reports about 6000 ms of reading time.
        if (null != timeHandler) {
            timeHandler.removeMessages(timeMessage);
            timeHandler.setStartTime(System.currentTimeMillis());
            timeHandler.sendEmptyMessageDelayed(timeMessage, 6000L);
        }
    }

    public void hideCurrentLayout() {
        layoutFactory.hideAdPanel(currentLayout);
    }

    @Override
    public void requestLayout(){
        super.requestLayout();
    }

    public void showCurrentLayout() {
        layoutFactory.showAdPanel(currentLayout);
    }

    public void showPreviousLayout() {
        layoutFactory.showAdPanel(previousLayout);
    }

    public void removeAndAddPreviousLayout() {
        removeViewInLayout(previousLayout);
        // Reinserts previousLayout as child 0, the bottom of the drawing order. The in-layout add
        // and remove calls change the child list without requesting a layout pass.
        addViewAt(previousLayout, 0);
    }

    public void refreshCurrentLayout(){
        if(null != layoutFactory) layoutFactory.refreshAd(currentLayout);
    }

    public void reloadChapterCaches() {
        // Shows the activity's loading state, drops the chapter page caches and clears the
        // animator's state. This is skipped after onDestroy, because context is null then.
        if (context != null) {
            ((ReaderActivity) context).showLoading();
            ((ReaderActivity) context).clearChapterPageCaches(true);
            animationHelper.clearState();
        }
    }

    public void pausePageController() {
        if (null != pageController) {
            pageController.pause();
        }
    }

    public void setBookName(String bookName) {
        if (layoutFactory != null) {
            layoutFactory.setBookName(bookName);
        }
    }

    public void setReadHeadViewElectric(int electric) {
        if (layoutFactory != null) {
            layoutFactory.setElectricLevel(electric);
        }
    }

    public void setTaskStatus(String status) {
        if (layoutFactory != null) {
            // Status and, below, task progress are applied to all three pages, so a page that
            // slides in already shows the same values as the current one.
            layoutFactory.setTaskStatus(previousLayout, status);
            layoutFactory.setTaskStatus(currentLayout, status);
            layoutFactory.setTaskStatus(nextLayout, status);
        }
    }

    public Object getPreChapter(String chapterId) {
        if (context != null && context instanceof ReaderActivity) {
            return ((ReaderActivity) context).getPresenter().getPreChapter(chapterId);
        }
        return null;
    }

    public Object getNextChapter(String chapterId) {
        if (context != null && context instanceof ReaderActivity) {
            return ((ReaderActivity) context).getPresenter().getNextChapter(chapterId);
        }
        return null;
    }

    public BookChapter getCurrtChapter(String chapterId) {
        if (context != null && context instanceof ReaderActivity) {
            return ((ReaderActivity) context).getPresenter().getCurrtChapter(chapterId);
        }
        return null;
    }

    /**
     * 下一页布局跳转到指定章节，成功后重新加载下一页
     */
    public void pagerNextToChapter(String chapterId) {
        if (!TextUtils.isEmpty(chapterId)) {
            // Reloads the next page only when the next layout reports that it moved to the
            // chapter. Empty ids are ignored.
            if (nextLayout != null && nextLayout.pagerToChapter(chapterId)) {
                pageController.reloadNextPage();
            }
        }
    }

    public void setBookSetting(ReaderBookSetting bookSetting) {
        // Forwards the new setting to the page host and cuts short any running turn animation.
        this.bookSetting = bookSetting;
        if (pageController != null) {
            pageController.setBookSetting(bookSetting);
        }
        if (animationHelper != null) {
            animationHelper.abortAnimation();
        }
    }

    public void cacheChapter(String chapterId, int position) {
        ((ReaderActivity) context).cacheChapter(chapterId, position);
    }

    public void refresh(boolean force) {
        // The force flag has no effect. Every call just invalidates this container.
        super.invalidate();
    }

    /**
     * 对三个页面布局应用样式，并同步正文字体颜色
     */
    public void applyStyle(FBReaderApp app, String style, PageStyleCallback callback) {
        // Applies the style to all three pages and tells the callback it succeeded. It then writes
        // the body-text colour from StyleManager into the FBReader colour profile, so text drawn
        // by the engine matches. With no pager nothing happens, including the callback.
        if (layoutFactory != null) {
            layoutFactory.applyStyle(style, currentLayout);
            layoutFactory.applyStyle(style, nextLayout);
            layoutFactory.applyStyle(style, previousLayout);
            callback.onStyleApplied(style, true);
            int readerFontColor = StyleManager.instance().getReaderFontColor(context);
            app.mViewOptions.getColorProfile().mRegularTextOption.setValue(new ZLColor(readerFontColor));
        }
    }

    public void openChapterPage(String chapterId, int position) {
        if (animationHelper != null) {
            // Caching is forwarded to the activity only while the animator exists, that is, before
            // onDestroy.
            cacheChapter(chapterId, position);
        }
    }

    public ReadLayout getLayout(ZLViewEnums.PageIndex index) {
        // Any index other than next or previous, including null, maps to the current page.
        if (index == ZLViewEnums.PageIndex.next) {
            return nextLayout;
        }
        if (index == ZLViewEnums.PageIndex.previous) {
            return previousLayout;
        }
        return currentLayout;
    }

    public void turnPage(int direction) {
        // A turn requested while an animation runs is dropped, not queued. The same rule applies
        // to turnPageWithCallback, whose callback is then not passed on.
        if (animationHelper != null && !animationHelper.isAnimationRunning()) {
            animationHelper.setAnimationProgress(direction);
        }
    }

    public void turnPageWithCallback(int direction, VoidCallback callback) {
        if (animationHelper != null && !animationHelper.isAnimationRunning()) {
            animationHelper.setAnimationCallback(direction, callback);
        }
    }

    /**
     * Whether a forward turn has a page to go to. The page managers answer this through
     * isFirstPage (true while a next page or chapter exists).
     */
    public boolean hasNextPage() {
        return pageController != null && pageController.pageManager != null && pageController.pageManager.isFirstPage();
    }

    /** Whether a backward turn has a page to go to (the managers' isLastPage). */
    public boolean hasPreviousPage() {
        return pageController != null && pageController.pageManager != null && pageController.pageManager.isLastPage();
    }

    /** True while a long press has text selected on the current chapter's view. */
    public boolean isSelectingText() {
        // getFBView dereferences bookSetting, hence the null guard before it.
        FBView fbView = bookSetting != null ? getFBView() : null;
        return fbView != null && fbView.isLongClick;
    }

    /** True while automatic page turning is on. */
    public boolean isAutoTurning() {
        return com.obsalio.bookreader.manager.external.ReaderController.getInstance().isAutomaticTurnOpen();
    }

    /** Redraws all three pages from the page manager's current position. */
    public void resetPages() {
        // Reloads current, then next, then previous from the host's position. With no host nothing
        // happens.
        if (pageController != null) {
            pageController.reloadCurrentPage();
            pageController.reloadNextPage();
            pageController.reloadPreviousPage();
        }
    }

    public void addViewAt(View view, int index) {
        // Adds the view with the shared match-parent params without requesting layout. An index of
        // -1 appends at the end.
        addViewInLayout(view, index, childLayoutParams, true);
    }

    public void addViewBeforeLast(View view) {
        // Inserts just below the current top child. With three children the new view goes to index
        // 2, and the old top child moves to 3.
        addViewInLayout(view, getChildCount() - 1, childLayoutParams, true);
    }

    /**
     * 绘制仿真动画的背面
     */
    public void drawAnimationBack(Canvas canvas) {
        // Used by drawChild in the "simulat" style, under the current page. A null canvas or
        // animator draws nothing.
        if (canvas != null) {
            if (animationHelper != null) {
                animationHelper.drawFrame(canvas);
            }
        }
    }

    /**
     * 绘制仿真动画的正面
     */
    public void drawAnimation(Canvas canvas) {
        if (canvas != null) {
            if (animationHelper != null) {
                animationHelper.drawForeground(canvas);
            }
        }
    }

    /**
     * 章节内容更新后，重新加载显示该章节的非广告页面
     */
    public void refreshChapterPages(int status, String chapterId, int position, Map<String, Integer> pageMap) {
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }
        // For each of the three pages showing the updated chapter, only content pages (see
        // isContentLayout) are reloaded, so insert-ad and bookDetail pages stay as they are. An
        // empty chapter id changes nothing.
        String currentChapterId = currentLayout.getChpaterId();
        if (!TextUtils.isEmpty(currentChapterId) && currentChapterId.equals(chapterId) && isContentLayout(currentLayout)) {
            pageController.reloadCurrentPage();
        }
        String nextChapterId = nextLayout.getChpaterId();
        if (!TextUtils.isEmpty(nextChapterId) && nextChapterId.equals(chapterId) && isContentLayout(nextLayout)) {
            pageController.reloadNextPage();
        }
        String previousChapterId = previousLayout.getChpaterId();
        if (!TextUtils.isEmpty(previousChapterId) && previousChapterId.equals(chapterId) && isContentLayout(previousLayout)) {
            pageController.reloadPreviousPage();
        }
    }

    public boolean isContentLayout(ReadLayout layout) {
        if (layout == null) {
            return false;
        }
        String showAdType = layout.getShowAdType();
        // Everything except "show_ad_insert" and "bookDetail" counts as content, including "error"
        // and "chapter_end". A null layout never counts.
        return !showAdType.equals("show_ad_insert") && !showAdType.equals("bookDetail");
    }

    /**
     * 若区域右侧超出视图宽度，则将起点左移并加长长度
     */
    public Pair<Integer, Integer> adjustToWidth(int start, int length, int offset) {
        // Shifts when fewer than offset + 4 pixels remain right of start. With width 1080, start
        // 1000 and offset 100, 80 < 104, so the result is (900, length + 100). With start 900, the
        // 180 px left are enough and the pair is unchanged.
        if (width - start < offset + 4) {
            return new Pair<>(start - offset, length + offset);
        }
        return new Pair<>(start, length);
    }

    public void updatePageInfo(String info, long start, long end, String extra) {
        if (layoutFactory != null) {
            layoutFactory.updateTaskProgress(previousLayout, info, start, end, extra);
            layoutFactory.updateTaskProgress(currentLayout, info, start, end, extra);
            layoutFactory.updateTaskProgress(nextLayout, info, start, end, extra);
        }
    }

    @Override
    public void onRestart() {}

    public void onPageIndexChanged(ZLViewEnums.PageIndex index) {}

    public void notifyPageChanged() {}

    @Override
    public void onCreate() {}

    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    static class TimeHandler extends Handler {
        /**
         * -1 means unset. The first tick then takes its own time as the start, so elapsed time is
         * measured from that tick.
         */
        private long startTime = -1;
        /**
         * Held weakly so that messages queued on the main looper do not keep a destroyed view
         * reachable. Ticks arriving after the view is collected do nothing.
         */
        private final WeakReference<ReaderView> viewRef;

        public TimeHandler(ReaderView view) {
            viewRef = new WeakReference<>(view);
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public void handleMessage(Message msg) {
            ReaderView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (msg.what == ReaderView.timeMessage) {
                long currentTime = System.currentTimeMillis();
                if (this.startTime == -1) {
                    this.startTime = currentTime;
                }
                // Elapsed time is cumulative since startTime, not since the previous tick. With a
                // start at 0, the ticks report 20000, 40000 and so on. A zero result, as on the
                // first tick after a reset, is not reported.
                long time = currentTime - this.startTime;
                if (time > 0) {
                    view.setReaderBookTime(time);
                }
                // The HH:mm string changes once a minute while ticks come every 20 seconds, so
                // setBookTime drops about two of every three ticks as repeats.
                view.setBookTime(new SimpleDateFormat("HH:mm").format(new Date(currentTime)));
                // The tick re-arms itself, so one post keeps the clock running until onPause or
                // onDestroy removes the message.
                removeMessages(ReaderView.timeMessage);
                sendEmptyMessageDelayed(ReaderView.timeMessage, timerDelay);
            }
        }
    }

    public void setRewardAdVisible(boolean visible) {
        // Requires initReader to have run, because the pager is used without a null check. The
        // same holds for the two private helpers below.
        layoutFactory.setRewardAdVisible(previousLayout, visible);
        layoutFactory.setRewardAdVisible(currentLayout, visible);
        layoutFactory.setRewardAdVisible(nextLayout, visible);
    }

    /**
     * 设置三个页面布局上标题末尾广告的可见性
     */
    private void setPreviousLayersVisible(boolean isVisible){
        layoutFactory.showTitle(previousLayout, isVisible);
        layoutFactory.showTitle(currentLayout, isVisible);
        layoutFactory.showTitle(nextLayout, isVisible);
    }

    /**
     * 设置三个页面布局上章节末尾广告的可见性
     */
    private void setNextLayersVisible(boolean isVisible){
        layoutFactory.updateChapterEndView(previousLayout, isVisible);
        layoutFactory.updateChapterEndView(currentLayout, isVisible);
        layoutFactory.updateChapterEndView(nextLayout, isVisible);
    }

    /**
     * 设置时间
     *
     * @param time 时间字符串
     */
    private void setBookTime(String time) {
        // Empty strings, and a repeat of the time already shown, are ignored. The pager keeps the
        // title time, and only the current page is told to redraw it.
        if (TextUtils.isEmpty(time)) {
            return;
        }
        if (currentTime.equals(time)) {
            return;
        }
        currentTime = time;
        if (layoutFactory != null) {
            layoutFactory.setPageTitle(time);
            layoutFactory.updateTime(currentLayout);
        }
    }

    /**
     * 设置阅读时长（毫秒）
     *
     * @param time 阅读时长(毫秒)
     */
    private void setReaderBookTime(long time) {
        // Reports the cumulative time under the current book id. Nothing is sent without a reader
        // activity or a book setting.
        if (context instanceof ReaderActivity) {
            ReaderActivity activity = ((ReaderActivity) context);
            if (null != bookSetting) {
                activity.setReaderBookTime(bookSetting.getBookId(), time);
            }
        }
    }

    public void releaseCurrentLayout() {
        layoutFactory.releasePage(currentLayout);
    }

    public void setAnimationMode(String mode) {
        if (animationHelper != null) {
            animationHelper.setAnimationStyle(mode);
        }
    }

    /**
     * 切换翻页（下一页/上一页）
     *
     * @param pageIndex 翻页方向（1=下一页，2=上一页）
     */
    public void switchPageMode(int pageIndex){

        // The child order changes before the fields rotate. Outside "simulat", a forward turn
        // moves the top child (previous) to the bottom and a backward turn moves the bottom child
        // (next) to the top. After the fields rotate, this restores next at 0, current at 1 and
        // previous at 2. In "simulat", the outgoing current page is moved to index 0 instead.
        String currentAnim = getCurrentAnimation();

        switch (pageIndex) {
            case 1:
                // 切换到下一页
                if (currentAnim.equals("simulat")) {
                    removeViewInLayout(currentLayout);
                    addViewAt(currentLayout, 0);
                } else {
                    detachViewFromParent(2);
                    attachViewToParent(previousLayout, 0, childLayoutParams);
                }
                // Forward rotation: the old previous page object becomes the new next page.
                final ReadLayout previous = previousLayout;
                previousLayout = currentLayout;
                currentLayout = nextLayout;
                nextLayout = previous;
                break;
            case 2:
                // 切换到上一页
                if (currentAnim.equals("simulat")) {
                    removeViewInLayout(currentLayout);
                    addViewAt(currentLayout, 0);
                } else {
                    detachViewFromParent(0);
                    attachViewToParent(nextLayout, 2, childLayoutParams);
                }
                // Backward rotation: the old next page object becomes the new previous page.
                final ReadLayout next = nextLayout;
                nextLayout = currentLayout;
                currentLayout = previousLayout;
                previousLayout = next;
                break;
        }

        try {
            // Update pagination programmatically
            setPageIndexes(pageMode != pageIndex);
            layoutFactory.onStyleColorChanged(pageIndex);
            pageController.onPageSelected(pageIndex, pageMode != pageIndex);
        } catch (Exception e) {
            DebugLog.error("\u9605\u8bfb\u5668\u4e2d\u5f02\u5e38", "3" + e.getMessage());
        } finally {
            pageMode = pageIndex;
        }
    }

    /**
     * 设置页面索引
     * 标记当前、下一页、上一页的标识。
     *
     * @param init 未使用
     */
    private void setPageIndexes(boolean init) {
        currentLayout.setIndex(ZLViewEnums.PageIndex.current);
        nextLayout.setIndex(ZLViewEnums.PageIndex.next);
        previousLayout.setIndex(ZLViewEnums.PageIndex.previous);
    }

    /**
     * 根据广告位置显示/隐藏广告布局
     *
     * @param adPosition 广告位置类型 (top / title_end / chapter_end / all_ad)
     * @param show 是否显示
     * @param preFirst 未使用
     */
    public void showAdLayers(String adPosition, boolean show, boolean preFirst) {
        // Determine which categories should be toggled based on ad position
        switch (adPosition) {
            // Unknown positions change nothing. A null position throws NullPointerException, as
            // any switch on a null String does.
            case "top" -> setRewardAdVisible(show);
            // "all_ad" toggles the chapter-end, reward and title ads together.
            case "all_ad" -> {
                setNextLayersVisible(show);
                setRewardAdVisible(show);
                setPreviousLayersVisible(show);
            }
            case "title_end" -> setPreviousLayersVisible(show);
            case "chapter_end" -> setNextLayersVisible(show);
        }
    }

}
