/*
 * Gives access to two shared handlers. One posts to the main thread; the other posts to a single
 * background thread that starts when the class loads, runs posted tasks in order and is never
 * stopped here.
 */
package com.fenvozo.ffmob.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class HandlerUtils {
	@SuppressWarnings("unused")
	private static final String TAG = "HandlerUtils";
	
	private static final Handler mainHandler;
	private static final HandlerThread workerThread = new HandlerThread(("HandlerUtils"));
	private static Handler workerHandler = null;
	static {
		mainHandler = new Handler(Looper.getMainLooper());
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper());
	}
	
	private HandlerUtils() {
	}
	
	public static Handler getMainHandler() {
		return mainHandler;
	}
	
	public static Handler getWorkerHandler() {
		return workerHandler;
	}
}
