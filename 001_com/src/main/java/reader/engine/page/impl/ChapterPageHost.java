package reader.engine.page.impl;

import com.obsalio.bookreader.readView.ReaderView;
import com.obsalio.bookreader.readView.pager.ReadPageController;

import d.d.reader.ad.AdDisplayPolicy;

/**
 * Pages through a txt/iks book chapter by chapter (TrunIksPageManager, turn animations).
 * PageViewHost picks the page manager from this class.
 */
public class ChapterPageHost extends BasePageHost {

    public ChapterPageHost(ReadPageController pageView, ReaderView readerView, AdDisplayPolicy adPolicy) {
        super(pageView, readerView, adPolicy);
    }
}
