package com.sellaro.iaashow.app.ext

import com.afollestad.materialdialogs.MaterialDialog

/** The loading dialog the base screens show; null while none is built. */
var loadingDialog: MaterialDialog? = null
