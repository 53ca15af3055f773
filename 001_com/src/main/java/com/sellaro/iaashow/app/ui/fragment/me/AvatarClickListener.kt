package com.sellaro.iaashow.app.ui.fragment.me

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.sellaro.iaashow.app.appViewModel
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * A tap on the head image signs in with WeChat while no WeChat user is known; the answer comes
 * back to WXEntryActivity.
 */
object AvatarClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        if (appViewModel.wxUserInfo.value != null) {
            return
        }
        val api = WXAPIFactory.createWXAPI(v.context, "YOUR_WECHAT_APP_ID", true)
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("请先安装微信")
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "me_avatar"
        api.sendReq(req)
    }
}
