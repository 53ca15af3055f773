package com.sellaro.iaashow.app.event.login.wechat

import com.sellaro.iaashow.app.event.login.LoginEvent

/** WeChat sign-in finished; the tokens are handed on to the reward SDK. */
class WechatLoginEvent(
    val accessToken: String?,
    val openId: String?,
    val unionId: String?
) : LoginEvent()
