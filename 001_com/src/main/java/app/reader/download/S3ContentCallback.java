/*
 * Download callback for S3ChapterLoader. On success it first calls the owner's finish for the book
 * and chapter, then tags the end. A waitDownload of 1 sends the bytes to storeAndAnalyze, and any
 * other value sends downloadPath to loadFromCdn as content text. A failure goes to the old
 * loader's fallBack.
 */
package app.reader.download;

import android.util.Log;

import com.obsalio.bookreader.application.ReadApplication;

import app.reader.analysis.PageCacheManager;

class S3ContentCallback implements ReadApplication.DownloadCallback {
    final S3ChapterLoader owner;

    S3ContentCallback(S3ChapterLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloaded(int waitDownload, String downloadPath, byte[] data) {
        Log.e("阅读器异常", owner.chapterId + "--NetS3ChapterContent-getChapterContent==(请求成功)=" + waitDownload);

        owner.finish(owner.bookId, owner.chapterId);
        if (owner.logEnabled) {
            PageCacheManager.getInstance().putTagValue(owner.chapterId, "end_download");
        }
        if (waitDownload == 1) {//去解析S3存的正文
            owner.storeAndAnalyze(data);
        } else {//去取cdn带过来的正文字符串
            // downloadPath is treated as the chapter text itself, not as a file location.
            owner.loadFromCdn(downloadPath);
        }
    }

    @Override
    public void onDownloadFailed(String apiKn) {
        Log.e("阅读器异常", owner.chapterId + "--NetS3ChapterContent-getChapterContent==(请求失败)=" + apiKn);
        owner.oldLoader.fallBack(owner.bookId, owner.chapterId);
    }
}
