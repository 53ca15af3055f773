/*
 * Builds the ordered list of chapter ids from the catalogue, then fetches the chapters one at a
 * time, blocking on a latch for each callback. Progress lives in a DownloadState registered with
 * FrameActivity for the run and cleared afterwards. The shelf entry and the completion message
 * come only when every chapter was stored. Whatever happens, the finally block removes the task
 * from the queue and tells the manager it finished.
 */
package com.ixneren.reader.book;

import android.content.Context;
import android.os.Message;

import com.common.util.LogUtil;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.catalog.ChapterLoader;
import com.ixneren.readerapi.content.DownloadState;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.network.DownloadManager;
import com.ixneren.readerapi.network.DownloadTask;
import com.ixneren.readerapi.network.UrlManager;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.utils.ChapterDownloadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One book's download on the download queue: the catalogue, then each chapter through the
 * reader's chapter loaders, which store the chapter file where the reader analyses it. While it
 * runs, FrameActivity holds its progress and message 516 (obj the book id) tells of each chapter;
 * when every chapter is stored the book goes on the shelf and message 517 follows.
 */
class BookDownloadTask extends DownloadTask {
    private static final String TAG = "BookDownloadTask";
    /**
     * Each chapter waits at most 30 s for its callback; a later answer counts as a failure.
     */
    private static final long CHAPTER_TIMEOUT_SECONDS = 30;

    private final ShelfBook book;

    BookDownloadTask(Context context, ShelfBook book) {
        this.context = context;
        this.book = book;
        this.bookId = book.getBookId();
        // The catalogue endpoint with the book id as a query parameter.
        this.url = UrlManager.ApiEndpoints.bookCatalog() + "?bookId=" + bookId;
    }

    @Override
    public void run() {
        try {
            List<String> chapterIds = new ArrayList<>();
            List<Volume> volumes = ChapterLoader.loadVolumes(bookId);
            if (volumes != null) {
                for (Volume volume : volumes) {
                    for (Chapter chapter : volume.getChapters()) {
                        chapterIds.add(chapter.getId());
                    }
                }
            }
            // With no chapters, no state is registered and no message is sent, though finally
            // still removes the task.
            if (chapterIds.isEmpty()) {
                LogUtil.e(TAG, "no catalogue for " + bookId);
                return;
            }
            DownloadState state = new DownloadState(chapterIds.size());
            FrameActivity.putDownloadState(bookId, state);
            int stored = 0;
            for (String chapterId : chapterIds) {
                if (fetch(chapterId)) {
                    stored++;
                }
                // Progress counts attempts, not successes, e.g. 10 chapters with 2 failures still
                // end at 10.
                state.setProcess(state.getProcess() + 1);
                send(516);
            }
            // Cleared before the outcome is checked, so a partial download leaves no progress
            // behind and is neither shelved nor announced with 517.
            FrameActivity.putDownloadState(bookId, null);
            if (stored < chapterIds.size()) {
                LogUtil.e(TAG, bookId + ": " + stored + " of " + chapterIds.size() + " chapters stored");
                return;
            }
            // Added only when not already on the shelf, so downloading a shelved book again keeps
            // its entry.
            if (ShelfManager.getInstance().getShelfBook(bookId) == null) {
                ShelfManager.getInstance().addBook(book, "下载");
            }
            send(517);
        } finally {
            DownloadManager manager = DownloadManager.getInstance(context);
            manager.getQueuedTasks().remove(this);
            manager.onTaskFinished();
        }
    }

    /** Loads and stores one chapter; false when it failed or took too long. */
    private boolean fetch(String chapterId) {
        // Either callback releases the latch, and the one-element array carries the result out of
        // the anonymous class.
        final CountDownLatch done = new CountDownLatch(1);
        final boolean[] stored = new boolean[1];
        ChapterDownloadUtils.fetchChapter(false, bookId, chapterId, -1, new ChapterDownloadUtils.AdLoadCallback() {
            @Override
            public void onLoadFailed(int code, String msg, Exception e) {
                LogUtil.e(TAG, bookId + "/" + msg + ": " + e);
                done.countDown();
            }

            @Override
            public void onLoadSuccess(BookChapter bookChapter) {
                stored[0] = true;
                done.countDown();
            }
        });
        try {
            // True only if a callback came within the timeout and it was the success one; a
            // success arriving after the timeout is ignored.
            return done.await(CHAPTER_TIMEOUT_SECONDS, TimeUnit.SECONDS) && stored[0];
        } catch (InterruptedException e) {
            // With the flag set, the next chapter's await throws at once, so the remaining
            // chapters fail quickly.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    private void send(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        // Receivers get the book id as obj to tell which book the message is about.
        msg.obj = bookId;
        MessageCenter.sendMessage(msg);
    }
}
