package core.main.app.module.ui.welcome

import android.view.View
import com.sellaro.iaashow.app.ui.activity.WelcomeActivity

/** "Disagree" in the privacy dialog: nothing is stored and the app closes. */
class DisagreeClickListener(private val activity: WelcomeActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
