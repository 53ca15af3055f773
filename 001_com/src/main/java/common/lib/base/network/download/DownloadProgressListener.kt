package common.lib.base.network.download

import com.cysanor.base.download.download.DownloadListener
import com.cysanor.base.okutil.model.Progress

/**
 * A download task listener for those who only follow start, progress, error and finish: removing
 * the task is ignored.
 */
abstract class DownloadProgressListener(tag: Any) : DownloadListener(tag) {
    override fun onRemove(progress: Progress?) {}
}
