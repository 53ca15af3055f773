package com.sellaro.iaashow.viewmodel.state

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import ad.loader.gdt.GdtCloseListener
import com.ixneren.ads.view.RewardVideoView
import com.blankj.utilcode.util.ToastUtils
import com.sellaro.iaashow.data.model.bean.VersionInfo
import com.cysanor.base.okutil.model.Progress
import common.lib.base.network.download.DownloadProgressListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel
import me.cread.jetpackmvvm.ext.util.loge
import java.io.File

class MainViewModel : BaseViewModel() {


    val stringLiveData = MutableLiveData<String>()

    private val firstApi = flow {
        delay(1000)
        emit("元宵节活动")
    }

    private val secondApi = flow {
        delay(2000)
        emit("端午节活动")
    }

    private val thirdApi = flow {
        delay(3000)
        emit("中秋节活动")
    }

    val versionLiveData = MutableLiveData<VersionInfo>()

    val fileLiveData = MutableLiveData<File>()

    /**
     * The reward video the Baidu AI content asks for, on the drama part's slot GG-122: result gets
     * 1 when the video was watched to the end, 0 when it was closed early or no video came.
     */
    fun showRewardAd(activity: Activity, result: (Any) -> Unit) {
        RewardVideoView.getInstance(activity).showRewardVideo("GG-122", RewardVideoView.RewardTypeEnum.TT_JH_ZT,
            object : GdtCloseListener {
                private var completed = false

                override fun onVideoComplete() {
                    completed = true
                }

                override fun onADClose() {
                    result(if (completed) 1 else 0)
                }

                override fun onAdError(vararg args: Any?) {
                    result(0)
                }
            }, "短剧-百度AI")
    }

    inner class LogDownloadListener : DownloadProgressListener("LogDownloadListener") {

        override fun onStart(progress: Progress?) {
            "onStart ${progress?.toString()}".loge()
            ToastUtils.showShort("开始下载...")
        }

        override fun onProgress(progress: Progress?) {
            "onProgress ${progress?.currentSize}".loge()
        }

        override fun onError(progress: Progress?) {
            "onError ${progress?.exception}".loge()
        }

        override fun onFinish(t: File?, progress: Progress?) {
            "onFinish ${progress?.toString()}".loge()
            val file = File(progress?.filePath)
            fileLiveData.value = file
        }
    }
}
