package core.task.manager.base

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * Base of the page task managers: a manager posts a numbered task to its TaskHandler, delayed by
 * delayMillis, and receives it in onTask on the main thread while it is still alive.
 */
open class BaseTaskManager {

    /** How long a posted task waits before it runs. */
    open val delayMillis: Long = 1000L

    /** Runs the task numbered what; nothing by default. */
    open fun onTask(what: Int) {}

    /** Hands tasks to a manager held weakly, so a pending task does not keep it alive. */
    class TaskHandler(private val manager: WeakReference<out BaseTaskManager>) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            manager.get()?.onTask(msg.what)
        }
    }
}
