// Stand-in for the JetpackMvvm base library (relocated as me.cread.jetpackmvvm): a LiveData for one-off events.
package me.cread.jetpackmvvm.callback.livedata.event

import androidx.lifecycle.MutableLiveData

open class EventLiveData<T> : MutableLiveData<T>()
