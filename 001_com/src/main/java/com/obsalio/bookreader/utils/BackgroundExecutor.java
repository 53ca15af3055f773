/*
 * Runs submitted tasks on one shared fixed pool of three threads. The synchronized ensureExecutor
 * creates the pool on first use and shutdown tears it down, after which the next execute builds a
 * fresh pool.
 */
package com.obsalio.bookreader.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**    
 * 后台线程执行工具：
 *
 */
public final class BackgroundExecutor {

    private static ExecutorService executor;

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * 在后台线程池中执行一个任务
     * @param task 任务
     */
    public void execute(final Runnable task) {
        if (task != null && ensureExecutor()) {
            // submit keeps any exception thrown by the task inside the returned Future, which is
            // dropped here, so failures are not rethrown.
            executor.submit(task);
        }
    }

    /**
     * 在调用的时候进行线程池的创建
     * @param task 任务声明
     */
    public static void execute(final UiRunAction task) {
        if (task != null && ensureExecutor()) {
            executor.submit(task);
        }
    }

    private static synchronized boolean ensureExecutor() {
        if (executor != null) {
            return true;
        }

        executor = Executors.newFixedThreadPool(3, new BackgroundThreadFactory());
        return true;
    }

    public static void shutdown() {
        if (executor != null) {
            // shutdownNow interrupts running tasks and discards queued ones.
            executor.shutdownNow();
            executor = null;
        }
    }

}
