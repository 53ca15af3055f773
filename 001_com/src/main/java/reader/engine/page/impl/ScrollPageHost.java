package reader.engine.page.impl;

import com.obsalio.bookreader.readView.ReaderView;
import com.obsalio.bookreader.readView.pager.ReadPageController;

import d.d.reader.ad.AdDisplayPolicy;

/**
 * Scroll mode of a txt/iks book: the position lives in the chapter's FBView (ScrollPageManager).
 * PageViewHost picks the page manager from this class.
 */
public class ScrollPageHost extends BasePageHost {

    public ScrollPageHost(ReadPageController pageView, ReaderView readerView, AdDisplayPolicy adPolicy) {
        super(pageView, readerView, adPolicy);
    }
}
