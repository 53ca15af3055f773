package platform.app

import android.content.Context
import platform.context.ContextHolder

/** The application context. */
val appCtx: Context
    get() = ContextHolder.getContext()
