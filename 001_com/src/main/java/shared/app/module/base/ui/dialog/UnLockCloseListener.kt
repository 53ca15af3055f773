package shared.app.module.base.ui.dialog

import android.view.View
import com.sellaro.iaashow.app.ui.dialog.UnLockPopup

/** The close icon of the unlock popup: closes it (which reports 2). */
class UnLockCloseListener(private val popup: UnLockPopup) : View.OnClickListener {
    override fun onClick(v: View?) {
        popup.dismiss()
    }
}
