/*
 * Opens the privacy policy in WebActivity. The "privacyPolicy/" path is appended to ApiConfig's H5
 * address and passed through formatUrl, then handed over with its title as extras.
 */
package com.sellaro.iaashow.app.ui.fragment.me

import android.view.View
import com.sellaro.iaashow.app.network.ApiConfig
import com.sellaro.iaashow.app.ui.activity.web.WebActivity
import core.util.android.common.formatUrl
import me.cread.jetpackmvvm.util.ActivityMessenger

/** Third menu row: the privacy policy, as the welcome dialog links it. */
class MenuThreeClickListener(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A detached fragment has no context, so the tap is ignored.
        val context = fragment.context ?: return
        ActivityMessenger.startActivity<WebActivity>(
            context,
            "privatePolicyUrl" to (ApiConfig.WEB_URL + "privacyPolicy/").formatUrl(),
            "privatePolicyTitle" to "隐私政策"
        )
    }
}
