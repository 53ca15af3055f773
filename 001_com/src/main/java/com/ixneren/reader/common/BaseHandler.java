package com.ixneren.reader.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Two message queues for a long-lived helper: work messages run one after the other on its own
 * background thread (dispatchMessage), sync messages run on the main thread (handleSyncMessage).
 */
public abstract class BaseHandler {

    private final Handler workHandler;
    private final Handler syncHandler;

    protected BaseHandler() {
        HandlerThread thread = new HandlerThread(getClass().getSimpleName() + "-work");
        thread.start();
        workHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                BaseHandler.this.dispatchMessage(msg);
            }
        };
        syncHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleSyncMessage(msg);
            }
        };
    }

    /** Runs a sync message on the main thread. */
    protected abstract void handleSyncMessage(Message msg);

    /** Runs a work message on the background thread. */
    protected abstract void dispatchMessage(Message msg);

    protected final void sendWorkMessage(Message msg) {
        workHandler.sendMessage(msg);
    }

    protected final void sendWorkMessageDelayed(Message msg, long delayMillis) {
        workHandler.sendMessageDelayed(msg, delayMillis);
    }

    protected final void sendSyncMessageDelayed(Message msg, long delayMillis) {
        syncHandler.sendMessageDelayed(msg, delayMillis);
    }
}
