/*
 * Builds the catalogue from a list of volumes that is stored as JSON. setVolumes flattens the
 * chapters of every volume into the inherited list in reading order and links each chapter to its
 * neighbours. saveVolumes and loadVolumes clear the ready flag, and the save task sets it again
 * once the chapters are in place; getChapterById answers only while it is set. Lookups by id match
 * through indexOf against a probe chapter, and the navigation methods are synchronized with
 * setVolumes.
 */
package com.obsalio.bookreader.manager.catalogue;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.obsalio.bookreader.utils.CatalogueStore;

import java.util.ArrayList;
import java.util.List;

import com.obsalio.bookreader.utils.BackgroundExecutor;

public class JsonCatalogue extends ChapterCatalogue {
    /**
     * Volatile because the save task can set it on the executor while other threads read it.
     */
    volatile boolean ready = false;
    List<BookVolume> volumes = new ArrayList<>();

    public JsonCatalogue(String bookId) {
        super(bookId);
    }

    final List<BookVolume> readSavedVolumes() {
        // The TypeToken makes Gson produce a list of BookVolume elements rather than generic maps.
        String json = CatalogueStore.load(bookId);
        return gson.fromJson(json, new TypeToken<List<BookVolume>>() {
        }.getType());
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

    public List<BookVolume> getVolumes() {
        return volumes;
    }

    public boolean isReady() {
        return ready;
    }

    public List<BookChapter> getAdjacentChaptersOrNull(BookChapter chapter) {
        if (chapter == null) {
            return null;
        }
        return getAdjacentChapters(chapter);
    }

    public synchronized BookChapter getPreviousChapter(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return null;
        }
        int idx = chapters.indexOf(new BookChapter(chapterId));
        // The pre-decrement both steps back one slot and rejects the first chapter, so a match at
        // index 0 gives null.
        if (idx != -1 && --idx >= 0) {
            return chapters.get(idx);
        }
        return null;
    }

    public void saveVolumes(boolean sync, List<BookVolume> volumes) {
        // Clears ready before the task runs. When sync is true the task is handed to the
        // background executor; otherwise it runs on the calling thread. ready becomes true only
        // when the task has installed the volumes.
        ready = false;
        Runnable task = new CatalogueSaveTask(JsonCatalogue.this, volumes);
        if (sync)
            BackgroundExecutor.getInstance().execute(task);
        else
            task.run();
    }

    public BookChapter findChapter(String volumeId, String chapterId) {
        BookVolume tempVolume = new BookVolume();
        // The volume is found by this fixed id, not by volumeId. Only chapters in that volume can
        // be found, and volumeId has no effect on the result.
        tempVolume.setId("正文");
        int idx = volumes.indexOf(tempVolume);
        BookChapter targetChapter = null;
        if (idx != -1) {
            BookVolume volume = volumes.get(idx);
            if (volume != null) {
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
        }
        return targetChapter;
    }

    public List<BookChapter> getChapterList() {
        return chapters;
    }

    public synchronized BookChapter getNextChapter(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return null;
        }
        int idx = chapters.indexOf(new BookChapter(chapterId));
        int size = chapters.size();
        // The pre-increment moves to the next slot. With five chapters, a match at index 4 becomes
        // 5, fails the bound and returns null.
        if (idx != -1 && ++idx < size) {
            return chapters.get(idx);
        }
        return null;
    }

    public void loadVolumes(boolean sync, JsonCatalogue.ResultCallback callback) {
        // Clears ready, then runs a task built around the callback: on the background executor
        // when sync is true, inline otherwise.
        ready = false;
        Runnable task = new WriteCommentCallback(JsonCatalogue.this, callback);
        if (sync)
            BackgroundExecutor.getInstance().execute(task);
        else
            task.run();
    }

    public void saveVolumesWithCallback(boolean sync, List<BookVolume> volumes, JsonCatalogue.ResultCallback callback) {
        // Dispatches the same way as saveVolumes, but does not clear ready first.
        Runnable task = new BannerClickListener(JsonCatalogue.this, volumes, callback);
        if (sync)
            BackgroundExecutor.getInstance().execute(task);
        else
            task.run();
    }

    public synchronized BookChapter getChapterById(String chapterId) {
        // Returns null while ready is false, even if chapters are already present.
        if (ready && chapters != null && chapters.size() > 0) {
            int index = chapters.indexOf(new BookChapter(chapterId));
            if (index != -1) {
                return chapters.get(index);
            }
        }
        return null;
    }

    public synchronized void setVolumes(List<BookVolume> volumes) {
        // Null or empty input returns early and keeps the previous volumes and chapters.
        if (volumes == null || volumes.size() == 0) {
            return;
        }
        this.volumes.clear();
        this.volumes.addAll(volumes);
        if (volumes == null || volumes.size() <= 0) {
            return;
        }
        chapters.clear();
        int size = volumes.size();
        BookChapter preChapter = null;
        BookChapter lastChapter = null;
        // Flattens the volumes in order into this.chapters. chapterIndex is the position within
        // the volume and volumeIndex is the volume's position; both count skipped null entries.
        // For volumes of 3 and 2 chapters, the fourth flat entry has volumeIndex 1 and
        // chapterIndex 0.
        for (int i = 0; i < size; ++i) {
            try {
                BookVolume vo = volumes.get(i);
                if (vo == null)
                    continue;
                List<BookChapter> chapters = vo.getChapters();
                if (chapters == null || chapters.size() <= 0)
                    continue;
                int len = chapters.size();
                for (int j = 0; j < len; ++j) {
                    BookChapter chapter = chapters.get(j);
                    if (chapter == null)
                        continue;
                    chapter.setChapterIndex(j);
                    chapter.setVolumeId(vo.getId());
                    chapter.setVolumeName(vo.getName());
                    chapter.setVolumeIndex(i);
                    // 前一章链接的是克隆对象，后一章链接的是原对象
                    BookChapter currentChapter;
                    // For chapters X then Y, Y's previous is X's clone, taken before linking, and
                    // X's next is Y itself, so next links chain through the stored chapters.
                    if (preChapter != null) {
                        currentChapter = chapter.cloneChapter();
                        chapter.setPreChapter(preChapter);
                    } else {
                        currentChapter = chapter.cloneChapter();
                    }
                    if (lastChapter != null) {
                        lastChapter.setNextChapter(chapter);
                    }
                    this.chapters.add(chapter);
                    lastChapter = chapter;
                    preChapter = currentChapter;
                }
            } catch (CloneNotSupportedException e) {
                // A failed clone stops the loop and leaves the chapters added so far in place.
                e.printStackTrace();
                return;
            }
        }
    }

    public interface ResultCallback {
        void onResult(ReaderEnum.CatalogueRetrunType returnType);
    }
}
