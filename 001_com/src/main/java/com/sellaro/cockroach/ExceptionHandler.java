package com.sellaro.cockroach;

/**
 * What the app does with the exceptions CockroachInstaller catches.
 */
public abstract class ExceptionHandler {

    /** An exception on the main thread was caught; the main loop goes on. */
    protected abstract void onCaughtException(Throwable throwable);

    /** An exception on another thread; that thread ends. */
    protected abstract void onUncaughtException(Thread thread, Throwable throwable);

    /** The first caught main-thread exception puts the app in safe mode; called once. */
    protected abstract void onSafeMode();

    /** The exception came from drawing (Choreographer), so the window is likely left blank. */
    protected abstract void onBlackScreen(Throwable throwable);
}
