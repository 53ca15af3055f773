/*
 * Turns reader pages by scrolling the whole reader view horizontally. A drag moves the view by the
 * finger's offset. On release, or on a tap at either side, settle starts a scroller toward a full
 * page width or back to zero. animateScroll must be called each frame to advance that scroller.
 * When it ends, notifyScrollEnd resets mode, commit and offset, returns the view to rest and, on a
 * committed turn, moves the page offset.
 */
package app.reader.gesture;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;

import app.reader.animation.ReaderPageAnimator;

/**
 * Style "slide": the pages lie side by side (previous | current | next, laid out by the animator)
 * and the whole reader view scrolls, so the current page and the incoming one move together. A
 * drag of a quarter width or a fast fling turns; a shorter one slides back.
 */
public class SlideAnimation extends PageTouchHandler {

    /**
     * mode records which neighbour the current gesture brings in; it stays IDLE until a drag or a
     * turn request picks a side.
     */
    private static final int MODE_IDLE = 0, MODE_NEXT = 1, MODE_PREV = 2;
    /**
     * Static, so setAnimationDuration on any instance changes it for all; a committed turn uses
     * the full value, a slide back half.
     */
    public static int animationDuration = 400;
    private int mode = MODE_IDLE;
    private boolean commit;
    private float downX;
    /**
     * Offset in pixels: negative toward the next page, positive toward the previous; scrollReader
     * always receives its negation.
     */
    private int offset;
    private boolean dragged;
    private VelocityTracker velocityTracker;

    public SlideAnimation(ReaderPageAnimator view) {
        super(view);
    }

    @Override
    public void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    @Override
    public void startPageTurn(int direction) {
        super.startPageTurn(direction);
        // Ending a running settle first lets notifyScrollEnd finish its page move before mode is
        // overwritten.
        abortAnimation();
        if (direction == 1) {
            if (!hasNextPage()) {
                reportGestureExtremity(EXTREMITY_NEXT, "");
                return;
            }
            mode = MODE_NEXT;
        } else if (direction == 2) {
            if (!hasPreviousPage()) {
                reportGestureExtremity(EXTREMITY_PREVIOUS, "");
                return;
            }
            mode = MODE_PREV;
        } else {
            // Any direction other than 1 or 2 only aborts the animation.
            return;
        }
        onTurnStart();
        offset = 0;
        commit = true;
        // With offset 0 and commit true the turn runs from rest; width 1080 toward next gives
        // startScroll(0, 0, -1080, 0, 400).
        settle();
    }

    @Override
    public boolean handleTouchAction(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new touch finishes any running animation at once, so a settle never overlaps a
            // drag.
            abortAnimation();
            reported = false;
            dragged = false;
            mode = MODE_IDLE;
            offset = 0;
            downX = event.getRawX();
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            } else {
                velocityTracker.clear();
            }
            velocityTracker.addMovement(event);
            onTurnStart();
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
            }
            float deltaX = event.getRawX() - downX;
            // Below touchSlop the gesture may still be a tap, so nothing scrolls.
            if (!dragged && Math.abs(deltaX) <= touchSlop) {
                return true;
            }
            dragged = true;
            // The side is chosen once per gesture from the sign of the first drag beyond slop;
            // leftward means next. reported limits the extremity report to once per gesture.
            if (mode == MODE_IDLE) {
                if (deltaX < 0) {
                    if (!hasNextPage()) {
                        if (!reported) {
                            reported = true;
                            reportGestureExtremity(EXTREMITY_NEXT, "");
                        }
                        return true;
                    }
                    mode = MODE_NEXT;
                } else {
                    if (!hasPreviousPage()) {
                        if (!reported) {
                            reported = true;
                            reportGestureExtremity(EXTREMITY_PREVIOUS, "");
                        }
                        return true;
                    }
                    mode = MODE_PREV;
                }
                turning = true;
            }
            // The drag stays on the side it started on.
            offset = mode == MODE_NEXT ? (int) Math.min(0, deltaX) : (int) Math.max(0, deltaX);
            // For example, a drag of -300 in NEXT mode gives offset -300 and scrollReader(300, 0).
            readerView.scrollReader(-offset, 0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            reportGestureCount(dragged);
            float velocity = 0;
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
                // Velocity is in pixels per second. The tracker is recycled after every gesture
                // and obtained again on the next down.
                velocityTracker.computeCurrentVelocity(1000);
                velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
            }
            // A tap with pageWidth 1080 turns next at x ≥ 720 and previous at x ≤ 360. Between
            // those, it reports the menu only above getIdeaShowHeight.
            if (!dragged) {
                float x = event.getRawX();
                if (action == MotionEvent.ACTION_CANCEL) {
                    return true;
                } else if (x >= pageWidth * 2 / 3) {
                    startPageTurn(1);
                } else if (x <= pageWidth / 3) {
                    startPageTurn(2);
                } else if (event.getRawY() < readerView.getIdeaShowHeight()) {
                    reportGestureExtremity(EXTREMITY_MENU, "");
                }
                return true;
            }
            // Dragged but blocked at an extremity, so there is nothing to settle.
            if (mode == MODE_IDLE) {
                return true;
            }
            // With width 1080, a drag of 270 px or more commits, as does a fling of at least 1200
            // px/s in the turning direction.
            commit = Math.abs(offset) >= pageWidth / 4
                    || (mode == MODE_NEXT && velocity <= -1200) || (mode == MODE_PREV && velocity >= 1200);
            settle();
        }
        return true;
    }

    /** Scrolls from the current offset to a full page (commit) or back to 0. */
    private void settle() {
        turning = true;
        int target = commit ? (mode == MODE_NEXT ? -pageWidth : pageWidth) : 0;
        scroller.startScroll(offset, 0, target - offset, 0, commit ? animationDuration : animationDuration / 2);
        readerView.setLocked(false);
    }

    @Override
    public void animateScroll() {
        // computeScrollOffset is false once the scroll has finished, so calls between animations
        // do nothing.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrX();
            readerView.scrollReader(-offset, 0);
            readerView.setLocked(false);
            if (scroller.isFinished()) {
                notifyScrollEnd();
            }
        }
    }

    @Override
    public void abortAnimation() {
        // notifyScrollEnd runs only for a running animation; aborting when idle changes nothing.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            notifyScrollEnd();
        }
    }

    @Override
    public void notifyScrollEnd() {
        super.notifyScrollEnd();
        turning = false;
        // mode is read before the reset; the page moves only if the settle was committed and a
        // side was chosen.
        int done = mode;
        boolean moved = commit && done != MODE_IDLE;
        mode = MODE_IDLE;
        commit = false;
        offset = 0;
        readerView.scrollReader(0, 0);
        if (moved) {
            // 1 advances to the next page, 2 goes back, matching startPageTurn's directions.
            readerView.setPageOffset(done == MODE_NEXT ? 1 : 2);
            setPageVisibility(ZLViewEnums.PageIndex.next, View.VISIBLE);
            setPageVisibility(ZLViewEnums.PageIndex.previous, View.VISIBLE);
        }
        readerView.refresh();
        updateTurnState(moved);
    }

    @Override
    public void refreshPages() {
        // Only while a turn runs does a refresh put the view back at rest.
        if (turning) {
            readerView.scrollReader(0, 0);
        }
    }

    @Override
    public void release() {
        super.release();
        // Frees the tracker when release comes in the middle of a gesture.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean isTurning() {
        return turning;
    }
}
