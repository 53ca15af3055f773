/*
 * Handles touch input for a reader page view: every event goes through an Android GestureDetector
 * whose listener calls back into the handle methods here, while page turning itself is left to
 * subclasses through handleTouchAction, animateScroll and other empty hooks. On top of that it
 * runs a selection state machine. A long press over text starts an FBView selection, scrolls
 * extend it, and lifting the finger opens a paragraph comment popup placed above or below the
 * selection. A tap, the back key or a page turn clears the selection. While a long press or
 * selection is active, down, move and up events are consumed and never reach the page-turn hook.
 */
package app.reader.gesture;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.obsalio.bookreader.activity.vp.ReaderActivity2;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.ParagraphCommentInfo;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.readView.ParagraphCommentButton;
import com.obsalio.bookreader.utils.ViewUtils;

import app.reader.animation.ReaderPageAnimator;
import reader.callback.VoidCallback;

import java.util.Map;

import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.util.TextSnippet;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.HullUtil;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.text.view.ZLTextView;

public abstract class PageTouchHandler {
    public final static int STATE_LONG_PRESS = 666, STATE_IDLE = 667, STATE_SELECTING = 668;
    /**
     * Codes passed to reportGestureExtremity: the slide handler sends NEXT or PREVIOUS when no
     * page exists in that direction, and MENU for a tap in the middle zone.
     */
    public final static int EXTREMITY_NEXT = 1, EXTREMITY_PREVIOUS = 2, EXTREMITY_MENU = 3, EXTREMITY_TOP = 4;
    public ReaderPageAnimator readerView;
    public int pageHeight, pageWidth, touchSlop;
    public Scroller scroller;
    /**
     * Set by subclasses so that hitting the last page is reported once per gesture; the slide
     * handler clears it on each down.
     */
    public boolean reported = false;
    protected boolean turning = false;
    private long lastTouchTime;
    private GestureDetector gestureDetector;
    private GestureDetector.SimpleOnGestureListener gestureListener = new ReaderGestureListener(this);
    private int state = STATE_IDLE;
    private VoidCallback pageScrollListener;
    private ParagraphCommentButton commentPopup;
    /**
     * True between a down during selection and the first scroll after it, which then snaps the
     * nearest selection cursor to the finger.
     */
    private boolean selectionDragPending = false;
    private static final int CLICK_INTERVAL_MS = 300;

    /**
     * With no view or context the constructor returns at once, leaving readerView, scroller,
     * touchSlop and gestureDetector unset.
     */
    public PageTouchHandler(ReaderPageAnimator readerView) {
        if (readerView == null || readerView.getContext() == null) {
            return;
        }
        this.readerView = readerView;
        this.scroller = new Scroller(readerView.getContext(), new DecelerateInterpolator());
        this.touchSlop = ViewConfiguration.get(readerView.getContext()).getScaledTouchSlop();
        this.gestureDetector = new GestureDetector(readerView.getContext(), gestureListener);
    }



    /**
     * The listener is kept and run by notifyScrollEnd whenever a scroll settles; how direction is
     * read is up to the subclass's startPageTurn.
     */
    public void beginPageTurn(int direction, VoidCallback listener) {
        pageScrollListener = listener;
        startPageTurn(direction);
    }
    private void beginLongPress(MotionEvent event) {
        FBView view = readerView.getFBView();
        if (view == null) return;
        ZLTextPage page = readerView.getCurrentTextPage();
        if (page == null || page.mTextElementMap == null) return;
        // Touch y is shifted by getBookViewTop into book coordinates; if findFont reports no text
        // under the point, the long press is ignored and state stays idle.
        if (!view.findFont(page, (int) event.getX(), (int) event.getY() - readerView.getBookViewTop())) return;
        state = STATE_LONG_PRESS;
        view.isLongClick = true;
        view.onFingerLongPress(page, (int) event.getX(), (int) event.getY() - readerView.getBookViewTop());
        view.onStartFingerMoveAfterLongPress(page);
        readerView.clearState();
        state = STATE_SELECTING;
    }

    final void handleLongPress(MotionEvent event) {
        // Long presses are ignored while an animation runs, for txt books, during a page turn and
        // while automatic turning is on.
        if (readerView == null || readerView.isAnimationRunning()) return;
        if (ZLApplication.Instance().getBookType() == ReaderEnum.ReaderBookType.txt || isTurning())
            return;
        if (ReaderController.getInstance().isAutomaticTurnOpen()) return;
        beginLongPress(event);
    }

    private void dismissCommentPopup() {
        if (commentPopup != null && commentPopup.hasButton()) {
            commentPopup.detach();
            commentPopup = null;
        }
    }

    public boolean handleScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // Scrolls matter only while selecting; returning true tells the detector the scroll was
        // consumed.
        if (state != STATE_SELECTING) return false;
        FBView view = readerView.getFBView();
        if (view == null) return false;
        ZLTextPage curPage = readerView.getCurrentTextPage();
        // On the first scroll after a down, findSelectionCursor picks the cursor for the finger
        // position, and that cursor is moved there before the selection is extended.
        if (selectionDragPending) {
            selectionDragPending = false;
            view.moveSelectionCursorTo(curPage,
                    view.findSelectionCursor(curPage, (int) moveEvent.getX(), (int) moveEvent.getY() - readerView.getBookViewTop()),
                    (int) moveEvent.getX(), (int) moveEvent.getY() - readerView.getBookViewTop());
        }
        view.onFingerMoveAfterLongPress(curPage, (int) moveEvent.getX(), (int) moveEvent.getY() - readerView.getBookViewTop());
        readerView.clearState();
        return true;
    }

    public boolean handleDown(MotionEvent motionEvent) {
        // Cleared on every down so that a flag from an earlier gesture cannot snap a cursor.
        selectionDragPending = false;
        if (state == STATE_SELECTING) {
            selectionDragPending = true;
            dismissCommentPopup();
            return true;
        }
        // Outside selection the down is passed straight to the page-turn hook.
        handleTouchAction(motionEvent);
        return false;
    }

    public boolean cancelSelection() {
        if (state == STATE_LONG_PRESS || state == STATE_SELECTING) {
            setState(STATE_IDLE);
            return true;
        }
        return false;
    }

    /**
     * The popup is hidden on every call, but when there is no FBView the method returns before
     * clearing the selection and leaves state unchanged.
     */
    private void setState(int newState) {
        dismissCommentPopup();
        ZLTextView view = readerView.getFBView();
        if (view == null) return;
        view.clearSelection();
        readerView.clearState();
        state = newState;
    }

    public boolean handleSingleTapUp(MotionEvent event) {
        // A tap during selection clears it and parks state in LONG_PRESS; the ACTION_UP branch of
        // handleTouchEvent for the same tap then sets IDLE.
        if (state == STATE_SELECTING) {
            setState(STATE_LONG_PRESS);
            return true;
        }
        return false;
    }

    public boolean handleExtraTouch(MotionEvent event) {
        return false;
    }

    public boolean handleTouchEvent(MotionEvent motionEvent) {
        // The detector runs first, so onDown and onSingleTapUp have already changed state before
        // the checks below read it.
        gestureDetector.onTouchEvent(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (state == STATE_SELECTING) {
                refreshPages();
                return true;
            }
            if (state == STATE_LONG_PRESS) return true;
            if (readerView.isAnimationRunning()) return false;
            // A down within CLICK_INTERVAL_MS of the last accepted one is dropped without updating
            // the time: with downs at 1000, 1200 and 1310 ms, the second is dropped and the third
            // passes, 310 ms after the first.
            long currentTime = System.currentTimeMillis();
            if (Math.abs(currentTime - lastTouchTime) < CLICK_INTERVAL_MS) return false;
            lastTouchTime = currentTime;
        }
        // While a long press or selection is active, moves are consumed here and never reach
        // handleTouchAction.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && (state == STATE_LONG_PRESS || state == STATE_SELECTING)) {
            return true;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Lifting the finger during selection completes it and may open the comment popup;
            // state stays SELECTING unless that step resets it.
            if (state == STATE_SELECTING) {
                refreshPages();
                finishLongPressSelection(motionEvent);
                return true;
            }
            if (state == STATE_LONG_PRESS) {
                refreshPages();
                state = STATE_IDLE;
                return true;
            }
        }
        // Every event not consumed above, including accepted downs, goes to the page-turn hook.
        return handleTouchAction(motionEvent);
    }

    public void animateScroll() {
    }

    public boolean isLongPressActive() {
        return state == STATE_LONG_PRESS || state == STATE_SELECTING;
    }

    public boolean handleTouchAction(MotionEvent motionEvent) {
        return true;
    }

    public void refreshPages() {
    }

    public void release() {
        dismissCommentPopup();
        gestureDetector = null;
    }

    public void notifyScrollEnd() {
        // The scroll end is reported on every call, and the beginPageTurn listener, if any, runs
        // each time because it is never cleared.
        BookReaderOuputManmage.instance().pageScrollChange(5, -1);
        if (pageScrollListener != null) {
            pageScrollListener.run();
        }
    }

    public void endPageTurn() {
        turning = false;
        readerView.refresh();
    }

    /**
     * Path has no point test, so the path is turned into a Region clipped to its own bounds, and
     * the truncated point is checked against that.
     */
    private boolean isPointInSelection(float x, float y) {
        ZLTextPage page = readerView.getCurrentTextPage();
        if (page != null && page.selectPath != null) {
            RectF outRect = new RectF();
            Path p = page.selectPath;
            p.computeBounds(outRect, true);
            Region region = new Region();
            region.setPath(p, new Region((int) outRect.left, (int) outRect.top, (int) outRect.right,
                    (int) outRect.bottom));
            return region.contains((int) x, (int) y);
        } else {
            return false;
        }
    }

    public boolean hasPreviousPage() {
        return readerView.hasPreviousPage();
    }

    public void onTurnStart() {
    }

    public void onTurnCancel() {
    }

    public void drawBackground(Canvas canvas) {
    }

    public void drawContent(Canvas canvas) {
        // animateScroll is skipped for NoneAnimation handlers; all other handlers advance their
        // scroll on each draw.
        if (!(this instanceof NoneAnimation)) {
            animateScroll();
        }
    }

    public boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public void drawForeground(Canvas canvas) {
    }

    public boolean isTurning() {
        // Base handlers never report turning, so only subclasses that override this block long
        // presses during a turn.
        return false;
    }

    public void abortAnimation() {
    }

    public void startPageTurn(int direction) {
        // Any page turn first drops an active selection; the slide handler calls this before its
        // own turn logic.
        cancelSelection();
    }

    protected void updateTurnState(boolean moved) {
        ReaderController.getInstance().turnPageEnd2(moved);
    }

    public boolean hasNextPage() {
        return readerView.hasNextPage();
    }

    public void onTurnEnd() {
    }

    public void setSize(int width, int height) {
        pageHeight = height;
        pageWidth = width;
    }

    public void setAnimationDuration(int duration) {
    }

    /**
     * The popup's listener starts a paragraph reply in the hosting ReaderActivity2 and then clears
     * the selection.
     */
    private void showCommentPopup(ParagraphCommentInfo paragraphComment) {
        commentPopup = new ParagraphCommentButton(readerView.getContext(), paragraphComment);
        commentPopup.setListener(text -> {
            ReadApplication.ReaderController commentHandler = ReadApplication.getReaderController();
            if (commentHandler != null) {
                commentHandler.replyToParagraph((ReaderActivity2) readerView.getContext(), text.getBookId(), text.getChapterId(),
                        String.valueOf(text.getParagraphIndex()), text.getCommentSelectTxt(), paragraphComment.getCoumCount());
            }
            setState(STATE_IDLE);
        });
        ZLTextPage page = readerView.getCurrentTextPage();
        HullUtil.NewRect startRect = page.startRect;
        // The top of the first selected line is its bottom minus the font size, converted from
        // book to view coordinates by adding getBookViewTop.
        int startTop = startRect.bottom - startRect.fontSize;
        int top = startTop + readerView.getBookViewTop();
        int endBottom = page.endRect.bottom;
        int bottom = endBottom + readerView.getBookViewTop();
        int y;
        int gravity;
        // Show the popup above the selection if there is room, otherwise below it
        if (top > ViewUtils.dpToPx(60.0F)) {
            // Going above needs more than 60 dp of room; the popup then sits 45 dp over the
            // selection. For example, top 300 px at density 3 gives y 165.
            gravity = Gravity.TOP;
            y = top - ViewUtils.dpToPx(45.0F);
        } else {
            gravity = Gravity.BOTTOM;
            // Below the selection the popup sits 5 dp under the last line; for example,
            // endRect.bottom 800 with a book view top of 100 gives y of 900 plus 5 dp.
            y = bottom + ViewUtils.dpToPx(5.0F);
        }
        // If the popup cannot be attached, the selection is dropped rather than left without a
        // popup.
        if (!commentPopup.attachTo(readerView.getParentGroup(), gravity, 0, y)) {
            setState(STATE_IDLE);
        }
    }

    public void finishLongPressSelection(MotionEvent event) {
        FBView view = readerView.getFBView();
        if (view == null) return;
        view.onFingerReleaseAfterLongPress((int) event.getX(), (int) event.getY() - readerView.getBookViewTop());
        readerView.clearState();
        ParagraphCommentInfo info = readerView.getTextSelectInfo();
        ZLTextPosition position = view.getSelectionEndPosition();
        // Without an end position or a selected snippet, the selection is cleared and no popup is
        // shown.
        if (position == null) {
            setState(STATE_IDLE);
            return;
        }
        int index = position.getParagraphIndex();
        info.setParagraphIndex(index);
        // Comment counts are looked up per chapter and keyed by paragraph index as a string; a
        // missing map or key keeps the count the info already holds.
        Map<String, Integer> map = ReadApplication.getReaderController().getStatsMap(info.getChapterId());
        if (map != null) {
            Integer value = map.get(String.valueOf(index));
            if (value != null) info.setCommentCount(value);
        }
        TextSnippet snippet = view.getSelectedSnippet();
        if (snippet == null) {
            setState(STATE_IDLE);
            return;
        }
        info.setCommentSelectTxt(snippet.getText());
        dismissCommentPopup();
        showCommentPopup(info);
    }

    public boolean handleKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back ends a long press or selection and is consumed; otherwise it is left to the caller.
        if ((state == STATE_LONG_PRESS || state == STATE_SELECTING) && keyCode == KeyEvent.KEYCODE_BACK) {
            setState(STATE_IDLE);
            return true;
        }
        return false;
    }

    public void reportGestureExtremity(int extremity, String reason) {
        BookReaderOuputManmage.instance().gestureExtremity(extremity, reason);
    }

    public void reportGestureCount(boolean isScrolling) {
        BookReaderOuputManmage.instance().gestureCount(isScrolling);
    }

    public void setPageVisibility(ZLViewEnums.PageIndex index, int visibility) {
        if (readerView == null) {
            return;
        }
        readerView.setPageVisibility(index, visibility);
    }

    public void setPageFullScreen(ZLViewEnums.PageIndex index, boolean fullScreen) {
        if (readerView == null) {
            return;
        }
        readerView.setPageFullScreen(index, fullScreen);
    }
}
