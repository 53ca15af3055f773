package com.obsalio.bookreader.utils.callback;

import com.obsalio.bookreader.bean.BookChapter;

/**
 * 章节加载结果：下载（并解析）成功给出章节，失败给出错误码、章节 id 或信息和异常。
 * ChapterDownloadUtils.AdLoadCallback is this same listener under the utility's name.
 */
public interface ChapterLoadListener {

    void onLoadFailed(int code, String msg, Exception e);

    void onLoadSuccess(BookChapter bookChapter);
}
