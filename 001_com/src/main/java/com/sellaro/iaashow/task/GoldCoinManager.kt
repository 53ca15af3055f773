/*
 * Ties a repeating Interval to a LifecycleOwner's lifecycle and logs each element it emits and
 * when it ends. onCreate attaches the callbacks and starts it, onPause pauses it, onResume resumes
 * it, and onDestroy cancels it. Both onPause and onDestroy post message 1 to the shared handler
 * after delayMillis. They first drop any pending message 1, so only one is queued.
 */
package com.sellaro.iaashow.task

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import core.task.manager.base.BaseTaskManager
import com.sellaro.iaashow.task.interval.Interval
import me.cread.jetpackmvvm.ext.util.loge
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class GoldCoinManager : BaseTaskManager(), DefaultLifecycleObserver {
    /**
     * The handler receives only a weak reference to this manager.
     */
    val handler = BaseTaskManager.TaskHandler(WeakReference(this))
    var interval = Interval(
        0,
        1,
        TimeUnit.SECONDS,
        100,
        0
    )

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        "onCreate".loge(GoldCoinManager::class.java.simpleName)
        // The subscribe and finish callbacks are attached before start() is called.
        interval.apply {
            subscribe { element ->
                element.toString().loge(GoldCoinManager::class.java.simpleName)
            }
            finish {
                "结束".loge(GoldCoinManager::class.java.simpleName)
            }
            start()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        "onDestroy".loge(GoldCoinManager::class.java.simpleName)
        interval.cancel()
        // replace any pending message 1 with a fresh delayed one
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, delayMillis)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        "onPause".loge(GoldCoinManager::class.java.simpleName)
        // Pausing rather than cancelling lets onResume continue the interval; only onDestroy
        // cancels it.
        interval.pause()
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, delayMillis)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        interval.resume()
        "onResume".loge(GoldCoinManager::class.java.simpleName)
    }
}
