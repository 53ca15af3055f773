/*
 * Runs block in the caller's scope with extra context and logs any throwable instead of rethrowing
 * it; a cancellation that is not already an ActivelyCancelException cancels owner's job with an
 * ActivelyCancelException cause.
 */
package com.sellaro.iaashow.app.help.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import me.cread.jetpackmvvm.util.LogUtils
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

private suspend inline fun <T> CoroutineScope.executeInternal(
    owner: Coroutine<*>,
    context: CoroutineContext,
    noinline block: suspend CoroutineScope.() -> T
) {
    try {
        // Both ensureActive checks throw CancellationException if the scope was cancelled, which
        // sends control to the catch below.
        coroutineContext.ensureActive()
        // 使用自定义入口执行协程。
        withContext(coroutineContext + context) {
            // A timeout of 0 makes executeBlock run block with no limit.
            executeBlock(0, block)
        }
        coroutineContext.ensureActive()
    } catch (e: Throwable) {
        // 打印异常堆栈信息。
        LogUtils.printOnDebug(e)
        // 当前协程被取消并且不是主动取消的。
        if (e is CancellationException && e !is ActivelyCancelException) {
            val cause = ActivelyCancelException()
            // 通过主动抛出异常取消协程。
            if (!owner.job.isCancelled) {
                owner.job.cancel(cause)
            }
        }
    }
}
