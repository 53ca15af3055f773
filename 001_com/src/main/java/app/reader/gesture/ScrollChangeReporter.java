/*
 * Listener set on page views after each scrollTo: every scroll change is reported to the output
 * manager together with the view's previous horizontal scroll offset.
 */
package app.reader.gesture;

import android.view.View;

import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;

class ScrollChangeReporter implements View.OnScrollChangeListener {
    final SlidePageTouchHandler pageHandler;

    ScrollChangeReporter(SlidePageTouchHandler pageTouchHandler) {
        this.pageHandler = pageTouchHandler;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        BookReaderOuputManmage.instance().pageScrollChange(1, oldScrollX);
    }
}
