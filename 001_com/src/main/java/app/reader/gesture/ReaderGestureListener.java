/*
 * Bridges GestureDetector callbacks to a PageTouchHandler: down, fling, long press, scroll and
 * single tap each call the matching handle method, whose result becomes the detector's return
 * value.
 */
package app.reader.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ReaderGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PageTouchHandler handler;

    ReaderGestureListener(PageTouchHandler pageTouchHandler) {
        this.handler = pageTouchHandler;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return handler.handleDown(motionEvent);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return handler.handleFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        // onLongPress returns nothing, so handleLongPress acts only through the selection state it
        // sets.
        super.onLongPress(motionEvent);
        handler.handleLongPress(motionEvent);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return handler.handleScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return handler.handleSingleTapUp(motionEvent);
    }
}
