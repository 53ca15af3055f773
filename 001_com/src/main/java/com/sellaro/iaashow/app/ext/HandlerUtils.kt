/*
 * Main-thread helpers: runOnMainThread calls the function inline when already on the main thread,
 * else posts it to mainHandler, an asynchronous Handler built lazily on first post.
 */
package com.sellaro.iaashow.app.ext

import android.os.Build
import android.os.Handler
import android.os.Looper

val mainLooper: Looper = Looper.getMainLooper()
val mainThread: Thread = mainLooper.thread
// 低版本通过反射创建异步 Handler，构造方法不存在时退回普通 Handler
val mainHandler: Handler by lazy {
    // From API 28 createAsync marks posted messages asynchronous, so sync barriers do not delay
    // them.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Handler.createAsync(mainLooper)
    } else {
        try {
            Handler::class.java
                .getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.java
                )
                .newInstance(mainLooper, null, true)
        } catch (e: NoSuchMethodException) {
            Handler(mainLooper)
        }
    }
}

/**
 * 在主线程中执行[function]。
 */
fun runOnMainThread(function: () -> Unit) {
    // Inline calls finish before this returns; posted ones run later, in queue order.
    if (mainThread == Thread.currentThread()) {
        function()
    } else {
        mainHandler.post(function)
    }
}
