package com.sellaro.iaashow.app.ui.fragment.me

import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.sellaro.iaashow.data.model.bean.WxUserInfo

/** Signed in with WeChat: the page shows the WeChat nickname and head image. */
class WxUserInfoObserver(private val fragment: MeFragment) : Observer<WxUserInfo?> {
    override fun onChanged(value: WxUserInfo?) {
        if (value == null || fragment.view == null) return
        fragment.mViewBind.tvUserName.text = value.nickname
        Glide.with(fragment).load(value.headimgurl).into(fragment.mViewBind.imageView)
    }
}
