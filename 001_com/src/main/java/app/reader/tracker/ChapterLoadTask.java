/*
 * Background task that loads one chapter's reading data through its tracker, doing nothing once
 * the activity is gone or finishing.
 */
package app.reader.tracker;

class ChapterLoadTask implements Runnable {
    final ReaderPageTracker owner;
    final String chapterId;
    final boolean reload;

    ChapterLoadTask(ReaderPageTracker owner, String chapterId, boolean reload) {
        this.owner = owner;
        this.chapterId = chapterId;
        this.reload = reload;
    }

    @Override
    public void run() {
        if (owner.activity == null || owner.activity.isFinishing()) {
            return;
        }
        owner.loadChapter(chapterId, reload);
    }
}
