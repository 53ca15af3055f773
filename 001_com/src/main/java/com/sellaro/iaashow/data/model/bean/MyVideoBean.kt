/*
 * Holds one drama with an optional display type (default 2), title and history list.
 */
package com.sellaro.iaashow.data.model.bean

import com.bytedance.sdk.dp.DPDrama

data class MyVideoBean(
    var dpDrama: DPDrama,
    var showType: Int? = 2,
    var title: String?="好看",
    var history: ArrayList<DPDrama>? = null
)
