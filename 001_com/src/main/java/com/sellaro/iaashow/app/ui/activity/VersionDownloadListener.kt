/*
 * Handles the update dialog's positive button. It dismisses the dialog, clears old files from the
 * app's download folder, then gets or creates a DownloadTask keyed by the APK URL in the shared
 * Downloader task map and starts it through the task's own executor. Progress is saved through
 * DownloadManager and reported to the view model's LogDownloadListener. A task already finished
 * with a file of the expected length is reported as finished instead of downloaded again, and one
 * already queued or running is left alone. An empty URL only shows a failure toast.
 */
package com.sellaro.iaashow.app.ui.activity

import android.os.Environment
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.cysanor.base.download.DownloadTask
import com.cysanor.base.download.Downloader
import com.cysanor.base.download.DownloadManager
import com.cysanor.base.okutil.model.Progress
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ToastUtils
import com.sellaro.iaashow.data.model.bean.VersionInfo
import com.cysanor.base.okutil.exception.StorageException
import com.cysanor.base.okutil.request.GetRequest
import java.io.File
import me.cread.jetpackmvvm.base.appContext

class VersionDownloadListener (private val activity: MainActivity, private val versionInfo: VersionInfo) : Function1<MaterialDialog, Unit> {


    override fun invoke(it: MaterialDialog) {
        it.dismiss()
        val viewModel = activity.mViewModel
        val downloadApkUrl =versionInfo.url
        if (!TextUtils.isEmpty(downloadApkUrl)) {
            var downloadPath = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + Downloader.SUB_FOLDER
            //检查保存的文件夹里有无 缓存文件 有就删了
            if (FileUtils.isFileExists(downloadPath)) {
                val downloadFolder = FileUtils.getFileByPath(downloadPath)
                if (downloadFolder != null && downloadFolder.exists() && downloadFolder.isDirectory) {
                    val listFiles = downloadFolder.listFiles()
                    if (listFiles != null && listFiles.isNotEmpty()) {
                        // keepPath is the file of a finished task for this same URL, so a
                        // completed APK is kept and can be reported as finished further down.
                        val keepPath = (Downloader.getInstance().taskMap[downloadApkUrl] as DownloadTask?)?.progress?.takeIf { p -> p.status == Progress.FINISH }?.filePath
                        for (file in listFiles) {
                            if (keepPath != null && file.absolutePath == keepPath) continue
                            // Only regular files are deleted and subfolders are skipped; the first
                            // file that fails to delete ends the loop, leaving later files in
                            // place.
                            if (file.isFile && if (file.isFile) !file.delete() else !(!file.isDirectory || FileUtils.delete(
                                    file
                                ))
                            )
                                break
                        }
                    }
                }
            }

            // 创建或复用下载任务
            val request = GetRequest<File>(downloadApkUrl)
            val okDownload = Downloader.getInstance()
            val taskMap = okDownload.taskMap
            // Reuses the task already stored for this URL, so repeated taps share one task and its
            // listener map.
            var task = taskMap[downloadApkUrl] as DownloadTask?
            if (task == null) {
                task = DownloadTask(downloadApkUrl, request)
                taskMap[downloadApkUrl] = task
            }
            // When the path is blank, the task keeps whatever folder it already had.
            if (!TextUtils.isEmpty(downloadPath.trim())) {
                task.progress.folder = downloadPath
            } else {
                Log.w("OkLogger", "folder is null, ignored!")
            }
            val progress = task.progress
            progress.priority = 1
            // The file path is rebuilt only when both folder and file name are set.
            if (!TextUtils.isEmpty(progress.folder) && !TextUtils.isEmpty(task.progress.fileName)) {
                task.progress.filePath = File(task.progress.folder, task.progress.fileName).absolutePath
            }
            // 保存任务进度并注册下载监听
            val downloadManager = DownloadManager.getInstance()
            // The lookup below needs a saved row for this tag; without one the method ends in the
            // IllegalStateException.
            downloadManager.replace(task.progress)
            // Stored under a fixed key, so a repeated tap replaces the listener instead of adding
            // a second one.
            task.listeners["LogDownloadListener"] = viewModel.LogDownloadListener()
            // Continues only if the map holds a task under the progress tag; the task was stored
            // under the URL, so this needs the tag to equal it.
            if (okDownload.taskMap[task.progress.tag] != null) {
                val selectionArgs = arrayOf(task.progress.tag)
                val startTime = System.currentTimeMillis()
                // The limit "1" fetches at most one row, and it is used only to check that a row
                // exists; the status checks read the in-memory progress.
                val list = downloadManager.query(null, "tag=?", selectionArgs, null, null, null, "1")
                Log.v(DownloadManager.TAG, "${System.currentTimeMillis() - startTime} queryOne")
                val saved = if (list.size > 0) list[0] else null
                if (saved != null) {
                    val current = task.progress
                    val status = current.status
                    // NONE, PAUSE or ERROR leads to a (re)start below; FINISH is checked next, and
                    // any other status is an active task that is left running.
                    if (status != Progress.NONE && status != Progress.PAUSE && status != Progress.ERROR) {
                        if (status == Progress.FINISH) {
                            // 已下载完成：校验本地文件是否完整
                            if (current.filePath == null) {
                                task.postOnError(
                                    current,
                                    StorageException("the file of the task with tag:${task.progress.tag} may be invalid or damaged, please call the method restart() to download again！")
                                )
                                return
                            }
                            val file = File(task.progress.filePath)
                            if (file.exists()) {
                                val length = file.length()
                                val finished = task.progress
                                // Complete only when the length matches totalSize exactly, e.g.
                                // 10,485,760 bytes against 10,485,760 posts finish, while
                                // 10,000,000 falls through to the StorageException.
                                if (length == finished.totalSize) {
                                    task.postOnFinish(finished, File(task.progress.filePath))
                                    return
                                }
                            }
                            task.postOnError(
                                task.progress,
                                StorageException("the file ${task.progress.filePath} may be invalid or damaged, please call the method restart() to download again！")
                            )
                            return
                        }
                        Log.w(
                            "OkLogger",
                            "the task with tag ${task.progress.tag} is already in the download queue, current task status is ${task.progress.status}"
                        )
                        return
                    }
                    // The task moves to NONE and then WAITING, each saved and posted in that
                    // order, before its new runnable is stored and handed to its executor.
                    current.speed = 0L
                    current.status = Progress.NONE
                    task.updateDatabase(current)
                    task.postOnStart(current)
                    val waiting = task.progress
                    waiting.speed = 0L
                    waiting.status = Progress.WAITING
                    task.updateDatabase(waiting)
                    task.postWaiting(waiting)
                    val runnable = task.newRunnable()
                    task.runnable = runnable
                    task.executor.execute(runnable)
                    return
                }
            }
            // Reached when no task is stored under the tag or no saved row is found.
            throw IllegalStateException("you must call DownloadTask#save() before DownloadTask#start()！")
        } else {
            // A null or empty URL only shows this toast; no download starts.
            ToastUtils.showShort("下载失败");
        }
    }


}
