/*
 * Makes daemon threads at minimum priority, named reader-bg-1, reader-bg-2 and so on.
 */
package com.obsalio.bookreader.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台线程工厂：低优先级的守护线程
 */
final class BackgroundThreadFactory implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        // The atomic counter keeps names distinct when threads are created concurrently.
        Thread thread = new Thread(r, "reader-bg-" + count.incrementAndGet());
        thread.setDaemon(true);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
