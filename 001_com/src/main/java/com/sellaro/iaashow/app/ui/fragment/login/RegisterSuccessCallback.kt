/*
 * Stateless handler for a successful registration: it marks the session logged in before storing
 * the user, then publishes the user to appViewModel.
 */
package com.sellaro.iaashow.app.ui.fragment.login

import shared.app.module.base.user.UserStore
import com.sellaro.iaashow.app.appViewModel
import com.sellaro.iaashow.data.model.bean.UserInfo

object RegisterSuccessCallback : (UserInfo) -> Unit {
    override fun invoke(data: UserInfo) {
        UserStore.setLoggedIn(true)
        UserStore.saveUser(data)
        appViewModel.userInfo.value = data
    }
}
