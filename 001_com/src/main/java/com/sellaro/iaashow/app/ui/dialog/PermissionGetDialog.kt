/*
 * Centered popup that inflates popup_get_permission2 to show a permission prompt; onCreate runs
 * after that layout is in place, so its findViewById lookups resolve into it.
 */
package com.sellaro.iaashow.app.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.sellaro.iaashow.R
import shared.app.module.base.ui.dialog.PermissionDenyClickListener
import shared.app.module.base.ui.dialog.PermissionGrantClickListener
import com.cysanor.base.xpopup.core.CenterPopupView

class PermissionGetDialog(context: Context, var clickAction: (action: Int) -> Unit) :
    CenterPopupView(context) {

    companion object {
        const val NONE = 0
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_get_permission2
    }

    override fun onCreate() {
        // Both permission text rows are forced visible here, whatever visibility the layout gives
        // them.
        findViewById<TextView>(R.id.tv_permission1).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_permission2).visibility = View.VISIBLE
        // The deny and grant taps each go to a shared listener that is given this dialog instance.
        findViewById<TextView>(R.id.tv_deny).setOnClickListener(
            PermissionDenyClickListener(
                this
            )
        )
        findViewById<TextView>(R.id.tv_grant).setOnClickListener(
            PermissionGrantClickListener(
                this
            )
        )
    }
}
