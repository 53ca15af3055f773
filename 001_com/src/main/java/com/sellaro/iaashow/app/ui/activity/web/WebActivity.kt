/*
 * Shows one web page in an AgentWeb view under a title bar and passes the activity's pause, resume
 * and destroy on to it. initView copies the address and the title from the intent into
 * WebViewModel, builds the web view with a progress bar, loads the address and exposes a
 * JavaScript object. Back, from the title bar or the system, walks back through the web history
 * before it closes the screen. The options menu opens the address in another app, shares it, or
 * reloads it.
 */
package com.sellaro.iaashow.app.ui.activity.web

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.webkit.JavascriptInterface
import android.widget.LinearLayout

import androidx.activity.OnBackPressedCallback

import com.gyf.immersionbar.ImmersionBar

import com.common.app.ext.CustomViewExt
import com.sellaro.iaashow.R
import com.sellaro.iaashow.app.base.BaseActivity1
import com.sellaro.iaashow.app.util.StatusBarUtil
import com.sellaro.iaashow.databinding.FragmentWebBinding
import com.sellaro.iaashow.viewmodel.state.WebViewModel
import com.gyf.immersionbar.BarHide
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.just.agentweb.AgentWeb

import me.cread.jetpackmvvm.ext.util.loge
import me.cread.jetpackmvvm.util.get

class WebActivity : BaseActivity1<WebViewModel, FragmentWebBinding>() {
    private var agentWeb: AgentWeb? = null
    private var preAgentWeb: AgentWeb.PreAgentWeb? = null
    override fun initView(savedInstanceState: Bundle?) {
      //设置页面全屏
        val immersionBar = ImmersionBar.with(this)
        immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        immersionBar.barParams.fullScreen = false
        immersionBar.statusBarDarkFont(true, 0.2f)
        immersionBar.init()
        StatusBarUtil.setTitleBarPadding(this, mViewBind.title)
        // The "privatePolicyUrl" extra is stored in mViewModel.title, which is the address loaded
        // at go() and used by the menu. The "privatePolicyTitle" extra is stored in
        // mViewModel.url, the text shown in the title bar. A missing extra leaves the view model's
        // current value.
        intent.get<String>("privatePolicyUrl")?.let {
            mViewModel.title = it
        }
        intent.get<String>("privatePolicyTitle")?.let {
            mViewModel.url = it
        }
        mViewBind.title.title = mViewModel.url
        mViewBind.title.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                // The keyboard is hidden first. Then the web view goes back one page, or the
                // screen finishes when there is no history, the same rule as the system back
                // callback.
                CustomViewExt.hideSoftKeyboard(this@WebActivity)
                agentWeb?.let {
                    if (it.webCreator.webView.canGoBack()) {
                        it.webCreator.webView.goBack()
                    } else {
                        finish()
                    }
                }
            }
        })
        // ready() returns a prepared builder. go() then loads the address and yields the AgentWeb
        // used everywhere else, so agentWeb is null until that call.
        preAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(mViewBind.webContainer, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator(Color.parseColor("#FF173E"))//进度条颜色
            .createAgentWeb()
            .ready()
        agentWeb = preAgentWeb?.go(mViewModel.title)
        "WebFragment Load UrL is-->>${mViewModel.title}".loge()
        agentWeb?.let {
            // Page scripts reach the bridge under the name "stub".
            it.jsInterfaceHolder.addJavaObject("stub", JsBridge(it,this))

        }
        // Registered with this activity as its lifecycle owner. It takes over back, so back stays
        // in the page while the web view can go back.
        onBackPressedDispatcher.addCallback(this,object:OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                agentWeb?.let {
                    if (it.webCreator.webView.canGoBack()) {
                        it.webCreator.webView.goBack()
                    } else {
                        finish()
                    }
                }
            }
        })
    }

    override fun createObserver() {

    }

    override fun onDestroy() {
        // The web view is torn down before super.onDestroy, and the action bar reference is
        // cleared.
        agentWeb?.webLifeCycle?.onDestroy()
        setSupportActionBar(null)
        super.onDestroy()
    }

    inner class JsBridge(agent: AgentWeb, val context: Context) {
        private val handler: Handler = Handler(Looper.getMainLooper())
        @JavascriptInterface
        fun jsClient(msg: String) {
            handler.post {}
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Another app is asked to view the loaded address.
            R.id.common_url -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mViewModel.title)))
            R.id.common_share -> {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                // With title field A and url field T, the shared text is "{T}:A".
                intent.putExtra(Intent.EXTRA_TEXT, "{"+mViewModel.url+"}:"+mViewModel.title)
                intent.type = "text/plain" //分享发送的数据类型
                startActivity(Intent.createChooser(intent, "分享到")) 
            }
            R.id.common_refresh -> agentWeb?.let {
                it.urlLoader?.reload();
            }
            else -> {
            }
        }
        // super is called for every item, including the three handled above, and its result is
        // returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // AgentWeb pauses the page before the activity pauses.
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        // AgentWeb resumes the page before super.onResume.
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }
}
