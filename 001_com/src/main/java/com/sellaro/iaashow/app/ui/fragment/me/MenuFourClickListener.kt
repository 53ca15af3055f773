/*
 * Opens the logout page from the fourth row of the me page's menu.
 */
package com.sellaro.iaashow.app.ui.fragment.me

import android.content.Intent
import android.view.View
import com.sellaro.iaashow.app.ui.activity.logout.LogoutActivity

/** Fourth menu row: the logout page. */
class MenuFourClickListener(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A fragment detached from its host has no context, and the tap is then ignored.
        val context = fragment.context ?: return
        context.startActivity(Intent(context, LogoutActivity::class.java))
    }
}
