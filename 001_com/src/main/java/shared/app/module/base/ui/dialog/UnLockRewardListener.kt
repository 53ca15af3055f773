package shared.app.module.base.ui.dialog

import android.view.View
import com.sellaro.iaashow.app.ui.dialog.UnLockPopup

/** "Watch a video" in the unlock popup: reports 1 (unlock by reward video) and closes. Closing always reports 2 as well. */
class UnLockRewardListener(private val popup: UnLockPopup) : View.OnClickListener {
    override fun onClick(v: View?) {
        popup.clickAction.invoke(1)
        popup.dismiss()
    }
}
