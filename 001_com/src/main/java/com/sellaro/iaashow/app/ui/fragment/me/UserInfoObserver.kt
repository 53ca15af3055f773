package com.sellaro.iaashow.app.ui.fragment.me

import androidx.lifecycle.Observer
import com.sellaro.iaashow.data.model.bean.UserInfo

/** The user of the app arrived (or changed): the page ends its refresh and shows the user id; none after logout. */
class UserInfoObserver(private val fragment: MeFragment) : Observer<UserInfo?> {
    override fun onChanged(value: UserInfo?) {
        if (fragment.view == null) return
        fragment.mViewBind.userRefresh.isRefreshing = false
        if (value == null) {
            fragment.mViewBind.tvUserName.text = ""
        } else if (fragment.mViewBind.tvUserName.text.isNullOrEmpty()) {
            fragment.mViewBind.tvUserName.text = "ID:${value.id}"
        }
    }
}
