package shared.app.module.base.ui.dialog

import android.view.View
import com.sellaro.iaashow.app.ui.dialog.PermissionGetDialog

/** "Deny" in the permission popup: closes it and reports 0 (no request is made). */
class PermissionDenyClickListener(private val dialog: PermissionGetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        dialog.clickAction(0)
    }
}
