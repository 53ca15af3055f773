package com.sellaro.iaashow.viewmodel.state

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import ad.loader.gdt.GdtCloseListener
import com.ixneren.ads.AdManager
import com.ixneren.ads.bean.AdvertData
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
     * The drama part's reward video (the Baidu AI content's, and the player's episode unlock), on
     * the drama's slot GG-122: result gets 1 when the video was watched to the end, 0 when it was
     * closed early or no video came. The slot's first ad loads and shows at once (play mode 3), as
     * the drama's own loader dispatches an ad that does not bid; a slot the account sees no ads on
     * gives 0.
     */
    fun showRewardAd(activity: Activity, result: (Any) -> Unit) {
        val slot = "GG-122"
        val view = RewardVideoView.getInstance(activity).prepare(slot, RewardVideoView.RewardTypeEnum.TT_JH_ZT,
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
            })
        view.eventSource = "短剧-百度AI"
        if (AdManager.isAdShielded(slot) || AdManager.isAdBlockedByConfig(slot)) {
            result(0)
            return
        }
        AdManager.requestAdListWithCallback(slot, -1, object : AdManager.AdvertListCallback {
            override fun onAdvertList(list: ArrayList<AdvertData>?) {
                onAdvert(list?.firstOrNull())
            }

            override fun onAdvert(advert: AdvertData?) {
                if (advert == null || !advert.isVisiable) {
                    result(0)
                } else {
                    view.loadAdvert(advert, null, 3, null)
                }
            }
        })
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
            ToastUtils.showShort("下载失败")
        }

        override fun onFinish(t: File?, progress: Progress?) {
            "onFinish ${progress?.toString()}".loge()
            val file = File(progress?.filePath)
            fileLiveData.value = file
        }
    }
}
