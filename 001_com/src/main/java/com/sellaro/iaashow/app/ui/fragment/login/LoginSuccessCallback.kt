/*
 * Stateless handler for a successful login: it stores the user, marks the session logged in, then
 * publishes the user to appViewModel.
 */
package com.sellaro.iaashow.app.ui.fragment.login

import shared.app.module.base.user.UserStore
import com.sellaro.iaashow.app.appViewModel
import com.sellaro.iaashow.data.model.bean.UserInfo

object LoginSuccessCallback : (UserInfo) -> Unit {
    override fun invoke(data: UserInfo) {
        UserStore.saveUser(data)
        UserStore.setLoggedIn(true)
        appViewModel.userInfo.value = data
    }
}
