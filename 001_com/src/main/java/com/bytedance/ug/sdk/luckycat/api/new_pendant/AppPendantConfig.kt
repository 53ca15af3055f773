/*
 * Pairs a Context with a taskKey string as a PendantConfig data class.
 */
package com.bytedance.ug.sdk.luckycat.api.new_pendant

import android.content.Context

data class AppPendantConfig(
    override val context: Context,
    val taskKey: String
) : PendantConfig(context)
