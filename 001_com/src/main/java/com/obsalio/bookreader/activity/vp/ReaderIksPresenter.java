package com.obsalio.bookreader.activity.vp;

import android.text.TextUtils;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.manager.catalogue.VolumeCatalogue;
import com.obsalio.bookreader.utils.ReadRecordHelper;

import java.util.List;

/**
 * Presenter of the reader screen for platform (iks/txt) books: it holds the book's catalogue
 * (volumes and chapters from the host data source) and answers the chapter questions of the
 * reader view, the page tracker and the side drawer.
 */
public class ReaderIksPresenter {

    private final ReaderActivity2 view;
    private final VolumeCatalogue catalogue;
    private volatile boolean volumeSucceed;

    public ReaderIksPresenter(ReaderActivity2 view, String bookId) {
        this.view = view;
        this.catalogue = new VolumeCatalogue(bookId);
    }

    public VolumeCatalogue getCatalogue() {
        return catalogue;
    }

    /**
     * Loads the catalogue; the callback hears the volumes or the error (on the loader's thread).
     */
    public void loadCatalogue(final VolumeCatalogue.VolumeCallback callback) {
        catalogue.requestVolumes(new VolumeCatalogue.VolumeCallback() {
            @Override
            public void onVolumesLoaded(List<BookVolume> volumes) {
                volumeSucceed = true;
                if (callback != null) {
                    callback.onVolumesLoaded(volumes);
                }
            }

            @Override
            public void onError(String message) {
                volumeSucceed = catalogue.hasValidVolumes();
                if (callback != null) {
                    callback.onError(message);
                }
            }
        });
    }

    /** True once the catalogue has loaded. */
    public boolean getVolumeSucceed() {
        return volumeSucceed;
    }

    public boolean isChapterListLoaded() {
        return catalogue.hasValidVolumes();
    }

    public int getChapterCount() {
        return catalogue.getChapterCount();
    }

    /** The one-based position of the chapter in the book, 0 when it is unknown. */
    public int getChapterIndex(String chapterId) {
        List<BookChapter> chapters = catalogue.getChapterList();
        if (TextUtils.isEmpty(chapterId) || chapters == null) {
            return 0;
        }
        return chapters.indexOf(new BookChapter(chapterId)) + 1;
    }

    /** The name of the chapter at a one-based position, "" outside the book. */
    public String getChapterTitle(int index) {
        List<BookChapter> chapters = catalogue.getChapterList();
        if (chapters == null || index <= 0 || index > chapters.size()) {
            return "";
        }
        String name = chapters.get(index - 1).getChapterName();
        return name == null ? "" : name;
    }

    /** The chapter before the given one (a BookChapter), or null. */
    public Object getPreChapter(String chapterId) {
        return catalogue.getPreviousChapter(chapterId);
    }

    /** The chapter after the given one (a BookChapter), or null. */
    public Object getNextChapter(String chapterId) {
        return catalogue.getNextChapter(chapterId);
    }

    public BookChapter getCurrtChapter(String chapterId) {
        return catalogue.getChapterOrFallback(chapterId);
    }

    /** Records the reading position of the setting's chapter (page from its last index). */
    public void startRecordRead(ReaderBookSetting setting) {
        if (setting == null || TextUtils.isEmpty(setting.getBookId())) {
            return;
        }
        ReadRecordHelper.saveProgressForView(setting.getBookId(), setting.getVolumeId(), setting.getChapterId(),
                setting.getLastIndex(), -1);
    }

    public void release() {
        catalogue.release();
    }
}
