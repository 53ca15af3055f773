/*
 * Finishes a BookChapterLoader render. The chapter is tagged before the listener hears of it, so a
 * status lookup made from the listener already sees the final tag. In sequential mode, success
 * also starts loading the remaining chapters.
 */
package app.reader.analysis;

import reader.callback.LoadCallback;

import org.geometerplus.fbreader.bookmodel.BookModel;

class RenderDoneCallback implements LoadCallback {

    final BookChapterLoader owner;
    final BookModel model;
    final ChapterPageList page;
    final String chapterId;
    final String extraInfo;

    RenderDoneCallback(BookChapterLoader owner, String chapterId, BookModel model, ChapterPageList page, String extraInfo) {
        this.owner = owner;
        this.chapterId = chapterId;
        this.model = model;
        this.page = page;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onComplete() {
        PageCacheManager.getInstance().putTagValue(chapterId, "end_fb_analysis");
        if (owner.listener != null) {
            owner.listener.onRenderSuccess(chapterId, model, page, extraInfo);
        }
        // The flag is cleared first, so the head is removed and loadAll runs only once. With ids
        // [a, b, c], a is dropped and b and c are loaded together.
        if (owner.sequential) {
            owner.sequential = false;
            owner.chapterIds.remove(0);
            owner.loadAll();
        }

    }

    @Override
    public void onError(Exception exception) {
        // The list and the sequential flag are left as they are, so the remaining chapters are not
        // started from here.
        PageCacheManager.getInstance().putTagValue(chapterId, "error_fb_analysis");
        if (owner.listener != null) {
            owner.listener.onRenderFailed(chapterId, model, page, "fb解析失败！");
        }

    }
}
