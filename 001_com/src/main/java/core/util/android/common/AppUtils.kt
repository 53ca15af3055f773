package core.util.android.common

import android.app.Application
import com.ixneren.reader.ui.util.GlobalApp
import com.ixneren.readerapi.network.UrlManager

/** The application (GlobalApp). */
fun getApp(): Application = GlobalApp.getInstance()

/** Adds the app's common query parameters (platform, version) to an address or path. */
fun String.formatUrl(): String = UrlManager.getUrlForMoreParamsTT(this)
