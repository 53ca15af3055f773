package com.sellaro.iaashow.app.help.coroutine

import java.util.concurrent.CancellationException

/**
 * 取消协程的特殊标记。使用该标记关闭的协程将被忽略异常。
 */
internal class ActivelyCancelException : CancellationException()
