/*
 * Runs block inside withTimeout only when timeMillis is positive; 0 or a negative value runs it
 * without any time limit.
 */
package com.sellaro.iaashow.app.help.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

internal suspend fun <T> CoroutineScope.executeBlock(timeMillis: Long, block: suspend CoroutineScope.() -> T) =
    if (timeMillis > 0) withTimeout(timeMillis) {
        block()
    } else {
        block()
    }
