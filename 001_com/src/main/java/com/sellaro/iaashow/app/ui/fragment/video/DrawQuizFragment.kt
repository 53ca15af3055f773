/*
 * Hosts a quiz screen driven by LuckyCatManager events. On lazy load it reads the saved selection
 * from MMKV, registers one QuizEventAdapter with the manager, and starts the quiz at once if DPSdk
 * already reports a successful start. Otherwise it waits for a ready QuizLoadedEvent to start it.
 * The drawLoaded flag is shared by both paths, so once one of them has started the quiz the other
 * does not start it again. onDestroy unregisters the adapter.
 */
package com.sellaro.iaashow.app.ui.fragment.video

import android.content.Context
import android.os.Bundle
import com.sellaro.iaashow.app.sdk.luckycat.LuckyCatManager
import com.sellaro.iaashow.app.sdk.luckycat.QuizEvent
import com.sellaro.iaashow.app.sdk.luckycat.event.QuizLoadedEvent
import com.bytedance.sdk.dp.DPSdk
import com.sellaro.iaashow.app.base.BaseFragment1
import com.sellaro.iaashow.app.ttmedia.MediaServiceImpl
import com.sellaro.iaashow.databinding.LuckycatFragmentWrapperBinding
import com.sellaro.iaashow.viewmodel.state.HomeViewModel
import com.tencent.mmkv.MMKV

class DrawQuizFragment : BaseFragment1<HomeViewModel, LuckycatFragmentWrapperBinding>() {
    companion object {
        const val initialRequestCode = 0
    }

    private lateinit var context: Context
    private var quizSelection = 0
    private val adSlotId = "GG-122"
    private var pendingItems = mutableListOf<Any>()
    /**
     * Set only after startDrawQuiz returns; both the event listener and lazyLoadData check it
     * first.
     */
    private var drawLoaded: Boolean = false
    private var progressLevels = mutableListOf(1, 3, 5, 8, 10, 15, 25, 30, 40, 50)
    private var rewardAmounts = mutableListOf(15, 18, 28, 48, 58, 68, 88, 188, 208, 288)

// 事件监听
    private val eventListener: (QuizEvent) -> Unit = { event ->
        when {
            // 加载事件且已就绪
            event is QuizLoadedEvent && event.ready -> {
                if (!drawLoaded) {
                    startDrawQuiz()
                    drawLoaded = true
                }
            }
        }
    }

    /**
     * Built once and kept in a field so the same instance can be matched by contains and later
     * removed in onDestroy.
     */
    private val quizEventAdapter = QuizEventAdapter(eventListener)

    private fun startDrawQuiz() {
        if (MediaServiceImpl.instance.isDPInited()) {
            // mAcahe 从未初始化，此处必然抛出
            throw UninitializedPropertyAccessException("lateinit property mAcahe has not been initialized")
        }
        // Startup is deferred 100 ms through the view's message queue; if the view is null,
        // nothing is posted.
        view?.postDelayed(QuizStartRunnable(this), 100L)
    }

     override fun initView(savedInstanceState: Bundle?) {
        this.context = requireContext()
        // quizProgress 从未初始化，此处必然抛出
        throw UninitializedPropertyAccessException("lateinit property quizProgress has not been initialized")
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // -100 marks a value never stored: with no saved value the selection becomes 2, while a
        // stored 0 stays 0.
        val storedValue = MMKV.mmkvWithID("app").decodeInt("caige", -100)
        quizSelection = if (storedValue == -100) 2 else storedValue
        // 未注册过时才添加监听
        val manager = LuckyCatManager.getInstance()
        val adapter = quizEventAdapter
        // The same adapter is reused on every call, so this check avoids duplicates.
        if (!manager.listeners.contains(adapter)) {
            manager.listeners.add(adapter)
        }
        // 若插件初始化完成且未加载
        if (DPSdk.isStartSuccess() && !drawLoaded) {
            startDrawQuiz()
            drawLoaded = true
        }
    }

    override fun onDestroy() {
        // Removing the same adapter instance that lazyLoadData added stops the manager from
        // calling back into this destroyed fragment.
        LuckyCatManager.getInstance().listeners.remove(quizEventAdapter)
        super.onDestroy()
    }

}
