package reader.engine.page.impl;

import com.obsalio.bookreader.readView.ReaderView;
import com.obsalio.bookreader.readView.pager.ReadPageController;

import d.d.reader.ad.AdDisplayPolicy;

/**
 * Any other book type (ChapterPageManager, neighbours asked by chapter id).
 * PageViewHost picks the page manager from this class.
 */
public class DefaultPageHost extends BasePageHost {

    public DefaultPageHost(ReadPageController pageView, ReaderView readerView, AdDisplayPolicy adPolicy) {
        super(pageView, readerView, adPolicy);
    }
}
