/*
 * Network step of the chapter loading chain. It configures a ContentFetcher with the chapter's CDN
 * URL, book id, chapter id, version and the API domain. Fetched content and the signal to continue
 * come back through ContentCallbackWrapper, which fills the task's chapter and advances the chain.
 */
package com.ixneren.reader.ui.chapter.load;

import com.ixneren.reader.ui.chapter.fetch.ContentFetcher;
import com.ixneren.reader.ui.chapter.chain.ChapterTask;
import com.ixneren.readerapi.network.UrlManager;

public class CdnUrlLoader implements ContentLoader {

    @Override
    public void load(ChapterTask step) {
        new ContentFetcher()
                .setListener(new ContentCallbackWrapper(this, step))
                .setLoadOnline(step.isLoadOnline())
                .fetch()
                .setCdnUrl(step.getChapter().getCdnUrl())
                .setBookId(step.getChapter().getBookId())
                .setDomain("" + UrlManager.ApiEndpoints.fb().getDomainName())
                .setChapterId(step.getChapter().getId())
                .setVersion(step.getChapter().getVersion())
                .fetch();
    }

}
