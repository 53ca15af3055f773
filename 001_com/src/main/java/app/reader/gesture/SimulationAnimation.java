package app.reader.gesture;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;

import app.reader.animation.ReaderPageAnimator;

/**
 * Style "simulat", a simplified page curl. Turning forward, the current page is cut at a fold
 * line moving from the right edge to the left: the part right of the fold uncovers the next page,
 * and the folded-back strip is painted as a shaded band left of the fold. Turning back, the
 * previous page unfolds from the left edge the same way. The reader view calls drawBackground
 * before the current page draws (inside save/restore) and drawForeground after it.
 */
public class SimulationAnimation extends PageTouchHandler {

    private static final int MODE_IDLE = 0, MODE_NEXT = 1, MODE_PREV = 2;
    public static int animationDuration = 600;
    private int mode = MODE_IDLE;
    private boolean commit;
    private boolean dragged;
    private float downX;
    /** x of the fold line; pageWidth at rest for a forward turn, 0 for a back turn. */
    private int foldX;
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GradientDrawable foldShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x00111111, 0x60111111});
    private final GradientDrawable edgeShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x50111111, 0x00111111});

    public SimulationAnimation(ReaderPageAnimator view) {
        super(view);
        backPaint.setColor(0xFFEDEAE3);
    }

    @Override
    public void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    @Override
    public void startPageTurn(int direction) {
        super.startPageTurn(direction);
        abortAnimation();
        if (!begin(direction)) {
            return;
        }
        commit = true;
        settle();
    }

    /** Prepares a turn (1 forward, 2 back); false at either end, where only the extremity is reported. */
    private boolean begin(int direction) {
        if (direction == 1) {
            if (!hasNextPage()) {
                if (!reported) {
                    reported = true;
                    reportGestureExtremity(EXTREMITY_NEXT, "");
                }
                return false;
            }
            mode = MODE_NEXT;
            foldX = pageWidth;
            setPageVisibility(ZLViewEnums.PageIndex.next, View.VISIBLE);
        } else if (direction == 2) {
            if (!hasPreviousPage()) {
                if (!reported) {
                    reported = true;
                    reportGestureExtremity(EXTREMITY_PREVIOUS, "");
                }
                return false;
            }
            mode = MODE_PREV;
            foldX = 0;
            setPageVisibility(ZLViewEnums.PageIndex.previous, View.VISIBLE);
            scrollPrevious();
        } else {
            return false;
        }
        onTurnStart();
        turning = true;
        return true;
    }

    @Override
    public boolean handleTouchAction(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            abortAnimation();
            reported = false;
            dragged = false;
            mode = MODE_IDLE;
            downX = event.getRawX();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float deltaX = event.getRawX() - downX;
            if (!dragged && Math.abs(deltaX) <= touchSlop) {
                return true;
            }
            dragged = true;
            if (mode == MODE_IDLE && !begin(deltaX < 0 ? 1 : 2)) {
                return true;
            }
            foldX = clamp(mode == MODE_NEXT ? (int) (pageWidth + Math.min(0, deltaX)) : (int) Math.max(0, deltaX));
            if (mode == MODE_PREV) {
                scrollPrevious();
            }
            readerView.setLocked(false);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            reportGestureCount(dragged);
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
            if (mode == MODE_IDLE) {
                return true;
            }
            commit = mode == MODE_NEXT ? foldX < pageWidth * 3 / 4 : foldX > pageWidth / 4;
            settle();
        }
        return true;
    }

    private int clamp(int x) {
        return Math.max(0, Math.min(pageWidth, x));
    }

    /** The previous page shows only left of the fold: it is scrolled so its right edge sits there. */
    private void scrollPrevious() {
        View previous = readerView.getPreviousView();
        if (previous != null) {
            previous.scrollTo(pageWidth - foldX, 0);
        }
    }

    private void settle() {
        int target;
        if (mode == MODE_NEXT) {
            target = commit ? 0 : pageWidth;
        } else {
            target = commit ? pageWidth : 0;
        }
        scroller.startScroll(foldX, 0, target - foldX, 0, animationDuration);
        readerView.setLocked(false);
    }

    @Override
    public void animateScroll() {
        if (scroller.computeScrollOffset()) {
            foldX = clamp(scroller.getCurrX());
            if (mode == MODE_PREV) {
                scrollPrevious();
            }
            readerView.setLocked(false);
            if (scroller.isFinished()) {
                notifyScrollEnd();
            }
        }
    }

    /** Before the current page draws: for a forward turn it is cut at the fold. */
    @Override
    public void drawBackground(Canvas canvas) {
        if (turning && mode == MODE_NEXT) {
            canvas.clipRect(0, 0, foldX, pageHeight);
        }
    }

    /** After the current page: the folded-back strip and the shadows along the fold. */
    @Override
    public void drawForeground(Canvas canvas) {
        if (!turning || mode == MODE_IDLE) {
            return;
        }
        if (mode == MODE_NEXT) {
            // The folded strip is as wide as the uncovered part, up to half the page.
            int band = Math.min(pageWidth - foldX, pageWidth / 2);
            int left = Math.max(0, foldX - band);
            canvas.drawRect(left, 0, foldX, pageHeight, backPaint);
            foldShadow.setBounds(left, 0, foldX, pageHeight);
            foldShadow.draw(canvas);
            edgeShadow.setBounds(foldX, 0, Math.min(pageWidth, foldX + 40), pageHeight);
            edgeShadow.draw(canvas);
        } else {
            edgeShadow.setBounds(foldX, 0, Math.min(pageWidth, foldX + 40), pageHeight);
            edgeShadow.draw(canvas);
        }
    }

    @Override
    public void abortAnimation() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            notifyScrollEnd();
        }
    }

    @Override
    public void notifyScrollEnd() {
        super.notifyScrollEnd();
        int done = mode;
        boolean moved = commit && done != MODE_IDLE;
        turning = false;
        mode = MODE_IDLE;
        commit = false;
        View previous = readerView.getPreviousView();
        if (previous != null) {
            previous.scrollTo(0, 0);
        }
        if (moved) {
            readerView.setPageOffset(done == MODE_NEXT ? 1 : 2);
        } else {
            readerView.refresh();
        }
        setPageVisibility(ZLViewEnums.PageIndex.next, View.INVISIBLE);
        setPageVisibility(ZLViewEnums.PageIndex.previous, View.INVISIBLE);
        updateTurnState(moved);
    }

    @Override
    public void refreshPages() {
        if (turning) {
            foldX = mode == MODE_PREV ? 0 : pageWidth;
            readerView.setLocked(false);
        }
    }

    @Override
    public boolean isTurning() {
        return turning;
    }
}
