// Stand-in for the JetpackMvvm base library (relocated as me.cread.jetpackmvvm): the state of one request: loading, its data, or its error.
package me.cread.jetpackmvvm.state

import me.cread.jetpackmvvm.network.AppException

sealed class ResultState<out T> {
    data class Loading(val loadingMessage: String) : ResultState<Nothing>()
    data class Success<out T>(val data: T) : ResultState<T>()
    data class Error(val error: AppException) : ResultState<Nothing>()
}
