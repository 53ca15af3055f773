package core.media.app.base.event.bus

/** An event carried by EventBus; each kind of event is a subclass. */
open class BusEvent
