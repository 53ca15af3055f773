package common.util

import android.app.Application
import com.ixneren.reader.ui.util.GlobalApp

/** The application, for views and helpers that have no context of their own. */
object AppContextHolder {

    /** GlobalApp; null before its onCreate. */
    @JvmStatic
    fun getApp(): Application = GlobalApp.getInstance()
}
