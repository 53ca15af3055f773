// Stand-in for the JetpackMvvm base library (relocated as me.cread.jetpackmvvm): the view model base, with loading events for its screen.
package me.cread.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel
import me.cread.jetpackmvvm.callback.livedata.event.EventLiveData

open class BaseViewModel : ViewModel() {

    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    /** Show (with a message) and hide requests for the screen's loading dialog. */
    inner class UiLoadingChange {
        val showDialog by lazy { EventLiveData<String>() }
        val dismissDialog by lazy { EventLiveData<Boolean>() }
    }
}
