package com.obsalio.bookreader.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**    
 * 后台线程执行工具：
 *
 */
public final class BackgroundExecutor {

    /**
     * The pool is created on first use with 3 threads. shutdown interrupts running tasks and drops
     * queued ones. A later execute builds a new pool, and null tasks are ignored.
     */
    private static ExecutorService executor;

    /**
     * 在调用的时候进行线程池的创建
     * @param task 任务声明
     */
    public static void execute(final UiRunAction task) {
        if (task != null && ensureExecutor()) {
            executor.submit(task);
        }
    }

    private static boolean ensureExecutor() {
        if (executor != null) {
            return true;
        }

        executor = Executors.newFixedThreadPool(3, new BackgroundThreadFactory());
        return true;
    }

    public static void shutdown() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

}
