/*
 * Receives WeChat open SDK callbacks and turns a successful sign-in into an access-token request.
 * onCreate builds the API object and passes the launching intent to handleIntent, which calls back
 * onReq or onResp on this activity; onNewIntent does the same for later intents. onResp closes the
 * activity on denial, cancel or any other error code. On success it shows the loading popup and
 * sends the returned auth code to the token endpoint, with AccessTokenCallback taking the
 * response.
 */
package com.sellaro.iaashow.wxapi

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import common.model.auth.callback.AccessTokenCallback
import com.cysanor.library.dialog.core.PopupInfo as PopupConfig
import com.cysanor.base.okutil.request.GetRequest
import com.cysanor.base.xpopup.impl.LoadingPopupView
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    lateinit var iwxapi: IWXAPI

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Built lazily, so the popup is created only when a sign-in succeeds; dismissOnBackPressed is
     * off so the back key does not close it while the request runs.
     */
    private val mLoadingDialog: LoadingPopupView by lazy {
        val popupConfig = PopupConfig()
        popupConfig.dismissOnBackPressed = false
        // 2131493049: 加载弹窗的布局资源 id
        val view = LoadingPopupView(this, 2131493049)
        view.title = "正在加载..."
        view.setup()
        view.style = LoadingPopupView.Style.ProgressBar
        view.setup()
        view.popupInfo = popupConfig
        view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)

        iwxapi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so getIntent returns this one rather than the launching
        // intent.
        setIntent(intent)
        iwxapi.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq?) {}
    override fun onResp(baseResp: BaseResp?) {
        when (baseResp!!.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                finish()
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                finish()
            }

            BaseResp.ErrCode.ERR_OK -> {
                // Treats a successful response here as a SendAuth.Resp; its code is the one-time
                // value sent to the endpoint for the token.
                val resp: SendAuth.Resp = baseResp as SendAuth.Resp
                val code = resp.code
                mLoadingDialog.show()
                val url =
                    "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&" +
                            "code=" + code + "&grant_type=authorization_code"
                GetRequest<String>(url).execute(AccessTokenCallback(this))
            }

            else -> {
                finish()
            }
        }
    }


}
