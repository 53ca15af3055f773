/*
 * Room entity for one watch-history row, keyed by id, storing title, cover, episode progress,
 * script details and the watch time that the history queries sort by.
 */
package com.sellaro.iaashow.app.data.entities

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "videohistory")
data class DataVideoBean(
    /**
     * id
     */
    @PrimaryKey
    var id: Long = 0,
    /**
     * 标题
     */
    var title: String? = null,
    /**
     * 封面图片
     */
    var coverImage: String? = null,
    /**
     * 当前资源状态
     */
    var status: Int = 0,
    /**
     * 总集数
     */
    var total: Int = 0,
    /**
     * 当前集数
     */
    var current: Int = 1,
    /**
     * 媒体类型 短剧 漫剧 影视 动漫（通过类型获取大类）
     */
    var type: String? = null,
    /**
     * 描述简介
     */
    var desc: String? = null,
    /**
     * 脚本软件，关键是剪映还是pr，制作信息
     */
    var scriptName: String? = null,
    /**
     * 脚本作者
     */
    var scriptAuthor: String? = null,
    /**
     * 看影视时间
     */
    var watchTime: Long = System.currentTimeMillis()
) {
    /**
     * Hidden from Room, which builds rows through the primary constructor; it gives all defaults,
     * with id 0 and watchTime set to now.
     */
    @Ignore
    constructor() : this(0L)
    /**
     * A bean fresh from the no-arg constructor has id 0 and total 0, so it fails this check.
     */
    fun valid(): Boolean = id > 0 && total > 0
}
