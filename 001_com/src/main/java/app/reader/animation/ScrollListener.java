/*
 * Forwards every scroll change of the view it is attached to, which
 * ReaderPageAnimator.scrollReader sets up, to BookReaderOuputManmage, passing a fixed 3 and the
 * old horizontal offset.
 */
package app.reader.animation;

import android.view.View;

import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;

class ScrollListener implements View.OnScrollChangeListener {
    final ReaderPageAnimator owner;

    ScrollListener(ReaderPageAnimator readerPageAnimator) {
        this.owner = readerPageAnimator;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        BookReaderOuputManmage.instance().pageScrollChange(3, oldScrollX);
    }
}
