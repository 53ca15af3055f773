/*
 * Keeps a lock-guarded listener list for subclasses. addListener skips null and entries already
 * present, and removeListener drops a listener only if it is there.
 */
package com.obsalio.bookreader.manager.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 带监听者列表的管理器基类。Subclasses dispatch to mListeners while holding its lock.
 */
public abstract class BaseManager<T> {

    protected final List<T> mListeners = new ArrayList<>();

    public void addListener(T listener) {
        if (listener == null) {
            return;
        }
        synchronized (mListeners) {
            // contains uses equals, so a listener equal to one already registered is not added a
            // second time.
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void removeListener(T listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    /** Releases what the manager holds. */
    public abstract void destroy();
}
