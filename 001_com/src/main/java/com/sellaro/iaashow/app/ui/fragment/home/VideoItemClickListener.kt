package com.sellaro.iaashow.app.ui.fragment.home

import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sellaro.iaashow.app.ui.activity.history.MoreHistoryListActivity
import com.sellaro.iaashow.app.ui.activity.player.PlayerActivity
import com.sellaro.iaashow.app.ui.adapter.VideoHistoryListAdapter
import com.sellaro.iaashow.data.model.bean.MyVideoBean
import me.cread.jetpackmvvm.util.GhostFragment

/**
 * Clicks on the home list. The history strip passes its own adapter: its "更多" tile opens the
 * whole history, any other tile the drama. A drama card of the grid opens the drama. Each page is
 * opened through a GhostFragment, so the history rows are read again when it closes.
 */
class VideoItemClickListener(private val fragment: HomeFragment) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val context = fragment.context ?: return
        val item = adapter.data.getOrNull(position) ?: return
        val intent = when {
            adapter is VideoHistoryListAdapter && (item as DPDrama).title == "更多" ->
                Intent(context, MoreHistoryListActivity::class.java)
            item is DPDrama -> playIntent(item)
            item is MyVideoBean && item.showType == 2 -> playIntent(item.dpDrama)
            else -> return
        }
        val fm = fragment.childFragmentManager
        val ghost = GhostFragment()
        val launcher = ghost.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            fragment.ActivityResultCallback(fm, ghost).invoke(it.data)
        }
        fm.beginTransaction().add(ghost, GhostFragment::class.java.name).commitNow()
        launcher.launch(intent)
    }

    private fun playIntent(drama: DPDrama): Intent {
        return Intent(fragment.context, PlayerActivity::class.java)
            .putExtra("id", drama.id)
            .putExtra("index", drama.index)
            .putExtra("title", drama.title)
    }
}
