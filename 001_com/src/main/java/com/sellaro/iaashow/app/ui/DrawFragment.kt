/*
 * Shows the DP SDK draw widget inside this fragment once the SDK has started. Either pageListener,
 * on a successful DPInitEvent, or lazyLoadData, when DPSdk.isStartSuccess is true, can trigger the
 * attach, and dataLoaded lets only the first of them do it. attachDrawWidget retries every 100 ms
 * until isDPInited is true, builds the widget and puts its fragment into fragment_host. Visibility
 * and lifecycle callbacks this fragment receives are then passed on to the widget fragment.
 */
package com.sellaro.iaashow.app.ui

import android.os.Bundle
import android.util.Log
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.sellaro.iaashow.R
import com.sellaro.iaashow.app.App
import com.sellaro.iaashow.app.base.BaseFragment1
import com.sellaro.iaashow.app.ttmedia.MediaServiceImpl
import com.sellaro.iaashow.databinding.MediaFragmentWrapperBinding
import com.sellaro.iaashow.viewmodel.state.HomeViewModel
import core.media.app.base.event.bus.BusEvent
import core.media.app.base.event.bus.EventBus
import core.media.app.base.event.bus.OnEventListener
import core.media.app.base.event.bus.type.DPInitEvent
import core.media.app.base.sdk.dp.DPWidgetProvider

class DrawFragment : BaseFragment1<HomeViewModel, MediaFragmentWrapperBinding>() {

    companion object {
        const val defaultCode = 0
    }

    /**
     * Null until attachDrawWidget creates the widget, and every forwarding method below does
     * nothing while it is null.
     */
    var drawWidget: IDPWidget? = null

    var dataLoaded = false

    /**
     * Ignores every event except a successful DPInitEvent, and dataLoaded prevents a second attach
     * if lazyLoadData got there first.
     */
    val pageListener: (BusEvent) -> Unit = { it ->
        if (it is DPInitEvent) {
            if (it.success) {
                if (!dataLoaded) {
                    attachDrawWidget()
                    dataLoaded = true
                }
            }
        }
    }

    fun attachDrawWidget() {
        // Until the start callback has set isDPInited, this reschedules itself 100 ms later; if
        // view is null, no retry is posted. Callers have already set dataLoaded, so this delayed
        // attempt is the only one.
        if (!MediaServiceImpl.instance.isDPInited()) {
            view?.postDelayed({
                attachDrawWidget()
            }, 100L)
            return
        }
        DPWidgetProvider.getInstance()
        drawWidget = DPSdk.factory().createDraw(
            DPWidgetDrawParams
                .obtain()
                .adOffset(0)// 用于控制首个广告的位置
                .drawContentType(1)
                .setDisableLuckView(true)
                .hideClose(true, null)
                .listener(DrawListener())
        )
        // Copies this fragment's current visibility hint to the new widget fragment, because
        // setUserVisibleHint calls made while drawWidget was null reached nothing.
        drawWidget?.fragment?.userVisibleHint = userVisibleHint
        drawWidget?.apply {
            // When isAdded is false the widget stays created but no transaction is run, so nothing
            // is shown.
            if (!isAdded) {
                return
            }
            // replace clears anything already in fragment_host. commitNowAllowingStateLoss runs
            // the transaction at once and does not throw if state has already been saved.
            val sett = childFragmentManager.beginTransaction()
            sett.replace(R.id.fragment_host, fragment)
            sett.commitNowAllowingStateLoss()
        }
    }

    /**
     * Logs each draw callback under the DrawFragment tag and changes no state.
     */
    class DrawListener : IDPDrawListener() {

        override fun onDPRequestStart(map: Map<String, Any>?) {
            Log.d("DrawFragment", "onDPRequestStart")
        }

        override fun onDPRequestSuccess(list: List<Map<String, Any>>) {
            Log.d("DrawFragment", "onDPRequestSuccess")
        }

        override fun onDPRequestFail(code: Int, msg: String, map: Map<String, Any>?) {
            Log.d("DrawFragment", "onDPRequestFail")
        }

        override fun onDPPageChange(position: Int) {
            Log.d("DrawFragment", "onDPPageChange: $position")
        }

        override fun onDPRefreshFinish() {
            Log.d("DrawFragment", "onDPRefreshFinish")
        }

        override fun onDPVideoOver(map: Map<String, Any>) {
            Log.d("DrawFragment", "onDPVideoOver")
        }

        override fun onDPVideoPlay(map: Map<String, Any>) {
            Log.d("DrawFragment", "onDPVideoPlay")
        }

        override fun onDPVideoPause(map: Map<String, Any>) {
            Log.d("DrawFragment", "onDPVideoPause")
        }

        override fun onDPVideoContinue(map: Map<String, Any>) {
            Log.d("DrawFragment", "onDPVideoContinue")
        }

        override fun onDPVideoCompletion(map: Map<String, Any>) {
            Log.d("DrawFragment", "onDPVideoCompletion: ")
        }

        override fun onDPClickComment(data: Map<String, Any>) {
            Log.d("DrawFragment", "onDPClickComment")
        }

        override fun onDPClickLike(isLike: Boolean, map: Map<String, Any>) {
            Log.d("DrawFragment", "onDPClickLike")
        }

        override fun onDPClickShare(data: Map<String, Any>?) {
            Log.d("DrawFragment", "onDPClickShare $data")
        }

        override fun onDPClickAvatar(map: Map<String, Any>) {
            Log.d("DrawFragment", "onDPClickAvatar")
        }

        override fun onDPClickAuthorName(map: Map<String, Any>) {
            Log.d("DrawFragment", "onDPClickAuthorName")
        }

        override fun onDPClose() {
            Log.d("DrawFragment", "onDPClose")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Paints contentView black, then sets its height to the system status bar height, looked
        // up by name among the framework dimen resources.
        mViewBind.contentView.setBackgroundColor(
            context?.resources?.getColor(com.jd.ad.sdk.multi.R.color.black)!!
        )
        val layoutParams = mViewBind.contentView.layoutParams
        val appContext = App.getContext()
        val resourceId =
            appContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        layoutParams.height = appContext.resources.getDimensionPixelSize(resourceId)
        // 订阅 SDK 初始化事件
        val eventBus = EventBus.getInstance()
        val listener = OnEventListener(pageListener)
        // Registers pageListener so that a later init event can attach the widget, and the add is
        // skipped when an equal listener is already listed.
        if (!eventBus.listeners.contains(listener)) {
            eventBus.listeners.add(listener)
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Attaches directly when the SDK already reports a successful start, without waiting for a
        // DPInitEvent.
        if (DPSdk.isStartSuccess() && !dataLoaded) {
            attachDrawWidget()
            dataLoaded = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val eventBus = EventBus.getInstance()
        // Removes a listener that wraps the same pageListener, and any Throwable from the removal
        // is ignored.
        val listener = OnEventListener(pageListener)
        try {
            eventBus.listeners.remove(listener)
        } catch (_: Throwable) {
        }
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("DrawFragment", "onHiddenChanged " + hidden)
        // Passes the hidden state on to the widget fragment; before attach, drawWidget is null and
        // nothing happens.
        drawWidget?.fragment?.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        Log.d("DrawFragment", "onPause")
        // Pause and resume are handed to the widget fragment after this fragment's own handling.
        drawWidget?.fragment?.onPause()
    }

    override fun onResume() {
        super.onResume()
        Log.d("DrawFragment", "onResume")
        drawWidget?.fragment?.onResume()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d("DrawFragment", "setUserVisibleHint " + isVisibleToUser)
        // After attach, keeps the widget fragment's hint matched to this one's; before attach, the
        // hint is copied in later by attachDrawWidget.
        drawWidget?.fragment?.let {
            it.userVisibleHint = isVisibleToUser
        }
    }
}
