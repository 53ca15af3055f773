package core.main.app.module.ui.welcome

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.sellaro.iaashow.app.appViewModel
import com.sellaro.iaashow.app.ui.activity.WelcomeActivity
import com.tencent.mmkv.MMKV

/**
 * "Agree" in the privacy dialog of the welcome screen: remembers the consent, closes the dialog and
 * starts the init requests as a first launch.
 */
class AgreeClickListener(private val activity: WelcomeActivity, private val dialog: MaterialDialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        MMKV.mmkvWithID("app").encode("agree_private_policy", true)
        appViewModel.agreePrivatePolicy.value = true
        dialog.dismiss()
        activity.requestInitData(true)
    }
}
