/*
 * Keeps one process-wide download manager that holds two vectors of tasks, rejects new tasks whose
 * book id is already listed, and records file lengths and purchased book ids in SharedPreferences.
 * The single instance is built when the class loads, and its constructor starts a DownloadWorker
 * thread that is handed this manager. getInstance must be called with a Context before any
 * preference method runs, since those methods read the static context it stores. Task lookups lock
 * the vector they scan, so the check and the edit happen as one step for that list.
 */
package com.ixneren.readerapi.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixneren.reader.ui.util.ToastHelper;
import com.sellaro.iaashow.R;

import java.util.Vector;

public class DownloadManager {
    /**
     * Overwritten by every getInstance call; the latest caller's Context is the one the preference
     * methods use.
     */
    private static Context context;
    private static DownloadManager instance = new DownloadManager();
    Vector<DownloadTask> downloadingTasks = new Vector<DownloadTask>();
    Vector<DownloadTask> queuedTasks = new Vector<DownloadTask>();
    /**
     * Starts at 5 and drops by one each time removeTask takes a task out of queuedTasks.
     */
    int queuedCount = 5;
    int runningCount;
    public static int STATE_RUNNING = 1;
    /**
     * Left at the default 0.
     */
    public static int STATE_IDLE;
    public static int STATE_DONE = 2;

    public static DownloadManager getInstance(Context context) {
        DownloadManager.context = context;
        return instance;
    }

    private DownloadManager() {
        startWorker();
    }

    public void saveFileLength(String url, long contentLength) {
        Log.v("NULL ERROR", "saveFileLength Context = " + context);
        SharedPreferences preferences = context.getSharedPreferences("fileLength", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(url, contentLength);
        // commit writes synchronously, so getFileLength sees the value as soon as this returns.
        editor.commit();
    }

    public void markBought(String bookId) {
        SharedPreferences preferences = context.getSharedPreferences("BUY_BOOK_RECORD", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(bookId, true);
        editor.commit();
    }

    public boolean isBought(String bookId) {
        SharedPreferences preferences = context.getSharedPreferences("BUY_BOOK_RECORD", Context.MODE_PRIVATE);
        boolean bought = preferences.getBoolean(bookId, false);
        return bought;
    }

    /**
     * Only the first task with a matching book id moves to index 0, and the loop stops right
     * after, so the shifted indices are never read again. With no match the list is left
     * unchanged.
     */
    public void moveToFront(String bookId) {
        synchronized (downloadingTasks) {
            int size = downloadingTasks.size();
            for (int i = 0; i < size; i++) {
                if (downloadingTasks.get(i).getBookId().equals(bookId)) {
                    DownloadTask task = downloadingTasks.get(i);
                    downloadingTasks.remove(i);
                    downloadingTasks.add(0, task);
                    break;
                }
            }
        }
    }

    /**
     * A task whose book id is already in either list is dropped with a toast, and the downloading
     * list is checked first. Otherwise the task is appended to the end of downloadingTasks.
     */
    public void addTask(final DownloadTask task) {
        synchronized (downloadingTasks) {
            int size = downloadingTasks.size();
            for (int i = 0; i < size; i++) {
                if (downloadingTasks.get(i).getBookId().equals(task.getBookId())) {
                    ToastHelper.showShort(R.string.txt_book_downing_for_momment_again);
                    return;
                }
            }
        }
        synchronized (queuedTasks) {
            int size = queuedTasks.size();
            for (int i = 0; i < size; i++) {
                if (queuedTasks.get(i).getBookId().equals(task.getBookId())) {
                    ToastHelper.showShort(R.string.txt_book_downing_for_momment_again);
                    return;
                }
            }
        }
        downloadingTasks.add(task);
    }

    /**
     * Removes the first task with this url, looking in downloadingTasks before queuedTasks; a hit
     * in the first list returns without touching the second.
     */
    public void removeTask(String url) {
        synchronized (downloadingTasks) {
            int size = downloadingTasks.size();
            for (int i = 0; i < size; i++) {
                if (downloadingTasks.get(i).getUrl().equals(url)) {
                    downloadingTasks.remove(i);
                    return;
                }
            }
        }
        synchronized (queuedTasks) {
            int size = queuedTasks.size();
            for (int i = 0; i < size; i++) {
                if (queuedTasks.get(i).getUrl().equals(url)) {
                    queuedTasks.remove(i);
                    queuedCount--;
                    return;
                }
            }
        }
    }

    /**
     * Returns -1 when no length was saved for this url.
     */
    public long getFileLength(String url) {
        SharedPreferences preferences = context.getSharedPreferences("fileLength", Context.MODE_PRIVATE);
        long len = preferences.getLong(url, -1);
        return len;
    }

    /**
     * Synchronized on the manager itself, not on either task vector.
     */
    public synchronized void onTaskFinished() {
        runningCount--;
    }

    private synchronized void startWorker() {
        Thread downloadThread = new DownloadWorker(this);
        downloadThread.start();
    }

    public Vector<DownloadTask> getQueuedTasks() {
        return queuedTasks;
    }

    /**
     * True as soon as either list holds a task with exactly this url.
     */
    public boolean containsTask(String url) {
        synchronized (downloadingTasks) {
            int size = downloadingTasks.size();
            for (int i = 0; i < size; i++) {
                if (downloadingTasks.get(i).getUrl().equals(url)) {
                    return true;
                }
            }
        }
        synchronized (queuedTasks) {
            int size = queuedTasks.size();
            for (int i = 0; i < size; i++) {
                if (queuedTasks.get(i).getUrl().equals(url)) {
                    return true;
                }
            }
            return false;
        }
    }
}
