package com.ixneren.reader.ui.chapter.chain;

import com.ixneren.reader.ui.chapter.load.ContentLoader;

/**
 * One link of the chapter load chain: its loader and the link after it (null ends the chain).
 */
public class ProcessChain {
    private ContentLoader loader;
    private ProcessChain next;

    public ContentLoader getLoader() {
        return loader;
    }

    public void setLoader(ContentLoader loader) {
        this.loader = loader;
    }

    public ProcessChain getNext() {
        return next;
    }

    public void setNext(ProcessChain next) {
        this.next = next;
    }
}
