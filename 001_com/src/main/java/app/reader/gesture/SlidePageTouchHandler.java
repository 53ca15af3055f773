/*
 * Turns pages by sliding: a forward turn scrolls the center view left to uncover the next page, a
 * backward turn slides the previous view in, and a gradient shadow is drawn at the moving edge.
 * Touch moves pick a mode from direction, distance and velocity. A release, a tap on an outer
 * third or a call to startPageTurn then starts a Scroller settle. animateScroll, run from each
 * draw, copies the scroller position into the page offsets and, near the target, calls
 * notifyScrollEnd, which either shifts the page offset or just refreshes, then hides both side
 * pages.
 */
package app.reader.gesture;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;

import app.reader.animation.ReaderPageAnimator;

public class SlidePageTouchHandler extends PageTouchHandler {
    /**
     * Static, so setAnimationDuration on any instance changes the duration for every slide
     * handler.
     */
    public static int animationDuration = 500;
    public static int fastAnimationDuration = 100;
    private static int shadowWidth = 50;
    /**
     * NEXT_DRAG and PREV_DRAG finish by moving to the next or previous page, PREV_SETTLE and the
     * unnamed mode 5 slide back and keep the current page, and MODE_IDLE means no turn.
     */
    private static final int MODE_NEXT_DRAG = 2;
    private static final int MODE_PREV_DRAG = 1;
    private static final int SETTLE_DISTANCE_PX = 5;
    private static final int MODE_IDLE = 3;
    private static final int MODE_PREV_SETTLE = 4;
    private int mode;
    private float downX;
    /**
     * Drags at least this long, or fast enough, commit to a turn; it is 0 until setSize sets it to
     * a quarter of the width, so before then any drag commits.
     */
    private int snapThreshold;
    private VelocityTracker velocityTracker;
    private int previousPageOffset;
    private boolean isDragStarted;
    /**
     * Offset for a leftward turn, negative as the center page moves left; the center view is
     * scrolled by its negation.
     */
    private int nextPageOffset;
    private int shadowX;
    private float touchX;
    private float touchY;
    private int[] shadowColors = new int[]{0x80111111, 0x111111};
    private GradientDrawable shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, shadowColors);

    public SlidePageTouchHandler(ReaderPageAnimator view) {
        super(view);
        snapThreshold = 0;
        mode = MODE_IDLE;
    }

    /**
     * The tracker is cleared and recycled, errors are only printed, and the field is nulled either
     * way so obtainVelocityTracker makes a fresh one.
     */
    private void recycleVelocityTracker() {
        try {
            if (velocityTracker != null) {
                velocityTracker.clear();
                velocityTracker.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        velocityTracker = null;
    }

    private void resetTouchState() {
        previousPageOffset = 0;
        nextPageOffset = 0;
        shadowX = 0;
        touchX = 0;
        touchY = 0;
        downX = 0;
    }

    private void refreshPageViews() {
        // The previous view is parked scrolled by a full width, the position a backward turn
        // starts from; center and next go back to 0.
        scrollPageView(ZLViewEnums.PageIndex.previous, pageWidth, 0);
        scrollPageView(ZLViewEnums.PageIndex.center, 0, 0);
        scrollPageView(ZLViewEnums.PageIndex.next, 0, 0);
    }

    @Override
    public void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    /**
     * Direction 1 turns forward and 2 turns back without a finger; a missing page is reported as
     * an extremity and no animation starts.
     */
    @Override
    public void startPageTurn(int direction) {
        super.startPageTurn(direction);
        // A running settle is finished first, which applies its pending turn through
        // notifyScrollEnd.
        abortAnimation();
        // With touch state zeroed the settle starts at x 0: forward scrolls by minus pageWidth,
        // and back starts with previousPageOffset at pageWidth and scrolls by pageWidth.
        resetTouchState();
        if (direction == 1) {
            if (!hasNextPage()) {
                reportGestureExtremity(EXTREMITY_NEXT, "");
                return;
            }
            onTurnStart();
            mode = MODE_NEXT_DRAG;
            setPageVisibility(ZLViewEnums.PageIndex.next, View.VISIBLE);
        } else if (direction == 2) {
            if (!hasPreviousPage()) {
                reportGestureExtremity(EXTREMITY_PREVIOUS, "");
                return;
            }
            onTurnStart();
            mode = MODE_PREV_DRAG;
            previousPageOffset = pageWidth;
            setPageVisibility(ZLViewEnums.PageIndex.previous, View.VISIBLE);
        }
        if (direction != 0) {
            turning = true;
            startSettleScroll();
        }
    }

    private void obtainVelocityTracker() {
        try {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            } else {
                velocityTracker.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scroller runs from the release x while animateScroll measures offsets from downX, so dx
     * is chosen to land on downX plus the target offset. Example: width 1080, down at 100 and
     * release at 500 in PREV_DRAG give previousPageOffset 680 and dx 680, ending at 1180 where the
     * offset is 1080 and the previous page is fully in.
     */
    private void startSettleScroll() {
        int sx = (int) touchX;
        int dx = 0;
        int duration = animationDuration;
        if (mode == MODE_PREV_DRAG) {
            dx = previousPageOffset;
        } else if (mode == MODE_NEXT_DRAG) {
            dx = -(pageWidth + nextPageOffset);
        } else if (mode == MODE_PREV_SETTLE) {
            dx = previousPageOffset - pageWidth;
            duration = fastAnimationDuration;
        } else if (mode == 5) {
            dx = -nextPageOffset + SETTLE_DISTANCE_PX;
            duration = fastAnimationDuration;
        }
        scroller.startScroll(sx, 0, dx, 0, duration);
        readerView.setLocked(false);
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        int shadow = shadowX;
        // No shadow is drawn at 0, when no turn is shown, or at pageWidth.
        if (shadow != 0 && shadow != pageWidth) {
            shadowDrawable.setBounds(shadow, 0, shadow + shadowWidth, pageHeight);
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    public boolean handleTouchAction(MotionEvent actionEvent) {
        int action = actionEvent.getAction();
        // A down cancels any running settle, which finishes its turn first, and starts a new
        // gesture with fresh tracking.
        if (action == MotionEvent.ACTION_DOWN) {
            abortAnimation();
            resetTouchState();
            reported = false;
            isDragStarted = false;
            downX = actionEvent.getRawX();
            turning = false;
            obtainVelocityTracker();
            onTurnStart();
        } else if (action == MotionEvent.ACTION_MOVE) {
            velocityTracker.addMovement(actionEvent);
            velocityTracker.computeCurrentVelocity(1000);
            float velocity = velocityTracker.getXVelocity();
            float deltaX = actionEvent.getRawX() - downX;
            // Recomputed on each move, so returning within touchSlop of the down point counts as
            // no drag again.
            isDragStarted = Math.abs(deltaX) > touchSlop;
            if (isDragStarted) {
                if (deltaX > 0) {
                    // Rightward drags act only in idle or previous-page modes; once a leftward
                    // turn has started, they are ignored.
                    if (mode == MODE_IDLE || mode == MODE_PREV_DRAG || mode == MODE_PREV_SETTLE) {
                        if (hasPreviousPage()) {
                            // With width 1080 the threshold is 270: a slow 200 px drag gives
                            // PREV_SETTLE, while the same drag at 1500 px/s gives PREV_DRAG.
                            if (Math.abs(deltaX) >= snapThreshold || velocity >= 1200) {
                                mode = MODE_PREV_DRAG;
                            } else {
                                mode = MODE_PREV_SETTLE;
                            }
                            // The previous page follows the finger: a 400 px drag on a 1080 width
                            // scrolls it to 680 and puts the shadow at x 400.
                            previousPageOffset = (int) (pageWidth - deltaX);
                            shadowX = (int) deltaX;
                            nextPageOffset = 0;
                            turning = true;
                            setPageVisibility(ZLViewEnums.PageIndex.previous, View.VISIBLE);
                            scrollPageView(ZLViewEnums.PageIndex.previous, previousPageOffset, 0);
                            return true;
                        } else {
                            mode = MODE_IDLE;
                            reportGestureExtremity(EXTREMITY_PREVIOUS, "");
                            return true;
                        }
                    }
                }
                if (deltaX <= 0) {
                    if (mode != MODE_IDLE && mode != MODE_NEXT_DRAG && mode != 5) return true;
                    if (hasNextPage()) {
                        if (Math.abs(deltaX) >= snapThreshold || velocity <= -1200) {
                            mode = MODE_NEXT_DRAG;
                        } else {
                            mode = 5;
                        }
                        previousPageOffset = 0;
                        nextPageOffset = (int) deltaX;
                        shadowX = pageWidth + nextPageOffset;
                        turning = true;
                        setPageVisibility(ZLViewEnums.PageIndex.next, View.VISIBLE);
                        scrollPageView(ZLViewEnums.PageIndex.center, -nextPageOffset, 0);
                    } else {
                        mode = MODE_IDLE;
                        // reported is cleared on each down, so the last page is reported at most
                        // once per gesture however many moves hit it.
                        if (!reported) {
                            reported = true;
                            reportGestureExtremity(EXTREMITY_NEXT, "");
                        }
                        return true;
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            touchX = actionEvent.getRawX();
            touchY = actionEvent.getRawY();
            reportGestureCount(isDragStarted);
            if (!isDragStarted && mode == MODE_IDLE) {
                // Tap zones compare raw screen x with pageWidth; at width 1080 the right zone
                // starts at 720 and the left zone ends at 360.
                int width = pageWidth;
                // Tap: right third turns forward, left third turns back, middle opens the menu
                if (touchX >= width * 2 / 3) {
                    if (hasNextPage()) {
                        readerView.getNextView().setVisibility(View.VISIBLE);
                        nextPageOffset = 0;
                        mode = MODE_NEXT_DRAG;
                    } else {
                        if (!reported) {
                            reported = true;
                            reportGestureExtremity(EXTREMITY_NEXT, "");
                        }
                        return true;
                    }
                } else if (touchX <= width * 1 / 3) {
                    if (hasPreviousPage()) {
                        setPageVisibility(ZLViewEnums.PageIndex.previous, View.VISIBLE);
                        previousPageOffset = pageWidth;
                        mode = MODE_PREV_DRAG;
                    } else {
                        reportGestureExtremity(EXTREMITY_PREVIOUS, "");
                        return true;
                    }
                } else {
                    // A middle tap reports the menu only above getIdeaShowHeight; either way no
                    // settle starts.
                    int ideaShowHeight = readerView.getIdeaShowHeight();
                    if (touchY < ideaShowHeight) {
                        reportGestureExtremity(EXTREMITY_MENU, "");
                    }
                    return true;
                }
            } else {
                // A drag that ended in idle, such as at the first or last page, starts no settle.
                if (mode == MODE_IDLE) return true;
                if (mode == MODE_NEXT_DRAG || mode == 5) {
                    // Offsets are recomputed from the release point so that the settle starts
                    // exactly where the finger left the page.
                    nextPageOffset = (int) (touchX - downX);
                    shadowX = pageWidth + nextPageOffset;
                }
                if (mode == MODE_PREV_DRAG || mode == MODE_PREV_SETTLE) {
                    shadowX = (int) (touchX - downX);
                    previousPageOffset = pageWidth - shadowX;
                }
            }
            turning = true;
            startSettleScroll();
            recycleVelocityTracker();
        }
        return true;
    }

    @Override
    public void animateScroll() {
        // computeScrollOffset returns false once the scroller has finished, so nothing moves
        // between turns.
        if (scroller.computeScrollOffset()) {
            int curX = scroller.getCurrX();
            int finalX = scroller.getFinalX();
            if (mode == MODE_NEXT_DRAG || mode == 5) {
                nextPageOffset = (int) (curX - downX);
                shadowX = pageWidth + nextPageOffset;
                scrollPageView(ZLViewEnums.PageIndex.center, -nextPageOffset, 0);
            }
            if (mode == MODE_PREV_DRAG || mode == MODE_PREV_SETTLE) {
                int offset = (int) (curX - downX);
                shadowX = offset;
                previousPageOffset = pageWidth - offset;
                scrollPageView(ZLViewEnums.PageIndex.previous, previousPageOffset, 0);
            }
            readerView.setLocked(false);
            // Within 5 px of the target the scroll is cut short: the shadow is hidden, the
            // Scroller itself jumps to its end and notifyScrollEnd applies the result.
            if (Math.abs(curX - finalX) < SETTLE_DISTANCE_PX) {
                shadowX = 0;
                scroller.abortAnimation();
                notifyScrollEnd();
            }
        }
    }

    @Override
    public void release() {
        super.release();
        scrollPageView(ZLViewEnums.PageIndex.previous, 0, 0);
        scrollPageView(ZLViewEnums.PageIndex.center, 0, 0);
        scrollPageView(ZLViewEnums.PageIndex.next, 0, 0);
    }

    @Override
    public void refreshPages() {
        // Only while turning: the center view is put back at 0 and the side page used by the
        // current mode is hidden.
        if (turning) {
            scrollPageView(ZLViewEnums.PageIndex.center, 0, 0);
            if (mode == MODE_NEXT_DRAG || mode == 5) {
                setPageVisibility(ZLViewEnums.PageIndex.next, View.INVISIBLE);
            }
            if (mode == MODE_PREV_DRAG || mode == MODE_PREV_SETTLE) {
                setPageVisibility(ZLViewEnums.PageIndex.previous, View.INVISIBLE);
            }
        }
    }

    @Override
    public void notifyScrollEnd() {
        super.notifyScrollEnd();
        turning = false;
        resetTouchState();
        switch (mode) {
            case MODE_PREV_DRAG:
                // Drag modes shift the page offset and re-park the views, while settle modes only
                // refresh; updateTurnState is told which of these happened.
                readerView.setPageOffset(2);
                refreshPageViews();
                super.updateTurnState(true);
                break;
            case MODE_NEXT_DRAG:
                readerView.setPageOffset(1);
                refreshPageViews();
                super.updateTurnState(true);
                break;
            case MODE_PREV_SETTLE:
            case 5:
                readerView.refresh();
                super.updateTurnState(false);
                break;
        }
        mode = MODE_IDLE;
        setPageVisibility(ZLViewEnums.PageIndex.next, View.INVISIBLE);
        setPageVisibility(ZLViewEnums.PageIndex.previous, View.INVISIBLE);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        previousPageOffset = 0;
        nextPageOffset = 0;
        snapThreshold = width / 4;
        refreshPageViews();
    }

    @Override
    public void abortAnimation() {
        // Only a running scroll is ended, and its result is applied at once through
        // notifyScrollEnd.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            notifyScrollEnd();
        }
    }

    public void scrollPageView(ZLViewEnums.PageIndex index, int x, int y) {
        if (readerView == null) {
            return;
        }
        View scrollToView = null;
        // current and center both select the center view; any other index leaves nothing to
        // scroll.
        switch (index) {
            case previous:
                scrollToView = readerView.getPreviousView();
                break;
            case current:
            case center:
                scrollToView = readerView.getCenterView();
                break;
            case next:
                scrollToView = readerView.getNextView();
                break;
        }
        if (scrollToView != null) {
            scrollToView.scrollTo(x, y);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setOnScrollChangeListener exists from API 23; a new reporter replaces the
                // listener on every call.
                scrollToView.setOnScrollChangeListener(new ScrollChangeReporter(this));
            }
        }
    }

    @Override
    public boolean isTurning() {
        return turning;
    }
}
