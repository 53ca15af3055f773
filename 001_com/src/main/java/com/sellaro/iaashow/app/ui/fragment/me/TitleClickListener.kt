/*
 * Counts taps on the user name in a window that starts at a tap; the fifth tap inside it opens
 * AppInfoActivity and resets the count.
 */
package com.sellaro.iaashow.app.ui.fragment.me

import android.content.Intent
import android.view.View
import com.sellaro.iaashow.app.ui.activity.AppInfoActivity

/** Five taps on the user name within two seconds open the app-info page. */
class TitleClickListener(private val fragment: MeFragment) : View.OnClickListener {
    private var count = 0
    private var firstTap = 0L

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // A tap more than 2000 ms after the window start begins a new one, so taps at 0, 500, 900,
        // 1400 and 1800 ms open the page.
        if (now - firstTap > 2000L) {
            firstTap = now
            count = 0
        }
        count++
        if (count >= 5) {
            count = 0
            val context = fragment.context ?: return
            context.startActivity(Intent(context, AppInfoActivity::class.java))
        }
    }
}
