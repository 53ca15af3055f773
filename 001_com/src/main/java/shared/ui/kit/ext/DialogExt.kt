package shared.ui.kit.ext

import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner

/** Tells the user that something failed, in a dialog with one button; nothing happens on the fragment's behalf. */
fun Fragment.showError(message: String?, title: String = "温馨提示") {
    val context = activity ?: return
    if (context.isFinishing) return
    MaterialDialog(context)
        .cancelable(true)
        .lifecycleOwner(viewLifecycleOwner)
        .show {
            title(text = title)
            message(text = message ?: "")
            positiveButton(text = "确定")
        }
}
