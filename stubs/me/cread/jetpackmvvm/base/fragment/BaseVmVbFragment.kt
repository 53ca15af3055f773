// Stand-in for the JetpackMvvm base library (relocated as me.cread.jetpackmvvm): a Fragment with a view model and a view binding made from its type arguments, with a delayed first load.
package me.cread.jetpackmvvm.base.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import me.cread.jetpackmvvm.base.VmVbSupport
import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel
import me.cread.jetpackmvvm.network.manager.NetState

abstract class BaseVmVbFragment<VM : BaseViewModel, VB : ViewBinding> : Fragment() {

    private val handler = Handler(Looper.getMainLooper())
    private var isFirst = true

    lateinit var mViewModel: VM

    lateinit var mViewBind: VB

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun showLoading(message: String = "请求网络中...")

    abstract fun dismissLoading()

    /** Runs once, lazyLoadTime ms after the page first shows. */
    open fun lazyLoadData() {}

    open fun createObserver() {}

    open fun initData() {}

    open fun lazyLoadTime(): Long = 300

    open fun onNetworkStateChanged(netState: NetState) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBind = VmVbSupport.inflate(this, inflater, container)
        return mViewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirst = true
        mViewModel = VmVbSupport.viewModel(this)
        addLoadingObserve(mViewModel)
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // The lifecycle moves to RESUMED only after onResume returns: here it is still STARTED.
        if (isFirst && lifecycle.currentState == Lifecycle.State.STARTED) {
            isFirst = false
            handler.postDelayed({
                if (isAdded) lazyLoadData()
            }, lazyLoadTime())
        }
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /** Shows and hides the loading dialog when the given view models ask for it. */
    fun addLoadingObserve(vararg viewModels: BaseViewModel) {
        viewModels.forEach { vm ->
            vm.loadingChange.showDialog.observe(viewLifecycleOwner) { showLoading(it) }
            vm.loadingChange.dismissDialog.observe(viewLifecycleOwner) { dismissLoading() }
        }
    }
}
