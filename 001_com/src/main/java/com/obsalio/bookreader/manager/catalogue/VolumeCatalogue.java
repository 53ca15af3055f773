/*
 * Keeps both the book's volumes and its flat chapter list, loaded from the application's book data
 * source inside a background executor task. startLoad and requestVolumes start a fetch, and
 * fetchVolumes returns early while the idle flag marks a fetch as running. volumesValid records
 * whether the last fetch produced volumes. Lookups by id use indexOf with probe chapters, and
 * findChapter falls back to the first non-null chapter when the requested one is missing.
 * Callbacks from a fetch are called inside the executor task.
 */
package com.obsalio.bookreader.manager.catalogue;

import android.text.TextUtils;
import android.util.Log;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.BookVolume;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import com.obsalio.bookreader.utils.BackgroundExecutor;

/**
 * 需要维护卷信息的目录
 */
public class VolumeCatalogue extends ChapterCatalogue {
    /**
     * Cleared before a fetch is submitted and set again at the end of the fetch task, after any
     * callback returns.
     */
    private volatile boolean idle = true;
    private List<BookVolume> volumes;
    private volatile boolean volumesValid = true;
    /**
     * One-based index used by getChapterOrFallback. The default -1 leads getChapterByIndex to the
     * first chapter.
     */
    private int fallbackIndex = -1;

    public VolumeCatalogue(String bookId) {
        super(bookId);
    }

    private void fetchVolumes(VolumeCallback callback) {
        // A call made while a fetch is marked as running returns without calling its callback.
        if (!idle) {
            return;
        }
        idle = false;
        BackgroundExecutor.getInstance().execute(() -> {
            List<BookVolume> volumeList = ReadApplication.getBookDataSource().getVolumes(bookId);
            // Only a non-empty volume list replaces the data. The chapters are refilled in place
            // from getAllChapters before the volumes are swapped in and marked valid.
            if (volumeList != null && volumeList.size() > 0) {
                if (chapters == null)
                    chapters = new ArrayList<>();
                List<BookChapter> chapterList = ReadApplication.getBookDataSource().getAllChapters();
                chapters.clear();
                chapters.addAll(chapterList);
                volumes = volumeList;
                volumesValid = true;
                if (callback != null) {
                    callback.onVolumesLoaded(volumeList);
                }
            } else {
                // A null or empty result keeps the old volumes but marks them invalid, so
                // hasValidVolumes turns false.
                volumesValid = false;
                if (callback != null) {
                    callback.onError("目录获取失败");
                }
            }
            idle = true;
        });
    }

    public void startLoad(VolumeCallback callback) {
        if (TextUtils.isEmpty(bookId)) {
            if (callback != null) {
                callback.onError("请传入正确bookId");
            }
            return;
        }
        // Marks the volumes invalid before fetching, so hasValidVolumes stays false until a fetch
        // succeeds. It also stays false if this fetch is skipped because another is running.
        volumesValid = false;
        fetchVolumes(callback);
    }

    public void requestVolumes(VolumeCallback callback) {
        if (TextUtils.isEmpty(bookId)) {
            if (callback != null) {
                callback.onError("请传入正确bookId");
            }
            return;
        }
        // When volumes are cached, the callback gets them at once on the caller's thread and a
        // refresh runs without a callback. Otherwise the callback waits for the fetch.
        if (volumes != null && volumes.size() > 0) {
            if (callback != null) {
                callback.onVolumesLoaded(volumes);
            }
            fetchVolumes(null);
        } else {
            fetchVolumes(callback);
        }
    }

    public BookChapter getFirstChapter() {
        if (chapters == null || chapters.size() <= 0) {
            return null;
        }
        return chapters.get(0);
    }

    public boolean isIdle() {
        return idle;
    }

    public boolean hasValidVolumes() {
        return volumesValid && volumes != null && volumes.size() > 0;
    }

    public int getChapterCount() {
        if (chapters == null) {
            return 0;
        }
        return chapters.size();
    }

    @Override
    public void release() {
        super.release();
        // Clears the volume list as well, so after release both lists are null.
        if (volumes != null) {
            volumes.clear();
            volumes = null;
        }
    }

    public List<BookChapter> getAdjacentChaptersOrNull(BookChapter chapter) {
        if (chapter == null) {
            return null;
        }
        return getAdjacentChapters(chapter);
    }

    public BookChapter findChapter(String volumeId, String chapterId) {
        if (volumes == null || volumes.size() <= 0) {
            return null;
        }
        BookChapter targetChapter = null;
        // With both ids empty, the first chapter is picked. With only a chapter id, it is searched
        // across all volumes in order. Otherwise it is looked up inside the volume with that id.
        // The last two cases fall back to the first non-null chapter when nothing matches.
        if (TextUtils.isEmpty(volumeId) && TextUtils.isEmpty(chapterId)) {
            targetChapter = findFirstChapter(targetChapter);
        } else if (TextUtils.isEmpty(volumeId) && !TextUtils.isEmpty(chapterId)) {
            int size = volumes.size();
            for (int i = 0; i < size; ++i) {
                BookVolume vo = volumes.get(i);
                if (vo == null || vo.getChapters() == null) {
                    continue;
                }
                List<BookChapter> chapterList = vo.getChapters();
                BookChapter target = new BookChapter();
                target.setChapterId(chapterId);
                int idx = chapterList.indexOf(target);
                if (idx != -1) {
                    targetChapter = chapterList.get(idx);
                    break;
                }
            }
            if (targetChapter == null) {
                targetChapter = findFirstChapter(targetChapter);
            }
        } else {
            BookVolume tempVolume = new BookVolume();
            tempVolume.setId(volumeId);
            int idx = volumes.indexOf(tempVolume);
            if (idx != -1) {
                BookVolume volume = volumes.get(idx);
                List<BookChapter> chapterList = volume.getChapters();
                if (chapterList != null && chapterList.size() > 0) {
                    BookChapter target = new BookChapter();
                    target.setChapterId(chapterId);
                    idx = chapterList.indexOf(target);
                    if (idx != -1) {
                        targetChapter = chapterList.get(idx);
                    }
                }
            }
            if (targetChapter == null)
                targetChapter = findFirstChapter(targetChapter);
        }
        return targetChapter;
    }

    public Object getPreviousChapter(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return null;
        }
        int idx = chapters.indexOf(new BookChapter(chapterId));
        Log.e("翻页设置","1--resetBorderChapterState---==index--"+idx+",,,chapters.size=="+chapters.size());
        if (idx != -1 && --idx >= 0) {
            return chapters.get(idx);
        }
        return null;
    }

    public List<BookChapter> getChapterList() {
        return chapters;
    }


    public List<BookChapter> findAdjacentChapters(String volumeId, String chapterId) {
        if (volumes == null || volumes.size() <= 0) {
            return null;
        }
        BookChapter chapter = findChapter(volumeId, chapterId);
        if (chapter == null) {
            return null;
        }
        return getAdjacentChapters(chapter);
    }

    public void setFallbackIndex(int index) {
        this.fallbackIndex = index;
    }

    private BookChapter findFirstChapter(BookChapter targetChapter) {
        // All callers pass null. The result is the first non-null chapter of the first volume that
        // has one, or null.
        int size = volumes.size();
        for (int i = 0; i < size; ++i) {
            BookVolume vo = volumes.get(i);
            if (vo == null || vo.getChapters() == null) {
                continue;
            }
            List<BookChapter> chapterList = vo.getChapters();
            int len = chapterList.size();
            for (int j = 0; j < len; ++j) {
                BookChapter tmp = chapterList.get(j);
                if (tmp != null) {
                    targetChapter = tmp;
                    break;
                }
            }
            if (targetChapter != null)
                break;
        }
        return targetChapter;
    }

    public Object getNextChapter(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return null;
        }
        int idx = chapters.indexOf(new BookChapter(chapterId));
        int size = chapters.size();
        if (idx != -1 && ++idx < size) {
            return chapters.get(idx);
        }
        return null;
    }

    @Override
    public int compareChapters(String chapterIdA, String chapterIdB) {
        if (chapterIdA.equals(chapterIdB)) {
            return 0;
        }
        tempChapterA.setChapterId(chapterIdA);
        tempChapterB.setChapterId(chapterIdB);
        // An id absent from the chapters counts as -1 and sorts first. With A at index 1 and B at
        // 4 the result is -1.
        int indexA = chapters.indexOf(tempChapterA);
        int indexB = chapters.indexOf(tempChapterB);
        return indexA < indexB ? -1 : 1;
    }

    /**
     * chapterIndex is one-based. With ten chapters, 3 gives chapters[2] and 10 the last one, while
     * 0, negatives and more than 10 give the first chapter.
     */
    public BookChapter getChapterByIndex(int chapterIndex) {
        if (!hasValidVolumes()) {
            return null;
        }
        if (chapterIndex <= 0) {
            return chapters.get(0);
        } else if (chapterIndex <= chapters.size()) {
            return chapters.get(chapterIndex - 1);
        } else {
            return chapters.get(0);
        }
    }

    public int getReadingPosition(String chapterId, int defaultIndex) {
        // Returns a one-based position, so a chapter at index 4 gives 5. An empty id or invalid
        // volumes give defaultIndex. An id missing from the list gives 0, because indexOf returns
        // -1.
        if (TextUtils.isEmpty(chapterId)) {
            return defaultIndex;
        }
        if (!hasValidVolumes()) {
            return defaultIndex;
        }
        if (chapters != null && chapters.size() > 0) {
            int idx = indexOfChapterId(chapterId);
            return idx + 1;
        }
        return defaultIndex;
    }

    public String getProgressText(int readingPosition) {
        String result = "";
        if (chapters != null && chapters.size() > 0) {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(4);
            // Divides (readingPosition + 1) by the chapter count and formats it in the default
            // locale with at most four fraction digits. Position 4 of 10 chapters gives 0.5. Empty
            // or null chapters give "".
            float ratio = (float) (readingPosition + 1) / chapters.size();
            result = nf.format(ratio);
        }
        return result;
    }

    public BookChapter getChapterOrFallback(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return null;
        }
        int idx = chapters.indexOf(new BookChapter(chapterId));
        // A missing id falls back to getChapterByIndex(fallbackIndex), which returns null while
        // the volumes are not valid.
        if (idx < 0 || idx >= chapters.size()) {
            return getChapterByIndex(fallbackIndex);
        }
        return chapters.get(idx);
    }

    /**
     * Called inside the fetch task when a fetch finishes. onVolumesLoaded is also called directly
     * by requestVolumes for volumes that are already cached.
     */
    public interface VolumeCallback {

        void onVolumesLoaded(List<BookVolume> volumes);

        void onError(String message);
    }
}
