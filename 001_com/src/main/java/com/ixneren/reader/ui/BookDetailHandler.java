/*
 * Handler for the book detail screen. A message whose what is 1001 sets the activity's
 * isLoadChapter flag, and any other message is ignored.
 */
package com.ixneren.reader.ui;

import android.os.Handler;
import android.os.Message;

class BookDetailHandler extends Handler {

    final BookDetailActivity activity;

    BookDetailHandler(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                activity.isLoadChapter = true;
                break;
        }
    }
}
