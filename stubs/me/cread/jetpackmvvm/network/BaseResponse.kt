// Stand-in for the JetpackMvvm base library (relocated as me.cread.jetpackmvvm): the shape of a server answer that the request helpers check.
package me.cread.jetpackmvvm.network

abstract class BaseResponse<out T> {
    abstract fun isSucces(): Boolean

    abstract fun getResponseData(): T?

    abstract fun getResponseCode(): Int

    abstract fun getResponseMsg(): String
}
