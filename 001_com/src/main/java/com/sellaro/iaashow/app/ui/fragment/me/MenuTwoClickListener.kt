/*
 * Opens the user service agreement in WebActivity. The "clause/" path goes onto ApiConfig's H5
 * address and passes through formatUrl. It uses the same extra keys as the privacy-policy row.
 */
package com.sellaro.iaashow.app.ui.fragment.me

import android.view.View
import com.sellaro.iaashow.app.network.ApiConfig
import com.sellaro.iaashow.app.ui.activity.web.WebActivity
import core.util.android.common.formatUrl
import me.cread.jetpackmvvm.util.ActivityMessenger

/** Second menu row: the user service agreement, as the welcome dialog links it. */
class MenuTwoClickListener(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A detached fragment has no context, so the tap is ignored.
        val context = fragment.context ?: return
        ActivityMessenger.startActivity<WebActivity>(
            context,
            "privatePolicyUrl" to (ApiConfig.WEB_URL + "clause/").formatUrl(),
            "privatePolicyTitle" to "用户服务协议"
        )
    }
}
