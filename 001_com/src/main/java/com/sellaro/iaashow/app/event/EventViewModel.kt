/*
 * View model carrying a single event stream of unread counts keyed by tab name.
 */
package com.sellaro.iaashow.app.event

import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel
import me.cread.jetpackmvvm.callback.livedata.event.EventLiveData

class EventViewModel : BaseViewModel() {
    val tabUnReadEvent = EventLiveData<MutableMap<String, Int>>()
}
