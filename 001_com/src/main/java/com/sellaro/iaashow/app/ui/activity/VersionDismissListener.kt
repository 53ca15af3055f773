/*
 * Update-dialog negative button: dismisses the dialog and, for version info of type 2, also
 * finishes the activity.
 */
package com.sellaro.iaashow.app.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.sellaro.iaashow.data.model.bean.VersionInfo

class VersionDismissListener (private val activity: MainActivity, private val versionInfo: VersionInfo) : Function1<MaterialDialog, Unit> {

    override fun invoke(it: MaterialDialog) {
        it.dismiss()
        if (versionInfo.type == 2) {
            activity.finish()
        }
    }

}
