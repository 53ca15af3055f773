/*
 * Handles the add-to-shelf popup shown on leaving the reader, and reports each button press as a
 * window click. Confirming adds the book through the bridge, saves the chapter position and closes
 * the reader. Closing finishes the activity and dismissing returns it to full screen; both do
 * nothing once the activity is null or already finishing.
 */
package com.zalratec.inter;

import com.ixneren.reader.ui.dialog.ReadAddPopup;
import com.ixneren.reader.util.EventTracker;
import com.obsalio.bookreader.activity.vp.ReaderActivity2;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.utils.ReadRecordHelper;

/**
 * Popup callback for add-to-shelf dialog
 */
class AddShelfPopupCallback implements ReadAddPopup.Callback {

    final ReaderBridge host;
    final ReaderActivity2 activity;
    final ReaderBookSetting setting;
    final int chapterPosition;

    AddShelfPopupCallback(ReaderBridge bridge, ReaderActivity2 readerActivity,
                          ReaderBookSetting bookSetting, int position) {
        host = bridge;
        activity = readerActivity;
        setting = bookSetting;
        chapterPosition = position;
    }

    @Override
    public void onConfirm() {
        EventTracker.getInstance().trackWindowClick("window_addshelf_buttonclick", "加入书架", new String[0]);
        // Without an activity, confirm only reports the click; the shelf add and the progress save
        // are skipped too.
        if (activity != null) {
            host.addToShelfFromSetting(setting, "read");
            BookChapter chapter = setting.getChapter();
            // Progress is saved only when the setting has a current chapter, using its volume and
            // chapter ids and the position given at construction.
            if (chapter != null) {
                ReadRecordHelper.saveProgress(
                        setting.getBookId(),
                        chapter.getVolumeId(),
                        chapter.getChapterId(),
                        chapterPosition);
            }
            activity.finish();
        }
    }

    @Override
    public void onCancel() {
        EventTracker.getInstance().trackWindowClick("window_addshelf_buttonclick", "关闭", new String[0]);
    }

    @Override
    public void onClose() {
        ReaderActivity2 current = this.activity;
        if (current == null || current.isFinishing()) {
            return;
        }
        EventTracker.getInstance().trackWindowClick("window_addshelf_buttonclick", "退出", new String[0]);
        this.activity.finish();
    }

    @Override
    public void onDismiss() {
        ReaderActivity2 current = this.activity;
        if (current == null || current.isFinishing()) {
            return;
        }
        this.activity.enterFullScreen();
    }
}
