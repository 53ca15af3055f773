package com.ixneren.readerapi.network;

/**
 * The download queue's worker: moves waiting tasks into the running set and starts them, at most
 * queuedCount at a time. A task tells the manager onTaskFinished when it ends. It is a daemon, so
 * it never keeps the process alive.
 */
class DownloadWorker extends Thread {
    private static final long IDLE_WAIT_MS = 300L;

    private final DownloadManager manager;

    DownloadWorker(DownloadManager manager) {
        super("DownloadWorker");
        this.manager = manager;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            DownloadTask next = null;
            synchronized (manager) {
                if (manager.runningCount < manager.queuedCount) {
                    synchronized (manager.downloadingTasks) {
                        if (!manager.downloadingTasks.isEmpty()) {
                            next = manager.downloadingTasks.remove(0);
                        }
                    }
                    if (next != null) {
                        manager.runningCount++;
                    }
                }
            }
            if (next != null) {
                next.manager = manager;
                manager.queuedTasks.add(next);
                next.start();
                continue;
            }
            try {
                Thread.sleep(IDLE_WAIT_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
