package com.sellaro.iaashow.app.ui.activity.player

import android.os.Bundle

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.DPWidgetFactory
import com.bytedance.sdk.dp.IDPDrawListener
import com.sellaro.iaashow.R
import com.sellaro.iaashow.app.base.BaseActivity1
import com.sellaro.iaashow.app.data.db
import com.sellaro.iaashow.app.data.entities.DataVideoBean
import com.sellaro.iaashow.app.ext.toastOnUi
import com.sellaro.iaashow.app.ttmedia.MediaInitHelper
import com.sellaro.iaashow.app.ui.adapter.VideoSerialListAdapter
import com.sellaro.iaashow.app.ui.dialog.UnLockPopup
import com.sellaro.iaashow.databinding.ActivityPlayerLayoutBinding
import com.sellaro.iaashow.viewmodel.request.RequestLoginRegisterViewModel
import com.sellaro.iaashow.viewmodel.state.MainViewModel
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Plays the drama named by the extras "id", "index" (episode, from 1) and "title" with the drama
 * SDK's episode player, and lists its episodes. Episodes after the free ones (the init data's
 * MediaInitHelper.dramaFreeSet; all are free while it is unset) are locked: a reward video unlocks
 * dramaLockSet of them and counts one unlock in MMKV("app") "unlockcount". Each episode played
 * goes to the watch history.
 */
class PlayerActivity : BaseActivity1<BaseViewModel,ActivityPlayerLayoutBinding>() {

    /**
     * This is a second view model, separate from mViewModel and scoped to this activity. It is
     * passed to addLoadingObserve so its loading events reach this screen.
     */
    private val viewModel: RequestLoginRegisterViewModel by viewModels()

    /** Shows the reward video that unlocks episodes. */
    private val rewardViewModel: MainViewModel by viewModels()

    var drama: DPDrama? = null
    var episode = 0
    /** Episodes unlocked while this screen is open. */
    val unlocked = ArrayList<Int>()
    private var serialAdapter: VideoSerialListAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(viewModel)
        val id = intent.getLongExtra("id", 0L)
        val index = intent.getIntExtra("index", 1).coerceAtLeast(1)
        mViewBind.tvPlayInfo1.text = intent.getStringExtra("title")
        DPSdk.factory().requestDrama(listOf(id), object : DPWidgetFactory.DramaCallback {
            override fun onSuccess(list: List<DPDrama>, map: Map<String, Any>) {
                list.firstOrNull()?.let { showDrama(it, index) }
            }

            override fun onError(code: Int, msg: String?) {
                toastOnUi(msg ?: "")
            }
        })
    }

    private fun showDrama(drama: DPDrama, index: Int) {
        this.drama = drama
        mViewBind.tvPlayInfo1.text = drama.title
        mViewBind.tvPlayInfo2.text = "共${drama.total}集"
        val adapter = VideoSerialListAdapter((1..drama.total).toMutableList(), "player", freeEpisodes(),
            unlocked, drama.coverImage ?: "", index) { select, _ -> play(select) }
        adapter.setOnItemClickListener { _, _, position -> play(position + 1) }
        mViewBind.recyclerView.layoutManager = GridLayoutManager(this, 5)
        mViewBind.recyclerView.adapter = adapter
        serialAdapter = adapter
        play(index)
    }

    private fun freeEpisodes(): Int =
        if (MediaInitHelper.dramaFreeSet < 0) Int.MAX_VALUE else MediaInitHelper.dramaFreeSet

    fun isLocked(episode: Int) = episode > freeEpisodes() && !unlocked.contains(episode)

    /** Plays the episode, or asks to unlock it first. */
    fun play(episode: Int) {
        val drama = drama ?: return
        if (episode < 1 || episode > drama.total) {
            return
        }
        if (isLocked(episode)) {
            UnLockPopup(this) { action ->
                if (action == 1) {
                    rewardViewModel.showRewardAd(this) { if (it == 1) unlock(episode) }
                }
            }.show()
            return
        }
        this.episode = episode
        serialAdapter?.let {
            it.select = episode
            it.notifyDataSetChanged()
        }
        mViewBind.tvPlayInfo3.text = "第${episode}集"
        val widget = DPSdk.factory().createDramaDetail(
            DPWidgetDramaDetailParams.obtain().id(drama.id).index(episode).listener(EpisodeListener())
        )
        supportFragmentManager.beginTransaction().replace(R.id.dramaPlayer, widget.fragment)
            .commitNowAllowingStateLoss()
        saveHistory(drama, episode)
    }

    /** The reward video was watched: the episode and the ones after it in the set are unlocked. */
    fun unlock(episode: Int) {
        val count = MediaInitHelper.dramaLockSet.coerceAtLeast(1)
        for (i in episode until episode + count) {
            unlocked.add(i)
        }
        val mmkv = MMKV.mmkvWithID("app")
        mmkv.encode("unlockcount", mmkv.decodeInt("unlockcount", 0) + 1)
        play(episode)
    }

    private fun saveHistory(drama: DPDrama, episode: Int) {
        val row = DataVideoBean(drama.id, drama.title, drama.coverImage, drama.status, drama.total, episode,
            drama.type, drama.desc, drama.scriptName, drama.scriptAuthor)
        lifecycleScope.launch(Dispatchers.IO) {
            val dao = db.getVideoDao
            if (dao.has(drama.id) == true) dao.updateVideoHistory(row) else dao.insertHistory(row)
        }
    }

    /** The episode ended: the next one plays (or asks to be unlocked). */
    inner class EpisodeListener : IDPDrawListener() {
        override fun onDPVideoCompletion(map: Map<String, Any>) {
            play(episode + 1)
        }
    }

    override fun createObserver() {

    }
}
