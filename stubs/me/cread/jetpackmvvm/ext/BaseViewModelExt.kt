// Stand-in for the JetpackMvvm base library (relocated as me.cread.jetpackmvvm): runs work off the main thread and hands the result back on it.
package me.cread.jetpackmvvm.ext

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel

fun <T> BaseViewModel.launch(
    block: () -> T,
    success: (T) -> Unit,
    error: (Throwable) -> Unit = {}
) {
    viewModelScope.launch {
        kotlin.runCatching {
            withContext(Dispatchers.IO) { block() }
        }.onSuccess(success).onFailure(error)
    }
}
