/*
 * Adapts a server reply to BaseResponse: errorCode 0 marks success, and the code, message and
 * nullable data are passed through unchanged.
 */
package com.sellaro.iaashow.data.model.bean

import me.cread.jetpackmvvm.network.BaseResponse

data class ApiResponse<out T>(val errorCode: Int, val errorMsg: String, val data: T?) :
    BaseResponse<T>() {
    override fun isSucces() = errorCode == 0
    override fun getResponseCode() = errorCode
    override fun getResponseMsg() = errorMsg
    override fun getResponseData() = data
}
