package core.media.app.base.event.bus

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands events to the listeners on the main thread. An event is sent as a Message to handler with
 * what = EVENT_WHAT and the event as obj.
 */
class EventBus private constructor() {

    val listeners: MutableList<OnEventListener> = CopyOnWriteArrayList()

    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val event = msg.obj
            if (msg.what == EVENT_WHAT && event is BusEvent) {
                for (listener in listeners) {
                    listener.onEvent(event)
                }
            }
        }
    }

    companion object {
        /** what of the messages that carry an event. */
        const val EVENT_WHAT = 13145200

        private val sharedInstance by lazy { EventBus() }

        @JvmStatic
        fun getInstance(): EventBus = sharedInstance
    }
}
