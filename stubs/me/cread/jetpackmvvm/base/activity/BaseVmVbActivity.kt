// Stand-in for the JetpackMvvm base library (relocated as me.cread.jetpackmvvm): an Activity with a view model and a view binding made from its type arguments.
package me.cread.jetpackmvvm.base.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import me.cread.jetpackmvvm.base.VmVbSupport
import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel
import me.cread.jetpackmvvm.network.manager.NetState

abstract class BaseVmVbActivity<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {

    lateinit var mViewModel: VM

    lateinit var mViewBind: VB

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun showLoading(message: String = "请求网络中...")

    abstract fun dismissLoading()

    /** Where the screen starts observing its LiveData. */
    open fun createObserver() {}

    /** Called each time the screen comes to the front, for page-view tracking. */
    open fun initSendTrack() {}

    open fun onNetworkStateChanged(netState: NetState) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBind = VmVbSupport.inflate(this, layoutInflater, null)
        setContentView(mViewBind.root)
        mViewModel = VmVbSupport.viewModel(this)
        addLoadingObserve(mViewModel)
        initView(savedInstanceState)
        createObserver()
    }

    override fun onResume() {
        super.onResume()
        initSendTrack()
    }

    /** Shows and hides the loading dialog when the given view models ask for it. */
    fun addLoadingObserve(vararg viewModels: BaseViewModel) {
        viewModels.forEach { vm ->
            vm.loadingChange.showDialog.observe(this) { showLoading(it) }
            vm.loadingChange.dismissDialog.observe(this) { dismissLoading() }
        }
    }
}
