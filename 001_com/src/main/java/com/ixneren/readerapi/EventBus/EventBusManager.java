/*
 * Each post copies the subscriber list under the lock, then scans every subscriber's public
 * methods by reflection. A method matches by its name and a single parameter the event is an
 * instance of. One event can therefore reach several methods of one subscriber: a String reaches
 * both onEvent(Object) and onEvent(String).
 */
package com.ixneren.readerapi.EventBus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus. A subscriber registers itself and receives every posted event whose class
 * fits the parameter of one of its public methods: onEventMainThread(T) runs on the main thread,
 * onEvent(T) runs on the posting thread.
 */
public class EventBusManager {

    private static final String ON_EVENT = "onEvent";
    private static final String ON_EVENT_MAIN_THREAD = "onEventMainThread";

    private static volatile EventBusManager instance;

    private final List<Object> subscribers = new ArrayList<>();
    /**
     * Handler bound to the main looper, used to carry onEventMainThread calls posted from other
     * threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBusManager getInstance() {
        if (instance == null) {
            synchronized (EventBusManager.class) {
                if (instance == null) {
                    instance = new EventBusManager();
                }
            }
        }
        return instance;
    }

    public synchronized void register(Object subscriber) {
        // contains compares with equals, so registering the same subscriber twice keeps only one
        // entry.
        if (subscriber != null && !isRegistered(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void post(Object event) {
        if (event == null) {
            return;
        }
        List<Object> copy;
        synchronized (this) {
            // Delivery runs on a copy, outside the lock. Subscribers may therefore register or
            // unregister during delivery without changing the list being iterated.
            copy = new ArrayList<>(subscribers);
        }
        for (Object subscriber : copy) {
            // getMethods includes public methods inherited from superclasses.
            for (Method method : subscriber.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // isInstance lets a subclass event match a superclass parameter, and it is false
                // for primitive parameter types.
                if (types.length != 1 || !types[0].isInstance(event)) {
                    continue;
                }
                if (ON_EVENT_MAIN_THREAD.equals(method.getName())) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        deliver(subscriber, method, event);
                    } else {
                        // The queued call runs later, and the registration check in deliver runs
                        // at that time.
                        mainHandler.post(() -> deliver(subscriber, method, event));
                    }
                } else if (ON_EVENT.equals(method.getName())) {
                    // onEvent is invoked at once, on the posting thread, before post moves on.
                    deliver(subscriber, method, event);
                }
            }
        }
    }

    private void deliver(Object subscriber, Method method, Object event) {
        // A subscriber that unregistered while the event was queued no longer receives it.
        if (!isRegistered(subscriber)) {
            return;
        }
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // A subscriber's runtime exception is rethrown unwrapped. For direct calls it leaves
            // post and skips the rest of that post's deliveries.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
