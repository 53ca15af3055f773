package reader.engine.page.impl;

import com.obsalio.bookreader.readView.ReaderView;
import com.obsalio.bookreader.readView.pager.ReadPageController;

import d.d.reader.ad.AdDisplayPolicy;

/**
 * Pages through an epub book (EpubPageManager).
 * PageViewHost picks the page manager from this class.
 */
public class FlipPageHost extends BasePageHost {

    public FlipPageHost(ReadPageController pageView, ReaderView readerView, AdDisplayPolicy adPolicy) {
        super(pageView, readerView, adPolicy);
    }
}
