/*
 * Keeps one static, process-wide list of lifecycle callbacks and passes each screen lifecycle step
 * to every registered callback, in the order they registered. BaseActivity calls the
 * package-private dispatch methods, while dispatchLoad is public so the screen can report that its
 * content has loaded. Each dispatch loops over a copy of the list, so a callback may register or
 * unregister parts while it runs.
 */
package com.obsalio.bookreader.base;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The parts following the reader screen's lifecycle. BaseActivity dispatches each step to them;
 * a part registers itself and must unregister when it is done (the list keeps it alive).
 */
public final class ActivityCallbacks {

    private static final List<BaseActivity.ActivityLifecycleCallback> CALLBACKS = new CopyOnWriteArrayList<>();

    private ActivityCallbacks() {
    }

    public static void register(BaseActivity.ActivityLifecycleCallback callback) {
        // Null and already-registered callbacks are ignored, so a part that registers twice still
        // hears each step once; the check relies on the callback's equals.
        if (callback != null && !CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    public static void unregister(BaseActivity.ActivityLifecycleCallback callback) {
        // Removing a callback that was never registered, or null, changes nothing.
        CALLBACKS.remove(callback);
    }

    /** The screen's content has loaded. */
    public static void dispatchLoad() {
        for (BaseActivity.ActivityLifecycleCallback c : snapshot()) {
            c.onLoad();
        }
    }

    static void dispatchCreate() {
        for (BaseActivity.ActivityLifecycleCallback c : snapshot()) {
            c.onCreate();
        }
    }

    static void dispatchStart() {
        for (BaseActivity.ActivityLifecycleCallback c : snapshot()) {
            c.onStart();
        }
    }

    static void dispatchRestart() {
        for (BaseActivity.ActivityLifecycleCallback c : snapshot()) {
            c.onRestart();
        }
    }

    static void dispatchResume() {
        for (BaseActivity.ActivityLifecycleCallback c : snapshot()) {
            c.onResume();
        }
    }

    static void dispatchPause() {
        for (BaseActivity.ActivityLifecycleCallback c : snapshot()) {
            c.onPause();
        }
    }

    static void dispatchStop() {
        for (BaseActivity.ActivityLifecycleCallback c : snapshot()) {
            c.onStop();
        }
    }

    static void dispatchDestroy() {
        for (BaseActivity.ActivityLifecycleCallback c : snapshot()) {
            c.onDestroy();
        }
    }

    /**
     * The copy fixes the list for one dispatch: a callback added during the loop is first called
     * at the next step, and one removed during the loop is still called this time.
     */
    private static List<BaseActivity.ActivityLifecycleCallback> snapshot() {
        return new ArrayList<>(CALLBACKS);
    }
}
