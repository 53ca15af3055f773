/*
 * The first init call builds the pool; later calls keep it.
 */
package com.ixneren.reader.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's shared background thread pool, made once at start.
 */
public class ThreadPoolHolder {

    private static ExecutorService executor;

    public static synchronized void init() {
        if (executor != null) {
            return;
        }
        // There are at least two threads: 1 core gives 2, and 8 cores give 8.
        int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
        // The pool has a fixed size with an unbounded queue, so extra tasks wait instead of adding
        // threads.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(cores, cores, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Even core threads end after 30 idle seconds.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }
}
