package core.media.app.base.event.bus.type

import core.media.app.base.event.bus.BusEvent

/** The drama SDK finished starting; success tells whether it can be used. */
class DPInitEvent(val success: Boolean) : BusEvent()
