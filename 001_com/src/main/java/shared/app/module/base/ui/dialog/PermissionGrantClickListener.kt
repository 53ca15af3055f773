package shared.app.module.base.ui.dialog

import android.view.View
import com.sellaro.iaashow.app.ui.dialog.PermissionGetDialog

/** "Grant" in the permission popup: closes it and reports 1, upon which the caller asks the system. */
class PermissionGrantClickListener(private val dialog: PermissionGetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        dialog.clickAction(1)
    }
}
