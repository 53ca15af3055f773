/*
 * Turns a numeric ad result into a RewardCallback reward flag, true only for 1.
 */
package com.sellaro.iaashow.app.ui.activity

import com.baidu.mobads.ai.sdk.api.RewardCallback

class RewardCallbackHandler(private val listener: RewardCallback) : (Any) -> Unit {
    override fun invoke(result: Any) {
        val success = (result as Number).toInt()
        listener.onReward(success == 1)
    }
}
