/*
 * Callers register a listener per book id and then call requestLocalLoad. A single background
 * thread reads the device's catalogue, or the server's when that gives nothing, and posts the
 * result to the main looper. The listener is looked up only when the result is delivered, so the
 * registration that is current at that moment decides who receives it.
 */
package com.ixneren.reader.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.util.catalog.ChapterLoader;
import com.ixneren.reader.util.catalog.DeviceUtil;
import com.ixneren.readerapi.entity.Volume;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads book catalogues for the chapter lists on screen, one listener per book. The device's copy
 * answers when there is one (isNetData false); otherwise the server's (isNetData true). Results
 * arrive on the main thread, and only while the book's listener is registered.
 */
public class BookChapterManager {

    public interface VolumeListener {
        void onVolumesLoaded(List<Volume> volumes, boolean isNetData);
    }

    private static volatile BookChapterManager instance;

    /**
     * Keyed by book id; registering again for the same id replaces the earlier listener, so only
     * the latest one hears about that book.
     */
    private final Map<String, VolumeListener> listeners = new ConcurrentHashMap<>();
    /**
     * One daemon thread, so loads run one at a time in request order and never keep the process
     * alive on their own.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "BookChapterManager");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static BookChapterManager getInstance() {
        if (instance == null) {
            synchronized (BookChapterManager.class) {
                if (instance == null) {
                    instance = new BookChapterManager();
                }
            }
        }
        return instance;
    }

    public void registerListener(String bookId, VolumeListener listener) {
        if (!TextUtils.isEmpty(bookId) && listener != null) {
            listeners.put(bookId, listener);
        }
    }

    public void unregisterListener(String bookId) {
        if (bookId != null) {
            listeners.remove(bookId);
        }
    }

    /** Loads the catalogue of book for its listener. */
    public void requestLocalLoad(ShelfBook book) {
        if (book == null || TextUtils.isEmpty(book.getBookId())) {
            return;
        }
        final String bookId = book.getBookId();
        loader.execute(() -> {
            boolean fromNet = false;
            // The device copy is read only when hasVolumes reports one; a null or empty read falls
            // through to the server, so fromNet true also covers an unreadable local copy.
            List<Volume> volumes = DeviceUtil.hasVolumes(bookId) ? DeviceUtil.readVolumes(bookId) : null;
            if (volumes == null || volumes.isEmpty()) {
                fromNet = true;
                volumes = ChapterLoader.loadVolumes(bookId);
            }
            // The server result is passed on without a further check.
            deliver(bookId, volumes, fromNet);
        });
    }

    private void deliver(String bookId, List<Volume> volumes, boolean isNetData) {
        mainHandler.post(() -> {
            // Looked up on the main thread at delivery time, not when the load began.
            VolumeListener listener = listeners.get(bookId);
            if (listener != null) {
                listener.onVolumesLoaded(volumes, isNetData);
            }
        });
    }
}
