/*
 * Forwards chapter-end ad results to ReaderBookADManager under the "chapter_end" slot. A shown ad
 * is reported as true, an error is reported as false, and a close is ignored.
 */
package com.zalratec.manager;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.obsalio.bookreader.manager.vip.ReaderBookADManager;

class ChapterEndAdListener implements AdActionCallback {
    final ChapaterEndAdManmager manager;

    ChapterEndAdListener(ChapaterEndAdManmager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdShow(AdvertData advertData) {
        ReaderBookADManager.instance().adShowOperation("chapter_end", true, 0);
    }

    @Override
    public void error() {
        ReaderBookADManager.instance().adShowOperation("chapter_end", false, 0);
    }
}
