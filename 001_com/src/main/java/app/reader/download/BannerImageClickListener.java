package app.reader.download;

import com.obsalio.bookreader.application.ReadApplication;

import app.reader.analysis.PageCacheManager;

/**
 * Result of the old loader's content download: the content text goes on to parsing and storing,
 * a failure reaches the listener with code 1.
 */
class BannerImageClickListener implements ReadApplication.DownloadCallback {
    final OldChapterLoader owner;

    BannerImageClickListener(OldChapterLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloaded(int type, String content, byte[] data) {
        owner.finish(owner.bookId, owner.chapterId);
        if (owner.logEnabled && !owner.isChapterIdUnset(owner.chapterId)) {
            PageCacheManager.getInstance().putTagValue(owner.chapterId, "end_download");
        }
        owner.handleChapterContent(owner.bookId, content);
    }

    @Override
    public void onDownloadFailed(String msg) {
        if (owner.logEnabled && !owner.isChapterIdUnset(owner.chapterId)) {
            PageCacheManager.getInstance().putTagValue(owner.chapterId, "error_download");
        }
        if (owner.listener != null) {
            owner.listener.onLoadFailed(1, owner.chapterId, new Exception(owner.tag + "-下载章节失败=" + msg));
        }
    }
}
