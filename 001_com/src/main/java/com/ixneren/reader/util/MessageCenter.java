package com.ixneren.reader.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide message bus. Screens register a Handler; a message sent to the bus is handed to
 * the host handler and to every registered handler, each getting its own copy on its own looper
 * (the main thread for handlers made there). send, sendMessage, postMessage, broadcast,
 * broadcastMessage and dispatchMessage are the same delivery.
 */
public class MessageCenter {

    private static final List<Handler> handlers = new ArrayList<>();
    private static Handler host;
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The application's own handler; it gets every message before the registered ones.
     */
    public static synchronized void setHost(Handler handler) {
        host = handler;
    }

    public static synchronized void register(Handler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static synchronized void unregister(Handler handler) {
        handlers.remove(handler);
    }

    public static void registerHandler(Handler handler) {
        register(handler);
    }

    public static void unregisterHandler(Handler handler) {
        unregister(handler);
    }

    public static void sendMessage(Message msg) {
        if (msg == null) {
            return;
        }
        List<Handler> targets;
        synchronized (MessageCenter.class) {
            targets = new ArrayList<>(handlers.size() + 1);
            if (host != null) {
                targets.add(host);
            }
            targets.addAll(handlers);
        }
        for (Handler handler : targets) {
            Message copy = Message.obtain(msg);
            handler.sendMessage(copy);
        }
    }

    public static void send(Message msg) {
        sendMessage(msg);
    }

    public static void postMessage(Message msg) {
        sendMessage(msg);
    }

    public static void broadcast(Message msg) {
        sendMessage(msg);
    }

    public static void broadcastMessage(Message msg) {
        sendMessage(msg);
    }

    public static void dispatchMessage(Message msg) {
        sendMessage(msg);
    }
}
