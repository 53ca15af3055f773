package app.reader.gesture;

import android.view.MotionEvent;
import android.view.View;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;

import app.reader.animation.ReaderPageAnimator;

/**
 * Style "nothing": a turn switches the page at once, without any animation. A swipe past the touch
 * slop turns in its direction; a tap turns by thirds (right third forward, left third back) and
 * the middle opens the menu.
 */
public class NoneAnimation extends PageTouchHandler {

    private float downX;

    public NoneAnimation(ReaderPageAnimator view) {
        super(view);
    }

    @Override
    public void startPageTurn(int direction) {
        super.startPageTurn(direction);
        turnNow(direction);
    }

    @Override
    public boolean handleTouchAction(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            reported = false;
            downX = event.getRawX();
            onTurnStart();
        } else if (action == MotionEvent.ACTION_UP) {
            float deltaX = event.getRawX() - downX;
            boolean dragged = Math.abs(deltaX) > touchSlop;
            reportGestureCount(dragged);
            if (dragged) {
                turnNow(deltaX < 0 ? 1 : 2);
            } else {
                float x = event.getRawX();
                if (x >= pageWidth * 2 / 3) {
                    turnNow(1);
                } else if (x <= pageWidth / 3) {
                    turnNow(2);
                } else if (event.getRawY() < readerView.getIdeaShowHeight()) {
                    reportGestureExtremity(EXTREMITY_MENU, "");
                }
            }
        }
        return true;
    }

    /** 1 forward, 2 back; at either end only the extremity is reported. */
    private void turnNow(int direction) {
        if (direction == 1) {
            if (!hasNextPage()) {
                if (!reported) {
                    reported = true;
                    reportGestureExtremity(EXTREMITY_NEXT, "");
                }
                return;
            }
        } else if (direction == 2) {
            if (!hasPreviousPage()) {
                reportGestureExtremity(EXTREMITY_PREVIOUS, "");
                return;
            }
        } else {
            return;
        }
        readerView.setPageOffset(direction);
        setPageVisibility(ZLViewEnums.PageIndex.previous, View.INVISIBLE);
        readerView.refresh();
        updateTurnState(true);
        notifyScrollEnd();
    }

    @Override
    public boolean isTurning() {
        return false;
    }
}
