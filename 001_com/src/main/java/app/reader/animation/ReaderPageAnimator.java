/*
 * Routes page-turn drawing, touch, key and scroll handling from a ReaderView to one
 * PageTouchHandler, chosen by the current style name. setAnimationStyle is the central step. It
 * rearranges and shows or hides the side page layouts, records the style, swaps the handler,
 * reapplies the remembered size and any saved duration, and persists the name on a background
 * thread. applyPendingStyle reads a pending or saved style off the UI thread and posts the switch
 * back through runOnUiThread. Methods that null-check readerView or animator return defaults once
 * destroy has cleared them.
 */
package app.reader.animation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obsalio.bookreader.animation.automatic.AutomaticReadManager;
import com.obsalio.bookreader.bean.ParagraphCommentInfo;
import com.obsalio.bookreader.readView.ReaderView;

import reader.overlay.ReaderConfig;
import reader.callback.VoidCallback;
import app.reader.gesture.NoneAnimation;
import app.reader.gesture.PageTouchHandler;
import app.reader.gesture.SimulationAnimation;
import app.reader.gesture.SlideAnimation;
import app.reader.gesture.SlidePageTouchHandler;
import com.obsalio.bookreader.utils.BackgroundExecutor;

import com.common.libraries.log.DebugLog;

import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

public class ReaderPageAnimator {
    /**
     * Last values given to setSize, kept so a handler created later by setAnimationStyle is sized
     * at once; both stay 0 until setSize is first called.
     */
    private int height;
    private int width;
    /**
     * Starts as the configured cover type and is what createAnimator and layoutPages branch on;
     * inside setAnimationStyle it still holds the previous style until the new one is stored.
     */
    private String styleName = ReaderConfig.INSTANCE.coverType;
    /**
     * Null until the first setAnimationStyle call and again after destroy, so the delegates below
     * check it before use.
     */
    private PageTouchHandler animator = null;
    private ReaderView readerView;

    /**
     * The ReaderView's context must be an Activity for this cast. A null context, as after
     * destroy, drops the request instead of switching.
     */
    private void switchStyleOnUi(final String style) {
        if (getContext() == null) {
            return;
        }
        ((Activity) getContext()).runOnUiThread(() -> setAnimationStyle(style));
    }

    public ReaderPageAnimator(ReaderView readerView) {
        this.readerView = readerView;
    }

    // Picks the page turn animation that matches the current style name
    private PageTouchHandler createAnimator() {
        // Unknown names get -1 and therefore end up with NoneAnimation, the same as "nothing".
        int c;
        String style = this.styleName;
        switch (style) {
            case "cover":
                c = 3;
                break;
            case "slide":
                c = 4;
                break;
            case "simulat":
                c = 2;
                break;
            case "nothing":
                c = 1;
                break;
            default:
                c = -1;
                break;
        }
        if (c != 2) {
            // Reading the nested ternary: 3 ("cover") gives SlidePageTouchHandler, 4 ("slide")
            // gives SlideAnimation, and every other code gives NoneAnimation.
            return c != 3 ? c != 4 ? new NoneAnimation(this) : new SlideAnimation(this) : new SlidePageTouchHandler(this);
        }
        return new SimulationAnimation(this);
    }

    private void saveStyleToConfig() {
        // Stored under the same key that applyPendingStyle reads back as its fallback, off the
        // calling thread.
        BackgroundExecutor.getInstance().execute(() -> {
            StringPair stringPair = new StringPair("Style", "style_anima_tag");
            Config.Instance().setValue(stringPair, this.styleName);
        });
    }

    /**
     * style must not be null. Page layouts and visibility are adjusted while styleName still holds
     * the old style, so the page is only re-added when leaving "simulat". The name is then stored,
     * and the old animator is released before its replacement is created.
     */
    public void setAnimationStyle(String style) {
        if (this.readerView == null) {
            return;
        }
        // The hash comparison only narrows the candidates and equals() decides. So c becomes 0
        // only for exactly "simulat", 1 only for exactly "slide", and otherwise keeps its starting
        // value.
        char c = 65535;
        int hashCode = style.hashCode();
        if (hashCode != 109526449) {
            if (hashCode == 2094025313 && style.equals("simulat")) {
                c = 0;
            }
        } else if (style.equals("slide")) {
            c = 1;
        }
        if (c == 0) {
            this.readerView.removeAndAddPreviousLayout();
            // Simulation and cover keep the side pages hidden, while slide shows them.
            setPageVisibility(ZLViewEnums.PageIndex.next, View.INVISIBLE);
            setPageVisibility(ZLViewEnums.PageIndex.previous, View.INVISIBLE);
        } else if (c == 1) {
            if (this.styleName.equals("simulat")) {
                this.readerView.removeNextPageAndAdd();
            }
            setPageVisibility(ZLViewEnums.PageIndex.next, View.VISIBLE);
            setPageVisibility(ZLViewEnums.PageIndex.previous, View.VISIBLE);
        } else {
            // Reached for "cover", "nothing" and any unrecognised name; all of them hide both side
            // pages.
            if (this.styleName.equals("simulat")) {
                this.readerView.removeNextPageAndAdd();
            }
            setPageVisibility(ZLViewEnums.PageIndex.previous, View.INVISIBLE);
            setPageVisibility(ZLViewEnums.PageIndex.next, View.INVISIBLE);
        }
        this.styleName = style;
        PageTouchHandler oldAnimator = this.animator;
        if (oldAnimator != null) {
            oldAnimator.release();
        }
        this.animator = createAnimator();
        PageTouchHandler newAnimator = this.animator;
        // The fresh handler never saw earlier setSize calls, so the stored size is pushed to it
        // here; before any setSize it receives 0 x 0.
        if (newAnimator != null) {
            newAnimator.setSize(this.width, this.height);
        }
        // The turn duration the settings stored for this style, if any.
        String duration = Config.Instance().getValue(new StringPair("Style", "style_anima_duration_" + style), "");
        // An empty or absent setting keeps the handler's default. A stored value that is not an
        // integer makes parseInt throw NumberFormatException out of this method.
        if (!TextUtils.isEmpty(duration)) {
            setDuration(style, Integer.parseInt(duration));
        }
        this.readerView.requestLayout();
        saveStyleToConfig();
    }

    /**
     * postInvalidate may be called from any thread, unlike invalidate.
     */
    public void invalidateView() {
        RelativeLayout relativeLayout = this.readerView;
        if (relativeLayout != null) {
            relativeLayout.postInvalidate();
        }
    }

    /**
     * Returns the same answer as isPageTurning.
     */
    public boolean isAnimationRunning() {
        PageTouchHandler pageTouchHandler = this.animator;
        if (pageTouchHandler != null) {
            return pageTouchHandler.isTurning();
        }
        return false;
    }

    public void abortAnimation() {
        PageTouchHandler pageTouchHandler = this.animator;
        if (pageTouchHandler != null) {
            pageTouchHandler.abortAnimation();
        }
    }

    public void setLocked(boolean locked) {
        ReaderView readerView = this.readerView;
        if (readerView != null) {
            readerView.refresh(locked);
        }
    }

    /**
     * After this the null-checked methods return false, 0 or null. hasPreviousPage, hasNextPage,
     * scrollReader, addChild, removeChild, getParentGroup, getCurrentTextPage and clearState
     * dereference readerView directly and must not be called.
     */
    public void destroy() {
        PageTouchHandler pageTouchHandler = this.animator;
        if (pageTouchHandler != null) {
            pageTouchHandler.release();
            this.animator = null;
        }
        this.readerView = null;
    }

    public int getIdeaShowHeight() {
        ReaderView readerView = this.readerView;
        if (readerView != null) {
            return readerView.getIdeaShowH();
        }
        return 0;
    }

    public String getStyleName() {
        return this.styleName;
    }

    public ParagraphCommentInfo getTextSelectInfo() {
        ReaderView readerView = this.readerView;
        if (readerView != null) {
            return readerView.getTextSelectInfo();
        }
        return null;
    }

    public boolean hasPreviousPage() {
        return this.readerView.hasPreviousPage();
    }

    public boolean hasNextPage() {
        return this.readerView.hasNextPage();
    }

    public boolean isSelectingText() {
        ReaderView readerView = this.readerView;
        if (readerView != null) {
            return readerView.isSelectingText();
        }
        return false;
    }

    public boolean isAutoTurning() {
        ReaderView readerView = this.readerView;
        if (readerView != null) {
            return readerView.isAutoTurning();
        }
        return false;
    }

    public boolean isPageTurning() {
        PageTouchHandler pageTouchHandler = this.animator;
        if (pageTouchHandler != null) {
            return pageTouchHandler.isTurning();
        }
        return false;
    }

    /**
     * Scrolls the ReaderView itself. On API 23 and later, where View.setOnScrollChangeListener
     * exists, each call installs a new ScrollListener that replaces the previous one.
     */
    public void scrollReader(int dx, int dy) {
        this.readerView.scrollTo(dx, dy);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.readerView.setOnScrollChangeListener(new ScrollListener(this));
        }
    }

    public void setAnimationProgress(int progress) {
        PageTouchHandler pageTouchHandler = this.animator;
        if (pageTouchHandler != null) {
            pageTouchHandler.startPageTurn(progress);
        }
    }

    public View getPreviousView() {
        ReaderView readerView = this.readerView;
        if (readerView == null) {
            return null;
        }
        return readerView.getLayout(ZLViewEnums.PageIndex.previous);
    }

    public void refresh() {
        RelativeLayout relativeLayout = this.readerView;
        if (relativeLayout != null) {
            relativeLayout.requestLayout();
        }
    }

    public void addChild(View child, int index) {
        this.readerView.addViewAt(child, index);
    }

    public void removeChild(View child) {
        this.readerView.removeView(child);
    }

    /**
     * center and current both resolve to the middle layout. An unmatched index or a missing layout
     * is ignored, and a view already at the requested visibility is left untouched.
     */
    public void setPageVisibility(ZLViewEnums.PageIndex index, int visibility) {
        View view;
        switch (index) {
            case next:
                view = getNextView();
                break;
            case center:
            case current:
                view = getCenterView();
                break;
            case previous:
                view = getPreviousView();
                break;
            default:
                view = null;
                break;
        }
        if (view == null || view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
    }

    public void setPageFullScreen(ZLViewEnums.PageIndex index, boolean isFull) {
        View view;
        // Full pages use MATCH_PARENT. Otherwise the page shrinks to 1 x 1 pixel in both dimensions rather
        // than disappearing.
        int size = isFull ? ViewGroup.LayoutParams.MATCH_PARENT : 1;
        switch (index) {
            case next:
                view = getNextView();
                break;
            case center:
            case current:
                view = getCenterView();
                break;
            case previous:
                view = getPreviousView();
                break;
            default:
                view = null;
                break;
        }
        // The existing params object is changed in place and set back, which makes the view
        // request a new layout with the new size.
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = size;
            layoutParams.width = isFull ? ViewGroup.LayoutParams.MATCH_PARENT : 1;
            view.setLayoutParams(layoutParams);
        }
    }

    public View getNextView() {
        ReaderView readerView = this.readerView;
        if (readerView == null) {
            return null;
        }
        return readerView.getLayout(ZLViewEnums.PageIndex.next);
    }

    public ViewGroup getParentGroup() {
        return (ViewGroup) this.readerView.getParent();
    }

    public ZLTextPage getCurrentTextPage() {
        return this.readerView.getCurrtTextPage();
    }

    public void setPageOffset(int offset) {
        ReaderView readerView = this.readerView;
        if (readerView != null) {
            readerView.switchPageMode(offset);
        }
    }

    public void resetPages() {
        ReaderView readerView = this.readerView;
        if (readerView != null) {
            readerView.resetPages();
        }
    }

    public Context getContext() {
        RelativeLayout relativeLayout = this.readerView;
        if (relativeLayout == null) {
            return null;
        }
        return relativeLayout.getContext();
    }

    public View getCenterView() {
        ReaderView readerView = this.readerView;
        if (readerView == null) {
            return null;
        }
        return readerView.getLayout(ZLViewEnums.PageIndex.center);
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        PageTouchHandler pageTouchHandler = this.animator;
        if (pageTouchHandler == null) {
            return false;
        }
        return pageTouchHandler.handleKeyDown(keyCode, event);
    }

    public FBView getFBView() {
        ReaderView readerView = this.readerView;
        if (readerView == null) {
            return null;
        }
        return readerView.getFBView();
    }

    public int getBookViewTop() {
        ReaderView readerView = this.readerView;
        if (readerView != null) {
            return readerView.getBookViewTop();
        }
        return 0;
    }

    public void onAttach() {
        PageTouchHandler pageTouchHandler = this.animator;
        if (pageTouchHandler != null) {
            pageTouchHandler.onTurnCancel();
        }
    }

    public void onResume() {
        PageTouchHandler pageTouchHandler = this.animator;
        if (pageTouchHandler != null) {
            pageTouchHandler.animateScroll();
        }
    }

    /**
     * A pending style from AutomaticReadManager wins and is cleared once handed off. Otherwise the
     * saved style is reapplied, falling back to the current name when nothing was saved. Either
     * way the switch itself runs on the UI thread.
     */
    public void applyPendingStyle() {
        BackgroundExecutor.getInstance().execute(() -> {
            String pendingStyle = AutomaticReadManager.getInstance().getPendingStyle();
            if (!TextUtils.isEmpty(pendingStyle)) {
                switchStyleOnUi(pendingStyle);
                AutomaticReadManager.getInstance().setPendingStyle("");
                return;
            }
            switchStyleOnUi(Config.Instance().getValue(new StringPair("Style", "style_anima_tag"), this.styleName));
        });
    }

    /**
     * The int parameter shadows the field of the same name. The parameter goes to beginPageTurn,
     * while this.animator supplies the handler.
     */
    public void setAnimationCallback(int animator, VoidCallback callback) {
        PageTouchHandler pageTouchHandler = this.animator;
        if (pageTouchHandler != null) {
            pageTouchHandler.beginPageTurn(animator, callback);
        }
    }

    public void clearState() {
        this.readerView.stopPageController();
    }

    public void onStopAnimation() {
        PageTouchHandler pageTouchHandler = this.animator;
        if (pageTouchHandler != null) {
            pageTouchHandler.onTurnEnd();
        }
    }

    /**
     * A duration of 0 keeps the handler's current duration, and "nothing" is skipped. animator
     * must be non-null here; setAnimationStyle satisfies this by creating the handler just before
     * calling.
     */
    public void setDuration(String mouth, int duration) {
        if (duration == 0 || mouth.equals("nothing")) {
            return;
        }
        this.animator.setAnimationDuration(duration);
    }

    public void drawForeground(Canvas canvas) {
        PageTouchHandler pageTouchHandler = this.animator;
        if (pageTouchHandler != null) {
            pageTouchHandler.drawForeground(canvas);
        }
    }

    /**
     * Does nothing with fewer than three children and only positions children 0 to 2 for slide and
     * nothing. In slide mode the scroll is reset first. Child1 takes the visible area, child0 is
     * placed one width to the right and child2 starts one width to the left: with r = 1080, child0
     * spans x 1080..2160 and child2 starts at x = -1080. In nothing mode children 1 and 0 share
     * the same bounds. Every other style stacks all children on l, t, r, b.
     */
    public void layoutPages(boolean changed, int l, int t, int r, int b) {
        RelativeLayout relativeLayout = this.readerView;
        if (relativeLayout == null) {
            return;
        }
        int childCount = relativeLayout.getChildCount();
        if (childCount < 3) {
            return;
        }
        View child0 = this.readerView.getChildAt(0);
        View child1 = this.readerView.getChildAt(1);
        View child2 = this.readerView.getChildAt(2);
        if (this.styleName.equals("slide")) {
            scrollReader(0, 0);
            child2.layout(-r, l, t, b);
            child1.layout(l, 0, r, b);
            child0.layout(r, l, r * 2, b);
        } else {
            if (this.styleName.equals("nothing")) {
                child2.layout(-r, l, t, b);
                child1.layout(0, l, r, b);
                child0.layout(0, l, r, b);
                return;
            }
            int i = 0;
            while (i < childCount) {
                this.readerView.getChildAt(i).layout(l, t, r, b);
                i++;
            }
        }
    }

    /**
     * Goes to handleExtraTouch, whereas dispatchTouchSafe goes to handleTouchEvent; the handler
     * has two separate touch entry points.
     */
    public boolean onTouchEvent(MotionEvent event) {
        PageTouchHandler pageTouchHandler = this.animator;
        if (pageTouchHandler != null) {
            return pageTouchHandler.handleExtraTouch(event);
        }
        return false;
    }

    /**
     * Stored before forwarding so that later handlers receive the same size.
     */
    public void setSize(int width, int height) {
        this.height = height;
        this.width = width;
        PageTouchHandler pageTouchHandler = this.animator;
        if (pageTouchHandler != null) {
            pageTouchHandler.setSize(width, height);
        }
    }

    /**
     * True only while the handler's scroller exists and has not finished. This checks the
     * scroller, not isTurning as isPageTurning does.
     */
    public boolean isScrolling() {
        PageTouchHandler pageTouchHandler = this.animator;
        if (pageTouchHandler != null) {
            return pageTouchHandler.scroller != null && !pageTouchHandler.scroller.isFinished();
        }
        return false;
    }

    public void drawContent(Canvas canvas) {
        PageTouchHandler pageTouchHandler = this.animator;
        if (pageTouchHandler != null) {
            pageTouchHandler.drawContent(canvas);
        }
    }

    /**
     * Any exception from the handler is printed, logged and reported as an unhandled event
     * (false), so it does not propagate out of touch dispatch.
     */
    public boolean dispatchTouchSafe(MotionEvent event) {
        try {
            if (this.animator != null) {
                return this.animator.handleTouchEvent(event);
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.error("阅读器中异常", "2" + e.getMessage());
            return false;
        }
    }

    /**
     * Draws the handler's background layer; drawContent and drawForeground supply the other two
     * layers.
     */
    public void drawFrame(Canvas canvas) {
        PageTouchHandler pageTouchHandler = this.animator;
        if (pageTouchHandler != null) {
            pageTouchHandler.drawBackground(canvas);
        }
    }
}
