package com.sellaro.iaashow.data.model.bean

/**
 * The signed-in user of the short-drama part, as the server sends it and as AppViewModel keeps it
 * (JSON in MMKV("app") "user").
 */
data class UserInfo(
    var id: Long = 0,
    var createTime: String? = null
)
