package com.sellaro.iaashow.app.help.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * One background task started in scope: block runs in context (IO by default). job is the task's
 * Job, to see whether it was cancelled or to cancel it.
 */
class Coroutine<T>(
    scope: CoroutineScope,
    context: CoroutineContext = Dispatchers.IO,
    block: suspend CoroutineScope.() -> T
) {
    val job: Job = scope.launch(context) { block() }

    fun cancel() {
        job.cancel()
    }
}
