package com.sellaro.iaashow.app.ui.activity

import android.os.Environment
import android.text.TextUtils
import android.util.Log
import c.i.a.a.f_2
import c.i.a.a.l_2
import c.q.b.a.b.b
import c.q.b.a.b.c_2
import c.q.b.a.b.d_2
import c.q.b.b.f.e_2
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ToastUtils
import com.sellaro.iaashow.data.model.bean.VersionInfo
import com.cysanor.base.okutil.exception.StorageException
import com.cysanor.base.okutil.request.GetRequest
import java.io.File

/**
 * Positive-button handler. It clears old files in the download folder, then starts or reuses the
 * download task for versionInfo.url.
 */
class VersionDownloadListener (private val activity: MainActivity, private val versionInfo: VersionInfo) : Function1<MaterialDialog, Unit> {


    override fun invoke(it: MaterialDialog) {
        it.dismiss()
        val viewModel = activity.mViewModel
        val downloadApkUrl =versionInfo.url
        if (!TextUtils.isEmpty(downloadApkUrl)) {
            var downloadPath = p.a.a.b().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + c.q.b.a.a.e
            //检查保存的文件夹里有无 缓存文件 有就删了
            if (f_2.e(downloadPath)) {
                val downloadFolder = f_2.c(downloadPath)
                if (downloadFolder != null && downloadFolder.exists() && downloadFolder.isDirectory) {
                    val listFiles = downloadFolder.listFiles()
                    if (listFiles != null && listFiles.isNotEmpty()) {
                        // Deletes regular files only and leaves subfolders alone. The loop stops
                        // at the first file that cannot be deleted.
                        for (file in listFiles) {
                            if (file.isFile && if (file.isFile) !file.delete() else !(!file.isDirectory || f_2.b(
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
            val okDownload = c.q.b.a.a.b.a
            val taskMap = okDownload.c_4
            // Tasks are keyed by URL, so repeated clicks reuse one task.
            var task = taskMap[downloadApkUrl] as b?
            if (task == null) {
                task = b(downloadApkUrl, request)
                taskMap[downloadApkUrl] = task
            }
            if (!TextUtils.isEmpty(downloadPath.trim())) {
                task.a_4.folder = downloadPath
            } else {
                Log.w("OkLogger", "folder is null, ignored!")
            }
            val progress = task.a_4
            progress.priority = 1
            // filePath is rebuilt only when both folder and fileName are non-empty.
            if (!TextUtils.isEmpty(progress.folder) && !TextUtils.isEmpty(task.a_4.fileName)) {
                task.a_4.filePath = File(task.a_4.folder, task.a_4.fileName).absolutePath
            }
            // 保存任务进度并注册下载监听
            val downloadManager = e_2.b.a
            // Saved before the lookup below. Without a saved row, execution reaches the throw at
            // the end.
            downloadManager.e(task.a_4)
            task.b_3["LogDownloadListener"] = com.sellaro.iaashow.viewmodel.state.LogDownloadListener()
            if (okDownload.c_4[task.a_4.tag] != null) {
                val selectionArgs = arrayOf(task.a_4.tag)
                val startTime = System.currentTimeMillis()
                val list = downloadManager.query(null, "tag=?", selectionArgs, null, null, null, "1")
                Log.v(c.q.b.b.f.a.d, "${System.currentTimeMillis() - startTime} queryOne")
                val saved = if (list.size > 0) list[0] else null
                if (saved != null) {
                    val current = task.a_4
                    val status = current.status
                    // Statuses 0, 3 and 4 fall through to a fresh start. Status 5 verifies the
                    // finished file. Any other status is only logged and left running.
                    if (status != 0 && status != 3 && status != 4) {
                        if (status == 5) {
                            // 已下载完成：校验本地文件是否完整
                            if (current.filePath == null) {
                                task.b(
                                    current,
                                    StorageException("the file of the task with tag:${task.a_4.tag} may be invalid or damaged, please call the method restart() to download again！")
                                )
                                return
                            }
                            val file = File(task.a_4.filePath)
                            if (file.exists()) {
                                val length = file.length()
                                val finished = task.a_4
                                // Counts as complete only when the on-disk length equals
                                // totalSize; any mismatch or missing file reports an error.
                                if (length == finished.totalSize) {
                                    task.c(finished, File(task.a_4.filePath))
                                    return
                                }
                            }
                            task.b(
                                task.a_4,
                                StorageException("the file ${task.a_4.filePath} may be invalid or damaged, please call the method restart() to download again！")
                            )
                            return
                        }
                        Log.w(
                            "OkLogger",
                            "the task with tag ${task.a_4.tag} is already in the download queue, current task status is ${task.a_4.status}"
                        )
                        return
                    }
                    // Posts status 0, then status 1, each with its own callback, before the
                    // runnable is executed.
                    current.a_4 = 0L
                    current.status = 0
                    task.d(current)
                    l_2.K3(c_2(task, current))
                    val waiting = task.a_4
                    waiting.a_4 = 0L
                    waiting.status = 1
                    task.d(waiting)
                    l_2.K3(d_2(task, waiting))
                    val runnable = c.q.b.a.c.b(task.a_4.priority, task)
                    task.d = runnable
                    task.c_4.execute(runnable)
                    return
                }
            }
            throw IllegalStateException("you must call DownloadTask#save() before DownloadTask#start()！")
        } else {
            // Reached when the URL is empty.
            ToastUtils.c("下载失败");
        }
    }


}
