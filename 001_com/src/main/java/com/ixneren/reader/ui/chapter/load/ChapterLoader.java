/*
 * Starts loading a chapter's content. It builds a three-step chain (local, then network, then ad)
 * and runs a ChapterLoadStep over it with the chapter, its book id and the online flag. The
 * ChapterTask passed to load is not used; a new step carries the chapter through the chain.
 */
package com.ixneren.reader.ui.chapter.load;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.ui.chapter.chain.ChapterLoadStep;
import com.ixneren.reader.ui.chapter.chain.ChapterTask;
import com.ixneren.reader.ui.chapter.chain.ProcessChain;

public class ChapterLoader implements ContentLoader {

    private Chapter chapter;

    /**
     * Passed on to the load step as its online flag. The single-argument constructor sets it to
     * false.
     */
    private boolean loadOnline;


    public ChapterLoader(Chapter chapter) {
        this.chapter = chapter;
        loadOnline = false;
    }

    public ChapterLoader(Chapter chapter, boolean loadOnline) {
        this.chapter = chapter;
        this.loadOnline = loadOnline;
    }

    @Override
    public void load(ChapterTask reader) {
        new ChapterLoadStep(createChain(), chapter, chapter.getBookId(), loadOnline).proceed();
    }

    /**
     * Links are built back to front so each step can point at the next one already built. The
     * local step is returned as the head of the chain.
     */
    public ProcessChain createChain() {
        ProcessChain loadAd = new ProcessChain();
        loadAd.setLoader(new AdLoadCallback());

        ProcessChain loadNet = new ProcessChain();
        loadNet.setLoader(new CdnUrlLoader());
        loadNet.setNext(loadAd);

        ProcessChain loadLocal = new ProcessChain();
        loadLocal.setLoader(new LocalLoader());
        loadLocal.setNext(loadNet);

        return loadLocal;
    }

}
