/*
 * Pairs a Context with a pixel height, defaulting to -1, as a PendantConfig.
 */
package com.bytedance.ug.sdk.luckycat.api.new_pendant

import android.content.Context

data class WalletPendantConfig(
    override val context: Context,
    val heightInPixel: Int = -1
) : PendantConfig(context)
