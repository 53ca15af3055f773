/*
 * Function object that shows an AppException's errorMsg through showError on the given
 * RegisterFrgment.
 */
package com.sellaro.iaashow.app.ui.fragment.login

import shared.ui.kit.ext.showError
import me.cread.jetpackmvvm.network.AppException

class RegisterErrorCallback(private val fragment: RegisterFrgment) : (AppException) -> Unit {
    override fun invoke(error: AppException) {
        fragment.showError(error.errorMsg)
    }
}
