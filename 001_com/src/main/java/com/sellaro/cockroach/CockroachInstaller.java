/*
 * install works once. It picks an Activity finisher for the running SDK, wraps ActivityThread's
 * handler through reflection, sends other threads' uncaught exceptions to the handler, and posts
 * loopSafely to the main looper. After that message runs, the main thread stays inside loopSafely
 * and re-enters Looper.loop after each throwable. A main-thread crash is then reported instead of
 * ending the process.
 */
package com.sellaro.cockroach;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sellaro.cockroach.finish.ActivityFinisher;
import com.sellaro.cockroach.finish.ActivityFinisherV1;
import com.sellaro.cockroach.finish.ActivityFinisherV2;
import com.sellaro.cockroach.finish.ActivityFinisherV3;
import com.sellaro.cockroach.finish.ActivityFinisherV4;
import com.sellaro.cockroach.finish.ClientTransactionFinisher;

import java.lang.reflect.Field;

/**
 * Keeps the app alive after a crash: exceptions on the main thread are caught around the main
 * loop and handed to the ExceptionHandler; an Activity whose launch or lifecycle step crashed is
 * finished; exceptions on other threads go to the handler too.
 */
public final class CockroachInstaller {

    private static final String TAG = "Cockroach";

    // what values of ActivityThread.H
    private static final int LAUNCH_ACTIVITY = 100;
    private static final int PAUSE_ACTIVITY = 101;
    private static final int PAUSE_ACTIVITY_FINISHING = 102;
    private static final int STOP_ACTIVITY_HIDE = 104;
    private static final int RESUME_ACTIVITY = 107;
    private static final int DESTROY_ACTIVITY = 109;
    private static final int EXECUTE_TRANSACTION = 159;

    private static ExceptionHandler exceptionHandler;
    private static ActivityFinisher activityFinisher;
    private static boolean installed;
    private static boolean safeMode;

    private CockroachInstaller() {
    }

    public static synchronized void install(Context context, ExceptionHandler handler) {
        if (installed) {
            return;
        }
        // Set before hooking, so a hook that fails is not retried by a later call.
        installed = true;
        exceptionHandler = handler;
        activityFinisher = finisherForThisVersion();
        try {
            hookActivityThreadHandler();
        } catch (Throwable e) {
            // Only logged; the main-loop guard and the default handler are still installed.
            Log.w(TAG, "lifecycle messages are not guarded", e);
        }
        // Replaces the previous default handler without calling it.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (exceptionHandler != null) {
                exceptionHandler.onUncaughtException(thread, throwable);
            }
        });
        // The main loop runs inside this message from now on; a crash restarts it.
        new Handler(Looper.getMainLooper()).post(CockroachInstaller::loopSafely);
    }

    /**
     * Checks the newest level first: SDK 28 and up gets ClientTransactionFinisher, 26–27 V4, 24–25
     * V3, 21–23 V2, and anything older V1.
     */
    private static ActivityFinisher finisherForThisVersion() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.P) {
            return new ClientTransactionFinisher();
        } else if (sdk >= Build.VERSION_CODES.O) {
            return new ActivityFinisherV4();
        } else if (sdk >= Build.VERSION_CODES.N) {
            return new ActivityFinisherV3();
        } else if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            return new ActivityFinisherV2();
        }
        return new ActivityFinisherV1();
    }

    /**
     * Each throwable that escapes Looper.loop is reported, and the loop is entered again.
     * onSafeMode fires only for the first throwable, and every later one still reaches
     * onCaughtException.
     */
    private static void loopSafely() {
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                if (!safeMode) {
                    safeMode = true;
                    exceptionHandler.onSafeMode();
                }
                // A throwable is treated as a drawing failure when Choreographer.doFrame is on its
                // stack.
                if (isDrawingException(e)) {
                    exceptionHandler.onBlackScreen(e);
                }
                exceptionHandler.onCaughtException(e);
            }
        }
    }

    private static boolean isDrawingException(Throwable e) {
        for (StackTraceElement element : e.getStackTrace()) {
            if ("android.view.Choreographer".equals(element.getClassName())
                    && "doFrame".equals(element.getMethodName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps ActivityThread's handler so that a crash while handling an Activity message finishes
     * that Activity.
     */
    private static void hookActivityThreadHandler() throws Exception {
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        Object activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread").invoke(null);
        Field mhField = activityThreadClass.getDeclaredField("mH");
        mhField.setAccessible(true);
        final Handler mh = (Handler) mhField.get(activityThread);
        Field callbackField = Handler.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        // Returning true makes Handler.dispatchMessage skip its own handleMessage, so the message
        // is handled here explicitly. Without that call, every ActivityThread message would be
        // dropped.
        callbackField.set(mh, (Handler.Callback) message -> {
            try {
                mh.handleMessage(message);
            } catch (Throwable e) {
                // The Activity is finished before the exception is reported.
                finishActivityOf(message);
                exceptionHandler.onCaughtException(e);
            }
            return true;
        });
    }

    /**
     * Maps the crashed message type to the finisher step. Destroy and any other type are only
     * reported.
     */
    private static void finishActivityOf(Message message) {
        switch (message.what) {
            case LAUNCH_ACTIVITY:
            case EXECUTE_TRANSACTION:
                activityFinisher.finishLaunchedActivity(message);
                break;
            case RESUME_ACTIVITY:
                activityFinisher.finishResumedActivity(message);
                break;
            case PAUSE_ACTIVITY:
            case PAUSE_ACTIVITY_FINISHING:
                activityFinisher.finishPausedActivity(message);
                break;
            case STOP_ACTIVITY_HIDE:
                activityFinisher.finishStoppedActivity(message);
                break;
            case DESTROY_ACTIVITY:
            default:
                break;
        }
    }
}
