package core.main.app.module.ui.welcome

import android.content.Intent
import com.sellaro.iaashow.app.ttmedia.MediaInitHelper
import com.sellaro.iaashow.app.ttmedia.MediaServiceImpl
import com.sellaro.iaashow.app.ui.activity.MainActivity
import com.sellaro.iaashow.app.ui.activity.WelcomeActivity

/**
 * Ends the welcome screen: starts the drama SDK (consent is given by now) and opens MainActivity
 * with the values of the link the app was opened by.
 */
class DelayedStartRunnable(private val activity: WelcomeActivity, private val isFirst: Boolean) : Runnable {

    override fun run() {
        if (activity.isFinishing) {
            return
        }
        if (!MediaInitHelper.isDPInited) {
            MediaServiceImpl.instance.init(activity.application)
        }
        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("INTENT_IS_FIRST", isFirst)
        intent.putExtra("type", activity.popupType)
        intent.putExtra("value", activity.popupValue)
        if (activity.bookId != null) {
            intent.putExtra("id", activity.bookId)
        }
        activity.startActivity(intent)
        activity.finish()
    }
}
