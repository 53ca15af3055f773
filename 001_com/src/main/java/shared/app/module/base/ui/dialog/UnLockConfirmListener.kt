package shared.app.module.base.ui.dialog

import android.view.View
import com.sellaro.iaashow.app.ui.dialog.UnLockPopup

/** "Confirm" in the unlock popup: reports 0 and closes. Closing always reports 2 as well. */
class UnLockConfirmListener(private val popup: UnLockPopup) : View.OnClickListener {
    override fun onClick(v: View?) {
        popup.clickAction.invoke(0)
        popup.dismiss()
    }
}
