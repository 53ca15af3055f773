package core.media.app.base.event.bus

/**
 * A subscriber of EventBus. Two listeners wrapping the same function are equal, so a screen can
 * find and remove the one it added.
 */
data class OnEventListener(val onEvent: (BusEvent) -> Unit)
