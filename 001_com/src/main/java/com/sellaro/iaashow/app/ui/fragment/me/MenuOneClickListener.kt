/*
 * Opens the whole watch history from the first menu row, the same page the home strip's "更多" tile
 * opens.
 */
package com.sellaro.iaashow.app.ui.fragment.me

import android.content.Intent
import android.view.View
import com.sellaro.iaashow.app.ui.activity.history.MoreHistoryListActivity

/** First menu row: the whole watch history. */
class MenuOneClickListener(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // There is no context once the fragment is detached, so the tap does nothing.
        val context = fragment.context ?: return
        context.startActivity(Intent(context, MoreHistoryListActivity::class.java))
    }
}
